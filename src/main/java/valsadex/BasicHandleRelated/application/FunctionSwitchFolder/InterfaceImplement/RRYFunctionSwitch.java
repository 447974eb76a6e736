/*
 * Applies one fixed feature profile by writing the shared static switches on FunctionSwitch when
 * getFSContent runs: WPS, DLNA push, backup, video, SSID connect, battery status, USB removal,
 * guest user and camera upload on, the rest off, plus an about-page link.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class RRYFunctionSwitch implements FunctionSwitchInterface {

	public RRYFunctionSwitch() {
	}

	@Override
	public void getFSContent() {
		// Each line overwrites a shared static, so whichever profile's getFSContent ran last
		// decides these values for every reader of FunctionSwitch.
		FunctionSwitch.pp_function_switch = false;
		FunctionSwitch.qrcode_function_switch = false;
		FunctionSwitch.nfc_function_switch = false;
		FunctionSwitch.wps_function_switch = true;
		FunctionSwitch.chromecast_function_switch = false;
		FunctionSwitch.dlna_push_function_switch = true;
		FunctionSwitch.backup_function_switch = true;
		FunctionSwitch.video_function_switch = true;
		FunctionSwitch.connect_ssid_function_switch = true;
		FunctionSwitch.dropbox_cloud_function_switch = false;
		FunctionSwitch.baidu_cloud_function_switch = false;
		FunctionSwitch.phone_port_land_switch = false;
		FunctionSwitch.support_get_battery_status = true;
		FunctionSwitch.support_can_remove_usb = true;
		FunctionSwitch.support_can_set_dlnapath = false;
		FunctionSwitch.support_showorset_5gapinfo = false;
		FunctionSwitch.support_guest_user = true;
		FunctionSwitch.camera_upload_switch = true;
		FunctionSwitch.phone_about_link_url = "http://www.vendor-one.example";
	}

}
