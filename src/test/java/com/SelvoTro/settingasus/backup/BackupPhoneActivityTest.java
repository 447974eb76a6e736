/*
 * Tests the camera backup screen. Files written to the external storage's DCIM/Camera and
 * registered in PhoneMedia are copied to Backup/Camera on the disk, with pictures and videos in
 * separate folders named by Build.MODEL. After each run a summary dialog gives success and failure
 * counts, which summary() reads, and the start button goes back to its start label. The tests
 * cover a first full copy, a second run that sends only new shots, and cancelling during the
 * upload.
 */
package com.SelvoTro.settingasus.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Camera backup: the phone's camera photos and videos go to the stand-in disk. */
@RunWith(RobolectricTestRunner.class)
public class BackupPhoneActivityTest {

    /**
     * Media store the shots are registered in, installed fresh before each test.
     */
    private PhoneMedia mMedia;
    private File mCamera;

    @Before
    public void setUp() {
        mMedia = PhoneMedia.install();
        BackupContactsActivityTest.deleteTree(BackupContactsActivityTest.diskFolder("Backup"));
        Phone.onDiskWifi();
        // The camera folder is emptied and created again, so each test sees only the shots it
        // makes.
        mCamera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        BackupContactsActivityTest.deleteTree(mCamera);
        mCamera.mkdirs();
    }

    /**
     * Writes a file of the given size that is zero except for one byte every 997 positions, set
     * from the position plus the name's length. For IMG_0001.jpg, length 12, data[0] is 12 and
     * data[997] is (byte) 1009, which is -15. The file is registered as a video when its name ends
     * in .mp4 and as an image otherwise.
     */
    private File shoot(String name, int size) throws Exception {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i += 997) {
            data[i] = (byte) (i + name.length());
        }
        File f = new File(mCamera, name);
        Files.write(f.toPath(), data);
        if (name.endsWith(".mp4")) {
            mMedia.addVideo(f);
        } else {
            mMedia.addImage(f);
        }
        return f;
    }

    private static Activity openScreen() {
        Activity menu = SettingBackupActivityTest.openMenu();
        menu.findViewById(R.id.ausu_setting_backup_phonebackup_name_tv).performClick();
        Activity screen = Phone.follow(menu);
        assertTrue(screen instanceof BackupPhoneActivity);
        return screen;
    }

    /** Waits for the summary dialog, reads its success and failure lines and closes it with OK. */
    private static String[] summary() {
        // The wait looks for the summary's success view, so a dialog of another kind shown earlier
        // does not end it; the result is checked again below so a failure has a message.
        Phone.runUntil(30000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.center_winll_ll_success_infotv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("the summary shows", d != null && d.isShowing() && d.findViewById(R.id.center_winll_ll_success_infotv) != null);
        // Index 0 holds the success line and index 1 the failure line; both are read before the
        // dialog closes.
        String[] lines = { text(d, R.id.center_winll_ll_success_infotv), text(d, R.id.center_winll_ll_failed_infotv) };
        d.findViewById(R.id.center_winll_cbb).performClick();
        Phone.run(200);
        return lines;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraPhotosAndVideosAreCopiedWithASummary() throws Exception {
        File photo = shoot("IMG_0001.jpg", 300 * 1024);
        File video = shoot("VID_0001.mp4", 2 * 1024 * 1024);
        Activity screen = openScreen();
        TextView button = (TextView) screen.findViewById(R.id.asus_setting_backup_sdCardBackup_startbackup_tv);
        button.performClick();
        String[] counts = summary();

        // The copies keep DCIM's Camera subfolder under the model folder, so the picture lands at
        // Pictures/<model>/Camera/IMG_0001.jpg.
        File pictures = BackupContactsActivityTest.diskFolder("Backup/Camera/Pictures/" + Build.MODEL);
        File videos = BackupContactsActivityTest.diskFolder("Backup/Camera/Videos/" + Build.MODEL);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(pictures, "Camera/IMG_0001.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(videos, "Camera/VID_0001.mp4").toPath()));
        assertTrue(counts[0], counts[0].contains(": 2 "));
        assertTrue(counts[1], counts[1].contains(": 0 "));
        assertEquals(Strings.getString(R.string.Backup_Label_Start_Backup, screen), button.getText().toString());
    }

    @Test
    public void onlyNewShotsAreCopiedOnTheNextBackup() throws Exception {
        shoot("IMG_0001.jpg", 100 * 1024);
        Activity screen = openScreen();
        View button = screen.findViewById(R.id.asus_setting_backup_sdCardBackup_startbackup_tv);
        button.performClick();
        summary();

        File pictures = BackupContactsActivityTest.diskFolder("Backup/Camera/Pictures/" + Build.MODEL + "/Camera");
        // The first copy's modification time, used below to show that it was not written again.
        long first = new File(pictures, "IMG_0001.jpg").lastModified();
        File second = shoot("IMG_0002.jpg", 50 * 1024);
        // Waits over a second so that a rewrite of the first copy would show a later lastModified,
        // even where file times are kept to whole seconds.
        Thread.sleep(1100);
        button.performClick();
        String[] counts = summary();
        // Only IMG_0002.jpg may count as copied this time.
        assertTrue(counts[0], counts[0].contains(": 1 "));
        assertTrue(counts[1], counts[1].contains(": 0 "));
        assertEquals("the first shot is not sent again", first, new File(pictures, "IMG_0001.jpg").lastModified());
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(new File(pictures, "IMG_0002.jpg").toPath()));
    }

    @Test
    public void cancelStopsTheBackupAndSaysSo() throws Exception {
        // A 4 MiB video gives the upload time to show progress and to be cancelled.
        shoot("VID_0002.mp4", 4 * 1024 * 1024);
        // standin.disk.rate is set to 524288 for this test only; the finally block clears it so
        // later tests run without it.
        System.setProperty("standin.disk.rate", String.valueOf(512 * 1024));
        try {
            Activity screen = openScreen();
            TextView button = (TextView) screen.findViewById(R.id.asus_setting_backup_sdCardBackup_startbackup_tv);
            android.widget.ProgressBar bar = (android.widget.ProgressBar) screen.findViewById(
                    R.id.asus_setting_backup_sdCardBackup_progressbar);
            button.performClick();
            // The cancel is made only once progress is above zero, so the upload has surely
            // started.
            assertTrue("the upload shows progress", Phone.runUntil(20000, () -> bar.getProgress() > 0));
            assertEquals(Strings.getString(R.string.Backup_Label_Cancel_Backup, screen), button.getText().toString());
            // The second click on the same button, now carrying the cancel label, stops the
            // upload.
            button.performClick();
            String cancelled = Strings.getString(R.string.Backup_Label_Cancel_Success, screen);
            assertTrue("the cancel is confirmed", Phone.runUntil(20000, () -> ShadowDialog.getLatestDialog().isShowing()
                    && BackupContactsActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(cancelled)));
            assertEquals(Strings.getString(R.string.Backup_Label_Start_Backup, screen), button.getText().toString());
            assertEquals(View.GONE, bar.getVisibility());
            // A cancelled video must not be left on the disk, not even partly written.
            assertFalse("the video is not on the disk", BackupContactsActivityTest.diskFolder(
                    "Backup/Camera/Videos/" + Build.MODEL + "/Camera/VID_0002.mp4").exists());
        } finally {
            System.clearProperty("standin.disk.rate");
        }
    }
}
