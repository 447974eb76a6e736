/*
 * Supplies the profile FunctionSwitch.setValue applies for the "AIGO" vendor string. getFSContent
 * returns nothing and only overwrites FunctionSwitch's shared static flags with fixed values, so
 * it matters only if it runs before those flags are read.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class AIGOFunctionSwitch implements FunctionSwitchInterface{

	@Override
	public void getFSContent() {
		// Define main page function switch
		FunctionSwitch.pp_function_switch = false;
		// QR code, NFC, WPS and Chromecast go from their true defaults to false, and SSID
		// connection is also off, leaving DLNA push, backup and video as the enabled main-page
		// entries.
		FunctionSwitch.qrcode_function_switch = false;
		FunctionSwitch.nfc_function_switch = false;
		FunctionSwitch.wps_function_switch = false;
		FunctionSwitch.chromecast_function_switch = false;
		FunctionSwitch.dlna_push_function_switch = true;	
		FunctionSwitch.backup_function_switch = true;	
		FunctionSwitch.video_function_switch = true;	
		FunctionSwitch.connect_ssid_function_switch = false;	
		FunctionSwitch.phone_port_land_switch = false;
		FunctionSwitch.dropbox_cloud_function_switch = false;	
		FunctionSwitch.baidu_cloud_function_switch = false;	

		//setup information
		FunctionSwitch.support_showorset_5gapinfo = false;	
		FunctionSwitch.support_get_battery_status = false;	
		FunctionSwitch.support_can_remove_usb = false;	
		FunctionSwitch.support_can_set_dlnapath = false;
		FunctionSwitch.support_guest_user = true;
		FunctionSwitch.camera_upload_switch = false;

		// phone about Info
		FunctionSwitch.phone_about_link_url = "http://www.vendor-one.example";			
	}
}
