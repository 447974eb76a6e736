/*
 * Sets up the emulated phone and drives the app as a user would. The network setters adjust
 * Robolectric's connectivity and Wi-Fi shadows, and the start helpers build activities and follow
 * the Intent each one started last. run and runUntil advance the main looper while sleeping in
 * real time, so the app's own threads also progress. The view helpers walk the visible view tree
 * to read texts, click by text, check layout and contrast, and save screenshots.
 */
package asus.wfd.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.initframe.InitFrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The phone the app runs on in tests and in the README's start: Wi-Fi joined to the disk, storage mounted. */
public final class Phone {

    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Puts the phone on the disk's Wi-Fi network with its storage mounted. */
    public static void onDiskWifi() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi type, subtype 0, available and connected, so connectivity checks see an active
        // Wi-Fi link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = wm.getConnectionInfo();
        // The SSID is the system property standin.ssid when set, else WiFiDisk.
        shadowOf(info).setSSID(System.getProperty("standin.ssid", "WiFiDisk"));
        shadowOf(wm).setConnectionInfo(info);
    }

    /** The phone is on another network, and the disk's network is in range. */
    public static WifiManager onOtherWifi() {
        // Starts from the disk setup, so storage and the Wi-Fi link are in place, then renames the
        // joined network.
        onDiskWifi();
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        shadowOf(info).setSSID("Cafe");
        shadowOf(wm).setConnectionInfo(info);
        // One WPA2 result at a strong -40 dBm under the disk's SSID, so a scan finds the disk in
        // range.
        ScanResult disk = new ScanResult();
        disk.SSID = System.getProperty("standin.ssid", "WiFiDisk");
        disk.BSSID = "02:00:00:00:00:01";
        disk.capabilities = "[WPA2-PSK-CCMP][ESS]";
        disk.level = -40;
        shadowOf(wm).setScanResults(Collections.singletonList(disk));
        return wm;
    }

    /** Starts the home page on the disk's Wi-Fi and waits until the app has logged in to the disk. */
    public static Activity homeOnline() {
        onDiskWifi();
        // Built directly, not from the launcher, so no permission request or guide comes first.
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        MainFrameHandleInstance.getInstance().setCurrentContext(home);
        // Registration starts only when the status is not already 1, so a repeat call does not
        // start it again.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
            MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
        }
        // Both must hold within 20 s, or an AssertionError fails the calling test.
        if (!runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
                && RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1)) { // the home page shows the online view
            throw new AssertionError("no login to the stand-in disk");
        }
        return home;
    }

    /** A new user's first start from the launcher: the permissions granted, the guide read to its end; the home page. */
    public static ActivityController<HomePageActivity> firstStart() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity init = Robolectric.buildActivity(InitFrameActivity.class, launch).setup().get();
        // Assumes a request was made; a null request would throw NullPointerException on the next
        // line.
        ShadowActivity.PermissionsRequest ask = shadowOf(init).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(ask.requestedPermissions);
        init.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        run(300);
        Activity guide = follow(init);
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.welcome_nextorplay_tvbtn).performClick();
            run(200);
        }
        // Returns the home page's controller, already set up from the guide's started Intent, so a
        // test can drive its later lifecycle.
        return Robolectric.buildActivity(HomePageActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
    }

    /** Runs the main looper and lets the app's threads and the stand-in disk work for the given time. */
    public static void run(long millis) {
        // Real time bounds the loop. Each pass idles the main looper for 50 ms of scheduled time,
        // then sleeps 20 ms so other threads run. run(300) makes at most about 15 passes, moving
        // the looper up to about 750 ms, and even run(0) makes one pass.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds or the time is up; returns the condition. */
    public static boolean runUntil(long millis, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        // Checked before each 50 ms run, so a condition that is already true returns at once.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(50);
        }
        // Asked again at the end, so the result is the state at return, not why the loop stopped.
        return done.getAsBoolean();
    }

    /** Starts the activity that the given one started last, as the system would; null if none. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the Intent it returns, so a second follow for one start
        // gets null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every shown text of the screen, in view order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE drops its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        // Depth first in child order, so a heading placed before a list yields its text before the
        // rows'.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks the first visible view that shows the given text; false if none. */
    public static boolean clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // False both when nothing matches and when performClick finds no click listener.
        return v != null && v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole-text, case-sensitive match; contentEquals compares characters, so styled text
        // matches its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The first depth-first match wins, so an earlier label with the same text hides a
                // later button.
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether the view's top is at or below the bottom of the status-bar view that the tint library adds last to the window. */
    public static boolean belowStatusBar(Activity a, View v) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // at[1] is the view's top on screen, while getBottom is relative to the decor; the two
        // agree while the decor starts at the screen's top.
        return at[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom();
    }

    /** The colour of the view's background placeholder in its current state. */
    public static int backgroundColor(View v) {
        // Holds only for a BitmapDrawable; any other kind throws ClassCastException. The colour is
        // that of pixel 0,0.
        return ((BitmapDrawable) v.getBackground().getCurrent()).getBitmap().getPixel(0, 0);
    }

    /** Contrast ratio (1 to 21, as WCAG counts it) of the view's text on its background placeholder. */
    public static double contrast(TextView v) {
        // Black text on white gives luminances 0 and 1, so (1 + 0.05) / (0 + 0.05) = 21; equal
        // colours give 1.
        double a = luminance(v.getCurrentTextColor()), b = luminance(backgroundColor(v));
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int c) {
        double l = 0, w[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 pick the red, green and blue bytes; alpha is ignored.
            double s = ((c >> (16 - 8 * i)) & 0xff) / 255.0;
            // For white every s is 1, so each term equals its weight and l = 0.2126 + 0.7152 +
            // 0.0722 = 1.
            l += w[i] * (s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** Writes a PNG of the screen to target/screens/name.png. */
    public static File snap(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView().getRootView();
        // At least 1 by 1, because createBitmap rejects a zero size, which a view that has not
        // been laid out reports.
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
