/*
 * Links a local device row (`devId`) to an id and license issued by a server, with two 0/1 status
 * flags. Ids start at 0 and strings at empty. The flags start at "not needed" and "not failed", so
 * a new bean describes a bound, working device until told otherwise.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class RemoteDeviceInfoBean {

	/**
	 * Values for `isUnBinding`. It is an int, not a boolean, so any other number can also be
	 * stored.
	 */
	public final static int IS_NOT_NEED_UN_BINDING = 0;
	public final static int IS_NEED_UN_BINDING = 1;

	/**
	 * Values for `isFail`, which also holds ints.
	 */
	public final static int IS_NOT_REMOTE_DEVICE_FAIL = 0;
	public final static int IS_REMOTE_DEVICE_FAIL = 1;

	/**
	 * `remoteDevId` is this record's own key; `devId` points at the related `DeviceInfoBean`
	 * entry.
	 */
	private int remoteDevId = 0;
	private int devId = 0;
	private String serverDevId = "";
	private String serverLicense = "";

	private int isUnBinding = IS_NOT_NEED_UN_BINDING;
	private int isFail = IS_NOT_REMOTE_DEVICE_FAIL;

	public RemoteDeviceInfoBean() {
		super();
	}

	public String getServerDevId() {
		return serverDevId;
	}

	public void setServerDevId(String serverDevId) {
		this.serverDevId = serverDevId;
	}

	public String getServerLicense() {
		return serverLicense;
	}

	public void setServerLicense(String serverLicense) {
		this.serverLicense = serverLicense;
	}

	public int getIsUnBinding() {
		return isUnBinding;
	}

	public void setIsUnBinding(int isUnBinding) {
		this.isUnBinding = isUnBinding;
	}

	public int getRemoteDevId() {
		return remoteDevId;
	}

	public void setRemoteDevId(int remoteDevId) {
		this.remoteDevId = remoteDevId;
	}

	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public int getIsFail() {
		return isFail;
	}

	public void setIsFail(int isFail) {
		this.isFail = isFail;
	}

	@Override
	public String toString() {
		return "RemoteDeviceInfoBean [remoteDevId=" + remoteDevId + ", devId="
				+ devId + ", serverDevId=" + serverDevId + ", serverLicense="
				+ serverLicense + ", isUnBinding=" + isUnBinding + ", isFail="
				+ isFail + "]";
	}
}
