/*
 * Tests WifiConnectHandler, which reacts to an NDEF-discovered intent carrying a text record of
 * the form hide flag;type;ssid;key. The handler always finishes and may start a join screen or the
 * app launcher, passing ssid, pwd, pwdType and actionType extras. One test follows a tag from a
 * failed disk search through adding the network with the tag's key, a simulated connection and the
 * login. The other test checks how the text is parsed and which records start nothing.
 */
package com.SelvoTro.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.dialog.ConnectWifiDialog;
import com.SelvoTro.initframe.InitFrameActivity;
import com.SelvoTro.wifimanager.ExternalConnectActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** An NFC tag with the disk's Wi-Fi: the phone joins it and the app logs in to the disk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiConnectHandlerTest {

    /**
     * Read from the standin.ssid property, or WiFiDisk by default, so the tag text and the network
     * checks use the same name.
     */
    private static final String SSID = System.getProperty("standin.ssid", "WiFiDisk");

    private static Intent tag(NdefRecord record) {
        Intent i = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        // One record inside one NdefMessage inside the EXTRA_NDEF_MESSAGES array, the shape that
        // ACTION_NDEF_DISCOVERED delivers.
        i.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { new NdefMessage(record) });
        return i;
    }

    /** The activity the tag reader started, or null. */
    private static Intent read(Intent tag) {
        Activity reader = Robolectric.buildActivity(WifiConnectHandler.class, tag).setup().get();
        Phone.run(100);
        // The reader must finish whether or not it starts anything; the returned intent is null
        // when nothing was started.
        assertTrue(reader.isFinishing());
        return shadowOf(reader).getNextStartedActivity();
    }


    @Test
    public void tagJoinsTheDiskWifiAndTheHomePageLogsIn() {
        // A new user starts the app on another network: the disk does not answer the search.
        WifiManager wm = Phone.onOtherWifi();
        ActivityController<HomePageActivity> home = Phone.firstStart();
        assertTrue("no disk found", Phone.runUntil(10000, () -> ShadowDialog.getLatestDialog() instanceof ConnectWifiDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_cancelbtn).performClick();

        // Type WPA and key secret12; with the home page already running, the tag leads to
        // ExternalConnectActivityNew.
        Intent next = read(tag(NdefRecord.createTextRecord("en", "1;WPA;" + SSID + ";secret12")));
        Activity join = Phone.start(next);
        assertTrue(join instanceof ExternalConnectActivityNew);

        // The scan finishes: the app adds the disk's network with the tag's key.
        join.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Phone.run(300);
        WifiConfiguration added = null;
        for (WifiConfiguration c : wm.getConfiguredNetworks()) {
            // WifiConfiguration keeps the SSID in double quotes, so the match is made against the
            // quoted name; if several match, the last one is kept.
            if (("\"" + SSID + "\"").equals(c.SSID)) {
                added = c;
            }
        }
        assertTrue("the disk's network is added", added != null);
        // The key is stored quoted as well.
        assertEquals("\"secret12\"", added.preSharedKey);

        // The phone joins it.
        WifiInfo info = wm.getConnectionInfo();
        // The join is simulated: a quoted SSID and a COMPLETED supplicant state on WifiInfo, a
        // connected Wi-Fi NetworkInfo as the active network, then the network-state and
        // connectivity broadcasts.
        shadowOf(info).setSSID("\"" + SSID + "\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wm).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        join.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        join.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        assertTrue("the join screen ends", Phone.runUntil(5000, join::isFinishing));

        // Back on the home page the app searches, finds the disk and logs in.
        home.pause().resume();
        assertTrue("logged in after the join",
                Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));
    }

    @Test
    public void tagTextIsReadFromItsLanguageCodeOnAndOnlyFullWifiTextsAct() {
        // A null current context and a flag of 0 set up the case of the app not running, which the
        // next read expects to start InitFrameActivity.
        MainFrameHandleInstance.getInstance().setCurrentContext(null);
        MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(0);

        // Text after the language code: hide flag; type; ssid; key. With the app not running the
        // app starts with it.
        Intent start = read(tag(NdefRecord.createTextRecord("de-DE", "0;x;" + SSID + ";k;ey")));
        assertEquals(InitFrameActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(SSID, start.getStringExtra("ssid"));
        assertEquals("k", start.getStringExtra("pwd"));
        assertEquals("Mixed WPA/WPA2-PSK", start.getStringExtra("pwdType"));
        assertEquals(0, start.getIntExtra("actionType", -1));

        // A UTF-16 text record is read too.
        byte[] lang = "en".getBytes(StandardCharsets.US_ASCII);
        byte[] text = ("1;t;" + SSID + ";pw").getBytes(StandardCharsets.UTF_16);
        byte[] payload = new byte[1 + lang.length + text.length];
        // In an NDEF text record the status byte has bit 7 (0x80) set for UTF-16 and holds the
        // language code length, here 2, in its low bits. The language code follows, then the text;
        // Java's UTF_16 encoder writes a byte-order mark first.
        payload[0] = (byte) (0x80 | lang.length);
        System.arraycopy(lang, 0, payload, 1, lang.length);
        System.arraycopy(text, 0, payload, 1 + lang.length, text.length);
        Intent utf16 = read(tag(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload)));
        assertEquals("pw", utf16.getStringExtra("pwd"));

        // No key, a hide flag that is no number, a URI record, a language code longer than the
        // payload: nothing starts.
        assertNull(read(tag(NdefRecord.createTextRecord("en", "1;t;" + SSID + ";"))));
        assertNull(read(tag(NdefRecord.createTextRecord("en", "y;t;" + SSID + ";pw"))));
        assertNull(read(tag(NdefRecord.createUri("http://example.com/1;t;s;k"))));
        // The status byte claims a 5-byte language code, but only 2 bytes follow it.
        assertNull(read(tag(new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0],
                new byte[] { 0x05, 'e', 'n' }))));
    }
}
