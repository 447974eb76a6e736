/*
 * Supplies the profile setValue applies for the "IOVST" vendor string. It overwrites
 * FunctionSwitch's static flags in place.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class IOVSTFunctionSwitch  implements FunctionSwitchInterface{

	/**
	 * phone_about_link_url is not assigned here, so under this profile it keeps its earlier value,
	 * which is the FunctionSwitch initializer unless other code changed it.
	 */
	@Override
	public void getFSContent() {
		// Define main page function switch
		FunctionSwitch.pp_function_switch = false;
		FunctionSwitch.qrcode_function_switch = true;
		FunctionSwitch.nfc_function_switch = true;
		FunctionSwitch.wps_function_switch = true;
		// QR code, NFC and WPS stay on while Chromecast and SSID connection are off.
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
	}
}
