/*
 * Tests the Sharing settings screen, reached from the side menu's settings entry. It changes guest
 * access and the admin and guest passwords through the screens, then asks the disk directly.
 * guestLocked reads the guest lock with command 440, canLogin tries a real login, and loginPwd
 * reads the password the app keeps for its own login. changePwd fills the current, new and confirm
 * fields of the change screen and saves them. Tests that alter the admin password or the disk's
 * power restore them in finally blocks, because the disk's state outlives a single test.
 */
package com.SelvoTro.settingasus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.SideMenu;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.AsusBaseEdittextView;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** Sharing: guest access and the admin and guest passwords. */
@RunWith(RobolectricTestRunner.class)
public class SettingSharingSettingsActivityTest {

    /**
     * Takes two follow steps: the settings entry from the side menu, then the sharing item. The
     * extra 1500 ms lets work posted while loading run before callers read the switches.
     */
    static Activity openSharing() {
        Activity drive = SideMenu.open(R.id.settings_layout);
        drive.findViewById(R.id.asus_setting_shareset_item).performClick();
        Activity sharing = SideMenu.follow(drive);
        assertTrue(sharing instanceof SettingSharingSettingsActivity);
        Phone.run(1500);
        return sharing;
    }

    private static boolean guestLocked() {
        // Asks the disk, through GetUserLock, about user guest. true means guests are locked out,
        // which the tests pair with the switch showing off.
        return ((UserLock) SideMenu.disk(440, new GetUserLock("guest", "", 0))).isUserLock();
    }

    private static ImageView guestSwitch(Activity sharing) {
        // The switch image is looked up inside the guest row, so the id resolves to that row's
        // switch and not to the first match on the screen.
        return sharing.findViewById(R.id.asus_setting_sharing_isallow_guest_ll).findViewById(R.id.asus_setting_item_swithc_img);
    }

    private static EditText field(Activity a, int row) {
        // Each row holds an AsusBaseEdittextView, and getInputContentEdt returns the EditText
        // inside it.
        return ((AsusBaseEdittextView) a.findViewById(row).findViewById(R.id.asus_settings_sharing_item_edt)).getInputContentEdt();
    }

    /** Opens the change-password screen from the given row and saves the three fields. */
    private static Activity changePwd(Activity sharing, int row, String current, String pwd, String confirm) {
        // One change screen serves both the admin row and the guest row; the row clicked decides
        // which password it changes.
        sharing.findViewById(row).performClick();
        Activity change = SideMenu.follow(sharing);
        assertTrue(change instanceof SettingSharingSettings_ChangePwd_Activity);
        field(change, R.id.asus_settings_sharing_changepwd_first_admin_pwd_ll).setText(current);
        field(change, R.id.asus_settings_sharing_changepwd_new_admin_pwd_ll).setText(pwd);
        field(change, R.id.asus_settings_sharing_changepwd_confirm_admin_pwd_ll).setText(confirm);
        // The 1500 ms run lets the disk's answer and any dialog arrive before the caller checks
        // the outcome.
        change.findViewById(R.id.asus_settings_sharing_changepwd_save_admin_btn).performClick();
        Phone.run(1500);
        return change;
    }

    private static String loginPwd() {
        // The password the app keeps for its own login to the disk.
        return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword();
    }

    @Test
    public void guestAccessSwitchesOnTheDisk() {
        Activity sharing = openSharing();
        boolean locked = guestLocked();
        assertEquals(!locked, SideMenu.isOn(guestSwitch(sharing)));
        // Two rounds flip the switch one way and then back, so the disk ends in the state it
        // started from.
        for (int i = 0; i < 2; i++) {
            guestSwitch(sharing).performClick();
            Phone.run(1500);
            locked = !locked;
            assertEquals(locked, guestLocked());
            assertEquals(!locked, SideMenu.isOn(guestSwitch(sharing)));
            // the guest password row shows only while guests may come in
            assertEquals(!locked, sharing.findViewById(R.id.asus_setting_sharing_guest_changepwd_ll).isShown());
            sharing.finish();
            // Reopening proves the switch is read back from the disk rather than kept by the
            // closed screen.
            sharing = openSharing();
            assertEquals(!locked, SideMenu.isOn(guestSwitch(sharing)));
        }
    }

    @Test
    public void adminPasswordChangesOnTheDiskAndInTheApp() {
        Activity sharing = openSharing();
        String old = loginPwd();
        try {
            Activity change = changePwd(sharing, R.id.asus_setting_sharing_admin_changepwd_ll, old, "secret12", "secret12");
            assertTrue(change.isFinishing());
            // 12 is the result code the change screen sets here. SideMenu.back passes it to the
            // sharing screen's onActivityResult.
            assertEquals(12, shadowOf(change).getResultCode());
            assertTrue(SideMenu.canLogin("admin", "secret12"));
            assertFalse(SideMenu.canLogin("admin", old));
            assertEquals("secret12", loginPwd());
            SideMenu.back(change);
            // After back, the sharing screen's admin field must show the new password.
            assertEquals("secret12", field(sharing, R.id.asus_settings_sharing_first_admin_pwd_ll).getText().toString());
        } finally {
            // Puts the old password back on the disk and in the app, then logs in with it, so
            // later tests find the admin password they expect even after a failed assertion.
            SideMenu.disk(404, new AlterPwd("admin", old, old, "", 0));
            RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().setUPassword(old);
            SideMenu.canLogin("admin", old);
        }
    }

    @Test
    public void changeIsRefusedOnWrongCurrentShortOrUnconfirmedPassword() {
        Activity sharing = openSharing();
        String old = loginPwd();
        // Four refused cases: a wrong current password, a four-letter new password, a mismatched
        // confirmation and an empty confirmation.
        String[][] bad = { { old + "x", "secret12", "secret12" }, { old, "abcd", "abcd" }, { old, "secret12", "secret13" },
                { old, "secret12", "" } };
        for (String[] in : bad) {
            // Reset so that the latest dialog is this attempt's error, not one left from an
            // earlier round.
            ShadowDialog.reset();
            Activity change = changePwd(sharing, R.id.asus_setting_sharing_admin_changepwd_ll, in[0], in[1], in[2]);
            // The joined inputs label the failing case, for example old/abcd/abcd.
            assertFalse(String.join("/", in), change.isFinishing());
            assertTrue("an error is shown", ShadowDialog.getLatestDialog().isShowing());
            // After every refusal, both the disk and the app must still hold the old password.
            assertTrue(SideMenu.canLogin("admin", old));
            assertEquals(old, loginPwd());
            change.finish();
        }
    }

    @Test
    public void aChangeTheDiskCannotTakeClosesTheWaitAndShowsTheError() {
        Activity sharing = openSharing();
        String old = loginPwd();
        // With the disk powered off and the app not told, the save gets no usable answer from the
        // disk.
        SideMenu.diskPower(false);
        try {
            ShadowDialog.reset();
            Activity change = changePwd(sharing, R.id.asus_setting_sharing_admin_changepwd_ll, old, "secret12", "secret12");
            assertFalse(change.isFinishing());
            // Every progress dialog shown during the save must be closed again; one still showing
            // would mean the wait never ended.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse("the wait closes", d instanceof CenterProgressDialog && d.isShowing());
            }
            assertTrue("the error shows", ShadowDialog.getLatestDialog() instanceof AsusCenterDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(old, loginPwd());
        } finally {
            SideMenu.diskPower(true);
        }
    }

    @Test
    public void guestPasswordChangesOnTheDisk() {
        Activity sharing = openSharing();
        // The guest password row shows only while guests may come in, so guest access is switched
        // on first.
        if (guestLocked()) {
            guestSwitch(sharing).performClick();
            Phone.run(1500);
        }
        String admin = loginPwd();
        // The current-password field takes the admin's password even when the guest's password is
        // the one being changed.
        Activity change = changePwd(sharing, R.id.asus_setting_sharing_guest_changepwd_ll, admin, "guest123", "guest123");
        assertTrue(change.isFinishing());
        assertTrue(SideMenu.canLogin("guest", "guest123"));
        assertFalse(SideMenu.canLogin("guest", "other123"));
        // the app's own login stays the admin's
        assertEquals(admin, loginPwd());
        // Changing the guest's password leaves the admin login working with the unchanged admin
        // password.
        assertTrue(SideMenu.canLogin("admin", admin));
    }
}
