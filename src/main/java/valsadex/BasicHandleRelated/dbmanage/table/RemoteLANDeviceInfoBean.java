/*
 * Pairs a LAN device record with its remote-binding record and adds an online state, so both can
 * be passed around as one item. The no-argument constructor creates empty inner beans, so its
 * getters return non-null objects. The two-argument constructor stores the given references as
 * they are, including null.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * This is a combination of two table
 */
public class RemoteLANDeviceInfoBean {

	/**
	 * Values for `isOnLine`, which starts at offline.
	 */
	public static final int TYPE_OFFLINE = 0;
	public static final int TYPE_LOCAL = 1;
	public static final int TYPE_ONLINE = 2;

	private DeviceInfoBean deviceInfoBean;
	private RemoteDeviceInfoBean remDevInfoBean;
	private int isOnLine = TYPE_OFFLINE;

	public RemoteLANDeviceInfoBean() {
		super();
		deviceInfoBean = new DeviceInfoBean();
		remDevInfoBean = new RemoteDeviceInfoBean();
	}

	/**
	 * Keeps the passed objects themselves, so later changes through either reference show up here
	 * too.
	 */
	public RemoteLANDeviceInfoBean(DeviceInfoBean devBean,
			RemoteDeviceInfoBean remDevBean) {
		super();
		setDeviceInfoBean(devBean);
		setRemDevInfoBean(remDevBean);
	}

	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}

	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	public RemoteDeviceInfoBean getRemDevInfoBean() {
		return remDevInfoBean;
	}

	public void setRemDevInfoBean(RemoteDeviceInfoBean remDevInfoBean) {
		this.remDevInfoBean = remDevInfoBean;
	}

	public int getIsOnLine() {
		return isOnLine;
	}

	public void setIsOnLine(int isOnLine) {
		this.isOnLine = isOnLine;
	}

	@Override
	public String toString() {
		// Nests both inner beans' `toString` output. If an inner bean is null it prints as "null".
		return "RemoteLANDeviceInfoBean [deviceInfoBean=" + deviceInfoBean
				+ ", remDevInfoBean=" + remDevInfoBean + ", isOnLine="
				+ isOnLine + "]";
	}
}
