/*
 * Supplies the profile setValue applies for the "MEDION" vendor string. It overwrites
 * FunctionSwitch's static flags with fixed values and returns nothing.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class MEDIONFunctionSwitch implements FunctionSwitchInterface{

	@Override
	public void getFSContent() {
		// Define main page function switch
		FunctionSwitch.pp_function_switch = false;
		FunctionSwitch.qrcode_function_switch = false;
		FunctionSwitch.nfc_function_switch = true;
		FunctionSwitch.wps_function_switch = true;
		FunctionSwitch.chromecast_function_switch = true;
		FunctionSwitch.dlna_push_function_switch = true;	
		FunctionSwitch.backup_function_switch = true;	
		// QR code and video are off, while NFC, WPS, Chromecast, DLNA push, backup and SSID
		// connection stay on.
		FunctionSwitch.video_function_switch = false;	
		FunctionSwitch.connect_ssid_function_switch = true;	
		FunctionSwitch.phone_port_land_switch = false;
		FunctionSwitch.dropbox_cloud_function_switch = false;
		FunctionSwitch.baidu_cloud_function_switch = false;
		
		//setup information
		FunctionSwitch.support_showorset_5gapinfo = false;	
		FunctionSwitch.support_get_battery_status  = true;	
		// support_can_remove_usb is true here, as is support_get_battery_status, both against
		// false defaults.
		FunctionSwitch.support_can_remove_usb = true;	
		FunctionSwitch.support_can_set_dlnapath = false;	
		FunctionSwitch.support_guest_user = true;
		FunctionSwitch.camera_upload_switch = false;	

		FunctionSwitch.phone_about_link_url = "http://www.vendor-eight.example";					
	}

}
