/*
 * Tests the SD-card backup screen, on which the disk copies its own SD card to its drive. The test
 * writes a file under SDCard/Volume1, starts the backup from the backup menu and confirms it. It
 * then waits for the end dialog and checks the copy, the dialog texts, that the button and bar are
 * back as before, and the last-backup time on the screen.
 */
package com.SelvoTro.settingasus.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SD-card backup: the disk copies its SD card to its drive while the screen follows it. */
@RunWith(RobolectricTestRunner.class)
public class BackupSDCardActivityTest {

    /**
     * Resolves a path from the disk root itself, so unlike BackupContactsActivityTest.diskFolder
     * it reaches both SDCard/Volume1 and UsbDisk1/Volume1.
     */
    private static File disk(String path) {
        return new File(System.getProperty("standin.disk.dir", "target/standin-disk"), path);
    }

    @Test
    public void sdCardIsCopiedToTheDriveAfterConfirming() throws Exception {
        // Removes earlier copies so that exactly one copy folder exists after this run.
        BackupContactsActivityTest.deleteTree(disk("UsbDisk1/Volume1/SDCardBackup"));
        // A 3 MiB file, zero except for byte 7, compared byte for byte with its copy.
        byte[] photo = new byte[3 * 1024 * 1024];
        photo[7] = 42;
        disk("SDCard/Volume1/DCIM").mkdirs();
        Files.write(disk("SDCard/Volume1/DCIM/sd.jpg").toPath(), photo);

        Activity menu = SettingBackupActivityTest.openMenu();
        // the contacts screen was visited first: the SD card screen must still get its answers
        menu.findViewById(R.id.ausu_setting_backup_contactbackup_name_tv).performClick();
        // The contacts screen is closed straight away; only that it ran matters.
        Phone.follow(menu).finish();
        menu.findViewById(R.id.ausu_setting_backup_sdcardbackup_name_tv).performClick();
        Activity screen = Phone.follow(menu);
        assertTrue(screen instanceof BackupSDCardActivity);

        View start = screen.findViewById(R.id.asus_setting_backup_sdCardBackup_startbackup_tv);
        View bar = screen.findViewById(R.id.asus_setting_backup_sdCardBackup_progressbar);
        start.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(BackupContactsActivityTest.click(confirm.getWindow().getDecorView(),
                Strings.getString(R.string.App_Button_OK, screen)));
        // OK closes the confirmation, and until the end the button stays disabled and the bar
        // visible.
        assertFalse(confirm.isShowing());
        assertFalse("the button waits while the disk copies", start.isEnabled());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The end dialog is any showing dialog other than the confirmation.
        assertTrue("the end is reported", Phone.runUntil(20000,
                () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()));
        File[] copies = disk("UsbDisk1/Volume1/SDCardBackup").listFiles();
        // The copy goes into one new folder whose name the test does not predict, so the name is
        // taken from the listing.
        assertEquals(1, copies.length);
        assertArrayEquals(photo, Files.readAllBytes(new File(copies[0], "DCIM/sd.jpg").toPath()));
        List<String> shown = BackupContactsActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(Strings.getString(R.string.SDCardBackup_MSG_Completed, screen)));
        // The dialog names the copy's folder by a path ending in SDCardBackup/<folder>.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("SDCardBackup/" + copies[0].getName())));
        assertTrue(start.isEnabled());
        assertEquals(View.GONE, bar.getVisibility());
        // Phone.texts reads the screen's texts, and one of them must start with the
        // last-backup-time label.
        assertTrue(Phone.texts(screen).stream().anyMatch(
                t -> t.startsWith(Strings.getString(R.string.SDCardBackup_Lable_LastBackupTime, screen))));
    }
}
