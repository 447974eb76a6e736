/*
 * The address is fixed by a one-argument constructor, and the port always stays at 80 because no
 * constructor or setter changes it. The six token fields are filled afterwards through setters and
 * stay null until they are set.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Hands the Baidu access token to the device.
 */
public class SetBaiduAccessTokenInfo {
	private String mIP;
	/**
	 * Nothing here can change this value, so every instance reports port 80.
	 */
	private int mPort = 80;
	private String mAccessToken;
	/**
	 * Kept as a string, not a number, so any value passes through unparsed.
	 */
	private String mExpiresIn;
	private String mRefreshToken;
	private String mScope;
	private String mSessionKey;
	private String mSessionSecret;

	public SetBaiduAccessTokenInfo(String IP) {
		mIP = IP;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	public String getExpiresIn() {
		return mExpiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.mExpiresIn = expiresIn;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.mRefreshToken = refreshToken;
	}

	public String getScope() {
		return mScope;
	}

	public void setScope(String scope) {
		this.mScope = scope;
	}

	public String getSessionKey() {
		return mSessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.mSessionKey = sessionKey;
	}

	public String getSessionSecret() {
		return mSessionSecret;
	}

	public void setSessionSecret(String sessionSecret) {
		this.mSessionSecret = sessionSecret;
	}
}
