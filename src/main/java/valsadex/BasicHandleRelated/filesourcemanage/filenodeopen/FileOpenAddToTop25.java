/*
 * Records an opened file in the per-user Top25 table and tells listeners that the table changed.
 * addFileNodeToTop25 copies the node into a DlnaFileInfoBean with save type 1 and removes any
 * older record for the same user and path. It then inserts the new record, trims the user's list
 * and broadcasts an update.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.content.Context;
import android.content.Intent;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class FileOpenAddToTop25
{
	private Context mContext;

	public FileOpenAddToTop25(Context c)
	{
		this.mContext = c;
	}

	// 将文件节点添加到top25表中，如果是媒体文件，DLNA专用，带有DLNA属性
	public void addFileNodeToTop25(FileNode currOpenFileNode, int fileDLNATypes)
	{
		// 0=该文件不是要添加的Top25文件，不处理
		if (fileDLNATypes == 0)
		{
			return;
		}

		// 得到当前登录用户
		int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

		// 初始化 Dlna 文件表对象
		DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
		// 对 DlnaFileInfoBean对象元素赋值; 数据来源于参数 FileNode
		dlnaFileInfoBean.setFileName(currOpenFileNode.getFileName());
		dlnaFileInfoBean.setFileOriginType(currOpenFileNode.getfileOriginType());
		dlnaFileInfoBean.setFilePath(currOpenFileNode.getFilePath());
		dlnaFileInfoBean.setFileSize(currOpenFileNode.getFileSize());
		dlnaFileInfoBean.setFileTime(currOpenFileNode.getFileCreateTime());
		// Local files are stored as 1 and remote files as 0. The trim call gets the same encoding,
		// so trimming stays within the group the new record joined.
		dlnaFileInfoBean.setIslocal(currOpenFileNode.isFileIsLocal() ? 1 : 0);
		dlnaFileInfoBean.setFileType(fileDLNATypes);
		dlnaFileInfoBean.setSaveType(1);
		dlnaFileInfoBean.setUserID(uid);

		// 如果数据库中存在相同 UID + FilePath + SaveType 的记录，则删除此记录
		boolean isExistRecord = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, currOpenFileNode.getFilePath(), 1);
		// Deleting before inserting keeps one row per user, path and save type. Reopening a file
		// therefore moves it to the newest position instead of adding a duplicate row.
		if (isExistRecord)
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(uid, currOpenFileNode.getFilePath(), 1);
		}

		// 将Top25记录添加进数据库中
		SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dlnaFileInfoBean);

		// 删除总记录超过25条的最旧时间点的记录
		SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteOverFileInfoFromTop25WithFileInfo(uid, fileDLNATypes, currOpenFileNode.isFileIsLocal() ? 1 : 0);

		// The broadcast goes out only after the insert and the trim, so receivers that reread the
		// table see the updated list.
		sendBroadcast("ActionTop25Update", currOpenFileNode);
	}

	// 发送更新Top25列表的广播
	private void sendBroadcast(String action, FileNode node)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		// The node travels as an extra, so FileNode must be Parcelable or Serializable for this
		// putExtra overload to compile.
		intent.putExtra("FileNode", node);
		mContext.sendBroadcast(intent);
	}
}
