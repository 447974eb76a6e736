/*
 * Reads and writes rows of the remotedeviceinfo table as RemoteDeviceInfoBean objects, keyed
 * mainly by devID, with serverDevID as a second lookup key. Every method locks on the
 * application's shared SQLite helper. Because Java monitors are reentrant, composite methods such
 * as saveRemoteDeviceInfo can run the existence check, the insert or update, and the read-back
 * while holding that lock, so the sequence does not interleave with other callers using the same
 * lock. Each operation opens its own database handle and closes it before returning. devID filters
 * are built by concatenating the integer, while serverDevID values are quoted with
 * DatabaseUtils.sqlEscapeString.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteDeviceInfoDataOpt {
	
	/**
	 * An argument of 0 restricts the result to rows whose isUnBinding is 0; any other value
	 * returns every row regardless of isUnBinding. For example, passing 1 returns rows with 0 and
	 * rows with 1 alike, not only rows with 1.
	 */
	public List<RemoteDeviceInfoBean> acceptRemoteDeviceInfoWihtUnBind(int isNeedUnBinding){
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			Log.v("RemoteDeviceInfoDataOpt", "Begin accept Device Info For isNeedUnBinding = " + isNeedUnBinding);
			List<RemoteDeviceInfoBean> remDevInfoBeans = new ArrayList<RemoteDeviceInfoBean>();
			// 从数据库中取出DeviceInfo
			SQLiteDatabase sqLiteDatabase = null;
			sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			Cursor cursor = null;
			try {
				String where = "";
				if (isNeedUnBinding == 0) {
					where="isUnBinding=" + isNeedUnBinding;
					cursor = sqLiteDatabase.query("remotedeviceinfo", null, where, null, null, null, null);
				}else{
					cursor = sqLiteDatabase.query("remotedeviceinfo", null, null, null, null, null, null);
				}
				if (cursor == null) {
					return remDevInfoBeans;
				}
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					RemoteDeviceInfoBean remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
					if (remDevInfoBean != null) {
						remDevInfoBeans.add(remDevInfoBean);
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
			return remDevInfoBeans;
		}
	}
	
	// 依据DevID寻找Remote Device Info
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromDevID(int devID) {
		// Returns the first row with this devID, or null when none exists. isExistRecord and
		// saveRemoteDeviceInfo rely on that null to detect a missing record.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			Log.v("RemoteDeviceInfoDataOpt", "Begin accept Device Info For devID = " + devID);
			RemoteDeviceInfoBean remDevInfoBean = null;
			// 从数据库中取出DeviceInfo
			SQLiteDatabase sqLiteDatabase = null;
			sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = null;
			try {
				String where = "devID=" + devID;
				cursor = sqLiteDatabase.query("remotedeviceinfo", null, where, null, null, null, null);
				if (cursor == null) {
					return null;
				}
				cursor.moveToFirst();
				// Only the first matching row is mapped; any further rows with the same devID are
				// ignored.
				if (!cursor.isAfterLast()) {
					remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				}
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return remDevInfoBean;
		}
	}

	// 依据SeverDevID寻找Remote Device Info
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromServerDevId(String serverDevId) {
		// Returns the first row whose serverDevID equals the given text, or null if there is none.
		// The status updater uses it to fetch the stored values it writes back.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remDevInfoBean = null;
			// 从数据库中取出DeviceInfo
			SQLiteDatabase sqLiteDatabase = null;
			sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = null;
			try {
				// sqlEscapeString wraps the id in single quotes and doubles any quote inside it,
				// so the id is compared as a string literal. String.valueOf turns a null id into
				// the text null, which matches only a stored 'null' string, not SQL NULL.
				String where = "serverDevID=" + DatabaseUtils.sqlEscapeString(String.valueOf(serverDevId));
				cursor = sqLiteDatabase.query("remotedeviceinfo", null, where, null, null, null, null);
				if (cursor == null) {
					return null;
				}
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				}
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return remDevInfoBean;
		}
	}

	// 根据Cursor将Remote中的数据转换到Remote Device Info Object上
	public RemoteDeviceInfoBean getRemoteDeviceInfoFromCursor(Cursor cursor) {
		// Copies the current cursor row into a new bean by column name and does not move the
		// cursor, so callers position it first. The query methods call this while already holding
		// the helper lock, which it simply re-enters.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remDeviceInfoBean = null;
			Log.v("DeviceInfoDataOpt", "Begin Conver cursor To DeviceInfo Object!");
			if (cursor == null) {
				Log.v("DeviceInfoDataOpt", "cursor is null, Error!");
				return null;
			}else{
				Log.v("RemoteDeviceInfoDataOpt", "Conver cursor Value To DeviceInfo Object Value");
				remDeviceInfoBean = new RemoteDeviceInfoBean();
				remDeviceInfoBean.setRemoteDevId(cursor.getInt(cursor.getColumnIndex("remoteDevID")));
				remDeviceInfoBean.setDevId(cursor.getInt(cursor.getColumnIndex("devID")));
				remDeviceInfoBean.setIsUnBinding(cursor.getInt(cursor.getColumnIndex("isUnBinding")));
				remDeviceInfoBean.setServerDevId(cursor.getString(cursor.getColumnIndex("serverDevID")));
				remDeviceInfoBean.setServerLicense(cursor.getString(cursor.getColumnIndex("serverLicense")));
				remDeviceInfoBean.setIsFail(cursor.getInt(cursor.getColumnIndex("isFail")));
				Log.v("RemoteDeviceInfoDataOpt", "Finish Conver cursor To DeviceInfo Object!");
			}
			return remDeviceInfoBean;
		}
	}

	// 将传入的Device Info 保存至DB，为增加或更新操作
	public boolean saveRemoteDeviceInfo(RemoteDeviceInfoBean remDeviceInfoBean) {
		// Acts as an insert or an update keyed by devID; the existence check and the write happen
		// under one lock. A null bean returns false and leaves the database untouched.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = false;
			if (remDeviceInfoBean == null) {
				isSuccess = false;
			} else {
				// 如果数据库中没有记录进行插入
				if (!isExistRecord(remDeviceInfoBean.getDevId())) {
					isSuccess = insertRemoteDeviceInfoRecord(remDeviceInfoBean);
				} else {// 如果有记录进行update
					isSuccess = updateRemoteDeviceInfoRecord(remDeviceInfoBean);
				}

				if(isSuccess){
					// 保存结果便有了Remote Device ID ，将对象中RemoteDegID更新。
					RemoteDeviceInfoBean remNewDeviceInfoBean = acceptRemoteDeviceInfoFromDevID(remDeviceInfoBean.getDevId());
					remDeviceInfoBean.setRemoteDevId(remNewDeviceInfoBean.getRemoteDevId());
				}
			}

			return isSuccess;
		}
	}

	/**
	 * 说明	该函数用来判断 数据库中是否存在记录
	 *		如果存在 反回true
	 *		如果不存在 返回false
	 */
	public boolean isExistRecord(int devId){
		   // Answers by running the full devID lookup. It is true whenever at least one row has
		   // this devID.
		   synchronized (WDApplication.getInstance().getWdSQLite()) {  
			   boolean isExistRecord = false;
			   RemoteDeviceInfoBean remDevInfoBean = acceptRemoteDeviceInfoFromDevID(devId);
			   if(remDevInfoBean != null){
				   isExistRecord = true;
			   }	   
			     return isExistRecord;
		   }
	}
	
	/**
	 * 说明: 将DeviceInfo数据插入数据库中
	 * 
	 */
	public boolean insertRemoteDeviceInfoRecord(RemoteDeviceInfoBean remDeviceInfoBean) {
		// remoteDevID is not put, so the new row gets whatever value the table assigns to it;
		// saveRemoteDeviceInfo reads that value back afterwards.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = false;
			SQLiteDatabase sqLiteDatabase = null;
			long insertRet = -1;
			try {
				sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("devID", remDeviceInfoBean.getDevId());
				cv.put("serverDevID", remDeviceInfoBean.getServerDevId());
				cv.put("serverLicense", remDeviceInfoBean.getServerLicense());
				cv.put("isUnBinding", remDeviceInfoBean.getIsUnBinding());
				cv.put("isFail", remDeviceInfoBean.getIsFail());
				insertRet = sqLiteDatabase.insert("remotedeviceinfo", null, cv);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			// insert returns -1 on failure and the new row id otherwise, so any value other than
			// -1 counts as success.
			if (insertRet == -1) {
				isSuccess = false;
			} else {
				isSuccess = true;
			}
			return isSuccess;
		}
	}

	/**
	 * 说明: 将DeviceInfo数据更新至数据库中
	 * 
	 */
	public boolean updateRemoteDeviceInfoRecord(RemoteDeviceInfoBean remDeviceInfoBean) {
		// Rewrites every column except remoteDevID on the rows with the bean's devID. The count
		// returned by update is not examined, so the result is true unless an exception is thrown,
		// even when no row matched.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = true;
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("devID", remDeviceInfoBean.getDevId());
				cv.put("serverDevID", remDeviceInfoBean.getServerDevId());
				cv.put("serverLicense", remDeviceInfoBean.getServerLicense());
				cv.put("isUnBinding", remDeviceInfoBean.getIsUnBinding());
				cv.put("isFail", remDeviceInfoBean.getIsFail());
				String where = "devID=" + remDeviceInfoBean.getDevId();
				sqLiteDatabase.update("remotedeviceinfo", cv, where, null);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			return isSuccess;
		}
	}

	/**
	 * 说明: 将DeviceInfo数据更新至数据库中
	 * 
	 */
	public boolean updateRemoteDeviceInfoRecord(String serverDevId,int status) {
		// Sets isUnBinding to status on the rows with this serverDevID. The current row is read
		// first so that its other columns are written back with their stored values. A row with
		// this serverDevID must already exist, because the looked-up bean is used without a null
		// check.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = true;
			RemoteDeviceInfoBean remDeviceInfoBean = acceptRemoteDeviceInfoFromServerDevId(serverDevId);
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues cv = new ContentValues();
				cv.put("devID", remDeviceInfoBean.getDevId());
				cv.put("serverDevID", serverDevId);
				cv.put("serverLicense", remDeviceInfoBean.getServerLicense());
				cv.put("isUnBinding", status);
				cv.put("isFail", remDeviceInfoBean.getIsFail());
				String where = "serverDevID=" + DatabaseUtils.sqlEscapeString(String.valueOf(serverDevId));
				sqLiteDatabase.update("remotedeviceinfo", cv, where, null);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			return isSuccess;
		}
	}
	
	/**
	 * 说明: 在数据库中删除数据数据
	 * 
	 */
	public boolean deleteRemoteDeviceInfoRecord(int devId) {
		// Removes every row with this devID. The result is true unless an exception is thrown,
		// whether or not any row existed.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isSuccess = true;
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				String where = "devID=" + devId;
				sqLiteDatabase.delete("remotedeviceinfo", where, null);
			} finally {
				if (sqLiteDatabase != null) {
					sqLiteDatabase.close();
				}
			}
			return isSuccess;
		}
	}
}
