/*
 * Defines and maintains the schema of the contacts backup database through SQLiteOpenHelper.
 * onCreate builds contactstable plus six child tables for phones, emails, addresses, websites, IM
 * entries and dates, each tied to a contact by a contactsID column. onUpgrade drops the tables and
 * calls onCreate, so any version bump discards stored data. The shorter constructors chain down to
 * the full one, defaulting the cursor factory to null and the version to 1.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 版本号
     */
    private static final int VERSION = 1;

    /**
     * When version exceeds the version stored in an existing file, SQLiteOpenHelper calls
     * onUpgrade on open; a new file gets onCreate.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }
    /**
     * 数据库第一次被创建，调用的方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogASUS.writeMsg(this, Log.VERBOSE, "create tables");
        try {
            // contactsID is an INTEGER PRIMARY KEY, so it aliases the SQLite row id and is what
            // insert returns; AUTOINCREMENT keeps ids from being reused after deletes.
            String sql = "create table IF NOT EXISTS contactstable(contactsID integer primary key autoincrement,"+
                "namePrefix text,firstName text,middleName text,lastName text,nameSuffix text,phoneticFamilyName text,"+
                "phoneticMiddleName text,phoneticGivenName text,company text,title text,department text,nickName text,"+
                "birthday date,image blob,notes text)";
            db.execSQL(sql);
            // SQLite checks REFERENCES only when foreign-key support is turned on, which this
            // class does not do, so child rows are not checked against contactstable.
            sql = "create table IF NOT EXISTS phonetable(phoneID integer primary key autoincrement,"+
                  "contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,phone text)";
            db.execSQL(sql);
            sql = "create table IF NOT EXISTS emailtable(emailID integer primary key autoincrement,"+
                    "contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,email text)";
            db.execSQL(sql);
            sql = "create table IF NOT EXISTS addresstable(addressID integer primary key autoincrement,"+
                    "contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,"+
                    "country text,province text,city text,street text,postcode text,pobox text,neighborhood text)";
            db.execSQL(sql);
            sql = "create table IF NOT EXISTS websitetable(websiteID integer primary key autoincrement,"+
                    "contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,url text)";
            db.execSQL(sql);
            sql = "create table IF NOT EXISTS IMtable(IMID integer primary key autoincrement,"+
                    "contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,IMType integer,"+
                    "IMLabel text,IMContent text)";
            db.execSQL(sql);
            sql = "create table IF NOT EXISTS datetable(dateID integer primary key autoincrement,"+
                    "contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,dateValue date)";
            db.execSQL(sql);
            LogASUS.writeMsg(this, Log.VERBOSE,"create tables success");
        } catch (SQLException e) {
            LogASUS.writeMsg(this, Log.VERBOSE,"create tables error");
            LogASUS.writeMsg(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogASUS.writeMsg(this, Log.VERBOSE, "upgrade a database");
        try {
            // typetable and relationship are not created by onCreate; IF EXISTS makes dropping
            // them a no-op when absent.
            db.execSQL("DROP TABLE IF EXISTS contactstable");
            db.execSQL("DROP TABLE IF EXISTS typetable");
            db.execSQL("DROP TABLE IF EXISTS phonetable");
            db.execSQL("DROP TABLE IF EXISTS emailtable");
            db.execSQL("DROP TABLE IF EXISTS addresstable");
            db.execSQL("DROP TABLE IF EXISTS websitetable");
            db.execSQL("DROP TABLE IF EXISTS IMtable");
            db.execSQL("DROP TABLE IF EXISTS datetable");
            db.execSQL("DROP TABLE IF EXISTS relationship");
            LogASUS.writeMsg(this, Log.VERBOSE,"delete table success");
        } catch (SQLException e) {
            LogASUS.writeMsg(this,Log.VERBOSE,"delete table error");
            LogASUS.writeMsg(e);
        }
        // Runs even if a drop failed; IF NOT EXISTS then keeps any surviving table with its old
        // columns.
        onCreate(db);
    }
}
