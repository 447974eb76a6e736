/*
 * Pairs a Baidu account object with its sync flag string, which is empty until set; its "1"
 * meaning is the reverse of the "0" used by WSCloudStorageBean.
 */
package valsadex.BasicHandleRelated.setting.bean;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;

/**
 * Row model of the Baidu sync list: the linked account and its sync state as sent by the
 * device ("1" = sync on).
 */
public class WSBaiduCloudStorageBean {
	private BaiduAccountInfo mBaiduAccountInfo;
	private String mSync = "";

	public BaiduAccountInfo getBaiduAccountInfo() {
		return mBaiduAccountInfo;
	}

	public void setBaiduAccountInfo(BaiduAccountInfo baiduAccountInfo) {
		mBaiduAccountInfo = baiduAccountInfo;
	}

	public String getSync() {
		return mSync;
	}

	public void setSync(String sync) {
		mSync = sync;
	}
}
