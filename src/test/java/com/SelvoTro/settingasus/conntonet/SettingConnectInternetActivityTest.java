/*
 * Tests the Connect to internet screen, opened from the home page's side menu, against the disk's
 * answers read through SideMenu.disk. Each test first calls uplinkOnAndFree, so it starts with the
 * uplink on and no network joined, whatever the disk held before. The row, ap and tap helpers find
 * a network in the screen's ListView by SSID. link and command 2243 read what the disk holds for
 * the joined network and for the uplink. SideMenu.follow and SideMenu.back chain the screens and
 * hand each result back to the caller's onActivityResult.
 */
package com.SelvoTro.settingasus.conntonet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.settingasus.SideMenu;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;

/** Connect to internet: the disk's uplink switch, its network list, joining and forgetting. */
@RunWith(RobolectricTestRunner.class)
public class SettingConnectInternetActivityTest {

    /**
     * Asserts the screen's type, so callers can treat the result as the connect screen without
     * checking it again.
     */
    static Activity openConnect() {
        Activity connect = SideMenu.open(R.id.connect_layout);
        assertTrue(connect instanceof SettingConnectInternetActivity);
        return connect;
    }

    /** The list position of the network, -1 if not listed. */
    private static int row(Activity connect, String ssid) {
        // Walks every adapter position. An item that is not a WSApInfoBean, or that lacks its ap
        // or wifi info, throws instead of being skipped.
        ListView list = connect.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (ssid.equals(((WSApInfoBean) list.getItemAtPosition(i)).getApInfo().getWifiInfo().getSSID())) {
                return i;
            }
        }
        return -1;
    }

    private static ApInfo ap(Activity connect, String ssid) {
        int i = row(connect, ssid);
        // Reads the item from the list on each call rather than keeping it, so the answer matches
        // the list as it stands after any refresh.
        return i < 0 ? null : ((WSApInfoBean) ((ListView) connect.findViewById(R.id.list)).getItemAtPosition(i)).getApInfo();
    }

    private static void tap(Activity connect, String ssid) {
        ListView list = connect.findViewById(R.id.list);
        int i = row(connect, ssid);
        // performItemClick reaches the list's item-click listener with a null view, so the
        // behaviour checked here must come from the position alone.
        list.performItemClick(null, i, i);
        Phone.run(300);
    }

    /**
     * The answer to 2235 is cast to LinkSSIDInfo. An empty SSID means nothing is joined, as the
     * first test asserts after forgetting a network.
     */
    private static LinkSSIDInfo link() {
        return SideMenu.disk(2235, null);
    }

    /** Makes sure the uplink is on and the disk has joined no network. */
    private static void uplinkOnAndFree(Activity connect) {
        // An InternetEnable of 0 means the uplink is off, as the switch test confirms. One click
        // turns it on, and the 2000 ms run lets the change reach the disk.
        if (((InternetStatus) SideMenu.disk(2243, null)).getInternetEnable() == 0) {
            connect.findViewById(R.id.ctn_con_iv).performClick();
            Phone.run(2000);
        }
        String linked = link().getSSID();
        // Tapping the joined network opens a dialog whose OK forgets it, the same path the first
        // test checks. Both a null and an empty SSID count as nothing joined.
        if (linked != null && !linked.isEmpty()) {
            tap(connect, linked);
            SideMenu.okOnLastDialog();
            Phone.run(1500);
        }
    }

    @Test
    public void joinsANetworkWithItsPasswordAndForgetsIt() {
        Activity connect = openConnect();
        uplinkOnAndFree(connect);
        assertTrue("the nearby networks are listed", row(connect, "HomeNet") >= 0 && row(connect, "CafeFree") >= 0);
        // getDefault is 0 for a network that is not joined and 1 for the joined one, as the later
        // assertions show.
        assertEquals(0, ap(connect, "HomeNet").getDefault());

        tap(connect, "HomeNet");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.ws_wifipwinput_inputll_pwet)).setText("homepass1");
        ask.findViewById(R.id.ws_wifipwinput_buttonll_okbtn).performClick();
        // The password typed into the dialog must reach the disk unchanged, as read back through
        // link.
        Phone.run(2000);
        assertEquals("HomeNet", link().getSSID());
        assertEquals("homepass1", link().getPasswd());

        // opened again: the joined network is first and marked
        connect.finish();
        // A fresh screen is opened, so the order and the mark come from the disk's stored state
        // rather than from the old screen.
        connect = openConnect();
        // Position 0: the joined network is placed first in the list.
        assertEquals(0, row(connect, "HomeNet"));
        assertEquals(1, ap(connect, "HomeNet").getDefault());

        tap(connect, "HomeNet");
        SideMenu.okOnLastDialog();
        Phone.run(1500);
        // Forgetting leaves an empty SSID, not null, on the disk. The still-open screen clears the
        // mark without being reopened.
        assertEquals("", link().getSSID());
        assertEquals(0, ap(connect, "HomeNet").getDefault());
    }

    @Test
    public void uplinkSwitchTurnsTheDisksInternetOffAndOn() {
        Activity connect = openConnect();
        uplinkOnAndFree(connect);
        ImageView sw = connect.findViewById(R.id.ctn_con_iv);
        assertTrue(SideMenu.isOn(sw));
        // The uplink is on at this point, so this click turns it off, and the device manager
        // section must hide with it.
        sw.performClick();
        Phone.run(1500);
        assertEquals(0, ((InternetStatus) SideMenu.disk(2243, null)).getInternetEnable());
        assertFalse(connect.findViewById(R.id.asus_connect_devicemanager_ll).isShown());

        connect.finish();
        // Reopened, the screen must take the switch state from the disk, which is still off.
        connect = openConnect();
        sw = connect.findViewById(R.id.ctn_con_iv);
        assertFalse(SideMenu.isOn(sw));
        assertFalse(connect.findViewById(R.id.asus_connect_devicemanager_ll).isShown());
        sw.performClick();
        Phone.run(2000);
        // Turning the uplink back on must show the section again and list the nearby networks.
        assertEquals(1, ((InternetStatus) SideMenu.disk(2243, null)).getInternetEnable());
        assertTrue(connect.findViewById(R.id.asus_connect_devicemanager_ll).isShown());
        assertTrue(row(connect, "HomeNet") >= 0);
    }

    @Test
    public void joinsAHiddenNetworkWithTheChosenSecurity() {
        Activity connect = openConnect();
        uplinkOnAndFree(connect);
        connect.findViewById(R.id.asus_connect_to_internet_join_othernetwork).performClick();
        Activity other = SideMenu.follow(connect);
        assertTrue(other instanceof SettingConnectInternet_JoinOtherNet_Activity);
        ((EditText) other.findViewById(R.id.asus_join_othernet_show_ssidinfo_inputssid_edt)).setText("HiddenNet");

        other.findViewById(R.id.asus_join_othernet_show_security_info_ll).performClick();
        Activity security = SideMenu.follow(other);
        ListView auth = security.findViewById(R.id.asus_join_othernet_securityset_security_list);
        // The security chosen by list position 3 is what the disk reports as security 3 further
        // down.
        auth.performItemClick(null, 3, 3);  // WPA2PSK
        // back hands the security screen's result to onActivityResult of the join screen, which is
        // how the password row comes to be shown.
        SideMenu.back(security);
        assertTrue(other.findViewById(R.id.asus_join_othernet_inputpwd_ll).isShown());
        ((EditText) other.findViewById(R.id.asus_join_othernet_inputpwd_ll_inputpwd_edt)).setText("hidpass12");
        other.findViewById(R.id.asus_join_othernet_joinnet_btn).performClick();
        Phone.run(1500);
        // A successful join finishes the join screen. SideMenu.back then delivers its result to
        // the connect screen and resumes it.
        assertTrue(other.isFinishing());
        SideMenu.back(other);
        Phone.run(1500);

        LinkSSIDInfo link = link();
        assertEquals("HiddenNet", link.getSSID());
        assertEquals(3, link.getSecurity());
        assertEquals("hidpass12", link.getPasswd());
        // the list shows the hidden network as the joined one
        assertNotNull(ap(connect, "HiddenNet"));
        assertEquals(1, ap(connect, "HiddenNet").getDefault());
    }

    @Test
    public void otherNetworkScreenClosesWhenTheDiskCannotGiveItsLink() {
        Activity connect = openConnect();
        uplinkOnAndFree(connect);
        // Turns the disk off without telling the app. The finally turns it back on even when an
        // assertion fails, since the disk instance outlives this test.
        SideMenu.diskPower(false);
        try {
            connect.findViewById(R.id.asus_connect_to_internet_join_othernetwork).performClick();
            Activity other = SideMenu.follow(connect);
            assertTrue(other instanceof SettingConnectInternet_JoinOtherNet_Activity);
            // The join screen must finish by itself when its request for the link gets no answer,
            // rather than stay open behind a wait.
            assertTrue("the screen does not stay behind its wait", other.isFinishing());
        } finally {
            SideMenu.diskPower(true);
        }
    }
}
