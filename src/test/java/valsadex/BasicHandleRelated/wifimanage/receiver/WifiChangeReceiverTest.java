/*
 * Fakes Wi-Fi changes through Robolectric shadows. It sets the WifiManager connection info and the
 * ConnectivityManager networks, then sends CONNECTIVITY_ACTION the way the system does. It then
 * watches the login status, the found-disk list and the home screen's login label. wifiLost and
 * wifiJoined update the shadows before broadcasting, so a receiver that reads the state back from
 * the managers sees the new values. The second test also shows that an open
 * ExternalConnectActivity keeps a change from touching the login.
 */
package valsadex.BasicHandleRelated.wifimanage.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.wifimanager.ExternalConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

/** Wi-Fi changes while logged in: a lost Wi-Fi turns the app offline, a new one logs in again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiChangeReceiverTest {

    private static ConnectivityManager cm() {
        return (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The system's connectivity broadcast for the network that changed. */
    private static void broadcast(NetworkInfo changed) {
        // EXTRA_NO_CONNECTIVITY is true only when no active network is set, so callers must update
        // the active network before calling this.
        Phone.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, changed)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, cm().getActiveNetworkInfo() == null));
        // Lets the receiver, and whatever it posts, run before the caller asserts.
        Phone.run(100);
    }

    private static NetworkInfo wifi(boolean connected) {
        // The two forms differ only in their states: both are Wi-Fi with subtype 0 and isAvailable
        // true.
        return connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.DISCONNECTED);
    }

    /** The phone drops its Wi-Fi. */
    private static void wifiLost() {
        WifiManager wm = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // UNKNOWN_SSID is the value Android reports when there is no Wi-Fi SSID.
        shadowOf(info).setSSID(WifiManager.UNKNOWN_SSID);
        shadowOf(info).setSupplicantState(SupplicantState.DISCONNECTED);
        shadowOf(wm).setConnectionInfo(info);
        NetworkInfo lost = wifi(false);
        // With no active network the broadcast carries EXTRA_NO_CONNECTIVITY as true, while a
        // lookup of the Wi-Fi type still finds the disconnected entry.
        shadowOf(cm()).setActiveNetworkInfo(null);
        shadowOf(cm()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, lost);
        broadcast(lost);
    }

    /** The phone joins the named Wi-Fi network. */
    private static void wifiJoined(String ssid) {
        WifiManager wm = (WifiManager) Phone.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // The SSID is what tells a new network from the same one; the second test expects a
        // repeated report of the same Wi-Fi to leave the login alone.
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wm).setConnectionInfo(info);
        NetworkInfo joined = wifi(true);
        shadowOf(cm()).setActiveNetworkInfo(joined);
        broadcast(joined);
    }

    private static int status() {
        return RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
    }

    private static int disksFound() {
        return DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().size();
    }

    private static String loginText(Activity home) {
        return ((TextView) home.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out)).getText().toString();
    }

    @Test
    public void lostWifiGoesOfflineAndTheDisksWifiBackLogsInAgain() {
        Activity home = Phone.homeOnline();
        String online = Strings.getString(R.string.Main_Label_Login_In_Status, home);
        String offline = Strings.getString(R.string.Main_Label_Login_Out_Status, home);
        assertTrue(Phone.runUntil(5000, () -> online.equals(loginText(home))));

        wifiLost();
        // Checked without polling, so the status has to change within the short run that broadcast
        // allows.
        assertEquals(2, status());
        assertEquals("the found disks are forgotten", 0, disksFound());
        assertEquals(offline, loginText(home));

        // Reads the SSID from the system property standin.ssid, falling back to WiFiDisk; it must
        // be the disk's network for the search to find the disk.
        wifiJoined(System.getProperty("standin.ssid", "WiFiDisk"));
        assertTrue("the app searches and logs in again", Phone.runUntil(20000, () -> status() == 1));
        // Exactly one disk is found again after the lost Wi-Fi emptied the list.
        assertEquals(1, disksFound());
        assertTrue(Phone.runUntil(5000, () -> online.equals(loginText(home))));
    }

    @Test
    public void onlyAChangedWifiMattersAndNotWhileTheJoinScreenIsUp() {
        Activity home = Phone.homeOnline();

        // The same Wi-Fi reported again, and mobile data coming and going: the login stays.
        broadcast(wifi(true));
        // Mobile data going down is a change in another network type and must not touch the Wi-Fi
        // login.
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Gives any reaction time to show up before the status and disk count are checked.
        Phone.run(1500);
        assertEquals(1, status());
        assertEquals(1, disksFound());

        // While the Wi-Fi join screen is up it handles the change itself.
        Activity join = Phone.start(new Intent(home, ExternalConnectActivity.class).putExtra("ssid", "Elsewhere"));
        wifiLost();
        // Still 1, although the same lost Wi-Fi drove the status to 2 in the first test.
        assertEquals(1, status());
        // The join screen is finished and given time to leave, so the next change is handled by
        // the app itself and not by that screen.
        join.finish();
        Phone.run(100);

        // Straight on to another network: offline at once, then a search and a new login (at the
        // remembered address: the disk does not answer a search there).
        wifiJoined("Cafe");
        // Offline at once, before the new login that the next line waits for.
        assertEquals(2, status());
        assertTrue("the app logs in again on the new network", Phone.runUntil(20000, () -> status() == 1));
    }
}
