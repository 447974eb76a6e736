/*
 * Robolectric tests of the explorer's file jobs: browsing, opening files, ticking rows, making,
 * renaming and deleting items, name checks, copy and paste, sharing and search. Each test first
 * puts real files either under the phone's external storage through phoneDir or in a disk folder
 * through ExplorerScreen.diskDir. It then opens the screen from the home page's explorer tile and
 * drives it only by taps, ticks, menu entries and dialogs. Assertions read the FileNode names in
 * the shown list, the files on disk, the latest toast, and the intents started, which
 * ExplorerScreen.started drains.
 */
package com.SelvoTro.Explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;
import com.SelvoTro.transfer.TransferActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;

/** The explorer's jobs, from the home page's explorer tile, on files put on the phone and on the stand-in disk. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerFileManageActivityTest {

    /**
     * Unlike ExplorerScreen.diskDir, this does not clear the folder; mkdirs leaves anything
     * already there.
     */
    private static File phoneDir(String sub) {
        File d = new File(Environment.getExternalStorageDirectory(), sub);
        d.mkdirs();
        return d;
    }

    @Test
    public void opensOnTheDiskTabAndSwitchesToThePhone() throws Exception {
        // The screen opens on the disk tab, which lists HDD and SDCard; the phone tab lists only
        // "SD Card".
        Activity ex = ExplorerScreen.open();
        assertEquals(Arrays.asList("HDD", "SDCard"), ExplorerScreen.names(ex));
        ExplorerScreen.tab(ex, true);
        assertEquals(Arrays.asList("SD Card"), ExplorerScreen.names(ex));
        ExplorerScreen.tab(ex, false);
        assertEquals(Arrays.asList("HDD", "SDCard"), ExplorerScreen.names(ex));
    }

    @Test
    public void backButtonShowsBelowTheStatusBar() {
        Activity ex = ExplorerScreen.open();
        assertTrue(Phone.belowStatusBar(ex, ex.findViewById(R.id.dlna_topbar_back_bt)));
    }

    @Test
    public void unselectedTabsTitleReadsOnItsBackground() {
        Activity ex = ExplorerScreen.open();
        TextView disk = ex.findViewById(R.id.tabbarview_bottom_device_tv), phone = ex.findViewById(R.id.tabbarview_bottom_local_tv);
        assertTrue(disk.isSelected() && !phone.isSelected());
        // The unselected phone title must score at least 3 in Phone.contrast. The two tabs must
        // also differ in background color, so the selected one can be told apart.
        assertTrue(Phone.contrast(phone) >= 3);
        assertNotEquals(Phone.backgroundColor(disk), Phone.backgroundColor(phone));
    }

    @Test
    public void phoneStorageListsFoldersFirstByNameAndBackGoesUp() throws Exception {
        File top = phoneDir("Browse");
        // The files are written b before a, so a sorted result cannot come from creation order.
        ExplorerScreen.write(top, "b.txt", "b");
        ExplorerScreen.write(top, "a.txt", "a");
        ExplorerScreen.write(top, ".hidden", "h");
        new File(top, "zeta").mkdirs();
        new File(top, "alpha").mkdirs();
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "Browse");
        // Folders come first, then files, each group by name; ".hidden" is absent, so names
        // starting with a dot are not listed.
        assertEquals(Arrays.asList("alpha", "zeta", "a.txt", "b.txt"), ExplorerScreen.names(ex));
        // Back goes up one level, to the SD Card root, where the Browse folder shows again.
        ex.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.run(500);
        assertTrue(ExplorerScreen.names(ex).contains("Browse"));
    }

    @Test
    public void diskFolderListsItsFoldersAndFiles() throws Exception {
        File top = ExplorerScreen.diskDir("DiskBrowse");
        ExplorerScreen.write(top, "song.mp3", "m");
        new File(top, "Sub").mkdirs();
        ExplorerScreen.write(new File(top, "Sub"), "inner.txt", "i");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        assertTrue(ExplorerScreen.names(ex).contains("DiskBrowse"));
        ExplorerScreen.tap(ex, "DiskBrowse");
        // The folder Sub is listed before the file song.mp3. Opening Sub shows only its own file.
        assertEquals(Arrays.asList("Sub", "song.mp3"), ExplorerScreen.names(ex));
        ExplorerScreen.tap(ex, "Sub");
        assertEquals(Arrays.asList("inner.txt"), ExplorerScreen.names(ex));
    }

    @Test
    public void pictureOnThePhoneOpensInThePhotoPlayerWithTheFolderPictures() throws Exception {
        File top = phoneDir("Pics");
        ExplorerScreen.write(top, "one.jpg", "x");
        ExplorerScreen.write(top, "two.png", "x");
        ExplorerScreen.write(top, "note.txt", "x");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "Pics");
        // This drains intents started so far, so the next call returns only what the tap on
        // two.png starts.
        ExplorerScreen.started();
        ExplorerScreen.tap(ex, "two.png");
        List<Intent> started = ExplorerScreen.started();
        assertEquals(PhotoPreviewActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
        // The photo table holds the two pictures of the folder, one.jpg and two.png, and not
        // note.txt.
        assertEquals(2, new MediaDataOpt(MediaDataOpt.TABLE_MEDIAPHOTO).queryMediaFileNode().size());
    }

    @Test
    public void textFileOnTheDiskIsDownloadedThenViewedByMimeType() throws Exception {
        ExplorerScreen.write(ExplorerScreen.diskDir("DiskDocs"), "readme.txt", "hello disk");
        // These lines register an activity with an ACTION_SEND filter for text/plain in the
        // package manager. The viewing step then has an app that matches the file's MIME type.
        shadowOf(Phone.app().getPackageManager()).addActivityIfNotPresent(new ComponentName("viewer.app", "viewer.app.View"));
        shadowOf(Phone.app().getPackageManager()).addIntentFilterForActivity(new ComponentName("viewer.app", "viewer.app.View"),
                new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "DiskDocs");
        ExplorerScreen.started();
        ExplorerScreen.tap(ex, "readme.txt");
        // The longer run gives the disk download time before the started intents are read.
        Phone.run(2000);
        List<Intent> started = ExplorerScreen.started();
        Intent view = started.get(started.size() - 1);
        assertEquals("text/plain", view.getType());
        // The intent's data points to a local file with the disk file's exact content, so the file
        // was copied before viewing.
        assertEquals("hello disk", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void tickAndSelectAllSelectRows() throws Exception {
        File top = phoneDir("Sel");
        ExplorerScreen.write(top, "a.txt", "a");
        ExplorerScreen.write(top, "b.txt", "b");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "Sel");
        // Ticking only b.txt gives [false, true] in list order.
        ExplorerScreen.tick(ex, "b.txt");
        assertEquals(Arrays.asList(false, true), selected(ex));
        // Entry 0 acts as Deselect All while any row is ticked and as Select All otherwise, so the
        // same entry is pressed twice.
        ExplorerScreen.action(ex, 0); // Deselect All while something is ticked
        assertEquals(Arrays.asList(false, false), selected(ex));
        ExplorerScreen.action(ex, 0); // Select All
        assertEquals(Arrays.asList(true, true), selected(ex));
    }

    /**
     * The tick state of each FileNode in the shown list, in list order.
     */
    private static List<Boolean> selected(Activity ex) {
        List<Boolean> out = new java.util.ArrayList<>();
        for (valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode n : ExplorerScreen.nodes(ex)) {
            out.add(n.isFileIsSelected());
        }
        return out;
    }

    @Test
    public void newFolderRenameAndDeleteOnTheDisk() throws Exception {
        File top = ExplorerScreen.diskDir("DiskOps");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "DiskOps");
        // Entry 1 opens the new-folder name dialog. Each disk step is followed by an extra run of
        // 1500 before checking the files.
        ExplorerScreen.action(ex, 1);
        ExplorerScreen.enterName("made");
        Phone.run(1500);
        assertTrue(new File(top, "made").isDirectory());
        assertTrue(ExplorerScreen.names(ex).contains("made"));
        ExplorerScreen.tick(ex, "made");
        ExplorerScreen.action(ex, 5);
        ExplorerScreen.enterName("renamed");
        Phone.run(1500);
        assertTrue(new File(top, "renamed").isDirectory());
        assertFalse(new File(top, "made").exists());
        assertEquals(Arrays.asList("renamed"), ExplorerScreen.names(ex));
        // the renamed row stays ticked
        ExplorerScreen.action(ex, 6);
        ExplorerScreen.ok();
        Phone.run(1500);
        assertFalse(new File(top, "renamed").exists());
        assertEquals(0, ExplorerScreen.names(ex).size());

        // an item in a folder of the same name, beside a folder of the new name: only its own name changes
        new File(top, "docs/docs").mkdirs();
        new File(top, "notes").mkdirs();
        // Back goes up to the HDD level. Tapping DiskOps again reloads it, so the folders made
        // directly on disk show up.
        ex.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.run(500);
        ExplorerScreen.tap(ex, "DiskOps");
        ExplorerScreen.tap(ex, "docs");
        ExplorerScreen.tick(ex, "docs");
        ExplorerScreen.action(ex, 5);
        ExplorerScreen.enterName("notes");
        Phone.run(1500);
        // The latest toast text is the failure message, if the renamed folder is missing.
        assertTrue(ShadowToast.getTextOfLatestToast(), new File(top, "docs/notes").isDirectory());
        assertFalse(new File(top, "docs/docs").exists());
        assertEquals(Arrays.asList("notes"), ExplorerScreen.names(ex));
        // The node's device path must end in /DiskOps/docs/notes. This shows the row now points at
        // the renamed item inside the outer docs.
        assertTrue(ExplorerScreen.nodes(ex).get(0).getFileDevPath(), ExplorerScreen.nodes(ex).get(0).getFileDevPath().endsWith("/DiskOps/docs/notes"));
    }

    @Test
    public void newFolderRenameAndDeleteOnThePhone() throws Exception {
        File top = phoneDir("PhoneOps");
        ExplorerScreen.write(top, "old.txt", "o");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "PhoneOps");
        ExplorerScreen.action(ex, 1);
        ExplorerScreen.enterName("made");
        // On the phone the assertions follow enterName directly, with only the run that enterName
        // itself does.
        assertTrue(new File(top, "made").isDirectory());
        assertEquals(Arrays.asList("made", "old.txt"), ExplorerScreen.names(ex));
        ExplorerScreen.tick(ex, "old.txt");
        ExplorerScreen.action(ex, 5);
        ExplorerScreen.enterName("new.txt");
        assertTrue(new File(top, "new.txt").isFile());
        assertFalse(new File(top, "old.txt").exists());
        // Entry 6 then ok deletes the ticked new.txt, leaving only the folder made earlier.
        ExplorerScreen.action(ex, 6);
        ExplorerScreen.ok();
        assertFalse(new File(top, "new.txt").exists());
        assertEquals(Arrays.asList("made"), ExplorerScreen.names(ex));
    }

    @Test
    public void badOrTakenNamesAreRefusedWithTheirMessage() throws Exception {
        // The phone folder's name holds a space, so the tap path must find it by its decoded name.
        File top = phoneDir("Sp ace");
        new File(top, "taken").mkdirs();
        ExplorerScreen.write(top, "p.txt", "p");
        ExplorerScreen.write(top, "q.txt", "q");
        File disk = ExplorerScreen.diskDir("DiskNames");
        new File(disk, "taken").mkdirs();
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "DiskNames");
        ExplorerScreen.action(ex, 1);
        ExplorerScreen.enterName("taken");
        Phone.run(1000);
        // On the disk a taken name gives this generic failure, while on the phone the same name
        // gives the "already exists" message.
        assertEquals("Could not create the folder.", ShadowToast.getTextOfLatestToast());
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "Sp ace");
        ExplorerScreen.action(ex, 1);
        // A name starting with a dot is refused, as is a name holding ':'; that message starts
        // with "A name cannot contain:".
        ExplorerScreen.enterName(".dot");
        assertEquals("The name is not valid.", ShadowToast.getTextOfLatestToast());
        ExplorerScreen.action(ex, 1);
        ExplorerScreen.enterName("a:b");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A name cannot contain:"));
        ExplorerScreen.action(ex, 1);
        ExplorerScreen.enterName("taken");
        assertEquals("An item with this name already exists.", ShadowToast.getTextOfLatestToast());
        // The reset clears earlier toasts, so the next assertion can only match a toast raised by
        // the rename.
        ShadowToast.reset();
        ExplorerScreen.tick(ex, "p.txt");
        ExplorerScreen.action(ex, 5);
        ExplorerScreen.enterName("q.txt");
        assertEquals("An item with this name already exists.", ShadowToast.getTextOfLatestToast());
        // The refused rename leaves q.txt with its old content. The phone listing is unchanged,
        // and the disk folder holds only "taken".
        assertEquals("q", new String(Files.readAllBytes(new File(top, "q.txt").toPath()), "UTF-8"));
        assertEquals(Arrays.asList("taken", "p.txt", "q.txt"), ExplorerScreen.names(ex));
        assertEquals(Arrays.asList("taken"), Arrays.asList(disk.list()));
    }

    @Test
    public void copyOnThePhoneAndPasteOnTheDiskQueuesTheUploadAndOpensTransfers() throws Exception {
        File top = phoneDir("CopyFrom");
        ExplorerScreen.write(top, "up.txt", "upload me");
        File disk = ExplorerScreen.diskDir("PasteTo");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "CopyFrom");
        ExplorerScreen.tick(ex, "up.txt");
        // Entry 2 copies the ticked phone file; entry 4 pastes it into the open disk folder.
        ExplorerScreen.action(ex, 2);
        ExplorerScreen.tab(ex, false);
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "PasteTo");
        ExplorerScreen.started();
        ExplorerScreen.action(ex, 4);
        List<Intent> started = ExplorerScreen.started();
        // Pasting onto the disk starts TransferActivity, and the file must appear in the disk
        // folder within the 10000 limit.
        assertEquals(TransferActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
        assertTrue(Phone.runUntil(10000, () -> new File(disk, "up.txt").isFile()));
    }

    @Test
    public void shareOffersEmailForAFileAndStartsTheMailIntent() throws Exception {
        File top = phoneDir("Share Dir");
        ExplorerScreen.write(top, "doc 1.txt", "d");
        ExplorerScreen.write(top, "beach 1.jpg", "j");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "Share Dir");
        ExplorerScreen.tick(ex, "doc 1.txt");
        // Toolbar id 21 opens the share dialog, whose grid holds three entries.
        ExplorerScreen.toolbar(ex, 21);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = d.findViewById(R.id.popup_share_rl_gv);
        List<Boolean> enabled = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            enabled.add(ExplorerScreen.row(grid, i).findViewById(R.id.popup_share_item_rl_icon).isEnabled());
        }
        // For a text file only the third entry, Email, is enabled; the message string names the
        // three entries in grid order.
        assertEquals("Facebook, Photos, Email", Arrays.asList(false, false, true), enabled);
        ExplorerScreen.started();
        grid.performItemClick(ExplorerScreen.row(grid, 2), 2, 2);
        Phone.run(500);
        Intent mail = ExplorerScreen.started().get(0);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The stream extra keeps the file's path, space included.
        assertEquals(new File(top, "doc 1.txt").getPath(), ((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // a picture goes to the phone's Facebook app
        android.content.pm.ResolveInfo facebook = new android.content.pm.ResolveInfo();
        facebook.activityInfo = new android.content.pm.ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
        shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), facebook);
        // doc 1.txt was ticked before, so ticking it again leaves beach 1.jpg as the one item
        // expected in the post.
        ExplorerScreen.tick(ex, "doc 1.txt");
        ExplorerScreen.tick(ex, "beach 1.jpg");
        ExplorerScreen.toolbar(ex, 21);
        grid = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.popup_share_rl_gv);
        grid.performItemClick(ExplorerScreen.row(grid, 0), 0, 0);
        Phone.run(500);
        Intent post = ExplorerScreen.started().get(0);
        assertEquals("com.facebook.katana", post.getPackage());
        assertEquals(new File(top, "beach 1.jpg").getPath(), ((android.net.Uri) post.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void searchOnTheDiskListsMatchingFiles() throws Exception {
        File top = ExplorerScreen.diskDir("Find");
        ExplorerScreen.write(top, "needle1.txt", "n");
        ExplorerScreen.write(new File(top, "deep"), "needle2.txt", "n");
        ExplorerScreen.write(top, "hay.txt", "h");
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "Find");
        // The search field is the last shown EditText in the view tree.
        EditText field = null;
        for (android.view.View v : ExplorerScreen.views(ex)) {
            if (v instanceof EditText && v.isShown()) {
                field = (EditText) v;
            }
        }
        assertNotNull(field);
        field.setText("needle");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.run(4000);
        // needle2.txt lies in the subfolder deep, so the search descends into subfolders; hay.txt
        // does not match.
        assertEquals(Arrays.asList("needle1.txt", "needle2.txt"), ExplorerScreen.names(ex));
    }
}
