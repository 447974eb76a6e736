/*
 * Applies a fixed feature profile by overwriting FunctionSwitch's shared statics in getFSContent:
 * DLNA push, backup, video and guest user on, and every other switch it writes off, including SSID
 * connect and WPS.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class ZHONGLIANFunctionSwitch implements FunctionSwitchInterface {
    public ZHONGLIANFunctionSwitch() {
    }

    /**
     * phone_about_link_url is not written here, so it keeps whatever value FunctionSwitch held
     * before this call, such as a link left by another profile.
     */
    @Override
    public void getFSContent() {
        FunctionSwitch.pp_function_switch = false;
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
        FunctionSwitch.support_showorset_5gapinfo = false;
        FunctionSwitch.support_get_battery_status = false;
        FunctionSwitch.support_can_remove_usb = false;
        FunctionSwitch.support_can_set_dlnapath = false;
        FunctionSwitch.support_guest_user = true;
        FunctionSwitch.camera_upload_switch = false;
    }

}
