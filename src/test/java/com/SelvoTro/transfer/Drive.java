/*
 * Drives the app's explorer under Robolectric the way a user would. It writes files under the disk
 * directory and the phone's external storage, opens the explorer from the home screen, walks into
 * folders by clicking list rows, ticks entries and picks copy, cut or paste from the action popup.
 * Every activity the app starts is pulled from Robolectric's started-activity queue into the
 * shared sStarted list, and started() takes matches out of it. freshQueue() clears that list along
 * with the transfer holder, so a test calls it before its first paste. Task rows are read back
 * from copytaskinfo for the logged-in user, and status() polls them until a wanted status appears.
 */
package com.SelvoTro.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** Test support for the transfer tests: files on both sides and the explorer's copy, cut and paste as a user does them. */
final class Drive {

    private Drive() {
    }

    /** A fresh transfer queue for this test, as after a start of the app (the holder is a process singleton). */
    static void freshQueue() {
        // Activities left over from an earlier test would otherwise be matched by started(), which
        // would return a screen of that test.
        sStarted.clear();
        TransferFileHandleInStance.transFHInStance = null;
    }

    /** The hard disk drive of the stand-in disk (HDD in the explorer). */
    static File disk() {
        // The base comes from the system property standin.disk.dir, or target/standin-disk when it
        // is unset, and is made absolute against the working directory.
        return new File(System.getProperty("standin.disk.dir", "target/standin-disk"), "UsbDisk1/Volume1").getAbsoluteFile();
    }

    /** The phone's storage (SD Card in the explorer). */
    static File phone() {
        return Environment.getExternalStorageDirectory();
    }

    /** A new empty folder with a name unique to this run. */
    static File folder(File parent, String name) {
        // The System.nanoTime suffix gives names such as Dst followed by digits. Several folders
        // with one prefix in a test, like the three Dst folders in PasteTest, do not collide, and
        // files from earlier runs are never matched.
        File f = new File(parent, name + System.nanoTime());
        // The result of mkdirs is not checked; a folder that could not be made shows up later as
        // an entry missing from the explorer.
        f.mkdirs();
        return f;
    }

    static File write(File dir, String name, String text) throws Exception {
        // The whole directory chain is created first, so callers can pass nested paths like new
        // File(d, "Album/Inner"); an existing file is overwritten, which ReplaceFileDialogTest
        // uses to reset contents.
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static String read(File f) throws Exception {
        // A missing path or a directory gives null instead of an exception, so an assertEquals
        // against the expected text fails with a readable null.
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Opens the explorer from the home page's Files tile. */
    static Activity explorer(Activity home) {
        home.findViewById(R.id.main_centre_explore_ll).performClick();
        Phone.run(300);
        // started() also launches anything else the click queued and keeps it in sStarted for
        // later calls.
        Activity ex = started(com.SelvoTro.Explorer.ExplorerFileManageActivity.class);
        // Waits up to 5000 ms until the file list shows at least one FileNode row, so callers can
        // navigate at once.
        Phone.runUntil(5000, () -> !names(ex).isEmpty());
        return ex;
    }

    /** Goes to a folder of the disk (HDD/...) from the root of the disk tab. */
    static void onDisk(Activity ex, String... path) {
        // The tab is clicked first, so navigation always begins at the disk root whatever tab was
        // shown last; the path elements are then opened one by one below HDD.
        ex.findViewById(R.id.tabbarview_bottom_device_tv).performClick();
        Phone.run(300);
        open(ex, "HDD");
        for (String p : path) {
            open(ex, p);
        }
    }

    /** Goes to a folder of the phone (SD Card/...) from the root of the phone tab. */
    static void onPhone(Activity ex, String... path) {
        ex.findViewById(R.id.tabbarview_bottom_local_tv).performClick();
        Phone.run(300);
        open(ex, "SD Card");
        for (String p : path) {
            open(ex, p);
        }
    }

    /**
     * Tries twice. The first pass looks for a shown list whose first item is a FileNode, which is
     * a populated file list. The second takes any shown list, such as an empty folder's. The
     * result is null when nothing is shown, and in each pass the first list in tree order wins.
     */
    static AbsListView list(Activity a) {
        List<AbsListView> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        for (AbsListView l : out) {
            if (l.isShown() && l.getCount() > 0 && l.getItemAtPosition(0) instanceof FileNode) {
                return l;
            }
        }
        for (AbsListView l : out) {
            if (l.isShown()) {
                return l;
            }
        }
        return null;
    }

    private static void collect(View v, List<AbsListView> out) {
        // Collects in depth-first pre-order, hidden lists included; list() does the filtering.
        if (v instanceof AbsListView) {
            out.add((AbsListView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static List<String> names(Activity a) {
        List<String> n = new ArrayList<>();
        AbsListView l = list(a);
        // The null check in the loop condition gives an empty result when no list is shown.
        for (int i = 0; l != null && i < l.getCount(); i++) {
            if (l.getItemAtPosition(i) instanceof FileNode) {
                // Items that are not FileNode are skipped, and names are decoded with
                // getUTF8CodeInfoFromURL, so callers compare against plain names like "disk
                // file.txt".
                n.add(UtilTools.getUTF8CodeInfoFromURL(((FileNode) l.getItemAtPosition(i)).getFileName()));
            }
        }
        return n;
    }

    private static int position(Activity a, String name) {
        // Waits up to 5000 ms for the name to appear, then reads the list again to get its index.
        Phone.runUntil(5000, () -> names(a).contains(name));
        List<String> n = names(a);
        int i = n.indexOf(name);
        if (i < 0) {
            // The failure message lists what was shown, so a wrong path is visible in the test
            // report.
            throw new AssertionError("no " + name + " in " + n);
        }
        return i;
    }

    /** Opens a folder of the shown list. */
    static void open(Activity ex, String name) {
        int i = position(ex, name);
        AbsListView l = list(ex);
        // A row view is built fresh through the adapter because performItemClick needs one even
        // when the list has not been laid out; id and position are both the index.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        // The opened folder is shown in a different list view, so a change of list(ex) marks that
        // the navigation happened.
        Phone.runUntil(5000, () -> list(ex) != l);
        Phone.run(300);
    }

    /** Ticks the given entries of the shown list. */
    static void select(Activity ex, String... names) {
        for (String name : names) {
            // The position is looked up again for each name, after the previous tick has had 200
            // ms to be handled.
            int i = position(ex, name);
            AbsListView l = list(ex);
            l.getAdapter().getView(i, null, l).findViewById(R.id.item_ischeckbox).performClick();
            Phone.run(200);
        }
    }

    /**
     * Returns the last shown view with the id in depth-first order, so when several match, the one
     * later in the tree wins. A hidden view cuts off its whole subtree, and the result is null
     * when nothing matches.
     */
    private static View lastShown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        View found = v.getId() == id ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = lastShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    found = f;
                }
            }
        }
        return found;
    }

    /** Picks an entry of the explorer's action menu: 2 copy, 3 cut, 4 paste. */
    private static void action(Activity ex, int position) {
        lastShown(ex.getWindow().getDecorView(), 22).performClick();
        Phone.run(300);
        // The popup the click opened is taken as Robolectric's latest one. The position indexes
        // the menu list's child views, so those rows must exist as children.
        PopupWindow p = shadowOf(Phone.app()).getLatestPopupWindow();
        ListView lv = (ListView) p.getContentView().findViewById(R.id.center_action_pop_list);
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    static void copy(Activity ex) {
        action(ex, 2);
        // Waits 500 ms so the pick is handled before the caller opens the next explorer.
        Phone.run(500);
    }

    static void cut(Activity ex) {
        action(ex, 3);
        Phone.run(500);
    }

    /** Pastes into the shown folder and returns the transfer screen that the paste opens. */
    static Activity paste(Activity ex) {
        action(ex, 4);
        // If the paste also raises a ReplaceFileDialog, started() keeps it in sStarted for a later
        // started(ReplaceFileDialog.class).
        return started(TransferActivity.class);
    }

    /**
     * Holds every activity the app started that no started() call has claimed yet. It is shared by
     * all calls and lives across tests in the process until freshQueue empties it.
     */
    private static final List<Activity> sStarted = new ArrayList<>();

    /**
     * Waits until the app has started an activity of the class (the queue's thread may start its
     * question before or after the screen the paste opens), starts what the app started meanwhile,
     * and returns it; null if none comes.
     */
    static Activity started(Class<? extends Activity> cls) {
        // A one-element array lets the polling lambda hand its result out.
        Activity[] found = new Activity[1];
        Phone.runUntil(10000, () -> {
            android.content.Intent next;
            // Each poll drains all pending intents and starts each one through Phone.start, so
            // activities are kept whatever order the app starts them in.
            while ((next = shadowOf(Phone.app()).getNextStartedActivity()) != null) {
                sStarted.add(Phone.start(next));
            }
            // When several collected activities match, the last one in the list is returned.
            for (Activity a : sStarted) {
                if (cls.isInstance(a)) {
                    found[0] = a;
                }
            }
            return found[0] != null;
        });
        // The claimed activity is removed so a second call waits for a new one. After 10000 ms
        // with no match, found[0] is still null and null is returned.
        sStarted.remove(found[0]);
        return found[0];
    }

    static int uid() {
        return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
    }

    /** The rows of copytaskinfo of the logged-in user. */
    static List<CopyTaskInfoBean> rows() {
        return SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().acceptCopyTaskArrayWithTaskInfo(uid(), 0);
    }

    static CopyTaskInfoBean row(String fileName) {
        // Returns the first row whose decoded name matches, or null; when one name has several
        // rows, later ones are never seen.
        for (CopyTaskInfoBean b : rows()) {
            if (fileName.equals(UtilTools.getUTF8CodeInfoFromURL(b.getFileName()))) {
                return b;
            }
        }
        return null;
    }

    /** Waits until the task of the file has the status in the database (5 done, 4 failed, 2 paused). */
    static boolean status(String fileName, int status) {
        // Polls up to 15000 ms and returns false on timeout, so callers wrap it in assertTrue; a
        // null row counts as not yet.
        return Phone.runUntil(15000, () -> row(fileName) != null && row(fileName).getStatus() == status);
    }
}
