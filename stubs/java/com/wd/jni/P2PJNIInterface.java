/*
 * Stand-in for the vendor's native P2P (remote access) library. P2P is switched off in this
 * build: every call answers failure.
 */
package com.wd.jni;

import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

public class P2PJNIInterface {
	/** Answer of every call: P2P is not available. */
	private static final int P2P_NOT_AVAILABLE = -1;

	public P2PJNIInterface() {
	}

	public int PjsuaInit(String account, String password) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaDestroy() {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaGetlist(P2PBindNodeList nodeList) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaBind(String deviceId, String license) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaUnbind(String deviceId) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaDestDeviceInit(String deviceId, String license) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaDestDeviceDestroy(String deviceId, String license) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaDestDeviceStatus(P2POpenWayStatus status, String deviceId, String license) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaDeviceReset() {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaGetDeviceAndLicenseWithSN(TempRemoteInfoFormSN remoteInfo, String sn) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaGetWebPort() {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaSetAndroidVer(String version) {
		return P2P_NOT_AVAILABLE;
	}

	public int PjsuaSetDevVer(String version) {
		return P2P_NOT_AVAILABLE;
	}
}
