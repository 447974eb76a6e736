/*
 * Checks the replace question raised when a pasted file already exists at the target. setUp fills
 * a phone folder with one.txt, two.txt and three.txt, and a disk folder with the first two holding
 * old contents, so uploading all three clashes twice. Each test pastes, waits for the
 * ReplaceFileDialog activity through Drive.started, clicks a button, then checks task status and
 * which content ended up at the target. Per-file buttons answer one clash each, while the
 * all-buttons must answer every later clash of the same paste.
 */
package com.SelvoTro.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.transfer.dialog.ReplaceFileDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When a pasted file is already at the target, ReplaceFileDialog asks, and the queue does what was chosen. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceFileDialogTest {

    private File mPhone;
    private File mDisk;

    @Before
    public void setUp() throws Exception {
        Drive.freshQueue();
        mPhone = Drive.folder(Drive.phone(), "New");
        mDisk = Drive.folder(Drive.disk(), "Old");
        for (String n : new String[] {"one.txt", "two.txt"}) {
            // The new and old prefixes let later reads tell which side's copy ended up in the
            // target.
            Drive.write(mPhone, n, "new " + n);
            Drive.write(mDisk, n, "old " + n);
        }
        // three.txt exists only on the phone, so it never clashes.
        Drive.write(mPhone, "three.txt", "new three.txt");
    }

    /** Uploads the phone files into the disk folder that has the first two already; returns the transfer screen. */
    private Activity uploadAll() {
        return paste(false, mPhone, true, mDisk, "one.txt", "two.txt", "three.txt");
    }

    /** Copies entries of a folder of the disk or the phone into another folder; returns the transfer screen. */
    private static Activity paste(boolean fromDisk, File from, boolean toDisk, File to, String... names) {
        // Every paste starts from a fresh home activity.
        Activity home = Phone.homeOnline();
        Activity ex = Drive.explorer(home);
        if (fromDisk) {
            Drive.onDisk(ex, from.getName());
        } else {
            Drive.onPhone(ex, from.getName());
        }
        Drive.select(ex, names);
        Drive.copy(ex);
        Activity ex2 = Drive.explorer(home);
        if (toDisk) {
            Drive.onDisk(ex2, to.getName());
        } else {
            Drive.onPhone(ex2, to.getName());
        }
        return Drive.paste(ex2);
    }

    /** Waits for the dialog the queue opens and clicks one of its buttons. */
    private static void answer(Activity transfer, int button) {
        // Waits up to 10000 ms; a null result means no question was asked, and the assertion
        // reports it.
        Activity dialog = Drive.started(ReplaceFileDialog.class);
        assertTrue("the queue asks", dialog != null);
        dialog.findViewById(button).performClick();
        // Any of the buttons must close the dialog activity.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void overwriteReplacesOneFileAndSkipKeepsTheOther() throws Exception {
        Activity transfer = uploadAll();
        // The first question is about one.txt, and overwrite replaces it.
        answer(transfer, R.id.btn_override);
        assertTrue(Drive.status("one.txt", 5));
        // A second question comes for two.txt, and skip leaves the old file.
        answer(transfer, R.id.btn_skip);
        assertTrue(Drive.status("two.txt", 5));
        assertEquals("new one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("old two.txt", Drive.read(new File(mDisk, "two.txt")));
    }

    @Test
    public void overwriteAllAndSkipAllAnswerForTheWholePaste() throws Exception {
        Activity transfer = uploadAll();
        answer(transfer, R.id.btn_override_all);
        assertTrue(Drive.status("one.txt", 5) && Drive.status("two.txt", 5));
        // started() waits its full 10000 ms here and must come back empty.
        assertNull("no second question", Drive.started(ReplaceFileDialog.class));
        assertEquals("new one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("new two.txt", Drive.read(new File(mDisk, "two.txt")));

        for (String n : new String[] {"one.txt", "two.txt"}) {
            // The old contents are restored and three.txt is deleted, so the second round clashes
            // on the same two files and three.txt copies cleanly again.
            Drive.write(mDisk, n, "old " + n);
        }
        new File(mDisk, "three.txt").delete();
        // Clears the first round's queue and any activities still collected before the second
        // paste.
        Drive.freshQueue();
        transfer = uploadAll();
        answer(transfer, R.id.btn_skip_all);
        // The file is awaited directly rather than through its task row.
        assertTrue("the file that did not clash is copied", Phone.runUntil(15000, () -> new File(mDisk, "three.txt").isFile()));
        assertNull("no second question", Drive.started(ReplaceFileDialog.class));
        assertEquals("old one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("old two.txt", Drive.read(new File(mDisk, "two.txt")));
        assertEquals("new three.txt", Drive.read(new File(mDisk, "three.txt")));
    }

    @Test
    public void skipAllInsideAPastedFolderCopiesTheFilesThatDoNotClash() throws Exception {
        File src = Drive.folder(Drive.disk(), "Src"), dst = Drive.folder(Drive.phone(), "Dst");
        // The folder Album exists at both ends, but only a.txt exists in the target's copy, so one
        // file inside the pasted folder clashes and b.txt does not.
        Drive.write(new File(src, "Album"), "a.txt", "new a");
        Drive.write(new File(src, "Album"), "b.txt", "new b");
        Drive.write(new File(dst, "Album"), "a.txt", "old a");
        Activity transfer = paste(true, src, false, dst, "Album");
        answer(transfer, R.id.btn_skip_all); // asked about a.txt: the folder's files go into the one there
        assertTrue(Drive.status("Album", 5));
        assertEquals("old a", Drive.read(new File(dst, "Album/a.txt")));
        assertEquals("new b", Drive.read(new File(dst, "Album/b.txt")));
    }

    @Test
    public void overwriteAllReplacesEveryClashOfADiskToDiskPaste() throws Exception {
        // Both ends are on the disk: the new files are the source and mDisk from setUp is the
        // target holding the old contents.
        File src = Drive.folder(Drive.disk(), "New");
        for (String n : new String[] {"one.txt", "two.txt"}) {
            Drive.write(src, n, "disk " + n);
        }
        Activity transfer = paste(true, src, true, mDisk, "one.txt", "two.txt");
        answer(transfer, R.id.btn_override_all);
        assertTrue(Drive.status("one.txt", 5) && Drive.status("two.txt", 5));
        assertEquals("disk one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("disk two.txt", Drive.read(new File(mDisk, "two.txt")));
    }
}
