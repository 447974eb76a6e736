/*
 * Shares a photo from another app into the launcher, then uses the share screen to pick the disk's
 * Inbox folder and upload the photo there. It reuses the helpers of
 * ShareToWifiDiskSelectFolderActivityTest to start the share, find started intents and tap
 * folders.
 */
package com.SelvoTro.sharetowifidisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ExplorerScreen;
import com.SelvoTro.transfer.TransferActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A file shared from another app goes through the launcher to the share screen and is uploaded to the folder picked. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWifiDiskActivityTest {

    @Test
    public void sharedFileIsUploadedToThePickedDiskFolder() throws Exception {
        File inbox = ExplorerScreen.diskDir("Inbox");
        Activity share = ShareToWifiDiskSelectFolderActivityTest.share("photo.jpg", "jpeg bytes");
        assertEquals("photo.jpg", ((TextView) share.findViewById(R.id.share_to_wifidisk_name_tv)).getText().toString());
        // Before any pick, the target shown is the volume root.
        assertEquals("/data/UsbDisk1/Volume1", ((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString());

        // pick the Inbox folder of the disk
        share.findViewById(R.id.share_to_wifidisk_path_et).performClick();
        Intent pickIntent = ShareToWifiDiskSelectFolderActivityTest.find(ExplorerScreen.started(), ShareToWifiDiskSelectFolderActivity.class);
        Activity pick = Phone.start(pickIntent);
        Phone.run(1500);
        ListView folders = pick.findViewById(R.id.select_folder_lv);
        ShareToWifiDiskSelectFolderActivityTest.tap(folders, "UsbDisk1_Volume1");
        ShareToWifiDiskSelectFolderActivityTest.tap(folders, "Inbox");
        pick.findViewById(R.id.select_foler_ok_btn).performClick();
        // Robolectric does not deliver the picker's result to the share screen by itself, so the
        // picker's result code and intent are handed over with receiveResult.
        shadowOf(share).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Phone.run(300);
        assertEquals("/data/UsbDisk1/Volume1/Inbox", ((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString());

        share.findViewById(R.id.share_to_wifidisk_save_btn).performClick();
        // Save must start a TransferActivity; the upload then counts as done once the file reaches
        // 10 bytes, the length of "jpeg bytes".
        ShareToWifiDiskSelectFolderActivityTest.find(ExplorerScreen.started(), TransferActivity.class);
        assertTrue(Phone.runUntil(10000, () -> new File(inbox, "photo.jpg").length() == 10));
    }
}
