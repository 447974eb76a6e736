/*
 * Address and port are fixed at construction, while the token and its secret are set afterwards
 * through setters and stay null until then. The two setters are independent, so either value can
 * be set without the other.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Hands the cloud access token to the device.
 */
public class CloudSetAccessToken {
	private String mIP;
	private int mPort = 80;
	private String mOauth_access_token;
	private String mOauth_access_token_secret;

	public CloudSetAccessToken(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getOauth_access_token() {
		return mOauth_access_token;
	}

	public void setOauth_access_token(String oauth_access_token) {
		this.mOauth_access_token = oauth_access_token;
	}

	public String getOauth_access_token_secret() {
		return mOauth_access_token_secret;
	}

	public void setOauth_access_token_secret(String oauth_access_token_secret) {
		this.mOauth_access_token_secret = oauth_access_token_secret;
	}
}
