/*
 * Supplies the profile for "ASUS", the value App_Vendor_Info currently holds, so this is the
 * method that runs whenever setValue is called. It writes fixed values into FunctionSwitch's
 * static flags and returns nothing.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class ASUSFunctionSwitch implements FunctionSwitchInterface{

	@Override
	public void getFSContent() {
		// Define main page function switch
		FunctionSwitch.pp_function_switch = false;
		FunctionSwitch.qrcode_function_switch = true;
		FunctionSwitch.nfc_function_switch = true;
		// WPS is the one main-page entry that FunctionSwitch enables by default but this profile
		// switches off; QR code, NFC and Chromecast stay on.
		FunctionSwitch.wps_function_switch = false;
		FunctionSwitch.chromecast_function_switch = true;
		FunctionSwitch.dlna_push_function_switch = true;	
		FunctionSwitch.backup_function_switch = true;	
		FunctionSwitch.video_function_switch = true;	
		FunctionSwitch.connect_ssid_function_switch = true;	
		FunctionSwitch.phone_port_land_switch = false;
		FunctionSwitch.dropbox_cloud_function_switch = false;	
		FunctionSwitch.baidu_cloud_function_switch = false;	

		//setup information
		FunctionSwitch.support_get_battery_status = true;	
		FunctionSwitch.support_showorset_5gapinfo = true;	
		FunctionSwitch.support_can_remove_usb = false;	
		FunctionSwitch.support_can_set_dlnapath = false;
		FunctionSwitch.support_guest_user = true;
		FunctionSwitch.camera_upload_switch = false;
		
		// phone about Info
		FunctionSwitch.phone_about_link_url = "http://www.vendor-three.example/helpdesk/";			
	}
}
