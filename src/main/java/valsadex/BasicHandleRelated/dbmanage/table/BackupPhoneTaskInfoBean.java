package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * One row of phonebackuptaskinfo: a phone backup upload task. The create time is kept in memory
 * only.
 */
public class BackupPhoneTaskInfoBean {

	private int mTaskID;
	private int mUserID;
	private int mTaskType;
	// 1 new/overwrite, 2 resume
	private int mOperateType;
	private String mFileFolder = "";
	private String mFileName = "";
	private String mSaveFolder = "";
	private String mSaveName = "";
	private String mFileSize = "";
	// 1 waiting, 2 paused, 3 transferring, 4 failed, 5 finished
	private int mStatus;
	private boolean mIsFolder;
	private int mProgerss;
	private int mErrorCode;
	private String mCreateTime;

	public BackupPhoneTaskInfoBean() {

	}

	public int getTaskID() {
		return mTaskID;
	}

	public void setTaskID(int taskID) {
		this.mTaskID = taskID;
	}

	public int getUserID() {
		return mUserID;
	}

	public void setUserID(int userID) {
		this.mUserID = userID;
	}

	public int getTaskType() {
		return mTaskType;
	}

	public void setTaskType(int taskType) {
		this.mTaskType = taskType;
	}

	public int getOperateType() {
		return mOperateType;
	}

	public void setOperateType(int operateType) {
		this.mOperateType = operateType;
	}

	public String getFileFolder() {
		return mFileFolder;
	}

	public void setFileFolder(String fileFolder) {
		this.mFileFolder = fileFolder;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getSaveFolder() {
		return mSaveFolder;
	}

	public void setSaveFolder(String saveFolder) {
		this.mSaveFolder = saveFolder;
	}

	public String getSaveName() {
		return mSaveName;
	}

	public void setSaveName(String saveName) {
		this.mSaveName = saveName;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String fileSize) {
		this.mFileSize = fileSize;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public boolean isFolder() {
		return mIsFolder;
	}

	public void setFolder(boolean isFolder) {
		this.mIsFolder = isFolder;
	}

	public int getProgerss() {
		return mProgerss;
	}

	public void setProgerss(int progerss) {
		this.mProgerss = progerss;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(String createTime) {
		this.mCreateTime = createTime;
	}
}
