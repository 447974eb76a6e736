/*
 * Pairs a Dropbox account object with its sync flag string, which is empty until set; here "0"
 * means sync on, unlike the Baidu bean's "1".
 */
package valsadex.BasicHandleRelated.setting.bean;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudUserInfo;

/**
 * Row model of the Dropbox sync list: the linked account and its sync state as sent by the
 * device ("0" = sync on).
 */
public class WSCloudStorageBean {
	private CloudUserInfo mCloudUserInfo;
	private String mSync = "";

	public CloudUserInfo getCloudUserInfo() {
		return mCloudUserInfo;
	}

	public void setCloudUserInfo(CloudUserInfo cloudUserInfo) {
		mCloudUserInfo = cloudUserInfo;
	}

	public String getSync() {
		return mSync;
	}

	public void setSync(String sync) {
		mSync = sync;
	}
}
