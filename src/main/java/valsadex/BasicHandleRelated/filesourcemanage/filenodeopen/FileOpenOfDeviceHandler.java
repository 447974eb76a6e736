/*
 * Opens files that are not stored locally. Media files are handed on with the node's path parsed
 * as a URI, with no download. Other files are first downloaded behind a progress popup. On success
 * the callback closes the popup and passes the local copy to openFileHandler, so the click or
 * long-click route and the Top25 update run on the downloaded file.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.net.Uri;
import android.view.View;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;

import java.io.File;

public class FileOpenOfDeviceHandler extends FileOpenHandler
{
	// 远程文件下载时的文件进度条显示对象
	private DownloadFileProgressPop downloadFileProgressPop;

	// 接口作用:当远程文件下载成功后，立即启动该文件
	IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress()
	{
		// Both callbacks use downloadFileProgressPop, which startOpenFile assigns before the popup
		// opens. On failure the popup just closes, with no message and no Top25 record.
		@Override
		public void downloadFileSuccess(String localPath)
		{
			// 关闭弹出窗口
			downloadFileProgressPop.Close_Menu_PopWin();
			// 打开下载到本地的文件
			Uri uri = Uri.fromFile(new File(localPath));
			openFileHandler(uri);
		}

		@Override
		public void downloadFileFailed()
		{
			// 关闭弹出窗口
			downloadFileProgressPop.Close_Menu_PopWin();
		}
	};

	public FileOpenOfDeviceHandler(FileNode currOpenFileNode, View parentView, FileNodeArrayManage fileNodeArrayManage)
	{
		super(currOpenFileNode, parentView, fileNodeArrayManage);
	}

	public FileOpenOfDeviceHandler(FileNode currOpenFileNode, View fileContainerView, FileListDataSourceOptHandle fileListDataSourceHandle)
	{
		super(currOpenFileNode, fileContainerView, fileListDataSourceHandle);
	}

	// 文档操作
	@Override
	// 重写父类的媒体文件打开方法
	protected void startOpenMediaFile()
	{
		// The remote path goes into the URI unchanged, so getFilePath must already be in a form
		// that Uri.parse accepts.
		Uri uri = Uri.parse(mCurrOpenFileNode.getFilePath());
		openFileHandler(uri);
	}

	// 文件打开
	@Override
	protected void startOpenFile()
	{
		// 远程文件需先下载，弹出下载进度框，下载成功后打开文件
		downloadFileProgressPop = new DownloadFileProgressPop(mParentView, iDownloadFileProgress, mCurrOpenFileNode);
		// 文件下载弹出窗口
		downloadFileProgressPop.Open_Menu_PopWin();
	}

}
