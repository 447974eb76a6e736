package com.SelvoTro.settingasus.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

    private PhoneMedia mMedia;
    private File mCamera;

    @Before
    public void setUp() {
        mMedia = PhoneMedia.install();
        BackupContactsActivityTest.deleteTree(BackupContactsActivityTest.diskFolder("Backup"));
        Phone.onDiskWifi();
        mCamera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        BackupContactsActivityTest.deleteTree(mCamera);
        mCamera.mkdirs();
    }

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

    private static Dialog summary(Activity screen) {
        Phone.runUntil(30000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.center_winll_ll_success_infotv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("the summary shows", d != null && d.findViewById(R.id.center_winll_ll_success_infotv) != null);
        return d;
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
        Dialog d = summary(screen);

        File pictures = BackupContactsActivityTest.diskFolder("Backup/Camera/Pictures/" + Build.MODEL);
        File videos = BackupContactsActivityTest.diskFolder("Backup/Camera/Videos/" + Build.MODEL);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(pictures, "Camera/IMG_0001.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(videos, "Camera/VID_0001.mp4").toPath()));
        System.out.println(text(d, R.id.center_winll_ll_success_infotv) + " / " + text(d, R.id.center_winll_ll_failed_infotv));
        assertTrue(text(d, R.id.center_winll_ll_success_infotv).contains(": 2 "));
        assertTrue(text(d, R.id.center_winll_ll_failed_infotv).contains(": 0 "));
        assertEquals(Strings.getString(R.string.Backup_Label_Start_Backup, screen), button.getText().toString());
    }
}
