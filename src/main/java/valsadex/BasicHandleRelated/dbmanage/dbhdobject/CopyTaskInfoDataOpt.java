/*
 * Reads and writes rows of the copytaskinfo table through the application's shared SQLite helper,
 * converting each row to and from a CopyTaskInfoBean. Each database method locks on that helper
 * object, and because Java monitors are reentrant, saveCopyTaskInfo can run the existence check,
 * the insert or update, and the read-back under one lock. A task is found either by taskID or by a
 * key of userID plus source folder, source name, save folder and save name, and keyClause builds
 * the WHERE text for that key. Each method opens its own database handle and closes it, with any
 * cursor, in a finally block.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so any instance behaves the same; all state lives in the table and the shared
 * helper.
 */
public class CopyTaskInfoDataOpt {
	public CopyTaskInfoDataOpt() {

	}

	/**
	 * Builds one condition of the five-part key and appends its bound value to args in call order,
	 * so the ? markers and args stay aligned. For example, ("fileName", "a.txt", args) returns
	 * "fileName=?" and adds "a.txt" to args, while ("fileName", null, args) returns "fileName is
	 * null" and leaves args unchanged.
	 */
	private static String keyClause(String column, String value,
			List<String> args) {
		if (value == null)
			return column + " is null";
		args.add(value);
		return column + "=?";
	}

	/**
	 * accept all of copy records array from database
	 * 
	 * @param userID
	 * @param status
	 *            0 for all records, 6 for status 4 or 5, 7 for status 1, 2
	 *            or 3
	 * @return
	 */
	public List<CopyTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int userID,
			int status) {
		// Locks the shared helper so that opening and closing handles does not overlap with other
		// methods of this class that use the same lock.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<CopyTaskInfoBean> listCopyTaskInfo = new ArrayList<CopyTaskInfoBean>();

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				String sqlWhere = null;
				// The status argument picks a filter: 0 matches every row of the user, 6 matches
				// status 4 or 5, 7 matches status 1, 2 or 3, and any other value is matched
				// exactly. For example, userID 5 with status 3 gives "userID=5 and status=3".
				if (status == 0) {
					sqlWhere = "userID=" + userID;
				} else if (status == 6) {
					sqlWhere = "userID=" + userID
							+ " and (status=4 or status=5)";
				} else if (status == 7) {
					sqlWhere = "userID=" + userID
							+ " and (status=2 or status=3 or status=1)";
				} else {
					sqlWhere = "userID=" + userID + " and status=" + status;
				}
				// A null column list selects every column, which getCopyTaskInfoFromCursor needs
				// because it looks up columns by name.
				cursor = db.query("copytaskinfo", null,
						sqlWhere, null, null, null, null);

				// With no cursor, the handle is closed and the still-empty list is returned.
				if (cursor == null) {
					db.close();
					return listCopyTaskInfo;
				}

				// On an empty result, isAfterLast is true right after moveToFirst, so the loop is
				// skipped and an empty list is returned.
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					CopyTaskInfoBean copyTaskInfoBean = getCopyTaskInfoFromCursor(cursor);

					// getCopyTaskInfoFromCursor returns null only for a null cursor, which the
					// check above already excludes.
					if (copyTaskInfoBean != null)
						listCopyTaskInfo.add(copyTaskInfoBean);

					cursor.moveToNext();
				}
			} finally {
				if (cursor != null)
					cursor.close();

				if (db != null)
					db.close();
			}

			return listCopyTaskInfo;
		}
	}

	/**
	 * use userID, filepath, filename, etc. string to accept CopyTaskInfoBean
	 * 
	 * @param userID
	 * @param filePath
	 * @param fileName
	 * @param savePath
	 * @param saveName
	 * @return
	 */
	public CopyTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int userID,
			String filePath, String fileName, String savePath, String saveName) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			CopyTaskInfoBean copyTaskInfoBean = null;

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				// A record is identified by userID plus the four path strings. Non-null strings are
				// bound as arguments, while userID is a number concatenated into the clause.
				List<String> argList = new ArrayList<String>();
				// With all four strings set, this gives "userID=3 and fileFolder=? and fileName=?
				// and saveFolder=? and saveName=?" with four args. If savePath is null, it gives
				// "saveFolder is null" and only three args.
				String sqlWhere = "userID=" + userID
						+ " and " + keyClause("fileFolder", filePath, argList)
						+ " and " + keyClause("fileName", fileName, argList)
						+ " and " + keyClause("saveFolder", savePath, argList)
						+ " and " + keyClause("saveName", saveName, argList);
				// A null path matches a stored SQL NULL, as written by insert.
				String[] sqlWhereArgs = argList.toArray(new String[argList.size()]);

				cursor = db.query("copytaskinfo", null,
						sqlWhere, sqlWhereArgs, null, null, null);

				if (cursor == null) {
					db.close();
					return null;
				}

				cursor.moveToFirst();

				// Only the first matching row is used, so if several rows share the key, the rest
				// are ignored.
				if (!cursor.isAfterLast()) {
					copyTaskInfoBean = getCopyTaskInfoFromCursor(cursor);
				}
			} finally {
				if (cursor != null)
					cursor.close();

				if (db != null)
					db.close();
			}

			return copyTaskInfoBean;
		}
	}

	/**
	 * get CopyTaskInfoBean from Cursor
	 * 
	 * @param cursor
	 * @return
	 */
	public CopyTaskInfoBean getCopyTaskInfoFromCursor(Cursor cursor) {
		// Reads only the cursor's current row and does not move the cursor, so callers position it
		// first.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if (cursor == null)
				return null;

			CopyTaskInfoBean copyTaskInfoBean = new CopyTaskInfoBean();

			// Columns are found by name, so the result does not depend on column order in the
			// table.
			copyTaskInfoBean.setTaskID(cursor.getInt(cursor
					.getColumnIndex("taskID")));
			copyTaskInfoBean.setUserID(cursor.getInt(cursor
					.getColumnIndex("userID")));
			copyTaskInfoBean.setTaskType(cursor.getInt(cursor
					.getColumnIndex("taskType")));
			copyTaskInfoBean.setOperateType(cursor.getInt(cursor
					.getColumnIndex("operateTaskType")));
			copyTaskInfoBean.setFileFolder(cursor.getString(cursor
					.getColumnIndex("fileFolder")));
			copyTaskInfoBean.setFileName(cursor.getString(cursor
					.getColumnIndex("fileName")));
			copyTaskInfoBean
					.setSaveFolder(cursor.getString(cursor
							.getColumnIndex("saveFolder")));
			copyTaskInfoBean.setSaveName(cursor.getString(cursor
					.getColumnIndex("saveName")));
			copyTaskInfoBean.setFileSize(cursor.getString(cursor
					.getColumnIndex("fileSize")));
			copyTaskInfoBean.setStatus(cursor.getInt(cursor
					.getColumnIndex("status")));
			// Any nonzero stored isFolder value maps to true, and 0 maps to false.
			copyTaskInfoBean.setFolder(cursor.getInt(cursor
					.getColumnIndex("isFolder")) == 0 ? false
					: true);
			copyTaskInfoBean.setProgerss(cursor.getInt(cursor
					.getColumnIndex("progress")));
			copyTaskInfoBean.setErrorCode(cursor.getInt(cursor
					.getColumnIndex("errorCode")));

			return copyTaskInfoBean;
		}
	}

	/**
	 * save CopyTaskInfo with copyTaskInfoBean object
	 * 
	 * @param copyTaskInfoBean
	 * @return
	 */
	public boolean saveCopyTaskInfo(CopyTaskInfoBean copyTaskInfoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 4, "__saveCopyTaskInfo__");
			boolean isSuccess = false;

			// Decides between insert and update using the same five-part key that
			// acceptCopyTaskInfoFromTaskInfo matches.
			boolean isExistRecorde = isExistRecord(
					copyTaskInfoBean.getUserID(),
					copyTaskInfoBean.getFileFolder(),
					copyTaskInfoBean.getFileName(),
					copyTaskInfoBean.getSaveFolder(),
					copyTaskInfoBean.getSaveName());

			LogASUS.writeMsg(this, 4,
					"The isExistRecorde judge relsult = " + isExistRecorde
							+ " __saveCopyTaskInfo__");
			if (!isExistRecorde) {
				LogASUS.writeMsg(this, 4,
						"Insert record to database  __saveCopyTaskInfo__");
				isSuccess = insertCopyTaskInfoRecord(copyTaskInfoBean);
			} else {
				LogASUS.writeMsg(this, 4,
						"Refresh a record info  __saveCopyTaskInfo__");
				isSuccess = updateCopyTaskInfoRecord(copyTaskInfoBean);
			}

			LogASUS.writeMsg(this, 4,
					"Judge Insert data isSuccess; reSuccess = " + isSuccess
							+ "  __saveCopyTaskInfo__");
			if (isSuccess) {
				// The insert does not write taskID, so the row is read back by its key to copy the
				// table's taskID into the caller's bean.
				CopyTaskInfoBean newCopyTaskInfoBean = acceptCopyTaskInfoFromTaskInfo(
						copyTaskInfoBean.getUserID(),
						copyTaskInfoBean.getFileFolder(),
						copyTaskInfoBean.getFileName(),
						copyTaskInfoBean.getSaveFolder(),
						copyTaskInfoBean.getSaveName());
				copyTaskInfoBean.setTaskID(newCopyTaskInfoBean.getTaskID());
			}

			return isSuccess;
		}
	}

	/**
	 * Use file info (path, file name, etc.) to judge the file info record is
	 * exist
	 * 
	 * @param userID
	 * @param fileFolder
	 * @param fileName
	 * @param saveFolder
	 * @param saveName
	 * @return
	 */
	public boolean isExistRecord(int userID, String fileFolder,
			String fileName, String saveFolder, String saveName) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 4, "__isExistRecord__");
			boolean isExist = false;

			CopyTaskInfoBean copyTaskInfoBean = acceptCopyTaskInfoFromTaskInfo(
					userID, fileFolder, fileName, saveFolder, saveName);

			if (copyTaskInfoBean != null)
				isExist = true;

			return isExist;
		}
	}

	/**
	 * Insert a data record of copy task Info
	 * 
	 * @param copyTaskInfoBean
	 * @return
	 */
	public boolean insertCopyTaskInfoRecord(CopyTaskInfoBean copyTaskInfoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// Stays -1 unless insert runs, and SQLiteDatabase.insert also returns -1 when the
			// insert fails.
			long insertReightLine = -1;

			SQLiteDatabase db = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				// taskID is not put here, so its value is left to the table.
				values.put("userID",
						copyTaskInfoBean.getUserID());
				values.put("taskType",
						copyTaskInfoBean.getTaskType());
				values.put("operateTaskType",
						copyTaskInfoBean.getOperateType());
				values.put("fileFolder",
						copyTaskInfoBean.getFileFolder());
				values.put("fileName",
						copyTaskInfoBean.getFileName());
				values.put("saveFolder",
						copyTaskInfoBean.getSaveFolder());
				values.put("saveName",
						copyTaskInfoBean.getSaveName());
				values.put("fileSize",
						copyTaskInfoBean.getFileSize());
				values.put("status",
						copyTaskInfoBean.getStatus());
				values.put("isFolder",
						copyTaskInfoBean.isFolder() ? 1 : 0);
				values.put("progress",
						copyTaskInfoBean.getProgerss());
				values.put("errorCode",
						copyTaskInfoBean.getErrorCode());
				insertReightLine = db.insert("copytaskinfo",
						null, values);

			} finally {
				if (db != null)
					db.close();
			}

			return insertReightLine == -1 ? false : true;
		}
	}

	/**
	 * update CopyTaskInfo to database by copyTaskInfoBean object
	 * 
	 * @param copyTaskInfoBean
	 * @return
	 */
	public boolean updateCopyTaskInfoRecord(CopyTaskInfoBean copyTaskInfoBean) {
		LogASUS.writeMsg(this, 4,
				"__updateCopyTaskInfoRecord__");
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			SQLiteDatabase db = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("userID",
						copyTaskInfoBean.getUserID());
				values.put("taskType",
						copyTaskInfoBean.getTaskType());
				values.put("operateTaskType",
						copyTaskInfoBean.getOperateType());
				values.put("fileFolder",
						copyTaskInfoBean.getFileFolder());
				values.put("fileName",
						copyTaskInfoBean.getFileName());
				values.put("saveFolder",
						copyTaskInfoBean.getSaveFolder());
				values.put("saveName",
						copyTaskInfoBean.getSaveName());
				values.put("fileSize",
						copyTaskInfoBean.getFileSize());
				values.put("status",
						copyTaskInfoBean.getStatus());
				values.put("isFolder",
						copyTaskInfoBean.isFolder() ? 1 : 0);
				values.put("progress",
						copyTaskInfoBean.getProgerss());
				values.put("errorCode",
						copyTaskInfoBean.getErrorCode());
				List<String> argList = new ArrayList<String>();
				// The update matches the same five-part key it also writes, so the key columns
				// keep the values they had.
				String sqlWhere = "userID="
						+ copyTaskInfoBean.getUserID()
						+ " and " + keyClause("fileFolder", copyTaskInfoBean.getFileFolder(), argList)
						+ " and " + keyClause("fileName", copyTaskInfoBean.getFileName(), argList)
						+ " and " + keyClause("saveFolder", copyTaskInfoBean.getSaveFolder(), argList)
						+ " and " + keyClause("saveName", copyTaskInfoBean.getSaveName(), argList);
				String[] sqlWhereArgs = argList.toArray(new String[argList.size()]);
				db.update("copytaskinfo", values, sqlWhere,
						sqlWhereArgs);
			} finally {
				if (db != null)
					db.close();
			}

			// The row count from update is not used, so the result is true once update returns
			// without an exception.
			return true;
		}

	}

	/**
	 * Delete Operate file record with taskID
	 * 
	 * @param taskID
	 * @return
	 */
	public boolean deleteCopyFileInfoWithTaskID(int taskID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			SQLiteDatabase db = null;
			int reightLine = -1;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				// taskID is concatenated as a number, so no bound arguments are needed.
				String sqlWhere = "taskID=" + taskID;
				reightLine = db.delete("copytaskinfo",
						sqlWhere, null);
			} finally {
				if (db != null)
					db.close();
			}

			// SQLiteDatabase.delete returns the number of removed rows, so true means at least one
			// row matched.
			return reightLine == 0 ? false : true;
		}
	}

	/**
	 * delete copy file records from database with record status
	 * 
	 * @param userID
	 * @param status
	 *            0 for all records, 6 for status 4 or 5, 7 for status 1, 2
	 *            or 3
	 * @return
	 */
	public boolean deleteCopyTaskArrayWithTaskStatus(int userID, int status) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			SQLiteDatabase db = null;
			int reightLine = -1;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				String sqlWhere = null;
				// Uses the same status filter as acceptCopyTaskArrayWithTaskInfo, so 0, 6 and 7
				// delete the same groups of rows that the read returns.
				if (status == 0) {
					sqlWhere = "userID=" + userID;
				} else if (status == 6) {
					sqlWhere = "userID=" + userID
							+ " and (status=4 or status=5)";
				} else if (status == 7) {
					sqlWhere = "userID=" + userID
							+ " and (status=2 or status=3 or status=1)";
				} else {
					sqlWhere = "userID=" + userID + " and status=" + status;
				}
				reightLine = db.delete("copytaskinfo",
						sqlWhere, null);
			} finally {
				if (db != null)
					db.close();
			}

			return reightLine == 0 ? false : true;
		}
	}

}
