/*
 * Serves contact data to the code under test from an in-memory SQLite database registered under
 * the contacts authority. Tests fill it with addContact and addData; the app reads it through
 * query and writes through insert, update and delete. dump() turns the store into sorted text
 * lines, so a store before a backup and after a restore can be compared. Reads of contacts and
 * data share one derived view, while writes go straight to the table named by the first path
 * segment.
 */
package com.SelvoTro.settingasus.backup;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's contacts in tests: raw contacts and their data rows in an in-memory database,
 * served under the contacts authority (Robolectric has no contacts provider). A data row's
 * contact is its raw contact; its display name comes from its name row.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Created in onCreate with no file behind it, so the data lasts only as long as the provider.
     */
    private SQLiteDatabase mDb;

    /** Registers a new, empty contacts store and returns it. */
    public static PhoneContacts install() {
        // setupContentProvider creates the provider, runs onCreate and registers it for the
        // authority, so each call hands the resolver an empty store.
        return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        // Raw contacts carry an account and a deleted mark; dump() reads only rows whose deleted
        // is 0.
        mDb.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, deleted INTEGER DEFAULT 0)");
        StringBuilder cols = new StringBuilder();
        // Columns data1 to data14 are text and data15 holds photo bytes, following the generic
        // data column names of the contacts contract.
        for (int i = 1; i <= 14; i++) {
            cols.append(", data").append(i).append(" TEXT");
        }
        mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, is_primary INTEGER DEFAULT 0" + cols + ", data15 BLOB)");
        return true;
    }

    /**
     * Each data row plus three derived columns. contact_id is its raw contact id, display_name is
     * data1 of that contact's name row, and photo_id is the id of its photo row, or 0 when there
     * is none. The tests' nameless contact therefore reads with display_name null and photo_id 0.
     * Each scalar subquery yields only its first row, so a second name row is never seen.
     */
    private static final String DATA_VIEW = "(SELECT d.*, d.raw_contact_id AS contact_id,"
            + " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '"
            + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name,"
            + " IFNULL((SELECT p._id FROM data p WHERE p.raw_contact_id = d.raw_contact_id AND p.mimetype = '"
            + Photo.CONTENT_ITEM_TYPE + "'), 0) AS photo_id FROM data d)";

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<String> seg = uri.getPathSegments();
        // A path contacts/<id>/photo returns the data15 bytes of the photo rows of raw contact
        // <id>, with the id bound as a parameter.
        if ("contacts".equals(seg.get(0)) && seg.size() == 3 && "photo".equals(seg.get(2))) {
            return mDb.rawQuery("SELECT data15 FROM data WHERE raw_contact_id = ? AND mimetype = ?",
                    new String[] { seg.get(1), Photo.CONTENT_ITEM_TYPE });
        }
        // Any path other than raw_contacts, such as contacts or data, reads the view, so the
        // caller's projection, selection and sort may use its derived columns.
        String table = "raw_contacts".equals(seg.get(0)) ? "raw_contacts" : DATA_VIEW;
        return mDb.query(table, projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The first path segment must name a table, raw_contacts or data. insertOrThrow throws on
        // an unknown table or column instead of returning -1, and the new id is appended to the
        // URI, so a data URI becomes data/7 for row 7.
        String table = uri.getPathSegments().get(0);
        long id = mDb.insertOrThrow(table, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Like insert, delete and update take the first path segment as the table name, so a path
        // naming the view names no table.
        return mDb.delete(uri.getPathSegments().get(0), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update(uri.getPathSegments().get(0), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds a raw contact; returns its id. */
    public long addContact() {
        ContentValues v = new ContentValues();
        v.put("account_name", "Phone");
        v.put("account_type", "Phone");
        // AUTOINCREMENT keeps ids from being reused after clear(), so restored contacts get new
        // ids, which dump() leaves out.
        return mDb.insertOrThrow("raw_contacts", null, v);
    }

    /** Adds a data row of a raw contact: data1, then data2 (type) and data3 (label) when given. */
    public void addData(long rawId, String mimeType, Object... data) {
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", rawId);
        v.put("mimetype", mimeType);
        // A byte array goes to data15 whatever its position; other values go to data<position+1>
        // as text, and nulls are skipped. addData(id, type, "555-0199", TYPE_WORK) gives data1
        // "555-0199" and data2 the type number as text.
        for (int i = 0; i < data.length; i++) {
            if (data[i] instanceof byte[]) {
                v.put("data15", (byte[]) data[i]);
            } else if (data[i] != null) {
                v.put("data" + (i + 1), String.valueOf(data[i]));
            }
        }
        mDb.insertOrThrow("data", null, v);
    }

    /** Empties the store, as a phone that lost its contacts. */
    public void clear() {
        // Data rows are deleted first, then their raw contacts.
        mDb.delete("data", null, null);
        mDb.delete("raw_contacts", null, null);
    }

    /**
     * Each contact as one sorted line of its rows: "mimetype-suffix=data1|data2|data3", a photo as
     * its size. Contacts are sorted too, so two stores compare by content.
     */
    public List<String> dump() {
        List<String> contacts = new java.util.ArrayList<>();
        try (Cursor raw = mDb.rawQuery("SELECT _id FROM raw_contacts WHERE deleted = 0", null)) {
            while (raw.moveToNext()) {
                List<String> rows = new java.util.ArrayList<>();
                try (Cursor d = mDb.rawQuery("SELECT * FROM data WHERE raw_contact_id = ?",
                        new String[] { raw.getString(0) })) {
                    while (d.moveToNext()) {
                        String mime = d.getString(d.getColumnIndex("mimetype"));
                        // The last part of the mimetype names the row, e.g. name=Alice Zoë Smith,
                        // Jr.|null|null, since absent columns append as null.
                        StringBuilder row = new StringBuilder(mime.substring(mime.lastIndexOf('/') + 1)).append('=');
                        if (Photo.CONTENT_ITEM_TYPE.equals(mime)) {
                            byte[] b = d.getBlob(d.getColumnIndex("data15"));
                            android.graphics.Bitmap bmp = b == null ? null
                                    : android.graphics.BitmapFactory.decodeByteArray(b, 0, b.length);
                            // Photo bytes that are missing or do not decode are written as none.
                            row.append(bmp == null ? "none" : bmp.getWidth() + "x" + bmp.getHeight());
                        } else {
                            for (int i = 1; i <= 3; i++) {
                                row.append(i > 1 ? "|" : "").append(d.getString(d.getColumnIndex("data" + i)));
                            }
                        }
                        rows.add(row.toString());
                    }
                }
                // Sorting the rows and then the contacts makes the result independent of insertion
                // order and ids; a contact with no data rows gives an empty string.
                java.util.Collections.sort(rows);
                contacts.add(String.join("; ", rows));
            }
        }
        java.util.Collections.sort(contacts);
        return contacts;
    }
}
