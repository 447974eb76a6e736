/*
 * Keeps the usertaskinfo table, whose rows hold a task ID under an autoincrement parentID, in step
 * with task IDs passed in by callers. Each method locks on the helper from WDApplication and first
 * checks existence through isExistRecord, which opens and closes the database itself; insertRecord
 * writes only for a task ID not yet stored, while deleteRecord and updateRecord act only on one
 * that is.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * 用户任务基本信息操作函数集
 *
 */
public class UserTaskInfoDataOpt {
	/**
	 * @param taskId
	 *            任务ID
	 * @return true : 已经存在 ; false : 不存在
	 */
	
	public boolean isExistRecord(int taskId) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			int listCount = 0;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// Every row with the task ID is counted by stepping moveToNext from before the
				// first row; only zero versus more matters, so duplicate rows still count as
				// existing.
				String selection = "taskID=" + taskId; //$NON-NLS-1$
				cursor = db.query("usertaskinfo", null,
						selection, null, null, null, null);
				while (cursor.moveToNext()) {
					listCount++;
				}
			} finally {
				if (db != null)
					db.close();

				if (cursor != null)
					cursor.close();
			}
			return listCount > 0 ? true : false;
		}
	}

	

	/**
	 * 插入数据库
	 * 
	 * @param taskId
	 */
	
	public boolean insertRecord(int taskId) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// The check and the insert sit under one lock, so two callers that lock on the helper
			// cannot both insert the same task ID; the new row's parentID is assigned by the
			// table.
			if (!isExistRecord(taskId)) {
				SQLiteDatabase db = null;
				try {
					db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("taskID", taskId);
					db.insert("usertaskinfo", null, values);
				} finally {
					if (db != null) {
						db.close();
					}
				}
			}
			return false;
		}
	}

	/**
	 * @param taskId
	 */
	
	public boolean deleteRecord(int taskId) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				// isExistRecord closes the helper's shared database, so the check comes before
				// the database for the delete is opened.
				if (isExistRecord(taskId)) {
					db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
					String where = "taskID=" + taskId; //$NON-NLS-1$
					db.delete("usertaskinfo",
							where, null);
					db.close();
				}
			} finally {
				if (db != null)
					db.close();
			}
			return false;
		}
	}
	

	/**
	 * @param taskId
	 */
	
	public boolean updateRecord(int taskId) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if (isExistRecord(taskId)) {
				SQLiteDatabase db = null;
				try {
					db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
					ContentValues values = new ContentValues();
					// The update writes the same task ID back into the rows that already hold it,
					// so for task 9 the rows matching taskID=9 keep taskID 9.
					values.put("taskID", taskId);
					String where = "taskID=" + taskId; //$NON-NLS-1$
					db.update("usertaskinfo",
							values, where, null);
				} finally {
					if (db != null)
						db.close();
				}
			}
			return false;
		}
	}
}
