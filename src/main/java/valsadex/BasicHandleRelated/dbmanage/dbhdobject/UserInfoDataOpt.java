/*
 * Reads and writes rows of the userinfo table through the database helper held by WDApplication.
 * Every method locks on that helper, and each method that opens the database closes it in finally,
 * so a nested call leaves nothing open for its caller. getUserInfoFromCursor turns the current
 * cursor row into a UserInfoBean for the three query methods. saveUserInfo treats the device ID
 * and user name pair as the key: it looks that pair up to choose insert or update, then reads the
 * row back to copy its generated user ID into the caller's bean.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户基本信息操作函数集
 *
 */
public class UserInfoDataOpt {
	/**
	 * @param uID
	 *            用户ID
	 *            
	 * @return 返回userID为uID的记录
	 */
	public UserInfoBean acceptUserInfoFromUserID(int uID) {
		// Locking on the shared helper serializes this read with every other method here and with
		// any other code that locks on the same object; the lock is reentrant, so these methods
		// can call one another.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 16, "Begin accept User Info For userID = " + uID); //$NON-NLS-1$
			UserInfoBean dbDeviceBean = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				// The integer goes straight into the clause, so uID 7 runs the query with userID=7
				// and no bound arguments.
				String selection = "userID=" + uID; //$NON-NLS-1$
				cursor = db.query("userinfo", null,
						selection, null, null, null, null);
				if (cursor == null) {
					return null;
				}
				// On an empty result moveToFirst fails and isAfterLast is already true, so the
				// loop body never runs and null is returned; otherwise the break keeps only the
				// first matching row.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					dbDeviceBean = getUserInfoFromCursor(cursor);

					break;
				}
			} finally {
				// Closing in finally also runs on the early return for a null cursor and when the
				// query throws.
				if (db != null)
					db.close();

				if (cursor != null)
					cursor.close();
			}
			return dbDeviceBean;
		}
	}
	
	/**
	 * 获取设备编号devID 和 用户名username 对应的用户信息实体对象. Table : 用户表
	 * 
	 * @param devID
	 *            设备编号 ID
	 * @param username
	 *            用户名称
	 * @return 返回符合条件的用户信息对象
	 */
	public UserInfoBean acceptUserInfoFromDevIDAndUserName(int devID,
			String username) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 16,
					"Begin accept User Info For devID = " + devID //$NON-NLS-1$
							+ ", UserName = " + username); //$NON-NLS-1$
			UserInfoBean dbDeviceBean = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				// devID is written into the clause as a number while the name is bound to ?, so
				// device 3 and name admin run devID=3 and userName=? with the argument admin, and
				// quotes in a name need no escaping; String.valueOf turns a null name into the
				// text null, which matches only a stored name spelled that way.
				String selection = "devID=" //$NON-NLS-1$
						+ devID
						+ " and userName=?"; //$NON-NLS-1$
				cursor = db.query("userinfo", null,
						selection, new String[] { String.valueOf(username) }, null, null, null);
				if (cursor == null) {
					return null;
				}
				cursor.moveToFirst();
				// As in the user ID lookup, only the first matching row is returned, or null when
				// none match.
				while (!cursor.isAfterLast()) {

					dbDeviceBean = getUserInfoFromCursor(cursor);

					break;
				}
			} finally {
				if (db != null)
					db.close();

				if (cursor != null)
					cursor.close();
			}
			return dbDeviceBean;
		}
	}

	
	/**
	 * 通过设备编号,获取该设备编号下的所有用户信息
	 * 
	 */
	public List<UserInfoBean> acceptAllUserInfoFromDevID(int devID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 16,
					"Accept All User Info For devID = " + devID + "  __acceptAllUserInfoFromDevID__"); //$NON-NLS-1$
			// The list exists before the query, so a null cursor or no matching rows yields an
			// empty list rather than null.
			List<UserInfoBean> listDBDeviceBean = new ArrayList<UserInfoBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getReadableDatabase();
				String selection = "devID=" + devID; //$NON-NLS-1$

				cursor = db.query("userinfo", null,
						selection, null, null, null, null);
				if (cursor == null) {
					return listDBDeviceBean;
				}
				cursor.moveToFirst();
				// Unlike the single-row lookups, this loop advances with moveToNext until
				// isAfterLast, collecting every row for the device in the order the cursor returns
				// them.
				while (!cursor.isAfterLast()) {

					UserInfoBean dbDeviceBean = getUserInfoFromCursor(cursor);
					if (dbDeviceBean != null)
						listDBDeviceBean.add(dbDeviceBean);
					cursor.moveToNext();
				}
			} finally {
				if (db != null)
					db.close();

				if (cursor != null)
					cursor.close();
			}
			return listDBDeviceBean;
		}
	}
	
	
	/**
	 * 通过游标当前行构造用户信息实体对象, 游标为空时返回 null
	 */
	public UserInfoBean getUserInfoFromCursor(Cursor cursor) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogASUS.writeMsg(this, 16, "Begin Conver cursor To UserInfo Object!"); //$NON-NLS-1$
			UserInfoBean dbUserInfoBean;
			// Only the row the cursor is on is read and the cursor is never moved, so callers must
			// position it first; a null cursor yields null.
			if (cursor == null) {
				LogASUS.writeMsg(this, 16, "cursor is null, Error!"); //$NON-NLS-1$
				dbUserInfoBean = null;
			} else {
				LogASUS.writeMsg(this, 16, "Conver cursor Value To UserInfo Object Value"); //$NON-NLS-1$
				dbUserInfoBean = new UserInfoBean();
				// Each field is found by column name, so the order of columns in the table does
				// not matter; isRemPwd is an integer flag copied as is.
				dbUserInfoBean.setUID(cursor.getInt(cursor
						.getColumnIndex("userID")));
				dbUserInfoBean.setDevID(cursor.getInt(cursor
						.getColumnIndex("devID")));
				dbUserInfoBean.setUname(cursor.getString(cursor
						.getColumnIndex("userName")));
				dbUserInfoBean.setUPassword(cursor.getString(cursor
						.getColumnIndex("userPwd")));
				dbUserInfoBean.setURemPw(cursor.getInt(cursor
						.getColumnIndex("isRemPwd")));

				LogASUS.writeMsg(this, 16, "Finish Conver cursor To UserInfo Object!"); //$NON-NLS-1$
			}
			
			return dbUserInfoBean;
		}
	}
	
	
	

	/**
	 * 将用户信息实体对象保存到数据库中, 已有的用户信息自动更新
	 */
	public boolean saveUserInfo(UserInfoBean dbUserInfo) {
		// Holding the lock across the existence check, the write and the read-back keeps any other
		// caller that locks on the helper from changing the row in between.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isOpt;
			// With no row for this device ID and user name a new one is inserted; otherwise that
			// row's values are overwritten from the bean.
			if (!isExistRecord(dbUserInfo.getDevID(), dbUserInfo.getUname()))
				isOpt = insertUserInfoRecord(dbUserInfo);
			else
				isOpt = updateUserInfoRecord(dbUserInfo);
			// After a successful write the row is read back by the same pair, so after an insert
			// the bean receives the user ID the table generated, and after an update it receives
			// the stored ID.
			if (isOpt) {
				UserInfoBean dbNewUserInfo = this.acceptUserInfoFromDevIDAndUserName(
						dbUserInfo.getDevID(), dbUserInfo.getUname());
				dbUserInfo.setUID(dbNewUserInfo.getUID());
			}
			return isOpt;
		}
	}


	/**
	 * 判断用户信息实体对象在数据库中是否存在
	 * 
	 * @param dbDeviceID 所属设备ID
	 * @param userName 用户名称
	 * @return 存在 true ; 不存在 false
	 */
	public boolean isExistRecord(int dbDeviceID, String userName) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isExist = false;
			// Existence is decided by a full row read through the device and name lookup, so it
			// follows that method's rules, including its handling of a null name.
			UserInfoBean dbUserInfo = acceptUserInfoFromDevIDAndUserName(dbDeviceID, userName);
			if (dbUserInfo != null)
				isExist = true;
			return isExist;
		}
	}

	/**
	 * 插入用户信息实体对象数据库记录
	 */
	public boolean insertUserInfoRecord(UserInfoBean dbUserInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			long temp;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();

				// userID is left out, so the table's autoincrement key assigns it and any ID
				// already in the bean is ignored.
				ContentValues values = new ContentValues();

				values.put("devID",
						dbUserInfo.getDevID());
				values.put("userName",
						dbUserInfo.getUname());
				values.put("userPwd",
						dbUserInfo.getUPassword());
				values.put("isRemPwd",
						dbUserInfo.getURemPw());
				
				temp = db.insert("userinfo", null, values);
			} finally {
				if (db != null)
					db.close();
			}
			// SQLiteDatabase.insert returns -1 on failure and the new row ID otherwise, which this
			// turns into a boolean.
			return temp == -1 ? false : true;
		}
	}
	
	/**
	 * 修改用户信息实体对象数据库记录
	 */
	public boolean updateUserInfoRecord(UserInfoBean dbUserInfo) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("devID",
						dbUserInfo.getDevID());
				values.put("userName",
						dbUserInfo.getUname());
				values.put("userPwd",
						dbUserInfo.getUPassword());
				values.put("isRemPwd",
						dbUserInfo.getURemPw());

				// Rows are found by the bean's device ID and name rather than by userID, so in
				// effect only the password and remember flag change.
				String where = "devID="
						+ dbUserInfo.getDevID() + " and "
						+ "userName=?";
				db.update("userinfo", values, where,
						new String[] { String.valueOf(dbUserInfo.getUname()) });
			} finally {
				if (db != null)
					db.close();
			}
			return true;
		}
	}
	
	/**
	 * 根据用户信息的UserID删除数据库的记录
	 * 
	 */
	public boolean deleteUserInfoRecordFromUserId(int userId) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite()
						.getWritableDatabase();
				// The ID is put in quotes, so user 12 gives userID='12'; the result is true when
				// at least one row was deleted.
				String where = "userID='" + userId
						+ "'";
				int count = db.delete("userinfo", where,
						null);
				return count != 0;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
}
