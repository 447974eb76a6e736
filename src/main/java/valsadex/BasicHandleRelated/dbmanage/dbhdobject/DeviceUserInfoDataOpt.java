/*
 * Reads and writes rows of the deviceuserinfo SQLite table, one row per pairing of a device ID and
 * a user ID, holding a registration status and the last login time. Every method synchronizes on
 * the object returned by WDApplication.getInstance().getWdSQLite(), and because Java monitors are
 * reentrant, methods that call one another inside that lock (save calling isExistRecord, which
 * calls the device-and-user lookup) do not block themselves. Each query or write opens its own
 * database handle and closes it in a finally block. Saving is an upsert keyed on devID and userID,
 * after which the stored regID is read back into the caller's bean.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 此表记录已经连接到设备的用户信息
 */
public class DeviceUserInfoDataOpt 
{
	/**
	 *  获取最近登入登录用户信息
	 *   __acceptRegisterUserInfoForLastRegister__
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForLastRegister()
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__acceptRegisterUserInfoForLastRegister__");
			// The list is already sorted newest login first, so index 0 is the most recent login
			// across all devices; an empty table leaves the result null.
			ArrayList<DeviceUserInfoBean> listRegisterUserInfo = getDeviceUserInfoListForOrder();
			DeviceUserInfoBean deviceUserInfoBean = null;
			if(listRegisterUserInfo.size() != 0)
				deviceUserInfoBean = listRegisterUserInfo.get(0);
			
			return deviceUserInfoBean;
		}
	}
	
	/**
	 * 获取相应设备最近登入登录用户信息
	 *  __acceptRegisterUserInfoForLastRegisterWithDevID__
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForLastRegisterWithDevID(int nDevID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LogASUS.writeMsg(this, 16, "__acceptRegisterUserInfoForLastRegisterWithDevID__");
			ArrayList<DeviceUserInfoBean> listRegisterUserInfo = getDeviceUserInfoListForOrder();
			DeviceUserInfoBean deviceUserInfoBean = null;
			// Scans the newest-first list and stops at the first row with the matching devID, so
			// the result is the latest login on that device; for rows ordered by devID 3, 7, 3 and
			// a request for 3, the first row is returned. Null when the device has no row.
			for (int i = 0; i < listRegisterUserInfo.size(); i++)
			{
				if(listRegisterUserInfo.get(i).getDevID() == nDevID)
				{
					deviceUserInfoBean = listRegisterUserInfo.get(i);
					break;
				}
			}
			
			return deviceUserInfoBean;
		}
	}
	
	/**
	 * 根据设备和用户id获取登入用户信息
	 *  __acceptRegisterUserInfoForDevIDAndUserID__
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForDevIDAndUserID(int nDevID,int nUserID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LogASUS.writeMsg(this, 16, "__acceptRegisterUserInfoForDevIDAndUserID__");
			DeviceUserInfoBean deviceUserInfoBean = null;
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// Both IDs are ints joined into the clause; devID 4 and userID 9 give "devID=4 and
				// userID=9".
				String MY_WHERE = "devID=" + nDevID + " and " + "userID=" + nUserID;
				cursor = database.query("deviceuserinfo", null, MY_WHERE, null, null, null, null);
				if(cursor == null)
				{
					database.close();
					return null;
				}
				
				// Only the first matching row is converted; save updates rather than inserts when
				// the pair already exists, so one row per pair is expected.
				cursor.moveToFirst();
				
				// An empty result leaves the cursor past the last row, so a pair with no row
				// returns null.
				if (!cursor.isAfterLast()) 
				{
					deviceUserInfoBean = getDeviceUserInfoFromCursor(cursor);
				}
			}
			finally
			{
				if (database != null)
				{
					database.close();
				}
				
				if (cursor != null)
				{
					cursor.close();
				}
			}
			return deviceUserInfoBean;
		}
	}
	
	/**
	 * 获取设备登入用户信息列表 —— 按照此设备登入时间排序(从近到远)
	 *  __getDeviceUserInfoListForOrder__
	 */
	public ArrayList<DeviceUserInfoBean> getDeviceUserInfoListForOrder()
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__getDeviceUserInfoListForOrder__");
			
			ArrayList<DeviceUserInfoBean> listDeviceUserInfoBean = new ArrayList<DeviceUserInfoBean>();
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// loginTime is text in the fixed-width yyyy-MM-dd HH:mm:ss form written by insert
				// and update, with the largest unit first, so sorting the strings descending also
				// sorts them newest first.
				String MY_ORDER_BY = "loginTime desc";
				cursor = database.query("deviceuserinfo", null, null, null, null, null, MY_ORDER_BY);
				
				cursor.moveToFirst();
				
				while (!cursor.isAfterLast()) 
				{
					DeviceUserInfoBean deviceUserInfoBean = getDeviceUserInfoFromCursor(cursor);
					// The converter gives null only for a null cursor, so each row read here is
					// added.
					if(deviceUserInfoBean != null)
						listDeviceUserInfoBean.add(deviceUserInfoBean);//将结果添加到查询结果列表中
					cursor.moveToNext();
				}
			}
			finally
			{
				if (database != null)
				{
					database.close();
				}
				
				if (cursor != null)
				{
					cursor.close();
				}
			}
			
			return listDeviceUserInfoBean;
		}
	}
	
	/**
	 * 此方法由 cursor 转换为  DeviceUserInfo 对象
	 * __getDeviceUserInfoFromCursor__
	 */
	public DeviceUserInfoBean getDeviceUserInfoFromCursor(Cursor cursor)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "Begin Conver cursor To DeviceUserInfo Object!  __getDeviceUserInfoFromCursor__");
			DeviceUserInfoBean deviceUserInfoBean = null;
			if(cursor == null)
			{
				LogASUS.writeMsg(this, 16, "cursor is null, Error!  __getDeviceUserInfoFromCursor__");
			}
			else
			{
				LogASUS.writeMsg(this, 16, "Conver cursor Value To DeviceUserInfo Object Value  __getDeviceUserInfoFromCursor__");
				deviceUserInfoBean = new DeviceUserInfoBean();
				
				// Columns are looked up by name, so the table needs regID, devID, userID,
				// regStatus and loginTime; the cursor must already sit on a row.
				deviceUserInfoBean.setRegID(cursor.getInt(cursor.getColumnIndex("regID")));
				deviceUserInfoBean.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
				deviceUserInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
				deviceUserInfoBean.setRegStatus(cursor.getInt(cursor.getColumnIndex("regStatus")));
				deviceUserInfoBean.setLoginTime(cursor.getString(cursor.getColumnIndex("loginTime")));
				LogASUS.writeMsg(this, 16, "Finish Conver cursor To DeviceUserInfo Object!  __getDeviceUserInfoFromCursor__");
			}
			
			return deviceUserInfoBean;
		}
	}
	
	/**
	 * 保存DeviceUserInfoBean到数据库中
	 * __saveDeviceUserInfo__
	 */
	public boolean saveDeviceUserInfo(DeviceUserInfoBean devUserInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__saveDeviceUserInfo__");
			boolean isSuccess = false;
			// The same devID-and-userID lookup used after the write decides between insert and
			// update.
			boolean isExistRecord = isExistRecord(devUserInfoBean.getDevID(),devUserInfoBean.getUserID());
			
			LogASUS.writeMsg(this, 16, "IsExistRecord judge result = " + isExistRecord + "__saveDeviceUserInfo__");
			if(!isExistRecord)						
				isSuccess = insertDeviceUserInfoRecord(devUserInfoBean);
			else
				isSuccess = updateDeviceUserInfoRecord(devUserInfoBean);
			
			if(isSuccess)
			{// 如果插入或者更新数据库成功，将返回的RegID赋值给devUserInfoBean
				// Insert does not supply regID, so the value the table assigned is read back by
				// the same key and copied into the caller's bean; after an update this reloads the
				// existing regID.
				DeviceUserInfoBean newDevUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(devUserInfoBean.getDevID(), devUserInfoBean.getUserID());
				devUserInfoBean.setRegID(newDevUserInfoBean.getRegID());
			}
			
			return isSuccess;
		}
	}
	
	/**
	 * 根据devID和userID判断记录是否存在
	 * __isExistRecord__
	 */
	public boolean isExistRecord(int nDevID,int nUserID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__isExistRecord__");
			boolean isExist = false;
			DeviceUserInfoBean devUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(nDevID, nUserID);
			if(devUserInfoBean != null)
				isExist = true;
			
			return isExist;
		}
	}
	
	/**
	 * 将登入设备用户信息插入到数据库中
	 *  __insertDeviceUserInfoRecord__
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean insertDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__insertDeviceUserInfoRecord__");
			// The bean's own loginTime is not used; the row gets the current time, formatted in
			// the default time zone.
			Date nowDate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strLoginTime = sdf.format(nowDate);
			
			SQLiteDatabase database = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("userID", devUserInfoBean.getUserID());
				values.put("devID", devUserInfoBean.getDevID());
				values.put("regStatus", devUserInfoBean.getRegStatus());
				values.put("loginTime", strLoginTime);
				
				// SQLiteDatabase.insert returns the new row ID, or -1 on error, which becomes
				// false.
				long nFlag = database.insert("deviceuserinfo", null, values);
				
				return (nFlag == -1 ? false : true);
			}
			finally
			{
				if(database != null)
					database.close();
			}
		}
	}
	
	/**
	 * 更新设备登入用户信息
	 *  __updateDeviceUserInfoRecord__
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean updateDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__updateDeviceUserInfoRecord__");
			// An update also sets loginTime to now, which moves this pair to the front of the
			// newest-first list.
			Date nowDate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strLoginTime = sdf.format(nowDate);
			
			SQLiteDatabase database = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("userID", devUserInfoBean.getUserID());
				values.put("devID", devUserInfoBean.getDevID());
				values.put("regStatus", devUserInfoBean.getRegStatus());
				values.put("loginTime", strLoginTime);
				
				// Rows are matched on devID and userID, the same key the existence check uses, so
				// only that pairing's status and time change.
				String MY_WHERE = "devID=" + devUserInfoBean.getDevID() + " and userID=" + devUserInfoBean.getUserID();
				database.update("deviceuserinfo", values, MY_WHERE, null);
			
				// The number of rows changed is not examined; true is returned once update
				// completes without an exception.
				return true;
			}
			finally
			{
				if(database != null)
					database.close();
			}
		}
	}
	
	/**
	 * 根据userID删除设备登入日志相关信息
	 *  __deleteDevUserInfoFromUserId__
	 */
	public boolean deleteDevUserInfoFromUserId(int nUserID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LogASUS.writeMsg(this, 16, "__deleteDevUserInfoFromUserId__");
			SQLiteDatabase database = null;
			try
			{
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				// Removes the user's rows across all devices; the result is true when at least one
				// row was deleted and false when none matched.
				String MY_WHERE = "userID" + "='" + nUserID + "'";
				int nFlag = database.delete("deviceuserinfo", MY_WHERE, null);
				return (nFlag == 0 ?  false : true);
			}
			finally
			{
				if (database != null)
				{
					database.close();
				}
			}
		}
	}
	
}
