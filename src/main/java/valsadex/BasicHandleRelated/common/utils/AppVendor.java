/*
 * Vendor and product-line identifiers, release-level codes and device capability checks.
 * isNotBringNetworkPort reads the registered device's product line and reports whether it lacks a
 * network port. For battery models the result also depends on the mutable APP_VENDOR_INFO_OTHER
 * string. havePPPOEllimit returns a fixed answer.
 */
package valsadex.BasicHandleRelated.common.utils;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * The constructor does nothing, since all members are static.
 */
public class AppVendor {	public AppVendor() {

}

/**
 * Release levels are numbered from 0 to 3.
 */
public static final int AV_PROLINE_NOTM = 3; //产品线正式版
public static final int AV_VERSION_NOTM    = 2;    //供应商正式版
public static final int AV_VENDOR_NOTM = 1;    //TM 测试版
public static final int AV_VENDOR_TM    = 0;    //TM 版


public static final String APP_FIRMWARE_VERSION = "2"; //当前版本号
public static final String Expiry_date = "2012-9-9"; //测试版过期
//属性描述
public static String APP_VENDOR_INFO_OTHER = "";
//供应商名字
public static final String APP_AIGO = "AIGO";
/**
 * Vendor identifier strings. Several constant names differ from their values, so comparisons must
 * use the value, not the name.
 */
public static final String APP_ALLTEL = "YEYUN";
public static final String APP_EMTEC = "EMTEC";
public static final String APP_FILEHUB_PLUS = "RAVPOWER";
public static final String APP_INTENSO = "INTENSO";
public static final String APP_INTENSO_PRO = "INTENSO-GMBH";
public static final String APP_IOGEAR = "IOGEAR";
public static final String APP_IOVST = "IOVST";
public static final String APP_LENOVO = "LENOVO";
public static final String APP_MACALLY = "Macally";
public static final String APP_MEDION = "MEDION";
public static final String APP_POWER7 = "POWER7";
public static final String APP_RATOC = "RATOC";
public static final String APP_RAV = "RAV";
public static final String APP_RRY = "IRECADATA";
public static final String APP_TRIPMATE = "HooToo";
public static final String APP_VERBATIM = "VERBATIM";
public static final String APP_ROITS = "Sview";
public static final String APP_ZHONGLIAN = "zhonglian";
public static final String APP_ASUS = "ASUS";

//产品系列
public static final String APP_PLINE_plx810_1disk = "plx810-1disk";
/**
 * Product-line strings, matched against the device type line reported by the registered device.
 */
public static final String APP_PLINE_plx782x_1disk = "plx782x-1disk";
public static final String APP_PLINE_plx782x_2disk = "plx782x-2disk";
public static final String APP_PLINE_rlwifidisk = "rlwifidisk";
public static final String APP_PLINE_rlwifidongle = "rlwifidongle";
public static final String APP_PLINE_rlwifisd = "rlwifisd";

public static final String APP_PLINE_RLWIFIDISKLANI2C = "rlwifidisklan_i2c";
public static final String APP_PLINE_RLIFI5G = "rlwifi5G";
public static final String APP_PLINE_RLWIFIDISKLAN7620 = "rlwifidisklan_7620";
public static final String APP_PLINE_plx782x_4disk = "plx782x-4disk";
public static final String APP_PLINE_rlwifidisklan64ddr1 = "rlwifidisklan64ddr1";
public static final String APP_PLINE_rlwifidonglerj45 = "rlwifidonglerj45";

public static final String APP_PLINE_RLWIFIBATTERY2 = "rlwifibattery2";
public static final String APP_PLINE_rlwifidisklan = "rlwifidisklan";
public static final String APP_PLINE_rlwifidisklan_hub = "rlwifidisklan_hub";
/**
 * Holds the same value as APP_PLINE_rlwifidonglerj45, so either constant matches the same device
 * type.
 */
public static final String APP_PLINE_RLWIFIDONGLERJ45 = "rlwifidonglerj45";
public static final String APP_PLINE_rlwifibattery = "rlwifibattery";
public static final String APP_PLINE_rlwifiport = "rlwifiport";
public static final String APP_PLINE_rlwifisdrj45 = "rlwifisdrj45";

/**
 * Starts as true, so a device with no info bean is treated as lacking a network port. An empty
 * type line returns false, and a type in the wired-model list returns false; any other type
 * returns true. For example, "rlwifidisklan" gives false and "rlwifiport" gives true.
 */
public static boolean isNotBringNetworkPort() {		//设备是否不带网口
	boolean bringFlag = true;
	if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean() != null) {
		// The type line must not be null, or the equals calls that follow throw
		// NullPointerException.
		String deviceType = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceTypeLine();
		if (deviceType.equals("")) {
			bringFlag = false;
		} else {
			bringFlag = !(deviceType.equals(APP_PLINE_rlwifidisklan) || deviceType.equals(APP_PLINE_rlwifidisklan_hub) || deviceType.equals(APP_PLINE_rlwifisdrj45) ||
					deviceType.equals(APP_PLINE_rlwifidisklan64ddr1) || deviceType.equals(APP_PLINE_RLWIFIDISKLANI2C) ||
					deviceType.equals(APP_PLINE_RLWIFIDONGLERJ45) || deviceType.equals(APP_PLINE_RLWIFIDISKLAN7620) || deviceType.equals(APP_PLINE_RLIFI5G) ||
					deviceType.equals(APP_PLINE_RLWIFIDONGLERJ45));

			// Battery models count as having a port only when APP_VENDOR_INFO_OTHER is non-empty.
			// "rlwifibattery" with an empty value keeps true, and with any text gives false.
			if ((deviceType.equals(APP_PLINE_rlwifibattery) || deviceType.equals(APP_PLINE_RLWIFIBATTERY2)) && !APP_VENDOR_INFO_OTHER.equals("")) {
				bringFlag = false;
			}
		}
	}
	return bringFlag;
}

/**
 * Always returns true; no device or vendor input is consulted.
 */
public static boolean havePPPOEllimit(){		//是否限制PPPOE
	return true;
}

}
