/*
 * Every call locks the application's shared SQLite helper, opens the database, runs one insert,
 * delete or query on mediavideorecord, and closes it in a finally block before the lock is let go.
 * Rows are matched by path, device ID and user ID through one WHERE clause. Since saving only
 * inserts, a read takes the newest matching row.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * Reads and writes video bookmarks in table mediavideorecord, one per path, device and user.
 */
public class VideoPlayRecordingDataOpt {
	private static final String TABLE = "mediavideorecord";
	/**
	 * Argument arrays must follow this order: path, device ID, user ID.
	 */
	private static final String WHERE = "vprecordPlayPath=? and vprecordDevID=? and vprecordUserID=?";

	public void savePlayRecording(VideoPlayRecording recording) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("vprecordDevID", recording.getDeviceID());
				values.put("vprecordUserID", recording.getUserID());
				values.put("vprecordPlayPath", recording.getPlayPath());
				values.put("vprecordPlayTime", recording.getPlayedTime());
				values.put("vprecordOpenTime", recording.getLastOpenTime());
				db.insert(TABLE, null, values);
			} finally {
				db.close();
			}
		}
	}

	public void deletePlayRecording(String path, int devID, int userID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			try {
				db.delete(TABLE, WHERE, new String[] { path, String.valueOf(devID), String.valueOf(userID) });
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Returns the saved position in milliseconds, or 0 when there is none.
	 */
	public long queryPlayRecording(String path, int devID, int userID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			long playedTime = 0;
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = null;
			try {
				cursor = db.query(TABLE, new String[] { "vprecordPlayTime" }, WHERE,
						new String[] { path, String.valueOf(devID), String.valueOf(userID) }, null, null,
						"vprecordID desc");
				if (cursor != null && cursor.moveToFirst()) {
					// Text like "125000" parses to 125000 ms; null or non-numeric text throws
					// NumberFormatException, which is caught below, and 0 is returned.
					playedTime = Long.parseLong(cursor.getString(0));
				}
			} catch (NumberFormatException e) {
				LogASUS.writeMsg(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
			// Reached after finally has closed cursor and database; 0 stands for both no row and
			// unparsable text.
			return playedTime;
		}
	}
}
