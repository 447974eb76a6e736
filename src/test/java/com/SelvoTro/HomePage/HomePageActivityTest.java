/*
 * Drives the home page under the Robolectric shadows and checks its navigation and what it
 * exchanges with StandinDisk. click taps a view and returns the intent it started, failing when
 * none was. assertOpens checks the target class and, for non-zero types, the DlnaFileTypeKey
 * extra. standinSetting and settings reach the private settings object of StandinDisk by
 * reflection, so the firmware test can change version and battery values and put them back in
 * finally. textsOf and collect gather visible texts from a dialog window or a view subtree for the
 * exit and language checks.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideFileManager.DlnaSlideFileManageActivity;
import com.SelvoTro.DlnaSlidePicture.DlnaSlidePictureFileManageActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.BackupActivity;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.ConnectWifiDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.qrcode.CaptureActivity;
import com.SelvoTro.setting.WifiSettingActivity;
import com.SelvoTro.settingasus.settings.SettingAiDriveSettings_LanguageSet_Activity;
import com.wd.jni.standin.StandinDisk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import android.widget.ListView;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The home page: tiles, icons, Back, and what the online page asks the disk (firmware, battery). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageActivityTest {

    /**
     * The short run lets the click's handlers finish; getNextStartedActivity also removes the
     * intent, so consecutive clicks never see each other's screens.
     */
    private static Intent click(Activity home, int id) {
        home.findViewById(id).performClick();
        Phone.run(100);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a screen opens for " + home.getResources().getResourceEntryName(id), next);
        return next;
    }

    /**
     * A dlnaType of 0 skips the extra check, since 0 is also what getIntExtra returns when the
     * extra is absent.
     */
    private static void assertOpens(Intent i, Class<?> cls, int dlnaType) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (dlnaType != 0) {
            assertEquals(dlnaType, i.getIntExtra("DlnaFileTypeKey", 0));
        }
    }

    /** A field of the stand-in's settings (its state lives in memory). */
    static Field standinSetting(String name) throws Exception {
        Field settings = StandinDisk.class.getDeclaredField("mSettings");
        settings.setAccessible(true);
        Field f = settings.getType().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Returns the live settings object of the shared instance, so writes through standinSetting
     * fields are seen by the running page.
     */
    static Object settings() throws Exception {
        Field settings = StandinDisk.class.getDeclaredField("mSettings");
        settings.setAccessible(true);
        return settings.get(StandinDisk.getInstance());
    }

    @Test
    public void tilesOpenTheirScreens() {
        Phone.onDiskWifi();
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Music, video, photo and documents pass types 1 to 4; explorer and settings pass no type.
        assertOpens(click(home, R.id.main_centre_music_rl), DlnaSlideFileManageActivity.class, 1);
        assertOpens(click(home, R.id.main_centre_video_rl), DlnaSlideFileManageActivity.class, 2);
        assertOpens(click(home, R.id.main_centre_photo_rl), DlnaSlidePictureFileManageActivity.class, 3);
        assertOpens(click(home, R.id.main_centre_documents_ll), DlnaSlideFileManageActivity.class, 4);
        assertOpens(click(home, R.id.main_centre_explore_ll), ExplorerFileManageActivity.class, 0);
        assertOpens(click(home, R.id.main_centre_settings_ll), WifiSettingActivity.class, 0);
        // No music playing: the music control opens the music library
        assertOpens(click(home, R.id.main_centre_music_control_iv), DlnaSlideFileManageActivity.class, 1);
    }

    @Test
    public void topBarAndSideMenuShowBelowTheStatusBar() {
        Phone.onDiskWifi();
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertTrue("the title bar", Phone.belowStatusBar(home, home.findViewById(R.id.main_top_ll)));
        home.findViewById(R.id.homepage_topbar_title).performClick();
        // The longer run lets the menu finish opening before the position of its first entry is
        // checked.
        Phone.run(1500);
        assertTrue("the side menu's first entry", Phone.belowStatusBar(home, home.findViewById(R.id.connect_layout)));
    }

    @Test
    public void qrLoginIconsTitleAndBackAct() {
        Phone.onDiskWifi();
        // Set before the page starts, so it opens with the logged-out label asserted next.
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(Strings.getString(R.string.Main_Label_Login_Out_Status, home),
                ((TextView) home.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out)).getText().toString());

        assertOpens(click(home, R.id.main_bottom_ll_qrcode), CaptureActivity.class, 0);

        // Offline without Wi-Fi: the login icon tells the user to join a network.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the Wi-Fi entry are made to show no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        home.findViewById(R.id.main_top_ll_ll02_ivnetwork).performClick();
        Phone.run(300);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ConnectWifiDialog);
        assertTrue(d.isShowing());
        assertEquals(Strings.getString(R.string.Login_MSG_Wifi_Status_Null, home),
                ((TextView) d.findViewById(R.id.center_dialog_center_tvinfo)).getText().toString());
        d.dismiss();

        // The title opens the side menu; Back closes it first, then asks to exit.
        HomePageActivity page = (HomePageActivity) home;
        home.findViewById(R.id.homepage_topbar_title).performClick();
        Phone.run(500);
        assertTrue(page.getMenu().isMenuShowing());
        // The first Back is taken by the open menu; only the second one reaches the exit prompt.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.run(500);
        assertFalse(page.getMenu().isMenuShowing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.run(200);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof AppExitDialog);
        assertTrue(exit.isShowing());
        assertTrue(Phone.texts(home).size() > 0);
        assertTrue(textsOf(exit).contains(Strings.getString(R.string.Login_MSG_Exit_Info, home)));
        exit.dismiss();
    }

    /**
     * Starts from the dialog window's decor view, so every text in that window is gathered.
     */
    static java.util.List<String> textsOf(Dialog d) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first, each parent before its children; empty texts are skipped.
     */
    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    @Test
    public void onlineHomeOffersNewFirmwareAndWarnsOfLowBattery() throws Exception {
        // The old values are read first so finally can restore them; StandinDisk is shared, and
        // later tests would otherwise see the new firmware and low battery.
        Object s = settings();
        Field newFw = standinSetting("mNewFirmware"), localFw = standinSetting("mLocalFirmware");
        Field battery = standinSetting("mBattery");
        String oldFw = (String) localFw.get(s);
        int oldBattery = battery.getInt(s);
        try {
            // Appending .1 makes the offered version differ from the installed one; e.g. an
            // installed 1.0 is offered 1.0.1.
            newFw.set(s, oldFw + ".1");
            // A battery level of 15 must bring up the low-battery toast checked below.
            battery.setInt(s, 15);
            RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
            Activity home = Phone.homeOnline();
            TextView status = home.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);
            assertTrue("the page turns online", Phone.runUntil(10000, () -> Strings
                    .getString(R.string.Main_Label_Login_In_Status, home).equals(status.getText().toString())));
            assertTrue("the update prompt shows",
                    Phone.runUntil(10000, () -> ShadowDialog.getLatestDialog() instanceof UpdataDialog));
            assertTrue("the low battery warning shows", Phone.runUntil(10000, () -> Strings
                    .getString(R.string.Main_MSG_Low_Bettry, home).equals(ShadowToast.getTextOfLatestToast())));

            // OK starts the update on the disk
            Dialog update = ShadowDialog.getLatestDialog();
            update.findViewById(R.id.ok).performClick();
            assertTrue("the disk installs the new firmware",
                    Phone.runUntil(10000, () -> {
                        try {
                            return localFw.get(s).equals(oldFw + ".1");
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }));
            update.dismiss();
        } finally {
            // Resets the installed and offered versions to the same old value, plus the battery,
            // even when an assertion failed.
            localFw.set(s, oldFw);
            newFw.set(s, oldFw);
            battery.setInt(s, oldBattery);
        }
    }

    @Test
    public void languagePickedInSettingsRelabelsTheHomePage() {
        Phone.onDiskWifi();
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView music = home.findViewById(R.id.main_text_music);
        String before = music.getText().toString();
        // The language screen starts over the home page, which stays alive so its label can be
        // re-read after the pick.
        Activity lang = Phone.start(new Intent(home, SettingAiDriveSettings_LanguageSet_Activity.class));
        ListView list = lang.findViewById(R.id.asus_setting_language_list);
        try {
            int french = -1;
            // Finds the row whose WSChooseBean info equals the French code; if several match, the
            // last one wins.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (Strings.LANGUAGE_FRENCH.equals(((valsadex.BasicHandleRelated.setting.bean.WSChooseBean) list.getAdapter().getItem(i)).getWSChInfo())) {
                    french = i;
                }
            }
            // performItemClick needs a row view, so one is built from the adapter for that
            // position; the position also serves as the id.
            list.performItemClick(list.getAdapter().getView(french, null, list), french, french);
            Phone.run(300);
            assertEquals(Strings.LANGUAGE_FRENCH, Strings.getLanguage());
            String now = music.getText().toString();
            assertEquals(Strings.getString(R.string.Main_Label_Music, home), now);
            // The label must actually change, so the test fails if the English and French texts
            // were equal.
            assertFalse(before.equals(now));
            assertTrue(textsOf(home.findViewById(R.id.menu_frame)).contains(
                    Strings.getString(R.string.Settings_Label_Logout, home)));
        } finally {
            // The chosen language is static in Strings, so English is restored for later tests
            // even when an assertion failed.
            Strings.setLanguage(home, Strings.LANGUAGE_ENGLISH);
        }
    }

    /**
     * The same walk as for a dialog, starting from any view.
     */
    static java.util.List<String> textsOf(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }
}
