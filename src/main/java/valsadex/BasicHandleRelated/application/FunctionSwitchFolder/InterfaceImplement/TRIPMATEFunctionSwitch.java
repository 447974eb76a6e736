/*
 * Applies a fixed feature profile by writing FunctionSwitch's shared static switches when
 * getFSContent runs: WPS, casting, DLNA push, video, SSID connect and guest user on; backup,
 * battery status, USB removal, DLNA path, 5G AP info, camera upload and the rest off; plus an
 * about-page link.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class TRIPMATEFunctionSwitch implements FunctionSwitchInterface {
    public TRIPMATEFunctionSwitch() {
    }

    @Override
    public void getFSContent() {
        // These are plain assignments, not merges: a later call to any profile's getFSContent
        // replaces each value it writes.
        FunctionSwitch.pp_function_switch = false;
        FunctionSwitch.qrcode_function_switch = false;
        FunctionSwitch.nfc_function_switch = false;
        FunctionSwitch.wps_function_switch = true;
        FunctionSwitch.chromecast_function_switch = true;
        FunctionSwitch.dlna_push_function_switch = true;
        FunctionSwitch.backup_function_switch = false;
        FunctionSwitch.video_function_switch = true;
        FunctionSwitch.connect_ssid_function_switch = true;
        FunctionSwitch.phone_port_land_switch = false;
        FunctionSwitch.dropbox_cloud_function_switch = false;
        FunctionSwitch.baidu_cloud_function_switch = false;
        FunctionSwitch.support_showorset_5gapinfo = false;
        FunctionSwitch.support_get_battery_status = false;
        FunctionSwitch.support_can_remove_usb = false;
        FunctionSwitch.support_can_set_dlnapath = false;
        FunctionSwitch.support_guest_user = true;
        FunctionSwitch.camera_upload_switch = false;
        FunctionSwitch.phone_about_link_url = "http://www.vendor-two.example";
    }

}
