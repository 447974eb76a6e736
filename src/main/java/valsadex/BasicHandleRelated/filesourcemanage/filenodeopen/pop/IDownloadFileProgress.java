/*
 * Callback pair reporting whether a device file was downloaded to the phone before opening.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

/**
 * Result of downloading a device file before it is opened.
 */
public interface IDownloadFileProgress {
	/**
	 * @param localPath where the downloaded copy is
	 */
	public void downloadFileSuccess(String localPath);

	public void downloadFileFailed();
}
