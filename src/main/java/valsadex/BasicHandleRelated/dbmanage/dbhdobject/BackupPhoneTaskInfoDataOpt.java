/*
 * Keeps phone-backup copy task records in one SQLite table, reached through the helper object
 * returned by getWdSQLite(). Every public method locks on that helper, so calls from different
 * threads run one at a time, and nested calls such as saveCopyTaskInfo into isExistRecord into
 * acceptCopyTaskInfoFromTaskInfo re-enter the same monitor, which Java allows. A task is keyed by
 * user ID plus fileFolder, fileName, saveFolder and saveName. Saving uses that key to choose
 * between insert and update, then reads the row back to learn its taskID. Each method opens its
 * own database handle and closes it before returning.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BackupPhoneTaskInfoDataOpt {
	/**
	 * Table shared by every query, insert, update and delete in this class.
	 */
	private static final String	BACKUPPHONE_TABLE_NAME	= "phonebackuptaskinfo";

	/**
	 * Returns the user's rows filtered by a status code: 0 applies no status filter, 6 matches
	 * status 4 or 5, 7 matches status 1, 2 or 3, and any other value matches that exact status.
	 * For example, user 12 with iStatus 6 builds "userID=12 and (status=4 or status=5)". Never
	 * returns null; the list is empty when nothing matches.
	 */
	public List<BackupPhoneTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int iUserID, int iStatus) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<BackupPhoneTaskInfoBean> listCopyTaskInfo = new ArrayList<BackupPhoneTaskInfoBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db =  WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String whereClause;
				// This status-to-clause mapping is repeated in deleteCopyTaskArrayWithTaskStatus,
				// so a change here must be made there too or listing and deleting will select
				// different rows.
				if (iStatus == 0) {
					whereClause = "userID=" + iUserID;
				} else if (iStatus == 6) {
					whereClause = "userID=" + iUserID + " and (status=4 or status=5)";
				} else if (iStatus == 7) {
					whereClause = "userID=" + iUserID + " and (status=2 or status=3 or status=1)";
				} else {
					whereClause = "userID=" + iUserID + " and status=" + iStatus;
				}
				cursor = db.query(BACKUPPHONE_TABLE_NAME, null, whereClause, null, null, null, null);
				// An empty list is returned rather than null, so callers can iterate without
				// checking.
				if (cursor == null) {
					db.close();
					return listCopyTaskInfo;
				}
				// On an empty result moveToFirst leaves the cursor past the end, so the loop body
				// runs zero times.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					BackupPhoneTaskInfoBean task = getCopyTaskInfoFromCursor(cursor);
					if (task != null) {
						listCopyTaskInfo.add(task);
					}
					cursor.moveToNext();
				}
			} finally {
				if (db != null) {
					db.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return listCopyTaskInfo;
		}
	}

	/**
	 * Finds the row for the composite key and returns null when there is none. If several rows
	 * share the key, only the first one the cursor yields is returned.
	 */
	public BackupPhoneTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int iUserID, String szFileFolder, String szFileName,
			String szSaveFolder, String szSaveName) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			BackupPhoneTaskInfoBean copyInfo = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db =  WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String whereClause = "userID=" + iUserID
						+ " and fileFolder=? and fileName=? and saveFolder=? and saveName=?";
				// String.valueOf turns a null argument into the text "null". A null path therefore
				// matches only a stored literal "null", never a SQL NULL.
				String[] whereArgs = { String.valueOf(szFileFolder), String.valueOf(szFileName),
						String.valueOf(szSaveFolder), String.valueOf(szSaveName) };
				cursor = db.query(BACKUPPHONE_TABLE_NAME, null, whereClause, whereArgs, null, null, null);
				if (cursor == null) {
					db.close();
					return null;
				}
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					copyInfo = getCopyTaskInfoFromCursor(cursor);
				}
			} finally {
				if (db != null) {
					db.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return copyInfo;
		}
	}

	/**
	 * Maps the cursor's current row to a new bean, looking each column up by name. The caller must
	 * have positioned the cursor on a row. isFolder is stored as an integer, and any nonzero value
	 * reads as true.
	 */
	public BackupPhoneTaskInfoBean getCopyTaskInfoFromCursor(Cursor cursor) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			BackupPhoneTaskInfoBean copyInfo;
			if (cursor == null) {
				return null;
			}
			copyInfo = new BackupPhoneTaskInfoBean();
			copyInfo.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
			copyInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
			copyInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
			copyInfo.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
			copyInfo.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
			copyInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			copyInfo.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
			copyInfo.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
			copyInfo.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			copyInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			copyInfo.setFolder(cursor.getInt(cursor.getColumnIndex("isFolder")) == 0 ? false : true);
			copyInfo.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
			copyInfo.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
			return copyInfo;
		}
	}

	/**
	 * Inserts when no row has this key and updates otherwise. Insert does not write taskID, so
	 * after a successful write the stored row is read back and its taskID is copied into tInfo.
	 * Passing a null tInfo throws NullPointerException at the first getter.
	 */
	public boolean saveCopyTaskInfo(BackupPhoneTaskInfoBean tInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean bRet;
			if (!isExistRecord(tInfo.getUserID(), tInfo.getFileFolder(), tInfo.getFileName(), tInfo.getSaveFolder(),
					tInfo.getSaveName())) {
				bRet = insertCopyTaskInfoRecord(tInfo);
			} else {
				bRet = updateCopyTaskInfoRecord(tInfo);
			}
			// The read-back runs only after a successful write. If it finds no row, tInfo keeps
			// whatever taskID it already had.
			if (bRet) {
				BackupPhoneTaskInfoBean backupPhoneTaskInfoBean_temp=acceptCopyTaskInfoFromTaskInfo(tInfo.getUserID(), tInfo.getFileFolder(), tInfo.getFileName(),
						tInfo.getSaveFolder(), tInfo.getSaveName());
				if (backupPhoneTaskInfoBean_temp != null) {
					tInfo.setTaskID(backupPhoneTaskInfoBean_temp.getTaskID());
				}
			}
			return bRet;
		}
	}

	/**
	 * True exactly when acceptCopyTaskInfoFromTaskInfo finds a row, so the same null-to-"null"
	 * matching of path arguments applies.
	 */
	public boolean isExistRecord(int iUserID, String szFileFolder, String szFileName, String szSaveFolder,
			String szSaveName) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean bIsExist = false;
			BackupPhoneTaskInfoBean copyInfo = acceptCopyTaskInfoFromTaskInfo(iUserID, szFileFolder, szFileName,
					szSaveFolder, szSaveName);
			if (copyInfo != null) {
				bIsExist = true;
			}
			return bIsExist;
		}
	}

	/**
	 * Writes every bean field except taskID. SQLiteDatabase.insert returns -1 on failure, which
	 * this method turns into false.
	 */
	public boolean insertCopyTaskInfoRecord(BackupPhoneTaskInfoBean copyInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			long result;
			try {
				db =  WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues initialValues = new ContentValues();
				initialValues.put("userID", copyInfo.getUserID());
				initialValues.put("taskType", copyInfo.getTaskType());
				initialValues.put("operateTaskType", copyInfo.getOperateType());
				initialValues.put("fileFolder", copyInfo.getFileFolder());
				initialValues.put("fileName", copyInfo.getFileName());
				initialValues.put("saveFolder", copyInfo.getSaveFolder());
				initialValues.put("saveName", copyInfo.getSaveName());
				initialValues.put("fileSize", copyInfo.getFileSize());
				initialValues.put("status", copyInfo.getStatus());
				// The boolean is stored as 1 or 0 to match the nonzero test in
				// getCopyTaskInfoFromCursor.
				initialValues.put("isFolder", copyInfo.isFolder() ? 1 : 0);
				initialValues.put("progress", copyInfo.getProgerss());
				initialValues.put("errorCode", copyInfo.getErrorCode());

				result = db.insert(BACKUPPHONE_TABLE_NAME, null, initialValues);
			} finally {
				if (db != null) {
					db.close();
				}
			}
			if (result == -1) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Overwrites every column except taskID on all rows matching the composite key. The key
	 * columns are written with the same values used in the where clause, so matched rows keep
	 * their identity.
	 */
	public boolean updateCopyTaskInfoRecord(BackupPhoneTaskInfoBean copyInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db =  WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("userID", copyInfo.getUserID());
				values.put("taskType", copyInfo.getTaskType());
				values.put("operateTaskType", copyInfo.getOperateType());
				values.put("fileFolder", copyInfo.getFileFolder());
				values.put("fileName", copyInfo.getFileName());
				values.put("saveFolder", copyInfo.getSaveFolder());
				values.put("saveName", copyInfo.getSaveName());
				values.put("fileSize", copyInfo.getFileSize());
				values.put("status", copyInfo.getStatus());
				values.put("isFolder", copyInfo.isFolder() ? 1 : 0);
				values.put("progress", copyInfo.getProgerss());
				values.put("errorCode", copyInfo.getErrorCode());

				String whereClause = "userID=" + copyInfo.getUserID()
						+ " and fileFolder=? and fileName=? and saveFolder=? and saveName=?";
				String[] whereArgs = { String.valueOf(copyInfo.getFileFolder()), String.valueOf(copyInfo.getFileName()),
						String.valueOf(copyInfo.getSaveFolder()), String.valueOf(copyInfo.getSaveName()) };

				db.update(BACKUPPHONE_TABLE_NAME, values, whereClause, whereArgs);
			} finally {
				if (db != null) {
					db.close();
				}
			}

			return true;
		}
	}

	/**
	 * Removes the row with this taskID. It returns false when nothing was deleted, for example
	 * when the ID was already removed.
	 */
	public boolean deleteCopyFileInfoWithTaskID(int taskID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			int result;
			try {
				db =  WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String whereClause = "taskID=" + taskID;

				result = db.delete(BACKUPPHONE_TABLE_NAME, whereClause, null);
			} finally {
				if (db != null) {
					db.close();
				}
			}

			if (result == 0) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Deletes the user's rows using the same status mapping as acceptCopyTaskArrayWithTaskInfo.
	 * For example, iStatus 0 removes all of the user's tasks, and 7 removes those with status 1, 2
	 * or 3.
	 */
	public boolean deleteCopyTaskArrayWithTaskStatus(int iUserID, int iStatus) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			int result;
			try {
				db =  WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String whereClause;
				if (iStatus == 0) {
					whereClause = "userID=" + iUserID;
				} else if (iStatus == 6) {
					whereClause = "userID=" + iUserID + " and (status=4 or status=5)";
				} else if (iStatus == 7) {
					whereClause = "userID=" + iUserID + " and (status=2 or status=3 or status=1)";
				} else {
					whereClause = "userID=" + iUserID + " and status=" + iStatus;
				}

				result = db.delete(BACKUPPHONE_TABLE_NAME, whereClause, null);
			} finally {
				if (db != null) {
					db.close();
				}
			}

			// A zero count means no row matched the clause, reported as false.
			if (result == 0) {
				return false;
			}
			return true;
		}
	}
}
