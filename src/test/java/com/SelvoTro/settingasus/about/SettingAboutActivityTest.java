/*
 * Drives the about screen end to end under Robolectric. It opens the screen through SideMenu and
 * compares the version, MAC and firmware lines with the DevInfo the disk reports. It then follows
 * the terms and privacy rows to their web pages and closes the last page with its back arrow. Each
 * row click is made on the about activity, and Phone.follow then yields the screen that click
 * started.
 */
package com.SelvoTro.settingasus.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.settingasus.SideMenu;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About: the app and the disk, and the terms and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    @Test
    public void aboutShowsAppAndDiskAndOpensTermsAndPrivacy() {
        Activity about = SideMenu.open(R.id.about_layout);
        assertTrue(about instanceof SettingAboutActivity);
        // The expected MAC and firmware texts come from this DevInfo rather than from literals, so
        // the check holds whatever the disk reports.
        DevInfo dev = SideMenu.disk(144, null);
        assertEquals("1.0", text(about, R.id.about_version_tv));
        assertEquals(dev.getMac0(), text(about, R.id.about_mac_tv));
        assertEquals(dev.getVersion(), text(about, R.id.about_firmware_tv));
        assertTrue(text(about, R.id.about_appname_tv).length() > 0);

        about.findViewById(R.id.about_terms_ll).performClick();
        Activity terms = Phone.follow(about);
        assertTrue(terms instanceof SettingAboutTermsActivity);
        ProgressWebView web = terms.findViewById(R.id.wv_settingView_terms_content);
        // Only the scheme of the terms page is checked; the privacy page below is checked by how
        // its address ends.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));

        about.findViewById(R.id.about_privacy_ll).performClick();
        Activity privacy = Phone.follow(about);
        assertTrue(privacy instanceof SettingPrivacyActivity);
        web = privacy.findViewById(R.id.wv_settingView_privacy_content);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("Privacy_Policy"));
        privacy.findViewById(R.id.top_back_img).performClick();
        assertTrue(privacy.isFinishing());
    }

    /**
     * Returns a TextView's text as a String; a missing id or a view of another type makes the test
     * fail with an exception.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
