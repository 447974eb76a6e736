/*
 * Tests CaptureActivity, the QR scanner. It registers a back camera, builds NV21 preview frames
 * with a QR code drawn in, hands them to the camera's preview callback and checks what the scanner
 * starts. A WIFI: code or the disk's semicolon text finishes the scanner and starts
 * ExternalConnectActivity with ssid, pwd and actiontype, while other content leaves it scanning.
 * Joins are simulated with WifiManager and ConnectivityManager shadows plus a connectivity
 * broadcast, and logging in is judged by device status 1.
 */
package com.SelvoTro.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.LoginActivityTest;
import com.SelvoTro.dialog.ConnectWifiDialog;
import com.SelvoTro.wifimanager.ExternalConnectActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The QR scanner: a code of the disk's Wi-Fi makes the phone join it, and the app logs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    private static final String SSID = System.getProperty("standin.ssid", "WiFiDisk");

    /** A camera preview frame (NV21, 640x480 as the camera gives) showing the QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        int w = 640, h = 480;
        // NV21 is a full-size luma plane of w×h bytes followed by interleaved chroma at quarter
        // size: 640 × 480 × 3 / 2 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luma 235 is video white and chroma 128 is zero colour, so a frame with no code is a
        // plain white image.
        Arrays.fill(nv21, 0, w * h, (byte) 235);
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        if (text != null) {
            // A 360×360 matrix is centred at left (640 − 360) / 2 = 140 and top (480 − 360) / 2 =
            // 60, and only the luma of dark modules is set, to 20. A null text leaves the frame
            // blank.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
            int left = (w - code.getWidth()) / 2, top = (h - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        nv21[(top + y) * w + left + x] = (byte) 20;
                    }
                }
            }
        }
        return nv21;
    }

    /** The phone has a back camera. */
    private static void phoneHasCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registered as camera id 0 and facing back, so the scanner finds a back camera to open.
        ShadowCamera.addCameraInfo(0, back);
    }

    /** The camera the scanner opened shows the frame. */
    private static void show(Activity scanner, byte[] frame) throws Exception {
        Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        // mCamera is private in CaptureActivity; the scanner must already have opened the camera
        // by this point or the assertion fails.
        Camera camera = (Camera) f.get(scanner);
        assertNotNull("the scanner opened the camera", camera);
        shadowOf(camera).invokePreviewCallback(frame);
        // Gives the scanner 100 ms to decode the frame and act on the result.
        Phone.run(100);
    }


    private static WifiConfiguration added(WifiManager wm, String ssid) {
        // Returns the configuration whose quoted SSID matches the given name, or null when there
        // is none.
        for (WifiConfiguration c : wm.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(c.SSID)) {
                return c;
            }
        }
        return null;
    }

    /** The phone joins the network, and the system says so (WifiInfo gives the name in quotes). */
    private static void joined(WifiManager wm, String ssid) {
        WifiInfo info = wm.getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wm).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Only the connectivity broadcast is sent, from the application context, carrying the
        // connected NetworkInfo as an extra.
        Phone.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }

    /** The home page's QR icon opens the scanner. */
    private static Activity scanFromHome(Activity home) {
        home.findViewById(R.id.main_bottom_ll_qrcode).performClick();
        Activity scanner = Phone.follow(home);
        assertTrue(scanner instanceof CaptureActivity);
        return scanner;
    }

    @Test
    public void scannedDiskWifiCodeJoinsTheWifiAndLogsIn() throws Exception {
        // A new user starts the app on another network: the disk does not answer the search.
        WifiManager wm = Phone.onOtherWifi();
        phoneHasCamera();
        Activity home = Phone.firstStart().get();
        assertTrue("no disk found", Phone.runUntil(10000, () -> ShadowDialog.getLatestDialog() instanceof ConnectWifiDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_cancelbtn).performClick();
        Activity scanner = scanFromHome(home);

        // The standard WIFI: code format: S is the ssid, T the security type, P the password,
        // ending in ;;.
        show(scanner, frame("WIFI:S:" + SSID + ";T:WPA;P:secret12;;"));
        assertTrue("a read code ends the scanner", scanner.isFinishing());
        Activity join = Phone.follow(scanner);
        assertTrue(join instanceof ExternalConnectActivity);

        // The first scan is ready: the app adds the disk's network with the code's key and joins it.
        join.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Phone.run(300);
        WifiConfiguration disk = added(wm, SSID);
        assertNotNull("the disk's network is added", disk);
        assertEquals("\"secret12\"", disk.preSharedKey);

        joined(wm, SSID);
        assertTrue("the join screen ends", Phone.runUntil(5000, join::isFinishing));
        // The success string is looked up through Strings in the join screen's context, the same
        // way the app looks it up.
        assertEquals(Strings.getString(R.string.WifiManager_MSG_Connect_Success, join),
                ShadowToast.getTextOfLatestToast());
        assertTrue("the app searches, finds the disk and logs in",
                Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));
    }

    @Test
    public void onlyDiskCodesActAndAMissingOrJoinedNetworkEndsWithoutJoining() throws Exception {
        LoginActivityTest.diskFoundOffline();
        WifiManager wm = Phone.onOtherWifi();
        phoneHasCamera();
        Activity scanner = scanFromHome(Robolectric.buildActivity(HomePageActivity.class).setup().get());

        // A frame without a code, a web link and a device code (remote access is off in this
        // build): the scanner goes on.
        show(scanner, frame(null));
        show(scanner, frame("http://example.com/"));
        show(scanner, frame("SN0000000001;admin;"));
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        // The disk's own text (as on its NFC tag): hide flag; type; ssid; key.
        show(scanner, frame("1;WPA;" + SSID + ";secret12"));
        assertTrue(scanner.isFinishing());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ExternalConnectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SSID, next.getStringExtra("ssid"));
        assertEquals("secret12", next.getStringExtra("pwd"));
        // The leading 1 of the text comes back as actiontype 1; this key is lowercase, unlike the
        // NFC handler's actionType.
        assertEquals(1, next.getIntExtra("actiontype", 0));

        // The coded network is not in range: the join screen says so and ends, nothing is joined.
        Intent other = new Intent(next).putExtra("ssid", "Elsewhere");
        Activity join = Phone.start(other);
        join.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Phone.run(300);
        assertTrue(join.isFinishing());
        // This case shows the password error string, even though the network is simply absent from
        // the scan.
        assertEquals(Strings.getString(R.string.WifiManager_MSG_Error_Password, join), ShadowToast.getTextOfLatestToast());
        assertNull(added(wm, "Elsewhere"));

        // Already on the coded network: the screen says so and ends.
        joined(wm, SSID);
        Phone.run(100);
        Activity again = Phone.start(next);
        Phone.run(100);
        assertTrue(again.isFinishing());
        assertEquals(Strings.getString(R.string.WifiManager_MSG_Connected_Success, again),
                ShadowToast.getTextOfLatestToast());
        // Since the phone is already connected, no configuration for the SSID is added.
        assertNull(added(wm, SSID));
    }
}
