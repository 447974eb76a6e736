/*
 * Opens one FileNode by one of three routes. Media files go straight to a URI from their local
 * save path. Other files open through an app found by MIME type (long click) or through the app
 * wrapped by OpenFileUseWPS_Operation (plain click). The constructor prepares a
 * FileOpenSetOpenProperty for the node and registers the data source on the shared
 * RegistDeviceUserInfoInStance. Non-media routes first download the file through
 * DownloadFileProgressPop. Its success callback and the media route both end in openFileHandler,
 * which dispatches on the long-click flag and then records the node through FileOpenAddToTop25.
 */
package com.SelvoTro.settingasus.sharefiles;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileOpenHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileOpenAddToTop25;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileOpenSetOpenProperty;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.util.List;

public class SettingShareFilesOpenHandler {

	protected FileNode mCurrOpenFileNode = null;

	/**
	 * Holds the MIME type, intent, play type and internal-app flag that the open steps below read
	 * and change.
	 */
	protected FileOpenSetOpenProperty mFileOpenSetOpenProperty = null;

	/**
	 * Assigned only in selectWPSModeOpen, so only paths that pass through it may call methods on
	 * it in onClickHandler.
	 */
	private OpenFileUseWPS_Operation mWps_Operation;
	
	/**
	 * Set only by openFile(boolean); openFile() with no argument keeps whatever value an earlier
	 * call left.
	 */
	private boolean mIsOnLongClickOpen = false;
	
	private Context ctx;
	private FileListDataSourceOptHandle dataSource;
	
    /**
     * Boolean extras keys put into the intent that openWpsFileIntent sends.
     */
    private final String SendSaveBroad = "SendSaveBroad";
    private final String SEND_CLOSE_BROAD = "SendCloseBroad";
    
    public SettingShareFilesOpenHandler(Context ctx,FileNode currOpenFileNode,FileListDataSourceOptHandle dataSource){
    	this.ctx=ctx;
    	mCurrOpenFileNode = currOpenFileNode;
    	this.dataSource = dataSource;
    	mFileOpenSetOpenProperty = new FileOpenSetOpenProperty();
    	mFileOpenSetOpenProperty.setOpenProperty(currOpenFileNode);
    	mFileOpenSetOpenProperty.isMediaFile(currOpenFileNode);
    	
    	// The data source is stored on a shared singleton, so later code reading it sees the one
    	// from the latest handler built.
    	RegistDeviceUserInfoInStance.getInstance().setFileListDataSource(dataSource);
    }

	public void openFile() {
		// Media files skip both the app check and the download, whatever the long-click flag says.
		if (mFileOpenSetOpenProperty.isMediaFile()){
			startOpenMediaFile();
		}else if(mIsOnLongClickOpen){
			selectIntentModeOpen();
		}else{
			selectWPSModeOpen();
		}
	}

	public void openFile(boolean isOnLongClickOpen) {
		mIsOnLongClickOpen = isOnLongClickOpen;
		openFile();
	}
	
	protected void startOpenMediaFile(){
			// Uses the node's local save path as is; no download step runs on this route.
			Uri uri = Uri.fromFile(new File(mCurrOpenFileNode.acceptFileLocalSavePath()));
			openFileHandler(uri);
	}
	
	// A disk file is downloaded first, with its progress popup, and opened from the local copy.
	protected void startOpenFile(){
			// ctx must be an Activity here, since the cast needs its window's decor view to anchor
			// the popup; any other Context throws ClassCastException.
			downloadFileProgressPop = new DownloadFileProgressPop(((Activity) ctx).getWindow().getDecorView(), iDownloadFileProgress, mCurrOpenFileNode);
			downloadFileProgressPop.Open_Menu_PopWin();
	}

	private DownloadFileProgressPop downloadFileProgressPop;

	/**
	 * On success the popup closes and the downloaded copy is opened. On failure the popup just
	 * closes, with no message and no open.
	 */
	private IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {
		@Override
		public void downloadFileSuccess(String localPath) {
			downloadFileProgressPop.Close_Menu_PopWin();
			openFileHandler(Uri.fromFile(new File(localPath)));
		}

		@Override
		public void downloadFileFailed() {
			downloadFileProgressPop.Close_Menu_PopWin();
		}
	};
	
	public void selectIntentModeOpen(){
		// An empty MIME type always gives the error toast, before any app lookup.
		if (mFileOpenSetOpenProperty.getMimeType().equals("")){
			showError();
		}else if (isHaveOpenApp(mFileOpenSetOpenProperty.getMimeType())) {
			startOpenFile();
		}else if(mIsOnLongClickOpen){
			// When no app matches, a long click shows the error toast and any other case shows the
			// long-click hint.
			showError();
		}else{
			showClickHint();
		}
	}
	
	private void selectWPSModeOpen(){
		mWps_Operation = new OpenFileUseWPS_Operation(ctx);
		// The install check comes before the type check, so a missing app is reported even for
		// types it could not open.
		if (!mWps_Operation.isExistWpsToOpenFile()) {
			mWps_Operation.showNoWpsError();
		}else if (OpenFileUseWPS_Operation.isWpsSupportFileType(mCurrOpenFileNode.getFileType())) {
			startOpenFile();
		}else{
			mWps_Operation.showWpsNoSupportError();
		}
	}

	protected void openFileHandler(Uri uri) {
		
		
		// The long-click flag picks the open path again here, after any download has finished.
		if (mIsOnLongClickOpen) {
			onLongClickHandler(uri);
		}else{
			onClickHandler(uri);
		}
		// The node is recorded after the open step has run, whether or not an activity was
		// actually started.
		addFileNodeToTop25();
	}

	protected void onLongClickHandler(Uri uri) {
		// A long click always turns off the internal player, so even media files go to an external
		// app.
		mFileOpenSetOpenProperty.setInternalAppOpen(false);
		openHandle(uri);
	}

	protected void onClickHandler(Uri uri) {
		
		if (mFileOpenSetOpenProperty.isMediaFile()){
			openHandle(uri);
		}else{
			openWpsFileIntent(mWps_Operation.getWpsPackageName(), uri);
		}
	}
	
	protected void openHandle(Uri uri){
		// The URI and MIME type are set on the intent before choosing between the internal player
		// and the external intent.
		mFileOpenSetOpenProperty.getIntent().setDataAndType(uri,mFileOpenSetOpenProperty.getMimeType());
		if(mFileOpenSetOpenProperty.isInternalAppOpen()){
			mFileOpenSetOpenProperty.setIntent();
			ownerAppMediaPlay(mFileOpenSetOpenProperty.getPlayType());
		}else{
			openFileAsIntent(mFileOpenSetOpenProperty.getIntent());
		}
	}


	private void ownerAppMediaPlay(String PlayType) {
		Bundle bundle = new Bundle();
		int currentIndex = 0;
		FileOpenHandle fileOpenHandle = new FileOpenHandle();
		List<FileNode> fileNodeList = null;

		String currTable = "";
		// The play type picks both the table name and the list builder; any value other than
		// "MusicOpen" or "ImageOpen" falls to the video case.
		if (PlayType.equals("MusicOpen")) {
			currTable = "mediamusic";
			fileNodeList = fileOpenHandle.getMp3ToPlayer(
					dataSource.getFileNodeArrayManage(), mCurrOpenFileNode);
		} else if (PlayType.equals("ImageOpen")) {
			currTable = "mediaphoto";
			fileNodeList = fileOpenHandle.getPicToPlayer(
					dataSource.getFileNodeArrayManage(), mCurrOpenFileNode);
		}else {
			currTable = "mediavideo";
			fileNodeList = fileOpenHandle.getVideoToPlayer(
					dataSource.getFileNodeArrayManage(), mCurrOpenFileNode);
		}

		MediaDataOpt mediaDataOpt = new MediaDataOpt(currTable);
		// The table is emptied and then refilled with just the built playlist, so it holds only
		// the files for this play session.
		mediaDataOpt.deleteAllRecord();
		mediaDataOpt.insertMultiRecord(fileNodeList);

		// Read after the get*ToPlayer call, which sets the index of the opened file within the
		// list it returns.
		currentIndex = fileOpenHandle.getCurrOpenFileIdx();
		bundle.putInt("currentindex", currentIndex);
		// Passes whether the opened node is local, under the "isNotDevice" key.
		bundle.putBoolean("isNotDevice", mCurrOpenFileNode.isFileIsLocal());
		if (PlayType.equals("MusicOpen")){
			MainFrameHandleInstance.getInstance().showMusicPlayerActivity(ctx, bundle,MusicPlayerInstance.getInstance().getCurFileNode(),mCurrOpenFileNode);
		}else if(PlayType.equals("ImageOpen")){
			MainFrameHandleInstance.getInstance().showPicturePlayerActivity(ctx, bundle);
		}else if ("VideoOpen".equals(PlayType)){
			if(FunctionSwitch.video_function_switch){
				// Music is paused before the video starts, through both a broadcast and the in-app
				// player.
				closeMusicPlayer(ctx,true);
				MainFrameHandleInstance.getInstance().showVideoPlayerActivity(ctx, bundle);
			}else{
				showClickHint();
			}
			
		}
	}
	private void openFileAsIntent(Intent intent) {
		try {
			// Any exception from starting the activity is caught, shown as the error toast and
			// logged.
			MainFrameHandleInstance.getInstance().showDocumentAsIntentActivity(intent);
		} catch (Exception e) {
			showError();
			LogASUS.writeMsg(e);
		}
	}

	private void closeMusicPlayer(Context context, boolean isOnResume){
		if(isOnResume){
			Intent freshIntent = new Intent();
			// Broadcasts a pause command to music apps that listen for this action, before pausing
			// the app's own player.
			freshIntent.setAction("com.android.music.musicservicecommand.pause");
			freshIntent.putExtra("command", "pause");
			context.sendBroadcast(freshIntent);
		}
		
		// The in-app player is paused only if it has been set up.
		if(MusicPlayerInstance.getInstance().isInitPlayer()){
			MusicPlayerInstance.getInstance().pauseMusic();
		}
	}
	
	public void openWpsFileIntent(String name ,Uri uri){
		Intent intent = new Intent();
		Bundle bar = new Bundle();
	    bar.putBoolean(SendSaveBroad, true);
	    bar.putBoolean(SEND_CLOSE_BROAD, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The target activity is named explicitly inside the package passed in.
		intent.setClassName(name,"cn.wps.moffice.documentmanager.PreStartActivity2");
		intent.setData(uri);
		intent.putExtras(bar);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogASUS.writeMsg(e);
		}
	}
	
	private void addFileNodeToTop25(){
		FileOpenAddToTop25 fileOpenAddToTop25 = new FileOpenAddToTop25(ctx);
		fileOpenAddToTop25.addFileNodeToTop25(mCurrOpenFileNode,mFileOpenSetOpenProperty.getFileDlnaType());
	}
	
	private boolean isHaveOpenApp(String mimeType){
		Intent intent = new Intent();
		// The lookup uses ACTION_SEND with the MIME type, so it counts activities that accept that
		// type for sending.
		intent.setAction(android.content.Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		PackageManager packageManager = WDApplication.getInstance().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities  (intent,0);
        int numActivities = activities.size();
        // Any match at all returns true; which app would open the file is not checked.
        if (numActivities == 0) {
	    	return false;
	    }
        return true;
	}
	
	private void showError(){
		Toast.makeText(WDApplication.getInstance(),Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, WDApplication.getInstance()),Toast.LENGTH_SHORT).show();
	}
	private void showClickHint(){
		Toast.makeText(WDApplication.getInstance(), Strings.getString(R.string.Explorer_MSG_Long_Click,WDApplication.getInstance()),Toast.LENGTH_SHORT).show();
	}
}
