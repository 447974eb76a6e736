/*
 * Immutable bundle of login data, fixed by one of two constructors and read back through getters
 * only. The shorter constructor leaves the port at its default of 80, and the longer one replaces
 * it.
 */
package com.wd.jnibean.registerinfo;

/**
 * Login data of a register or unregister command.
 */
public class RegisterInfo {
	private String mID;
	private String mIP;
	private String mUser;
	private String mPwd;
	/**
	 * Held by reference, so getConnectMode returns the same object that was passed in.
	 */
	private ConnectMode mConnectMode;
	private int mRegisterFlag;
	private long mTimeOut;
	private long mUdtTimeOut;
	/**
	 * Default that the eight-argument constructor keeps; the nine-argument one replaces it with no
	 * range check.
	 */
	private int mPort = 80;

	public RegisterInfo(String ID, String IP, String user, String pwd, ConnectMode connectMode, int registerFlag, long timeOut, long udtTimeOut) {
		mID = ID;
		mIP = IP;
		mUser = user;
		mPwd = pwd;
		mConnectMode = connectMode;
		mRegisterFlag = registerFlag;
		mTimeOut = timeOut;
		mUdtTimeOut = udtTimeOut;
	}

	public RegisterInfo(String ID, String IP, String user, String pwd, ConnectMode connectMode, int registerFlag, long timeOut, long udtTimeOut, int port) {
		mID = ID;
		mIP = IP;
		mUser = user;
		mPwd = pwd;
		mConnectMode = connectMode;
		mRegisterFlag = registerFlag;
		mTimeOut = timeOut;
		mUdtTimeOut = udtTimeOut;
		mPort = port;
	}

	public String getID() {
		return mID;
	}

	public String getIP() {
		return mIP;
	}

	public String getUser() {
		return mUser;
	}

	public String getPwd() {
		return mPwd;
	}

	public ConnectMode getConnectMode() {
		return mConnectMode;
	}

	public int getRegisterFlag() {
		return mRegisterFlag;
	}

	public long getTimeOut() {
		return mTimeOut;
	}

	public long getUdtTimeOut() {
		return mUdtTimeOut;
	}

	public int getPort() {
		return mPort;
	}
}
