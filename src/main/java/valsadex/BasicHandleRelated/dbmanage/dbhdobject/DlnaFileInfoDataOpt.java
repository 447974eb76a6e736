/*
 * Stores and queries file records in the dlnafileinfo SQLite table, each row carrying a user, a
 * file path and name, size, time, file type, a saveType value, a local flag and an origin. For
 * saving, a record is identified by userID, filePath and saveType: saveDlnaFileInfo looks that key
 * up, inserts or updates, then reads the row back to copy its fileID into the bean. Query and
 * write methods synchronize on the shared object from WDApplication.getInstance().getWdSQLite(),
 * while the save, existence, conversion and trimming methods lock on this instance and take the
 * shared lock inside the calls they make. Each call opens a database handle and closes it in a
 * finally block.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 此表记录相册上浏览使用到的信息
 */
public class DlnaFileInfoDataOpt 
{
	/**
	 * 获取存储的文件列表
	 *  __acceptDlnaFileArrayWithFileInfo__
	 */
	public List<DlnaFileInfoBean> acceptDlnaFileArrayWithFileInfo (int nUserID,int nSaveType,int nFileType,int nIsLocal)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			List<DlnaFileInfoBean> listDlnaFileInfoBean = new ArrayList<DlnaFileInfoBean>();
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// All four filters are ints joined into the clause; user 2, saveType 1, fileType 3
				// and isLocal 0 give "userID=2 and saveType=1 and fileType=3 and isLocal=0". No
				// ORDER BY is given, so rows come back in the order SQLite produces.
				String MY_WHERE = "userID=" + nUserID + " and " + "saveType=" + nSaveType + " and " + "fileType=" + nFileType + " and " + "isLocal=" + nIsLocal;
				cursor = database.query("dlnafileinfo", null, MY_WHERE, null, null, null, null);

				// A null cursor yields the empty list, so callers receive a list rather than null.
				if(cursor == null)
				{
					database.close();
					return listDlnaFileInfoBean;
				}
				
				cursor.moveToFirst();
				
				while (!cursor.isAfterLast()) 
				{
					DlnaFileInfoBean dlnaFileInfoBean = getDlnaFileInfoFromCursor(cursor);
					if(dlnaFileInfoBean != null)
					{
						listDlnaFileInfoBean.add(dlnaFileInfoBean);
					}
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
		
			return listDlnaFileInfoBean;
		}
	}
	
	/**
	 * 根据用户ID和文件路径获取文件信息
	 * __acceptDlnaFileInfoFromUserIDAndFilePath__
	 */
	public DlnaFileInfoBean acceptDlnaFileInfoFromUserIDAndFilePath(int nUserID,String strFilePath,int nSaveType)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			DlnaFileInfoBean dlnaFileInfoBean = null;
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// The path is passed as a bound ? argument, so its text is matched exactly as
				// given, while the two int filters are concatenated.
				String MY_WHERE = "userID=" + nUserID + " and " + "saveType=" + nSaveType + " and " + "filePath=?";
				cursor = database.query("dlnafileinfo", null, MY_WHERE, new String[] { String.valueOf(strFilePath) }, null, null, null);
				
				if(cursor == null)
				{
					database.close();
					return null;
				}
				
				// Only the first row is converted; save never inserts a second row for an existing
				// user, path and saveType, so at most one is expected.
				cursor.moveToFirst();
				
				if (!cursor.isAfterLast()) 
				{
					dlnaFileInfoBean = getDlnaFileInfoFromCursor(cursor);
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
			return dlnaFileInfoBean;
		}
	}
	
	/**
	 * 此方法由 cursor 转换为  DlnaFileInfo 对象
	 *  __getDlnaFileInfoFromCursor__
	 */
	public DlnaFileInfoBean getDlnaFileInfoFromCursor(Cursor cursor)
	{
		synchronized (this) 
		{
			DlnaFileInfoBean dlnaFileInfoBean = null;
			
			if (cursor != null)
			{
				// Every column is read by name and the cursor must already sit on a row; a null
				// cursor gives null instead of an object.
				dlnaFileInfoBean = new DlnaFileInfoBean();
				dlnaFileInfoBean.setFileID(cursor.getInt(cursor.getColumnIndex("fileID")));
				dlnaFileInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
				dlnaFileInfoBean.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
				dlnaFileInfoBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
				dlnaFileInfoBean.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
				dlnaFileInfoBean.setFileTime(cursor.getString(cursor.getColumnIndex("fileTime")));
				dlnaFileInfoBean.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
				dlnaFileInfoBean.setSaveType(cursor.getInt(cursor.getColumnIndex("saveType")));
				dlnaFileInfoBean.setIslocal(cursor.getInt(cursor.getColumnIndex("isLocal")));
				dlnaFileInfoBean.setFileOriginType(cursor.getInt(cursor.getColumnIndex("fileOrigin")));
			}
			return dlnaFileInfoBean;
		}	
	}
	
	/**
	 * 保存DlnaFileInfoBean到数据库中
	 *  __saveDlnaFileInfo__
	 */
	public boolean saveDlnaFileInfo(DlnaFileInfoBean dlnaFileInfoBean)
	{
		synchronized (this) 
		{
			boolean isSuccess = false;
			boolean isExistRecord = isExistRecord(dlnaFileInfoBean.getUserID(),dlnaFileInfoBean.getFilePath(),dlnaFileInfoBean.getSaveType());
			
			if(!isExistRecord)						
				isSuccess = insertDlnaFileInfoRecord(dlnaFileInfoBean);
			else
			{
				// The update below matches rows by fileID, so the existing row's fileID is fetched
				// by the save key and written into the bean first; isExistRecord has just found
				// that row.
				dlnaFileInfoBean.setFileID(acceptDlnaFileInfoFromUserIDAndFilePath(dlnaFileInfoBean.getUserID(), dlnaFileInfoBean.getFilePath(), dlnaFileInfoBean.getSaveType()).getFileID());
				isSuccess = updateDlnaFileInfoRecord(dlnaFileInfoBean);
			}
			
			if(isSuccess)
			{// 如果插入或者更新数据库成功，将返回的fileID赋值给dlnaFileInfoBean
				// Insert omits fileID, so the table-assigned ID is read back by the same key and
				// stored in the caller's bean.
				DlnaFileInfoBean newDlnaFileInfoBean = acceptDlnaFileInfoFromUserIDAndFilePath(dlnaFileInfoBean.getUserID(), dlnaFileInfoBean.getFilePath(), dlnaFileInfoBean.getSaveType());
				dlnaFileInfoBean.setFileID(newDlnaFileInfoBean.getFileID());
			}
			
			return isSuccess;
		}
	}
	
	/**
	 * 根据UserID和FilePath判断记录是否存在
	 * __isExistRecord__
	 */
	public boolean isExistRecord(int nUserID,String strFilePath,int nSaveType)
	{
		synchronized (this) 
		{
			boolean isExist = false;
			// Existence uses the same single-row lookup that save later uses, so both agree on
			// what counts as the same record.
			DlnaFileInfoBean dlnaFileInfoBean = acceptDlnaFileInfoFromUserIDAndFilePath(nUserID, strFilePath,nSaveType);
			if(dlnaFileInfoBean != null)
				isExist = true;
			
			return isExist;
		}
	}
	
	/**
	 * 将设备的文件相关信息插入到数据表
	 *  __insertDlnaFileInfoRecord__
	 */
	public boolean insertDlnaFileInfoRecord(DlnaFileInfoBean dlnaFileInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			SQLiteDatabase database = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("userID", dlnaFileInfoBean.getUserID());
				values.put("filePath", dlnaFileInfoBean.getFilePath());
				values.put("fileName", dlnaFileInfoBean.getFileName());
				values.put("fileSize", dlnaFileInfoBean.getFileSize());
				values.put("fileTime", dlnaFileInfoBean.getFileTime());
				values.put("fileType", dlnaFileInfoBean.getFileType());
				values.put("saveType", dlnaFileInfoBean.getSaveType());
				values.put("isLocal", dlnaFileInfoBean.getIslocal());
				values.put("fileOrigin", dlnaFileInfoBean.getFileOriginType());
				
				// insert returns the new row ID, or -1 on error, which becomes false.
				long nFlag = database.insert("dlnafileinfo", null, values);
				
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
	 * 更新文件相关信息
	 *  __updateDlnaFileInfoRecord__
	 */
	public boolean updateDlnaFileInfoRecord(DlnaFileInfoBean dlnaFileInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			SQLiteDatabase database = null;
			try {
				database = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				// fileID is written back unchanged, since it is also the key in the WHERE clause
				// below.
				values.put("fileID", dlnaFileInfoBean.getFileID());
				values.put("userID", dlnaFileInfoBean.getUserID());
				values.put("filePath", dlnaFileInfoBean.getFilePath());
				values.put("fileName", dlnaFileInfoBean.getFileName());
				values.put("fileSize", dlnaFileInfoBean.getFileSize());
				values.put("fileTime", dlnaFileInfoBean.getFileTime());
				values.put("fileType", dlnaFileInfoBean.getFileType());
				values.put("saveType", dlnaFileInfoBean.getSaveType());
				values.put("isLocal", dlnaFileInfoBean.getIslocal());
				values.put("fileOrigin", dlnaFileInfoBean.getFileOriginType());
				
				String MY_WHERE = "fileID=" + dlnaFileInfoBean.getFileID();
				database.update("dlnafileinfo", values, MY_WHERE, null);
			
				// The row count from update is not checked; true is returned once the call
				// finishes without an exception.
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
	 * 根据文件ID删除相应的文件信息
	 *  __deleteDlnaFileInfoWithFileID__
	 */
	public boolean deleteDlnaFileInfoWithFileID(int nFileID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			SQLiteDatabase database = null;
			try
			{
				database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String MY_WHERE = "fileID" + "=" + nFileID;
				// delete returns the number of rows removed; zero means no row had that fileID and
				// gives false.
				int nFlag = database.delete("dlnafileinfo", MY_WHERE, null);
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
	
	/**
	 * 根据文件相关信息删除相应的文件信息
	 *  __deleteDlnaFileInfoWithFileInfo__
	 */
	public boolean deleteDlnaFileInfoWithFileInfo (int nUserID,String strFilePath,int nSaveType)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			boolean isSuccess =false;
			// When no row has this user, path and saveType, false is returned without opening a
			// handle for the delete.
			boolean isExistRecord = isExistRecord(nUserID, strFilePath, nSaveType);
			
			if(isExistRecord)
			{
				SQLiteDatabase database = null;
				try
				{
					database = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
					String MY_WHERE = "userID=" + nUserID + " and " + "saveType=" + nSaveType + " and " + "filePath=?";
					// The path is again bound as an argument, matching the lookup isExistRecord
					// used.
					int nFlag = database.delete("dlnafileinfo", MY_WHERE, new String[] { String.valueOf(strFilePath) });
					isSuccess = (nFlag == 0 ?  false : true);
				}
				finally
				{
					if (database != null)
					{
						database.close();
					}
				}
			}

			return isSuccess;
		}
	}
	
	/**
	 * 文件收藏列表最多保留25条，
	 * 将超过25条的多余记录删除，删除查询结果中排在前面的记录
	 *  __deleteOverFileInfoFromTop25WithFileInfo__
	 */
	public void deleteOverFileInfoFromTop25WithFileInfo(int nUserID,int nFileType,int nIsLocal)
	{
		synchronized (this) 
		{
			// Only rows with saveType 1 are counted, and the list keeps the query's row order, so
			// the rows at its front are the ones trimmed.
			List<DlnaFileInfoBean> listDlnaFileInfoBean = acceptDlnaFileArrayWithFileInfo(nUserID,1,nFileType,nIsLocal);
			// For example, 30 matching rows give nOverNum 5, so indices 0 to 4 are deleted and 25
			// remain; 25 or fewer rows give zero or less and nothing is deleted.
			int nOverNum = listDlnaFileInfoBean.size() - 25;
			if(nOverNum > 0)
			{// 如果容量大于25条则删除多余的
				for(int i = 0; i < nOverNum;i++)
				{
					DlnaFileInfoBean collectionFileInfoBean = listDlnaFileInfoBean.get(i);
					// Each deletion opens and closes its own handle and works by fileID, so the
					// in-memory list read by this loop is not changed by the deletes.
					deleteDlnaFileInfoWithFileID(collectionFileInfoBean.getFileID());
				}
			}
		}
		
	}
}
