package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * One row of userinfo: a user of a device with the stored password and whether to remember it.
 */
public class UserInfoBean {

	private int mUID = 0;
	private int mDevID = 0;
	private String mUname = "";
	private String mUPassword = "";
	// 1 remember the password, 0 not
	private int mURemPw = 0;

	public UserInfoBean() {

	}

	public int getUID() {
		return mUID;
	}

	public void setUID(int uID) {
		this.mUID = uID;
	}

	public int getDevID() {
		return mDevID;
	}

	public void setDevID(int devID) {
		this.mDevID = devID;
	}

	public String getUname() {
		return mUname;
	}

	public void setUname(String uname) {
		this.mUname = uname;
	}

	public String getUPassword() {
		return mUPassword;
	}

	public void setUPassword(String uPassword) {
		this.mUPassword = uPassword;
	}

	public int getURemPw() {
		return mURemPw;
	}

	public void setURemPw(int uRemPw) {
		this.mURemPw = uRemPw;
	}
}
