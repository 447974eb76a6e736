/*
 * Tests the share screen's folder picker and holds the helpers the other share test reuses. share
 * builds the whole route from another app. It writes a photo to the phone's storage, puts the
 * phone on the disk's Wi-Fi and starts the launcher with an ACTION_SEND intent. It then grants any
 * permission asked, brings the home online and starts the share screen from the intents recorded.
 * The tests make a new folder in the picker and upload into it, and check that invalid or taken
 * names create nothing.
 */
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean;

/** The share screen's folder picker: a new folder made on the disk there is picked, and the upload goes into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareToWifiDiskSelectFolderActivityTest {

    /**
     * Keeps the last intent whose component matches the class, so when a screen was started
     * several times the newest start is used; intents without a component are skipped, and finding
     * none fails with the whole list.
     */
    static Intent find(List<Intent> started, Class<?> cls) {
        Intent found = null;
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        assertNotNull("started " + cls.getSimpleName() + " in " + started, found);
        return found;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Names come from the ShareToWifiDiskSelectFolderBean items, not the row views, so
            // rows off screen count too.
            out.add(((ShareToWifiDiskSelectFolderBean) list.getItemAtPosition(i)).getStrName());
        }
        return out;
    }

    static void tap(ListView list, String name) {
        int i = names(list).indexOf(name);
        assertTrue("no " + name + " in " + names(list), i >= 0);
        // A new empty View is passed as the clicked view, and the 1.5 second run lets the picker
        // load the folder tapped.
        list.performItemClick(new View(list.getContext()), i, i);
        Phone.run(1500);
    }

    /** A photo shared from another app: the share screen, logged in to the disk. */
    static Activity share(String name, String text) throws Exception {
        File photo = ExplorerScreen.write(new File(Environment.getExternalStorageDirectory(), "Shared"), name, text);
        Phone.onDiskWifi();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        Activity init = Robolectric.buildActivity(InitFrameActivity.class, send).setup().get();
        // The launcher may or may not ask for permissions; when it does, they are granted and the
        // result is reported with an all-zero array, each zero being
        // PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest ask = shadowOf(init).getLastRequestedPermission();
        if (ask != null) {
            shadowOf(Phone.app()).grantPermissions(ask.requestedPermissions);
            init.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        }
        Phone.run(300);
        // The intents returned here are not used; ShareToWifiDiskActivity is looked for in the
        // list taken after the home comes online.
        ExplorerScreen.started();
        Phone.homeOnline();
        Phone.run(500);
        Activity share = Phone.start(find(ExplorerScreen.started(), ShareToWifiDiskActivity.class));
        Phone.run(1500);
        return share;
    }

    @Test
    public void newFolderMadeInThePickerIsPickedAndReceivesTheUpload() throws Exception {
        File albums = ExplorerScreen.diskDir("Albums");
        Activity share = share("beach.jpg", "sand and sea");
        share.findViewById(R.id.share_to_wifidisk_path_et).performClick();
        Intent pickIntent = find(ExplorerScreen.started(), ShareToWifiDiskSelectFolderActivity.class);
        Activity pick = Phone.start(pickIntent);
        Phone.run(1500);
        ListView folders = pick.findViewById(R.id.select_folder_lv);
        View create = pick.findViewById(R.id.top_tool_delete_bt);
        // The create-folder button, id top_tool_delete_bt, is hidden at the top list and appears
        // once the picker is inside a disk folder.
        assertEquals(View.INVISIBLE, create.getVisibility());
        tap(folders, "UsbDisk1_Volume1");
        tap(folders, "Albums");
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        Phone.run(300);
        ExplorerScreen.enterName("Summer 2024");
        // The new folder must exist on the disk straight away and be the only row the picker lists
        // in Albums.
        assertTrue(new File(albums, "Summer 2024").isDirectory());
        assertEquals(Arrays.asList("Summer 2024"), names(folders));
        tap(folders, "Summer 2024");
        pick.findViewById(R.id.select_foler_ok_btn).performClick();
        shadowOf(share).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Phone.run(300);
        assertEquals("/data/UsbDisk1/Volume1/Albums/Summer 2024",
                ((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString());

        share.findViewById(R.id.share_to_wifidisk_save_btn).performClick();
        find(ExplorerScreen.started(), TransferActivity.class);
        // The upload counts as done when the file in the new folder reaches 12 bytes, the length
        // of "sand and sea".
        assertTrue(Phone.runUntil(10000, () -> new File(albums, "Summer 2024/beach.jpg").length() == 12));
    }

    @Test
    public void badOrTakenFolderNamesMakeNoFolder() throws Exception {
        // A folder of its own that holds just Old, so the final checks can require exactly one
        // entry.
        File albums = ExplorerScreen.diskDir("Albums2");
        new File(albums, "Old").mkdirs();
        Activity share = share("tree.jpg", "leaves");
        share.findViewById(R.id.share_to_wifidisk_path_et).performClick();
        Activity pick = Phone.start(find(ExplorerScreen.started(), ShareToWifiDiskSelectFolderActivity.class));
        Phone.run(1500);
        ListView folders = pick.findViewById(R.id.select_folder_lv);
        tap(folders, "UsbDisk1_Volume1");
        tap(folders, "Albums2");
        pick.findViewById(R.id.top_tool_delete_bt).performClick();
        Phone.run(300);
        // A name starting with a dot is refused as invalid, and a name containing '?' gets the
        // message listing forbidden characters.
        ExplorerScreen.enterName(".hidden");
        assertEquals("The name is not valid.", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.top_tool_delete_bt).performClick();
        Phone.run(300);
        ExplorerScreen.enterName("a?b");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A name cannot contain:"));
        pick.findViewById(R.id.top_tool_delete_bt).performClick();
        Phone.run(300);
        // A name already taken adds nothing: the disk and the picker still hold Old alone.
        ExplorerScreen.enterName("Old");
        assertEquals(Arrays.asList("Old"), Arrays.asList(albums.list()));
        assertEquals(Arrays.asList("Old"), names(folders));
    }
}
