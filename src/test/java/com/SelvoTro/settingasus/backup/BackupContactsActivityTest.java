/*
 * Exercises the contacts backup screen against a PhoneContacts store and a disk folder on the
 * local file system. A backup writes the phone's contacts as one vCard file, named by a 14-digit
 * stamp, under Backup/ContactsBackup. A restore lists those files in a dialog and adds the picked
 * file's contacts back, and the tests verify this by comparing PhoneContacts.dump() before and
 * after. ContactsParserHandler is shared through getInstance, and its status value 1 is read as
 * idle: setUp resets it and every wait ends on it. Pruning to ten backups, failures, empty lists,
 * cancelling and resuming an interrupted restore are covered too.
 */
package com.SelvoTro.settingasus.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;
import android.widget.ListView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.View.RestoreFileSelectDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.backup.contacts.ContactBackupDialog;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Contacts backup and restore from the side menu's backup entry: the phone's contacts go to the
 * stand-in disk as one vCard file and come back from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupContactsActivityTest {

    /**
     * Contacts store installed fresh before each test; restores write into it and dump() reads it
     * back.
     */
    private PhoneContacts mContacts;

    /**
     * Resolves a path on the disk's first volume. The root comes from the system property
     * standin.disk.dir, or target/standin-disk when it is unset, so "Backup" becomes
     * <root>/UsbDisk1/Volume1/Backup. Package-visible so the camera and SD-card tests share it.
     */
    static File diskFolder(String path) {
        return new File(System.getProperty("standin.disk.dir", "target/standin-disk"), "UsbDisk1/Volume1/" + path);
    }

    /**
     * Removes a file or folder depth first, because File.delete only removes empty folders.
     * listFiles returns null for a plain file or a missing path, so both go straight to the final
     * delete, whose result is ignored.
     */
    static void deleteTree(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    private static File backupDir() {
        return diskFolder("Backup/ContactsBackup");
    }

    private static String[] backups() {
        // Only names ending in .vcf count, so other files in the folder are never seen by the
        // tests.
        String[] names = backupDir().list((d, n) -> n.endsWith(".vcf"));
        // list returns null when the folder does not exist, and the empty array keeps callers
        // working. Sorting by name puts 14-digit stamps in time order, e.g. 2023... before
        // 2024..., and puts names such as notes.vcf after all of them.
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    /**
     * Status 1 is the value setUp stores before each test, and every wait treats it as no backup
     * or restore running.
     */
    private static boolean idle() {
        return ContactsParserHandler.getInstance().getBackupRestoreStatus() == 1;
    }

    @Before
    public void setUp() {
        mContacts = PhoneContacts.install();
        // Clears the whole Backup tree, including a plain file left at that path by the
        // failing-disk test, so each test starts with no backups.
        deleteTree(diskFolder("Backup"));
        // The handler outlives a single test, so without these resets a status or abnormal-exit
        // mark left by an earlier test would carry into this one.
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        ContactsParserHandler.getInstance().setAbnormalExitFalse();
    }

    /**
     * Encodes a 48 by 32 solid blue bitmap as JPEG at quality 90. dump() reports a decodable photo
     * by its size, so a full round trip shows up as photo=48x32. The class runs with native
     * graphics so the bitmap is really encoded and decoded.
     */
    private static byte[] photo() {
        Bitmap bmp = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A contact with every kind of detail, and one with a number only. */
    private void fillPhone() {
        long alice = mContacts.addContact();
        // The name holds a non-ASCII letter and a comma, and both must survive the vCard file.
        mContacts.addData(alice, StructuredName.CONTENT_ITEM_TYPE, "Alice Zoë Smith, Jr.");
        mContacts.addData(alice, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+1 555 0100", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        mContacts.addData(alice, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0199", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        mContacts.addData(alice, Email.CONTENT_ITEM_TYPE, "alice@example.org", Email.TYPE_HOME);
        mContacts.addData(alice, StructuredPostal.CONTENT_ITEM_TYPE, "1 Main St; Springfield", StructuredPostal.TYPE_HOME);
        mContacts.addData(alice, Organization.CONTENT_ITEM_TYPE, "Acme", Organization.TYPE_WORK);
        // The line break inside the note checks how multi-line values are written and read.
        mContacts.addData(alice, Note.CONTENT_ITEM_TYPE, "first line\nsecond line");
        mContacts.addData(alice, Website.CONTENT_ITEM_TYPE, "http://example.org/a", Website.TYPE_HOMEPAGE);
        mContacts.addData(alice, Im.CONTENT_ITEM_TYPE, "alice-im", Im.TYPE_HOME);
        mContacts.addData(alice, Photo.CONTENT_ITEM_TYPE, photo());
        // The second contact has no name row, so its display_name in PhoneContacts is null.
        long noName = mContacts.addContact();
        mContacts.addData(noName, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0111", ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
    }

    /** Home page, side menu's backup entry, then its contacts entry. */
    private static Activity openContactsScreen() {
        // openMenu yields the backup menu; its contacts row starts this screen, which Phone.follow
        // returns.
        Activity menu = SettingBackupActivityTest.openMenu();
        menu.findViewById(R.id.ausu_setting_backup_contactbackup_name_tv).performClick();
        Activity screen = Phone.follow(menu);
        assertTrue(screen instanceof BackupContactsActivity);
        return screen;
    }

    private static void backUp(Activity screen) {
        screen.findViewById(R.id.asus_setting_backup_contactsbackup_startbackup_tv).performClick();
        // The short run first gives the backup a chance to leave status 1, so that the wait does
        // not end on the idle state from before the click.
        Phone.run(300);
        assertTrue("the backup ends", Phone.runUntil(20000, BackupContactsActivityTest::idle));
    }

    private static RestoreFileSelectDialog openRestoreList(Activity screen) {
        screen.findViewById(R.id.asus_setting_backup_contactsbackup_restore_tv).performClick();
        // The type check skips earlier dialogs still reported as latest, such as the backup's
        // success dialog; the test fails if no list shows in time.
        assertTrue("the list of backups shows", Phone.runUntil(20000,
                () -> ShadowDialog.getLatestDialog() instanceof RestoreFileSelectDialog
                        && ShadowDialog.getLatestDialog().isShowing()));
        return (RestoreFileSelectDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the dialog's entries from the list's adapter, turning each item into text with
     * String.valueOf.
     */
    private static List<String> listed(Dialog list) {
        ListView lv = (ListView) list.findViewById(R.id.contacts_showfiles_lv);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add(String.valueOf(lv.getAdapter().getItem(i)));
        }
        return names;
    }

    private static void pick(Dialog list, int position) {
        ListView lv = (ListView) list.findViewById(R.id.contacts_showfiles_lv);
        // Clicks a row without a row view and passes the position as the id too; only the position
        // and id reach the list's item-click listener.
        lv.performItemClick(null, position, position);
    }

    /** The texts shown in a view tree. */
    static List<String> texts(View v) {
        List<String> out = new java.util.ArrayList<>();
        // A view that is not VISIBLE is skipped together with all its children, so text inside an
        // INVISIBLE or GONE parent is not reported even when the child itself is visible.
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof android.widget.TextView) {
                out.add(((android.widget.TextView) v).getText().toString());
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    @Test
    public void backedUpContactsComeBackWholeAfterRestore() throws Exception {
        fillPhone();
        // Snapshot of the phone before the backup; the restored store must dump to exactly these
        // lines.
        List<String> before = mContacts.dump();
        Activity screen = openContactsScreen();

        backUp(screen);
        String[] files = backups();
        assertEquals(1, files.length);
        // Fourteen digits, an underscore, any text and .vcf, such as 20240105093012_Model.vcf.
        assertTrue(files[0], files[0].matches("\\d{14}_.+\\.vcf"));
        String vcf = new String(Files.readAllBytes(new File(backupDir(), files[0]).toPath()), StandardCharsets.UTF_8);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of BEGIN:VCARD markers. Text with two markers splits into three pieces, which
        // gives 2: one card each for the named and the nameless contact.
        assertEquals("one card per contact", 2, vcf.split("BEGIN:VCARD", -1).length - 1);
        assertTrue("the success dialog shows the disk path", ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                        .anyMatch(t -> t.contains("/Backup/ContactsBackup/" + files[0])));
        // BACKUP_PATH names the temporary vCard, and it must be gone once the backup has finished.
        assertFalse("the temporary vCard is deleted", new File(ContactsParserHandler.BACKUP_PATH).exists());

        // Empties the phone so that only the restore can bring the contacts back; new rows get new
        // ids, which dump() leaves out.
        mContacts.clear();
        RestoreFileSelectDialog list = openRestoreList(screen);
        assertEquals(Arrays.asList(files[0]), listed(list));
        pick(list, 0);
        // Both conditions are needed: idle() is already true before the restore starts, and the
        // store becomes non-empty before the restore has ended.
        assertTrue("the restore ends", Phone.runUntil(20000,
                () -> idle() && !mContacts.dump().isEmpty()));
        // An extra run before comparing lets any rows still being added land first.
        Phone.run(300);
        assertEquals(before, mContacts.dump());
        // The isException flag in the isExceptionOut preferences marks a restore that did not
        // finish, so a completed restore must leave it false.
        assertFalse("no interrupted restore is left", WDApplication.getInstance()
                .getSharedPreferences("isExceptionOut", 0).getBoolean("isException", false));
        assertTrue("buttons usable again",
                screen.findViewById(R.id.asus_setting_backup_contactsbackup_restore_tv).isEnabled());
    }

    @Test
    public void restoreReadsAFoldedLineAfterAPhoto() throws Exception {
        // vCard folding: a long value goes on over lines that start with a space.
        String b64 = java.util.Base64.getEncoder().encodeToString(photo());
        // A hand-written vCard 3.0 card with CRLF line ends, as the format requires, holding a
        // name, a number, a folded photo and a folded note.
        StringBuilder vcf = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Bob Stone\r\nTEL;TYPE=CELL:555-0123\r\n");
        vcf.append("PHOTO;ENCODING=b;TYPE=JPEG:");
        // Cuts the Base64 text into 72-character pieces. The first piece follows the PHOTO
        // property on its line, and each later piece starts a new line with a space. A
        // 100-character text gives the pieces 0 to 72 and 72 to 100, the second written as a
        // continuation line.
        for (int i = 0; i < b64.length(); i += 72) {
            vcf.append(i == 0 ? "" : " ").append(b64, i, Math.min(b64.length(), i + 72)).append("\r\n");
        }
        // The note has an escaped comma and a space-led second line. The reader must join them
        // into one value after it has read the photo lines.
        vcf.append("NOTE:Call after six on weekdays\\, or leave a message at the front desk of\r\n the office.\r\nEND:VCARD\r\n");
        backupDir().mkdirs();
        // The name follows the stamp pattern, so the file is listed and is the only entry, at
        // position 0.
        Files.write(new File(backupDir(), "20240105093012_Model.vcf").toPath(), vcf.toString().getBytes(StandardCharsets.UTF_8));

        pick(openRestoreList(openContactsScreen()), 0);
        assertTrue("the restore ends", Phone.runUntil(20000, BackupContactsActivityTest::idle));
        List<String> restored = mContacts.dump();
        assertEquals(restored.toString(), 1, restored.size());
        // photo=48x32 shows that the joined Base64 lines decoded back into the original bitmap.
        assertTrue(restored.get(0), restored.get(0).contains("name=Bob Stone") && restored.get(0).contains("photo=48x32"));
    }

    @Test
    public void backupKeepsTheNewestTenOnTheDisk() throws Exception {
        fillPhone();
        backupDir().mkdirs();
        for (int i = 0; i < 10; i++) {
            // Ten old backups stamped 20200101000000 to 20200101000009, each a one-byte file.
            Files.write(new File(backupDir(), "2020010100000" + i + "_Old.vcf").toPath(), new byte[] { 'x' });
        }
        // A .vcf without a stamp, which the pruning must leave alone.
        Files.write(new File(backupDir(), "notes.vcf").toPath(), new byte[] { 'x' });

        backUp(openContactsScreen());
        List<String> files = Arrays.asList(backups());
        // Before pruning there are 12 files: the ten old ones, notes.vcf and the new backup. Only
        // stamped files are capped at ten, so the oldest is removed and 11 names remain.
        assertEquals(files.toString(), 11, files.size());
        assertFalse("the oldest backup is deleted", files.contains("20200101000000_Old.vcf"));
        assertTrue(files.contains("20200101000009_Old.vcf") && files.contains("notes.vcf"));
        // In name order, indexes 0 to 8 are the old stamps ending 1 to 9 and index 10 is
        // notes.vcf. Index 9 must therefore be the new backup, whose stamp does not start with
        // 2020.
        assertTrue("the new backup is there", files.get(9).matches("(?!2020)\\d{14}_.+\\.vcf"));
    }

    @Test
    public void backupWithNothingToSaveOrAFailingDiskLeavesTheScreenUsable() throws Exception {
        Activity screen = openContactsScreen();
        View bar = screen.findViewById(R.id.asus_setting_backup_contactsbackup_progressbar);
        // With the store empty, the backup ends at once with a toast and writes no file.
        screen.findViewById(R.id.asus_setting_backup_contactsbackup_startbackup_tv).performClick();
        Phone.run(300);
        assertEquals(Strings.getString(R.string.Backup_Label_No_Address_Contacts, screen), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backups().length);

        // The disk holds a file where the backup folder should be: its folder can not be made.
        fillPhone();
        screen = openContactsScreen();
        bar = screen.findViewById(R.id.asus_setting_backup_contactsbackup_progressbar);
        // The blocking file is written before the click; the deleteTree in setUp removes it again
        // for the next test.
        Files.write(diskFolder("Backup").toPath(), new byte[] { 'x' });
        // backUp still waits for status 1, so a failed backup must return the handler to idle,
        // hide the bar and enable the button again.
        backUp(screen);
        assertEquals(0, backups().length);
        assertEquals("the progress bar goes away", View.GONE, bar.getVisibility());
        assertTrue(screen.findViewById(R.id.asus_setting_backup_contactsbackup_startbackup_tv).isEnabled());
    }

    @Test
    public void restoreListCanBeCancelledAndSaysWhenThereIsNothing() throws Exception {
        Activity screen = openContactsScreen();
        View bar = screen.findViewById(R.id.asus_setting_backup_contactsbackup_progressbar);
        View restore = screen.findViewById(R.id.asus_setting_backup_contactsbackup_restore_tv);

        // No backup folder on the disk yet: the list can not be read.
        restore.performClick();
        // The toast is awaited rather than checked once, because it may appear only after queued
        // work has run.
        assertTrue(Phone.runUntil(20000, () -> Strings.getString(R.string.ContactBackup_MSG_Error_Queryfilelist, screen)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(idle());

        // An empty folder: nothing to restore.
        backupDir().mkdirs();
        restore.performClick();
        assertTrue(Phone.runUntil(20000, () -> Strings.getString(R.string.ContactBackup_MSG_NoFilelist, screen)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(idle());

        // Two backups, listed oldest first; closing the list leaves the screen as it was.
        Files.write(new File(backupDir(), "20240105093012_Model.vcf").toPath(), new byte[] { 'x' });
        Files.write(new File(backupDir(), "20230105093012_Model.vcf").toPath(), new byte[] { 'x' });
        RestoreFileSelectDialog list = openRestoreList(screen);
        assertEquals(Arrays.asList("20230105093012_Model.vcf", "20240105093012_Model.vcf"), listed(list));
        list.cancel();
        Phone.run(300);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(idle());
        // Opening the list again must build a new dialog rather than reuse the cancelled one.
        assertTrue("the list opens again", openRestoreList(screen) != list);
    }

    @Test
    public void interruptedRestoreIsOfferedAgainOnReturn() throws Exception {
        fillPhone();
        List<String> before = mContacts.dump();
        backUp(openContactsScreen());
        mContacts.clear();

        // The app stopped while adding the downloaded contacts: the file and the flag are left.
        File download = new File(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
        // The fresh backup is copied to DIVCEDOWNLOAD_PATH, replacing any earlier file there, as
        // the left-over download the screen is to offer.
        Files.copy(new File(backupDir(), backups()[0]).toPath(), download.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // commit writes the flag at once, so the screen opened next already reads it.
        WDApplication.getInstance().getSharedPreferences("isExceptionOut", 0).edit().putBoolean("isException", true).commit();

        // Declined: the flag goes, nothing is added.
        openContactsScreen();
        Phone.run(300);
        // Opening the screen while the flag is set must leave a ContactBackupDialog showing as the
        // latest dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ContactBackupDialog && offer.isShowing());
        // clickText returns false, failing the check, when no visible view with the Cancel label
        // is found or its click runs no listener.
        assertTrue(clickText(offer, Strings.getString(R.string.App_Button_Cancel, offer.getContext())));
        Phone.run(300);
        assertFalse(WDApplication.getInstance().getSharedPreferences("isExceptionOut", 0).getBoolean("isException", false));
        assertTrue(mContacts.dump().isEmpty());

        // Accepted: the contacts of the left file are added.
        WDApplication.getInstance().getSharedPreferences("isExceptionOut", 0).edit().putBoolean("isException", true).commit();
        openContactsScreen();
        Phone.run(300);
        offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ContactBackupDialog && offer.isShowing());
        assertTrue(clickText(offer, Strings.getString(R.string.App_Button_OK, offer.getContext())));
        // As in the first test, idle() alone would already hold before the restore starts, so the
        // store must also be non-empty.
        assertTrue(Phone.runUntil(20000, () -> idle() && !mContacts.dump().isEmpty()));
        Phone.run(300);
        assertEquals(before, mContacts.dump());
        assertFalse(WDApplication.getInstance().getSharedPreferences("isExceptionOut", 0).getBoolean("isException", false));
    }

    /**
     * Searches the dialog's whole window, starting from its decor view.
     */
    private static boolean clickText(Dialog d, String text) {
        return click(d.getWindow().getDecorView(), text);
    }

    /**
     * Clicks the first visible TextView, depth first, whose text equals the given text, and
     * returns performClick's result, which is true only when a click listener ran. Visibility is
     * checked on the matching view only, not on its parents; no match returns false.
     */
    public static boolean click(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())
                && v.getVisibility() == View.VISIBLE) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // A child that clicked stops the search. A false result, from no match or from a
                // view without a listener, moves the search on to the next child.
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
