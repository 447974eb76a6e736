/*
 * Shows one DLNA category (all files, top 25 or favorites) of local or device media in a list and
 * a grid adapter that share one node array. Loading runs on a background thread. The observer
 * built in initRecallDataInterfaces passes each result code to handlerDataCallback, which turns it
 * into a message for mHandler; handlerMessageCommandHandler then dispatches it to the update
 * methods on the handler's thread. Favorite and top-25 edits go to the database handle, and their
 * outcomes return through the same observer. The observer stores the affected node in
 * addOrDelFileNode before posting, so the handler can find its position.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowGridAdapter;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowListAdapter;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.android.gms.cast.MediaInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaLocalDataSourceHandle;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileNodeOpen;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.util.ArrayList;
import java.util.List;

public class DlnaSlideFileListShowContentView extends SlideFileListShowContentView
	implements IThumbImageHandleNotifyDelegate{			

    /**
     * Indexes into dlnaRootDirList; getDataSourceType must be one of these three, or
     * dlnaRootDirList.get in getDataSource throws.
     */
    public static final int DLNA_STRING_INDEX_ALLFILES = 0;
    public static final int DLNA_STRING_INDEX_TOP25	   = 1;
    public static final int DLNA_STRING_INDEX_FAVORITE = 2;
 
    /**
     * Handler "what" codes. They share one switch with the raw values 2 to 7, 8, 9, 17, 18 and 32,
     * so every code must stay distinct.
     */
    public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS = 0xff;
    public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED  = 0xf0;
    public static final int HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT  = 0x33;
    public static final int HANDLER_MESSAGE_FAVORITE_DEL_FILE = 0x3D;
    public static final int HANDLER_MESSAGE_FAVORITE_REFRESH_ONE = 0x47;
    
    /**
     * These result codes are also used unchanged as message "what" values by handlerDataCallback.
     */
    public static final int UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS = 2;
    public static final int UPDATE_UI_ADD_FAVORITE_RESULT_FAIL    = 3;
    public static final int UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS = 4;
    public static final int UPDATE_UI_DEL_FAVORITE_RESULT_FAIL    = 5;
    public static final int UPDATE_UI_DEL_TOP25_RESULT_SUCCESS = 6;
    public static final int UPDATE_UI_DEL_TOP25_RESULT_FAIL    = 7;
    
    public static final int NoSupportFormat = 9;
    
    private static final int UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE = 0x08 ;
    
    protected Handler mHandler;
    
    /**
     * Root labels, filled by initRootDirName in the order of the DLNA_STRING_INDEX_ constants.
     */
    protected ArrayList<String> dlnaRootDirList   = new ArrayList<String>();

    /**
     * Set to true as soon as the loader thread starts, not when its data arrives.
     */
    public boolean isLoadData = false;
    
    /**
     * Written by the favorite observer callbacks just before they post a message. Read by
     * handlerMessageUpdata to find the changed row.
     */
    public FileNode addOrDelFileNode = new FileNode();
    
    protected int getDataSourceType = 0;
    
    private FileNode mCurrOpenFileNode = null;
    
	/**
	 * fileListDataSourceOptHandle must already be set when this body runs, because a preload
	 * reaches getDataSource. getDataSourceType picks the root label to load.
	 */
	public DlnaSlideFileListShowContentView(Context context, int dlnaType, DlnaFileType dlnaFileType, boolean is_preloadDataSource, int getDataSourceType){
		
    	super(context, dlnaType, dlnaFileType);
    	
    	this.getDataSourceType = getDataSourceType;
    	
    	initRootDirName();
    	
    	if(is_preloadDataSource){
    		LogASUS.writeMsg(this, 4098, "Preload request" + " "+ this.mDlnaType +"\' "+ this.mDlnaFileType +"\' "+this.getDataSourceType+ " data source!");
        	
    		requestFirstPageData();
    	}
	}

    
    /**
     * add(index, value) needs index <= size, so these must run in order 0, 1, 2. Swapping them
     * would throw IndexOutOfBoundsException.
     */
    private void initRootDirName(){
    	dlnaRootDirList.add(DLNA_STRING_INDEX_ALLFILES, UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_All_Files, mContext)));
    	dlnaRootDirList.add(DLNA_STRING_INDEX_TOP25, UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_Top_25, mContext)));
    	dlnaRootDirList.add(DLNA_STRING_INDEX_FAVORITE, UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext)));
    }
    
    /**
     * Loads only in two cases: show and device status both 1 with a Device list, or show status 2
     * with a Local list. Any other combination, for example show status 1 with a Local list,
     * requests nothing.
     */
    protected void requestFirstPageData(){
    	if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1
    	 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 ){
    		
    		if(this.mDlnaFileType == DlnaFileType.Device)
    			getDataSource();
    	
    	}else if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 2
    			 && this.mDlnaFileType == DlnaFileType.Local){
    		
    		getDataSource();
    		
    	}
    }
    
	/**
	 * Tells the handle which media type to fetch, then starts loading on a new thread. The cast
	 * assumes the accept handle class matches mDlnaFileType. The result comes back through
	 * finishAcceptDataHandle.
	 */
	public void getDataSource(){
		
		LogASUS.writeMsg(this, 4098, "Start request" + " "+ this.mDlnaType +" data source!");
		
		if(this.mDlnaFileType == DlnaFileType.Local){
			
			((DlnaLocalDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).setDlnaFileType(mDlnaType);
			
		}else if(this.mDlnaFileType == DlnaFileType.Device){
			
			((DlnaDeviceDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).setDlnaFileType(mDlnaType);
		}
		
		// Mode 2 with a root label such as dlnaRootDirList.get(0) (all files) fetches the top
		// level of that category.
		Thread thread = new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 2, dlnaRootDirList.get(getDataSourceType)));
		
		thread.start();
		
		isLoadData = true;
	}
	
	
	/**
	 * Both adapters wrap the same node array and mHandler, so mHandler must be created before this
	 * runs. Any change to the array shows in both views after a refresh.
	 */
	@Override
	protected void initFileListAdapterValue() {
		
		mFileListAdapter = new DlnaSlidePictureFileListShowListAdapter(mContext, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler);
		
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter = new DlnaSlidePictureFileListShowGridAdapter(mContext, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler);
		
		mFileListGridShowView.setAdapter(mFileGridAdapter);
		
	}

	@Override
	protected void initDataSource() {
		if(this.mDlnaFileType == DlnaFileType.Local){
			
			fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, fileListDataSourceOptHandleObserver, mDlnaType, true);
			
		}else if(this.mDlnaFileType == DlnaFileType.Device){
			
			fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, fileListDataSourceOptHandleObserver, mDlnaType, false);
		}
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(2);
	}

	@Override
	protected void initRecallDataInterfaces() {
		// Only load results and favorite or top-25 deletions reach the UI. callback and
		// didFinishedAddTop25File do nothing.
		class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver{
			
			@Override
			public void finishAcceptDataHandle(int result) {
				// Passes the raw result, which handlerDataCallback reads as 0 for success and 1
				// for failure.
				handlerDataCallback(result);
			}

			@Override
			public void callback(int result) {
			}

			@Override
			public void didFinishedAddTop25File(FileNode fileNode,
					Boolean isSuccess) {
			}

			@Override
			public void didFinishedDelTop25File(FileNode fileNode,
					Boolean isSuccess) {
				if(isSuccess){
					handlerDataCallback(UPDATE_UI_DEL_TOP25_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_DEL_TOP25_RESULT_FAIL);
				}
			}

			@Override
			public void didFinishedAddFavoriteFile(FileNode fileNode,
					Boolean isSuccess) {
				if(isSuccess){
					// Stored before the message is sent, so the handler sees this node when it
					// looks up the row position.
					addOrDelFileNode = fileNode;
					handlerDataCallback(UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_ADD_FAVORITE_RESULT_FAIL);
				}
				
			}

			@Override
			public void didFinishedDelFavoriteFile(FileNode fileNode,
					Boolean isSuccess) {
				if(isSuccess){
					addOrDelFileNode = fileNode;
					handlerDataCallback(UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_DEL_FAVORITE_RESULT_FAIL);
				}
				
			}
			
		}
		
		fileListDataSourceOptHandleObserver = new DataSourceOptHandleObserver();
	}
	
	/**
	 * Turns an observer result into a handler message; the raw result is kept in arg2. 0 becomes
	 * 0xff, 1 becomes 0xf0, and 2 to 7 keep their own value, so a result of 4 gives what 4 and
	 * arg2 4. Any other result leaves what at -1, which matches no case and is dropped. Nothing is
	 * sent if mHandler is null.
	 */
	protected void handlerDataCallback(int result){
		if(null != mHandler){
			int what = -1;
			Message msg = mHandler.obtainMessage();
			msg.arg2 = result;
			switch(result){
				case 0:
					what = DlnaSlideFileListShowContentView.HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
					LogASUS.writeMsg(this, 4098, "request data source , and DataCallback successfull, result--->>"+ result);
					break;
					
				case 1:
					what = DlnaSlideFileListShowContentView.HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED;
					LogASUS.writeMsg(this, 4098, "request data source , and DataCallback failed, result--->>"+ result);
					break;
				case UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS:
					what = UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS;
					break;
				case UPDATE_UI_ADD_FAVORITE_RESULT_FAIL:
					what = UPDATE_UI_ADD_FAVORITE_RESULT_FAIL;
					break;
				case UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS:
					what = UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS;
					break;
				case UPDATE_UI_DEL_FAVORITE_RESULT_FAIL:
					what = UPDATE_UI_DEL_FAVORITE_RESULT_FAIL;
					break;
				case UPDATE_UI_DEL_TOP25_RESULT_SUCCESS:
					what = UPDATE_UI_DEL_TOP25_RESULT_SUCCESS;
					break;
				case UPDATE_UI_DEL_TOP25_RESULT_FAIL:
					what = UPDATE_UI_DEL_TOP25_RESULT_FAIL;
					break;
			}
			
			msg.what = what;
			mHandler.sendMessage(msg);
		}
	}
	
	
	@SuppressLint("HandlerLeak") 
	@Override
	protected void initCommandHandler() {
		// Created without an explicit Looper, so the calling thread must have one. Overriding
		// dispatchMessage skips the base behaviour, so Runnables posted to this handler never run;
		// only the "what" switch acts.
		mHandler = new Handler(){
			
			public void dispatchMessage(Message msg){
				handlerMessageCommandHandler(msg);
			}
		};
	}

	/**
	 * For the status codes, arg2 is the raw result code, not a row index. Only the thumbnail
	 * message carries an index in arg2. Code 32 toggles selection at arg1, 17 opens DLNA push and
	 * 18 opens ChromeCast, each with a FileNode in obj.
	 */
	protected void handlerMessageCommandHandler(Message msg){
		
		switch(msg.what){
			case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS:
				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS);
				break;
			case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:
				handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED);
				break;
			case UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE:
				handlerMessageUpdata(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE, msg.arg2);
				break;
			case UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS:
				LogASUS.writeMsg(this, 4098, "refresh my favorite success !");
				handlerMessageUpdata(UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS, msg.arg2);
				break;
			case UPDATE_UI_ADD_FAVORITE_RESULT_FAIL:
				LogASUS.writeMsg(this, 4098, "refresh my favorite failed !");
				handlerMessageUpdata(UPDATE_UI_ADD_FAVORITE_RESULT_FAIL, msg.arg2);
				break;
			case UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS:
				LogASUS.writeMsg(this, 4098, "refresh delete my favorite success !");
				handlerMessageUpdata(UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS, msg.arg2);
				break;
			case UPDATE_UI_DEL_FAVORITE_RESULT_FAIL:
				LogASUS.writeMsg(this, 4098, "refresh delete my favorite failed !");
				handlerMessageUpdata(UPDATE_UI_DEL_FAVORITE_RESULT_FAIL, msg.arg2);
				break;
			case UPDATE_UI_DEL_TOP25_RESULT_SUCCESS:
				LogASUS.writeMsg(this, 4098, "refresh delete top25 success !");
				handlerMessageUpdata(UPDATE_UI_DEL_TOP25_RESULT_SUCCESS, msg.arg2);
				break;
			case UPDATE_UI_DEL_TOP25_RESULT_FAIL:
				LogASUS.writeMsg(this, 4098, "refresh delete top25 failed !");
				handlerMessageUpdata(UPDATE_UI_DEL_TOP25_RESULT_FAIL, msg.arg2);
				break;
			case HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT:
				LogASUS.writeMsg(this, 4098, "add my favorite to !");
			
				// arg1 is the command (1 add favorite, 2 delete favorite, 3 delete top 25), and
				// obj must be a FileNode.
				handlerMessageForFavoriteOpt(msg.arg1, msg.arg2, (FileNode)msg.obj);
				
				break;
			case HANDLER_MESSAGE_FAVORITE_DEL_FILE:
				LogASUS.writeMsg(this, 4098, "delete my favorite to !");
			
			    handlerMessageForFavoriteDelFile();
			
				break;
			case HANDLER_MESSAGE_FAVORITE_REFRESH_ONE:
				LogASUS.writeMsg(this, 4098, "refresh single one my favorite ui !");
			
				handlerMessageForFavoriterefreshOne(msg.arg1);
			
				break;
			case 32:
				handlerMessageSelectFile(msg.arg1,msg.arg2,msg.obj);
				break;
			case NoSupportFormat:
				WDApplication.getInstance().showToast(R.string.PhotoPlayer_MSG_Dialog_Contect, Toast.LENGTH_SHORT);
				break;
			case 17:
				openDlnaPushActivity((FileNode)msg.obj);
				break;
			case 18:
				openChromeCastActivity((FileNode)msg.obj);
				break;
		}
	
	}

	
	/**
	 * On success with an accept handle, the loaded list is synced into the shared node array
	 * before the views refresh. Success and failure both redraw everything and restart thumbnail
	 * work, so a failed load still shows whatever the array holds.
	 */
	protected void handlerMessageUpdata(int isSuccessflag){
		
		if(isSuccessflag == HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS &&
		   null != fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()){
			
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();
			
			LogASUS.writeMsg(this, 4098, "request data source , and sync FileList to FileNodeArray successfull!");
		}else if(isSuccessflag == HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED){
			
			WDApplication.getInstance().showToast(R.string.DLNA_MSG_Get_File_Fail,Toast.LENGTH_SHORT);
		}
		
		updateAllDataInfo();
		
		startHandlerThumbImage();
	}
	
	
	   
	/**
	 * Flips the selection flag of the node at postion, which must be inside the array, then
	 * redraws only that row.
	 */
	private void handlerMessageSelectFile(int postion, int param2, Object obj) {
		
		FileNode filenode = (FileNode)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion);
		if(filenode.isFileIsSelected()){
			
			((FileNode)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion)).setFileIsSelected(false);
			
		}else{
			
			((FileNode)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion)).setFileIsSelected(true);
		}
		
		updateSpecItemAllInfo(postion);
	}
	
	/**
	 * Starts a database change only. The outcome comes back through the observer's didFinished
	 * callbacks. nItemIndex is not used, and unknown commands are ignored.
	 */
	protected void handlerMessageForFavoriteOpt(int nCmdID,int nItemIndex,FileNode fileNode){
		if(nCmdID == 1){
		    fileListDataSourceOptHandle.getDbHandle().addFavoriteFile(fileNode);	
		}else if(nCmdID == 2){
			fileListDataSourceOptHandle.getDbHandle().deleteFavoriteFile(fileNode);
		}else if(nCmdID == 3){
			fileListDataSourceOptHandle.getDbHandle().deleteTop25File(fileNode);
		}
	}
	
	protected void handlerMessageForFavoriteDelFile(){
		updateAllDataInfo();
	}
	
	
	protected void handlerMessageForFavoriterefreshOne(int index){
		updateSpecItemAllInfo(index);
	}
	
	/**
	 * Handles one thumbnail or favorite/top-25 result. For add-favorite success, the row is found
	 * by looking addOrDelFileNode up in the list adapter. Failure cases show a toast and hide the
	 * centre progress dialog.
	 */
	protected void handlerMessageUpdata(int isSuccessflag, int index){
		
		if(isSuccessflag == UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE){
			
			updateSpecItemImageInfo(index);
			
		}else if(isSuccessflag == UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS){
			
			
			final int position = mFileListAdapter.getPosition(addOrDelFileNode);
			
            updateSpecItemFavoriteInfo(position);
			
			
		}else if(isSuccessflag == UPDATE_UI_ADD_FAVORITE_RESULT_FAIL){
			
			WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Failed,Toast.LENGTH_SHORT);
			
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			
		}else if(isSuccessflag == UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS){
			// The current path is decoded first, then compared with the plain label strings used
			// at load time.
			final String curFolderPath = UtilTools.getInfoUTF8toStr(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath());
			
			// In All Files the row stays and only its favorite mark changes. In My Favorite the
			// row must go, so the whole list is redrawn. In any other folder nothing is redrawn.
			if(curFolderPath.equals(Strings.getString(R.string.DLNA_Label_All_Files,mContext))){
				
				final int position = mFileListAdapter.getPosition(addOrDelFileNode);
				
                updateSpecItemFavoriteInfo(position);
                
				
			}else if(curFolderPath.equals(Strings.getString(R.string.DLNA_Label_My_Favorite,mContext))){
				
				updateAllDataInfo();
				
			}
			
		}else if(isSuccessflag == UPDATE_UI_DEL_FAVORITE_RESULT_FAIL){
			
			WDApplication.getInstance().showToast(R.string.DLNA_Delete_Failed,Toast.LENGTH_SHORT);
			
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			
		}else if(isSuccessflag == UPDATE_UI_DEL_TOP25_RESULT_SUCCESS){
			// The removed entry disappears from the top-25 list, so a full redraw is needed
			// instead of a single-row update.
			updateAllDataInfo();
			
		}else if(isSuccessflag == UPDATE_UI_DEL_TOP25_RESULT_FAIL){
			WDApplication.getInstance().showToast(R.string.DLNA_Delete_Failed,Toast.LENGTH_SHORT);
			
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void checkFileNodeIsFavorite(){
		// Recomputes every favorite flag from the database. It first clears each node's flag, then
		// sets it when a saved row (saveType 2, current user, mDlnaType, 1 for Local and 0 for
		// Device) has the same file name and path. For example, with three nodes where only the
		// second matches a row, the flags end false, true, false.
		List<FileNode> nodes = ((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getFileNodeArrayManage().getFileNodeArray();
		
		if(nodes != null){
		   int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID(); 
		   int saveType = 2;
		   List<DlnaFileInfoBean> beans = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileArrayWithFileInfo(userID, saveType, mDlnaType, (mDlnaFileType == DlnaFileType.Local)?1:0);
		   
		   
		   for(int i=0;i<nodes.size();i++){
			   
			   FileNode node = nodes.get(i);
			   ((FileNode)((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getFileNodeArrayManage().getFileNodeArray().get(i)).setFileIsFavorite(false);
			   // Only a null beans list skips matching; an empty list simply leaves every flag
			   // false.
			   if(beans != null && beans.size() >= 0){
			      for(DlnaFileInfoBean bean : beans){
			    	 if(node.getFileName().equals(bean.getFileName())
						&&node.getFilePath().equals(bean.getFilePath())){
						((FileNode)((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getFileNodeArrayManage().getFileNodeArray().get(i)).setFileIsFavorite(true);
			            // One match is enough, so the inner loop stops. The cost is at most nodes
			            // times beans comparisons.
			            break;
              	      }
		          }
			    }
		   	 }
		  }
		}
	
	@Override
	protected void checkFileNodeIsFavoriteDataSource() {
		checkFileNodeIsFavorite();
	}
	
	@Override
	protected void handlerMessageForOpenFileNode(int param,
			FileNode fileNode) {
		// Nodes whose type mark is 1 are ignored here; every other node is opened.
		if(fileNode.getFileTypeMarked() != 1){
			
			openChildFileCommandHandle(param, fileNode);
			
				
		}
	}

	protected void openChildFileCommandHandle(int param,
			FileNode fileNode) {
		FileNodeOpen fileNodeOpen = new FileNodeOpen(this, fileNode,fileListDataSourceOptHandle);
		
		fileNodeOpen.openFile(param);
			
		// Recorded after openFile returns, whatever it did, and exposed through
		// getCurrOpenFileNode.
		mCurrOpenFileNode = fileNode;
	}
	
	@Override
	protected void queryFileListAsPage() {
		super.queryFileListAsPage();
		
        // Runs after the base class's paging step, then asks the same handle for the next page.
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForNextPage();
	}
	
	/**
	 * Thumbnails are generated only when the registration status is 1. The range runs from index 0
	 * to size-1 of the shared array, so an empty array gives an end index of -1. This view is the
	 * delegate that receives each finished index.
	 */
	protected void startHandlerThumbImage(){
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1
){
					
			ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage(),  0, 
					fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size()-1, 2, this);
			
		}else if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2
){
					
		}
	}
	
	
	@Override
	public void refreshThumbImageShowForFileNode(int index) {
		if(null != mHandler){
			Message msg = mHandler.obtainMessage(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE);
			msg.arg2 = index;
			mHandler.sendMessage(msg);
		}
	}
	

	/**
	 * Does nothing unless a non-empty current folder path exists. It stores the sort type and
	 * shows the progress dialog. It then clears beforePath and reloads the same path in mode 3 on
	 * a new thread.
	 */
	public void queryDataForSort(int sortType) {
		
		if(this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null
		   && this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() != null
		   && !"".equals(this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath())){
			
			this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setSortType(sortType);
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
			
			if(this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() != null){
				
				this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().beforePath = "";
				
				Thread thread = new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 3, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()));
				
				thread.start();
			}
		}
	}
	
	public FileNode getCurrOpenFileNode(){
		return this.mCurrOpenFileNode;
	}
	
	/**
	 * Pauses only music that is prepared and playing. The pause_button_press flag is set before
	 * pausing, and the notification is updated to match.
	 */
	private void pauseByPush(){
		if(MusicPlayerInstance.getInstance().isPrepared()){					
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				MusicPlayerActivity.pause_button_press = 1;
				MusicPlayerInstance.getInstance().pauseMusic();
				
				MiniPlayerUtils.changePlayNotification(mContext);
				
			}
		}
	}
	/**
	 * The FileNode goes into the bundle as a Serializable under "file". Local music is paused
	 * after the push screen is started.
	 */
	private void openDlnaPushActivity(final FileNode fileNode){
		final FileNode mCurrPlayMusic = fileNode;
		
		Intent intent=new Intent(mContext, DlnaPushControlActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("file", mCurrPlayMusic);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		pauseByPush();
	}
	/**
	 * A null node does nothing. A path whose media type is empty posts NoSupportFormat, which
	 * shows a toast. A null MediaInfo also does nothing. Otherwise the cast screen starts at
	 * position 0 with autoplay on, and local music is paused.
	 */
	protected void openChromeCastActivity(final FileNode fileNode){
		if(fileNode != null){
			final String devFilePath = fileNode.getFilePath();
			if(!ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")){
				MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
				if(mInfo != null){
		    		final Intent intent = new Intent(mContext, GoogleTvStickPushControlActivity.class);
		    		intent.putExtra("media", Utils.fromMediaInfo(mInfo));
		    		intent.putExtra("startPoint", 0);
		    		intent.putExtra("shouldStart", true);	
		    		
		    		mContext.startActivity(intent);
		    		
		    		pauseByPush();
				}
			}
			else{
				mHandler.sendEmptyMessage(NoSupportFormat);
			}
		}
	}

	public FileNode getAddOrDelFileNode() {
		return addOrDelFileNode;
	}

	public void setAddOrDelFileNode(FileNode addOrDelFileNode) {
		this.addOrDelFileNode = addOrDelFileNode;
	}

}
