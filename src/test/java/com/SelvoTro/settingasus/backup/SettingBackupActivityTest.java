package com.SelvoTro.settingasus.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jni.standin.StandinDisk;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backup menu of the side menu: its entries and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingBackupActivityTest {

    /** Home page, side menu opened, its backup entry. */
    static Activity openMenu() {
        Activity home = Phone.homeOnline();
        // the side menu asks the disk for its drives when it opens
        home.findViewById(R.id.homepage_topbar_title).performClick();
        Phone.run(2000);
        home.findViewById(R.id.backup_layout).performClick();
        // Phone.follow returns the activity the click started from home, and the instanceof check
        // fails early if the backup entry opens anything else.
        Activity menu = Phone.follow(home);
        assertTrue(menu instanceof SettingBackupActivity);
        return menu;
    }

    @Test
    public void menuOffersContactsSdCardAndPhotosAndOpensEach() {
        Activity menu = openMenu();
        assertTrue(Phone.texts(menu).containsAll(java.util.Arrays.asList(
                Strings.getString(R.string.Settings_Label_SB_Contact, menu),
                Strings.getString(R.string.Settings_Main_Label_bottom2_Title, menu),
                Strings.getString(R.string.Backup_Label_Albums_Android, menu))));
        // entries and screens are parallel arrays, so entry i must open screens[i]. Adding an
        // entry means adding to both at the same position.
        int[] entries = { R.id.ausu_setting_backup_contactbackup_name_tv, R.id.ausu_setting_backup_sdcardbackup_name_tv,
                R.id.ausu_setting_backup_phonebackup_name_tv };
        Class<?>[] screens = { BackupContactsActivity.class, BackupSDCardActivity.class, BackupPhoneActivity.class };
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            Activity screen = Phone.follow(menu);
            assertEquals(screens[i], screen.getClass());
            // Each screen is finished and run before the next click, so the next
            // Phone.follow(menu) starts from the menu again.
            screen.finish();
            Phone.run(200);
        }
    }

    @Test
    public void sdCardEntryGoesWhenTheCardIsGone() {
        Activity menu = openMenu();
        View sd = menu.findViewById(R.id.ausu_setting_backup_sdcardbackup_name_tv);
        assertTrue(sd.isShown());
        // what the side menu sends when the disk's SD card is removed
        menu.sendBroadcast(new Intent("updata_sdcard_backupstatus").putExtra("ishavehdd", true).putExtra("ishavesdcard", false));
        Phone.run(200);
        assertTrue(!sd.isShown());
        menu.sendBroadcast(new Intent("updata_sdcard_backupstatus").putExtra("ishavehdd", true).putExtra("ishavesdcard", true));
        Phone.run(200);
        assertTrue(sd.isShown());
    }

    @Test
    public void sdCardEntryComesBackWithTheCard() throws Exception {
        Field files = StandinDisk.class.getDeclaredField("mFiles");
        files.setAccessible(true);
        Object f = files.get(StandinDisk.getInstance());
        Field mounted = f.getClass().getDeclaredField("mSdMounted");
        mounted.setAccessible(true);
        mounted.setBoolean(f, false);
        Activity menu;
        // The finally remounts the card even when openMenu fails, because the StandinDisk instance
        // is shared by the other tests.
        try {
            menu = openMenu();
        } finally {
            // the card is put back
            mounted.setBoolean(f, true);
        }
        View sd = menu.findViewById(R.id.ausu_setting_backup_sdcardbackup_name_tv);
        assertFalse(sd.isShown());
        // The disk already has the card back from the finally, yet the entry stayed hidden until
        // this broadcast, so the menu follows the broadcast rather than reading the disk again.
        menu.sendBroadcast(new Intent("updata_sdcard_backupstatus").putExtra("ishavehdd", true).putExtra("ishavesdcard", true));
        Phone.run(200);
        assertTrue(sd.isShown());
    }
}
