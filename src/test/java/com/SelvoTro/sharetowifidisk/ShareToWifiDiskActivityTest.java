package com.SelvoTro.sharetowifidisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ExplorerScreen;
import com.SelvoTro.initframe.InitFrameActivity;
import com.SelvoTro.transfer.TransferActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean;

/** A file shared from another app goes through the launcher to the share screen and is uploaded to the folder picked. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWifiDiskActivityTest {

    private static Intent find(List<Intent> started, Class<?> cls) {
        Intent found = null;
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        assertNotNull("started " + cls.getSimpleName() + " in " + started, found);
        return found;
    }

    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((ShareToWifiDiskSelectFolderBean) list.getItemAtPosition(i)).getStrName().equals(name)) {
                list.performItemClick(new View(list.getContext()), i, i);
                Phone.run(1500);
                return;
            }
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            b.append(((ShareToWifiDiskSelectFolderBean) list.getItemAtPosition(i)).getStrName()).append(" ");
        }
        throw new AssertionError("no " + name + " in " + b);
    }

    @Test
    public void sharedFileIsUploadedToThePickedDiskFolder() throws Exception {
        File photo = ExplorerScreen.write(new File(Environment.getExternalStorageDirectory(), "Shared"), "photo.jpg", "jpeg bytes");
        File inbox = ExplorerScreen.diskDir("Inbox");
        Phone.onDiskWifi();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Activity init = Robolectric.buildActivity(InitFrameActivity.class, send).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(init).getLastRequestedPermission();
        if (ask != null) {
            shadowOf(Phone.app()).grantPermissions(ask.requestedPermissions);
            init.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        }
        Phone.run(300);
        ExplorerScreen.started();
        Phone.homeOnline();
        Phone.run(500);
        Activity share = Phone.start(find(ExplorerScreen.started(), ShareToWifiDiskActivity.class));
        Phone.run(1500);
        assertEquals("photo.jpg", ((TextView) share.findViewById(R.id.share_to_wifidisk_name_tv)).getText().toString());
        assertEquals("/data/UsbDisk1/Volume1", ((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString());

        // pick the Inbox folder of the disk
        share.findViewById(R.id.share_to_wifidisk_path_et).performClick();
        Intent pickIntent = find(ExplorerScreen.started(), ShareToWifiDiskSelectFolderActivity.class);
        Activity pick = Phone.start(pickIntent);
        Phone.run(1500);
        ListView folders = pick.findViewById(R.id.select_folder_lv);
        tap(folders, "UsbDisk1_Volume1");
        tap(folders, "Inbox");
        pick.findViewById(R.id.select_foler_ok_btn).performClick();
        shadowOf(share).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Phone.run(300);
        assertEquals("/data/UsbDisk1/Volume1/Inbox", ((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString());

        share.findViewById(R.id.share_to_wifidisk_save_btn).performClick();
        find(ExplorerScreen.started(), TransferActivity.class);
        assertTrue(Phone.runUntil(10000, () -> new File(inbox, "photo.jpg").length() == 10));
    }
}
