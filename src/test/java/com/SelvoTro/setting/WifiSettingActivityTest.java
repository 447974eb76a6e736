/*
 * Drives the settings screen through its own widgets, from the home page's settings tile, and then
 * checks the values the app saved by reading StandinDisk's fields through reflection. Each test
 * opens the screen with openSettings or openWifiSettings and moves between pages with tapRow and
 * back. It waits with Phone.run before it reads any field or view. Every test changes the same
 * StandinDisk singleton and app-wide handles, so plainDisk runs before each test and restoreDisk
 * after it, putting back the values the tests expect to start from.
 */
package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.wd.jni.standin.StandinDisk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;

/**
 * The settings screen, opened from the home page's settings tile, against the stand-in disk:
 * each saved value is read back from the disk, by the app or from the disk's state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSettingActivityTest {

    @Before
    public void plainDisk() throws Exception {
        // the stand-in disk and the app's handles outlive a test: start each from plain settings
        setDisk("mAdminPwd", "");
        setDisk("mGuestPwd", "");
        setDisk("mGuestLocked", false);
        // The value 3 is the Wi-Fi mode every test starts with; only wiredStaticPppoeAnd3gAreSaved
        // sets 1 and 2.
        setDisk("mWifiMode", 3);
        DeviceWiFiManageHandle.getDeviceWiFiManageHandle().clearValue();
    }

    @After
    public void restoreDisk() throws Exception {
        // Resets the same fields as before a test, then puts back what individual tests change:
        // the access point, host name, firmware versions, LAN address and mask, WAN mode, and the
        // joined networks.
        plainDisk();
        com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo w = wifi();
        w.setSSID("WiFiDisk");
        w.setSecurity(0);
        w.setPasswd("");
        w.setMode(4);
        w.setChannel(0);
        setDisk("mHostName", "WiFiDisk");
        setDisk("mNewFirmware", "1.0.0");
        setDisk("mLocalFirmware", "1.0.0");
        Object lan = disk("mLan");
        field(lan, "mIP").set(lan, disk("mIP"));
        field(lan, "mMask").set(lan, "255.255.255.0");
        Object wan = disk("mWan");
        field(wan, "mMode").set(wan, 1);
        // Empties the known access points and blanks the link, which the join tests fill.
        forgetUplinks();
    }

    // ---- jobs ----

    @Test
    public void navigatesPushBackHomeAndLogsOut() throws Exception {
        Activity s = openSettings();
        TextView title = (TextView) s.findViewById(R.id.title_right);
        assertEquals("Settings", title.getText().toString());
        tapRow(s, "Disk Configuration");
        tapRow(s, "System Settings");
        // The same title view is reused as pages change, so one reference is read again after each
        // move.
        assertEquals("System Settings", title.getText().toString());
        // Back goes one page up, from System Settings to Disk Configuration, whose list again
        // shows its LAN Settings row.
        s.findViewById(R.id.btn_back_right).performClick();
        Phone.run(300);
        assertEquals("Disk Configuration", title.getText().toString());
        assertTrue(Phone.texts(s).contains("LAN Settings"));
        // nothing changed: home leaves at once
        s.findViewById(R.id.btn_home_right).performClick();
        Phone.run(300);
        assertTrue(s.isFinishing());

        s = openSettings();
        tapRow(s, "Log Out");
        assertTrue(s.isFinishing());
        // A null session user means Log Out ended the session on the disk, not only closed the
        // screen.
        assertEquals(null, sessionUser());
    }

    @Test
    public void leavingAfterAWifiChangeAsksAndRestartsTheDisk() throws Exception {
        Activity s = openWifiSettings();
        tapRow(s, "SSID");
        edit(s, R.id.ws_modify_ll_modifyet, "MyDisk2");
        s.findViewById(R.id.ws_modify_ll02_okbtn).performClick();
        // The SSID is saved as soon as OK is tapped, before the screen is left, so the disk
        // already holds MyDisk2 here.
        Phone.run(1500);
        assertTrue(Phone.texts(s).contains("MyDisk2"));
        assertEquals("MyDisk2", wifi().getSSID());

        s.findViewById(R.id.btn_home_right).performClick();
        Phone.run(500);
        // Unlike the unchanged case in navigatesPushBackHomeAndLogsOut, home does not leave at
        // once after a change; the restart dialog has to be confirmed first.
        assertFalse("the restart dialog holds the screen", s.isFinishing());
        dialog().findViewById(R.id.ws_wifirestart_btnll_okbtn).performClick();
        // Phone.runUntil polls for up to 5000 before this assertion fails, because the restart and
        // the screen closing are not immediate.
        assertTrue(Phone.runUntil(5000, s::isFinishing));
        // the disk applied the new access point: it restarted and ended the session
        assertEquals(null, sessionUser());
    }

    @Test
    public void guestAccessTurnsOffAndOn() throws Exception {
        Activity s = openSettings();
        // The switch shows on while mGuestLocked is false, so each tap flips the disk flag and the
        // picture opposite ways.
        assertEquals(false, disk("mGuestLocked"));
        assertEquals(R.drawable.draw_switch_on, guestSwitch(s));
        // findViewById returns the first on/off icon inside the second list, so this taps the same
        // switch that guestSwitch reads.
        s.findViewById(R.id.ws_main_twoll_lv).findViewById(R.id.ws_list_item_onoffiv).performClick();
        Phone.run(1500);
        assertEquals(true, disk("mGuestLocked"));
        assertEquals(R.drawable.draw_switch_off, guestSwitch(s));
        s.findViewById(R.id.ws_main_twoll_lv).findViewById(R.id.ws_list_item_onoffiv).performClick();
        Phone.run(1500);
        assertEquals(false, disk("mGuestLocked"));
        assertEquals(R.drawable.draw_switch_on, guestSwitch(s));
    }

    static int guestSwitch(Activity s) {
        ImageView v = (ImageView) s.findViewById(R.id.ws_main_twoll_lv).findViewById(R.id.ws_list_item_onoffiv);
        // The image is compared by the drawable resource it was created from, which Robolectric's
        // shadow records; equal pictures loaded from different resources would not match.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cacheSizeClearLanguageAndAbout() throws Exception {
        Activity s = openSettings();
        tapRow(s, "Cache");
        tapRow(s, "2G");
        // The cache size is read back from CacheSetHandle, not from the disk.
        assertEquals("2G", CacheSetHandle.getInstance(s).getSetCache());
        s.findViewById(R.id.setting_cache_button).performClick();
        Phone.run(1500);
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        back(s);

        tapRow(s, "About");
        // restoreDisk sets both firmware fields to 1.0.0, so About should show that text.
        assertTrue(Phone.texts(s).contains("1.0.0"));
        assertFillsContent(s, R.id.ws_about_infoll_companyll_companytitletv);
        back(s);

        tapRow(s, "Language");
        tapRow(s, "Deutsch");
        back(s);
        List<String> texts = Phone.texts(s);
        // After switching to Deutsch, rows are found by their German text, so the way back goes
        // through the Sprache row.
        assertTrue(texts.toString(), texts.contains("Abmelden") && texts.contains("Sprache"));
        tapRow(s, "Sprache");
        tapRow(s, "English");
        back(s);
        // The test ends with English row texts showing again.
        assertTrue(Phone.texts(s).contains("Log Out"));
    }

    @Test
    public void apSecurityModeAndChannelAreSaved() throws Exception {
        Activity s = openWifiSettings();
        tapRow(s, "Security");
        tapRow(s, "WPA2-PSK");
        edit(s, R.id.ws_security_pw_enteret, "short");
        s.findViewById(R.id.ws_security_okll_okbtn).performClick();
        Phone.run(500);
        // An 8-to-63-character rule is shown for the five-character "short", and the security
        // value stays at the 0 that restoreDisk sets.
        assertTrue(dialogTexts().contains("The password must be 8 to 63 characters."));
        dialog().dismiss();
        assertEquals(0, wifi().getSecurity());
        edit(s, R.id.ws_security_pw_enteret, "longenough1");
        s.findViewById(R.id.ws_security_okll_okbtn).performClick();
        Phone.run(1500);
        // The expected 3 is the value the app saves for WPA2-PSK; it is checked only as a number.
        assertEquals(3, wifi().getSecurity());
        assertEquals("longenough1", wifi().getPasswd());

        tapRow(s, "Mode");
        tapRow(s, "54Mbps(802.11g)");
        s.findViewById(R.id.ws_main_okll_okbtn).performClick();
        Phone.run(1500);
        // The mode row takes effect only through the page's OK button; picking 54Mbps(802.11g)
        // alone would leave the value 4 from restoreDisk.
        assertEquals(2, wifi().getMode());

        tapRow(s, "Channel");
        // An extra wait is made before row "6" is looked for.
        Phone.run(1000);
        tapRow(s, "6");
        s.findViewById(R.id.ws_main_okll_okbtn).performClick();
        Phone.run(1500);
        assertEquals(6, wifi().getChannel());
        assertTrue(Phone.texts(s).contains("6"));
    }

    @Test
    public void lanIpAndMaskAreSavedAndABadIpIsRefused() throws Exception {
        Activity s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "LAN Settings");
        tapRow(s, "IP address");
        edit(s, R.id.ws_modify_ll_modifyet, "300.1.1.1");
        s.findViewById(R.id.ws_modify_ll02_okbtn).performClick();
        Phone.run(500);
        assertTrue(dialogTexts().contains("The IP address is not valid."));
        dialog().dismiss();
        edit(s, R.id.ws_modify_ll_modifyet, "10.10.0.1");
        s.findViewById(R.id.ws_modify_ll02_okbtn).performClick();
        Phone.run(1500);
        assertTrue(Phone.texts(s).contains("10.10.0.1"));
        tapRow(s, "Subnet mask");
        edit(s, R.id.ws_modify_ll_modifyet, "255.255.0.0");
        s.findViewById(R.id.ws_modify_ll02_okbtn).performClick();
        Phone.run(1500);
        assertTrue(Phone.texts(s).contains("255.255.0.0"));
        Object lan = disk("mLan");
        // Only the IP is read back from the disk's mLan; the mask is checked on screen only.
        assertEquals("10.10.0.1", field(lan, "mIP").get(lan));
    }

    @Test
    public void joinsAListedNetworkWithItsPasswordThenSetsItsIpStatic() throws Exception {
        Activity s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "Internet Settings");
        List<String> texts = Phone.texts(s);
        // The network list must show both HomeNet and CafeFree before one is tapped.
        assertTrue(texts.toString(), texts.contains("HomeNet") && texts.contains("CafeFree"));
        tapRow(s, "HomeNet");
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.ws_wifipwinput_inputll_pwet)).setText("pw12345");
        d.findViewById(R.id.ws_wifipwinput_buttonll_okbtn).performClick();
        Phone.run(2000);
        // The SSID and password are stored as the link at once; the restart dialog on leaving is
        // what applies them.
        assertEquals("HomeNet", link().getSSID());
        assertEquals("pw12345", link().getPasswd());

        // leaving applies the join
        s.findViewById(R.id.btn_home_right).performClick();
        Phone.run(500);
        assertFalse(s.isFinishing());
        dialog().findViewById(R.id.ws_wifirestart_btnll_okbtn).performClick();
        assertTrue(Phone.runUntil(5000, s::isFinishing));

        s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "Internet Settings");
        View row = find(s.getWindow().getDecorView(), "HomeNet");
        // The HomeNet text sits inside its row; climbing parents until one holds the arrows view
        // finds the row, whose arrow opens that network's IP page instead of the password dialog.
        while (row.findViewById(R.id.ws_listaplist_item_arrowsll) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ws_listaplist_item_arrowsll).performClick();
        Phone.run(1000);
        assertEquals("HomeNet", ((TextView) s.findViewById(R.id.title_right)).getText().toString());
        assertFillsContent(s, R.id.asus_wifi_ipset_inputlayout1);
        s.findViewById(R.id.asus_wifiipset_infoll02_staticbtn).performClick();
        // The five values go, in order, to the five input rows; the last is left empty, so an
        // empty fifth field has to be accepted.
        String[] values = { "192.168.5.20", "255.255.255.0", "192.168.5.1", "8.8.8.8", "" };
        int[] rows = { R.id.asus_wifi_ipset_inputlayout1, R.id.asus_wifi_ipset_inputlayout2,
                R.id.asus_wifi_ipset_inputlayout3, R.id.asus_wifi_ipset_inputlayout4, R.id.asus_wifi_ipset_inputlayout5 };
        for (int i = 0; i < rows.length; i++) {
            ((EditText) s.findViewById(rows[i]).findViewById(R.id.asus_confnet_info_edt)).setText(values[i]);
        }
        s.findViewById(R.id.asus_confnet_infoll02_okbtn).performClick();
        Phone.run(2000);
        com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo ap = knownAp("HomeNet");
        // Static setup is saved on the known access point, where DHCP status becomes 0, while the
        // gateway shows on the link.
        assertEquals(0, ap.getDhcpStatus());
        assertEquals("192.168.5.20", ap.getWanIP().getIP());
        assertEquals("192.168.5.1", link().getGateWay());
    }

    @Test
    public void joinsAHiddenNetwork() throws Exception {
        Activity s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "Internet Settings");
        // On Internet Settings this OK button opens the page for a network that is not listed,
        // titled Other Network.
        s.findViewById(R.id.ws_main_okll_okbtn).performClick();
        Phone.run(1500);
        assertEquals("Other Network", ((TextView) s.findViewById(R.id.title_right)).getText().toString());
        edit(s, R.id.ws_input_ssid_first_ssid_et, "Hidden1");
        s.findViewById(R.id.ws_input_ssid_save_btn).performClick();
        Phone.run(2000);
        assertEquals("Hidden1", link().getSSID());
    }

    @Test
    public void wiredStaticPppoeAnd3gAreSaved() throws Exception {
        // Wi-Fi mode 1 makes Internet Settings list the PPPoE and Static IP rows used below.
        setDisk("mWifiMode", 1);
        Activity s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "Internet Settings");
        tapRow(s, "PPPoE");
        s.findViewById(R.id.ws_confnet_infoll02_okbtn).performClick();
        Phone.run(500);
        // OK with an empty PPPoE form is refused with a dialog, so nothing is saved.
        assertTrue(dialogTexts().contains("Enter the user name and password."));
        dialog().dismiss();
        back(s);
        tapRow(s, "Static IP");
        String[] values = { "10.1.1.5", "255.255.255.0", "10.1.1.1", "1.1.1.1", "" };
        int[] ets = { R.id.ws_confnet_infoll_firstet, R.id.ws_confnet_infoll_secondet, R.id.ws_confnet_infoll_thridet,
                R.id.ws_confnet_infoll_fourthet, R.id.ws_confnet_infoll_fifthet };
        for (int i = 0; i < ets.length; i++) {
            edit(s, ets[i], values[i]);
        }
        s.findViewById(R.id.ws_confnet_infoll02_okbtn).performClick();
        Phone.run(2000);
        com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo wan =
                (com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo) disk("mWan");
        // After the static setup, the WAN mode is 0, the value restoreDisk changes back to 1.
        assertEquals(0, wan.getMode());
        assertEquals("10.1.1.5", wan.getWanIP().getIP());

        setDisk("mWifiMode", 2);
        s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "Internet Settings");
        // The 3G/4G text is looked for only inside the second list, because find returns the first
        // visible match in the whole window.
        tapRow(s, s.findViewById(R.id.ws_main_twoll_lv), "3G/4G");
        edit(s, R.id.ws_confnet_infoll_firstet, "internet.apn");
        s.findViewById(R.id.ws_confnet_infoll02_okbtn).performClick();
        Phone.run(2000);
        com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G g =
                (com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G) disk("mWan3g");
        assertEquals("internet.apn", g.getApn());
    }

    @Test
    public void passwordHostNameDiskInfoAndFirmwareUpgrade() throws Exception {
        Activity s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "System Settings");
        // The row count is taken before the password change and compared after the save.
        int rows = ((ListView) s.findViewById(R.id.ws_main_onell_lv)).getCount();

        tapRow(s, "User");
        edit(s, R.id.ws_user_info_ll_ll_pwll_etll_pwet, "abc");
        edit(s, R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "abc");
        s.findViewById(R.id.ws_user_info_ll_btnll_okbtn).performClick();
        Phone.run(500);
        // "abc" is under five characters, so it is refused whether or not the two fields match.
        assertTrue(dialogTexts().contains("The password must be 5 to 32 letters or digits."));
        dialog().dismiss();
        edit(s, R.id.ws_user_info_ll_ll_pwll_etll_pwet, "secret1");
        edit(s, R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "secret1");
        s.findViewById(R.id.ws_user_info_ll_btnll_okbtn).performClick();
        Phone.run(1500);
        assertEquals("secret1", disk("mAdminPwd"));
        // back on System Settings after the save: each row is listed once
        assertEquals(rows, ((ListView) s.findViewById(R.id.ws_main_onell_lv)).getCount());

        tapRow(s, "Host Name");
        edit(s, R.id.ws_modify_ll_modifyet, "x");
        s.findViewById(R.id.ws_modify_ll02_okbtn).performClick();
        Phone.run(500);
        // A one-letter host name is refused.
        assertTrue(dialogTexts().contains("The host name is not valid."));
        dialog().dismiss();
        edit(s, R.id.ws_modify_ll_modifyet, "Disk2");
        s.findViewById(R.id.ws_modify_ll02_okbtn).performClick();
        Phone.run(1500);
        assertEquals("Disk2", disk("mHostName"));
        tapRow(s, "Host Name");
        // Opening Host Name again shows the saved name, so the edit page is filled from the new
        // value.
        assertEquals("Disk2", ((EditText) s.findViewById(R.id.ws_modify_ll_modifyet)).getText().toString());
        back(s);

        tapRow(s, "Disk Information");
        Phone.run(1000);
        ViewGroup parts = (ViewGroup) s.findViewById(R.id.ws_disk_infoll);
        // The disk information page must add at least one child view.
        assertTrue(parts.getChildCount() > 0);
        back(s);

        // With a newer version than the local 1.0.0, Firmware Update offers the upgrade; OK copies
        // 2.0.0 into mLocalFirmware.
        setDisk("mNewFirmware", "2.0.0");
        tapRow(s, "Firmware Update");
        Phone.run(1000);
        assertTrue(Phone.texts(s).toString(), Phone.texts(s).contains("A new firmware version is available. Update now?"));
        s.findViewById(R.id.ws_upgrade_ll02_okbtn).performClick();
        Phone.run(1500);
        assertEquals("2.0.0", disk("mLocalFirmware"));
    }

    // ---- support ----

    static Activity openSettings() {
        // Phone.homeOnline gives the home page; the settings screen is whatever it started last
        // after the tile tap, and it must be a WifiSettingActivity.
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_settings_ll).performClick();
        Phone.run(200);
        Activity s = Phone.follow(home);
        assertTrue(s instanceof WifiSettingActivity);
        Phone.run(800);
        return s;
    }

    static Activity openWifiSettings() {
        Activity s = openSettings();
        tapRow(s, "Disk Configuration");
        tapRow(s, "WiFi Settings");
        return s;
    }

    static void back(Activity s) {
        // The app's own back button is used, not the system back key.
        s.findViewById(R.id.btn_back_right).performClick();
        Phone.run(500);
    }

    /** The page that holds the view is as wide as the content area it is shown in. */
    static void assertFillsContent(Activity s, int id) {
        // The view must sit inside a CenterView. If it does not, the climb reaches the decor view,
        // whose parent is not a View, and the cast fails.
        View page = s.findViewById(id);
        while (!(page instanceof CenterView)) {
            page = (View) page.getParent();
        }
        assertEquals(((View) page.getParent()).getWidth(), page.getWidth());
    }

    static void edit(Activity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity a, String text) {
        // The whole window is searched, dialogs excepted, since they have their own windows.
        tapRow(a, a.getWindow().getDecorView(), text);
    }

    static void tapRow(Activity a, View root, String text) {
        Phone.run(200);
        // The first pause lets the page finish drawing before its text is looked for.
        View v = find(root, text);
        assertNotNull("row " + text + " in " + Phone.texts(a), v);
        View row = v;
        // Climbs from the matching text view to the ListView's direct child, for example a
        // TextView inside a row layout gives that layout. A text that is not inside a ListView
        // climbs to the root and fails on the cast.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView lv = (ListView) row.getParent();
        int pos = lv.getPositionForView(row);
        // performItemClick calls the list's item click listener with the row's position and id, as
        // a real tap would.
        lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
        Phone.run(800);
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so rows on hidden pages
        // are never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares only the characters, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth first, in child order: the first visible match wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must exist and still be showing; one that was already dismissed fails
        // here.
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        // Unlike find, hidden views are collected too; only empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }


    // ---- the stand-in disk's state ----

    static Object settings() throws Exception {
        // The settings object is read again on every call.
        return field(StandinDisk.getInstance(), "mSettings").get(StandinDisk.getInstance());
    }

    static Field field(Object o, String name) throws Exception {
        // Walks up from the object's class, so a private field declared in a superclass is found
        // too; the first class that declares the name wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        // Thrown only when no class up to Object declares the name, which disk and setDisk use to
        // fall back to the settings object.
        throw new NoSuchFieldException(name);
    }

    /** A field of the stand-in disk or of its settings. */
    static Object disk(String name) throws Exception {
        Object d = StandinDisk.getInstance();
        try {
            // A name declared on StandinDisk itself is used there even if the settings object has
            // one too.
            return field(d, name).get(d);
        } catch (NoSuchFieldException e) {
            return field(settings(), name).get(settings());
        }
    }

    static void setDisk(String name, Object value) throws Exception {
        Object d = StandinDisk.getInstance();
        try {
            field(d, name).set(d, value);
        } catch (NoSuchFieldException e) {
            field(settings(), name).set(settings(), value);
        }
    }

    static com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo wifi() throws Exception {
        return (com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo) disk("mWifi");
    }


    static com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo link() throws Exception {
        return (com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo) disk("mLink");
    }

    @SuppressWarnings("unchecked")
    static com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo knownAp(String ssid) throws Exception {
        // Returns the first known access point whose SSID matches; a network the disk does not
        // know fails the test.
        for (Object o : (List<Object>) disk("mKnownAps")) {
            com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo ap = (com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo) o;
            if (ssid.equals(ap.getWifiInfo().getSSID())) {
                return ap;
            }
        }
        throw new AssertionError("the disk does not know " + ssid);
    }

    @SuppressWarnings("unchecked")
    static void forgetUplinks() throws Exception {
        ((List<Object>) disk("mKnownAps")).clear();
        link().setSSID("");
        link().setPasswd("");
    }

    static String sessionUser() throws Exception {
        return (String) disk("mSessionUser");
    }
}
