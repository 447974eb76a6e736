/*
 * Full-screen photo viewer. It pages through photo FileNodes read from the "mediaphoto" media
 * query, starting at the index passed in the launching intent. Toolbar actions reach mHandler as
 * message codes through PhotoShowViewLayout, and mHandler runs play-mode switching, the slideshow,
 * music, sharing, pushing and closing. A slideshow runnable on mPlayPhotoHandler moves one page
 * per step. At the last page, if the data source is incomplete, it asks for the next page, and the
 * observer added in onCreate later merges the new nodes into the same list. Deletes go to WebDAV,
 * and their results come back through the same observer and mDeleteHandle, which update the pages.
 */
package com.SelvoTro.PhotoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;
import com.SelvoTro.PhotoPlayer.showview.PhotoShowViewLayout;
import com.SelvoTro.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.SelvoTro.playerpush.PlayerPush;
import com.SelvoTro.progressbarview.ProgressWin;
import com.SelvoTro.sharepop.ShareViewDialog;
import com.google.android.gms.cast.MediaInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileDeviceHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity 
	extends Activity
	implements IPictureHandleNotifyDelegate,MediaPlayer.OnPreparedListener {
	
	/**
	 * Photos being shown, one per scroll page, so the scroll layout's getCurScreen() indexes it.
	 * Deletes and page merges change it, and finish() sets it to null.
	 */
	private List<FileNode>              mArrayPlayFile;
	
	private PhotoShowViewLayout         mPhotoShowViewLayout;//主Layout从这开始

    private ProgressWin		    		progressWin;
	
	/**
	 * Start index from the intent. After start-up only the slideshow runnable moves it, so it can
	 * lag behind pages the user swipes to by hand.
	 */
	private int				            mCurScreen;
	
	/**
	 * 0 makes the slideshow wrap to the first photo at the end of the list and 1 makes it stop
	 * there. Saved under "playmode" so the next launch restores it.
	 */
	private int                         photo_playmode=0;

    /**
     * Runs the slideshow runnable. It is created at the end of initMember, so playPhoto must not
     * run before onCreate finishes.
     */
    private Handler                     mPlayPhotoHandler;

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Command handler for the view layout. It must exist before initChildViewControlValue, because
     * the layout receives it there.
     */
    private Handler mHandler;

    /**
     * Message 1002 sets this flag and each slideshow advance clears it, so every step needs a new
     * 1002. Without one the runnable keeps waiting on the same page.
     */
    private boolean                     autoPlayImageflag = false;//标记可以自动切换到下一张图片
    /*Music相关*/
    private List<String>                musicList;

    /**
     * Codes 11 and 12 and codes 22 to 25 share mHandler with the literal codes 1–5, 17, 18, 36,
     * 102 and 1002 in the switch below, so a new code must not reuse any of them.
     */
    private static final int            HANDLER_CLOSE_PROGRESS_WIN = 11;
    public  static final int            DOWNLOAD_PHOTO_CANCEL      = 12;
    public	static final int			HANDLER_FINISH_REFRESH_UI  = 22;
    public	static final int			HANDLER_FINISH_REFRESH_UI_BY_ONE  = 23;
    public  static final int			HANDLER_FINISH_SHARE_TO_EMAIL  = 24;
    public  static final int			HANDLER_FINISH_SHARE_TO_PHOTOS  = 25;
    //标记是否处于自动播放
    private boolean isLoadMoreByAuto = false;
    //是否已执行加载更多
    private boolean isLoadMore = false;
    //初始化BroadcastReceiver
    private GetMoreDataReceiver mGetMoreDataReceiver = null;
    /**
     * Built in initMember for the photo at mCurScreen; message 4 points it at the current page
     * before each show.
     */
    private ShareViewDialog sharePopWindowView;

    /**
     * Added to the shared data source option in onCreate and removed in onDestroy. Its callbacks
     * drive both delete results and page merges.
     */
    private DataSourceOptHandleObserver observer;
    //播放相关
    private PowerManager pManager;
    /**
     * Created on demand and set back to null after each release, so every slideshow start gets a
     * new lock.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Milliseconds between slideshow steps; after a page merge the next step comes 1000 ms sooner.
     */
    private final int autoPlayTime = 5000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole viewer, whether or not a slideshow runs.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	super.onCreate(savedInstanceState);

        // If the process must restart, the activity closes before any setup, so every field stays
        // null. onDestroy still runs; it skips the receiver because none was registered, and it
        // hands the observer it removes as null.
        if( MainFrameHandleInstance.getInstance().isNeedRestartProcess() ) {
            finish();
        }
        else {
            // Android requires window features to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);// we dont need the Title of the app

            getWindow().setFlags( 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            pManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
            // The order matters. The list and index must be loaded and mHandler created before the
            // layout is built from them, and initBottomState and initMember both need that layout.
            // Reordering passes nulls into PhotoShowViewLayout.
            receiveIntentData();
            initHandleCommand();
            initChildViewControlValue();
            initBottomState();
            initMember();

            setContentView(mPhotoShowViewLayout);
            
            // The progress window is anchored to the layout, so it is created only after the
            // layout exists.
            progressWin = new ProgressWin(PhotoPreviewActivity.this,mPhotoShowViewLayout, 1);


            // Listens for the music-state broadcasts that keep the music button in step with the
            // shared player.
            registerGetMoreDataBoadcastReceiverHandle( this );

            // The option object may be null, and then this screen gets no delete results or page
            // merges.
            observer = new DataSourceOptHandleObserver();
            if( RegistDeviceUserInfoInStance.getInstance().getOpt() != null ) {
                RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver( observer );
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the current context again each time it returns to the front.
        MainFrameHandleInstance.getInstance().setCurrentContext( this );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPhotoShowViewLayout.isSendMessage = false;
    }

    public void initChildViewControlValue() {
    	mPhotoShowViewLayout = new PhotoShowViewLayout(this, mHandler,mArrayPlayFile ,mCurScreen);
    	
    }
    /**
     * dispatchMessage is overridden, so only msg.what is acted on and a Runnable posted to this
     * handler is not run. Codes not in the switch are ignored.
     */
    @SuppressLint("HandlerLeak")
    public void initHandleCommand() {
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch( msg.what ) {
                    case 1:
                    	
                        playMode();
                        break;
                    case 2:

                        playPhoto();
                        break;
                    case 3:

                        musicPlayStatusChange();
                        break;
                    // Stops any slideshow and opens the share dialog for the photo on the current
                    // page. An empty list shows nothing.
                    case 4:
                        //分享按钮 显示分享弹窗
                        stopAutoPic();
                    	int shareWhichidx=mPhotoShowViewLayout.getScrollViewLayout().getCurScreen(); 
                    	if (mPhotoShowViewLayout == null || mArrayPlayFile.size() == 0) {
                    		
						} else {
							sharePopWindowView.setFileNode(mArrayPlayFile.get(shareWhichidx));
							sharePopWindowView.show();
						}
                        
						break;
                    // Frees page bitmaps before closing so they are not held until the activity is
                    // collected.
                    case 5:

                        if( mPhotoShowViewLayout != null ) {
                            mPhotoShowViewLayout.recycleAllBitmap();
                        }
                        System.gc();

                        finish();
                        break;
                    // Closes the progress window opened by a next-page request.
                    case HANDLER_CLOSE_PROGRESS_WIN:
                    	showProgressWin(false);
                        break;
                    case DOWNLOAD_PHOTO_CANCEL:
                        LogASUS.writeMsg(this, 4, "cancel dwonload file" );
                        break;
                    // arg1 is the page to show after the list changed. The page count and current
                    // page are reset first, then all page views are removed and the layout snaps
                    // to arg1 to rebuild them. Bitmaps are recycled around that page last.
                    case HANDLER_FINISH_REFRESH_UI:
                        	/*Snap on time*/
                        	mPhotoShowViewLayout.getScrollViewLayout().setScrollLayoutPageCountAndCurrScreen(msg.arg1);
                            mPhotoShowViewLayout.getScrollViewLayout().removeAllViews();
                            mPhotoShowViewLayout.handlerSnapToScreen( msg.arg1 );
                            mPhotoShowViewLayout.getScrollViewLayout().recycleCurBmp(msg.arg1);
                    	break;
                    // Used when the only photo is deleted. arg1 is its index, 0 for a one-item
                    // list, and removing it leaves the list empty. The refresh is posted, so it
                    // runs after this case with page 0 and no photos, and the title is cleared.
                    case HANDLER_FINISH_REFRESH_UI_BY_ONE:
                    	mArrayPlayFile.remove(msg.arg1);
                    	readyRefreshSrcollPage(0);
                    	 mPhotoShowViewLayout.getTopToolBarLayout().setTextView(""); 
                    	 mPhotoShowViewLayout.getTopToolBarLayout().setPushEnable();
                    	break;
                    case HANDLER_FINISH_SHARE_TO_EMAIL:
                        // Shares the shown file as a generic binary stream, with empty
                        // recipient, subject and body.
                        if(mArrayPlayFile==null){//文件为空，直接返回
                            // Nothing to share without a list; the share flag is left set in this
                            // path.
                            return;
                        }else if(mArrayPlayFile!=null){//文件不为空，继续取出当前需要分享的文件
                            if(mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen())==null){//为空也直接返回
                                return;
                            }
                        }
                    	// A disk photo is shared from its downloaded copy, as the share dialog does once it has loaded.
                    	if(!mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()).isFileIsLocal()){
                    		new ShareFileDeviceHandle(PhotoPreviewActivity.this, mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen())).shareToEmail();
                    		PhotoScrollViewLayout.isShareToEmail = false;
                    		break;
                    	}
                    	// A local photo is sent through a file Uri to any app that accepts
                    	// ACTION_SEND. Both branches clear isShareToEmail once the share is
                    	// started.
                    	File file = new File(mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()).getFilePath());
                    	Intent intent = new Intent(Intent.ACTION_SEND);
                    	intent.setType("application/octet-stream");    
                    	intent.putExtra(Intent.EXTRA_EMAIL, "");    
                    	intent.putExtra(Intent.EXTRA_TEXT, ""); 
                    	intent.putExtra(Intent.EXTRA_SUBJECT, "");  
                    	intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));  
                    	startActivity(intent);
                    	PhotoScrollViewLayout.isShareToEmail = false;
                    	break;
                    // Copies the current page's photo into the system photo folder, or reports
                    // that it is already there, and then clears the flag.
                    case HANDLER_FINISH_SHARE_TO_PHOTOS:
                        HandlerShareToPhotos(mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()));
                        PhotoScrollViewLayout.isShareToPhotos = false;
                    	break;
                    // Stops the slideshow, then opens the DLNA or Chromecast choice popup anchored
                    // at the push button, passing mHandler to it.
                    case 36:

                        stopAutoPic();//单击push暂停自动播放
                        View dlnaDropView = mPhotoShowViewLayout.getTopToolBarLayout().getPushView();
                        startDlnaPushActivity(dlnaDropView);
                        break;
                    // Codes 17 and 18 open the DLNA and the Chromecast push screen for the current
                    // page.
                    case 17:
                        openDlnaPushActivity();
                        break;
                    case 18:
                        openChromeCastActivity();
                        break;
                    // Lets the slideshow move on at its next step.
                    case 1002:
                        autoPlayImageflag = true;
                        break;
                    // The slideshow sends 102 when it reaches the last loaded photo and more pages
                    // exist.
                    case 102://获取更多数据
                    	handlerMessageGetMoreData();
                    	break;
                }
            }
        };
    }
    /**共享到相册*/
    private void HandlerShareToPhotos(FileNode fileNode){
        // The photo is checked by its decoded file name. If one with that name is already in the
        // photo folder, only an "exists" toast is shown and nothing is copied.
        String filename=UtilTools.getInfoUTF8toStr(fileNode.getFileName());
        if(fileNode.isExistPhotos(filename)){
            shareHandler.sendEmptyMessage(FINISH_SHARE_IS_EXIST);
        }else {
            shareToPhotos(fileNode);
        }
    }

    /**
     * The result is reported as a toast through shareHandler. Only local photos are handled here;
     * remote ones go to ShareFileDeviceHandle.
     */
    public void shareToPhotos(FileNode fileNode){
        // A disk photo is copied from its downloaded copy, as the share dialog does.
        if(!fileNode.isFileIsLocal()){
            new ShareFileDeviceHandle(this, fileNode).shareToPhotos();
            return;
        }
        // The decoded name is used both for the copy and for the scanned path, so the scan targets
        // the file just written under the system photo folder.
        String filename=UtilTools.getInfoUTF8toStr(fileNode.getFileName());
        String photos_path=
                AppPathInfo.getSystemPhotosPaht()+"/"+filename;
        boolean  isSuccess;
        isSuccess=UtilTools.copyLocalFileToPhotos(fileNode.getFilePath(), filename);
        if(isSuccess==false){
            shareHandler.sendEmptyMessage(FINISH_SHARE_FAIL);
        }else {
            // The scanner broadcast lets gallery apps see the new file. It is sent only when the
            // copy succeeded.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(photos_path);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            shareHandler.sendEmptyMessage(FINISH_SHARE_SUCCESS);
        }
    }
    private void receiveIntentData() {
    	//装载所有图片文件
    	mArrayPlayFile = new ArrayList<FileNode>();
    	// The ArrayList above is replaced by the database query, so the photo list is always the
    	// whole "mediaphoto" set. The extras must not be null, and a missing "currentindex" gives
    	// 0.
    	Bundle bundle = getIntent().getExtras();
        mArrayPlayFile=new MediaDataOpt( "mediaphoto" ).queryMediaFileNode();
    	
        mCurScreen = bundle.getInt("currentindex");
        LogASUS.writeMsg(PhotoPreviewActivity.this, 8, "传入PhotoPreview界面的index为： " + mCurScreen);
    }

	@Override
	public void refreshPictureShowForFileNode(int idx) {
	}
	 //以下为用于分享的Handler
    private final int                   FINISH_SHARE_FAIL = 0x20;
    private final int                   FINISH_SHARE_SUCCESS = 0x21;
    private final int                   FINISH_SHARE_IS_EXIST = 0x22;
    /**
     * Turns share results into toasts: 0x20 for failure, 0x21 for success and 0x22 when the photo
     * already exists.
     */
    @SuppressLint("HandlerLeak")
    private Handler                     shareHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {//处理分享异步传过来的msg
            switch(msg.what){
                
                case FINISH_SHARE_FAIL:
                    WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Failed,
                            Toast.LENGTH_SHORT );
                    break;
                case FINISH_SHARE_SUCCESS:
                    WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Success,
                            Toast.LENGTH_SHORT);
                    break;
                case FINISH_SHARE_IS_EXIST:
                	 WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_is_Exist,
                             Toast.LENGTH_SHORT);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Runs the delete steps. A public START code (419) asks for a delete, and the SUCESS (420) and
     * FAILED (406) codes come from the observer once WebDAV answers.
     */
    @SuppressLint("HandlerLeak")
    private Handler                     mDeleteHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch( msg.what ) {
                case HANDLER_DELETE_PHOTO_START:

                    deleteCurrPicture(); 	//开启删除动作
                    break;
                // The pages and list are updated first, then the deleted node is broadcast and the
                // toast is shown. deleteFile still holds the node after it leaves the list.
                case HANDLER_DELETE_PHOTO_SUCESS:
                	//更新UI
                	startUpdateViewAfterDeleteSucess();
                	if(deleteFile!=null){
                		//更新顶部tabbar按钮
            			sendTabbarShowChangeBoradcastNotify(deleteFile);
            		}
                    deletePhotoSuccess();
                    break;
                case HANDLER_DELETE_PHOTO_FAILED:
                	deletePhotoFailed();
                    break;
            }
        }
    };
    
    /**
     * HANDLER_DELETE_PHOTO_START msg.
     */
    public final static int             HANDLER_DELETE_PHOTO_START = 419;
    /**
     * HANDLER_DELETE_PHOTO_SUCESS msg.
     */
    private final static int            HANDLER_DELETE_PHOTO_SUCESS = 420;
    /**
     * HANDLER_DELETE_PHOTO_FAILED msg.
     */
    private final static int            HANDLER_DELETE_PHOTO_FAILED = 406;
    
    /**
     * Node last sent for deletion. It is kept so that the success step can broadcast it.
     */
    private FileNode                    deleteFile = null;
    
    /**
     * 删除当前的图片.
     */
    private void deleteCurrPicture() {

        //从webdav删除文件
    	if( mPhotoShowViewLayout != null ) {
    		// Sends a delete for the photo on the current page. Nothing changes locally here; the
    		// result arrives later through the observer callback as 7 (failed) or 8 (done).
    		deleteFile =mPhotoShowViewLayout.getScrollViewLayout().getCurShowFileNode();
    		if(deleteFile!=null){
    			RegistDeviceUserInfoInStance.getInstance().getOpt().getWebDavCommandHandle().deleteData(deleteFile);    		
    		}
    	}
    }
    /** 发送删除图片的广播 */
    public void sendTabbarShowChangeBoradcastNotify(FileNode mDelfileNode) {
		// Broadcasts the deleted node under PHOTOPLAYER_DELETE_PICTURE so that other screens can
		// drop it.
		Intent mIntent = new Intent();  
		mIntent.putExtra(PHOTOPLAYER_DELETE_PICTURE_VALUE, mDelfileNode); 
		mIntent.setAction(PHOTOPLAYER_DELETE_PICTURE);
		sendBroadcast(mIntent);//发出广播
	}
	/**
	 * Action name and extra key of the delete broadcast; receivers must use the same strings.
	 */
	public static final String PHOTOPLAYER_DELETE_PICTURE  = "delete.picture.broadcast";

	public static final String PHOTOPLAYER_DELETE_PICTURE_VALUE  = "delete.picture.broadcast.value";

	/**
     * 删除图片失败.
     */
    private void deletePhotoFailed() {
    	 WDApplication.getInstance().showToastMsg(Strings.getString( R.string.Explorer_MSG_Delete_Fail, this ), Toast.LENGTH_SHORT);
    }
    
    private void deletePhotoSuccess() {
   		WDApplication.getInstance().showToastMsg(Strings.getString( R.string.PhotoPlayer_MSG_Delete_Success, this ), Toast.LENGTH_SHORT);
    }
    
    //删除文件成功后重新设置SCROLLTO的位置
    /**
     * deleteSource sucess set Photoshowviewlayout UI.
     */
	private void startUpdateViewAfterDeleteSucess() {

		// Removes the current page's photo from the list and picks the page to show next. With 5
		// photos and page 4 (the last) deleted, page 3 is shown. With page 2 deleted, page 2 stays
		// and now holds the former fourth photo. With one photo left, the one-photo path clears
		// it.
		if( mPhotoShowViewLayout != null ) {
            int currScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
            int readyShowScreen =currScreen;
            //判断要更新的集合大小是否多于1个
            if(mArrayPlayFile.size()>1){

                if(mArrayPlayFile.size()-1==currScreen){
                    //判断当前删除的是最后一张图片，更新显示的页数
                    readyShowScreen = currScreen-1;
                }
                //先进行arraylist移除操作
                mArrayPlayFile.remove(currScreen);//页数也随之更新，logic start
                //此时视图进行更新
                readyRefreshSrcollPage(readyShowScreen);
            }else{
                //若删除只剩余的一个图片，则不需刷新整个页面，删除该张图片，变成空白界面即可
            	updatePageByOnePic(currScreen);   	
            }
        }
	}
	/**
	 * 刷新最后一张需要删除图片
	 * @param readyShowScreen
	 */
	private void updatePageByOnePic(int readyShowScreen){
		// Posted rather than run at once, so the removal happens after the current message
		// finishes.
		Message msg = mHandler.obtainMessage();
		msg.what = HANDLER_FINISH_REFRESH_UI_BY_ONE;
		msg.arg1=readyShowScreen;
		msg.sendToTarget();
	}
	/**
	 * 准备重绘scrollPage页数据
	 * @param readyShowScreen
	 */
	private void readyRefreshSrcollPage(int readyShowScreen) {
		// Posted through mHandler, so the pages are rebuilt only after the caller's list change is
		// done.
		Message msg = mHandler.obtainMessage();
		msg.arg1=readyShowScreen;
		msg.what = HANDLER_FINISH_REFRESH_UI;
		msg.sendToTarget();
	}
	/**
     * 处理播放状态相应的UI.
     */
    public void musicPlayStatusChange() {
    	// With a started player, the code pauses if music is playing and plays otherwise, leaving
    	// the button selected exactly when music now plays, then updates the mini-player
    	// notification.
    	if( MusicPlayerInstance.getInstance().isInitPlayer() ) {
    		if( mPhotoShowViewLayout != null ) {
    			if( mPhotoShowViewLayout.getBottomToolbarLayout().isMusicSelected() ) {

	            	mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);    			
    			} else {

	            	mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);    			
    			}
    	    	
		    	if( MusicPlayerInstance.getInstance().getMusicStatus() ) {
		    		MusicPlayerInstance.getInstance().pauseMusic();

	            	mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);    			
		      	} else {
		      		MusicPlayerInstance.getInstance().playMusic();

	            	mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);    			
		      	}
                MiniPlayerUtils.changePlayNotification(this);
    		}
    	} else {
            // Without a player, the button shows whether the background scan has found any mp3
            // yet, so the answer can change while the scan runs.
            if( musicList.size() <= 0 ) {
                mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
            }
            else {
                mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
            }
    	}
    }
    
    /**
     * 从指定目录中遍历出音乐文件.
     */
	@SuppressLint("SdCardPath")
	private void setMusicList() {   

		// Only the top level of /mnt/sdcard is listed here; a separate thread walks the folders
		// below it.
		File[] files = new File("/mnt/sdcard/").listFiles();
        SearchRunnable searchRunnable = new SearchRunnable(this,files);
        new Thread(searchRunnable).start();
	}
	
	/**
	 * Walks folders depth-first, skips hidden entries and adds each ".mp3" file, matched
	 * case-insensitively, to musicList. A null listing, such as from an unreadable folder, is
	 * skipped. It runs on the search thread while the screen may read musicList.
	 */
	private void getMusicData( File[] files ) {
		if( files != null && files.length > 0 ) {
			for( File f : files ) {
				if( f.isHidden() ) {
					continue;
				} else {
			        if( f.isDirectory() ) {
			        	File file = new File( f.getAbsolutePath() );
			        	File[] newFileList = file.listFiles();
			        	getMusicData( newFileList );
			        } else {
			        	String fileTypeStr = UtilTools.getFileType( f.getPath() );
			        	if( UtilTools.getFileType(f.getPath()) != null && fileTypeStr.equalsIgnoreCase( ".mp3" ) ) {
			        		musicList.add( f.getPath() );
			        	}
			        }
				}
			}
		}
	}

	/**
	 * Starts playback as soon as a MediaPlayer that uses this activity as its listener is
	 * prepared.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

    /**
     * Holds the activity weakly so that the scan thread does not keep a closed screen in memory.
     */
    class SearchRunnable implements Runnable{

        private WeakReference<PhotoPreviewActivity> pReference;
        private File[] files;

        public SearchRunnable(PhotoPreviewActivity pActivity,File[] files){
            pReference = new WeakReference<PhotoPreviewActivity>(pActivity);
            this.files=files;
        }

        @Override
        public void run() {
            if (pReference != null) {

                pReference.get().getMusicData(files);
            }

        }
    }
    /**
     * 切换播放模式并保存。
     */
    private void playMode(){
        // Toggles the mode between 0 and 1, swaps the repeat icon to match and saves the new mode
        // at once.
        if (mPhotoShowViewLayout!=null){
            if(photo_playmode==0){
                photo_playmode=1;
                mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_order_bt);
            }else {
                photo_playmode=0;
                mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
            }
            savePlayMode(photo_playmode);
        }
    }
    /** 
     * 保存播放模式.
     * */
    private void savePlayMode(int mode) {
        // Private "user_data" preferences; commit writes to storage before returning.
        SharedPreferences sp = this.getSharedPreferences("user_data",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("playmode", mode);
		editor.commit();
	}
    /** 
     * 获取播放模式.
     * */
	private int getPlayMode() {
		// Returns 0 (wrap to the start) when no mode has been saved yet.
		SharedPreferences sp = this.getSharedPreferences("user_data",MODE_PRIVATE);
		int playmore = sp.getInt("playmode", 0);
		return playmore;
	}
	/** 
     * 根据保存状态初始化底部播放模式.
     * */
	private void setBottomPlayMode(int mode){
		// Mode 1 shows the in-order icon and any other value shows the repeat-all icon, the same
		// pairing playMode uses.
		if (mPhotoShowViewLayout!=null){
			if(mode==1){
	            mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_order_bt);
			}else{
				mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
			}
		}
	}

	/**
	 * Restores the saved mode into both the field and the icon, so the slideshow's end-of-list
	 * rule matches the previous session.
	 */
	private void initBottomState() {
		photo_playmode = getPlayMode();
		setBottomPlayMode(photo_playmode);
	}

	 /** 
     * 自动播放任务
     * */
    Runnable runnable  = new Runnable() {
        // One slideshow step, which reposts itself every autoPlayTime. It waits while the current
        // photo's full image is still loading, moves on only after a 1002 message, and at the end
        // of the list either loads more, wraps or stops.
        @Override
        public void run() { 
        	if(mArrayPlayFile!=null){
        		/***循环查询图片是否已经下载完成**/
				if(!mPhotoShowViewLayout.getScrollViewLayout().getCurImageisLoadOriginal(mCurScreen)){//是否大图已经下载完成
					mPlayPhotoHandler.postDelayed(this, autoPlayTime);
					return;
				}
        		if(mCurScreen < mArrayPlayFile.size()-1 ){
        			// The next page is computed from the layout's begin index and capped at the
        			// last photo. With 10 photos and begin index 9 it stays 9.
        			if(autoPlayImageflag){   	    			
	                    /*Snap on time*/    
        				mCurScreen = Math.min(mPhotoShowViewLayout.getBeginNodeIndex() + 1, mArrayPlayFile.size()-1);        					
	                    mPhotoShowViewLayout.getScrollViewLayout().snapToScreen(mCurScreen);	                    	        			
        				autoPlayImageflag = false;       				
        			}
        			mPlayPhotoHandler.postDelayed(this, autoPlayTime);        			
        		}else{
        			//是否完成数据
        			if(!RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete()){
        				// More pages remain, so the loop stops here. mergeDataToPlayerList
        				// restarts it after the new nodes arrive, but only while isLoadMoreByAuto
        				// is still true.
        				mHandler.sendEmptyMessage(102);
        				return;
        			}
        			// Mode 0 wraps: with 10 photos, after page 9 it snaps back to page 0 and
        			// carries on. Mode 1 resets the play button, drops the wake lock and ends.
        			if (photo_playmode==0) {
        				 mCurScreen = 0;
	        			 mPhotoShowViewLayout.handlerSnapToScreen(mCurScreen);
	        			 mPlayPhotoHandler.postDelayed(this, autoPlayTime);	        			        			
					}else {
						mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
						releaseWakeLock();
						mPlayPhotoHandler.removeCallbacks(this); 
					}        			
        		}        		
        	}
        }      
	};
	/**
	 * 播放图片
	 */
    public void playPhoto(){
    	// A selected play button means the slideshow is idle. Pressing it starts the slideshow,
    	// takes the wake lock and schedules the first step 5 s later; pressing it again undoes all
    	// three.
    	if(mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected()){
    		//发出wakelock
            acquireWakeLock();
            isLoadMoreByAuto = true;//标记已点击自动播放
    		mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(false);
            mPlayPhotoHandler.postDelayed( runnable, autoPlayTime );
          }else{
          	//取消wakelock
            releaseWakeLock();
            isLoadMoreByAuto = false;//标记已取消自动播放
            mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true); 
    		mPlayPhotoHandler.removeCallbacks( runnable );      		
          }
   }
    /**
     * Stops the slideshow without touching isLoadMoreByAuto, and also releases the wake lock and
     * resets the play button. Sharing and pushing call this first.
     */
    private void stopAutoPic(){
    	if (mPhotoShowViewLayout != null) {
        	releaseWakeLock();//释放wakelock
           if(!mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected()){
               mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);  
                }
           if (mPlayPhotoHandler!=null && runnable!=null ) {
        	   mPlayPhotoHandler.removeCallbacks(runnable);   //关闭自动播放	
			}
        }
	}
	public void startDlnaPushActivity(View dropView) {
		initPopViewInfo(dropView, mHandler);
	}
    
    /** 
     * 初始化界面上的控件.
     */
    public void initMember() {
    	// Sets the button states, the push button, the share dialog, the music scan and the
    	// slideshow handler. It reads index 0 and mCurScreen, so the list must hold at least one
    	// photo and the start index must be in range.
    	if( MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus() ) {
    		mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);    		
    	} else {
    		mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
    	}
    	mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
    	
    	
    	//非本地文件且推送功能开启时显示推送按钮，否则隐藏
    	boolean isDlnaOpen = FunctionSwitch.dlna_push_function_switch;
    	boolean isCastOpen = FunctionSwitch.chromecast_function_switch;
		
          // The push button is shown only when the first photo is remote and DLNA or Chromecast
          // push is switched on; the other photos are not checked.
          if(!mArrayPlayFile.get(0).isFileIsLocal() && (isDlnaOpen||isCastOpen)){
	             PlayerPush.setImageResourceForButton(mPhotoShowViewLayout.getTopToolBarLayout().getmBtnPush(), this);
      	   }else {
      		 mPhotoShowViewLayout.getTopToolBarLayout().getmBtnPush().setVisibility(View.GONE);
		}
          sharePopWindowView = new ShareViewDialog( this, null, 2,mArrayPlayFile.get(mCurScreen));
    	 
    	 
    	//init music data
        musicList = new ArrayList<String>();
        
        // Starts the background mp3 scan, which fills the new musicList later.
        setMusicList();
        
        mPlayPhotoHandler = new Handler();
    }
    /**
     * The lock keeps the screen bright during a slideshow; ON_AFTER_RELEASE keeps it on briefly
     * after release. The tag is the class's canonical name.
     */
    private void acquireWakeLock(){
        if(mWakeLock == null){
            mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,this.getClass().getCanonicalName());
        }
        mWakeLock.acquire();
    }
    /**
     * Releases only a held lock and then drops it, so calling this twice or before any acquire is
     * harmless.
     */
    private void releaseWakeLock(){
        if(mWakeLock != null && mWakeLock.isHeld()){
            mWakeLock.release();
            mWakeLock = null;
        }
    }
	
	/**
	 * After the normal finish the list and layout are set to null, so messages that arrive later
	 * find nulls.
	 */
	@Override
	public void finish() {
		super.finish();
		clearObject();
	}
	
	/**
	 * Releases what onCreate and the slideshow acquired: the wake lock, the broadcast receiver and
	 * the data-source observer.
	 */
	@Override
    protected void onDestroy() {
        releaseWakeLock();//释放wakelock
        isLoadMoreByAuto = false;//标记已取消自动播放
        unRegisterGetMoreDataBoadcastReceiverHandle(this);
        // The observer added to the shared option object in onCreate goes with this screen.
        if( RegistDeviceUserInfoInStance.getInstance().getOpt() != null ) {
            RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver( observer );
        }
        super.onDestroy();
	}

	/**
	 * Only drops the two references; the layout's bitmaps are freed elsewhere (message 5).
	 */
	private void clearObject() {
		mPhotoShowViewLayout = null;
		mArrayPlayFile = null;
	}
	
	/**
	 * true opens the progress window and false closes it; both need progressWin, which exists only
	 * after onCreate's setup.
	 */
	public void showProgressWin( boolean isShow ) {     
		if( isShow == true ) {
			progressWin.Open_Menu_PopWin();
		} else {
			progressWin.Close_Menu_PopWin();
		}
	}

	/**
	 * Builds the choice popup in picture-push mode and anchors it at dropView; handler is the one
	 * its actions report back to.
	 */
	private void initPopViewInfo( View dropView,Handler handler ) {
		DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(this, DlnaAndCastChoicePoPwindow.DlnaPushMark.PicturePush);

		gtsppPwindow.initGoogleTvStickPoPwindow(dropView, handler);
	}

	
	/**
	 * 使用DLNA推送文件.
	 */

	private void openDlnaPushActivity() {
		
		if(mArrayPlayFile==null){//文件为空，直接返回
			return;
		}else if(mArrayPlayFile!=null&&mArrayPlayFile.size()==0){//文件为空，直接返回
			return;
		}

		// The current scroll page decides which photo is pushed; its index and node go to the DLNA
		// screen as "currIndex" and "file".
		int curScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
		FileNode mCurrPlayPic = mArrayPlayFile.get(curScreen);

		Intent intent = new Intent(this, DlnaPushControlActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("currIndex", curScreen);//将当期播放的索引传入
		bundle.putSerializable("file", mCurrPlayPic);//将当前文件传入
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	protected void openChromeCastActivity() {
		if(mArrayPlayFile==null){//文件为空，直接返回
			return;
		}else if(mArrayPlayFile!=null&&mArrayPlayFile.size()==0){//文件为空，直接返回
			return;
		}
		
		// The photo's stored file path is what gets checked and cast.
		String devFilePath = getFileDevPushPath();
		
		String mediaTypeStr = "";
		
		mediaTypeStr = ChromeCastPushLogicLayer.getMediaType( devFilePath );

		int curScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();

		// An empty media type means the path's type cannot be cast, and only a toast is shown.
		if( mediaTypeStr.equals("") ) {
			Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
		}
		else {
			MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath( devFilePath );

			// A null MediaInfo does nothing at all, without a toast.
			if (mInfo != null) {
				Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
				intent.putExtra("media", Utils.fromMediaInfo(mInfo));
				// The cast screen starts playback at position 0 at once and gets the current page
				// index.
				intent.putExtra("startPoint", 0);
		        intent.putExtra("shouldStart", true);
		        intent.putExtra("currIndex", curScreen );
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Returns the stored path of the photo on the current page; it needs a non-empty list and a
	 * layout.
	 */
	public String getFileDevPushPath() {
		int curIndex = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
		
    	String path = mArrayPlayFile.get( curIndex ).getFilePath();

    	return path;
	}
	
	/**
	 * Acts only when the accept handle exists and reports incomplete data. The progress window
	 * stays open until the merge closes it, and isLoadMore makes that merge take the new nodes.
	 */
	private void handlerMessageGetMoreData(){
		if(RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null && !RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete()){
			//是否完成
			//显示进度条
	        showProgressWin(true);
			//执行取下一页数据名称命令
	        RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
	        //标记已执行
        	isLoadMore = true;
		}
	}
	

	/**
	 * Always closes the progress window. Nodes are merged only after a request from this screen.
	 */
	private void mergeDataToPlayerList(){
		showProgressWin(false);
		//合并数据到集合
		if(isLoadMore){
			//获取更新数据
			List<FileNode> tempList = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
			// Assumes the shared array starts with the same nodes, in order, as mArrayPlayFile.
			// Only the tail past the current size is copied: with 20 shown and 45 shared, indexes
			// 20 to 44 are added.
			int size = tempList.size();
			if(mArrayPlayFile!=null){
				int startAddIdx = mArrayPlayFile.size();
				if(size>startAddIdx){
					for(int i=startAddIdx;i<size;i++){
						FileNode fileNode = tempList.get(i);
						mArrayPlayFile.add(fileNode);
					}
					// Shows the page after the current one, the first new photo when the slideshow
					// stopped at the end.
					int currScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
					readyRefreshSrcollPage(currScreen+1);
					//播放下一张图片
					if(isLoadMoreByAuto){
						// Restarts the slideshow 1000 ms sooner than a normal step, since it was
						// paused at the end of the list.
						mPlayPhotoHandler.postDelayed( runnable, autoPlayTime-1000 );  
					}
				}
			}
			//标记已完成
        	isLoadMore = false;
		}
	}
	
	
	/**
	 * 删除结果与加载更多数据相关
	 */
	class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {

		/**
		 * Forwards data-source events to handlers created on the activity's thread. Result 7 is a
		 * failed delete and 8 a finished one; other codes are ignored.
		 */
		@Override
		public void callback(int result) {
			switch (result) {
				case 7:
					mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_FAILED);
					break;
				case 8:
					mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_SUCESS);//删除更新UI
					break;
			}
		}

		/**
		 * Result 0 means a page of file data was accepted, which triggers the merge; other results
		 * are ignored.
		 */
		@Override
		public void finishAcceptDataHandle(int result) {
			switch (result) {
				case 0:
					mGetMoreDataHandle.sendEmptyMessage(0);
					break;
			}
		}

        /**
         * Top-25 and favourite changes do not affect this screen, so all four of these callbacks
         * are empty.
         */
        @Override
        public void didFinishedAddTop25File(FileNode fileNode, Boolean isSuccess) {

        }

        @Override
        public void didFinishedDelTop25File(FileNode fileNode, Boolean isSuccess) {

        }

		@Override
		public void didFinishedAddFavoriteFile(FileNode fileNode, Boolean isSuccess) {

		}

		@Override
		public void didFinishedDelFavoriteFile(FileNode fileNode, Boolean isSuccess) {

		}
	}

	/**
	 * Runs the merge on this handler's thread when the observer reports that a page was accepted
	 * (code 0).
	 */
	@SuppressLint("HandlerLeak")
	private Handler mGetMoreDataHandle = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mergeDataToPlayerList();
					break;
			}
		}
	};


	/**
	 * 注册广播信息
	 * @param context
	 */
	private void registerGetMoreDataBoadcastReceiverHandle(Context context){
		// Both the photo and the general player-button actions go to the same receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction( "ActionPlayerPhotoPlayBtnChange" );
		intentFilter.addAction( "ActionPlayerPlayBtnChange" );
		mGetMoreDataReceiver = new GetMoreDataReceiver();
		//注册receiver
		context.registerReceiver(mGetMoreDataReceiver, intentFilter);//注册广播
	}
	
	/**
	 * 移除广播信息
	 * @param context
	 */
	private void unRegisterGetMoreDataBoadcastReceiverHandle(Context context){
		//移除receiver
		if(mGetMoreDataReceiver!=null){
			// Only a registered receiver is removed, so a screen that closed early skips this.
			context.unregisterReceiver(mGetMoreDataReceiver);
		}
	}
	
	
	/**
	 * 广播接收类
	 *
	 */
	private class GetMoreDataReceiver extends BroadcastReceiver {
        /**
         * Either action makes the music button show the shared player's real state: selected only
         * while a started player is playing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	if (intent.getAction().equals("ActionPlayerPlayBtnChange")||intent.getAction().equals("ActionPlayerPhotoPlayBtnChange")) {//更新music status
        		if( MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus() ) {
        		    mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
        		} else {
        		    mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
        		}
        	}        	
        }
	}
}
