/*
 * Stores and looks up rows of the deviceinfo table, converting them to and from DeviceInfoBean
 * while holding a lock on the application's shared SQLite helper. A device is found either by its
 * numeric devID or by its serial string deviceSN. saveDeviceInfo uses the serial to choose between
 * insert and update, then reads the row back by serial to copy the table's devID into the bean.
 * Neither the insert nor the update writes devID, so that value always comes from the table, and
 * every handle and cursor is opened per call and closed in a finally block.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * Has no fields; the database and the shared helper hold all state.
 */
public class DeviceInfoDataOpt {
	public DeviceInfoDataOpt() {

	}

	/**
	 * 根据设备ID来获取记录内容
	 * 
	 * @param devID
	 * @return
	 */
	public DeviceInfoBean acceptDeviceInfoFromDevID(int devID) {
		// Locks the same helper object that the copy-task methods lock, so the two tables'
		// operations do not run at the same time.
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			DeviceInfoBean infoBean = null;

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try {
				LogASUS.writeMsg(
						this,
						16,
						"Begin accept Device Info For devID = " + devID
								+ "  __acceptDeviceInfoFromDevID__");
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				// devID is an int, so it is concatenated directly rather than bound.
				String sqlWhere = "devID=" + devID;
				cursor = db.query("deviceinfo", null,
						sqlWhere, null, null, null, null);

				// With no cursor, the handle is closed and null is returned.
				if (cursor == null) {
					db.close();
					return null;
				}

				cursor.moveToFirst();

				// Only the first matching row is converted; an empty result leaves infoBean null.
				if (!cursor.isAfterLast()) {
					infoBean = getDeviceInfoFromCursor(cursor);
				}

			} finally {
				if (db != null)
					db.close();

				if (cursor != null)
					cursor.close();
			}

			return infoBean;
		}

	}

	/**
	 * 根据设备的SN号来获取设备消息
	 * 
	 * @param deviceSN
	 * @return
	 */
	public DeviceInfoBean acceptDeviceInfoFromDeviseSN(String deviceSN) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 16,
					"Accept Device Info For deviceSN = " + deviceSN
							+ "  __acceptDeviceInfoFromDeviseSN__");
			DeviceInfoBean infoBean = null;

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				// The serial is passed as a bound argument, so quote characters in it need no
				// escaping.
				String sqlWhere = "deviceSN=?";
				String[] sqlWhereArgs = new String[] { String.valueOf(deviceSN) };
				cursor = db.query("deviceinfo", null,
						sqlWhere, sqlWhereArgs, null, null, null);

				// Unlike the devID lookup, this one has no null-cursor check before the cursor is
				// used.
				cursor.moveToFirst();

				if (!cursor.isAfterLast()) {
					infoBean = getDeviceInfoFromCursor(cursor);
				}

			} finally {
				if (db != null)
					db.close();

				if (cursor != null)
					cursor.close();
			}

			return infoBean;
		}
	}

	/**
	 * 将数据库中cursor的内容转换为devicInfoBean对象
	 * 
	 * @param cursor
	 * @return
	 */
	public DeviceInfoBean getDeviceInfoFromCursor(Cursor cursor) {
		// Converts only the cursor's current row; callers move the cursor there first.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 16,
					"Begin Conver cursor To DeviceInfo Object!  __getDeviceInfoFromCursor__");
			DeviceInfoBean infoBean = null;

			// A null cursor is logged and null is returned rather than an empty bean.
			if (cursor == null) {
				LogASUS.writeMsg(this, 16,
						"cursor is null, Error!  __getDeviceInfoFromCursor__");
			} else {
				LogASUS.writeMsg(
						this,
						16,
						"Conver cursor Value To DeviceInfo Object Value  __getDeviceInfoFromCursor__");

				infoBean = new DeviceInfoBean();

				// Columns are read by name, so all named columns must be present in the cursor,
				// which a query with a null column list provides.
				infoBean.setDevID(cursor.getInt(cursor
						.getColumnIndex("devID")));
				infoBean.setDeviceSN(cursor.getString(cursor
						.getColumnIndex("deviceSN")));
				infoBean.setDeviceIP(cursor.getString(cursor
						.getColumnIndex("deviceIP")));
				infoBean.setDeviceName(cursor.getString(cursor
						.getColumnIndex("deviceName")));
				infoBean.setDeviceVersion(cursor.getString(cursor
						.getColumnIndex("deviceVersion")));
				infoBean.setDeviceVendor(cursor.getString(cursor
						.getColumnIndex("deviceVendor")));
				infoBean.setDeviceMac0(cursor.getString(cursor
						.getColumnIndex("deviceMac0")));
				infoBean.setDeviceMac1(cursor.getString(cursor
						.getColumnIndex("deviceMac1")));
				infoBean.setDeviceXLSN(cursor.getString(cursor
						.getColumnIndex("deviceXLSN")));
				infoBean.setDeviceModules(cursor.getString(cursor
						.getColumnIndex("deviceModules")));
				infoBean.setDeviceTypeLine(cursor.getString(cursor
						.getColumnIndex("deviceTypeLine")));
				infoBean.setDeviceCompatibility(cursor.getString(cursor
						.getColumnIndex("deviceCompatibility")));

				LogASUS.writeMsg(this, 16,
						"Finish Conver cursor To DeviceInfo Object!  __getDeviceInfoFromCursor__");
			}

			return infoBean;
		}
	}

	/**
	 * 如果是更新了信息，更新即可，不会更新devID
	 * 
	 * @param infoBean
	 * @return
	 */
	public boolean saveDeviceInfo(DeviceInfoBean infoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			boolean isSuccess;

			// deviceSN is the key for save, so two beans with the same serial end up in one row.
			if (!isExistRecord(infoBean.getDeviceSN())) {
				isSuccess = insertDeviceInfoRecord(infoBean);
			} else {
				isSuccess = updateDeviceInfoRecord(infoBean);
			}

			if (isSuccess) {
				DeviceInfoBean newInfoBean = acceptDeviceInfoFromDeviseSN(infoBean
						.getDeviceSN());
				// Copies back the devID the table holds for this serial, which after an insert is
				// the value the table assigned.
				infoBean.setDevID(newInfoBean.getDevID());
			}

			return isSuccess;
		}
	}

	/**
	 * 判断设备信息是否已经保存
	 * 
	 * @param deviceSN
	 * @return
	 */
	public boolean isExistRecord(String deviceSN) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isExist = false;

			DeviceInfoBean infoBean = acceptDeviceInfoFromDeviseSN(deviceSN);

			if (infoBean != null)
				isExist = true;

			return isExist;
		}
	}

	/**
	 * 将设备表信息存入数据库
	 * 
	 * @param infoBean
	 * @return
	 */
	public boolean insertDeviceInfoRecord(DeviceInfoBean infoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			// Stays -1 unless insert runs, and SQLiteDatabase.insert also returns -1 on failure.
			long insertReightLine = -1;

			SQLiteDatabase db = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				// devID is not put, leaving its value to the table.
				values.put("deviceSN",
						infoBean.getDeviceSN());
				values.put("deviceIP", infoBean.getDeviceIP());
				values.put("deviceName",
						infoBean.getDeviceName());
				values.put("deviceVersion",
						infoBean.getDeviceVersion());
				values.put("deviceVendor",
						infoBean.getDeviceVendor());
				values.put("deviceMac0",
						infoBean.getDeviceMac0());
				values.put("deviceMac1",
						infoBean.getDeviceMac1());
				values.put("deviceXLSN",
						infoBean.getDeviceXLSN());
				values.put("deviceModules",
						infoBean.getDeviceModules());
				values.put("deviceTypeLine",
						infoBean.getDeviceTypeLine());
				values.put("deviceCompatibility",
						infoBean.getDeviceCompatibility());
				insertReightLine = db.insert("deviceinfo",
						null, values);
			} finally {
				if (db != null)
					db.close();
			}

			return insertReightLine == -1 ? false : true;
		}
	}

	/**
	 * 更新设备信息表
	 * 
	 * @param infoBean
	 * @return
	 */
	public boolean updateDeviceInfoRecord(DeviceInfoBean infoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			SQLiteDatabase db = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("deviceSN",
						infoBean.getDeviceSN());
				values.put("deviceIP", infoBean.getDeviceIP());
				values.put("deviceName",
						infoBean.getDeviceName());
				values.put("deviceVersion",
						infoBean.getDeviceVersion());
				values.put("deviceVendor",
						infoBean.getDeviceVendor());
				values.put("deviceMac0",
						infoBean.getDeviceMac0());
				values.put("deviceMac1",
						infoBean.getDeviceMac1());
				values.put("deviceXLSN",
						infoBean.getDeviceXLSN());
				values.put("deviceModules",
						infoBean.getDeviceModules());
				values.put("deviceTypeLine",
						infoBean.getDeviceTypeLine());
				values.put("deviceCompatibility",
						infoBean.getDeviceCompatibility());
				// The row is matched by serial, and devID is absent from values, so the update
				// leaves it unchanged.
				String sqlWhere = "deviceSN=?";
				String[] sqlWhereArgs = new String[] { String.valueOf(infoBean
						.getDeviceSN()) };
				db.update("deviceinfo", values, sqlWhere,
						sqlWhereArgs);
			} finally {
				if (db != null)
					db.close();
			}

			// The update count is not checked, so true is returned once update finishes without an
			// exception.
			return true;
		}
	}
	
	/**
	 * delete DeviceInfo Record with devID
	 * @param devId
	 * @return
	 */
	public boolean deleteDeviceInfoRecordFromdevId(int devId) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			SQLiteDatabase db = null;

			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				// devId is written inside quotes, so the condition compares devID with the text
				// form of the number.
				String sqlWhere = "devID='"
						+ devId + "'";
				int isUpdate = db.delete("deviceinfo", sqlWhere, null);
				// The return runs before the finally block, and that block still closes the
				// handle.
				return isUpdate == 0 ? false : true;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

}
