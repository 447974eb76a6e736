/*
 * Reads and bulk-writes FileNode rows in one of three media tables, chosen once per instance by
 * the constructor and held in mCurrOptTable. Every database method locks on the application's
 * shared SQLite helper object, so calls from different instances, and from the other data classes
 * here that use the same lock, run one at a time. Reading maps each cursor row to a new FileNode
 * through getCopyPlayFileBeanCursor. The bulk insert binds the same fourteen columns in a fixed
 * order inside one transaction, and the delete empties the whole table.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class MediaDataOpt {
	public static final String TABLE_MEDIAPHOTO = "mediaphoto";
	public static final String TABLE_MEDIAMUSIC = "mediamusic";
	public static final String TABLE_MEDIAVIDEO = "mediavideo";
	/**
	 * Names the table that every query, insert and delete of this instance uses. The only
	 * constructor overwrites the photo default with its argument, and that text is placed directly
	 * into the SQL, so it should be one of the three constants above.
	 */
	private String mCurrOptTable = TABLE_MEDIAPHOTO;
	
	public MediaDataOpt(String tablename){
		mCurrOptTable = tablename;
	}
	
	/**
	 * Returns every row of the current table as FileNode objects in cursor order. An empty table
	 * or a null cursor yields an empty list rather than null.
	 */
	public List<FileNode> queryMediaFileNode(){
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<FileNode> listPlayFileBeans = new ArrayList<FileNode>();
			SQLiteDatabase sqLiteDatabase = null;
			sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = sqLiteDatabase.query(mCurrOptTable, null, null, null, null, null, null);
				if (cursor == null) {
					return listPlayFileBeans;
				}
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					FileNode playFileBean = getCopyPlayFileBeanCursor(cursor);
					if (playFileBean != null) {
						listPlayFileBeans.add(playFileBean);
					}
					cursor.moveToNext();
				}
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			return listPlayFileBeans;
		}
	}
	
	/**
	 * Inserts each node as a new row, reusing one precompiled statement that is rebound for every
	 * node. If any bind or insert throws, setTransactionSuccessful is skipped, endTransaction
	 * rolls back every earlier row of the batch, and the exception propagates instead of a return
	 * value. A null string field makes bindString throw, so it aborts the whole batch the same
	 * way.
	 */
	public boolean insertMultiRecord(List<FileNode> fileBeans) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			String sql = "insert into " +mCurrOptTable+ "(mFileID,mFilePath,mFileName,mFileDevPath,mFileType,mFileSize,mFileCreateTime,mLimit,mFileTypeMarked,mFileOptMarked," +
							"mIsSelected,mIsClicked,mIsLocalFile,mfileOriginType)" +
							" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement stat = db.compileStatement(sql);
			db.beginTransaction();
			try {
				for (FileNode fileNode : fileBeans) {
					stat.bindString(1, fileNode.getFileID());
					stat.bindString(2, fileNode.getFilePath());
					stat.bindString(3, fileNode.getFileName());
					stat.bindString(4, fileNode.getFileDevPath());
					stat.bindString(5, fileNode.getFileType());
					stat.bindString(6, fileNode.getFileSize());
					stat.bindString(7, fileNode.getFileCreateTime());
					stat.bindString(8, fileNode.getLimit());
					stat.bindLong(9, fileNode.getFileTypeMarked());
					stat.bindLong(10, fileNode.getFileOptMarked());
					// Booleans are stored as 1 or 0. On read, mIsLocalFile is turned back into a
					// boolean by comparing it with 1, while the selected and clicked values
					// written here are not read back.
					stat.bindLong(11, (fileNode.isFileIsSelected() ? 1 : 0));
					stat.bindLong(12, (fileNode.isClicked() ? 1 : 0));
					stat.bindLong(13, (fileNode.isFileIsLocal() ? 1 : 0));
					stat.bindLong(14, fileNode.getfileOriginType());
					stat.executeInsert();
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
			// Reached only after the commit, so true means every node was inserted. An empty list
			// inserts nothing and also returns true.
			return true;
		}
	}
	
	public boolean insertRecord(FileNode fileBeans){
		
		
		return false;
	}

	/**
	 * An empty where clause makes delete match all rows. The result is true only if at least one
	 * row was removed, so emptying a table that is already empty returns false.
	 */
	public boolean deleteAllRecord() {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			boolean isSuccess = (sqLiteDatabase.delete(mCurrOptTable, "", null) == 0 ? false : true);
			sqLiteDatabase.close();
			return isSuccess;
		}
		
	}

	public boolean deleteRecord(FileNode fileBeans){
		
		
		return false;
	}

	public boolean updateRecord(FileNode fileBeans) {
		
		return false;
	}
	
	/**
	 * Copies the cursor's current row into a new FileNode by column name without moving the
	 * cursor. It locks only this instance, and queryMediaFileNode already holds the helper lock
	 * when it calls this.
	 */
	private FileNode getCopyPlayFileBeanCursor(Cursor cursor) {
		synchronized (this) {
			FileNode playFileBean = null;
			if (cursor == null) {
				return playFileBean;
			}
			playFileBean = new FileNode();
			playFileBean.setFileID(cursor.getString(cursor.getColumnIndex("mFileID")));
			playFileBean.setFilePath(cursor.getString(cursor.getColumnIndex("mFilePath")));
			playFileBean.setFileName(cursor.getString(cursor.getColumnIndex("mFileName")));
			playFileBean.setFileDevPath(cursor.getString(cursor.getColumnIndex("mFileDevPath")));
			playFileBean.setFileType(cursor.getString(cursor.getColumnIndex("mFileType")));
			playFileBean.setFileSize(cursor.getString(cursor.getColumnIndex("mFileSize")));
			playFileBean.setFileCreateTime(cursor.getString(cursor.getColumnIndex("mFileCreateTime")));
			playFileBean.setLimit(cursor.getString(cursor.getColumnIndex("mLimit")));
			playFileBean.setFileTypeMarked(cursor.getInt(cursor.getColumnIndex("mFileTypeMarked")));
			playFileBean.setFileOptMarked(cursor.getInt(cursor.getColumnIndex("mFileOptMarked")));
			// 选中与点击状态不从数据库读取，一律重置为false
			playFileBean.setFileIsSelected(false);
			playFileBean.setClicked(false);
			// Only a stored 1 reads as local; 0 or any other number gives false.
			playFileBean.setFileIsLocal((cursor.getInt(cursor.getColumnIndex("mIsLocalFile")) == 1 ? true : false));
			playFileBean.setfileOriginType(cursor.getInt(cursor.getColumnIndex("mfileOriginType")));
			return playFileBean;
		}
	}
}
