/*
 * Test helpers that drive the explorer screen the way a user does and read back what it shows.
 * Disk folders are real folders under UsbDisk1/Volume1 below the directory named by the
 * standin.disk.dir property. The shown file list is found by walking the window's view tree, and
 * its FileNode items give the names the tests compare. Taps and ticks lay the list out at a fixed
 * size to obtain real row views. Menus and dialogs are reached through Robolectric's latest popup
 * and dialog. Every action ends with a Phone.run, so the app's queued work is done before the next
 * call.
 */
package com.SelvoTro.Explorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/** Test support: drives the explorer screen as a user does (tiles, tabs, rows, menus, dialogs). */
public final class ExplorerScreen {

    private ExplorerScreen() {
    }

    /** A new empty folder on the stand-in disk's hard disk, seen by the app under HDD (/data/UsbDisk1/Volume1). */
    public static File diskDir(String sub) {
        // The root defaults to target/standin-disk, relative to the working directory, when the
        // property is unset.
        File d = new File(new File(System.getProperty("standin.disk.dir", "target/standin-disk"), "UsbDisk1/Volume1"), sub);
        // Clearing first means each test starts from an empty folder, even if an earlier run left
        // files there.
        clear(d);
        d.mkdirs();
        return d;
    }

    /**
     * Deletes depth-first, children before the folder itself. listFiles gives null for a plain
     * file or a missing path, which the loop guard allows, and delete results are not checked.
     */
    private static void clear(File f) {
        File[] in = f.listFiles();
        for (int i = 0; in != null && i < in.length; i++) {
            clear(in[i]);
        }
        f.delete();
    }

    /**
     * Creates the folder if needed and writes the text as UTF-8, replacing any existing file of
     * that name.
     */
    public static File write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    /** Home page online, explorer tile clicked: the explorer screen. */
    public static Activity open() {
        // After the tile click, Phone.follow moves to the activity the home page started. The
        // longer run lets the first listing load.
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_explore_ll).performClick();
        Phone.run(200);
        Activity ex = Phone.follow(home);
        Phone.run(1500);
        return ex;
    }

    public static void tab(Activity ex, boolean phone) {
        // true picks the phone (local) tab, false the disk (device) tab.
        ex.findViewById(phone ? R.id.tabbarview_bottom_local_tv : R.id.tabbarview_bottom_device_tv).performClick();
        Phone.run(1500);
    }

    /** The shown file list of the screen. */
    public static AbsListView list(Activity a) {
        // The first choice is a shown list whose first item is a FileNode. Failing that, any shown
        // list is used, which covers an empty folder; null means no list is shown.
        List<AbsListView> all = new ArrayList<>();
        lists(a.getWindow().getDecorView(), all);
        for (AbsListView l : all) {
            if (l.isShown() && l.getCount() > 0 && l.getItemAtPosition(0) instanceof FileNode) {
                return l;
            }
        }
        for (AbsListView l : all) {
            if (l.isShown()) {
                return l;
            }
        }
        return null;
    }

    /**
     * Collects every AbsListView in the tree, in pre-order.
     */
    private static void lists(View v, List<AbsListView> out) {
        if (v instanceof AbsListView) {
            out.add((AbsListView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static List<FileNode> nodes(Activity a) {
        List<FileNode> n = new ArrayList<>();
        AbsListView l = list(a);
        // Items that are not FileNode are skipped; with no list the result is empty.
        for (int i = 0; l != null && i < l.getCount(); i++) {
            if (l.getItemAtPosition(i) instanceof FileNode) {
                n.add((FileNode) l.getItemAtPosition(i));
            }
        }
        return n;
    }

    public static List<String> names(Activity a) {
        List<String> n = new ArrayList<>();
        for (FileNode f : nodes(a)) {
            // Each file name is decoded through UtilTools.getUTF8CodeInfoFromURL, so tests compare
            // plain names such as "doc 1.txt".
            n.add(UtilTools.getUTF8CodeInfoFromURL(f.getFileName()));
        }
        return n;
    }

    private static int position(Activity a, String name) {
        List<String> n = names(a);
        int i = n.indexOf(name);
        // A missing name fails the test with the names that are shown.
        if (i < 0) {
            throw new AssertionError("no " + name + " in " + n);
        }
        return i;
    }

    /** The laid-out row view of a position. */
    public static View row(AbsListView l, int i) {
        // Measuring and laying out at exactly 720 by 4000 makes the adapter create child views
        // without a real screen. The child index is the position minus the first visible position.
        l.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 720, 4000);
        View v = l.getChildAt(i - l.getFirstVisiblePosition());
        // A position without a laid-out child gets a blank View, so the click still goes through
        // with a placeholder row.
        return v != null ? v : new View(l.getContext());
    }

    /** Taps a row (opens the folder or file). */
    public static void tap(Activity a, String name) {
        AbsListView l = list(a);
        int i = position(a, name);
        // The item click passes the position as both position and id.
        l.performItemClick(row(l, i), i, i);
        Phone.run(1500);
    }

    /** Ticks a row's check box. */
    public static void tick(Activity a, String name) {
        AbsListView l = list(a);
        int i = position(a, name);
        row(l, i).findViewById(R.id.item_ischeckbox).performClick();
        Phone.run(300);
    }

    /** Clicks a toolbar button (21 share, 22 actions, 23 transfers) of the shown page. */
    public static void toolbar(Activity a, int id) {
        View found = null;
        // The loop does not stop at the first match, so the last shown view with the id wins. The
        // ids are the plain ints 21 to 23, not resource ids.
        for (View v : all(a.getWindow().getDecorView(), new ArrayList<>())) {
            if (v.getId() == id && v.isShown()) {
                found = v;
            }
        }
        if (found == null) {
            throw new AssertionError("no toolbar button " + id);
        }
        found.performClick();
        Phone.run(300);
    }

    private static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    public static List<View> views(Activity a) {
        return all(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /** Opens the action menu and picks an entry (0 select all, 1 new folder, 2 copy, 3 cut, 4 paste, 5 rename, 6 delete). */
    public static void action(Activity a, int position) {
        toolbar(a, 22);
        // The action menu is read from the latest popup window recorded by the application's
        // shadow.
        PopupWindow pop = shadowOf(Phone.app()).getLatestPopupWindow();
        ListView menu = pop.getContentView().findViewById(R.id.center_action_pop_list);
        menu.performItemClick(row(menu, position), position, position);
        Phone.run(1500);
    }

    /** Types a name into the open name dialog and presses OK. */
    public static void enterName(String name) {
        // Uses the most recent dialog, so it must be called right after the action that opened the
        // name dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.renamefile_dialog_text)).setText(name);
        ((com.SelvoTro.dialog.basedialog.BaseButtonDialog) d.findViewById(R.id.renamefile_button)).getOkButton().performClick();
        Phone.run(1500);
    }

    /** Presses OK on the latest dialog. */
    public static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((com.SelvoTro.dialog.basedialog.BaseButtonDialog) d.findViewById(R.id.center_dialog_center_basedialog)).getOkButton().performClick();
        Phone.run(1500);
    }

    /** Every activity started since the last call, in order. */
    public static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        Intent i;
        // Draining the queue discards these intents. Tests call this once before an action, so the
        // next call holds only what that action started.
        while ((i = shadowOf(Phone.app()).getNextStartedActivity()) != null) {
            out.add(i);
        }
        return out;
    }
}
