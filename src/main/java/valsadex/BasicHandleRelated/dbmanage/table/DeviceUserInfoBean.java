package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * One row of deviceuserinfo: links a user to a device with the login way and the last login time.
 */
public class DeviceUserInfoBean {

	private int mRegID = 0;
	private int mDevID = 0;
	private int mUserID = 0;
	// RegisterDeviceInfoBean.LOGIN_WAY_LOCAL or LOGIN_WAY_NET
	private int mRegStatus = RegisterDeviceInfoBean.LOGIN_WAY_LOCAL;
	// "yyyy-MM-dd HH:mm:ss"
	private String mLoginTime = "";

	public DeviceUserInfoBean() {

	}

	public int getRegID() {
		return mRegID;
	}

	public void setRegID(int regID) {
		this.mRegID = regID;
	}

	public int getDevID() {
		return mDevID;
	}

	public void setDevID(int devID) {
		this.mDevID = devID;
	}

	public int getUserID() {
		return mUserID;
	}

	public void setUserID(int userID) {
		this.mUserID = userID;
	}

	public int getRegStatus() {
		return mRegStatus;
	}

	public void setRegStatus(int regStatus) {
		this.mRegStatus = regStatus;
	}

	public void setLoginTime(String loginTime) {
		this.mLoginTime = loginTime;
	}
}
