/*
 * Runs the contact backup from the home page's backup icon through to a file on the disk. It first
 * adds one contact with a name and a phone number, empties the contacts backup folder and resets
 * the shared parser status. It then selects the first contact row, confirms the backup dialog and
 * polls until exactly one vCard file appears. The cleanup and the status reset have to come before
 * the flow starts, because the final checks count files in that folder and read the same parser
 * singleton.
 */
package com.SelvoTro.backupContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.provider.ContactsContract;
import android.widget.ListView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.backup.PhoneContacts;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.backup.contacts.ContactBackupDialog;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;

/** The backup screen of the home page's backup icon. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    @Test
    public void homeIconOpensBackupWhoseContactsPageBacksUp() {
        PhoneContacts contacts = PhoneContacts.install();
        long id = contacts.addContact();
        contacts.addData(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Bob");
        contacts.addData(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0123", 2);
        // The root is the standin.disk.dir property, or target/standin-disk when it is unset, with
        // the fixed backup subpath appended; every later check lists this one directory.
        File dir = new File(System.getProperty("standin.disk.dir", "target/standin-disk"),
                "UsbDisk1/Volume1/Backup/ContactsBackup");
        File[] old = dir.listFiles();
        // listFiles returns null when the folder does not exist yet, so an empty array is used in
        // its place; only entries directly in the folder are deleted.
        for (File f : old != null ? old : new File[0]) {
            f.delete();
        }
        // 1 is also the status the final wait requires, so the run starts from a known value
        // instead of whatever an earlier test left in the singleton.
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);

        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_bottom_ll_backup_icon).performClick();
        Activity backup = Phone.follow(home);
        assertTrue(backup instanceof BackupActivity);
        Phone.run(300);
        ListView rows = (ListView) backup.findViewById(R.id.backup_contacts_listview);
        // If the list has not laid out any children yet, the adapter builds the view for position
        // 0, so performItemClick always gets a view for row 0.
        rows.performItemClick(rows.getChildCount() > 0 ? rows.getChildAt(0) : rows.getAdapter().getView(0, null, rows), 0, 0);
        Phone.run(700);
        backup.findViewById(R.id.start_backup_contact_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ContactBackupDialog && confirm.isShowing());
        assertTrue(com.SelvoTro.settingasus.backup.BackupContactsActivityTest.click(confirm.getWindow().getDecorView(), Strings.getString(R.string.App_Button_OK, backup)));
        // Polls for up to 20000 ms until the folder holds exactly one entry and the parser status
        // reads 1.
        assertTrue("the backup lands on the disk", Phone.runUntil(20000, () -> dir.list() != null && dir.list().length == 1
                && ContactsParserHandler.getInstance().getBackupRestoreStatus() == 1));
        // The name must be 14 digits, an underscore, any text and .vcf, for example
        // 12345678901234_Bob.vcf.
        assertTrue(dir.list()[0].matches("\\d{14}_.+\\.vcf"));
        assertEquals(1, dir.list().length);
    }
}
