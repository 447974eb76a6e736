/*
 * Checks the app's own settings reached from drive settings: the language and the thumbnail cache.
 * Both tests open a chooser with SideMenu.follow, pick a row by its text with pick, and go back
 * with SideMenu.back to check the row's shown content. The language test always sets the app back
 * to English in finally, because the choice outlives the test. The cache test writes a thumbnail
 * file and waits for clearing to delete it.
 */
package com.SelvoTro.settingasus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.SideMenu;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

/** The app's own settings under drive settings: its language and its thumbnail cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingAiDriveSettings_LocalSetActivityTest {

    private static String content(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.asus_setting_item_showcontent_tv)).getText().toString();
    }

    /**
     * Matches the row's getWSChInfo text exactly, and every item must be a WSChooseBean. A missing
     * row fails with an AssertionError that names it, rather than clicking nothing.
     */
    private static void pick(ListView list, String info) {
        for (int i = 0; i < list.getCount(); i++) {
            if (info.equals(((WSChooseBean) list.getItemAtPosition(i)).getWSChInfo())) {
                list.performItemClick(null, i, i);
                Phone.run(300);
                return;
            }
        }
        throw new AssertionError("no row " + info);
    }

    @Test
    public void languageSwitchesTheAppsTextsAndIsKept() {
        Activity drive = SideMenu.open(R.id.settings_layout);
        // Read in the starting language so it can be compared after the switch.
        String english = Strings.getString(R.string.Settings_Label_Language, drive);
        try {
            drive.findViewById(R.id.asus_setting_languageset_item).performClick();
            Activity languages = SideMenu.follow(drive);
            pick((ListView) languages.findViewById(R.id.asus_setting_language_list), Strings.LANGUAGE_FRENCH);
            assertEquals(Strings.LANGUAGE_FRENCH, LanguageInfo.getInstance().getSetLanguage(drive));
            assertFalse(LanguageInfo.isAUTO);
            SideMenu.back(languages);
            // the screen below shows the new language, in the new language
            assertEquals(Strings.LANGUAGE_FRENCH, content(drive, R.id.asus_setting_languageset_item));
            String french = Strings.getString(R.string.Settings_Label_Language, drive);
            assertNotEquals(english, french);
            // The translated label must appear among the screen's shown texts, not just resolve
            // through Strings.
            assertTrue(Phone.texts(drive).contains(french));
        } finally {
            // Both places the test reads the language from are set back, so later tests start in
            // English whatever failed above.
            Strings.setLanguage(drive, Strings.LANGUAGE_ENGLISH);
            LanguageInfo.getInstance().setLanguage(Strings.LANGUAGE_ENGLISH);
        }
    }

    @Test
    public void cacheSizeIsKeptAndClearingEmptiesTheThumbnails() throws Exception {
        Activity drive = SideMenu.open(R.id.settings_layout);
        drive.findViewById(R.id.asus_setting_cacheset_item).performClick();
        Activity cache = SideMenu.follow(drive);
        // The pick is saved at once: CacheSetHandle reports 1G before the chooser is left.
        pick((ListView) cache.findViewById(R.id.asus_setting_cache_list), "1G");
        assertEquals("1G", CacheSetHandle.getInstance(cache).getSetCache());

        // One 100-byte file in the thumbnail folder, created along with its folders, gives
        // clearing something to delete.
        File thumbs = new File(AppPathInfo.getThumbPath());
        thumbs.mkdirs();
        File thumb = new File(thumbs, "t1.jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            out.write(new byte[100]);
        }
        // Cleared so that getLatestDialog below can only return a dialog shown by the clear.
        ShadowDialog.reset();
        cache.findViewById(R.id.asus_setting_cache_clear_tv).performClick();
        // Waits up to 5000 ms until the file is gone and the clear button is enabled again, which
        // together mark the clear as finished.
        assertTrue(Phone.runUntil(5000, () -> !thumb.exists() && cache.findViewById(R.id.asus_setting_cache_clear_tv).isEnabled()));
        assertTrue("the app says the cache is clear", ShadowDialog.getLatestDialog().isShowing());

        SideMenu.back(cache);
        // After going back, the drive settings row shows the chosen size.
        assertEquals("1G", content(drive, R.id.asus_setting_cacheset_item));
    }
}
