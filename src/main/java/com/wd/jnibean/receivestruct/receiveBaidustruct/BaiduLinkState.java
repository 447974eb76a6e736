/*
 * Holds two int states, both 0 until set, so a new object reads as not linked.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Baidu account link (1 linked) and sync state.
 */
public class BaiduLinkState {
	private int mSync;
	private int mLink;

	public int getSync() {
		return mSync;
	}

	public void setSync(int sync) {
		this.mSync = sync;
	}

	public int getLink() {
		return mLink;
	}

	public void setLink(int link) {
		this.mLink = link;
	}
}
