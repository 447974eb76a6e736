/*
 * Opens the app's SQLite database and defines its schema of thirteen tables. The name-only
 * constructor uses schema version 5; SQLiteOpenHelper calls onCreate when the database file is new
 * and onUpgrade when the stored version is older. An upgrade drops every table and recreates it,
 * so all stored rows are lost whenever the version is raised.
 */
package valsadex.BasicHandleRelated.dbmanage.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class WdSQLite extends SQLiteOpenHelper {
	/**
	 * Passed to SQLiteOpenHelper by the name-only constructor; raising it makes the next open of
	 * an existing database run onUpgrade, which wipes its data.
	 */
	private static final int VERSION = 5;

	/**
	 * 重载SQLiteOpenHelper类的构造方法
	 */
	public WdSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// Nothing is opened here; the file is opened, and created or upgraded, on the first
		// getReadableDatabase or getWritableDatabase call.
		super(context, name, factory, version);

	}

	@SuppressWarnings("unused")
	public WdSQLite(Context context, String name, int version) {
		// A null cursor factory makes SQLite use its default cursors.
		this(context, name, null, version);
	}

	public WdSQLite(Context context, String name) {
		this(context, name, VERSION);
	}

	// 继承SQLiteOpenHelper父类需要实现的接口
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogASUS.println("create a database"); //$NON-NLS-1$
		databaseCreateTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogASUS.println("upgrade a database"); //$NON-NLS-1$
		// A move from stored version 4 to code version 5, for example, drops all thirteen tables
		// and then runs onCreate, so no rows survive and no per-version migration is done.
		databaseDeleteTable(db);
		onCreate(db);
	}

	/**
	 * 删除数据库中的所有表
	 */
	public void databaseDeleteTable(SQLiteDatabase sqLiteDatabase) {
		// The drops run one after another inside a single try, so an SQLException from one
		// statement skips the rest and is only logged; a table left in place keeps its old
		// columns, because the create statements use IF NOT EXISTS.
		try {
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS deviceinfo"); // 设备信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS userinfo"); // 用户登录信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS deviceuserinfo"); // 设备用户关联信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS copytaskinfo"); // 复制任务信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS usertaskinfo"); // 用户与任务关联表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS childtaskinfo"); // 父子任务关联信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS dlnafileinfo"); // Buff文件信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS remotedeviceinfo"); // 远程设备映射信息表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS mediamusic"); // mp3歌曲媒体表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS mediaphoto"); // 图片媒体表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS mediavideo"); // 视频媒体表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS mediavideorecord");// 视频播放记录文件表
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS phonebackuptaskinfo"); // 手机备份任务信息表

			LogASUS.writeMsg(this, Log.VERBOSE, "delete table success"); //$NON-NLS-1$
		} catch (SQLException e) {
			LogASUS.writeMsg(this, Log.VERBOSE, "delete table error"); //$NON-NLS-1$
			LogASUS.writeMsg(e);
		}
	}

	private void databaseCreateTable(SQLiteDatabase sqLiteDatabase) {
		try {
			// IF NOT EXISTS lets this run against a database that already holds some of the
			// tables; each table gets an autoincrement integer key, such as userID for userinfo
			// and parentID for usertaskinfo, which the data classes leave for the table to assign.
			sqLiteDatabase.execSQL("create table IF NOT EXISTS deviceinfo(devID integer primary key autoincrement,deviceSN text, deviceIP text,deviceName text,deviceVersion text,deviceVendor text, deviceMac0 text,deviceMac1 text,deviceXLSN text,deviceModules text, deviceTypeLine text,deviceCompatibility text)");
			// There is no unique constraint on devID and userName; saveUserInfo looks up that pair
			// before inserting.
			sqLiteDatabase.execSQL("create table IF NOT EXISTS userinfo(userID integer primary key autoincrement,devID integer, userName text,userPwd text,isRemPwd integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS deviceuserinfo(regID integer primary key autoincrement,devID integer, userID integer,regStatus integer,loginTime datetime)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS copytaskinfo(taskID integer primary key autoincrement,userID integer, taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, fileSize integer,status integer,isFolder integer,progress integer,errorCode integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS usertaskinfo(parentID integer primary key autoincrement,taskID integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS childtaskinfo(childID integer primary key autoincrement,parentID integer,taskID integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS dlnafileinfo(fileID integer primary key autoincrement,userID integer, filePath text,fileName text,fileSize text, fileTime text,fileType integer,saveType integer,isLocal integer,fileOrigin, integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS remotedeviceinfo(remoteDevID integer primary key autoincrement, devID integer,isUnBinding integer,serverDevID text,serverLicense text, isFail integer)");
			// mediamusic, mediaphoto and mediavideo share one column layout and differ only in the
			// name of their key column.
			sqLiteDatabase.execSQL("create table IF NOT EXISTS mediamusic(musicId integer primary key autoincrement,mFileID text, mFilePath text,mFileName text,mFileDevPath text,mFileType text,mFileSize text, mFileCreateTime text, mLimit text,mFileTypeMarked integer,mFileOptMarked integer,mIsSelected integer,mIsClicked integer, mIsLocalFile integer,mfileOriginType integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS mediaphoto(photoId integer primary key autoincrement,mFileID text, mFilePath text,mFileName text,mFileDevPath text,mFileType text,mFileSize text, mFileCreateTime text, mLimit text,mFileTypeMarked integer,mFileOptMarked integer,mIsSelected integer,mIsClicked integer, mIsLocalFile integer,mfileOriginType integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS mediavideo(videoId integer primary key autoincrement,mFileID text, mFilePath text,mFileName text,mFileDevPath text,mFileType text,mFileSize text, mFileCreateTime text, mLimit text,mFileTypeMarked integer,mFileOptMarked integer,mIsSelected integer,mIsClicked integer, mIsLocalFile integer,mfileOriginType integer)");
			sqLiteDatabase.execSQL("create table IF NOT EXISTS mediavideorecord(vprecordID integer primary key autoincrement,vprecordDevID integer,vprecordUserID integer,vprecordPlayPath text,vprecordPlayTime text,vprecordOpenTime datetime)");
			// phonebackuptaskinfo has the same columns as copytaskinfo.
			sqLiteDatabase.execSQL("create table IF NOT EXISTS phonebackuptaskinfo(taskID integer primary key autoincrement,userID integer, taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, fileSize integer,status integer,isFolder integer,progress integer,errorCode integer)");
		} catch (SQLException e) {
			// As with the drops, a failure stops the remaining creates and is only logged, so
			// onCreate returns normally with the later tables missing.
			LogASUS.writeMsg(this, Log.VERBOSE, "delete table error"); //$NON-NLS-1$
			LogASUS.writeMsg(e);
		}
	}

}
