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
            Drive.write(mPhone, n, "new " + n);
            Drive.write(mDisk, n, "old " + n);
        }
    }

    /** Uploads both phone files into the disk folder that has them already; returns the transfer screen. */
    private Activity uploadBoth() {
        Activity home = Phone.homeOnline();
        Activity ex = Drive.explorer(home);
        Drive.onPhone(ex, mPhone.getName());
        Drive.select(ex, "one.txt", "two.txt");
        Drive.copy(ex);
        Activity ex2 = Drive.explorer(home);
        Drive.onDisk(ex2, mDisk.getName());
        return Drive.paste(ex2);
    }

    /** Waits for the dialog the queue opens and clicks one of its buttons. */
    private static void answer(Activity transfer, int button) {
        Activity dialog = Drive.started(ReplaceFileDialog.class);
        assertTrue("the queue asks", dialog != null);
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void overwriteReplacesOneFileAndSkipKeepsTheOther() throws Exception {
        Activity transfer = uploadBoth();
        answer(transfer, R.id.btn_override);
        assertTrue(Drive.status("one.txt", 5));
        answer(transfer, R.id.btn_skip);
        assertTrue(Drive.status("two.txt", 5));
        assertEquals("new one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("old two.txt", Drive.read(new File(mDisk, "two.txt")));
    }

    @Test
    public void overwriteAllAndSkipAllAnswerForTheWholePaste() throws Exception {
        Activity transfer = uploadBoth();
        answer(transfer, R.id.btn_override_all);
        assertTrue(Drive.status("one.txt", 5) && Drive.status("two.txt", 5));
        assertNull("no second question", Drive.started(ReplaceFileDialog.class));
        assertEquals("new one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("new two.txt", Drive.read(new File(mDisk, "two.txt")));

        for (String n : new String[] {"one.txt", "two.txt"}) {
            Drive.write(mDisk, n, "old " + n);
        }
        Drive.freshQueue();
        transfer = uploadBoth();
        answer(transfer, R.id.btn_skip_all);
        Phone.run(3000);
        assertNull("no second question", Drive.started(ReplaceFileDialog.class));
        assertEquals("old one.txt", Drive.read(new File(mDisk, "one.txt")));
        assertEquals("old two.txt", Drive.read(new File(mDisk, "two.txt")));
    }
}
