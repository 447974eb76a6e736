/*
 * Exercises the transfer screen after real pastes: its in-progress, completed and failed tabs,
 * switching between them, deleting one or all records, pause and resume, retry of a failed task,
 * and the alerts for a missing target and for lack of space. A tab's list is found by searching
 * the view tree for that tab's content view class, and its entries are read as CopyTaskInfoBean
 * items with decoded names. Row views come from laying out the list at a fixed size so their
 * buttons can be clicked. Center dialogs are read and confirmed through Robolectric's
 * latest-dialog shadow.
 */
package com.SelvoTro.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.transfer.dialog.ReplaceFileDialog;
import com.SelvoTro.transfer.view.TransferCompletedContentView;
import com.SelvoTro.transfer.view.TransferContentBasicView;
import com.SelvoTro.transfer.view.TransferFailedContentView;
import com.SelvoTro.transfer.view.TransferingContentView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

/** The transfer screen: its three tabs, pause and resume, deletes, retry, and the check alerts. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    @Before
    public void setUp() {
        Drive.freshQueue();
    }

    /**
     * Depth-first search that includes the root itself and returns the first view of the class, or
     * null.
     */
    private static <T extends View> T view(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = view(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static ListView tab(Activity t, Class<? extends TransferContentBasicView> cls) {
        return view(t.getWindow().getDecorView(), cls).getListView();
    }

    private static List<String> shown(ListView lv) {
        List<String> n = new ArrayList<>();
        // A list without an adapter reads as empty; every adapter item is cast to
        // CopyTaskInfoBean.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            n.add(UtilTools.getUTF8CodeInfoFromURL(((CopyTaskInfoBean) lv.getAdapter().getItem(i)).getFileName()));
        }
        return n;
    }

    /** The row view of the file in the list. */
    private static View row(ListView lv, String name) {
        // Measuring and laying out at 480 by 800 makes the list create its child rows; without
        // that getChildAt has nothing to return.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        int i = shown(lv).indexOf(name);
        assertTrue(name + " in " + shown(lv), i >= 0);
        // The adapter index is turned into a child index by subtracting the first visible
        // position, so only rows inside the 800-pixel height can be reached.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    private static int page(Activity t) {
        return view(t.getWindow().getDecorView(), ViewPager.class).getCurrentItem();
    }

    /** Confirms the latest center dialog with its OK button. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The OK button is found inside the latest dialog's view tree, and the 500 ms run lets the
        // confirmed action take effect.
        view(d.getWindow().getDecorView(), BaseButtonDialog.class).getOkButton().performClick();
        Phone.run(500);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it has closed, which lets waits poll until an alert
        // shows.
        if (d == null || !d.isShowing()) {
            return null;
        }
        return ((TextView) d.findViewById(R.id.center_dialog_center_tvinfo)).getText().toString();
    }

    private static Activity paste(Activity home, boolean fromDisk, String from, String[] names, boolean toDisk, String to) {
        Activity ex = Drive.explorer(home);
        if (fromDisk) {
            Drive.onDisk(ex, from);
        } else {
            Drive.onPhone(ex, from);
        }
        Drive.select(ex, names);
        Drive.copy(ex);
        Activity ex2 = Drive.explorer(home);
        if (toDisk) {
            Drive.onDisk(ex2, to);
        } else {
            Drive.onPhone(ex2, to);
        }
        return Drive.paste(ex2);
    }

    @Test
    public void tabsShowTheListsAndDeleteOneOrAllOfTheShownTab() throws Exception {
        File d = Drive.folder(Drive.disk(), "Src"), p = Drive.folder(Drive.phone(), "Dst");
        for (String n : new String[] {"1.txt", "2.txt", "3.txt"}) {
            Drive.write(d, n, n);
        }
        Activity home = Phone.homeOnline();
        Activity t = paste(home, true, d.getName(), new String[] {"1.txt", "2.txt", "3.txt"}, false, p.getName());
        // All three copies, from one paste, must read done before the tabs are checked.
        assertTrue(Drive.status("1.txt", 5) && Drive.status("2.txt", 5) && Drive.status("3.txt", 5));
        assertEquals(3, shown(tab(t, TransferCompletedContentView.class)).size());
        assertTrue(shown(tab(t, TransferingContentView.class)).isEmpty());

        t.findViewById(R.id.transfer_failed_title).performClick();
        Phone.run(300);
        // Clicking the failed title shows page 2 and the completed title page 1 of the pager.
        assertEquals(2, page(t));
        t.findViewById(R.id.transfer_completed_title).performClick();
        Phone.run(300);
        assertEquals(1, page(t));

        // delete one record
        row(tab(t, TransferCompletedContentView.class), "2.txt").findViewById(R.id.tflrl_deletell_deleteibtn).performClick();
        // Deleting a row asks for confirmation first; the record goes only after OK.
        confirm();
        assertEquals(List.of("1.txt", "3.txt"), shown(tab(t, TransferCompletedContentView.class)));
        assertNull(Drive.row("2.txt"));
        // Deleting a record leaves the copied file in place.
        assertTrue(new File(p, "2.txt").isFile());

        // delete all records of the shown tab
        t.findViewById(R.id.transfertop_tool_delete_bt).performClick();
        confirm();
        assertTrue(shown(tab(t, TransferCompletedContentView.class)).isEmpty());
        // All three rows were completed ones, so clearing the completed tab leaves no rows for the
        // user.
        assertTrue(Drive.rows().isEmpty());
    }

    @Test
    public void selectedTabsTitleReadsOnItsBackground() {
        Activity ex = Drive.explorer(Phone.homeOnline());
        // This toolbar entry opens the transfer screen without any paste.
        ex.findViewById(ExplorerFileListShowView.HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND).performClick();
        Activity t = Drive.started(TransferActivity.class);
        TextView on = t.findViewById(R.id.transfering_title), off = t.findViewById(R.id.transfer_completed_title);
        // Phone.contrast must report at least 3 for the selected title, and the selected and
        // unselected titles must differ in background colour.
        assertTrue(Phone.contrast(on) >= 3);
        assertNotEquals(Phone.backgroundColor(on), Phone.backgroundColor(off));
    }

    @Test
    public void pauseAndResumeAWaitingTask() throws Exception {
        File p = Drive.folder(Drive.phone(), "Src"), d = Drive.folder(Drive.disk(), "Dst");
        Drive.write(p, "clash.txt", "new");
        Drive.write(d, "clash.txt", "old");
        Drive.write(p, "later.txt", "later");
        Activity home = Phone.homeOnline();
        Activity t = paste(home, false, p.getName(), new String[] {"clash.txt", "later.txt"}, true, d.getName());
        // the queue waits on the question for the first file, the second waits its turn
        Activity ask = Drive.started(ReplaceFileDialog.class);
        // While the question about clash.txt is open, later.txt's row must read status 1.
        assertEquals(1, Drive.row("later.txt").getStatus());

        // The row's image button pauses a task here; the same button resumes it further down.
        row(tab(t, TransferingContentView.class), "later.txt").findViewById(R.id.tclrl_imagerl_imagebtn).performClick();
        assertTrue(Drive.status("later.txt", 2));

        ask.findViewById(R.id.btn_skip).performClick();
        assertTrue(Drive.status("clash.txt", 5));
        // Gives the queue 2000 ms in which it could start later.txt; the status and the missing
        // file show that it did not.
        Phone.run(2000);
        assertEquals("a paused task stays", 2, Drive.row("later.txt").getStatus());
        assertFalse(new File(d, "later.txt").exists());
        assertEquals(List.of("later.txt"), shown(tab(t, TransferingContentView.class)));

        row(tab(t, TransferingContentView.class), "later.txt").findViewById(R.id.tclrl_imagerl_imagebtn).performClick();
        assertTrue(Drive.status("later.txt", 5));
        assertEquals("later", Drive.read(new File(d, "later.txt")));
        // clash.txt was skipped, so the target keeps its old content.
        assertEquals("old", Drive.read(new File(d, "clash.txt")));
    }

    @Test
    public void aResumedDownloadGoesOnWithoutAskingWhileANewOneStillAsks() throws Exception {
        File d = Drive.folder(Drive.disk(), "Src"), p = Drive.folder(Drive.phone(), "Dst");
        // 100000 repeats of ten ASCII digits make 1,000,000 characters, which are also 1,000,000
        // bytes in UTF-8, so the file length can be compared with text.length().
        String text = "0123456789".repeat(100000);
        Drive.write(d, "big.txt", text);
        Drive.write(d, "clash.txt", "new");
        Drive.write(p, "clash.txt", "old");
        // Set before the paste, to 262144, so it is in force while big.txt runs.
        System.setProperty("standin.disk.rate", String.valueOf(256 * 1024));
        Activity home = Phone.homeOnline();
        Activity t = paste(home, true, d.getName(), new String[] {"big.txt", "clash.txt"}, false, p.getName());
        // Waits until big.txt's row reports progress above 0, meaning its copy has begun.
        assertTrue(Phone.runUntil(10000, () -> Drive.row("big.txt") != null && Drive.row("big.txt").getProgerss() > 0));
        // the waiting download (its target exists) and the running one are paused
        row(tab(t, TransferingContentView.class), "clash.txt").findViewById(R.id.tclrl_imagerl_imagebtn).performClick();
        row(tab(t, TransferingContentView.class), "big.txt").findViewById(R.id.tclrl_imagerl_imagebtn).performClick();
        assertTrue(Drive.status("big.txt", 2) && Drive.status("clash.txt", 2));
        // The partial target must be shorter than the full 1,000,000 bytes.
        assertTrue(new File(p, "big.txt").length() < text.length());
        // Cleared after both pauses, so the resumed copy runs without the setting.
        System.clearProperty("standin.disk.rate");

        row(tab(t, TransferingContentView.class), "big.txt").findViewById(R.id.tclrl_imagerl_imagebtn).performClick();
        row(tab(t, TransferingContentView.class), "clash.txt").findViewById(R.id.tclrl_imagerl_imagebtn).performClick();
        assertTrue(Drive.status("big.txt", 5));
        // After the resume, the target holds exactly the full text, so the bytes written before
        // the pause are neither lost nor repeated.
        assertEquals(text, Drive.read(new File(p, "big.txt")));
        // clash.txt, resumed too, must still raise its question, and its target keeps the old
        // content while unanswered.
        assertNotNull("the new download's clash is asked", Drive.started(ReplaceFileDialog.class));
        assertEquals("old", Drive.read(new File(p, "clash.txt")));
    }

    @Test
    public void noPermissionAlertFailsTheTaskAndATapRetriesIt() throws Exception {
        File d = Drive.folder(Drive.disk(), "Src"), p = Drive.folder(Drive.phone(), "Gone");
        Drive.write(d, "x.txt", "x");
        Activity home = Phone.homeOnline();
        Activity ex = Drive.explorer(home);
        Drive.onDisk(ex, d.getName());
        Drive.select(ex, "x.txt");
        Drive.copy(ex);
        Activity ex2 = Drive.explorer(home);
        Drive.onPhone(ex2, p.getName());
        // The folder is removed after the explorer shows it but before the paste, so the task's
        // target is missing.
        p.delete(); // the shown phone folder is removed meanwhile: it can't be written
        Activity t = Drive.paste(ex2);
        // Status 4 is failed.
        assertTrue(Drive.status("x.txt", 4));
        assertTrue(Phone.runUntil(5000, () -> dialogText() != null));
        assertEquals("You do not have permission to write to the destination.", dialogText());
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), BaseButtonDialog.class).getCancelBtn().performClick();
        assertNull("the alert closes", dialogText());
        t.findViewById(R.id.transfer_failed_title).performClick();
        Phone.run(300);
        ListView failed = tab(t, TransferFailedContentView.class);
        // The failed task is listed in the failed tab after the alert closes.
        assertEquals(List.of("x.txt"), shown(failed));

        // the folder is back; a tap on the failed task runs it again
        p.mkdirs();
        View r = row(failed, "x.txt");
        // With the folder back, clicking the failed row starts the task again.
        failed.performItemClick(r, 0, 0);
        assertTrue(Drive.status("x.txt", 5));
        assertEquals("x", Drive.read(new File(p, "x.txt")));
        // The retry reuses the task's row instead of adding a second one.
        assertEquals(1, Drive.rows().size());
        Phone.run(500);
        // After 500 ms the done task has left the failed tab.
        assertTrue(shown(tab(t, TransferFailedContentView.class)).isEmpty());
    }

    @Test
    public void noSpaceAlertFailsAnUploadTooBigForTheDisk() throws Exception {
        File p = Drive.folder(Drive.phone(), "Big"), d = Drive.folder(Drive.disk(), "Dst");
        try (RandomAccessFile f = new RandomAccessFile(new File(p, "big.bin"), "rw")) {
            // The length is the disk's usable space plus 2^40 bytes (1 TiB), so it cannot fit
            // however much the disk has free.
            f.setLength(Drive.disk().getUsableSpace() + (1L << 40)); // sparse: takes no room on the phone
        }
        Activity home = Phone.homeOnline();
        Activity t = paste(home, false, p.getName(), new String[] {"big.bin"}, true, d.getName());
        assertTrue(Drive.status("big.bin", 4));
        assertTrue(Phone.runUntil(5000, () -> dialogText() != null));
        assertEquals("Not enough free space at the destination.", dialogText());
        // The failed row must carry error code 60.
        assertEquals(60, Drive.row("big.bin").getErrorCode());
        // No partial file is left at the target.
        assertFalse(new File(d, "big.bin").exists());
        // The huge sparse file is deleted so it does not reach later tests.
        new File(p, "big.bin").delete();
    }
}
