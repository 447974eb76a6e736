/*
 * Supplies the profile setValue applies for the exact string "INTENSO"; "INTENSO-GMBH" goes to
 * INTENSOFunctionSwitchPro instead. It overwrites FunctionSwitch's static flags in place.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class INTENSOFunctionSwitch implements FunctionSwitchInterface{

	@Override
	public void getFSContent() {
		// Define main page function switch
		FunctionSwitch.pp_function_switch = false;
		FunctionSwitch.qrcode_function_switch = false;
		FunctionSwitch.nfc_function_switch = false;
		FunctionSwitch.wps_function_switch = false;
		FunctionSwitch.chromecast_function_switch = false;
		// SSID connection is the only main-page entry left on; DLNA push, backup and video are
		// turned off too.
		FunctionSwitch.dlna_push_function_switch = false;	
		FunctionSwitch.backup_function_switch = false;	
		FunctionSwitch.video_function_switch = false;	
		FunctionSwitch.connect_ssid_function_switch = true;	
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
		// Second write of support_get_battery_status in this method; being the later one, its true
		// replaces the false written above, so this profile ends with battery status enabled.
		FunctionSwitch.support_get_battery_status = true;

		// phone about Info
		FunctionSwitch.phone_about_link_url = "http://www.vendor-six.example";			
	}
}
