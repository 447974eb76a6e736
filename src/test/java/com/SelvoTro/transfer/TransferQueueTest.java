/*
 * Drives the explorer screens end to end: files are written to a disk folder and a phone folder
 * through the Drive helpers, copied in one explorer and pasted in a second one, and the task rows
 * are then read back through Drive.row and Drive.status. setUp calls Drive.freshQueue before each
 * test. The first test calls it again midway to play the part of a restart, so the rows it checks
 * afterwards must come from what was stored. lastShown walks the window's view tree to find the
 * button that opens the transfer screen.
 */
package com.SelvoTro.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.transfer.dialog.ReplaceFileDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The queue runs one task at a time, keeps each task's state in copytaskinfo, and goes on after a restart. */
@RunWith(RobolectricTestRunner.class)
public class TransferQueueTest {

    @Before
    public void setUp() {
        Drive.freshQueue();
    }

    /**
     * Depth-first search that skips any view that is not shown, together with its whole subtree. A
     * match found in a later child overwrites an earlier one and a child's match overwrites its
     * parent's, so among several shown views with the id, the last one in tree order wins. The
     * result is null when none is shown.
     */
    private static View lastShown(View v, int id) {
        // isShown is false when this view or any ancestor is not visible, so hidden views with the
        // same id are never picked.
        if (!v.isShown()) {
            return null;
        }
        View found = v.getId() == id ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = lastShown(((ViewGroup) v).getChildAt(i), id);
                found = f != null ? f : found;
            }
        }
        return found;
    }

    @Test
    public void tasksAreKeptInTheDatabaseAndGoOnAfterARestart() throws Exception {
        // b_clash.txt is written on both sides so that pasting it raises the replace question,
        // while a_done.txt and c_wait.txt have no counterpart in p.
        File d = Drive.folder(Drive.disk(), "Src"), p = Drive.folder(Drive.phone(), "Dst");
        Drive.write(d, "a_done.txt", "a");
        Drive.write(d, "b_clash.txt", "new b");
        Drive.write(d, "c_wait.txt", "c");
        Drive.write(p, "b_clash.txt", "old b");
        Activity home = Phone.homeOnline();
        Activity ex = Drive.explorer(home);
        // The selection is copied in ex and pasted from ex2, a second explorer opened on the phone
        // folder, so the copied files have to carry over between explorer instances.
        Drive.onDisk(ex, d.getName());
        Drive.select(ex, "a_done.txt", "b_clash.txt", "c_wait.txt");
        Drive.copy(ex);
        Activity ex2 = Drive.explorer(home);
        Drive.onPhone(ex2, p.getName());
        Drive.paste(ex2);

        // one task at a time: the first is done, the second waits on its question, the third waits its turn
        assertTrue(Drive.status("a_done.txt", 5));
        assertEquals(100, Drive.row("a_done.txt").getProgerss());
        assertNotNull(Drive.started(ReplaceFileDialog.class));
        assertEquals(3, Drive.row("b_clash.txt").getStatus());
        assertEquals(1, Drive.row("c_wait.txt").getStatus());
        // c_wait.txt not yet on the phone shows the queue did not start it while b_clash.txt still
        // waits for an answer.
        assertFalse(new File(p, "c_wait.txt").exists());

        // the app starts again: the queue is read back from the database and shown by the transfer screen
        Drive.freshQueue();
        Activity ex3 = Drive.explorer(home);
        // Looks up view id 23 in the explorer's window and clicks it to open TransferActivity; a
        // null from lastShown here ends the test with a NullPointerException.
        lastShown(ex3.getWindow().getDecorView(), 23).performClick();
        Activity t = Drive.started(TransferActivity.class);
        assertTrue(Phone.texts(t).contains("b_clash.txt"));
        assertTrue(Phone.texts(t).contains("c_wait.txt"));

        // after the login the queue goes on with the unfinished tasks
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
        // The queue is expected to resume only after this wait for device status 1, bounded by the
        // 20000 passed to runUntil.
        assertTrue(Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1));
        Activity ask = Drive.started(ReplaceFileDialog.class);
        assertNotNull("the clash is asked again", ask);
        // Overriding lets the new b replace the phone's old copy, and the queue then goes on to
        // c_wait.txt.
        ask.findViewById(R.id.btn_override).performClick();
        assertTrue(Drive.status("b_clash.txt", 5) && Drive.status("c_wait.txt", 5));
        assertEquals("new b", Drive.read(new File(p, "b_clash.txt")));
        assertEquals("c", Drive.read(new File(p, "c_wait.txt")));
        // Exactly three rows after the restart means reading the stored tasks back added no
        // duplicates.
        assertEquals(3, Drive.rows().size());
    }

    @Test
    public void aPhoneFolderPastedOverOneOfTheSameNameGoesIntoIt() throws Exception {
        // Both folders are on the phone, and Dst already holds an empty folder f, so pasting Src/f
        // clashes with it.
        File p = Drive.folder(Drive.phone(), "Src"), p2 = Drive.folder(Drive.phone(), "Dst");
        Drive.write(new File(p, "f"), "in f.txt", "f");
        new File(p2, "f").mkdirs();
        Activity home = Phone.homeOnline();
        Activity ex = Drive.explorer(home);
        Drive.onPhone(ex, p.getName());
        Drive.select(ex, "f");
        Drive.copy(ex);
        Activity ex2 = Drive.explorer(home);
        Drive.onPhone(ex2, p2.getName());
        Drive.paste(ex2);
        // Override on a folder merges into the existing one: the asserts below expect in f.txt
        // inside Dst/f and nothing directly in Dst.
        Drive.started(ReplaceFileDialog.class).findViewById(R.id.btn_override).performClick();
        assertTrue(Drive.status("f", 5));
        assertEquals("f", Drive.read(new File(p2, "f/in f.txt")));
        assertFalse("nothing lands beside the folder", new File(p2, "in f.txt").exists());
    }
}
