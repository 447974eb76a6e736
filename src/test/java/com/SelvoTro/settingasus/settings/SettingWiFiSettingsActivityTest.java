/*
 * Drives the disk's Wi-Fi settings screen through the side menu under Robolectric, and checks both
 * what the screen shows and what the disk reports through SideMenu.disk. Every test enters through
 * openWifi. The helpers edit, content, pick and pickSecurity reach rows by their view ids and
 * click list entries by title. Each test first reads the disk's current values and picks new ones
 * chosen to differ from them. After a save it opens the screen again, so the stored values must
 * come back both from the disk and on screen.
 */
package com.SelvoTro.settingasus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.SideMenu;
import com.SelvoTro.settingasus.settings.wifisettings.SettingWiFiSet_IpAddress_Activity;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

/** Wi-Fi settings of the disk: SSID, hiding it, security and password, channel, region and LAN IP. */
@RunWith(RobolectricTestRunner.class)
public class SettingWiFiSettingsActivityTest {

    /**
     * Opens the drive settings screen from the side menu, taps its Wi-Fi row and returns the
     * activity that tap started, failing unless it is a SettingWiFiSettingsActivity.
     */
    static Activity openWifi() {
        Activity drive = SideMenu.open(R.id.settings_layout);
        drive.findViewById(R.id.asus_setting_wifiset_item).performClick();
        Activity wifi = SideMenu.follow(drive);
        assertTrue(wifi instanceof SettingWiFiSettingsActivity);
        return wifi;
    }

    /**
     * Every settings row holds the same item layout, so the row id picks the row and
     * asus_wifiap_item_edt then finds that row's editable field.
     */
    private static EditText edit(Activity a, int row) {
        return a.findViewById(row).findViewById(R.id.asus_wifiap_item_edt);
    }

    /**
     * Reads the text a row shows, such as the picked security, channel or IP, from the
     * asus_setting_item_showcontent_tv view inside that row.
     */
    private static String content(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.asus_setting_item_showcontent_tv)).getText().toString();
    }

    /** Clicks the row of a choice list whose title is the given text. */
    private static void pick(ListView list, String title) {
        // Walks the adapter's items rather than the row views, so entries scrolled off screen are
        // found too; the first WSChooseBean with a matching title is clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((WSChooseBean) list.getItemAtPosition(i)).getWSChTitle())) {
                // No row view is passed, only the position and an id equal to it; the short run
                // afterwards lets the choice land before the caller checks it.
                list.performItemClick(null, i, i);
                Phone.run(300);
                return;
            }
        }
        // A title that is not in the list fails the test with that title named, instead of
        // clicking nothing and failing later on an unrelated value.
        throw new AssertionError("no row " + title);
    }

    private static void pickSecurity(Activity wifi, String title) {
        wifi.findViewById(R.id.asus_wifi_settings_securityset_ll).performClick();
        // The security row opens a dialog rather than a screen, so its list is searched for inside
        // the latest dialog's window.
        pick(SideMenu.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), title);
    }

    @Test
    public void savesSsidHiddenSecurityChannelAndIpTogether() {
        Activity wifi = openWifi();
        // SideMenu.disk(2203, null) returns the disk's WifiInfo and SideMenu.disk(2205, null) its
        // WifiLanIP; the screen's first values must match them.
        WifiInfo before = SideMenu.disk(2203, null);
        WifiLanIP lan = SideMenu.disk(2205, null);
        assertEquals(before.getSSID(), edit(wifi, R.id.asus_wifi_settings_ssidnameset_ll).getText().toString());
        assertEquals(lan.getIP(), content(wifi, R.id.asus_wifi_settings_ipaddressset_ll));

        // The new SSID depends only on the old one's length: an SSID of 7 characters gives 7 % 7 =
        // 0 and so "Disk 0".
        String ssid = "Disk " + (before.getSSID().length() % 7);
        edit(wifi, R.id.asus_wifi_settings_ssidnameset_ll).setText(ssid);
        // The hide check is clicked once, which flips it, so the expected flag is the opposite of
        // the disk's: 1 becomes 0, anything else becomes 1.
        int hide = before.getHideSsid() == 1 ? 0 : 1;
        wifi.findViewById(R.id.asus_wifi_setting_bangwidth_check).performClick();
        pickSecurity(wifi, "WPA-PSK");
        assertTrue(wifi.findViewById(R.id.asus_wifi_settings_pwdset_ll).isShown());
        // the typed password stays through another security pick and the choice screens below
        edit(wifi, R.id.asus_wifi_settings_pwdset_ll).setText("pass 1234");
        pickSecurity(wifi, "WPA2-PSK");
        assertEquals("pass 1234", edit(wifi, R.id.asus_wifi_settings_pwdset_ll).getText().toString());

        wifi.findViewById(R.id.asus_wifi_settings_channelset_ll).performClick();
        Activity channels = SideMenu.follow(wifi);
        // Channel 6 is swapped for 5 and any other channel for 6, so the picked channel never
        // equals the current one.
        String channel = before.getChannel() == 6 ? "5" : "6";
        pick((ListView) channels.findViewById(R.id.asus_wifisetting_channelcontent_list), channel);
        SideMenu.back(channels);
        assertEquals(channel, content(wifi, R.id.asus_wifi_settings_channelset_ll));

        wifi.findViewById(R.id.asus_wifi_settings_ipaddressset_ll).performClick();
        Activity ips = SideMenu.follow(wifi);
        assertTrue(ips instanceof SettingWiFiSet_IpAddress_Activity);
        String ip = "192.168.96.98".equals(lan.getIP()) ? "172.17.196.198" : "192.168.96.98";
        pick((ListView) ips.findViewById(R.id.asus_setting_wifi_ipaddress_list), ip);
        SideMenu.back(ips);
        assertEquals(ip, content(wifi, R.id.asus_wifi_settings_ipaddressset_ll));

        // Save asks for confirmation; after OK the screen must finish with result code 66 within
        // the wait.
        wifi.findViewById(R.id.asus_wifi_settings_save_btn).performClick();
        SideMenu.okOnLastDialog();
        Phone.run(1500);
        assertTrue(wifi.isFinishing());
        assertEquals(66, shadowOf(wifi).getResultCode());

        // the disk restarted its Wi-Fi; logged in again, the screen shows what was saved
        wifi = openWifi();
        WifiInfo after = SideMenu.disk(2203, null);
        assertEquals(ssid, after.getSSID());
        assertEquals(hide, after.getHideSsid());
        // 3 is the value the disk reports once WPA2-PSK, the last security picked, has been saved.
        assertEquals(3, after.getSecurity());
        assertEquals(channel, String.valueOf(after.getChannel()));
        assertEquals(ip, ((WifiLanIP) SideMenu.disk(2205, null)).getIP());
        assertEquals(ssid, edit(wifi, R.id.asus_wifi_settings_ssidnameset_ll).getText().toString());
        assertEquals("pass 1234", edit(wifi, R.id.asus_wifi_settings_pwdset_ll).getText().toString());
        assertEquals("WPA2-PSK", content(wifi, R.id.asus_wifi_settings_securityset_ll));
        assertEquals(channel, content(wifi, R.id.asus_wifi_settings_channelset_ll));
        assertEquals(ip, content(wifi, R.id.asus_wifi_settings_ipaddressset_ll));
        // The check's selected state mirrors the stored flag: selected exactly when the flag is 1.
        assertEquals(hide == 1, wifi.findViewById(R.id.asus_wifi_setting_bangwidth_check).isSelected());
    }

    @Test
    public void aSaveThatLeavesHideAloneKeepsTheSsidHidden() {
        // The SetWifiInfo is built from the disk's current WifiInfo, given hide flag 1 and sent
        // with SideMenu.disk(2204, ...) before the screen opens, so the screen starts with the
        // SSID hidden.
        SetWifiInfo hidden = new SetWifiInfo(SideMenu.disk(2203, null));
        hidden.setIsHideSSID(1);
        SideMenu.disk(2204, hidden);
        Activity wifi = openWifi();
        assertTrue(wifi.findViewById(R.id.asus_wifi_setting_bangwidth_check).isSelected());
        wifi.findViewById(R.id.asus_wifi_settings_channelset_ll).performClick();
        Activity channels = SideMenu.follow(wifi);
        String channel = ((WifiInfo) SideMenu.disk(2203, null)).getChannel() == 6 ? "5" : "6";
        pick((ListView) channels.findViewById(R.id.asus_wifisetting_channelcontent_list), channel);
        SideMenu.back(channels);
        wifi.findViewById(R.id.asus_wifi_settings_save_btn).performClick();
        SideMenu.okOnLastDialog();
        Phone.run(1500);
        assertTrue(wifi.isFinishing());

        wifi = openWifi();
        WifiInfo after = SideMenu.disk(2203, null);
        assertEquals(channel, String.valueOf(after.getChannel()));
        // The flag stays 1 although the save came from a screen where the check was never clicked.
        assertEquals(1, after.getHideSsid());
        assertTrue(wifi.findViewById(R.id.asus_wifi_setting_bangwidth_check).isSelected());
    }

    @Test
    public void regionChangesTheChannelsOffered() {
        Activity wifi = openWifi();
        wifi.findViewById(R.id.asus_wifi_settings_channelset_ll).performClick();
        Activity channels = SideMenu.follow(wifi);
        // The other region is JP unless the disk already reports JP, in which case it is US.
        String region = ((ChannelRegionInfo) SideMenu.disk(2208, new GetChannelRegion("", 0, 0))).getCountry();
        String other = "JP".equals(region) ? "US" : "JP";
        // The region row opens its own screen; after picking and saving there, that screen must
        // finish within the wait.
        channels.findViewById(R.id.asus_wifisetting_channelset_showcurRegion_ll).performClick();
        Activity regions = SideMenu.follow(channels);
        pick((ListView) regions.findViewById(R.id.asus_setting__channel_region_list), other);
        regions.findViewById(R.id.asus_setting__channel_region_save_tv).performClick();
        Phone.run(1500);
        assertTrue(regions.isFinishing());
        SideMenu.back(regions);
        assertEquals(other, ((ChannelRegionInfo) SideMenu.disk(2208, new GetChannelRegion("", 0, 0))).getCountry());
        ListView list = channels.findViewById(R.id.asus_wifisetting_channelcontent_list);
        // Japan allows channel 14, the US only up to 11
        boolean has14 = false;
        // The |= gathers whether any entry in the whole list has value 14, not just the last one.
        for (int i = 0; i < list.getCount(); i++) {
            has14 |= ((WSChooseBean) list.getItemAtPosition(i)).getWSChValue() == 14;
        }
        assertEquals("JP".equals(other), has14);
    }

    @Test
    public void saveRefusesBadSsidOrPasswordAndLeavesUnchangedSettingsAlone() {
        Activity wifi = openWifi();
        WifiInfo before = SideMenu.disk(2203, null);
        // The same SSID format message is expected for all three bad names: only spaces, 33
        // characters, and one containing '#'.
        String ssidError = Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format, wifi);
        for (String bad : new String[] { "  ", "a23456789012345678901234567890123", "disk#1" }) {
            edit(wifi, R.id.asus_wifi_settings_ssidnameset_ll).setText(bad);
            // Resetting the shadow dialogs first means a null latest dialog below proves this
            // click opened no confirm dialog.
            ShadowDialog.reset();
            wifi.findViewById(R.id.asus_wifi_settings_save_btn).performClick();
            assertEquals(bad, ssidError, ShadowToast.getTextOfLatestToast());
            assertFalse(wifi.isFinishing());
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
        edit(wifi, R.id.asus_wifi_settings_ssidnameset_ll).setText(before.getSSID());
        pickSecurity(wifi, "WPA-PSK");
        // Passwords of 7 and of 64 characters are both refused with a toast of the security label
        // text, and the screen stays open.
        for (String bad : new String[] { "short12", "a234567890123456789012345678901234567890123456789012345678901234" }) {
            edit(wifi, R.id.asus_wifi_settings_pwdset_ll).setText(bad);
            wifi.findViewById(R.id.asus_wifi_settings_save_btn).performClick();
            assertEquals(Strings.getString(R.string.Settings_Label_WiFi_Security, wifi), ShadowToast.getTextOfLatestToast());
            assertFalse(wifi.isFinishing());
        }
        // back to what the disk has: Save only closes the screen
        SideMenu.back(wifi);
        wifi = openWifi();
        // With nothing changed, Save closes the screen with no confirm dialog and without result
        // code 66, and the disk keeps its SSID and security.
        ShadowDialog.reset();
        wifi.findViewById(R.id.asus_wifi_settings_save_btn).performClick();
        Phone.run(500);
        assertTrue(wifi.isFinishing());
        assertNotEquals(66, shadowOf(wifi).getResultCode());
        assertEquals(null, ShadowDialog.getLatestDialog());
        WifiInfo after = SideMenu.disk(2203, null);
        assertEquals(before.getSSID(), after.getSSID());
        assertEquals(before.getSecurity(), after.getSecurity());
    }
}
