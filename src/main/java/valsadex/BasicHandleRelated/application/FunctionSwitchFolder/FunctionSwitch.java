/*
 * Keeps the app's feature and capability flags as mutable public static fields that any code can
 * read, starting from the defaults declared here. setValue compares App_Vendor_Info with fixed
 * strings, builds the matching vendor class and calls its getFSContent. That method writes vendor
 * values straight into these same fields. Flags read before setValue runs hold the defaults, and a
 * vendor string that matches no branch leaves every default in place.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.AIGOFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ALLTELFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ASUSFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.EMTECFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.FILEHUB_PLUSFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.FunctionSwitchInterface;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.INTENSOFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.INTENSOFunctionSwitchPro;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.IOVSTFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.MACALLYFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.MEDIONFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ROITSFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.RRYFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.TRIPMATEFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.VERBATIMFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ZHONGLIANFunctionSwitch;

/**
 * App_Vendor_Info is a final compile-time constant, so the branch setValue takes is fixed when the
 * code is built. With "ASUS", only ASUSFunctionSwitch runs; switching profiles means changing that
 * constant to one of the exact strings tested in setValue.
 */
public class FunctionSwitch {
	// reset for every customer
	public final static String App_Vendor_Info = "ASUS";
		
	// Define the main page function switch 
	public static boolean pp_function_switch = false;
	/**
	 * These initial values hold only until setValue runs; ASUSFunctionSwitch, the profile the
	 * current constant selects, assigns every main-page flag, so none of these defaults survives
	 * that call.
	 */
	public static boolean qrcode_function_switch = true;
	public static boolean nfc_function_switch = true;
	public static boolean wps_function_switch = true;
	public static boolean chromecast_function_switch = true;
	public static boolean dlna_push_function_switch	= true;	
	public static boolean backup_function_switch		= true;
	public static boolean video_function_switch		= true;
	public static boolean connect_ssid_function_switch		= true;
	public static boolean dropbox_cloud_function_switch = false;
	public static boolean baidu_cloud_function_switch = false;
	
	// phone the global info for all activities
	public static boolean phone_port_land_switch = false;  // false mena that support land & port layout; true means only support port layout
	public static boolean support_get_battery_status = false;
	public static boolean support_can_remove_usb = false;
	/**
	 * Initial About link; IOVSTFunctionSwitch does not assign it, so under that profile this value
	 * is the one that stays.
	 */
	public static String phone_about_link_url = "http://www.google.com"; // About 连接指向
	public static String phone_prodouct_line_info = "";
	public static boolean support_can_set_dlnapath = true;
	public static  boolean support_showorset_5gapinfo = true;
	public static boolean support_guest_user = true;
	/**
	 * Worked example for the current "ASUS" constant: after setValue, wps_function_switch drops
	 * from true to false, support_get_battery_status rises from false to true, and
	 * support_can_set_dlnapath and camera_upload_switch drop from true to false.
	 */
	public static boolean camera_upload_switch = true;

	
	/**
	 * Uses String.equals, so matching is exact and case-sensitive ("Macally" and "zhonglian" must
	 * keep that casing). At most one branch runs, and each builds a throwaway instance whose only
	 * effect is what getFSContent writes. "INTENSO-GMBH" and "INTENSO" are separate exact matches,
	 * so their order does not change which one is chosen.
	 */
	public static void setValue() {
		if (App_Vendor_Info.equals("EMTEC")) {
			FunctionSwitchInterface fsImpl = new EMTECFunctionSwitch();
			fsImpl.getFSContent();
		} else if (App_Vendor_Info.equals("Macally")) {
			FunctionSwitchInterface fsImpl = new MACALLYFunctionSwitch();
			fsImpl.getFSContent();
		} else if(App_Vendor_Info.equals("ASUS")){
			FunctionSwitchInterface fsImpl = new ASUSFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("zhonglian")){
			FunctionSwitchInterface fsImpl = new ZHONGLIANFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("RAVPOWER")){
			// Several vendor strings map to classes with different names, such as "RAVPOWER" to
			// FILEHUB_PLUSFunctionSwitch and "Sview" to ROITSFunctionSwitch, so search by the
			// string rather than the class name when changing a profile.
			FunctionSwitchInterface fsImpl = new FILEHUB_PLUSFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("HooToo")){
			FunctionSwitchInterface fsImpl = new TRIPMATEFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("INTENSO-GMBH")){
			FunctionSwitchInterface fsImpl = new INTENSOFunctionSwitchPro();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("INTENSO")){
			FunctionSwitchInterface fsImpl = new INTENSOFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("AIGO")){
			FunctionSwitchInterface fsImpl = new AIGOFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("MEDION")){
			FunctionSwitchInterface fsImpl = new MEDIONFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("Sview")){
			FunctionSwitchInterface fsImpl = new ROITSFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("VERBATIM")){
			FunctionSwitchInterface fsImpl = new VERBATIMFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("IOVST")){
			FunctionSwitchInterface fsImpl = new IOVSTFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("YEYUN")){
			FunctionSwitchInterface fsImpl = new ALLTELFunctionSwitch();	
			fsImpl.getFSContent();	
		} else if(App_Vendor_Info.equals("IRECADATA")){
			FunctionSwitchInterface fsImpl = new RRYFunctionSwitch();	
			fsImpl.getFSContent();	
		}
	}
}
