/*
 * Drives the launch from the top under Robolectric. It puts the phone on the disk's Wi-Fi, starts
 * InitFrameActivity with a launcher Intent, and answers its permission request by hand. It then
 * follows each activity started in turn and polls the registration singleton until it reports the
 * device online.
 */
package asus.wfd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.initframe.GuideActivity;
import com.SelvoTro.initframe.InitFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * The app's start, as the README's start command runs it: the launcher asks for its permissions,
 * the user grants them, the guide shows on the first run, Next leads through it to the home page,
 * and the app finds the stand-in disk and logs in to it. Each screen is written to target/screens
 * and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Lets the main looper and the app's threads run 300 ms so layout settles before the PNG and
     * text list are taken; returns the activity unchanged.
     */
    private static Activity show(Activity a, String name) throws Exception {
        Phone.run(300);
        System.out.println("== " + name + " (" + a.getClass().getSimpleName() + "): " + Phone.snap(a, name));
        for (String t : Phone.texts(a)) {
            System.out.println("   " + t);
        }
        return a;
    }

    @Test
    public void startGoesThroughGuideToHomePageAndLogsInToTheDisk() throws Exception {
        Phone.onDiskWifi();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity to resumed, so its permission request is already recorded on
        // the shadow when it is read below.
        Activity init = Robolectric.buildActivity(InitFrameActivity.class, launch).setup().get();
        show(init, "1-splash");

        // The user grants every permission the launcher asks for.
        ShadowActivity.PermissionsRequest ask = shadowOf(init).getLastRequestedPermission();
        assertNotNull("the launcher asks for its permissions", ask);
        shadowOf(Phone.app()).grantPermissions(ask.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        init.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        Phone.run(300);

        // follow starts whatever InitFrameActivity launched last; on a first run that must be the
        // guide.
        Activity guide = Phone.follow(init);
        assertTrue("first run shows the guide", guide instanceof GuideActivity);
        show(guide, "2-guide");
        // Four Next taps, 200 ms apart, bring the guide to its end and start the home page.
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.welcome_nextorplay_tvbtn).performClick();
            Phone.run(200);
        }
        Activity home = Phone.follow(guide);
        assertTrue("the guide ends on the home page", home instanceof HomePageActivity);
        show(home, "3-home-offline");

        // Polls for up to 20 s; status 1 is what the test treats as logged in.
        assertTrue("the app logs in to the stand-in disk",
                Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));
        show(home, "4-home-online");
        assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
    }
}
