package com.wd.jni.standin;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.WDApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Wi-Fi disk itself. Its files live in a folder of this machine, its settings
 * in memory from plain defaults; each command of the communication library is answered from
 * them; a search reaches it only from a phone on its own Wi-Fi. Settings (system properties): standin.disk.dir (folder, default target/standin-disk),
 * standin.disk.ip (its address, default 127.0.0.1), standin.disk.port (its web server port,
 * default 80), standin.disk.newfirmware (the firmware its update server offers, default: the
 * installed 1.0.0, so no update).
 */
public class StandinDisk {

	public static final String DIR_PROPERTY = "standin.disk.dir";
	public static final String IP_PROPERTY = "standin.disk.ip";
	public static final String PORT_PROPERTY = "standin.disk.port";
	public static final String FIRMWARE_PROPERTY = "standin.disk.newfirmware";

	// error codes the app knows (valsadex.BasicHandleRelated.common.utils.ErrorInfo)
	static final long ERR_NOT_FOUND = 404;
	static final long ERR_NOT_ALLOWED = 405;
	static final long ERR_OFFLINE = 20000001;
	static final long ERR_NO_DEVICE = 20000002;
	static final long ERR_CONNECT = 20000003;
	static final long ERR_PARAM = 20000005;
	static final long ERR_UPLOAD_OPEN = 20000007;
	static final long ERR_UPLOAD_STORE = 20000011;
	static final long ERR_DOWN_RECEIVE = 20000013;
	static final long ERR_EXIT = 20000015;
	static final long ERR_LOGIN = 20100000;
	static final long ERR_NO_DEV = 20103209;
	static final long ERR_GUEST_CLOSED = 20104033;
	static final long ERR_PUBLIC_FOLDER = 20104220;

	/** An error answer of a command. */
	static class DiskError extends Exception {
		final long mCode;
		final Object mData;

		DiskError(long code, String text) {
			this(code, text, null);
		}

		DiskError(long code, String text, Object data) {
			super(text);
			mCode = code;
			mData = data;
		}
	}

	private static StandinDisk sDisk;

	final File mRoot;
	final String mIP;
	final int mPort;
	final StandinFiles mFiles;
	final StandinSettings mSettings;

	// identity
	final String mSN = "SN0000000001";
	final String mTypeLine = "WiFiDisk";
	final String mMac0 = "02:00:00:00:00:01";
	final String mMac1 = "02:00:00:00:00:02";

	// users: admin and guest; the session of the logged-in user (null: nobody)
	String mAdminPwd = "";
	String mGuestPwd = "";
	boolean mGuestLocked = false;
	private String mSessionUser = null;
	private boolean mPoweredOn = true;
	// told of online (1) and offline (2) changes
	private BiConsumer<String, Integer> mStatusListener;

	public static synchronized StandinDisk getInstance() {
		if (sDisk == null) {
			sDisk = new StandinDisk();
		}
		return sDisk;
	}

	private StandinDisk() {
		mRoot = new File(System.getProperty(DIR_PROPERTY, "target/standin-disk")).getAbsoluteFile();
		mIP = System.getProperty(IP_PROPERTY, "127.0.0.1");
		mPort = Integer.parseInt(System.getProperty(PORT_PROPERTY, "80"));
		mFiles = new StandinFiles(this);
		mSettings = new StandinSettings(this);
		new StandinHttp(this).start(mIP, mPort);
	}

	/** The file of a device path, or null. */
	File toHostFile(String path) {
		return mFiles.toHostFile(path);
	}

	/** The vendor is the one the app's build names. */
	String getVendor() {
		return DeviceVendor.DEVICEVENDOR != null ? DeviceVendor.DEVICEVENDOR : "";
	}

	/** The disk's answer to a search message, or null while it is off or the phone is on another network. */
	synchronized DeviceInfo getSearchAnswer() {
		if (!mPoweredOn || !phoneOnDiskWifi()) {
			return null;
		}
		DeviceInfo info = new DeviceInfo();
		info.setmId(mSN);
		info.setmIp(mIP);
		info.setmName(mSettings.mHostName);
		info.setmFactory(getVendor());
		info.setVersion(mSettings.mLocalFirmware);
		info.setDTypeLine(mTypeLine);
		info.setmDType(mTypeLine);
		info.setmCurOpt(0);
		return info;
	}

	/** A search message goes out on the phone's Wi-Fi: it reaches the disk only on the disk's own network. */
	private boolean phoneOnDiskWifi() {
		WifiManager wm = (WifiManager) WDApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
		String ssid = wm.getConnectionInfo() == null ? "" : String.valueOf(wm.getConnectionInfo().getSSID()).replace("\"", "");
		return ssid.equals(mSettings.mWifi.getSSID()) || ssid.equals(mSettings.mWifi5g.getSSID());
	}

	public synchronized void setStatusListener(BiConsumer<String, Integer> listener) {
		mStatusListener = listener;
	}

	private void setSession(String user) {
		boolean changed = (mSessionUser == null) != (user == null);
		mSessionUser = user;
		if (changed && mStatusListener != null) {
			mStatusListener.accept(mSN, user == null ? 2 : 1);
		}
	}

	synchronized String getSessionUser() {
		return mSessionUser;
	}

	/**
	 * Login: admin with its password, guest with its password while guest access is on.
	 */
	public synchronized void register(RegisterInfo info, TaskReceive receive) {
		try {
			if (!mPoweredOn) {
				throw new DiskError(ERR_OFFLINE, "device offline");
			}
			if (!mSN.equals(info.getID())) {
				throw new DiskError(ERR_NO_DEVICE, "device does not exist");
			}
			if (!mIP.equals(info.getIP())) {
				throw new DiskError(ERR_CONNECT, "no connection to " + info.getIP());
			}
			String pwd = info.getPwd() == null ? "" : info.getPwd();
			if ("admin".equals(info.getUser()) && pwd.equals(mAdminPwd)) {
				// admin ok
			} else if ("guest".equals(info.getUser()) && mGuestLocked) {
				throw new DiskError(ERR_GUEST_CLOSED, "guest login is closed");
			} else if (!("guest".equals(info.getUser()) && pwd.equals(mGuestPwd))) {
				throw new DiskError(ERR_LOGIN, "wrong user name or password");
			}
			setSession(info.getUser());
			answer(receive, 1, null, null);
		} catch (DiskError e) {
			answer(receive, 3, null, e);
		}
	}

	/** Logout. */
	public synchronized void unregister(RegisterInfo info) {
		if (info != null && mSN.equals(info.getID())) {
			setSession(null);
		}
	}

	/** Reboot (ends the session) or shutdown (ends it and turns the disk off). */
	synchronized void restart(boolean powerOff) {
		setSession(null);
		mPoweredOn = !powerOff;
	}

	/**
	 * Runs one command. Transfers go on in their own threads and answer through answers; then
	 * null is returned.
	 */
	public TaskReceive runCommand(TaskSend taskSend, BiConsumer<TaskSend, TaskReceive> answers) {
		TaskReceive receive = new TaskReceive();
		try {
			synchronized (this) {
				if (!mPoweredOn) {
					throw new DiskError(ERR_OFFLINE, "device offline");
				}
				if (mSessionUser == null) {
					throw new DiskError(ERR_LOGIN, "not logged in");
				}
			}
			int type = taskSend.getTaskSendInfo().getTaskTypeID();
			Object para = taskSend.getTaskSendInfo().getTaskPara();
			if (mFiles.isTransfer(type)) {
				mFiles.startTransfer(taskSend, answers);
				return null;
			}
			Object data = mFiles.handles(type) ? mFiles.run(type, para) : mSettings.run(type, para);
			answer(receive, 1, data, null);
		} catch (DiskError e) {
			answer(receive, 3, e.mData, e);
		} catch (RuntimeException e) {
			// a bean the command did not expect
			e.printStackTrace();
			answer(receive, 3, null, new DiskError(ERR_PARAM, "request param is invalid: " + e));
		}
		return receive;
	}

	static void answer(TaskReceive receive, int recallType, Object data, DiskError error) {
		receive.setRecallType(recallType);
		receive.setReceiveData(data);
		RecErrorInfo info = new RecErrorInfo();
		if (error != null) {
			info.setErrCode(error.mCode);
			info.setErrString(error.getMessage());
		} else {
			info.setErrString("");
		}
		receive.setErrorinfo(info);
	}

	static TaskReceive answer(int recallType, Object data, DiskError error) {
		TaskReceive receive = new TaskReceive();
		answer(receive, recallType, data, error);
		return receive;
	}

	/**
	 * A deep copy of a state bean, so that the app's own edits of what it got do not change the
	 * disk before it sends them.
	 */
	@SuppressWarnings("unchecked")
	static <T> T copy(T bean) {
		if (bean == null) {
			return null;
		}
		try {
			T c = (T) newInstance(bean.getClass());
			for (Class<?> cl = bean.getClass(); cl != Object.class; cl = cl.getSuperclass()) {
				for (Field f : cl.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					f.setAccessible(true);
					Object v = f.get(bean);
					f.set(c, copyValue(v));
				}
			}
			return c;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Beans and lists are copied, other values (strings, numbers) are kept. */
	private static Object copyValue(Object v) {
		if (v instanceof List) {
			List<Object> l = new ArrayList<Object>();
			for (Object o : (List<?>) v) {
				l.add(copyValue(o));
			}
			return l;
		}
		return v != null && v.getClass().getName().startsWith("com.wd.jnibean.") ? copy(v) : v;
	}

	private static Object newInstance(Class<?> cl) throws ReflectiveOperationException {
		java.lang.reflect.Constructor<?> ctor = cl.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}
}
