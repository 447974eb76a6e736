/*
 * Lets the user browse folders on the registered device and pick one as the save destination,
 * returning it to the caller. Folder requests go through ShareToWifiDiskSelectFolderHandle, and
 * results are handled through mHandler message codes, which update the shared list and button
 * state. The handler, adapter and create-folder dialog all share mHandler. mCurrentPath is the
 * state that ties it together: item clicks, Back, folder creation and OK all read or rewrite it.
 * At the root level it holds the parent of the first writable root, and OK and create-folder are
 * disabled there.
 */
package com.SelvoTro.sharetowifidisk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.sharetowifidisk.dialog.ShareToWifiDiskCreateFolderDailog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderAdpater;
import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean;
import valsadex.BasicHandleRelated.sharetowifidisk.handle.ShareToWifiDiskSelectFolderHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareToWifiDiskSelectFolderActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = "ShareToWifiDiskSelectFolderActivity";

	/**
	 * Message codes for mHandler: the FINISH codes carry request results, the SHOW/CLOSE codes
	 * toggle the spinner, the BUTTON codes switch between root and non-root button states, and the
	 * folder codes drive folder creation.
	 */
	public static final int HANDLER_FINISH_GET_ROOT_PATH = 1;
	public static final int HANDLER_FINISH_GET_CHILD_FOLDER = 2;
	public static final int HANDLER_SEND_GET_ROOT_PATH = 3;
	public static final int HANDLER_SEND_GET_CHILD_FOLDER = 4;
	public static final int HANDLER_SHOW_WAIT_PROGRESS = 5;
	public static final int HANDLER_CLOSE_WAIT_PROGRESS = 6;
	public static final int HANDLER_HIDE_BUTTON_ROOT_PATH = 7;
	public static final int HANDLER_SHOW_BUTTON_NOT_ROOT_PATH = 8;
	public static final int HANDLER_FINISH_ENTER_FOLDER_NAME = 9;
	public static final int HANDLER_CREATE_FOLDER_SUCCESS = 10;
	public static final int HANDLER_CREATE_FOLDER_FAIL = 11;

	private Button mBtnBack;
	private Button mBtnCreateFolder;
	private Button mBtnOk;
	private Button mBtnCancel;
	private ListView mLvFolder;
	private ProgressBar mPbWait;
	private ShareToWifiDiskSelectFolderAdpater mAdapter;

	/**
	 * Paths of the writable roots from the last non-empty root reply; index 0 is used to work out
	 * the common parent shown as the root level.
	 */
	private List<String> rootPaths = new ArrayList<String>();
	private List<ShareToWifiDiskSelectFolderBean> mDirBeans = new ArrayList<ShareToWifiDiskSelectFolderBean>();

	private ShareToWifiDiskSelectFolderHandle mLogic;// 数据处理类
	/**
	 * Set as soon as a listing is requested, not when it arrives, so Back and OK act on the
	 * requested folder even while it is loading.
	 */
	private String mCurrentPath;// 当前浏览的路径

	private ShareToWifiDiskCreateFolderDailog mDialog;// 创建文件夹对话框
	private String strEnterFolderName = "";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		// super.dispatchMessage runs the default handleMessage first, and then the switch reacts
		// to msg.what.
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {

			case HANDLER_SHOW_WAIT_PROGRESS:
				mPbWait.setVisibility(View.VISIBLE);
				break;
			case HANDLER_CLOSE_WAIT_PROGRESS:
				mPbWait.setVisibility(View.GONE);
				break;
			// The spinner is hidden before the list is rebuilt, so every finished listing also
			// ends the wait shown when the request was sent.
			case HANDLER_FINISH_GET_ROOT_PATH:
				mPbWait.setVisibility(View.GONE);
				handlerFinishGetRootPath();
				break;
			case HANDLER_FINISH_GET_CHILD_FOLDER:
				mPbWait.setVisibility(View.GONE);
				handlerFinishGetChildFolder();
				break;
			case HANDLER_HIDE_BUTTON_ROOT_PATH:
				handlerHideButtonRootPath();
				break;
			case HANDLER_SHOW_BUTTON_NOT_ROOT_PATH:
				handlerShowButtonNotRootPath();
				break;
			case HANDLER_FINISH_ENTER_FOLDER_NAME:
				// A message with this code must carry the folder name as a String in obj,
				// otherwise the cast throws.
				handlerFinishEnterFolderName((String) msg.obj);
				break;
			case HANDLER_CREATE_FOLDER_SUCCESS:
				handlerCreateFolderSuccess();
				break;
			case HANDLER_CREATE_FOLDER_FAIL:
				handlerCreateFolderFail();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_to_wifidisk_select_folder);
		// 处理横竖屏显示
		if (!FunctionSwitch.phone_port_land_switch) {
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// 适配状态栏的显示
		initStatusBar();
		// initData must run before initUI, because initUI hands mAdapter to the ListView and
		// onCreate uses mLogic right after.
		initData();
		initUI();
		setClickListener();

		// Spinner first, then the root request, then OK and create-folder are disabled, since the
		// first screen is the root list.
		mHandler.sendEmptyMessage(HANDLER_SHOW_WAIT_PROGRESS);
		mLogic.sendGetRootArray();
		mHandler.sendEmptyMessage(HANDLER_HIDE_BUTTON_ROOT_PATH);
	}

	private void initStatusBar() {
		// Translucent status bars exist from API 19. The top padding keeps content below the
		// tinted status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 设置透明
			UtilTools.setTranslucentStatus(ShareToWifiDiskSelectFolderActivity.this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(ShareToWifiDiskSelectFolderActivity.this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));

			RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.sharetowifidisk_selectfolder_rl);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(ShareToWifiDiskSelectFolderActivity.this), 0, 0);
		}
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		RelativeLayout mRelaLayoutTopBar = (RelativeLayout) findViewById(R.id.select_folder_topbar);
		LinearLayout mLinearLayoutTopbarBg = (LinearLayout) mRelaLayoutTopBar.findViewById(R.id.top_tool_layout);
		mLinearLayoutTopbarBg.setBackgroundColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));

		mBtnBack = (Button) mRelaLayoutTopBar.findViewById(R.id.top_tool_back_bt);
		// The create-folder button reuses the top bar's delete-button id, which is why onClick
		// opens the dialog for top_tool_delete_bt.
		mBtnCreateFolder = (Button) mRelaLayoutTopBar.findViewById(R.id.top_tool_delete_bt);
		mBtnCreateFolder.setBackgroundResource(R.drawable.draw_share_to_wifidisk_create_folder_btn);

		mBtnOk = (Button) findViewById(R.id.select_foler_ok_btn);
		mBtnCancel = (Button) findViewById(R.id.select_folder_cancel_btn);
		mBtnOk.setText(Strings.getString(R.string.App_Button_OK, this));
		mBtnCancel.setText(Strings.getString(R.string.App_Button_Cancel, this));

		mLvFolder = (ListView) findViewById(R.id.select_folder_lv);
		mLvFolder.setAdapter(mAdapter);
		mPbWait = (ProgressBar) findViewById(R.id.select_folder_center_pb);

	}

	/**
	 * 设置监听器
	 */
	private void setClickListener() {
		mLvFolder.setOnItemClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnCreateFolder.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String createName = Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, this);
		mDialog = new ShareToWifiDiskCreateFolderDailog(this, R.style.wdDialog, mHandler, createName, "");
		mLogic = new ShareToWifiDiskSelectFolderHandle(mHandler);
		mAdapter = new ShareToWifiDiskSelectFolderAdpater(this, mDirBeans, mHandler);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_tool_back_bt:
			backToProviousDir();
			break;
		case R.id.top_tool_delete_bt:
			mDialog.show();
			break;
		case R.id.select_folder_cancel_btn:
			finish();
			break;
		case R.id.select_foler_ok_btn:
			saveSelectFolder();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 当item点击时，获得该item下文件的路径
		String path = mAdapter.getItem(position).getStrPath();
		// Clicking any item, root or not, enters that folder and enables OK and create-folder.
		mCurrentPath = path;
		mHandler.sendEmptyMessage(HANDLER_SHOW_WAIT_PROGRESS);
		mLogic.sendGetChildFileList(path);
		mHandler.sendEmptyMessage(HANDLER_SHOW_BUTTON_NOT_ROOT_PATH);
	}

	/**
	 * 处理获取根目录回来包
	 * */
	private void handlerFinishGetRootPath() {
		List<AclPathInfo> paths = mLogic.getAdlist().getListWriteAclInfo();
		// An empty reply changes nothing, so the previous list and rootPaths stay in place.
		if (paths.size() != 0) {
			rootPaths.clear();
			for (int i = 0; i < mLogic.getAdlist().getListWriteAclInfo().size(); i++) {
				rootPaths.add(mLogic.getAdlist().getListWriteAclInfo().get(i).getPath());
			}
			// The root level is the parent of the first root. For example, "/disk/share" gives
			// "/disk". Back then treats that value as the top level.
			mCurrentPath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));

			// 更新文件列表
			mDirBeans.clear();
			for (int i = 0; i < paths.size(); i++) {
				ShareToWifiDiskSelectFolderBean bean = new ShareToWifiDiskSelectFolderBean();
				bean.setStrName(paths.get(i).getName());
				bean.setStrPath(paths.get(i).getPath());

				Log.i(TAG, "path: " + paths.get(i).getPath() + ", name: " + paths.get(i).getName());
				mDirBeans.add(bean);
			}

			// 刷新数据
			mAdapter.setObjects(mDirBeans);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 处理获取当前目录底下的文件夹列表返回包
	 * */
	private void handlerFinishGetChildFolder() {
		ReceiveWebdavProfindFileList rwpf = mLogic.getRwpf();
		List<ReceiveWebdavProfindFileInfo> folderList = rwpf.getListFolderInfo();
		String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getDeviceIP();
		int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		String httpHead = "http://" + ip + ":" + port;
		String path;
		// Unlike the root reply, an empty folder list clears the view, so an empty folder shows as
		// empty.
		if (folderList.size() != 0) {
			// 更新文件列表
			mDirBeans.clear();
			for (int i = 0; i < folderList.size(); i++) {
				ShareToWifiDiskSelectFolderBean bean = new ShareToWifiDiskSelectFolderBean();
				// Names are converted back to a plain string from the UTF-8 form they arrive in.
				bean.setStrName(UtilTools.getInfoUTF8toStr(folderList.get(i).getFileName()));

				// 判断是否是完整的Path
				if (folderList.get(i).getFilePath().startsWith(httpHead)) {
					path = folderList.get(i).getFilePath().replace(httpHead, "");
				} else {
					path = folderList.get(i).getFilePath();
				}
				bean.setStrPath(path);
				mDirBeans.add(bean);
			}
		} else {
			// 更新文件列表
			mDirBeans.clear();
		}

		// 刷新数据
		mAdapter.setObjects(mDirBeans);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 隐藏ok和创建文件夹按钮
	 * */
	private void handlerHideButtonRootPath() {
		// OK is made unclickable but stays visible, while create-folder is also hidden. The
		// isClickable checks keep its visibility in step with its clickability.
		if (mBtnOk.isClickable()) {
			mBtnOk.setClickable(false);
		}
		if (mBtnCreateFolder.isClickable()) {
			mBtnCreateFolder.setClickable(false);
			mBtnCreateFolder.setVisibility(View.INVISIBLE);
		}
	}

	private void handlerShowButtonNotRootPath() {
		if (!mBtnOk.isClickable()) {
			mBtnOk.setClickable(true);
		}
		if (!mBtnCreateFolder.isClickable()) {
			mBtnCreateFolder.setClickable(true);
			mBtnCreateFolder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 接收文件夹名称逻辑处理
	 * */
	private void handlerFinishEnterFolderName(String name) {
		// The name is kept in a field because createFolder reads it from there.
		strEnterFolderName = name;
		// 发送创建文件夹的请求
		createFolder();
	}

	/**
	 * 创建成功后，更新文件列表
	 * */
	private void handlerCreateFolderSuccess() {
		//刷新目录列表
		mHandler.sendEmptyMessage(HANDLER_SHOW_WAIT_PROGRESS);
		// Re-listing the current folder makes the new folder appear; the FINISH_GET_CHILD_FOLDER
		// reply hides the spinner again.
		mLogic.sendGetChildFileList(mCurrentPath);
	}

	private void handlerCreateFolderFail() {

	}

	/**
	 * 点击返回按钮时进行的处理
	 * */
	private void backToProviousDir() {

		// Without any known roots there is nowhere to go back to, so Back closes the screen.
		if (mLogic.getAdlist() == null || rootPaths == null || rootPaths.size() <= 0) {
			// 如果写权限列表为空，或者根目录列表为空，那么直接退出
			finish();
		} else {
			// 获得根目录的上一层路径
			String rootProviousPath = rootPaths.get(0).substring(0, rootPaths.get(0).lastIndexOf("/"));

			// 判断当前目录是否为根目录之一
			// 如果当前目录为根目录，那么就重新显示根目录列表
			boolean isRootPath = false;
			// The match must be exact, so a trailing slash or a different form of the same path is
			// not counted as a root.
			for (int i = 0; i < rootPaths.size(); i++) {
				if (mCurrentPath.equals(rootPaths.get(i))) {
					isRootPath = true;
					break;
				}
			}
			// 如果是根目录
			if (isRootPath) {
				// From a root folder, Back reloads the root list, and the reply resets
				// mCurrentPath to the root level.
				mLogic.sendGetRootArray();
				mHandler.sendEmptyMessage(HANDLER_HIDE_BUTTON_ROOT_PATH);
				return;
			}

			// 判断是否是已经点完了目录最后一层的情况
			if (mCurrentPath.equals(rootProviousPath)) {
				finish();
			} else {
				// 判断是否点完了目录
				String proviousDir = mCurrentPath.substring(0, mCurrentPath.lastIndexOf("/"));
				if (proviousDir.equals(rootProviousPath)) {
					finish();
				} else {
					// 列出上一层目录下的文件夹
					mLogic.sendGetChildFileList(proviousDir);
					mCurrentPath = proviousDir;
				}
			}
		}
	}

	/**
	 * 保存选择到的路径
	 * */
	private void saveSelectFolder() {
		// 将当前路径放进全局变量中
		WDApplication.getInstance().setSavePath(mCurrentPath);

		// 返回上一个Activity
		Intent intent = new Intent();
		// The folder is both stored in the application and returned under the "path" extra with
		// RESULT_OK.
		intent.putExtra("path", mCurrentPath);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 创建文件夹
	 * */
	private void createFolder() {
		// For example, mCurrentPath "/disk/share" and the input " new " give "/disk/share/" plus
		// the encoded "new". File.separator is "/" on Android.
		String strForFnameurl = mCurrentPath + File.separator + getFnameStr(strEnterFolderName);
		// 发送创建文件夹请求
		mLogic.sendCreateFolderRequest(strForFnameurl);
	}

	/**
	 * 字符信息编码处理
	 * 
	 * @param strRename
	 */
	public String getFnameStr(String strRename) {
		// Surrounding spaces are trimmed before the name is URL-encoded from UTF-8, so they never
		// reach the request.
		String strFname = strRename.trim();
		return UtilTools.getURLCodeInfoFromUTF8(strFname);
	}

}
