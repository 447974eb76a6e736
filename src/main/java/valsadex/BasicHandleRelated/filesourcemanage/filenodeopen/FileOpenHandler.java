/*
 * Decides how one file node is opened and carries it out. openFile splits media from other files:
 * media go straight to openFileHandler, while other files pass the selectIntentModeOpen or
 * selectWPSModeOpen checks before startOpenFile. openFileHandler picks the long-click or click
 * route, and openHandle sends the intent to an internal player or to an outside activity. The file
 * is then recorded in Top25. Subclasses change only how startOpenMediaFile and startOpenFile get
 * the URI, and the shared FileOpenSetOpenProperty holds the intent, MIME type and internal-app
 * flag that each step reads and changes.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.SelvoTro.Language.StringsExplorer;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileOpenHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.util.List;

public class FileOpenHandler
{

	// 文件操作的父容器
	protected View mParentView = null;
	// 文件容器接口对象
	private FileListDataSourceOptHandle dataSource;
	// 未提供数据源时使用的文件列表管理对象
	private FileNodeArrayManage mFileNodeArrayManage;
	// 需要打开的文件实体类
	protected FileNode mCurrOpenFileNode = null;
	// WPS打开功能开关
	private boolean wpsisOpen;
	// 文档打开操作对象
	private OpenFileUseWPS_Operation mWps_Operation;
	// 判断当前是长按打开还是单击打开
	private boolean mIsOnLongClickOpen = false;
	// 文件打开属性
	protected FileOpenSetOpenProperty mFileOpenSetOpenProperty = null;

	// 字符串变量，文档打开共享字段常量
	// 文件保存广播标记常量
	private final String SendSaveBroad = "SendSaveBroad";
	// 文件关闭广播标记常量
	private final String SEND_CLOSE_BROAD = "SendCloseBroad";

	/**
	 * Builds the open properties from the node right away, so every later step finds the intent
	 * and MIME type prepared. Unlike the FileNodeArrayManage overload, this constructor also
	 * registers the data source with the user-info singleton.
	 */
	public FileOpenHandler(FileNode currOpenFileNode, View fileContainerView, FileListDataSourceOptHandle dataSource)
	{
		this.mCurrOpenFileNode = currOpenFileNode;
		this.dataSource = dataSource;
		this.mParentView = fileContainerView;
		// 读取WPS打开功能开关
		wpsisOpen = FunctionSwitch.wps_function_switch;
		// 设置文件打开的属性参数
		mFileOpenSetOpenProperty = new FileOpenSetOpenProperty();

		mFileOpenSetOpenProperty.setOpenProperty(currOpenFileNode);

		mFileOpenSetOpenProperty.isMediaFile(currOpenFileNode);

		// 设置当前文件操作的数据源
		RegistDeviceUserInfoInStance.getInstance().setFileListDataSource(dataSource);
	}

	/**
	 * dataSource stays null here, so the given array manager supplies the internal player's
	 * playlist.
	 */
	public FileOpenHandler(FileNode currOpenFileNode, View fileContainerView, FileNodeArrayManage fileNodeArrayManage)
	{
		this.mCurrOpenFileNode = currOpenFileNode;
		this.mFileNodeArrayManage = fileNodeArrayManage;
		this.mParentView = fileContainerView;
		// 读取WPS打开功能开关
		wpsisOpen = FunctionSwitch.wps_function_switch;

		// 设置文件打开的属性参数
		mFileOpenSetOpenProperty = new FileOpenSetOpenProperty();

		mFileOpenSetOpenProperty.setOpenProperty(currOpenFileNode);

		mFileOpenSetOpenProperty.isMediaFile(currOpenFileNode);
	}

	// 入口方法
	public void openFile()
	{
		// 判断该文件是否媒体文件
		if (mFileOpenSetOpenProperty.isMediaFile())
		{
			// Media files skip the long-click and selectWPSModeOpen checks here; for them the
			// long-click flag matters only later, in openFileHandler.
			startOpenMediaFile();
			MiniPlayerUtils.changePlayNotification(mParentView.getContext());
		}
		else
		// 非媒体文件
		{
			// 如果是长按打开文件
			if (mIsOnLongClickOpen)
			{
				// 调用Intent方式打开文件
				selectIntentModeOpen();
			}
			else
			{
				// 点击文件
				if (wpsisOpen == true)
				{
					// 如果WPS打开功能开启，使用WPS打开
					selectWPSModeOpen();
				}
				else
				{
					// Intent打开文件
					selectIntentModeOpen();
				}
			}
		}
	}

	// 本类的调用入口方法
	public void openFile(boolean isOnLongClickOpen)
	{
		// The flag is stored on the instance and is never reset, so it stays set for later
		// openFile() calls on the same handler.
		this.mIsOnLongClickOpen = isOnLongClickOpen;
		openFile();
	}

	// 如果文件是媒体文件，单击使用内部程序打开
	protected void startOpenMediaFile()
	{
		// The base class builds the URI from the node's local save path; FileOpenOfDeviceHandler
		// overrides this and uses the remote path instead.
		Uri uri = Uri.fromFile(new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
		// 打开文件
		openFileHandler(uri);
	}

	// 其他非媒体文件打开方法
	protected void startOpenFile()
	{
		Uri uri = Uri.fromFile(new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
		// 打开文件
		openFileHandler(uri);
	}

	// 本地使用Intent打开文件接口
	public void selectIntentModeOpen()
	{
		// 获取要打开文件的MimeType
		if (mFileOpenSetOpenProperty.getMimeType().equals(""))
		{
			// Mime类型为空，无法打开该文件
			showError();
		}
		else
		{
			// 检查是否有打开此文件的应用程序
			if (isHaveOpenApp(mFileOpenSetOpenProperty.getMimeType()))
			{
				// Reached only when the MIME type is non-empty and isHaveOpenApp found a match.
				// Otherwise a long click shows the error toast and a plain click shows the
				// long-click hint.
				startOpenFile();
			}
			else
			{
				// 当前使用长按操作时
				if (mIsOnLongClickOpen)
				{
					// 提示无法打开
					showError();
				}
				else
				{
					// 提示长按文件进行操作
					showClickHint();
				}
			}
		}
	}

	// 使用WPS方式打开文件
	private void selectWPSModeOpen()
	{
		// mWps_Operation is created only here. onClickHandler reads it for non-media clicks when
		// the switch is on, so that branch depends on this method having run first.
		mWps_Operation = new OpenFileUseWPS_Operation(mParentView.getContext());
		// 检查是否存在WPS软件
		if (mWps_Operation.isExistWpsToOpenFile())
		{
			// 1.检查文件类型是否符合WPS打开文件
			if (OpenFileUseWPS_Operation.isWpsSupportFileType(mCurrOpenFileNode.getFileType()))
			{
				// 2.如果符合打开要求，打开文档
				startOpenFile();
			}
			else
			{
				// 不符合打开要求，暂不支持该文件打开方式
				mWps_Operation.showWpsNoSupportError();
			}
		}
		else
		{
			// 没有安装WPS软件
			mWps_Operation.showNoWpsError();
		}
	}

	// 通用打开文件方法
	protected void openFileHandler(Uri uri)
	{
		// 长按打开
		if (mIsOnLongClickOpen)
		{
			onLongClickHandler(uri);
		}
		else
		{
			onClickHandler(uri);
		}
		// 来源类型为1或2的文件不加入Top25
		if ((mCurrOpenFileNode.getfileOriginType() == 1) || (mCurrOpenFileNode.getfileOriginType() == 2))
		{
			// Top25 is updated after the open call returns. For a device non-media file this
			// method runs only from the download-success callback, so a failed download records
			// nothing.
			return;
		}
		else
		{
			// 更新Top25中的文件表记录
			addFileNodeToTop25();
		}
	}

	protected void onLongClickHandler(Uri uri)
	{
		// 长按时，使用Intent打开文件
		mFileOpenSetOpenProperty.setInternalAppOpen(false);
		// Clearing the internal-app flag makes openHandle hand even a media file to an outside
		// activity.
		openHandle(uri);
	}

	/**
	 * On a click, media files keep whatever internal-app flag the property object set. Non-media
	 * files go to openWpsFileIntent when the switch is on, and all others are forced to an outside
	 * activity.
	 */
	protected void onClickHandler(Uri uri)
	{
		// 单击操作
		if (mFileOpenSetOpenProperty.isMediaFile())
		{
			// 1.如果是媒体文件，按已设置的打开属性打开
			openHandle(uri);
		}
		else
		{
			// 2.非媒体文件
			if (wpsisOpen == true)
			{
				// 2.1如果WPS打开，使用WPS打开;单击操作，使用WPS方式打开
				openWpsFileIntent(mWps_Operation.getWpsPackageName(), uri);
			}
			else
			{
				// 2.2使用Intent 方式打开;单击操作，使用Intent方式打开
				mFileOpenSetOpenProperty.setInternalAppOpen(false);
				openHandle(uri);
			}
		}
	}

	protected void openHandle(Uri uri)
	{
		// 合并基本的属性参数
		mFileOpenSetOpenProperty.getIntent().setDataAndType(uri, mFileOpenSetOpenProperty.getMimeType());

		// 如果是内部程序打开文件
		if (mFileOpenSetOpenProperty.isInternalAppOpen())
		{
			// 5.1内部程序打开文件的属性合并
			mFileOpenSetOpenProperty.setIntent();
			// 5.2内部程序打开调用方法
			ownerAppMediaPlay(mFileOpenSetOpenProperty.getPlayType());
		}
		else
		{
			// 5.2外部程序打开
			openFileAsIntent(mFileOpenSetOpenProperty.getIntent());
		}
	}

	// 内部程序打开
	private void ownerAppMediaPlay(String getPlayType)
	{
		// Builds a playlist for the internal player and starts the matching screen. The list is
		// written to a per-type media table. The opened file's index and whether it is local
		// travel in the bundle, and MainFrameHandleInstance shows the music, picture or video
		// screen.
		Bundle bundle = new Bundle(); // 创建数据包
		// 1.获取文件打开的列表
		FileOpenHandle fileOpenHandle = new FileOpenHandle();
		// 2.获取创建响应表名
		String currTable;
		List<FileNode> fileMediaToPlayer;
		// A handler built with a data source takes the array manager from it; one built with a
		// FileNodeArrayManage uses that manager instead.
		FileNodeArrayManage arrayManage = (dataSource != null) ? dataSource.getFileNodeArrayManage() : mFileNodeArrayManage;
		if (getPlayType.equals("MusicOpen"))
		{
			currTable = "mediamusic"; // 获得表名
			fileMediaToPlayer = fileOpenHandle.getMp3ToPlayer(arrayManage, mCurrOpenFileNode);
		}
		else if (getPlayType.equals("ImageOpen"))
		{
			currTable = "mediaphoto"; // 获得表名
			fileMediaToPlayer = fileOpenHandle.getPicToPlayer(arrayManage, mCurrOpenFileNode);
		}
		else
		{
			// VideoOpen
			currTable = "mediavideo"; // 获得表名
			fileMediaToPlayer = fileOpenHandle.getVideoToPlayer(arrayManage, mCurrOpenFileNode);
		}

		MediaDataOpt mediaDataOpt = new MediaDataOpt(currTable);
		// Clearing before inserting leaves the table holding only the new playlist, never a mix
		// with the previous one.
		mediaDataOpt.deleteAllRecord();
		mediaDataOpt.insertMultiRecord(fileMediaToPlayer);

		// 3.获得当前打开的索引
		int currentIndex = fileOpenHandle.getCurrOpenFileIdx();
		bundle.putInt("currentindex", currentIndex);
		bundle.putBoolean("isNotDevice", mCurrOpenFileNode.isFileIsLocal());
		if (getPlayType.equals("MusicOpen"))
		{
			Intent freshIntent = new Intent();
			// Music sends the same pause broadcast as closeMusicPlayer but leaves the internal
			// MusicPlayerInstance alone. The player screen receives both the instance's current
			// node and the newly opened one.
			freshIntent.setAction("com.android.music.musicservicecommand.pause");
			freshIntent.putExtra("command", "pause");
			mParentView.getContext().sendBroadcast(freshIntent);
			MainFrameHandleInstance.getInstance().showMusicPlayerActivity(mParentView.getContext(), bundle, MusicPlayerInstance.getInstance().getCurFileNode(), mCurrOpenFileNode);
		}
		else if (getPlayType.equals("ImageOpen"))
		{
			MainFrameHandleInstance.getInstance().showPicturePlayerActivity(mParentView.getContext(), bundle);
		}
		else if ("VideoOpen".equals(getPlayType))
		{
			// With the video switch off, the playlist has already been written, but no player
			// starts and the long-click hint is shown instead.
			if (FunctionSwitch.video_function_switch)
			{
				closeMusicPlayer(mParentView.getContext(), true);

				MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mParentView.getContext(), bundle);
			}
			else
			{
				showClickHint();
			}
		}
	}

	// 使用Intent接口打开文件，但此处是带处理文件属性。
	private void openFileAsIntent(Intent intent)
	{
		// Nodes with type marks 4, 5, 6 or 7 pause audio before the outside activity opens. Any
		// exception from either step shows the error toast and is logged rather than thrown.
		try
		{
			// 如果是媒体文件并且是外部应用程序打开
			if ((mCurrOpenFileNode.getFileTypeMarked() == 6) || (mCurrOpenFileNode.getFileTypeMarked() == 7) || (mCurrOpenFileNode.getFileTypeMarked() == 4)
					|| (mCurrOpenFileNode.getFileTypeMarked() == 5))
			{
				// 关闭可能正在播放的音频
				closeMusicPlayer(mParentView.getContext(), true);
			}

			// 在主阵列框架Activity中打开文件
			MainFrameHandleInstance.getInstance().showDocumentAsIntentActivity(intent);
		}
		catch (Exception ex)
		{
			// 提示无法打开
			showError();
			LogASUS.writeMsg(ex);
		}
	}

	private void closeMusicPlayer(Context mContext, boolean senBoroadCast)
	{
		// The flag controls only the pause broadcast; the internal player is paused whenever it
		// has been initialised.
		if (senBoroadCast)
		{
			Intent freshIntent = new Intent();
			freshIntent.setAction("com.android.music.musicservicecommand.pause");
			freshIntent.putExtra("command", "pause");
			mContext.sendBroadcast(freshIntent);
		}
		// 同时通知本地音乐播放器暂停
		if (MusicPlayerInstance.getInstance().isInitPlayer())
		{
			MusicPlayerInstance.getInstance().pauseMusic();
		}
	}

	// 调用Intent使用WPS打开文档
	public void openWpsFileIntent(String wpsPackageName, Uri uri)
	{
		// The intent names a fixed activity class in the given package, so only that app can
		// receive it, and both broadcast extras are set to true. FLAG_ACTIVITY_NEW_TASK allows
		// starting from the view's context. A missing activity is only logged, and no toast is
		// shown.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean(SendSaveBroad, true);
		bundle.putBoolean(SEND_CLOSE_BROAD, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW); // 设置动作
		// 将包名对准WPS包名
		intent.setClassName(wpsPackageName, "cn.wps.moffice.documentmanager.PreStartActivity2");
		intent.setData(uri); // 设置数据
		intent.putExtras(bundle);
		try
		{
			mParentView.getContext().startActivity(intent);
		}
		catch (ActivityNotFoundException n)
		{
			// 捕获异常,以及写入日志
			LogASUS.writeMsg(n);
		}
	}

	// 将文件节点添加到top25表中，如果是媒体文件，DLNA专用，带有DLNA属性
	private void addFileNodeToTop25()
	{
		// Passes the DLNA type from the property object; a type of 0 makes FileOpenAddToTop25
		// return without writing a record.
		FileOpenAddToTop25 fileOpenAddToTop25 = new FileOpenAddToTop25(mParentView.getContext());
		fileOpenAddToTop25.addFileNodeToTop25(mCurrOpenFileNode, mFileOpenSetOpenProperty.getFileDlnaType());
	}

	// 检查是否有打开此文件的应用程序
	private boolean isHaveOpenApp(String mimeType)
	{
		Intent intent = new Intent();
		// Asks the package manager for activities that accept ACTION_SEND with this MIME type. It
		// returns true when at least one is found and false for an empty list.
		intent.setAction(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		PackageManager pm = WDApplication.getInstance().getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		int size = activities.size();
		if (size == 0)
		{
			return false;
		}
		return true;
	}

	// 错误提示
	private void showError()
	{
		Toast.makeText(WDApplication.getInstance(), StringsExplorer.getExplorerNoApplicationOpenFile(WDApplication.getInstance()), Toast.LENGTH_SHORT).show();
	}

	// 操作提示
	private void showClickHint()
	{
		Toast.makeText(WDApplication.getInstance(), StringsExplorer.getExplorerLongClick(WDApplication.getInstance()), Toast.LENGTH_SHORT).show();

	}
}
