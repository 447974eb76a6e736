package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Results of the Top25 and favourite record changes made by FileListDBHandle.
 */
public interface IFileListDBHandleCallBack {
	public void didFinishedAddTop25File(FileNode fileNode, Boolean isSuccess);

	public void didFinishedDelTop25File(FileNode fileNode, Boolean isSuccess);

	public void didFinishedAddFavoriteFile(FileNode fileNode, Boolean isSuccess);

	public void didFinishedDelFavoriteFile(FileNode fileNode, Boolean isSuccess);
}
