package com.wd.jni.standin;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for the search part of the vendor's native search library: stubs/native/SearchDevice.c
 * forwards com.wd.jni.SearchDevice's native calls here. The stand-in disk answers each search.
 */
public class StandinSearch {

	// one permit per search message sent and not yet answered
	private static final Semaphore sSearches = new Semaphore(0);

	public static int initSearch(boolean multicast, String ip) {
		StandinDisk.getInstance();
		return 0;
	}

	public static int sendSearch(boolean multicast, String ip) {
		sSearches.release();
		return 0;
	}

	/**
	 * Blocks until a search message went out, then adds the disk's answer to the list.
	 */
	public static void recallDeviceInfo(DeviceInfoList list) {
		sSearches.acquireUninterruptibly();
		sSearches.drainPermits();
		DeviceInfo answer = StandinDisk.getInstance().getSearchAnswer();
		if (answer != null) {
			list.addListDeviceInfo(answer);
		}
	}

	public static void exitSearch() {
	}
}
