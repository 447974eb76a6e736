/*
 * Tests the shared-files screen against a Share folder on the test disk directory, rebuilt before
 * each test with three files of known ages and one subfolder. Helpers read the visible names by
 * building each adapter row, tap rows, and open the top-bar popups. Sorting is checked by polling
 * until the built names equal an expected order. The tests cover listing a large folder whole,
 * every sort order and its persistence, entering and leaving a folder, deleting one or all entries
 * on the disk, and opening images in the photo viewer and documents in an outside app.
 */
package com.SelvoTro.settingasus.sharefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.settingasus.SideMenu;
import com.wd.jni.standin.StandinDisk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shared files: the disk's Share folder listed and sorted, files deleted and opened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingShareFilesActivityTest {

    /**
     * Root of the Share folder on the disk directory; the expected names and deletions in every
     * test refer to files made here.
     */
    private File mShare;

    /** Share holds a.txt (middle), b.jpg (newest), c.pdf (oldest) and the folder docs. */
    @Before
    public void fillShare() throws IOException {
        // The disk lives under the folder named by StandinDisk.DIR_PROPERTY, or
        // target/standin-disk when that is unset; Share is cleared first so files left by earlier
        // tests stay out of the listing.
        mShare = new File(System.getProperty(StandinDisk.DIR_PROPERTY, "target/standin-disk"), "UsbDisk1/Volume1/Share");
        delete(mShare);
        new File(mShare, "docs").mkdirs();
        Files.write(new File(mShare, "docs/inner.txt").toPath(), "inner".getBytes());
        // Ages are set explicitly, 10 seconds apart from one clock reading, so the oldest-first
        // order is c.pdf, a.txt, b.jpg.
        long now = System.currentTimeMillis();
        put("c.pdf", now - 30000);
        put("a.txt", now - 20000);
        put("b.jpg", now - 10000);
    }

    private void put(String name, long time) throws IOException {
        File f = new File(mShare, name);
        // Each file's content is its own name, which the document test later reads back from the
        // downloaded copy.
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(time);
    }

    private static void delete(File f) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // children go first because File.delete cannot remove a non-empty directory.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Opens the screen from the side menu and waits for the Share listing. */
    private static Activity openShare() {
        Activity share = SideMenu.open(R.id.share_layout);
        assertTrue(share instanceof SettingShareFilesActivity);
        // Polls for up to 10 seconds until at least one row is shown, rather than reading a
        // listing that is still empty.
        assertTrue(Phone.runUntil(10000, () -> names(share).size() > 0));
        return share;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.data_lv);
    }

    /** The names the rows show, top to bottom. */
    private static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list(a).getAdapter();
        // Rows are built from the adapter with no view to reuse, so rows off screen are read too;
        // a missing adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list(a));
            out.add(((TextView) row.findViewById(R.id.share_title_tv)).getText().toString());
        }
        return out;
    }

    /** Taps the row with the given name; the activity the tap started, or null. */
    private static Intent tapRow(Activity a, String name) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop the starts of earlier steps
        }
        // A name that is not in the list fails here, with the name as the message, before any
        // click.
        int i = names(a).indexOf(name);
        assertTrue(name, i >= 0);
        ListView lv = list(a);
        // The 1.5 second run lets the list or a new activity react before the next started
        // activity is read.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        Phone.run(1500);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the popup of the top bar view and clicks the entry with the given id in it. */
    private static void popup(Activity a, int anchor, int entry) {
        a.findViewById(anchor).performClick();
        // The popup is the application's most recently shown one, so it must be the one the anchor
        // click just opened.
        PopupWindow pop = shadowOf(Phone.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(entry).performClick();
        Phone.run(1500);
    }

    private static void sortBy(Activity a, int entry, String... expected) {
        popup(a, R.id.top_left_tv, entry);
        // Polls for up to 5 seconds until the built names equal the expected list exactly, order
        // included.
        assertTrue(Phone.runUntil(5000, () -> names(a).equals(Arrays.asList(expected))));
    }

    @Test
    public void aShareOfMoreThanTwoHundredEntriesIsListedWhole() throws IOException {
        // 205 empty files plus the four entries from fillShare give the 209 rows expected.
        for (int i = 0; i < 205; i++) {
            Files.write(new File(mShare, "n" + i + ".txt").toPath(), new byte[0]);
        }
        Activity share = SideMenu.open(R.id.share_layout);
        assertTrue(Phone.runUntil(10000, () -> list(share).getAdapter() != null && list(share).getAdapter().getCount() > 0));
        // The extra wait after the first rows appear lets any later rows arrive, so a listing cut
        // short fails the count.
        Phone.run(1500);
        assertEquals(209, list(share).getAdapter().getCount());
        // and again once a sort is picked
        popup(share, R.id.top_left_tv, R.id.share_pop_sort_name_down_tv);
        assertEquals(209, list(share).getAdapter().getCount());
    }

    @Test
    public void listsShareFolderAndSortsByNameTimeAndType() {
        Activity share = openShare();
        // nothing saved yet: time, oldest first, folders first
        assertEquals(Arrays.asList("docs", "c.pdf", "a.txt", "b.jpg"), names(share));
        // opening a file from the list does not change the folder that is sorted
        tapRow(share, "b.jpg");

        // docs stays first in every order; newest first puts b.jpg at the top, and the type order
        // expected is a.txt, c.pdf, b.jpg.
        sortBy(share, R.id.share_pop_sort_time_down_tv, "docs", "b.jpg", "a.txt", "c.pdf");
        sortBy(share, R.id.share_pop_sort_name_down_tv, "docs", "a.txt", "b.jpg", "c.pdf");
        sortBy(share, R.id.share_pop_sort_name_up_tv, "docs", "c.pdf", "b.jpg", "a.txt");
        sortBy(share, R.id.share_pop_sort_type_tv, "docs", "a.txt", "c.pdf", "b.jpg");
        sortBy(share, R.id.share_pop_sort_time_up_tv, "docs", "c.pdf", "a.txt", "b.jpg");

        // the chosen order is kept for the next visit
        sortBy(share, R.id.share_pop_sort_name_up_tv, "docs", "c.pdf", "b.jpg", "a.txt");
        SideMenu.back(share);
        // A new visit shows the last order picked, name up, instead of the oldest-first order seen
        // at the start.
        Activity again = openShare();
        assertEquals(Arrays.asList("docs", "c.pdf", "b.jpg", "a.txt"), names(again));
    }

    @Test
    public void opensFolderAndGoesBack() {
        Activity share = openShare();
        tapRow(share, "docs");
        assertTrue(Phone.runUntil(5000, () -> names(share).equals(Arrays.asList("inner.txt"))));
        // The top-left arrow first leaves docs for Share without closing the screen; only a second
        // press at Share finishes the activity.
        share.findViewById(R.id.top_left_iv).performClick();
        assertEquals(Arrays.asList("docs", "c.pdf", "a.txt", "b.jpg"), names(share));
        assertFalse(share.isFinishing());
        share.findViewById(R.id.top_left_iv).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void afterASubfolderATapOpensFromTheFolderShown() {
        Activity share = openShare();
        tapRow(share, "docs");
        assertTrue(Phone.runUntil(5000, () -> names(share).equals(Arrays.asList("inner.txt"))));
        share.findViewById(R.id.top_left_iv).performClick();
        Intent photo = tapRow(share, "b.jpg");
        // The "mediaphoto" table must hold just b.jpg from Share, and currentindex must point at
        // it, so the folder left earlier does not feed the list.
        List<FileNode> played = new MediaDataOpt("mediaphoto").queryMediaFileNode();
        assertEquals(1, played.size());
        assertEquals(0, photo.getIntExtra("currentindex", -1));
        assertTrue(played.get(0).getFilePath().endsWith("/Share/b.jpg"));
    }

    @Test
    public void selectsAndDeletesOneOrAllFromTheDisk() {
        Activity share = openShare();
        // delete all asked, then cancelled: the single delete below removes a.txt alone
        popup(share, R.id.top_right_more_iv, R.id.share_pop_delete_tv);
        SideMenu.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), BaseButtonDialog.class).getCancelBtn().performClick();
        // the menu is still open: Select is tapped in it
        shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_pop_select_tv).performClick();
        ListView lv = list(share);
        int i = names(share).indexOf("a.txt");
        // The checkbox of a.txt is clicked in a row built from the adapter, then the top-right
        // delete icon asks for confirmation.
        View row = lv.getAdapter().getView(i, null, lv);
        row.findViewById(R.id.share_select_cb).performClick();
        share.findViewById(R.id.top_right_del_iv).performClick();
        SideMenu.okOnLastDialog();
        assertTrue(Phone.runUntil(5000, () -> !new File(mShare, "a.txt").exists()));
        assertTrue(new File(mShare, "b.jpg").exists());
        // The remaining rows keep the oldest-first order without a.txt, and the success toast is
        // shown.
        assertTrue(Phone.runUntil(5000, () -> names(share).equals(Arrays.asList("docs", "c.pdf", "b.jpg"))));
        assertEquals(Strings.getString(R.string.Explorer_MSG_Delete_Successfully, share), ShadowToast.getTextOfLatestToast());

        // delete all: one after another, the folder with its content too
        popup(share, R.id.top_right_more_iv, R.id.share_pop_delete_tv);
        SideMenu.okOnLastDialog();
        // An empty Share, with docs and its inner.txt gone too, shows that delete-all removes
        // folders with content.
        assertTrue(Phone.runUntil(5000, () -> mShare.list().length == 0));
        assertTrue(Phone.runUntil(5000, () -> names(share).isEmpty()));
    }

    @Test
    public void opensImageInPhotoViewerAndDocumentInOutsideApp() throws IOException {
        Activity share = openShare();
        Intent photo = tapRow(share, "b.jpg");
        assertNotNull(photo);
        assertEquals(PhotoPreviewActivity.class.getName(), photo.getComponent().getClassName());
        List<FileNode> played = new MediaDataOpt("mediaphoto").queryMediaFileNode();
        assertEquals(1, played.size());
        // b.jpg is the only image in Share, so one node is recorded and the viewer starts at index
        // 0.
        assertEquals(0, photo.getIntExtra("currentindex", -1));
        assertTrue(played.get(0).getFilePath().endsWith("/Share/b.jpg"));
        // The viewer is started from the captured intent and must show the file's name.
        Activity viewer = Phone.start(photo);
        Phone.run(1500);
        assertTrue(Phone.texts(viewer).contains("b.jpg"));

        // no office app on the phone: the app says so
        assertNull(tapRow(share, "c.pdf"));
        assertEquals(Strings.getString(R.string.Explorer_MSG_No_WpsApplication, share), ShadowToast.getTextOfLatestToast());

        // A package named cn.wps.moffice_eng in the shadow package manager is enough for the
        // document tap to produce a VIEW intent aimed at it.
        PackageInfo wps = new PackageInfo();
        wps.packageName = "cn.wps.moffice_eng";
        shadowOf(Phone.app().getPackageManager()).installPackage(wps);
        Intent view = tapRow(share, "c.pdf");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("cn.wps.moffice_eng", view.getComponent().getPackageName());
        // the disk file was downloaded: the outside app gets the phone's copy
        File copy = new File(view.getData().getPath());
        // fillShare wrote each file's name as its content, so reading "c.pdf" shows the copy holds
        // the disk file's bytes.
        assertEquals("c.pdf", new String(Files.readAllBytes(copy.toPath())));
    }
}
