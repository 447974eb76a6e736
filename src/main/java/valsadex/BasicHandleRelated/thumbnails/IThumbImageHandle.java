/*
 * Steps of thumbnail making: start a thread for a node, view and parser, begin for a node or a
 * local file, make a picture, MP3 or video thumbnail, and report an int result.
 */
package valsadex.BasicHandleRelated.thumbnails;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Makes the thumbnail of one file.
 */
public interface IThumbImageHandle {
	public void beginThreadToGenerateFileThumbImage(FileNode node, Object showView, ThumbImageParserHandle parser);

	public void beginGenerateThumbImageHandleForFileNode();

	public void finishGenerateThumbImageHandle(int isGeneSuccessful);

	public void beginGenerateThumbImageHandleForLocalFile();

	public int generateThumbImageForPictureFile(String filePath, String thumbFilePath);

	public int generateThumbImageForMP3File(String filePath, String thumbFilePath);

	public int generateThumbImageForVideoFile(String filePath, String thumbFilePath);
}
