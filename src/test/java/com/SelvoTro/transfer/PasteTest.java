/*
 * Checks end to end that copy and cut pasted through the explorer carry files and folders between
 * the disk and the phone in all four directions. Each paste ticks one entry in one explorer and
 * pastes it in a second explorer opened from the same home activity. The test then waits on the
 * task row's status or on the target file and compares contents with what was written. Copies must
 * keep the source, while a cut must remove it once the task reports done.
 */
package com.SelvoTro.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import asus.wfd.activities.Phone;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A paste in the explorer queues one task per clipboard item and the queue carries them out. */
@RunWith(RobolectricTestRunner.class)
public class PasteTest {

    @Before
    public void setUp() {
        // The transfer holder and collected activities would otherwise carry over from earlier
        // tests in the same process.
        Drive.freshQueue();
    }

    /** Copies disk to phone, phone to disk, disk to disk and phone to phone, one paste each. */
    private static void paste(Activity home, boolean cut, boolean fromDisk, String[] from, String name,
            boolean toDisk, String[] to) {
        Activity ex = Drive.explorer(home);
        if (fromDisk) {
            // from is the folder path below the tab's root, opened step by step.
            Drive.onDisk(ex, from);
        } else {
            Drive.onPhone(ex, from);
        }
        // A single entry is ticked, so each paste queues one task.
        Drive.select(ex, name);
        if (cut) {
            Drive.cut(ex);
        } else {
            Drive.copy(ex);
        }
        // A second explorer is opened for the target, and the copy or cut made in the first one is
        // what this paste uses.
        Activity ex2 = Drive.explorer(home);
        if (toDisk) {
            Drive.onDisk(ex2, to);
        } else {
            Drive.onPhone(ex2, to);
        }
        Activity transfer = Drive.paste(ex2);
        // Drive.paste gives null when no TransferActivity starts within 10000 ms, and this
        // assertion turns that into a message.
        assertTrue("the paste opens the transfer screen", transfer instanceof TransferActivity);
    }

    @Test
    public void copyPasteTransfersInEveryDirection() throws Exception {
        File d = Drive.folder(Drive.disk(), "Src"), d2 = Drive.folder(Drive.disk(), "Dst");
        File p = Drive.folder(Drive.phone(), "Src"), p2 = Drive.folder(Drive.phone(), "Dst");
        Drive.write(d, "disk file.txt", "from the disk");
        Drive.write(p, "phone.txt", "from the phone");
        Activity home = Phone.homeOnline();

        paste(home, false, true, new String[] {d.getName()}, "disk file.txt", false, new String[] {p2.getName()});
        // Status 5 is done, as Drive.status documents.
        assertTrue(Drive.status("disk file.txt", 5));
        assertEquals("from the disk", Drive.read(new File(p2, "disk file.txt")));
        // The disk-to-phone copy must record task type 3 in its row.
        assertEquals(3, Drive.row("disk file.txt").getTaskType());

        paste(home, false, false, new String[] {p.getName()}, "phone.txt", true, new String[] {d2.getName()});
        assertTrue(Drive.status("phone.txt", 5));
        assertEquals("from the phone", Drive.read(new File(d2, "phone.txt")));

        // A fresh, empty target, so this paste raises no replace question.
        File d3 = Drive.folder(Drive.disk(), "Dst");
        paste(home, false, true, new String[] {d.getName()}, "disk file.txt", true, new String[] {d3.getName()});
        // disk file.txt already has a done row from the first paste, so status alone could pass
        // early; the target file is awaited first.
        assertTrue(Phone.runUntil(15000, () -> new File(d3, "disk file.txt").isFile()));
        assertTrue(Drive.status("disk file.txt", 5));

        File p3 = Drive.folder(Drive.phone(), "Dst");
        paste(home, false, false, new String[] {p.getName()}, "phone.txt", false, new String[] {p3.getName()});
        // Again the file is awaited, since phone.txt's row from the second paste already reads
        // done.
        assertTrue(Phone.runUntil(15000, () -> new File(p3, "phone.txt").isFile()));
        assertEquals("from the phone", Drive.read(new File(p3, "phone.txt")));
        // d3 is read only here, after the last paste, to check that the disk-to-disk copy kept its
        // content.
        assertEquals("from the disk", Drive.read(new File(d3, "disk file.txt")));
        // copies keep their sources
        assertTrue(new File(d, "disk file.txt").isFile());
        assertTrue(new File(p, "phone.txt").isFile());
    }

    @Test
    public void cutRemovesTheSourceOnceTheCopySucceeds() throws Exception {
        File d = Drive.folder(Drive.disk(), "Src"), d2 = Drive.folder(Drive.disk(), "Dst");
        File p = Drive.folder(Drive.phone(), "Src"), p2 = Drive.folder(Drive.phone(), "Dst");
        Drive.write(d, "down.txt", "down");
        Drive.write(d, "moved.txt", "moved on the disk");
        Drive.write(p, "up.txt", "up");
        Drive.write(p, "local.txt", "moved on the phone");
        Activity home = Phone.homeOnline();

        paste(home, true, true, new String[] {d.getName()}, "down.txt", false, new String[] {p2.getName()});
        // Each file name is used in only one paste in this test, so the status wait refers to this
        // task alone.
        assertTrue(Drive.status("down.txt", 5));
        assertEquals("down", Drive.read(new File(p2, "down.txt")));
        // The source is checked only after the task reads done, which is when a cut removes it.
        assertFalse(new File(d, "down.txt").exists());

        paste(home, true, false, new String[] {p.getName()}, "up.txt", true, new String[] {d2.getName()});
        assertTrue(Drive.status("up.txt", 5));
        assertEquals("up", Drive.read(new File(d2, "up.txt")));
        assertFalse(new File(p, "up.txt").exists());

        // d2 already holds up.txt from the previous paste, but no name clashes, so no question is
        // raised.
        paste(home, true, true, new String[] {d.getName()}, "moved.txt", true, new String[] {d2.getName()});
        assertTrue(Drive.status("moved.txt", 5));
        assertEquals("moved on the disk", Drive.read(new File(d2, "moved.txt")));
        assertFalse(new File(d, "moved.txt").exists());

        // p2 already holds down.txt; local.txt is new there.
        paste(home, true, false, new String[] {p.getName()}, "local.txt", false, new String[] {p2.getName()});
        assertTrue(Drive.status("local.txt", 5));
        assertEquals("moved on the phone", Drive.read(new File(p2, "local.txt")));
        assertFalse(new File(p, "local.txt").exists());
    }

    @Test
    public void foldersGoWithTheirContents() throws Exception {
        File d = Drive.folder(Drive.disk(), "Src"), d2 = Drive.folder(Drive.disk(), "Dst");
        File p = Drive.folder(Drive.phone(), "Src"), p2 = Drive.folder(Drive.phone(), "Dst");
        // write creates Album and Album/Inner on the way, giving a two-level tree on each side.
        Drive.write(new File(d, "Album"), "a.txt", "a");
        Drive.write(new File(d, "Album/Inner"), "b.txt", "b");
        Drive.write(new File(p, "Notes"), "c.txt", "c");
        Drive.write(new File(p, "Notes/Inner"), "d.txt", "d");
        Activity home = Phone.homeOnline();

        // disk to phone
        paste(home, false, true, new String[] {d.getName()}, "Album", false, new String[] {p2.getName()});
        // A folder's task row carries the folder's own name, here Album.
        assertTrue(Drive.status("Album", 5));
        assertEquals("a", Drive.read(new File(p2, "Album/a.txt")));
        assertEquals("b", Drive.read(new File(p2, "Album/Inner/b.txt")));

        // phone to disk, cut: the phone folder goes away
        paste(home, true, false, new String[] {p.getName()}, "Notes", true, new String[] {d2.getName()});
        assertTrue(Drive.status("Notes", 5));
        assertEquals("c", Drive.read(new File(d2, "Notes/c.txt")));
        assertEquals("d", Drive.read(new File(d2, "Notes/Inner/d.txt")));
        // After a cut, the whole phone folder is gone, inner folder included.
        assertFalse(new File(p, "Notes").exists());

        // disk to disk
        File d3 = Drive.folder(Drive.disk(), "Dst");
        // The Album row from the first paste already reads done, so this step waits on the deepest
        // file instead.
        paste(home, false, true, new String[] {d.getName()}, "Album", true, new String[] {d3.getName()});
        assertTrue(Phone.runUntil(15000, () -> new File(d3, "Album/Inner/b.txt").isFile()));
        assertEquals("a", Drive.read(new File(d3, "Album/a.txt")));

        // into a sibling folder whose name begins with the copied folder's name
        File sib = Drive.folder(d, "Album");
        // sib sits in d next to Album, with a name made of Album plus digits, and is reached by
        // opening d and then sib.
        paste(home, false, true, new String[] {d.getName()}, "Album", true, new String[] {d.getName(), sib.getName()});
        // The copy must land as sib/Album with its inner file, although the target's name begins
        // with the copied folder's name and lies in the source folder.
        assertTrue(Phone.runUntil(15000, () -> new File(sib, "Album/Inner/b.txt").isFile()));

        // phone to phone
        File p3 = Drive.folder(Drive.phone(), "Dst");
        // The source is p2/Album, which the first paste made.
        paste(home, false, false, new String[] {p2.getName()}, "Album", false, new String[] {p3.getName()});
        assertTrue(Phone.runUntil(15000, () -> new File(p3, "Album/Inner/b.txt").isFile()));
        assertEquals("a", Drive.read(new File(p3, "Album/a.txt")));
    }
}
