/*
 * Lets the user pick a destination folder and copy the shared files into it, reading the list of
 * shared paths from WDApplication. onCreate builds the views, shows the first file's name, asks
 * ShareToWifiDiskHandle for a root path and shows the progress state. UI updates go through
 * MyWeakHandler: a refresh-path message fills the path field and hides the progress bar, and the
 * folder picker's result is sent the same way. Views and destPath are static fields shared by the
 * static handler methods. Saving starts a copy task and opens the transfer manager, and both
 * saving and leaving clear the shared paths and the save path.
 */
package com.SelvoTro.sharetowifidisk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sharetowifidisk.handle.ShareToWifiDiskHandle;

import java.lang.ref.WeakReference;

/**
 * 分享到Wifi硬盘
 */
public class ShareToWifiDiskActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes handled by MyWeakHandler; HANDLER_REFLUSH_PATH expects the path String in
	 * msg.obj.
	 */
	public static final int HANDLER_SHOW_PROGRESS_WAIT = 2;// 显示进度条
	public static final int HANDLER_REFLUSH_PATH = 1;// 刷新路径
	public static final int HANDLER_HIDE_PROGRESS_WAIT = 3;// 影藏进度条
	/**
	 * Static so the static handler methods can reach them; each onCreate reassigns them through
	 * initUI.
	 */
	private static ProgressBar mPb;
	private static ImageView mIvShow;
	private static TextView mTvName;
	private static TextView mEtName;
	private static Button mBtnSave;
	private static TextView mEtPath;
	/**
	 * Destination folder for the copy; set by onActivityResult and by handlerReflushPath, and read
	 * by saveFile.
	 */
	private static String destPath="";
	private MyWeakHandler mHandler;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_to_wifidisk);
		// Locks to portrait on the phone layout unless the port/land switch is on.
		if (!FunctionSwitch.phone_port_land_switch && AppSrceenInfo.getInstance().isPhoneVersion()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The handler must exist before initData, which passes it to ShareToWifiDiskHandle and
		// posts to it.
		mHandler=new MyWeakHandler(this);	
		initStatusBar();
		initUI();
		initData();
	}

	@TargetApi(android.os.Build.VERSION_CODES.KITKAT)
	private void initStatusBar() {
		// On KitKat and later, makes the status bar translucent and tints it, then pads the root
		// layout by the status bar height so content starts below the bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			UtilTools.setTranslucentStatus(this, true); // 设置沉浸式
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));
			RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.sharetowifidisk_rl);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
	}
	
	
	private void initUI() {
		RelativeLayout mRelaLayoutTopbar=(RelativeLayout) findViewById(R.id.share_to_wifidisk_topbar);
		LinearLayout mLinearLayoutTopbarBg=(LinearLayout) mRelaLayoutTopbar.findViewById(R.id.top_tool_layout);
		mLinearLayoutTopbarBg.setBackgroundColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));
		Button mBtnTopBarBack=(Button) mRelaLayoutTopbar.findViewById(R.id.top_tool_back_bt);
		Button mBtnTopBarOther=(Button) mRelaLayoutTopbar.findViewById(R.id.top_tool_delete_bt);
		mPb=(ProgressBar) findViewById(R.id.share_to_wifidisk_pb);
		mIvShow=(ImageView) findViewById(R.id.share_to_wifidisk_show_img);
		mTvName=(TextView) findViewById(R.id.share_to_wifidisk_name_tv);
		mEtName=(TextView) findViewById(R.id.share_to_wifidisk_name_et);
		mEtPath=(TextView) findViewById(R.id.share_to_wifidisk_path_et);
		mEtPath.setFocusable(true);
		mEtPath.requestFocus();
		mBtnSave=(Button) findViewById(R.id.share_to_wifidisk_save_btn);
		mBtnTopBarBack.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mEtPath.setOnClickListener(this);
		mBtnTopBarOther.setVisibility(View.INVISIBLE);
		
		// Shows only the first shared path's name: the text after the last '/', e.g.
		// "/sdcard/DCIM/a.jpg" gives "a.jpg"; with no '/', lastIndexOf returns -1, so the whole
		// string is used.
		if(WDApplication.getInstance().getSharePaths().size()>0){
			String path=(String) WDApplication.getInstance().getSharePaths().get(0);
			String name=UtilTools.getUTF8CodeInfoFromURL(path.substring(path.lastIndexOf("/")+1, path.length()));
			mEtName.setText(name);
			mTvName.setText(name);
		}
	}
	
	private void initData(){
		// Requests the root device path; the progress view stays shown until a refresh-path or
		// hide message arrives.
		ShareToWifiDiskHandle mLogic=new ShareToWifiDiskHandle(mHandler);
		mLogic.sendGetRootFirstDivcePath();
		mHandler.sendEmptyMessage(HANDLER_SHOW_PROGRESS_WAIT);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.top_tool_back_bt) {
			// Leaving clears the application-wide share state so the next share starts with an
			// empty path list.
			WDApplication.getInstance().setSavePath("");
			WDApplication.getInstance().getSharePaths().clear();
			this.finish();
		} else if (id == R.id.share_to_wifidisk_path_et) {
			//选择路径
			Intent intent = new Intent(this,ShareToWifiDiskSelectFolderActivity.class);		
			// The picker's chosen folder comes back through onActivityResult; the request code 10
			// is not checked there.
			startActivityForResult(intent, 10);
		} else if (id == R.id.share_to_wifidisk_save_btn) {
			// An empty path text disables the path field and saves nothing; a non-empty one
			// re-enables it and saves.
			if(!mEtPath.getText().toString().equals("")){
				mEtPath.setEnabled(true);
				saveFile();
			}else{
				mEtPath.setEnabled(false);
			}
		}

	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     //获取选择路径
		 if(resultCode==RESULT_OK) {
	         // Sent through the handler instead of updating views directly; handleMessage reads
	         // only msg.obj for this code, so arg1 and arg2 are not used.
	         destPath = data.getExtras().getString("path");
	         Message msg=new Message();
	         msg.what=HANDLER_REFLUSH_PATH;
	         msg.arg1=-1;
	         msg.arg2=-1;
	         msg.obj=destPath;
	         mHandler.sendMessage(msg);
	    }
	 }
	 
	/**
	*保存文件
	*/
	public void saveFile() {
		//拷贝文件
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromListPath(WDApplication.getInstance().getSharePaths(), destPath);
		// The copy tasks are added before the copy process is started; the share list is cleared
		// only after both calls, since they are given that same list.
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
		MainFrameHandleInstance.getInstance().showTransferManageActivity();
		//关闭
		WDApplication.getInstance().setSavePath("");
		WDApplication.getInstance().getSharePaths().clear();
		this.finish();
	}
	
	/**
	 * Shows the decoded form of the path but stores the raw path in destPath, and ends the wait
	 * state.
	 */
	private static void handlerReflushPath(String path) {
		String newPath=UtilTools.getUTF8CodeInfoFromURL(path);
		mEtPath.setText(newPath);
		destPath=path;
		hideProgressWait();
		
	}
	
	/**
	 * Hides all content while the root path is loading; hideProgressWait restores it.
	 */
	private static void showProgressWait(){
		mPb.setVisibility(View.VISIBLE);
		mIvShow.setVisibility(View.INVISIBLE);
		mTvName.setVisibility(View.INVISIBLE);
		mEtName.setVisibility(View.INVISIBLE);
		mEtPath.setVisibility(View.INVISIBLE);
		mBtnSave.setVisibility(View.INVISIBLE);
	}
	

	private static void hideProgressWait(){
		mPb.setVisibility(View.GONE);
		mIvShow.setVisibility(View.VISIBLE);
		mTvName.setVisibility(View.VISIBLE);
		mEtName.setVisibility(View.VISIBLE);
		mEtPath.setVisibility(View.VISIBLE);
		mBtnSave.setVisibility(View.VISIBLE);
	}

	
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the share state, then lets the default back handling close the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			WDApplication.getInstance().setSavePath("");
			WDApplication.getInstance().getSharePaths().clear();
		}
		return super.onKeyDown(keyCode, event);
	}
	 
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none reach the static views after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	 
	 
	/**
	 * Holds only a weak reference to the activity and ignores messages once it has been collected;
	 * the static methods it calls work on the static view fields, not on that reference.
	 */
	private static class MyWeakHandler extends Handler{
		    private WeakReference<Activity> weakr=null;
	        
	        public MyWeakHandler(Activity activity){
	                weakr = new WeakReference<Activity>(activity);
	        }
	        
	        @Override   
	        public void handleMessage(Message msg) {   
	            super.handleMessage(msg);  	   			
	            Activity mActivity = weakr.get();  
	            if (mActivity != null) {  
		            switch (msg.what) {
		    		case HANDLER_REFLUSH_PATH:
		    			handlerReflushPath((String)msg.obj);
		    			break;
		    		case HANDLER_SHOW_PROGRESS_WAIT:
		    			showProgressWait();
		    			break;
		    		case HANDLER_HIDE_PROGRESS_WAIT:
		    			hideProgressWait();
		    			break;
	    		    }
	            }
	     }
	}
}
