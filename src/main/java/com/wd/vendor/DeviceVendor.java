/*
 * A public static string that starts empty and anyone can assign.
 */
package com.wd.vendor;

/**
 * Vendor name of this build; set by WDApplication at start and compared with the vendor a
 * device reports.
 */
public class DeviceVendor {
	public static String DEVICEVENDOR = "";
}
