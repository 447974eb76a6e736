/*
 * Exercises the login screen end to end against a disk found by the device search.
 * diskFoundOffline must run first: it waits out any earlier login, searches until exactly one disk
 * is listed, unregisters the phone from it and sets the user status to 2, which these tests read
 * as offline. openLogin then reaches the login screen through the home page's network icon.
 * tryLogin, errorShown and shownError drive the form and read back its result. Both tests check
 * the shared status, which goes from 2 to 1 on a successful login and stays 2 on a refused one.
 */
package com.SelvoTro.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.LoginUser;
import com.wd.jni.standin.StandinDisk;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.SelvoTro.HomePage.HomePageActivity;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

/** The login screen: device list, user, password, remember; wrong and right passwords. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    /** The phone on the disk's Wi-Fi, the disk found by the search, nobody logged in. */
    public static DeviceInfo diskFoundOffline() {
        Phone.onDiskWifi();
        // a login still running from before ends first
        MainFrameHandleInstance.getInstance().initDeviceRegisterHandleValue();
        // If the register handle still reports a registration after 20000 ms, the assertion stops
        // the test here, so a stale login can never change the status while the test runs.
        assertTrue(Phone.runUntil(20000,
                () -> !MainFrameHandleInstance.getInstance().getDeviceRegHandle().ismIsRegisterDevice()));
        DeviceSearchJniLibInstance search = DeviceSearchJniLibInstance.getInstance();
        search.sendSearchDeviceCommand(Phone.app());
        // The wait ends only at exactly one listed device, so get(0) below is that disk; a second
        // device would make the wait time out and fail.
        assertTrue("the search finds the disk",
                Phone.runUntil(10000, () -> search.getDevicelist().getmListDeviceInfo().size() == 1));
        DeviceInfo disk = search.getDevicelist().getmListDeviceInfo().get(0);
        // The disk's own id and IP are passed with user admin and an empty password, so the disk
        // drops any session this phone holds before the test logs in again; the other arguments
        // are passed as they stand.
        StandinDisk.getInstance().unregister(new RegisterInfo(disk.getmId(), disk.getmIp(), "admin", "",
                new ConnectMode(1, 0, 0), 0, 2L, 10000L));
        Phone.run(300);
        // This is set after the 300 ms run, so the unregister's own handling cannot overwrite it;
        // the assertions later expect 2 to survive a refused login.
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        return disk;
    }

    /** The offline home page's login icon opens the login screen. */
    public static LoginActivity openLogin() {
        // setup() takes the home page through create, start and resume, so its views are laid out
        // and take clicks.
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.main_top_ll_ll02_ivnetwork).performClick();
        // Phone.follow returns the activity that the home page launched; anything but a
        // LoginActivity stops the test.
        Activity login = Phone.follow(home);
        assertTrue("the login icon opens the login screen", login instanceof LoginActivity);
        return (LoginActivity) login;
    }

    /**
     * Only the password and the remember box are set, so the login uses whatever user the form
     * currently shows; callers pick the user first.
     */
    private static void tryLogin(LoginActivity login, String pwd, boolean remember) {
        LoginUser user = login.findViewById(R.id.actlogin_ll_loginUser);
        user.getLoginPwdEditText().setText(pwd);
        CheckBox rem = login.findViewById(R.id.login_user_ck_ll_checkbox);
        rem.setChecked(remember);
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
    }

    private static boolean errorShown(LoginActivity login) {
        // Only VISIBLE counts as an error; INVISIBLE and GONE both read as no error.
        View tip = login.findViewById(R.id.asus_customedt_showtip_img);
        return tip.getVisibility() == View.VISIBLE;
    }

    /** The text of the error dialog on screen, or null when none is showing. */
    private static String shownError(LoginActivity login) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so isShowing keeps the text of an
        // earlier closed dialog from being returned.
        if (d == null || !d.isShowing()) return null;
        return ((TextView) d.findViewById(R.id.msl_layout_tv_show)).getText().toString();
    }

    @Test
    public void pickTheDiskThenWrongPasswordFailsAndRightOneLogsInAndIsRemembered() throws Exception {
        DeviceInfo disk = diskFoundOffline();
        LoginActivity login = openLogin();
        Phone.run(200);

        // One disk: the form shows at once with admin; Cancel goes to the device list.
        LoginUser user = login.findViewById(R.id.actlogin_ll_loginUser);
        assertEquals(View.VISIBLE, user.getVisibility());
        // The expected text is resolved through Strings for this activity, so the check holds in
        // whatever language the app is set to.
        assertEquals(Strings.getString(R.string.Login_MSG_User_name, login), user.getLoginUserSpinner().getItemValue());
        login.findViewById(R.id.login_user_btn_ll_cancelbtn).performClick();
        Phone.run(200);
        ListView list = login.findViewById(R.id.login_list_local_lv);
        assertEquals(View.VISIBLE, login.findViewById(R.id.actlogin_ll_loginList).getVisibility());
        assertTrue(Phone.texts(login).contains(disk.getmId()));
        // A fresh row view for position 0, with id 0, stands for the tap on the only listed disk.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Phone.run(200);
        assertEquals(View.VISIBLE, user.getVisibility());

        // A wrong password: the field is marked, the disk's answer gives the text, still offline.
        tryLogin(login, "wrong", false);
        assertTrue("a wrong password is marked", Phone.runUntil(10000, () -> errorShown(login)));
        // The dialog must show the disk's error text for this code, not a local validation
        // message, which shows the wrong password reached the disk.
        assertEquals(Strings.getString(R.string.Error_MSG_Device_Error_20104030, login), shownError(login));
        assertTrue("the form can be used again", login.findViewById(R.id.login_user_btn_ll_okbtn).isEnabled());
        // Status 2 after a refused login means no partial login state was left behind.
        assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());

        // The right one (the disk's admin has no password) logs in and closes the screen.
        tryLogin(login, "", true);
        assertTrue("the right password logs in",
                Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));
        Phone.run(300);
        assertTrue(login.isFinishing());
        // The record is looked up by the disk's id; a URemPw of 1 follows from the remember box
        // being checked in tryLogin.
        RegistDeviceUserInfo saved = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(disk.getmId());
        assertNotNull(saved);
        assertEquals("admin", saved.getUserInfoBean().getUname());
        assertEquals("remembered", 1, saved.getUserInfoBean().getURemPw());
        assertEquals("admin", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
    }

    @Test
    public void passwordWithSpaceIsRefusedAndGuestLogsInAsGuest() throws Exception {
        diskFoundOffline();
        LoginActivity login = openLogin();
        Phone.run(200);

        // A space is refused before anything is sent to the disk.
        tryLogin(login, "a b", false);
        Phone.run(300);
        assertTrue(errorShown(login));
        assertEquals(Strings.getString(R.string.Settings_MSG_Password_Error_Space, login), shownError(login));
        // The extra 1.5 s gives any late answer time to arrive; the status must still be 2, so the
        // space check stopped the login before anything reached the disk.
        Phone.run(1500);
        assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());

        // Guest picked from the user list logs in as guest.
        login.findViewById(R.id.user_selector_crrow_down_image).performClick();
        login.findViewById(R.id.user_select_guest_tv).performClick();
        Phone.run(200);
        EditText name = login.findViewById(R.id.user_selector_name_edittext);
        assertEquals(Strings.getString(R.string.Login_MSG_User_name_guest, login), name.getText().toString());
        tryLogin(login, "", false);
        // Finishing the screen is the success signal here; the status and user name are checked
        // only afterwards.
        assertTrue("guest logs in", Phone.runUntil(20000, () -> login.isFinishing()));
        assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
        assertEquals("guest", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
        // After the login screen finishes, the main frame's current context must have moved off
        // it.
        assertFalse(MainFrameHandleInstance.getInstance().getCurrentContext() instanceof LoginActivity);
    }
}
