/*
 * Stores one DLNA file record: who saved it, where the file is, its display data and the list it
 * was saved to. `DlnaDataSourceHandle` fills it from a `FileNode` and reads lists of it back from
 * the database.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class DlnaFileInfoBean {

	/**
	 * The save-type codes go in `mSaveType`. Database queries filter and delete by these values,
	 * and they line up with the handle's root-folder indexes 0, 1 and 2.
	 */
	public final static int DLNA_FILE_SAVE_TYPE_NONE = 0;
	public final static int DLNA_FILE_SAVE_TYPE_TOP25 = 1;
	public final static int DLNA_FILE_SAVE_TYPE_FAVORITE = 2;
	public final static int DLNA_TOP25_SIZE = 25;

	/**
	 * Fields have no initializers, so a new bean has 0 in every int (save type NONE) and null in
	 * every string.
	 */
	private int mFileID;
	private int mUserID;
	private String mFilePath;
	private String mFileName;
	private String mFileSize;
	private String mFileTime;
	/**
	 * Filled from the handle's current DLNA file type, so lists can be filtered by media kind.
	 */
	private int mFileType;
	// 0 NONE 1 TOP25 2 Favorite
	private int mSaveType;
	private int mFileOriginType;
	/**
	 * Holds 1 or 0 rather than a boolean; the handle converts its `mIsLocal` flag this way before
	 * storing or querying.
	 */
	private int mIsLocal;

	public int getFileID() {
		return mFileID;
	}

	public void setFileID(int fileID) {
		this.mFileID = fileID;
	}

	public int getUserID() {
		return mUserID;
	}

	public void setUserID(int userID) {
		this.mUserID = userID;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String fileSize) {
		this.mFileSize = fileSize;
	}

	public String getFileTime() {
		return mFileTime;
	}

	public void setFileTime(String fileTime) {
		this.mFileTime = fileTime;
	}

	public int getFileType() {
		return mFileType;
	}

	public void setFileType(int fileType) {
		this.mFileType = fileType;
	}

	public int getSaveType() {
		return mSaveType;
	}

	public void setSaveType(int saveType) {
		this.mSaveType = saveType;
	}

	public int getIslocal() {
		return mIsLocal;
	}

	public void setIslocal(int islocal) {
		this.mIsLocal = islocal;
	}
	
	public int getFileOriginType() {
		return mFileOriginType;
	}

	public void setFileOriginType(int fileOriginType) {
		this.mFileOriginType = fileOriginType;
	}
}
