/*
 * Runs a full-screen audio player on top of a shared player singleton. It reads the start index
 * from the launch intent, loads the current track's tags and album art, prepares and plays the
 * stream, and moves through the list according to the play mode. Most control passes through
 * mAudioHandle: a delayed AUDIO_LOADDATAOPT starts a worker thread in getAudioInfo, which posts
 * AUDIO_LOADING so the main thread prepares the stream while the tags load. onPrepared enables the
 * controls and starts playback, a one-second timer posts progress updates, and the completion
 * listener posts AUDIO_OPEROR to change track. Play mode and pause state are static fields, so
 * they outlive one instance, and broadcasts and a settings observer feed the same UI updates from
 * outside.
 */
package com.SelvoTro.AudioPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.widget.MusicPlayListPopWindowView;
import com.SelvoTro.AudioPlayer.widget.MusicVoiceDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.android.gms.cast.MediaInfo;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.AudioPlayUILogic;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.SettingsContentObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click, buffering and prepared listener; playUrl registers it with the
 * player singleton before each prepare.
 */
public class MusicPlayerActivity extends Activity implements View.OnClickListener,MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnPreparedListener {

	private ImageButton imgBtnPlayMode = null;
	private ImageButton imgBtnPlayPre = null;
	private ImageButton imgBtnPlayOrStop = null;
	private ImageButton imgBtnPlayNext = null;
	private ImageButton imgBtnShare = null;
	private ImageView imgViewAlbum = null;

	private LinearLayout lineLyBack = null;
	private Button btnBack = null;
	private Button showPlayListBtn = null;
	private Button btnPush = null;
	
	private SeekBar sekbarTime = null;
	private TextView tvTimeUsed = null;
	private TextView tvTimeAll = null;
	private TextView tvMusicName = null;
	private TextView tvMusicArt = null;
	private TextView tvMusicAlbum = null;
	private TextView tvMusicTopTitle = null;
	
	private MusicPlayListPopWindowView mMusicPlayListPopWindowView;
	
	/**
	 * initObj creates this again with mAudioHandle each time the layout is rebuilt; it holds the
	 * tag bean that getPlayPath, loadShowInfo and updateUI read.
	 */
	public static AudioPlayUILogic mApuLogic = null;
	/** 按键状态 0为播放 1为暂停*/
	public static final int BUTTON_PLAY_STATUS_PLAY = 0;
	public static final int BUTTON_PLAY_STATUS_PAUSE = 1;
	
	/**0表示正常播放 1表示暂停播放 */
	public static int pause_button_press = 0; 

	/** 默认播放方式标识 */
	public static final int DEFAULT_PLAY_FALG = 133;
	/**
	 * This instance constant is used as a handler case: onPrepared posts it one second later to
	 * build the notification mini player.
	 */
	public final int start_miniplayer_flag = 115;
	/**
	 * Current play mode: 1 is repeat one, 2 is sequential (a plain literal with no named
	 * constant), 3 is repeat all, 4 is random and 5 is random without repeats. The field is
	 * static, so the chosen mode carries over to the next time this screen opens.
	 */
	private static int controlplaystatus = MusicPlayerActivity.AUDIO_REPEAT_ALL;
	/**
	 * Holds the mode that was active before the random (share) button was turned on, so it can be
	 * restored when random is turned off; 0 means random is off.
	 */
	private static int tempRecodeMusicPlayMode = 0;
	/** 单曲播放 */
	public static final int AUDIO_REPEAT_ONE = 1;
	/** 全部循环播放 */
	public static final int AUDIO_REPEAT_ALL = 3;
	/** 随机播放 */
	public static final int AUDIO_REPEAT_RANDOM = 4;
	/**
	 * Random mode entered from sequential mode: each track plays once, tracked in the player's
	 * play-old list, and the screen closes when all have played.
	 */
	public static final int AUDIO_ORDER_RANDOM = 5;

	/** 更新播放列表界面标识 */
	public static final int REFRESH_POP_WINDOW_PLAY_LIST = 118;
	/** 选择歌曲试听 */
	public static final int AUDIO_CURRENT_PLAY = 9;
	/** 删除列表歌曲 */
	public static final int AUDIO_REMOVE = 8;
	/** 歌曲不可用 */
	public static final int AUDIO_UNENABLE = 7;
	/** 歌曲更新界面 */
	public static final int AUDIO_UPDATE_UI = 6;
	/** 正在加载歌曲 */
	public static final int AUDIO_LOADING = 5;
	/** 初始化界面 */
	public static final int AUDIO_INITMUSICUI = 2;
	/** 查询数据 */
	public static final int AUDIO_LOADDATAOPT = 3;
	/** 上一首、下一首函数 */
	public static final int AUDIO_OPEROR = 1;
	/** 播放进度信息 */
	public static final int AUDIO_PREPAREINFO = 0;
	/** 更新本地播放信息 */
	public static final int AUDIO_UPDATE_LOCAL_UI = 111;
	/** 显示提示进度框 */
	public static final int HANDLER_SHOW_PROGRESS_WIN = 13;
	/** 关闭提示进度框 */
	public static final int HANDLER_CLOSE_PROGRESS_WIN = 14;
	/** 显示播放列表 */
	public static final int AUDIO_PLAY_LIST = 2;

	/**
	 * Handler codes that show the volume dialog and step it up or down, the same as the volume
	 * keys do in onKeyDown.
	 */
	public static final int HANDLER_INCREASE_VOICE = 15;
	public static final int HANDLER_REDUCE_VOICE = 16;

	/**
	 * Set from the isNotDevice extra. When true, tags and art are read from the local file instead
	 * of through AudioPlayUILogic, and the push button is hidden.
	 */
	public static boolean isLocal = false;

	private static int total_music_num = 0;
	/**
	 * Direction for AUDIO_OPEROR: true after the previous button, and reset to false when the next
	 * track starts loading or is prepared, so automatic advances on completion go forward.
	 */
	private boolean press_previous = false;
	
	/**
	 * Set to 1 when the seek thumb passes the buffered amount; onBufferingUpdate then calls play
	 * once buffering catches up.
	 */
	private int need_resume_play = 0;

	public static final int NOTIFICATION_ID = 7;

	/**
	 * Album art of the current track; initMiniPlayerView also reads it for the notification
	 * thumbnail.
	 */
	public static Bitmap ablumbit = null;
	
	public static RemoteViews miniPlayerView = null;

	/**
	 * Runs every UI step on the main thread. The worker thread, the player listeners, the
	 * receivers and the popups reach the UI by posting here with a what code.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mAudioHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUDIO_PREPAREINFO:
				handlerForAudioPrepareInfo();
				break;
			case AUDIO_OPEROR:
				handlerForAudioProOrNext();
				break;
			case AUDIO_LOADING:
				handlerForAudioLoading();
				break;
			case AUDIO_CURRENT_PLAY:
				// arg1 carries the chosen list index; auto_current_play(false) then reloads the
				// track at that index without moving it.
				MusicPlayerInstance.getInstance().setCurIndex(msg.arg1);
				auto_current_play(false);
				break;
			case AUDIO_REMOVE:
				// arg1 is the list position to remove.
				handlerForAudioRemove(msg.arg1);
				break;
			case AUDIO_UPDATE_LOCAL_UI:
				String playPath=msg.getData().getString("playPath");
				handlerForAudioUpdataLocalUI(playPath);
				break;
			case AUDIO_UNENABLE:
				handlerForAudioUnable();
				break;
			case AUDIO_UPDATE_UI:
				handlerForAudioUpdataUI();
				break;
			case HANDLER_SHOW_PROGRESS_WIN:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				break;
			case HANDLER_CLOSE_PROGRESS_WIN:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				break;
			case HANDLER_INCREASE_VOICE:
				showVoice();
				if (mVoiceDialog != null && mVoiceDialog.isShowing()){
					mVoiceDialog.addVoice();
				}
				break;
			case HANDLER_REDUCE_VOICE:
				showVoice();
				if (mVoiceDialog != null && mVoiceDialog.isShowing()){
					mVoiceDialog.subVoice();
				}
				break;
			// The push chooser gets this handler in initPopViewInfo; either choice opens the push
			// screen and then pauses local playback.
			case 17:// DLNA 推送
				openDlnaPushActivity();
				pauseByPush();
				break;
			case 18:// Chromecast 推送
				openChromeCastActivity();
				pauseByPush();
				break;
			case REFRESH_POP_WINDOW_PLAY_LIST:
				// Moves the playlist highlight to the new current index.
				mMusicPlayListPopWindowView.getmMusicPlayListAdapter().setCurPosition(MusicPlayerInstance.getInstance().getCurIndex());
				mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
				break;
			case AUDIO_INITMUSICUI:
				setPlayBtnRes();
				initMusicInfoShow();
				break;
			case start_miniplayer_flag:
			    startMiniPlayer();
			    break;
			// Starts each track load: syncs the button icon, then starts the worker thread that
			// reads the current index.
			case AUDIO_LOADDATAOPT:
				setPlayBtnRes();
				loadDataOperation();
				break;
			}
		}

	};
	
	/**
	 * initTimeProgressBar schedules this every 1000 ms on the Timer thread. It only posts a
	 * message, so the UI work happens on the main thread. It skips while the user drags the bar so
	 * the thumb is not pulled back.
	 */
	TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			if(MusicPlayerInstance.getInstance().isInitPlayer()){
				try {
					if (sekbarTime.isShown()
							&& !sekbarTime.isPressed()
							&& MusicPlayerInstance.getInstance().isPrepared()) {
						Message msg = mAudioHandle.obtainMessage();
						msg.what = AUDIO_PREPAREINFO;
						msg.sendToTarget();
					}
				} catch (Exception e) {
					LogASUS.writeMsg(e);
				}
			}
		}

	};
	/**
	 * Created lazily by showVoice.
	 */
	private MusicVoiceDialog mVoiceDialog;
	private String mDownloadSavePath = "";
	private Timer mTimer;
	private SettingsContentObserver mSettingsContentObserver;

	/**
	 * True when the screen reattaches to a track the player has already loaded; playUrl then skips
	 * prepareMusic, calls sameSongDo and clears the flag.
	 */
	private boolean isSameSong = false;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// When the process needs a restart, the screen closes at once and none of the setup below
		// runs.
		if(MainFrameHandleInstance.getInstance().isNeedRestartProcess()){
			finish();
		}else{
			// Phones are locked to portrait unless the orientation switch allows rotation.
			if(!FunctionSwitch.phone_port_land_switch){
				if (AppSrceenInfo.getInstance().isPhoneVersion()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			View parentView = getLayoutInflater().inflate(R.layout.musicplayer, null);  
			setContentView(parentView);
			
			
			// Views must be looked up first, because initLogic and initMusicInfoShow touch them
			// and getBundleData may already enable the buttons.
			initChildViewContentInfo();
			initLogic();
			// Needs the player to hold a current file node, because it reads that node's
			// thumbnail.
			initMusicInfoShow();
			registerUpdateReciver();
			//add for get more data
			DataSourceOptHandleObserver observer = new DataSourceOptHandleObserver();
			// Registered so that more pages of files can be merged into the play list once a query
			// finishes (see DataSourceOptHandleObserver).
			if(RegistDeviceUserInfoInStance.getInstance().getOpt() != null)
				RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
			MiniPlayerUtils.startListenerService(this);
			LogASUS.writeMsg(this, 64, "启动监听服务");
		}
	}
	
	@Override
	protected void onResume() {
		// Makes this screen the current context and progress-dialog host each time it comes to the
		// front, so HANDLER_SHOW_PROGRESS_WIN and HANDLER_CLOSE_PROGRESS_WIN act on it.
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(MainFrameHandleInstance.getInstance().isNeedRestartProcess()){
			finish();
		}else{
			// Setting the layout again replaces every view, so isConfigchangeViewChange looks up
			// and binds each field and listener again.
			setContentView(R.layout.musicplayer);
			isConfigchangeViewChange();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}


	@Override
	protected void onDestroy() {
		// Releases the receiver, the progress timer and the settings observer registered during
		// setup; each is null-checked because onCreate may have closed the screen early.
		super.onDestroy();
		if (mUpdateMusicInfoReceiver != null) {
			unregisterReceiver(mUpdateMusicInfoReceiver);
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mSettingsContentObserver != null) {
			this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		}
	}
	
	public void initChildViewContentInfo(){
		initShowViewContentInfo();
		bindViewOnclick();
	}
	
	/**
	 * Rebuilds after a rotation without reading the intent again. The loaded track is treated as
	 * the same song, so playUrl reattaches instead of preparing again, and initObj makes a fresh
	 * AudioPlayUILogic and playlist popup.
	 */
	private void isConfigchangeViewChange(){
		initShowViewContentInfo();
		bindViewOnclick();
		try {
			imgViewAlbum.setImageResource(R.drawable.music_default_album);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
		if (MusicPlayerInstance.getInstance().isInitPlayer()){
			isSameSong = true;
			btnEnable(true);
		}
		initObj();
		initSystemVoiceListener();
		registerSeekBarChangeListener();
		adjustShowViewContentInfo();
	}
	
	private void initShowViewContentInfo(){
		imgBtnPlayMode = (ImageButton)findViewById(R.id.loop_bt);
		imgBtnPlayPre = (ImageButton)findViewById(R.id.pre_bt);
		imgBtnPlayOrStop = (ImageButton)findViewById(R.id.stop_or_start_bt);
		imgBtnPlayNext = (ImageButton)findViewById(R.id.next_bt);
		imgBtnShare = (ImageButton)findViewById(R.id.share_bt);
		imgViewAlbum = (ImageView)findViewById(R.id.picture);
		
		btnBack = (Button)findViewById(R.id.top_tool_back_bt);
		showPlayListBtn = (Button)findViewById(R.id.top_tool_delete_bt);
		btnPush = (Button)findViewById(R.id.top_tool_tv_bt);
		lineLyBack = (LinearLayout)findViewById(R.id.top_tool_back_layout);
		tvMusicTopTitle = (TextView)findViewById(R.id.top_tool_title_textview);
		
		sekbarTime = (SeekBar)findViewById(R.id.seekbar);
		tvTimeUsed = (TextView)findViewById(R.id.time_used_tx);
		tvTimeAll = (TextView)findViewById(R.id.all_time_tx);
		tvMusicName = (TextView)findViewById(R.id.music_name_tx);
		tvMusicArt = (TextView)findViewById(R.id.artist_name_tx);
		tvMusicAlbum = (TextView)findViewById(R.id.album_name_tx);
	}

	private void bindViewOnclick(){
		imgBtnPlayMode.setOnClickListener(this);
		imgBtnPlayPre.setOnClickListener(this);
		imgBtnPlayOrStop.setOnClickListener(this);
		imgBtnPlayNext.setOnClickListener(this);
		imgBtnShare.setOnClickListener(this);
		btnPush.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		showPlayListBtn.setOnClickListener(this);
		lineLyBack.setOnClickListener(this);
	}
	
	/**
	 * Reads the launch extras same, currentindex and isNotDevice. When extras exist, the play list
	 * is taken from the local media table mediamusic. A same value of 1 with an initialized player
	 * keeps the running track; any other value reinitializes the player with DEFAULT_PLAY_FALG at
	 * the given index. Without extras the list is left as is and an initialized player is reused.
	 */
	public void getBundleData() {
		int playIndex = 0;
		List<FileNode> bundleFileNodeArray = null;
		// get info
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			int isSameSong = bundle.getInt("same");
			playIndex = bundle.getInt("currentindex");
			isLocal = bundle.getBoolean("isNotDevice");
			MediaDataOpt localMedia = new MediaDataOpt("mediamusic");
			bundleFileNodeArray = localMedia.queryMediaFileNode();
			if (isSameSong == 1) {
				if (MusicPlayerInstance.getInstance().isInitPlayer()) {
					this.isSameSong = true;
					btnEnable(true);
				}
			} else {
				this.isSameSong = false;
			}
		} else {
			if (MusicPlayerInstance.getInstance().isInitPlayer()) {
				this.isSameSong = true;
				btnEnable(true);
			}
		}
		// handler playmode
		if (bundleFileNodeArray != null) {
			// When isSameSong is true, only the list and index are swapped in, so the player keeps
			// its current stream.
			if (this.isSameSong == false) {
				MusicPlayerInstance.getInstance().initMusicPlayer(DEFAULT_PLAY_FALG, bundleFileNodeArray, playIndex);
			} else {
				MusicPlayerInstance.getInstance().setData(bundleFileNodeArray);
				MusicPlayerInstance.getInstance().setCurIndex(playIndex);
			}
		}
	}
	
	/**
	 * Resets the display to a blank 00:00 state before a track loads. It hides the album view,
	 * disables the seek bar and controls, and shows the file node's thumbnail or the default
	 * picture. The controls are enabled again by onPrepared or by the info-update messages.
	 */
	private void initMusicInfoShow(){
		LogASUS.writeMsg(this, 64, "initMusicInfoShow()");
		deletedownlaodmuiscfile();
		imageProBarShow(false);
		tvTimeAll.setText("00:00");
		tvTimeAll.setTextColor(Color.WHITE);
		tvTimeUsed.setText("00:00");
		tvTimeUsed.setTextColor(Color.WHITE);
		tvMusicName.setText("");
		tvMusicName.setTextColor(Color.WHITE);
		tvMusicArt.setText("");
		tvMusicArt.setTextColor(Color.WHITE);
		tvMusicAlbum.setText("");
		tvMusicAlbum.setTextColor(Color.WHITE);
		sekbarTime.setProgress(0);
		sekbarTime.setEnabled(false);
		
		ablumbit = MusicPlayerInstance.getInstance().getCurFileNode().acceptFileThumbImage();
		if (ablumbit == null) {
			imgViewAlbum.setImageResource(R.drawable.music_default_album);
		} else {
			imgViewAlbum.setImageBitmap(ablumbit);
		}
		
		AudioPlayUILogic.isContinueDown = false;
		btnEnable(false);
	}
	
	/**
	 * Order matters: the bundle decides whether the player is initialized, and initObj and
	 * initTimeProgressBar do nothing when it is not.
	 */
	public void initLogic() {
		getBundleData();
		this.initObj();
		initSystemVoiceListener();
		this.initTimeProgressBar();
		this.registerSeekBarChangeListener();
		this.adjustShowViewContentInfo();
	}
	
	public void adjustShowViewContentInfo(){
		adjustTopToolbarShowView();
		adjustDlnaPushShowView();
		adjustPlayBtnShowView();
	}
	
	public void adjustTopToolbarShowView(){
		showPlayListBtn.setBackgroundResource(R.drawable.draw_music_list_bt);
		btnPush.setBackgroundResource(R.drawable.draw_media_push_btn_new);
	}
	
	public void adjustPlayBtnShowView(){
		draw_control_status();
	}
	
	/**
	 * Runs only with an initialized player. It creates the logic object, schedules the first load
	 * 300 ms later through AUDIO_LOADDATAOPT, clears the pause flag and builds the playlist popup
	 * over the player's list. The cast requires getData to return an ArrayList.
	 */
	private void initObj(){
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			mApuLogic = new AudioPlayUILogic(mAudioHandle);
			mAudioHandle.sendEmptyMessageDelayed(AUDIO_LOADDATAOPT, 300);
			pause_button_press = 0;
			mMusicPlayListPopWindowView = new MusicPlayListPopWindowView(this,mAudioHandle,(ArrayList<FileNode>)MusicPlayerInstance.getInstance().getData());
		}		
	}
	
	/**
	 * The shared mTimerTask is scheduled here on a new Timer; it runs at once and then every 1000
	 * ms.
	 */
	public void initTimeProgressBar(){
		if(MusicPlayerInstance.getInstance().isInitPlayer()){
			mTimer = new Timer();
			imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
			mTimer.schedule(mTimerTask, 0, 1000);
		}
	}
	
    public void registerSeekBarChangeListener()
    {
        sekbarTime.setOnSeekBarChangeListener(audioplay_skbListen);
    }	
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_layout:
		case R.id.top_tool_back_bt:
			this.finish();
			break;
		case R.id.top_tool_tv_bt:
			startDlnaPushActivity(v);
			break;
		case R.id.top_tool_delete_bt:
			mMusicPlayListPopWindowView.showPopupWindow(v, MusicPlayerInstance.getInstance().getCurIndex());
			break;
		// Changing the repeat mode turns random off and clears the played history before
		// setplaymodel cycles the mode.
		case R.id.loop_bt:
			imgBtnShare.setSelected(false);
			MusicPlayerInstance.getInstance().getPlayOldList().clear();
			setplaymodel();
			break;
		case R.id.pre_bt:
			press_previous = true;
			auto_previous_play();
			break;
		case R.id.stop_or_start_bt:
			playpause();
			break;
		case R.id.next_bt:
			press_previous = false;
			// 顺序播放时最后一首不再切换
			if (controlplaystatus == 2
					&& MusicPlayerInstance.getInstance().getCurIndex() == MusicPlayerInstance
							.getInstance().getData().size() - 1) {
				break;
			}
			auto_next_play();
			break;
		case R.id.share_bt:
			// Random can only be toggled when the mode is not repeat one. Turning it on stores the
			// current mode and switches to 5 from sequential or to 4 from repeat all. Turning it
			// off restores the stored mode and redraws its icon.
			if (controlplaystatus != AUDIO_REPEAT_ONE) {
				if (!imgBtnShare.isSelected()) {
					tempRecodeMusicPlayMode = 0;
					tempRecodeMusicPlayMode = controlplaystatus;
					// A new random run starts with no played history.
					MusicPlayerInstance.getInstance().getPlayOldList().clear();
					if (tempRecodeMusicPlayMode == 2) {
						controlplaystatus = AUDIO_ORDER_RANDOM;
					} else {
						controlplaystatus = AUDIO_REPEAT_RANDOM;
					}
					imgBtnShare.setSelected(true);
				} else {
					controlplaystatus = tempRecodeMusicPlayMode;
					draw_control_status();
					tempRecodeMusicPlayMode = 0;
					imgBtnShare.setSelected(false);
				}
			}
			break;
		}
	}
	public String getFileDevPushPath() {
		String path = MusicPlayerInstance.getInstance().getCurFileNode().getFilePath();
		return path;
	}
	
	/**
	 * 按键控制播放模式：单曲 -> 顺序 -> 全部循环
	 */
	private void setplaymodel(){
		// If random is on, the stored base mode is restored first, so the cycle continues from it
		// and random ends. For example, random entered from repeat all moves on to repeat one.
		if (tempRecodeMusicPlayMode != 0) {
			controlplaystatus = tempRecodeMusicPlayMode;
			tempRecodeMusicPlayMode = 0;
		}
		if (controlplaystatus == AUDIO_REPEAT_ONE) {
			controlplaystatus = 2;
		} else if (controlplaystatus == 2) {
			controlplaystatus = AUDIO_REPEAT_ALL;
		} else if (controlplaystatus == AUDIO_REPEAT_ALL) {
			controlplaystatus = AUDIO_REPEAT_ONE;
		}
		draw_control_status();
	}
	
	/**
	 * Sets the mode button icon. For the two random modes, the icon shows the stored base mode,
	 * and the share button is selected again whenever that base mode is not repeat one.
	 */
	private void draw_control_status(){
		switch (controlplaystatus) {
		case AUDIO_REPEAT_ONE:
			imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
			break;
		case 2:// 顺序播放
			imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
			break;
		case AUDIO_REPEAT_ALL:
			imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
			break;
		case AUDIO_REPEAT_RANDOM: {
			if(tempRecodeMusicPlayMode != 0){
				switch (tempRecodeMusicPlayMode) {
				case AUDIO_REPEAT_ONE:
					imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
					break;
				case 2:
					imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
					break;
				case AUDIO_REPEAT_ALL:
					imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
					break;
				default:
					break;
				}
				imgBtnShare.setSelected(tempRecodeMusicPlayMode != AUDIO_REPEAT_ONE);
			}
			}
			break;
		case AUDIO_ORDER_RANDOM:{
			if(tempRecodeMusicPlayMode != 0){
				switch (tempRecodeMusicPlayMode) {
				case AUDIO_REPEAT_ONE:
					imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
					break;
				case 2:
					imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
					break;
				case AUDIO_REPEAT_ALL:
					imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
					break;
				default:
					break;
				}
				imgBtnShare.setSelected(tempRecodeMusicPlayMode != AUDIO_REPEAT_ONE);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 设置上一曲并播放.
	 */
	private void auto_previous_play(){
		LogASUS.writeMsg(this, 64, "auto_previous_play() controlplaystatus = " + controlplaystatus);
		// The controls stay disabled until the new track is prepared; stop and initBitmap release
		// the old stream and album picture first.
		btnEnable(false);
		stop();
		initBitmap();
		// Repeat one reloads the same index without touching the display or the playlist
		// highlight.
		if (controlplaystatus == AUDIO_REPEAT_ONE) {
			mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		}else{
			if (controlplaystatus == AUDIO_REPEAT_RANDOM) {//随机播放方式
				randomPlayModeHandler();
			} else if (controlplaystatus == AUDIO_ORDER_RANDOM) {//伪随机播放
				// When every track has already played, the history is cleared so the no-repeat
				// pick can find an index and a new round begins.
				if (MusicPlayerInstance.getInstance().getPlayOldList().size() == MusicPlayerInstance.getInstance().getData().size()){
					MusicPlayerInstance.getInstance().getPlayOldList().clear();
				}
				orderRandomPlayModeHandler();
			}else {//一般情况切歌
				MusicPlayerInstance.getInstance().changeCurIndex(false);
			}
			initMusicInfoShow();
			if (controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null) {
				mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
			}
			mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		}
	}

	/**
	 * 设置下一曲并播放.
	 */
	private void auto_next_play() {
		LogASUS.writeMsg(this, 64, "auto_next_play() controlplaystatus = " + controlplaystatus);
		btnEnable(false);
		stop();
		initBitmap();
		if (controlplaystatus == AUDIO_REPEAT_ONE) {
			mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		} else {
			if (controlplaystatus == AUDIO_REPEAT_RANDOM) {// 随机播放方式
				randomPlayModeHandler();
			} else if (controlplaystatus == AUDIO_ORDER_RANDOM) {// 伪随机播放
				if (MusicPlayerInstance.getInstance().getPlayOldList().size() == MusicPlayerInstance.getInstance().getData().size()) {
					MusicPlayerInstance.getInstance().getPlayOldList().clear();
				}
				orderRandomPlayModeHandler();
			} else {// 一般情况切歌
				// changeCurIndex(true) here, and changeCurIndex(false) in auto_previous_play, step
				// through the list in order.
				MusicPlayerInstance.getInstance().changeCurIndex(true);
			}
			initMusicInfoShow();
			if (controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null) {
				mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
			}
			mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		}
	}

	/**
	 * Plays whatever index is current. With isDelete, it is called after the playing track was
	 * removed: sequential and repeat all go to setCurIndexToBegin, the random modes pick again
	 * (the no-repeat history is cleared first), and repeat one goes to setCurIndexToEnd.
	 */
	private void auto_current_play(boolean isDelete){
		LogASUS.writeMsg(this, 64, "auto_current_play() isDelete = "+isDelete+" controlplaystatus = " + controlplaystatus);
		btnEnable(false);
		stop();
		initBitmap();
		if (isDelete) {
			if (controlplaystatus == 2 || controlplaystatus == AUDIO_REPEAT_ALL) {
				MusicPlayerInstance.getInstance().setCurIndexToBegin();
			} else {
				if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
					randomPlayModeHandler();
				} else if (controlplaystatus == AUDIO_ORDER_RANDOM) {
					MusicPlayerInstance.getInstance().getPlayOldList().clear();
					orderRandomPlayModeHandler();
				} else {
					MusicPlayerInstance.getInstance().setCurIndexToEnd();
				}
			}
		}
		initMusicInfoShow();
		mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	}
	
	/**
	 * 切换播放/暂停并设置按钮状态
	 */
	private void playpause()
	{
		// Does nothing until the player is prepared. The icon shows the action the button will
		// perform next, so it shows pause while music is playing.
		if(MusicPlayerInstance.getInstance().isPrepared()){
			if(!MusicPlayerInstance.getInstance().getMusicStatus()){
				pause_button_press = 0;
				imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
				play();
			}else{
				pause_button_press = 1;
				imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
				pause();
			}
			MiniPlayerUtils.changePlayNotification(this);
		}
	}
	
	/**
	 * 播放方式（随机播放）：不重复.
	 */
	private void orderRandomPlayModeHandler() {
		//AUDIO_ORDER_RANDOM random keep callhistory
		int randomIndex = 0;
		// Draws random indexes until one is missing from the played history, then records and
		// selects it. Callers clear a full history first, or the loop could never end; an empty
		// list would make nextInt throw. For example, with 4 tracks and a history of [0, 2], only
		// 1 or 3 is accepted.
		boolean isAlreadyPalyIndex = false;
		do {
			randomIndex = (new Random()).nextInt(MusicPlayerInstance.getInstance().getData().size());
			isAlreadyPalyIndex = MusicPlayerInstance.getInstance().getPlayOldList().contains(randomIndex);
			System.out.println("orderRandomPlayModeHandler() randomIndex = " + randomIndex+" isAlreadyPalyIndex = "+isAlreadyPalyIndex);
		} while (isAlreadyPalyIndex == true);
		LogASUS.writeMsg(this, 64, "orderRandomPlayModeHandler() Current Play Index = "+randomIndex);
		MusicPlayerInstance.getInstance().getPlayOldList().add(randomIndex);
		MusicPlayerInstance.getInstance().setCurIndex(randomIndex);
	}
	
	/**
	 * Picks any index except the current one. With a single track, the loop condition lets the
	 * same index through. With 3 tracks and current index 1, the result is 0 or 2.
	 */
	private void randomPlayModeHandler() {
		//AUDIO_REPEAT_RANDOM
		int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
		int randomIndex = 0;
		boolean randomIsCur = false;
		do {
			randomIndex = (new Random()).nextInt(MusicPlayerInstance.getInstance().getData().size());
			if(randomIndex == curIndex){
				randomIsCur = true;
			}else{
				randomIsCur = false;
			}
			System.out.println("randomPlayModeHandler() randomIndex = " + randomIndex+" randomIsCur = "+randomIsCur);
		} while (randomIsCur == true && MusicPlayerInstance.getInstance().getData().size() > 1);
		LogASUS.writeMsg(this, 64, "randomPlayModeHandler() Current Play Index = "+randomIndex);
		MusicPlayerInstance.getInstance().setCurIndex(randomIndex);
	}

	/**
	 * Pauses only if music is playing, so pushing from a paused state changes nothing here.
	 */
	private void pauseByPush() {
		if (MusicPlayerInstance.getInstance().isPrepared()) {
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				pause_button_press = 1;
				imgBtnPlayOrStop
						.setImageResource(R.drawable.draw_player_play_bt);
				pause();
				MiniPlayerUtils.changePlayNotification(this);
			}
		}
	}
	/** 停止播放 **/
	private void stop() {
		// The track-change paths call btnEnable(false) first, so the pause icon shown while the
		// next track loads comes from this line.
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		MusicPlayerInstance.getInstance().stopMusic();
	}

	/** 暂停播放 **/
	private void pause() {
		MusicPlayerInstance.getInstance().pauseMusic();
	}

	/** 开始播放 **/
	private void play() {
		try {
			MusicPlayerInstance.getInstance().playMusic();
			// Refreshes the bar and time at once instead of waiting for the next timer tick.
			mAudioHandle.sendEmptyMessage(AUDIO_PREPAREINFO);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}
	
	/** 查询显示文件信息 */
	protected void loadDataOperation() {
		LogASUS.writeMsg(this, 64, "loadDataOperation()");
		// Runs getAudioInfo off the main thread; the index is read when the thread runs, not when
		// the load was requested.
		Thread t = new Thread() {
			@Override
			public void run() {
				getAudioInfo(MusicPlayerInstance.getInstance().getCurIndex());
			}
		};
		t.start();
	}
	
	/**
	 * 加载音乐信息处理.加载音乐专辑图片、文件名称
	 * 
	 * @param index
	 *            音乐索引
	 */
	private void getAudioInfo(int index) {
		// Returns silently for an empty list or an index past the end, which leaves the controls
		// disabled. AUDIO_LOADING is posted before the tags are read, so preparing on the main
		// thread and tag loading on this thread run side by side.
		if (!MusicPlayerInstance.getInstance().isNotData()
				&& index <= MusicPlayerInstance.getInstance().getDataSize() - 1) {
			LogASUS.writeMsg(this, 64, "getAudioInfo() index = " + index);
			mAudioHandle.sendEmptyMessage(AUDIO_LOADING);
			press_previous = false;
			String mPlayPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
			// Remote tracks get their tags through AudioPlayUILogic; local ones are read in
			// loadLocalInfo and reported with AUDIO_UPDATE_LOCAL_UI.
			if (!isLocal) {
				mApuLogic.setPlayingMuiscPath(UtilTools.strSpaceConversionTo20(mPlayPath));
				mApuLogic.downloadMuiscInfo(UtilTools.strSpaceConversionTo20(mPlayPath), false);
			} else {
				loadLocalInfo(mPlayPath);
			}
		}
	}

	/**
	 * Runs on the worker thread. The path travels in the message bundle under playPath because the
	 * UI update must happen on the main thread.
	 */
	private void loadLocalInfo(String path) {
		mApuLogic.setPlayingMuiscPath(path);
		mApuLogic.loadLocalMusicInfo(path);
		Message msg = mAudioHandle.obtainMessage();
		msg.what = AUDIO_UPDATE_LOCAL_UI;
		msg.getData().putString("playPath", path);
		msg.sendToTarget();
	}
	
	/**
	 * 将毫秒转换成00:00形式
	 * 
	 * @param mi
	 *            毫秒
	 * @return 返回00:00形式的字符串
	 */
	private String get_time_str(int mi) {
		// Formats milliseconds as two-digit minutes and seconds and drops the remainder: 125000
		// gives 02:05 and 59999 gives 00:59. Minutes are not capped, so 6000000 gives 100:00.
		StringBuilder minsec = new StringBuilder();
		int minute = mi / 1000 / 60;
		int secend = mi / 1000 % 60;

		if (minute < 10) {
			minsec.append("0");
		}

		minsec.append(minute);
		minsec.append(":");

		if (secend < 10) {
			minsec.append("0");
		}
		minsec.append(secend);

		return minsec.toString();
	}

	/**
	 * 获取音乐播放路径
	 */
	private void getPlayPath() {
		// Stores the current path in the tag bean so that updateUI has a URL to prepare.
		if (!MusicPlayerInstance.getInstance().isNotData()) {
			String audioPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
			// Keeps tags the loading thread may already have parsed into the bean.
			if (mApuLogic.getAib() == null) {
				mApuLogic.initAib();
			}
			mApuLogic.getAib().setmFilePath(audioPath);
		}
	}

	/***
	 * 加载音乐内容<br>
	 * 如果是局域网加载音乐信息的逻辑<br>
	 * 如果是本地加载音乐信息的逻辑
	 */
	private void loadingMuisc() {
		// Chosen by isLocal: remote tracks take their art from AudioPlayUILogic, while local ones
		// read it from the file.
		if (!isLocal) {
			getAudioInfo();
		} else {	
			getAudioInfo(MusicPlayerInstance.getInstance().getCurPath());
		}
	}
	
	/**
	 * 加载界面显示信息
	 */
	@SuppressLint("DefaultLocale")
	private void loadShowInfo(){
		// Empty album or singer tags are replaced by the localized unknown labels; both bean
		// strings must be non-null, because trim is called on them.
		tvMusicName.setText(MusicPlayerInstance.getInstance().getCurMusicName());
		tvMusicTopTitle.setText(MusicPlayerInstance.getInstance().getCurMusicName());
		String alubm = mApuLogic.getAib().getmAlbum();
		String singer = mApuLogic.getAib().getmSinger();
		
		if (alubm.trim().equals("")){
			alubm = Strings.getString(R.string.MusicPlayer_Label_Unknown_Album_Name, this);
		}
		if(singer.trim().equals("")){
			singer = Strings.getString(R.string.MusicPlayer_Label_Unknown_Artist_Name, this);
		}
		
		tvMusicAlbum.setText(alubm + " - " + singer);
		tvMusicArt.setText(singer);
	}
	
	/***通过路径，操作获取专辑图片*/
	private void getAudioInfo(String audioPath) {
		getBitmap(audioPath);
		loadShowInfo();
	}
	
	/***通过服务，获取专辑图片*/
	private void getAudioInfo(){
		getBitmap();
		loadShowInfo();
	}
	
	/**
	 * Reads embedded art from the local file and falls back to the default picture.
	 */
	private void getBitmap(String path){
		ablumbit = UtilTools.getLocalMusicBitmap(path);
		if (ablumbit == null) {
			imgViewAlbum.setImageResource(R.drawable.music_default_album);
		} else {
			imgViewAlbum.setImageBitmap(ablumbit);
		}
	}
	
	/**
	 * 从服务中获取图片
	 */
	public void getBitmap() {
		// Taken under the lock that the loading thread holds while it recycles the old picture.
		synchronized (AudioPlayUILogic.class) {
			if (AudioPlayUILogic.mAlbumsPic == null) {
				imgViewAlbum.setImageResource(R.drawable.music_default_album);
				ablumbit = null;
			} else {
				ablumbit = AudioPlayUILogic.mAlbumsPic;
				imgViewAlbum.setImageBitmap(ablumbit);
				// The static reference is dropped once the bitmap is in the view, so initBitmap,
				// which recycles mAlbumsPic, cannot recycle a picture still on screen.
				AudioPlayUILogic.mAlbumsPic = null;
				ablumbit = null;
			}
		}

	}
	
	/**
	 * 初始化按钮状态
	 * 
	 * @param flag
	 *            标志值
	 */
	private void btnEnable(boolean flag) {
		// Disabling also resets the play button to the play icon; enabling leaves the icon as it
		// is.
		imgBtnPlayNext.setEnabled(flag);
		imgBtnPlayPre.setEnabled(flag);
		imgBtnPlayOrStop.setEnabled(flag);
		if (!flag) {
			imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
		}
	}
	
	private void playUrl(String videoUrl) {
		try {
			// The prepared flag starts as the current playing state: true if a stream is already
			// playing, otherwise false until onPrepared runs.
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				MusicPlayerInstance.getInstance().setPrepared(true);
			} else {
				MusicPlayerInstance.getInstance().setPrepared(false);
			}
			
			// The listeners are set before each prepare, so callbacks for the new stream reach
			// this instance.
			MusicPlayerInstance.getInstance().setCurBufferingUpdateListener(this);
			MusicPlayerInstance.getInstance().setCurPreparedListener(this);
			MusicPlayerInstance.getInstance().setCurCompletionListener(comnpletaction);
			MusicPlayerInstance.getInstance().setCurErrorListener(erroraction);			
			
			if(this.isSameSong){
				this.isSameSong = false;
				sameSongDo();
			}else{
				MusicPlayerInstance.getInstance().prepareMusic(videoUrl);
			}
		} catch (Exception e) {
			LogASUS.writeMsg(e);
			this.isSameSong = false;
		}
	}
	
	/**
	 * Reattaches to a stream that is already loaded. It marks the stream prepared, binds the
	 * listeners again through setMediaListener, and syncs the icon and notification. When paused,
	 * it posts one progress update so the bar shows the paused position.
	 */
	private void sameSongDo(){
		MusicPlayerInstance.getInstance().setPrepared(true);
		MusicPlayerInstance.getInstance().setMediaListener();
		if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
			pause_button_press = 1;
			imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
			Message msg = mAudioHandle.obtainMessage();
			msg.what = AUDIO_PREPAREINFO;
			msg.sendToTarget();
		} else {
			pause_button_press = 0;
			imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		}
		MiniPlayerUtils.changePlayNotification(this);
	}
	
	/**
	 * 设置读条显示
	 * 
	 * @param flag
	 *            标志值
	 */
	private void imageProBarShow(boolean flag) {
		// true shows the album view during loading; false hides it and keeps the seek bar visible.
		if (flag) {
			imgViewAlbum.setVisibility(View.VISIBLE);
		} else {
			sekbarTime.setVisibility(View.VISIBLE);
			imgViewAlbum.setVisibility(View.INVISIBLE);
		}
	}
	
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		LogASUS.writeMsg(this, 64, "歌曲准备完成");
		// AUDIO_UNENABLE enables the controls and sets prepared, which lets the timer start
		// posting progress.
		mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
		MiniPlayerUtils.isPrepared = true;
		press_previous = false;
		// The notification mini player is built one second later.
		mAudioHandle.sendEmptyMessageDelayed(start_miniplayer_flag, 1000);
		// At the last track, asks the data source for the next page if the listing is incomplete;
		// the observer then merges the result in mergeDataToPlayerList.
		if(MusicPlayerInstance.getInstance().isEnd() && 
				RegistDeviceUserInfoInStance.getInstance().getOpt() != null &&
				RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null &&
				!RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete())
			RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
		mp.start();
		
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
		// The player reports buffering as a percentage, which is scaled to the bar: 40 with a max
		// of 1000 gives 400.
		sekbarTime.setSecondaryProgress(sekbarTime.getMax()
				* bufferingProgress / 100);
		
		// After a seek beyond the buffered part, playback resumes once the buffered mark reaches
		// the thumb, unless the user has paused.
		if(pause_button_press == 0 && need_resume_play == 1){
			int secprogress = sekbarTime.getSecondaryProgress();
	        int firstprogress = sekbarTime.getProgress();
	        
	        if(firstprogress <= secprogress)
	        {
	        	need_resume_play = 0;
	        	play();
	        }
		}
	}
	
	public void initSystemVoiceListener(){
		// Any earlier observer is removed first, so a rebuild after rotation does not leave two
		// observers on the settings URI.
		if (mSettingsContentObserver != null) {
			this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		}
		mSettingsContentObserver  = new SettingsContentObserver(this,mAudioHandle);
		this.getApplicationContext().getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, mSettingsContentObserver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are reported as handled and only drive the in-app volume dialog; other keys
		// get the default handling.
		boolean isKeyCodeUpOrDown = true;
		switch (keyCode){
		case KeyEvent.KEYCODE_VOLUME_UP:
			showVoice();
			if(mVoiceDialog != null && mVoiceDialog.isShowing()){
				mVoiceDialog.addVoice();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			showVoice();
			if(mVoiceDialog != null && mVoiceDialog.isShowing()){
				mVoiceDialog.subVoice();
			}
			break;
		default:
			isKeyCodeUpOrDown = super.onKeyDown(keyCode, event);
			break;
		}
		return isKeyCodeUpOrDown;
	}
	
	private void showVoice(){
		if(mVoiceDialog == null)
			mVoiceDialog = new MusicVoiceDialog(this);
		if(!mVoiceDialog.isShowing())
			mVoiceDialog.show();
	}
	
	
	private SeekBar.OnSeekBarChangeListener audioplay_skbListen = new SeekBar.OnSeekBarChangeListener() {
		
	    public void onStopTrackingTouch(SeekBar seekBar)
	    {
	    	int progress = sekbarTime.getProgress();
	        int duration = MusicPlayerInstance.getInstance().getDuration();
	        // The product is computed in long, so progress × duration does not overflow for long
	        // tracks; the result is the millisecond offset, e.g. progress 500 of
	        // max 1000 on a 240000 ms track seeks to 120000.
	        long position = (long) progress * duration / sekbarTime.getMax();
	        MusicPlayerInstance.getInstance().seekTo((int)position);          
	    }
	    
		public void onStartTrackingTouch(SeekBar seekBar)
	    {	
	    	
	    }
	    
	    // Runs for timer updates as well as drags, because fromUser is not checked; either way, a
	    // thumb past the buffered mark sets need_resume_play.
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	    {
	        switch (seekBar.getId())
	        {
	        case R.id.seekbar:
	        {
	        	int secprogress = sekbarTime.getSecondaryProgress();
	            int firstprogress = sekbarTime.getProgress();
	            
	            if(firstprogress > secprogress)
	            	need_resume_play = 1;
	                        
	            break;
	        }
	        default:
	        	
	        	break;
	        }
	    }
	};
	
	/**
	 * Registered by playUrl for every prepared stream.
	 */
	MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			LogASUS.writeMsg(this, 64, "歌曲加载完成");
			
			//设备连接断开时不再去做播放下一首的操作
			if(isLocal == true || RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 2){
				try {
					MusicPlayerInstance.getInstance().setPrepared(true);
					// Closes the screen at the end of a sequential run, or after every track of a
					// no-repeat random run has played. Every other case advances through
					// AUDIO_OPEROR, where repeat one reloads the same track.
					if (controlplaystatus == 2) {// 顺序播放
						if(MusicPlayerInstance.getInstance().isEnd()){
							stop();
							finish();
						}else{
							stop();
							mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
						}
					} else if (controlplaystatus == AUDIO_ORDER_RANDOM){
						if (MusicPlayerInstance.getInstance().getPlayOldList().size() == MusicPlayerInstance.getInstance().getData().size()) {
							stop();
							finish();
						} else {
							stop();
							mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
						}
					}else {
						stop();
						mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
					}
				} catch (Exception e) {
					LogASUS.writeMsg(e);
				}
			}
		}
	};

	/**
	 * Returning false tells MediaPlayer the error was not handled, so it then calls the completion
	 * listener and the normal advance logic runs; prepared is cleared first.
	 */
	MediaPlayer.OnErrorListener erroraction = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			LogASUS.writeMsg(this, 64, "歌曲解析出错");
			MiniPlayerUtils.isPrepared = true;
			MusicPlayerInstance.getInstance().setPrepared(false);
			return false;
		}
	};

	private void deletedownlaodmuiscfile() {
		File file = new File(mDownloadSavePath);
		if (file != null)
			file.delete();
	}
	
	/**
	 * Recycles the album picture left by the previous track before a new one loads.
	 */
	private void initBitmap(){
		if(AudioPlayUILogic.mAlbumsPic!=null){
			AudioPlayUILogic.mAlbumsPic.recycle();
			AudioPlayUILogic.mAlbumsPic=null;
		}
	}
	
	public void adjustDlnaPushShowView(){
		// The push button is hidden for local files and for one vendor string; otherwise it shows
		// when DLNA or Cast push is switched on.
		if(!isLocal && !"RATOC".equals(DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()))){
			boolean isDlnaOpen = FunctionSwitch.dlna_push_function_switch;
			boolean isCastOpen = FunctionSwitch.chromecast_function_switch;
			if(!isDlnaOpen && !isCastOpen){
				btnPush.setVisibility(View.GONE);
			}else{
				btnPush.setVisibility(View.VISIBLE);
			}
		}else{
			btnPush.setVisibility(View.GONE);
		}
	}
	
	private void startDlnaPushActivity(View v){
		// With Cast available, a chooser popup is shown whose choices come back as messages 17 and
		// 18; otherwise the DLNA screen opens directly, without pausing local playback.
		boolean isCanChromeCast = FunctionSwitch.chromecast_function_switch;
			if (isCanChromeCast) {
				initPopViewInfo(v, mAudioHandle);
			} else {
				openDlnaPushActivity();
			}
	}

	private void initPopViewInfo(View dropView, Handler handler) {
		DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(this, DlnaAndCastChoicePoPwindow.DlnaPushMark.MusicPush);
		gtsppPwindow.initGoogleTvStickPoPwindow(dropView, handler);
	}

	
	private void openDlnaPushActivity(){
		// Passes the current index and file node to the DLNA push screen.
		Intent intent = new Intent(this, DlnaPushControlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
		bundle.putSerializable("file", MusicPlayerInstance.getInstance().getCurFileNode());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	protected void openChromeCastActivity() {
		String devFilePath = (getFileDevPushPath());

		// A path with no Cast media type shows a toast and pushes nothing.
		if (ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")){
			Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
			return;
		}
		
		MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
		if (mInfo != null) {
			Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
			intent.putExtra("media", Utils.fromMediaInfo(mInfo));
			intent.putExtra("startPoint", 0);
			intent.putExtra("shouldStart", true);
			intent.putExtra("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
			startActivity(intent);
		}
	}
	
	private void deleteList(int pos){
		// Runs after the entry was removed. An empty list closes the screen, and removing the
		// playing track starts another through auto_current_play(true). Removing an earlier track
		// moves the current index with changeCurIndex(false), and removing a later one needs
		// nothing. For example, with current index 5, removing 2 calls changeCurIndex(false).
		if (MusicPlayerInstance.getInstance().getDataSize() <= 0){
			stop();
			finish();
		}else if(pos == MusicPlayerInstance.getInstance().getCurIndex()){
			auto_current_play(true);
		}else if(MusicPlayerInstance.getInstance().getCurIndex() > pos){
			MusicPlayerInstance.getInstance().changeCurIndex(false);
		}
	}

	private void handlerForAudioPrepareInfo() {
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			int position = MusicPlayerInstance.getInstance().getCurPosition();
			int duration = MusicPlayerInstance.getInstance().getDuration();

			if (duration > 0) {
				// 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
				long pos = (long) sekbarTime.getMax() * position / duration;
				sekbarTime.setProgress((int) pos);
				String userTimeStr = get_time_str(position);
				tvTimeUsed.setText(userTimeStr);
				sekbarTime.setEnabled(true);
				btnEnable(true);
			}
			String allTimeStr = get_time_str(MusicPlayerInstance.getInstance().getDuration());
			tvTimeAll.setText(allTimeStr);
		}

	}

	/**
	 * Completion and AUDIO_OPEROR land here, and press_previous picks the direction.
	 */
	private void handlerForAudioProOrNext() {
		if (press_previous) {
			auto_previous_play();
		} else {
			auto_next_play();
		}
	}

	private void handlerForAudioLoading() {
		// Main-thread half of a load, posted by getAudioInfo: shows the album view, sets the path
		// in the tag bean and starts preparing.
		imageProBarShow(true);
		getPlayPath();
		updateUI();
	}

	private void updateUI() {
		// Without a tag bean nothing is prepared.
		if (mApuLogic.getAib() != null) {
			loadShowInfo();
			String playUrl;
			if (!isLocal) {
				playUrl = UtilTools.strSpaceConversionTo20(mApuLogic.getAib().getmFilePath());
			} else {
				playUrl = mApuLogic.getAib().getmFilePath();
			}
			playUrl(playUrl);
		}
	}

	/**
	 * Refreshes art and text for a remote track and enables the controls.
	 */
	private void handlerForAudioUpdataUI() {
		try {
			loadingMuisc();
			sekbarTime.setEnabled(true);
			btnEnable(true);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}

	private void handlerForAudioUpdataLocalUI(String path) {
		try {
			getBitmap(path);
			loadShowInfo();
			sekbarTime.setEnabled(true);
			btnEnable(true);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}

	/**
	 * Makes the icon and pause_button_press match the player's real state.
	 */
	private void setPlayBtnRes() {
		if(MusicPlayerInstance.getInstance().isInitPlayer()){
			if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
				MusicPlayerActivity.pause_button_press = 1;
				imgBtnPlayOrStop
						.setImageResource(R.drawable.draw_player_play_bt);
			} else {
				MusicPlayerActivity.pause_button_press = 0;
				imgBtnPlayOrStop
						.setImageResource(R.drawable.draw_player_pause_bt);
			}
		}
	}

	private void handlerForAudioUnable() {
		btnEnable(true);
		sekbarTime.setEnabled(true);
		imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
		MusicPlayerInstance.getInstance().setPrepared(true);
	}

	private void handlerForAudioRemove(int position) {
		// Out-of-range positions are ignored.
		if (MusicPlayerInstance.getInstance().getDataSize() > position) {
			MusicPlayerInstance.getInstance().getData().remove(position);
			deleteList(position);
			mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
		}
	}
	
	private void startMiniPlayer() {
		// playUrl clears isSameSong before preparing, so the view is rebuilt whenever the flag is
		// not set; the notification is refreshed in both cases.
		if (isSameSong == false) {
			initMiniPlayerView();
		}
		MiniPlayerUtils.changePlayNotification(this);
	}

	private void initMiniPlayerView() {
		// The four buttons send broadcasts. All use request code 0, but their actions differ, so
		// each gets its own PendingIntent.
		miniPlayerView = new RemoteViews(getPackageName(),
				R.layout.notification_music_view);
		miniPlayerView.setOnClickPendingIntent(R.id.mini_player_pre,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"ActionMiniPlayerLast"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		miniPlayerView
				.setOnClickPendingIntent(R.id.mini_player_play,
						PendingIntent.getBroadcast(this, 0,
								new Intent("ActionMiniPlayerPlayOrPause"),
								PendingIntent.FLAG_UPDATE_CURRENT));
		miniPlayerView.setOnClickPendingIntent(R.id.mini_player_next,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"ActionMiniPlayerNext"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		miniPlayerView.setOnClickPendingIntent(R.id.mini_player_close,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"ActionMiniPlayerClose"),
						PendingIntent.FLAG_UPDATE_CURRENT));
		miniPlayerView.setTextViewText(R.id.mini_player_name,
				MusicPlayerInstance.getInstance().getCurMusicName());
		if (ablumbit == null) {
			miniPlayerView.setImageViewResource(R.id.mini_player_thum,
					R.drawable.music_default_album);
		} else {
			miniPlayerView.setImageViewBitmap(R.id.mini_player_thum,
					ablumbit);
		}
	}
	
	private UpdateMusicInfoReceiver mUpdateMusicInfoReceiver;
	
	/**
	 * Lets other components update this screen through these actions; the receiver is unregistered
	 * in onDestroy.
	 */
	private void registerUpdateReciver(){
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("ActionPlayerUpdateInfo");
		mIntentFilter.addAction("ActionPlayerBtnEnable");
		mIntentFilter.addAction("ActionPlayerPlayBtnChange");
		mIntentFilter.addAction("ActionPlayerPauseMusic");
		mUpdateMusicInfoReceiver = new UpdateMusicInfoReceiver();
		registerReceiver(mUpdateMusicInfoReceiver, mIntentFilter);
	}
	
	class UpdateMusicInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reloads tags for the current path the same way getAudioInfo does, then enables the
			// buttons.
			if(action.equals("ActionPlayerUpdateInfo")){
				try {
					//update music info
					String curPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
					if (!isLocal) {
						String changeAfterPath = UtilTools.strSpaceConversionTo20(curPath);
						mApuLogic.setPlayingMuiscPath(changeAfterPath);
						mApuLogic.downloadMuiscInfo(changeAfterPath, false);
					} else {
						loadLocalInfo(curPath);
					}
					//update play btn
					btnEnable(true);
				} catch (Exception e) {
					LogASUS.writeMsg(e);
				}
			}else if(action.equals("ActionPlayerBtnEnable")){
				btnEnable(false);
			}else if(action.equals("ActionPlayerPlayBtnChange")){
				// Syncs the icon and pause flag with the player's playing state.
				if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
					pause_button_press = 1;
					imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_play_bt);
				}else{
					pause_button_press = 0;
					imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
				}
			}else if(action.equals("ActionPlayerPauseMusic")){
				//需要判断音乐是否在播放
				if (MusicPlayerInstance.getInstance().getMusicStatus()) {
					pause_button_press = 1;
					imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
				}
			}
		}
		
	}
	
	private void mergeDataToPlayerList(){
		// Appends only the entries beyond the current list length, treating the new listing as the
		// old list followed by new items. For example, an old list of 25 and a new listing of 50
		// appends entries 25 to 49. A missing old list is replaced by the new one.
		List<FileNode> tempList = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
		List<FileNode> oldList = MusicPlayerInstance.getInstance().getData();
		if(oldList != null){
			if(tempList.size() > oldList.size()){
				int startAddIdx = oldList.size();
				for(int i=startAddIdx;i< tempList.size();i++){
					FileNode fileNode = tempList.get(i);
					oldList.add(fileNode);
				}
				MusicPlayerInstance.getInstance().setData(oldList);
			}
		}else{
			MusicPlayerInstance.getInstance().setData(tempList);
		}
	}
	
	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message is handled here; code
	 * 0 merges newly loaded files on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mGetMoreDataHandle = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 0:
				mergeDataToPlayerList();
				break;
			}
		}
		
		
	};
	
	/**
	 * Receives data source events. Query completion is routed through mGetMoreDataHandle, and
	 * removals from the Top25 or favorite lists are mirrored in the play list when its first entry
	 * has the matching origin type.
	 */
	class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver{

		@Override
		public void callback(int result) {
		}

		@Override
		public void finishAcceptDataHandle(int result) {
			switch(result){
			case 0:// 数据查询完成
				mGetMoreDataHandle.sendEmptyMessage(0);
				break;
			}
		}

		@Override
		public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) {
		}

		@Override
		public void didFinishedDelTop25File(FileNode node, Boolean isSuccess) {
			if(isSuccess){
				if(MusicPlayerInstance.getInstance().getData() != null && MusicPlayerInstance.getInstance().getData().size() >= 1){
					// The origin type of the first entry stands for the whole list.
					FileNode temp = MusicPlayerInstance.getInstance().getData().get(0);
					// 1: Top25 文件列表
					if(temp.getfileOriginType() == 1){
						int index = MusicPlayerInstance.getInstance().isExistFileNode(node);
						if(-1 != index)
							MusicPlayerInstance.getInstance().getData().remove(index);
					}
				}
			}
		}

		@Override
		public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess) {
		}

		@Override
		public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess) {
			if(isSuccess){
				if(MusicPlayerInstance.getInstance().getData() != null && MusicPlayerInstance.getInstance().getData().size() >= 1){
					FileNode temp = MusicPlayerInstance.getInstance().getData().get(0);
					// 2: 收藏文件列表
					if(temp.getfileOriginType() == 2){
						int index = MusicPlayerInstance.getInstance().isExistFileNode(node);
						if(-1 != index)
							MusicPlayerInstance.getInstance().getData().remove(index);
					}
				}
			}
		}
		
		
	}
	
}
