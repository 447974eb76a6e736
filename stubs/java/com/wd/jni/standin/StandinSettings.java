package com.wd.jni.standin;

import com.wd.jni.standin.StandinDisk.DiskError;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.StaInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.SetSmbInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetDevSetting;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetStaInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear5G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan3G;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the disk's settings: system, users, services, Wi-Fi, LAN and WAN, kept in memory
 * from plain defaults; each set command changes what its get command returns.
 */
class StandinSettings {

	// regions the disk knows, with their channels ("0" = auto), for 2.4 GHz and 5 GHz
	private static final String[] REGIONS = { "US", "EU", "JP" };
	private static final String[][] CHANNELS_24 = { range(1, 11), range(1, 13), range(1, 14) };
	// networks around the disk that it may join: SSID, security, signal
	private static final String[][] NEARBY = { { "HomeNet", "3", "45%" }, { "CafeFree", "0", "80%" }, { "Office", "2", "60%" } };
	private static final String[][] CHANNELS_5 = {
			{ "0", "36", "40", "44", "48", "149", "153", "157", "161", "165" },
			{ "0", "36", "40", "44", "48" }, { "0", "36", "40", "44", "48" } };

	private final StandinDisk mDisk;

	String mHostName;
	String mLocalFirmware;
	String mNewFirmware;
	int mBattery;
	boolean mCharging;
	TimeInfo mTime;
	boolean mDlnaEnable;
	String mDlnaName;
	List<String> mDlnaPaths;
	// the renderers on the disk's network (DLNA push)
	final List<StandinRenderer> mRenderers = StandinRenderer.create();
	boolean mSambaEnable;
	WifiInfo mWifi;
	WifiInfo mWifi5g;
	String mRegion;
	String mRegion5g;
	WifiLanIP mLan;
	WifiDhcpInfo mDhcp;
	int mWifiMode;
	WifiWanInfo mWan;
	WifiWan3G mWan3g;
	LinkSSIDInfo mLink;
	int mInternetEnable;
	List<ApInfo> mKnownAps;
	List<ApInfo> mKnownAps5g;

	StandinSettings(StandinDisk disk) {
		mDisk = disk;
		mHostName = "WiFiDisk";
		mLocalFirmware = "1.0.0";
		// the newest firmware the update server offers: none newer unless set
		mNewFirmware = System.getProperty(StandinDisk.FIRMWARE_PROPERTY, mLocalFirmware);
		mBattery = 100;
		mCharging = false;
		resetToDefaults();
	}

	/** The settings a reset to factory defaults restores. */
	private void resetToDefaults() {
		mDisk.mAdminPwd = "";
		mDisk.mGuestPwd = "";
		mDisk.mGuestLocked = false;
		mHostName = "WiFiDisk";
		mDlnaEnable = true;
		mDlnaName = mHostName;
		mDlnaPaths = new ArrayList<String>();
		mDlnaPaths.add(StandinFiles.DEV_ROOT + "/" + StandinFiles.HDD);
		mSambaEnable = true;
		mWifi = newWifi("WiFiDisk", mDisk.mMac1);
		mWifi5g = newWifi("WiFiDisk-5G", mDisk.mMac1);
		mRegion = REGIONS[0];
		mRegion5g = REGIONS[0];
		mLan = new WifiLanIP();
		mLan.setMac(mDisk.mMac0);
		mLan.setIP(mDisk.mIP);
		mLan.setMask("255.255.255.0");
		mDhcp = new WifiDhcpInfo();
		mWifiMode = 3;
		mWan = new WifiWanInfo();
		mWan.setMode(1);
		WifiWanIP wanIP = new WifiWanIP();
		wanIP.setValue("", "", "", "", "");
		mWan.setWanIP(wanIP);
		WifiWanPPPOE pppoe = new WifiWanPPPOE();
		pppoe.setName("");
		pppoe.setPwd("");
		pppoe.setServerName("");
		pppoe.setDNS1("");
		pppoe.setDNS2("");
		mWan.setWanPPPOE(pppoe);
		mWan3g = new WifiWan3G();
		mWan3g.setApn("");
		mWan3g.setPin("");
		mWan3g.setNumber("");
		mWan3g.setUser("");
		mWan3g.setPasswd("");
		mLink = new LinkSSIDInfo();
		mLink.setSSID("");
		mLink.setPasswd("");
		mLink.setDhcp(1);
		mInternetEnable = 1;
		mKnownAps = new ArrayList<ApInfo>();
		mKnownAps5g = new ArrayList<ApInfo>();
	}

	private static WifiInfo newWifi(String ssid, String mac) {
		WifiInfo wifi = new WifiInfo();
		wifi.setSSID(ssid);
		wifi.setChannel(0);
		wifi.setMode(4);
		wifi.setSecurity(0);
		wifi.setPasswd("");
		wifi.setMac(mac);
		wifi.setEncrypType(0);
		wifi.setHideSsid(0);
		return wifi;
	}

	private static String[] range(int from, int to) {
		String[] r = new String[to - from + 2];
		r[0] = "0";
		for (int i = from; i <= to; i++) {
			r[i - from + 1] = String.valueOf(i);
		}
		return r;
	}

	/** Runs a settings command; returns the bean the caller casts the answer to. */
	Object run(int type, Object para) throws DiskError {
		synchronized (mDisk) {
			switch (type) {
			case 133: return setTime((SetTimeInfo) para);
			case 141: return hostName();
			case 142: return setHostName((SetHostName) para);
			case 143: return setDevSetting((SetDevSetting) para);
			case 144: return devInfo();
			case 146: return autoUpdate();
			case 147: return upgrade();
			case 192: return battery();
			case 193: throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "no license on this device");
			case 194: return snInfo();
			case 404: return alterPwd((AlterPwd) para);
			case 440: return userLock(((GetUserLock) para).getUser());
			case 441: return setUserLock((SetUserLock) para);
			case 505: return samba();
			case 506: mSambaEnable = ((SetSmbInfo) para).getEnable(); return samba();
			case 518: return dlnaInfo();
			case 519: return setDlnaInfo((SetDlnaInfo) para);
			case 530: return supportInfo();
			case 2201: return wifiMode();
			case 2202: mWifiMode = ((SetWifiMode) para).getMode(); return wifiMode();
			case 2203: return StandinDisk.copy(mWifi);
			case 2204: return setWifi((SetWifiInfo) para);
			case 2205: return StandinDisk.copy(mLan);
			case 2206: return setLan((SetLanIP) para);
			case 2207: return channelList(((GetChannelList) para).getBand());
			case 2208: return region(((GetChannelRegion) para).getBand());
			case 2209: return setRegion((SetChannelRegion) para);
			case 2211: return StandinDisk.copy(mDhcp);
			case 2212: mDhcp = StandinDisk.copy(((SetDhcpInfo) para).getWifiDhcpInfo()); return StandinDisk.copy(mDhcp);
			case 2213: return apList(mKnownAps);
			case 2214: return setCurAp(mKnownAps, ((SetCurAp) para).getApInfo());
			case 2215: return forgetAp(mKnownAps, ((SetPwdClear) para).getSSID());
			case 2221: return StandinDisk.copy(mWan);
			case 2222: return setWan((SetWifiWan) para);
			case 2223: return StandinDisk.copy(mWan);
			case 2231: return restartWifi((RestartWifiDev) para);
			case 2232: return ledStatus();
			case 2233: return StandinDisk.copy(mWan3g);
			case 2234: return setWan3g((SetWifiWan3G) para);
			case 2235: mLink.setDefault(isLinked() ? 1 : 0); return StandinDisk.copy(mLink);
			case 2236: return setLink((SetLinkSSIDInfo) para);
			case 2237: return linkStatus();
			case 2238: return staInfo((GetStaInfo) para);
			case 2240: return apList(mKnownAps5g);
			case 2241: return setCurAp(mKnownAps5g, ((Set5gCurAp) para).getApInfo());
			case 2242: return setInternet((SetInternetStatus) para);
			case 2243: return internetStatus();
			case 2244: return set5gWifi((Set5gWifiInfo) para);
			case 2245: return StandinDisk.copy(mWifi5g);
			case 2248: return wifiStatus();
			case 2254: return forgetAp(mKnownAps5g, ((SetPwdClear5G) para).getSSID());
			case 2400: return StandinRenderer.list(mRenderers);
			default:
				break;
			}
		}
		if (type > 2400 && type <= 2413) {
			return StandinRenderer.run(mRenderers, type, para);
		}
		if (type >= 2601 && type <= 2608 || type >= 2801 && type <= 2810) {
			// cloud services: this disk's support info offers none
			throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "cloud service not supported");
		}
		throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "unknown command " + type);
	}

	private Object setTime(SetTimeInfo para) {
		mTime = StandinDisk.copy(para.getTimeInfo());
		return null;
	}

	private HostName hostName() {
		HostName name = new HostName();
		name.setName(mHostName);
		return name;
	}

	private HostName setHostName(SetHostName para) throws DiskError {
		if (para.getHostName() == null || para.getHostName().isEmpty()) {
			throw new DiskError(StandinDisk.ERR_PARAM, "request param is invalid");
		}
		mHostName = para.getHostName();
		return hostName();
	}

	private Object setDevSetting(SetDevSetting para) throws DiskError {
		if ("default".equals(para.getAction())) {
			resetToDefaults();
		} else if ("reboot".equals(para.getAction())) {
			mDisk.restart(false);
		} else if ("shutdown".equals(para.getAction())) {
			mDisk.restart(true);
		} else {
			throw new DiskError(StandinDisk.ERR_PARAM, "unknown action " + para.getAction());
		}
		return null;
	}

	private DevInfo devInfo() {
		DevInfo info = new DevInfo();
		info.setSN(mDisk.mSN);
		info.setName(mHostName);
		info.setVersion(mLocalFirmware);
		info.setVendor(mDisk.getVendor());
		info.setMac0(mDisk.mMac0);
		info.setMac1(mDisk.mMac1);
		info.setXLSN("");
		info.setModules("");
		info.setTypeLine(mDisk.mTypeLine);
		info.setCompatibility("");
		return info;
	}

	private AutoUpdate autoUpdate() {
		AutoUpdate update = new AutoUpdate();
		update.setLocalFirmwareVersion(mLocalFirmware);
		update.setNewFirmwareVersion(mNewFirmware);
		return update;
	}

	private AutoUpdate upgrade() throws DiskError {
		if (mNewFirmware.equals(mLocalFirmware)) {
			throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "firmware is up to date");
		}
		mLocalFirmware = mNewFirmware;
		return autoUpdate();
	}

	private BatteryInfo battery() {
		BatteryInfo info = new BatteryInfo();
		info.setmBattery(String.valueOf(mBattery));
		info.setmCharge(mCharging);
		info.setmTempeB(false);
		info.setLshutdown(false);
		return info;
	}

	private SnInfo snInfo() {
		SnInfo info = new SnInfo();
		info.setmSn(mDisk.mSN);
		return info;
	}

	private Object alterPwd(AlterPwd para) throws DiskError {
		String pwd = para.getPwd() == null ? "" : para.getPwd();
		if (!pwd.equals(para.getConfirmPwd() == null ? "" : para.getConfirmPwd())) {
			throw new DiskError(StandinDisk.ERR_PARAM, "passwords differ");
		}
		if ("admin".equals(para.getUser())) {
			mDisk.mAdminPwd = pwd;
		} else if ("guest".equals(para.getUser())) {
			mDisk.mGuestPwd = pwd;
		} else {
			throw new DiskError(StandinDisk.ERR_PARAM, "no user " + para.getUser());
		}
		return null;
	}

	private UserLock userLock(String user) throws DiskError {
		UserLock lock = new UserLock();
		if ("admin".equals(user)) {
			lock.setIsUserLock(false);
		} else if ("guest".equals(user)) {
			lock.setIsUserLock(mDisk.mGuestLocked);
		} else {
			throw new DiskError(StandinDisk.ERR_PARAM, "no user " + user);
		}
		return lock;
	}

	private UserLock setUserLock(SetUserLock para) throws DiskError {
		if (!"guest".equals(para.getUser())) {
			throw new DiskError(StandinDisk.ERR_PARAM, "user " + para.getUser() + " can not be locked");
		}
		mDisk.mGuestLocked = para.getLock();
		return userLock(para.getUser());
	}

	private SambaInfo samba() {
		SambaInfo info = new SambaInfo();
		info.setEnable(mSambaEnable ? 1 : 0);
		return info;
	}

	private DlnaInfo dlnaInfo() {
		DlnaInfo info = new DlnaInfo();
		info.setEnable(mDlnaEnable ? 1 : 0);
		info.setDlnaName(mDlnaName);
		info.setDlnaPath(mDlnaPaths.isEmpty() ? "" : mDlnaPaths.get(0));
		info.setDlnaPathList(new ArrayList<String>(mDlnaPaths));
		return info;
	}

	private DlnaInfo setDlnaInfo(SetDlnaInfo para) {
		mDlnaEnable = para.getEnable();
		if (para.getDlnaName() != null && !para.getDlnaName().isEmpty()) {
			mDlnaName = para.getDlnaName();
		}
		if (para.getDlnaPathList() != null && !para.getDlnaPathList().isEmpty()) {
			mDlnaPaths = new ArrayList<String>(para.getDlnaPathList());
		}
		return dlnaInfo();
	}

	private SupportInfo supportInfo() {
		SupportInfo info = new SupportInfo();
		info.setDisplayBettery(true);
		info.setDropbox(false);
		info.setBaidupcs(false);
		return info;
	}

	private WifiMode wifiMode() {
		WifiMode mode = new WifiMode();
		mode.setMode(mWifiMode);
		return mode;
	}

	private WifiInfo setWifi(SetWifiInfo para) throws DiskError {
		WifiInfo wifi = checkWifi(para.getWifiInfo(), mRegion, CHANNELS_24);
		wifi.setHideSsid(para.getIsHideSSID() == -1 ? mWifi.getHideSsid() : para.getIsHideSSID());
		wifi.setMac(mWifi.getMac());
		mWifi = wifi;
		return StandinDisk.copy(mWifi);
	}

	private WifiInfo set5gWifi(Set5gWifiInfo para) throws DiskError {
		WifiInfo wifi = checkWifi(para.getWifiInfo(), mRegion5g, CHANNELS_5);
		wifi.setMode(para.getPhyMode());
		wifi.setHideSsid(para.getHideSSID());
		wifi.setMac(mWifi5g.getMac());
		mWifi5g = wifi;
		return StandinDisk.copy(mWifi5g);
	}

	/** A new AP setting: an SSID, a password for a secured mode and a channel of the region. */
	private static WifiInfo checkWifi(WifiInfo wifi, String region, String[][] channels) throws DiskError {
		if (wifi == null || wifi.getSSID() == null || wifi.getSSID().isEmpty()
				|| (wifi.getSecurity() != 0 && (wifi.getPasswd() == null || wifi.getPasswd().isEmpty()))
				|| !Arrays.asList(channels[regionIndex(region)]).contains(String.valueOf(wifi.getChannel()))) {
			throw new DiskError(StandinDisk.ERR_PARAM, "request param is invalid");
		}
		return StandinDisk.copy(wifi);
	}

	private static int regionIndex(String region) {
		int i = Arrays.asList(REGIONS).indexOf(region);
		return i < 0 ? 0 : i;
	}

	private WifiLanIP setLan(SetLanIP para) throws DiskError {
		WifiLanIP lan = para.getWifiLanIP();
		if (lan == null || lan.getIP() == null || lan.getIP().isEmpty()) {
			throw new DiskError(StandinDisk.ERR_PARAM, "request param is invalid");
		}
		mLan.setIP(lan.getIP());
		if (lan.getMask() != null && !lan.getMask().isEmpty()) {
			mLan.setMask(lan.getMask());
		}
		return StandinDisk.copy(mLan);
	}

	private ChannelRegionList channelList(int band) {
		String[][] channels = band == 1 ? CHANNELS_5 : CHANNELS_24;
		List<ChannelRegionInfo> list = new ArrayList<ChannelRegionInfo>();
		for (int i = 0; i < REGIONS.length; i++) {
			ChannelRegionInfo info = new ChannelRegionInfo();
			info.setCountry(REGIONS[i]);
			info.setChannelList(new ArrayList<String>(Arrays.asList(channels[i])));
			list.add(info);
		}
		ChannelRegionList regions = new ChannelRegionList();
		regions.setChannelRegionInfos(list);
		return regions;
	}

	private ChannelRegionInfo region(int band) {
		String region = band == 1 ? mRegion5g : mRegion;
		ChannelRegionInfo info = new ChannelRegionInfo();
		info.setCountry(region);
		info.setChannelList(new ArrayList<String>(Arrays.asList((band == 1 ? CHANNELS_5 : CHANNELS_24)[regionIndex(region)])));
		return info;
	}

	/** A new region; a channel the region does not allow falls back to auto. */
	private ChannelRegionInfo setRegion(SetChannelRegion para) throws DiskError {
		if (!Arrays.asList(REGIONS).contains(para.getCountry())) {
			throw new DiskError(StandinDisk.ERR_PARAM, "unknown region " + para.getCountry());
		}
		WifiInfo wifi = para.getBand() == 1 ? mWifi5g : mWifi;
		String[][] channels = para.getBand() == 1 ? CHANNELS_5 : CHANNELS_24;
		if (para.getBand() == 1) {
			mRegion5g = para.getCountry();
		} else {
			mRegion = para.getCountry();
		}
		if (!Arrays.asList(channels[regionIndex(para.getCountry())]).contains(String.valueOf(wifi.getChannel()))) {
			wifi.setChannel(0);
		}
		return region(para.getBand());
	}

	/** The networks the disk knows as uplink; the one it uses is marked default 1. */
	private WifiApList apList(List<ApInfo> known) {
		List<ApInfo> list = new ArrayList<ApInfo>();
		for (ApInfo ap : known) {
			ApInfo c = StandinDisk.copy(ap);
			boolean linked = ap.getWifiInfo() != null && ap.getWifiInfo().getSSID() != null
					&& ap.getWifiInfo().getSSID().equals(mLink.getSSID());
			c.setDefault(linked ? 1 : 0);
			list.add(c);
		}
		if (known == mKnownAps) {
			for (String[] near : NEARBY) {
				if (findAp(known, near[0]) == null) {
					list.add(nearbyAp(near));
				}
			}
		}
		WifiApList apList = new WifiApList();
		apList.setApInfoList(list);
		return apList;
	}

	private Object setCurAp(List<ApInfo> known, ApInfo ap) throws DiskError {
		if (ap == null || ap.getWifiInfo() == null || ap.getWifiInfo().getSSID() == null
				|| ap.getWifiInfo().getSSID().isEmpty()) {
			throw new DiskError(StandinDisk.ERR_PARAM, "request param is invalid");
		}
		forgetAp(known, ap.getWifiInfo().getSSID());
		ApInfo stored = StandinDisk.copy(ap);
		// the app sends no signal and may send null IP fields; keep the list rows whole
		if (stored.getDbm() == null) {
			String[] near = null;
			for (String[] n : NEARBY) {
				near = n[0].equals(ap.getWifiInfo().getSSID()) ? n : near;
			}
			stored.setDbm(near != null ? near[2] : "100%");
		}
		if (stored.getWifiInfo().getPasswd() == null) {
			stored.getWifiInfo().setPasswd("");
		}
		WifiWanIP ip = stored.getWanIP() != null ? stored.getWanIP() : new WifiWanIP();
		ip.setValue(orEmpty(ip.getIP()), orEmpty(ip.getMask()), orEmpty(ip.getGateWay()), orEmpty(ip.getDNS1()),
				orEmpty(ip.getDNS2()));
		stored.setWanIP(ip);
		known.add(stored);
		WifiInfo wifi = ap.getWifiInfo();
		mLink.setSSID(wifi.getSSID());
		mLink.setPasswd(wifi.getPasswd());
		mLink.setSecurity(wifi.getSecurity());
		mLink.setEncryptype(wifi.getEncrypType());
		mLink.setDhcp(ap.getDhcpStatus());
		if (ap.getWanIP() != null) {
			mLink.setMask(ap.getWanIP().getMask());
			mLink.setGateWay(ap.getWanIP().getGateWay());
			mLink.setDns1(ap.getWanIP().getDNS1());
			mLink.setDns2(ap.getWanIP().getDNS2());
		}
		return null;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private static ApInfo findAp(List<ApInfo> known, String ssid) {
		for (ApInfo ap : known) {
			if (ap.getWifiInfo() != null && ssid.equals(ap.getWifiInfo().getSSID())) {
				return ap;
			}
		}
		return null;
	}

	/** A network the disk sees but has not joined: no password, DHCP. */
	private static ApInfo nearbyAp(String[] near) {
		ApInfo ap = new ApInfo();
		WifiInfo wifi = newWifi(near[0], "");
		wifi.setSecurity(Integer.parseInt(near[1]));
		ap.setWifiInfo(wifi);
		WifiWanIP ip = new WifiWanIP();
		ip.setValue("", "", "", "", "");
		ap.setWanIP(ip);
		ap.setDhcpStatus(1);
		ap.setDbm(near[2]);
		ap.setDefault(0);
		return ap;
	}

	private Object forgetAp(List<ApInfo> known, String ssid) {
		for (int i = known.size() - 1; i >= 0; i--) {
			WifiInfo wifi = known.get(i).getWifiInfo();
			if (wifi != null && ssid != null && ssid.equals(wifi.getSSID())) {
				known.remove(i);
			}
		}
		if (ssid != null && ssid.equals(mLink.getSSID())) {
			mLink.setSSID("");
			mLink.setPasswd("");
		}
		return null;
	}

	private WifiWanInfo setWan(SetWifiWan para) throws DiskError {
		WifiWanInfo wan = para.getWifiWanInfo();
		if (wan == null) {
			throw new DiskError(StandinDisk.ERR_PARAM, "request param is invalid");
		}
		mWan.setMode(wan.getMode());
		if (wan.getWanIP() != null) {
			mWan.setWanIP(StandinDisk.copy(wan.getWanIP()));
		}
		if (wan.getWanPPPOE() != null) {
			mWan.setWanPPPOE(StandinDisk.copy(wan.getWanPPPOE()));
		}
		return StandinDisk.copy(mWan);
	}

	/**
	 * Applies the changes; restarting the disk's own access point or LAN drops its clients,
	 * so the session ends.
	 */
	private Object restartWifi(RestartWifiDev para) {
		List<String> list = para.getListActive();
		if (list != null && (list.contains("wifi_ap") || list.contains("wifi_ap_5g") || list.contains("wifi_lan_ip"))) {
			mDisk.restart(false);
		}
		return null;
	}

	private WifiWan3G setWan3g(SetWifiWan3G para) {
		mWan3g.setApn(para.getApn());
		mWan3g.setPin(para.getPin());
		mWan3g.setNumber(para.getNumber());
		mWan3g.setUser(para.getUser());
		mWan3g.setPasswd(para.getPasswd());
		return StandinDisk.copy(mWan3g);
	}

	private LinkSSIDInfo setLink(SetLinkSSIDInfo para) throws DiskError {
		if (para.getSSID() == null || para.getSSID().isEmpty()) {
			throw new DiskError(StandinDisk.ERR_PARAM, "request param is invalid");
		}
		mLink.setSSID(para.getSSID());
		mLink.setPasswd(para.getPasswd());
		mLink.setSecurity(para.getSecurity());
		mLink.setEncryptype(para.getEncryptype());
		return StandinDisk.copy(mLink);
	}

	private boolean isLinked() {
		return mLink.getSSID() != null && !mLink.getSSID().isEmpty();
	}

	private LinkSSIDStatus linkStatus() {
		LinkSSIDStatus status = new LinkSSIDStatus();
		status.setStatus(isLinked() ? 1 : 0);
		return status;
	}

	/** The internet LED: 0 on (uplink used and allowed), 1 off. */
	private LedStatus ledStatus() {
		LedStatus led = new LedStatus();
		led.setInternetLedStatus(mInternetEnable == 1 && isLinked() ? 0 : 1);
		return led;
	}

	/** The stations on the disk's access point: the phone while it is logged in. */
	private StaInfo staInfo(GetStaInfo para) {
		StaInfo info = new StaInfo();
		info.setConnetedStaNum(para.getBand() == 0 && mDisk.getSessionUser() != null ? 1 : 0);
		return info;
	}

	private InternetStatus setInternet(SetInternetStatus para) {
		mInternetEnable = para.getInternetEnable();
		return internetStatus();
	}

	private InternetStatus internetStatus() {
		InternetStatus status = new InternetStatus();
		status.setInternetEnable(mInternetEnable);
		return status;
	}

	/** Which radio the disk runs: 1, the 2.4 GHz one. */
	private WifiStatus wifiStatus() {
		WifiStatus status = new WifiStatus();
		status.setStat(1);
		return status;
	}
}
