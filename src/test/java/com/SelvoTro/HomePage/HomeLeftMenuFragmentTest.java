/*
 * Opens the home page logged in to StandinDisk, slides out the side menu by tapping the title, and
 * checks what the menu shows and does. homeAsAdmin and openMenu bring the page to that state at
 * the start of each test. textsUnder and hasPercent read a subtree's visible texts, which the
 * tests poll until the disk's figures arrive. assertOpens clicks an entry and takes the next
 * started activity, and confirm presses OK in a confirmation dialog. The second test reaches
 * private StandinDisk fields by reflection to read and restore its SD-card and session state.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.settingasus.about.SettingAboutActivity;
import com.SelvoTro.settingasus.backup.SettingBackupActivity;
import com.SelvoTro.settingasus.cloudservices.SettingCloudActivity;
import com.SelvoTro.settingasus.conntonet.SettingConnectInternetActivity;
import com.SelvoTro.settingasus.settings.SettingAiDriveSettingsActivity;
import com.SelvoTro.settingasus.sharefiles.SettingShareFilesActivity;
import com.SelvoTro.settingasus.support.SettingSupportActivity;
import com.wd.jni.standin.StandinDisk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The side menu of the home page, logged in as admin to the stand-in disk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLeftMenuFragmentTest {

    /** The home page logged in afresh (as admin: a new phone logs in with the default user). */
    private static HomePageActivity homeAsAdmin() {
        // The status is set before homeOnline so the page starts with it; the short run lets
        // queued work finish before the user name is checked.
        Phone.onDiskWifi();
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        HomePageActivity home = (HomePageActivity) Phone.homeOnline();
        Phone.run(500);
        assertEquals("admin", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
        return home;
    }

    private static HomePageActivity openMenu() {
        HomePageActivity home = homeAsAdmin();
        // The title tap is what opens the menu; after the run the menu must report itself showing.
        home.findViewById(R.id.homepage_topbar_title).performClick();
        Phone.run(500);
        assertTrue(home.getMenu().isMenuShowing());
        return home;
    }

    /**
     * Collects non-empty TextView texts depth-first, each parent before its children, so labels
     * come back in layout order.
     */
    private static List<String> textsUnder(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsUnder(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * True when any text under the view ends in %, e.g. a usage label such as 42%.
     */
    private static boolean hasPercent(View v) {
        for (String t : textsUnder(v)) {
            if (t.endsWith("%")) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpens(Activity home, int id, Class<?> cls) {
        home.findViewById(id).performClick();
        Phone.run(100);
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started; null means the click started nothing.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(home.getResources().getResourceEntryName(id) + " opens a screen", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /**
     * The OK button sits in the dialog's embedded BaseButtonDialog, so this works only for dialogs
     * that contain that view.
     */
    private static void confirm(Dialog d) {
        ((BaseButtonDialog) d.findViewById(R.id.asus_confirm_pwd_dialog_center_basedialog)).getOkButton().performClick();
    }

    @Test
    public void openMenuShowsTheDiskStateAndItsEntriesOpenTheirScreens() {
        HomePageActivity home = openMenu();
        View disk = home.findViewById(R.id.aidrive_layout);
        View sd = home.findViewById(R.id.sdcard_layout);
        View battery = home.findViewById(R.id.battery_layout);
        View users = home.findViewById(R.id.users_layout);
        // The disk's figures arrive asynchronously, so each one is polled rather than read once.
        assertTrue("disk use shows", Phone.runUntil(10000, () -> hasPercent(disk) && hasPercent(sd)));
        assertTrue("battery shows", Phone.runUntil(10000, () -> textsUnder(battery).contains("100%")));
        assertTrue("the phone is counted as a user", Phone.runUntil(10000, () -> textsUnder(users).contains("1")));
        assertTrue("safe removal is offered for the SD card",
                Phone.runUntil(10000, () -> home.findViewById(R.id.safely_layout).isEnabled()));

        assertOpens(home, R.id.connect_layout, SettingConnectInternetActivity.class);
        assertOpens(home, R.id.share_layout, SettingShareFilesActivity.class);
        assertOpens(home, R.id.settings_layout, SettingAiDriveSettingsActivity.class);
        assertOpens(home, R.id.cloud_layout, SettingCloudActivity.class);
        assertOpens(home, R.id.backup_layout, SettingBackupActivity.class);
        assertOpens(home, R.id.support_layout, SettingSupportActivity.class);
        assertOpens(home, R.id.about_layout, SettingAboutActivity.class);
    }

    @Test
    public void safeRemoveTakesTheSdCardOffAndLogoutTurnsTheHomePageOffline() throws Exception {
        // StandinDisk is a single shared instance; its SD mount flag is reached by reflection so
        // it can be checked here and restored in finally.
        Field files = StandinDisk.class.getDeclaredField("mFiles");
        files.setAccessible(true);
        Object f = files.get(StandinDisk.getInstance());
        Field mounted = f.getClass().getDeclaredField("mSdMounted");
        mounted.setAccessible(true);
        try {
            HomePageActivity home = openMenu();
            assertTrue(Phone.runUntil(10000, () -> home.findViewById(R.id.safely_layout).isEnabled()));
            home.findViewById(R.id.safely_layout).performClick();
            Phone.run(200);
            confirm(ShadowDialog.getLatestDialog());
            assertTrue("the SD card is removed", Phone.runUntil(10000, () -> Strings
                    .getString(R.string.Main_SD_Card_Removed, home).equals(ShadowToast.getTextOfLatestToast())));
            // The disk object itself must record the card as unmounted, not just the toast.
            assertEquals(false, mounted.getBoolean(f));

            home.findViewById(R.id.logout_layout).performClick();
            Phone.run(200);
            confirm(ShadowDialog.getLatestDialog());
            Phone.run(500);
            // Logging out leaves the device status at 2 while the label switches to the logged-out
            // text.
            assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
            assertEquals(Strings.getString(R.string.Main_Label_Login_Out_Status, home),
                    ((TextView) home.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out)).getText().toString());
            Field session = StandinDisk.class.getDeclaredField("mSessionUser");
            session.setAccessible(true);
            assertNull("the disk's session ends", session.get(StandinDisk.getInstance()));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Remounts the card even when an assertion failed, so later tests find it mounted.
            mounted.setBoolean(f, true);
        }
    }
}
