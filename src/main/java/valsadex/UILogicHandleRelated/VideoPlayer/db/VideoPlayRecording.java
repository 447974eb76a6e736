/*
 * A plain mutable bean for one bookmark; VideoPlayRecordingDataOpt copies each field into its own
 * column when saving.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.db;

/**
 * One row of table mediavideorecord: where a user stopped watching a video.
 */
public class VideoPlayRecording {
	/**
	 * Together with the user ID and path, forms the key that queries and deletes match on.
	 */
	private int mDeviceID;
	private int mUserID;
	private String mPlayPath = "";
	/** Played position in milliseconds, as text. */
	private String mPlayedTime = "";
	/**
	 * Saved to vprecordOpenTime but never read back by queryPlayRecording, which fetches only the
	 * played time.
	 */
	private String mLastOpenTime = "";

	public int getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(int deviceID) {
		mDeviceID = deviceID;
	}

	public int getUserID() {
		return mUserID;
	}

	public void setUserID(int userID) {
		mUserID = userID;
	}

	public String getPlayPath() {
		return mPlayPath;
	}

	public void setPlayPath(String playPath) {
		mPlayPath = playPath;
	}

	public String getPlayedTime() {
		return mPlayedTime;
	}

	public void setPlayedTime(String playedTime) {
		mPlayedTime = playedTime;
	}

	public String getLastOpenTime() {
		return mLastOpenTime;
	}

	public void setLastOpenTime(String lastOpenTime) {
		mLastOpenTime = lastOpenTime;
	}
}
