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

    private PhoneContacts mContacts;

    static File diskFolder(String path) {
        return new File(System.getProperty("standin.disk.dir", "target/standin-disk"), "UsbDisk1/Volume1/" + path);
    }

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
        String[] names = backupDir().list((d, n) -> n.endsWith(".vcf"));
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        return names;
    }

    private static boolean idle() {
        return ContactsParserHandler.getInstance().getBackupRestoreStatus() == 1;
    }

    @Before
    public void setUp() {
        mContacts = PhoneContacts.install();
        deleteTree(diskFolder("Backup"));
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        ContactsParserHandler.getInstance().setAbnormalExitFalse();
    }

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
        mContacts.addData(alice, StructuredName.CONTENT_ITEM_TYPE, "Alice Zoë Smith, Jr.");
        mContacts.addData(alice, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+1 555 0100", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        mContacts.addData(alice, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0199", ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        mContacts.addData(alice, Email.CONTENT_ITEM_TYPE, "alice@example.org", Email.TYPE_HOME);
        mContacts.addData(alice, StructuredPostal.CONTENT_ITEM_TYPE, "1 Main St; Springfield", StructuredPostal.TYPE_HOME);
        mContacts.addData(alice, Organization.CONTENT_ITEM_TYPE, "Acme", Organization.TYPE_WORK);
        mContacts.addData(alice, Note.CONTENT_ITEM_TYPE, "first line\nsecond line");
        mContacts.addData(alice, Website.CONTENT_ITEM_TYPE, "http://example.org/a", Website.TYPE_HOMEPAGE);
        mContacts.addData(alice, Im.CONTENT_ITEM_TYPE, "alice-im", Im.TYPE_HOME);
        mContacts.addData(alice, Photo.CONTENT_ITEM_TYPE, photo());
        long noName = mContacts.addContact();
        mContacts.addData(noName, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "555-0111", ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
    }

    /** Home page, side menu's backup entry, then its contacts entry. */
    private static Activity openContactsScreen() {
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.backup_layout).performClick();
        Activity menu = Phone.follow(home);
        assertTrue(menu instanceof SettingBackupActivity);
        menu.findViewById(R.id.ausu_setting_backup_contactbackup_name_tv).performClick();
        Activity screen = Phone.follow(menu);
        assertTrue(screen instanceof BackupContactsActivity);
        return screen;
    }

    private static void backUp(Activity screen) {
        screen.findViewById(R.id.asus_setting_backup_contactsbackup_startbackup_tv).performClick();
        Phone.run(300);
        assertTrue("the backup ends", Phone.runUntil(20000, BackupContactsActivityTest::idle));
    }

    private static RestoreFileSelectDialog openRestoreList(Activity screen) {
        screen.findViewById(R.id.asus_setting_backup_contactsbackup_restore_tv).performClick();
        assertTrue("the list of backups shows", Phone.runUntil(20000,
                () -> ShadowDialog.getLatestDialog() instanceof RestoreFileSelectDialog
                        && ShadowDialog.getLatestDialog().isShowing()));
        return (RestoreFileSelectDialog) ShadowDialog.getLatestDialog();
    }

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
        lv.performItemClick(null, position, position);
    }

    /** The texts shown in a view tree. */
    static List<String> texts(View v) {
        List<String> out = new java.util.ArrayList<>();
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
        List<String> before = mContacts.dump();
        Activity screen = openContactsScreen();

        backUp(screen);
        String[] files = backups();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].matches("\\d{14}_.+\\.vcf"));
        String vcf = new String(Files.readAllBytes(new File(backupDir(), files[0]).toPath()), StandardCharsets.UTF_8);
        assertEquals("one card per contact", 2, vcf.split("BEGIN:VCARD", -1).length - 1);
        assertTrue("the success dialog shows the disk path", ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                        .anyMatch(t -> t.contains("/Backup/ContactsBackup/" + files[0])));
        assertFalse("the temporary vCard is deleted", new File(ContactsParserHandler.BACKUP_PATH).exists());

        mContacts.clear();
        RestoreFileSelectDialog list = openRestoreList(screen);
        assertEquals(Arrays.asList(files[0]), listed(list));
        pick(list, 0);
        assertTrue("the restore ends", Phone.runUntil(20000,
                () -> idle() && !mContacts.dump().isEmpty()));
        Phone.run(300);
        assertEquals(before, mContacts.dump());
        assertFalse("no interrupted restore is left", WDApplication.getInstance()
                .getSharedPreferences("isExceptionOut", 0).getBoolean("isException", false));
        assertTrue("buttons usable again",
                screen.findViewById(R.id.asus_setting_backup_contactsbackup_restore_tv).isEnabled());
    }
}
