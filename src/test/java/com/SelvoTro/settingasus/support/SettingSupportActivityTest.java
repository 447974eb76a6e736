/*
 * Checks the support screen reached from the side menu: in its help centre every link starts a
 * VIEW intent whose address contains HelpDesk, and its tutorial is the GuideActivity, which closes
 * after its last page without starting the home page.
 */
package com.SelvoTro.settingasus.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.initframe.GuideActivity;
import com.SelvoTro.settingasus.SideMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Support: the help centre's links and the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class SettingSupportActivityTest {

    @Test
    public void helpCentreOpensItsPagesInABrowser() {
        Activity support = SideMenu.open(R.id.support_layout);
        assertTrue(support instanceof SettingSupportActivity);
        support.findViewById(R.id.support_help_tv).performClick();
        Activity help = Phone.follow(support);
        assertTrue(help instanceof SettingSupportHelpCenterActivity);
        // Each link's click must start its own VIEW intent, so the next started activity is read
        // straight after each click.
        for (int id : new int[] { R.id.support_help_ac_tv, R.id.support_help_n_tv }) {
            help.findViewById(id).performClick();
            Intent view = shadowOf(help).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getData().toString().contains("HelpDesk"));
        }
    }

    @Test
    public void tutorialIsTheGuideWhichOnlyClosesAtItsEnd() {
        Activity support = SideMenu.open(R.id.support_layout);
        support.findViewById(R.id.support_tutorial_tv).performClick();
        Activity guide = Phone.follow(support);
        assertTrue(guide instanceof GuideActivity);
        // Four presses of the next button get through the guide's pages, and the guide must be
        // finishing after the fourth.
        for (int page = 0; page < 4; page++) {
            guide.findViewById(R.id.welcome_nextorplay_tvbtn).performClick();
            Phone.run(200);
        }
        assertTrue(guide.isFinishing());
        // Every activity the guide started is drained and checked, so a home page started at any
        // point fails the test.
        for (Intent next; (next = shadowOf(guide).getNextStartedActivity()) != null;) {
            assertNotEquals("no home page started", HomePageActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
