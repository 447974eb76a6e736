package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Listener of a FileListDataSourceOptHandle: command results, data results and the Top25 and
 * favourite record changes.
 */
public abstract class FileListDataSourceOptHandleObserver {

	/**
	 * Result of a file command (ICommandCallback codes).
	 */
	public abstract void callback(int result);

	/**
	 * Result of a list query (IDataSourceHandleCallBack codes).
	 */
	public abstract void finishAcceptDataHandle(int result);

	public abstract void didFinishedAddTop25File(FileNode fileNode, Boolean isSuccess);

	public abstract void didFinishedDelTop25File(FileNode fileNode, Boolean isSuccess);

	public abstract void didFinishedAddFavoriteFile(FileNode fileNode, Boolean isSuccess);

	public abstract void didFinishedDelFavoriteFile(FileNode fileNode, Boolean isSuccess);
}
