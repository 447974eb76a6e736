/*
 * Applies a fixed feature profile through getFSContent by overwriting FunctionSwitch's shared
 * statics: casting, DLNA push, backup, SSID connect, settable DLNA path and guest user on; WPS,
 * video, battery status, USB removal, camera upload and the rest off; plus an about-page link.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class VERBATIMFunctionSwitch implements FunctionSwitchInterface {
    public VERBATIMFunctionSwitch() {
    }

    @Override
    public void getFSContent() {
        // Nothing here is computed or checked: each static keeps the value written last, so
        // calling another profile afterwards replaces these.
        FunctionSwitch.pp_function_switch = false;
        FunctionSwitch.qrcode_function_switch = false;
        FunctionSwitch.nfc_function_switch = false;
        FunctionSwitch.wps_function_switch = false;
        FunctionSwitch.chromecast_function_switch = true;
        FunctionSwitch.dlna_push_function_switch = true;
        FunctionSwitch.backup_function_switch = true;
        FunctionSwitch.video_function_switch = false;
        FunctionSwitch.connect_ssid_function_switch = true;
        FunctionSwitch.phone_port_land_switch = false;
        FunctionSwitch.dropbox_cloud_function_switch = false;
        FunctionSwitch.baidu_cloud_function_switch = false;
        FunctionSwitch.support_showorset_5gapinfo = false;
        FunctionSwitch.support_can_set_dlnapath = true;
        FunctionSwitch.support_get_battery_status = false;
        FunctionSwitch.support_can_remove_usb = false;
        FunctionSwitch.support_guest_user = true;
        FunctionSwitch.camera_upload_switch = false;
        FunctionSwitch.phone_about_link_url = "http://www.vendor-three.example";
    }

}
