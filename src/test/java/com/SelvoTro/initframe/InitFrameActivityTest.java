/*
 * Covers InitFrameActivity's launch paths. A first run with the five permissions granted goes
 * through a four-page guide to the home page. A later run requests no permission, shows the splash
 * and then starts the home page. A shared plain text starts like a first launch, and one refused
 * permission leaves the splash in place. Logging in is judged by RegistDeviceUserInfoInStance
 * reporting device status 1.
 */
package com.SelvoTro.initframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The launcher on later runs: no guide, straight to the home page and a login; and a refused permission. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitFrameActivityTest {

    /**
     * The runtime permissions the launcher asks for; the refusal test requires the request to hold
     * exactly this many entries.
     */
    private static final String[] PERMISSIONS = { "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA" };

    private static ActivityController<InitFrameActivity> start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives the activity through create, start and resume with a MAIN/LAUNCHER intent,
        // like a tap on the app icon.
        return Robolectric.buildActivity(InitFrameActivity.class, launch).setup();
    }

    @Test
    public void laterRunGoesStraightToTheHomePageAndLogsIn() {
        // First run: permissions granted, the guide shown and read to its end.
        LoginActivityTest.diskFoundOffline();
        shadowOf(Phone.app()).grantPermissions(PERMISSIONS);
        Activity first = start().get();
        Phone.run(200);
        Activity guide = Phone.follow(first);
        assertTrue(guide instanceof GuideActivity);
        // Four taps on next pass the guide's pages; the last tap leaves the guide for the home
        // page.
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.welcome_nextorplay_tvbtn).performClick();
            Phone.run(200);
        }
        assertTrue(Phone.follow(guide) instanceof HomePageActivity);
        assertTrue(Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));

        // A later run, the disk not logged in yet: no question, no guide; the splash, then the home page.
        LoginActivityTest.diskFoundOffline();
        ActivityController<InitFrameActivity> later = start();
        Activity init = later.get();
        // The permissions were granted in the first run, so a later run must not request any.
        assertNull(shadowOf(init).getLastRequestedPermission());
        // The shown splash gets the focus, which starts the login.
        later.windowFocusChanged(true);
        // Over 500 ms plus 600 ms, nothing is started at the first mark and the home page is
        // started by the second, so the splash delay falls between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull("the splash shows first", shadowOf(init).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(init).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
        // The start was only recorded, so Phone.start launches the recorded intent for the login
        // to run.
        Phone.start(next);
        assertTrue("the app logs in to the disk",
                Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));
    }

    @Test
    public void aSharedTextStartsTheAppLikeThePlainStart() {
        // another app shares plain text, no file, to this app
        shadowOf(Phone.app()).grantPermissions(PERMISSIONS);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");
        Activity init = Robolectric.buildActivity(InitFrameActivity.class, share).setup().get();
        Phone.run(200);
        assertTrue("the first run's guide", Phone.follow(init) instanceof GuideActivity);
        // The text came with no file stream, so the application's share path list stays empty.
        assertTrue("no file to share", WDApplication.getInstance().getSharePaths().isEmpty());
    }

    @Test
    public void aRefusedPermissionKeepsTheSplash() {
        Phone.onDiskWifi();
        Activity init = start().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(init).getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, ask.requestedPermissions.length);
        // Drains any start already recorded, so the later assertNull sees only starts that follow
        // the permission result.
        shadowOf(init).getNextStartedActivity();
        int[] results = new int[ask.requestedPermissions.length];
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the last permission,
        // CAMERA, is refused.
        results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        init.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, results);
        Phone.run(2000);
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(init).getNextStartedActivity());
        assertFalse(init.isFinishing());
    }
}
