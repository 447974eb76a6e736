/*
 * Plays one video source through a VidonPlayer drawn on a SurfaceView, and reports playback state
 * to the caller by sending numbered messages on the caller's Handler. The constructor creates the
 * player and a background HandlerThread, then registers a surface callback. When the surface is
 * created, that callback attaches the player, opens the file and starts a once-a-second poll on a
 * UI Handler that checks caching state and position. start() queues EVENT_PLAY on the background
 * thread, which either reports a saved resume position or opens the file. The saved position is
 * kept in a database keyed by path, device ID and user ID, and destory() stops the player, ends
 * the background thread and resets the shared fields.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.db.VideoPlayRecording;
import valsadex.UILogicHandleRelated.VideoPlayer.db.VideoPlayRecordingDataOpt;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.IVidonPlayerCompleted;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.util.SaveVideoDecodeValue;
import valsadex.UILogicHandleRelated.VideoPlayer.util.VideoUtils;

import java.io.IOException;

import org.selvevel.player.VidonPlayer;

/**
 * 基于VidonPlayer的视频播放处理
 */
public class VidonPlayHandler implements VideoHandler, IVidonPlayerCompleted {
	public static final String TAG = "VidonPlayHandler";
	public long duration;
	public long position;
	private String mVideoSourcePath = "";
    SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private VidonPlayer mPlayer;
    private Handler mVideoPlayerHandler;
    /**
     * Set true by start and false by destory. isPlaying() returns this flag and does not ask the
     * player, so pause and play leave it unchanged.
     */
    private boolean isPlaying = false;
    /**
     * The last cache percentage passed to onPlayingBufferCache. getBufferPercentage returns it,
     * and it becomes 100 when caching ends.
     */
    private int bufferCache = 0;
    /**
     * True while the last poll saw the player caching. Its change from true to false triggers
     * OnPlayBackSeekEnd once.
     */
    private boolean isCacheing = false;
    /**
     * Cycled through 0..3 by videoViewMode.
     */
    private int viewMode = 0;
    
    private static final int DEFAULT_SEND_UI_INTERVAL_TIME = 1000;
    
    /**
     * When EVENT_PLAY is handled and the status is anything but PLAYER_IDLE, it waits on
     * SYNC_Playing.
     */
    private enum PLAYER_STATUS {
    	PLAYER_IDLE, 
    	PLAYER_PREPARING, 
    	PLAYER_PREPARED
    }
    
    /**
     * Set to PLAYER_PREPARING when startSubMethod opens the file successfully, and back to
     * PLAYER_IDLE by stop and destory.
     */
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    
    /** 线程同步对象 */  
    private final Object SYNC_Playing = new Object();
    
    /**
     * EVENT_PLAY is handled by mEventHandler and UI_EVENT_UPDATE_CURRPOSITION by mUIHandler. They
     * are separate queues on separate threads.
     */
    private final int EVENT_PLAY = 0;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    
    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    
    /**
     * Both fields are filled lazily by saveRecording, and replaced on every replayVideo call.
     */
    private RegistDeviceUserInfo reDeviceUserInfo;
    private VideoPlayRecordingDataOpt vRecordingDataOpt;
    
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the constructing
     * thread. Each update message reposts itself, giving a poll every 1000 ms that begins in
     * surfaceCreated and ends in destory.
     */
    @SuppressLint("HandlerLeak")
	Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_EVENT_UPDATE_CURRPOSITION:
				// Caching is checked before the position update, so any buffer message (code 8)
				// goes out before code 11 in each tick.
				checkIsLoading();
				updateCurrentPosition();
				// Without this repost the poll would stop after a single tick.
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION,
						DEFAULT_SEND_UI_INTERVAL_TIME);
				break;
			default:
				break;
			}
		}
	};
	private String currentNetworkSpeed = "0";

	/**
	 * Playback does not begin here. The file is opened only once the surface exists, or when
	 * start() is called.
	 */
	public VidonPlayHandler(SurfaceView mSurfaceView,
			Handler mVideoPlayerHandler, String path) {
		this.mSurfaceView = mSurfaceView;
		this.mVideoPlayerHandler = mVideoPlayerHandler;
		this.mVideoSourcePath = path;
		initVideoCore();
	}

	@Override
	public void playerOnCompleted() {
		LogASUS.writeMsg(this, 64, "视频播放自动结束");
		// Reports natural end of playback with message code 4.
		mVideoPlayerHandler.sendEmptyMessage(4);
	}

	@Override
	public void playerOnStarted() {
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
		boolean isPlayRecode = replayVideo();
		// 有播放记忆，这里不执行其他的，只是更新播放界面，重放扁部分业务放入掉用方
		if (isPlayRecode) {
			VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
			this.pause();
		}
	}

	@Override
	public void playerOnStopped() {
	}

	@Override
	public void playerOnResumed() {
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
	}

	@Override
	public void playerOnPaused() {
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 1);
	}

	@Override
	public void playerOnSeeked() {

	}

	@Override
	public void playerOnHwDecodeFailed() {

	}

	@Override
	public void playerOnFailed() {

	}

	@Override
	public void playerOnSeekState(int adjust_state) {

	}

	/**
	 * 初始化视频核心
	 */
	private void initVideoCore() {
		mPlayer = new VidonPlayer(this);

		mHandlerThread =
				new HandlerThread("event handler thread", 10);
		// getLooper on the next line only returns a usable Looper after the thread has been
		// started, so this order is required.
		mHandlerThread.start();
		mEventHandler = new EventHandler(mHandlerThread.getLooper());
		
		initSurfaceView();
	}

	/**
	 * 初始化surfaceview
	 */
	private void initSurfaceView() {
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder arg0) {
				try {
					// Tying the close to surface destruction keeps the player from outliving its
					// display. A close in the wrong state is logged and otherwise ignored.
					mPlayer.ntCloseFile();
				} catch (IllegalStateException e) {
					LogASUS.writeMsg(e);
				}
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mSurfaceHolder = holder;
				if (mVideoSourcePath != null && mPlayer != null) {
					try {
						// The display is set before the player is created and the file opened, so
						// output has a target from the start.
						mPlayer.setDisplay(mSurfaceHolder);
						mPlayer.ntCreatePlayer();
						mPlayer.ntOpenFile(mVideoSourcePath, "");
						
						LogASUS.writeMsg(this, 64, "mPlayer.ntStart; mVideoSourcePath = " + mVideoSourcePath);
					} catch (IOException e) {
						LogASUS.writeMsg(this, 64, "mPlayer.catch IOException !!!!!!!!!!!!!!!!!!!!!!!");
						LogASUS.writeMsg(e);
					} catch (IllegalArgumentException e) {
						LogASUS.writeMsg(this, 64, "mPlayer.catch IllegalArgumentException !!!!!!!!!!!!!!!!!!!!!!!");
						LogASUS.writeMsg(e);
					} catch (IllegalStateException e) {
						LogASUS.writeMsg(this, 64, "mPlayer.catch IllegalStateException !!!!!!!!!!!!!!!!!!!!!!!");
						LogASUS.writeMsg(e);
					} catch (SecurityException e) {
						LogASUS.writeMsg(this, 64, "mPlayer.catch SecurityException !!!!!!!!!!!!!!!!!!!!!!!");
						LogASUS.writeMsg(e);
					} catch (Exception e) {
						LogASUS.writeMsg(e);
					}
					// This sits after the try, so polling starts even if opening threw, as long as
					// the path and player were non-null.
					mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, DEFAULT_SEND_UI_INTERVAL_TIME);
				}
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
					int arg3) {

			}
		});
	}

	/**
	 * 获取分辨率
	 */
	@Override
	public String getResolution() {
		int width = mSurfaceView.getWidth();
		int height = mSurfaceView.getHeight();
		String resolution = String.valueOf(width)+"x"+String.valueOf(height);
		
		LogASUS.writeMsg(this, 64, "---getResolution --- resolution =  " + resolution);
		return resolution;
	}

	/**
	 * 获取分辨率
	 */
	@Override
	public int getVideoResolution() {
			int pixels = 0;
			if (mSurfaceView != null) {
				pixels = mSurfaceView.getWidth() * mSurfaceView.getHeight();
			}
			LogASUS.writeMsg(this, 64, "---getVideoResolution --- width * height =  " + pixels);
			return pixels;
	}

	/**
	 * 检查视频是否在缓存
	 */
	private void checkIsLoading() {
		if (mPlayer != null) {
			boolean isCaching = mPlayer.ntIsCaching();
			if (isCaching) {
				isCacheing = true;
				int bufferPercentage = mPlayer.ntGetCacheLevel();
				LogASUS.writeMsg(this, 64, "--- checkIsLoading ---" + bufferPercentage);
				onPlayingBufferCache(bufferPercentage);
			} else {
				if (isCacheing) {
					isCacheing = false;
					OnPlayBackSeekEnd();
				}
			}
		}
	}

	/**
	 *	更新播放进度
	 */
	private void updateCurrentPosition() {
		if (mVideoPlayerHandler != null) {
			mVideoPlayerHandler.sendEmptyMessage(11);
		}
	}
	
	/**
	 * 获取当前网速
	 */
	@Override
	public String getCurrentNetworkSpeed() {
		return currentNetworkSpeed;
	}

	/**
	 * 分辨率比较
	 */
	private enum Resoluton {
		R480P, R720P, RInternetInter, HighVideo
	};
	
	/**
	 * Time of the first compareResolution call. The two lower categories are reported only within
	 * PERIOD_TIME (50000 ms) of it, and destory resets it to 0.
	 */
	private long periodTime = 0;
	private static final int PERIOD_TIME = 50000;
	/**
	 * 分辨率比较提示
	 */
	@Override
	public void compareResolution() {
		long width_height = this.getVideoResolution();
		
		if (periodTime == 0) {
			periodTime = System.currentTimeMillis();
		}
		// 是否是高清视频
		if (width_height > 921600) {
			showToast(Resoluton.HighVideo);
		// 视频流畅度判断
		} else if (width_height <= 345600) {
			if ((System.currentTimeMillis() - periodTime) <= PERIOD_TIME) {
				showToast(Resoluton.R480P);
			}
		} else { /* 1280 * 720 = 921600, 921600 * 0.375 = 345600 */
			if ((System.currentTimeMillis() - periodTime) <= PERIOD_TIME) {
				// A hotspot strength count of 10 or more picks RInternetInter over R720P.
				if (UtilTools.getUpCurrentWiFiHotSpotStrengthCount() >= 10) {
					showToast(Resoluton.RInternetInter);
				} else {
					showToast(Resoluton.R720P);
				}
			}
		}
	}

	/**
	 * 显示对应Toast
	 * @param resolution
	 */
	private void showToast(Resoluton resolution) {
		LogASUS.writeMsg(this, 64, "---showToast --- " + resolution.toString());
		if (resolution == Resoluton.HighVideo) {
			// 不再提示
			if (catonTimes != -1) {
				catonTimes = -1;
			}
		} else if (resolution == Resoluton.RInternetInter) {
			// 不再提示
			if (catonTimes != -1) {
				catonTimes = -1;
			}
		} else if (resolution == Resoluton.R720P || resolution == Resoluton.R480P) {
			if (catonTimes >= 2) {
				if (resolution == Resoluton.R480P) {
				} else if (resolution == Resoluton.R720P) {
				}
				// 不再提示
				catonTimes = -1;
			}
		}
	}
	
	/**
	 * Set true by seekTo and the two seek-step methods, and reset to false by destory.
	 */
	private boolean isMaunlCache = false;
	
	@Override
	public boolean isManulCache() {
		return isMaunlCache;
	}

	@Override
	public void setManulCache(boolean isManulCache) {
		isMaunlCache = isManulCache;
	}
	
	public void onPlayingBufferCache(int percent) {
		LogASUS.writeMsg(this, 64, "---onPlayingBufferCache --- " + percent);
		
		// 记录缓冲进度并通知界面
		bufferCache = percent;
		
		// Uses obtainMessage without a null check, so mVideoPlayerHandler must be set. The
		// percentage travels in arg1 of message code 8.
		Message msg = mVideoPlayerHandler.obtainMessage(8);
		msg.arg1 = percent;
		mVideoPlayerHandler.sendMessage(msg);
	}

	/**
	 * A value of -1 means no further resolution prompts. start and destory reset it to 0.
	 */
	private int catonTimes = 0;

	/**
	 * 打开视频文件
	 */
	@SuppressLint("Override")
	@Override
	public void startSubMethod() {
		LogASUS.writeMsg(this, 64, "---startSubMethod--- " + mVideoSourcePath);
		try {
			String playfile = mVideoSourcePath;
			if (mVideoSourcePath.startsWith("file://")) {
				playfile = playfile.substring(7);
			}
			if (mPlayer != null && mPlayer.ntOpenFile(playfile, "")){
				LogASUS.writeMsg(this, 64, "mPlayer.OpenFile success.");
				mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
			} else {
				LogASUS.writeMsg(this, 64, "mPlayer.OpenFile failed.");
			}
				
		} catch (IOException ex) {
			LogASUS.writeMsg(ex);
		}
	}

	@SuppressLint("Override")
	@Override
	public void start() {
		LogASUS.writeMsg(this, 64, "---start---");
		
		// Dropping any pending EVENT_PLAY keeps at most one open request queued.
		if (mEventHandler.hasMessages(EVENT_PLAY)) {
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		mEventHandler.sendEmptyMessage(EVENT_PLAY);
		// These flags change right away, before the background thread has opened anything.
		isPlaying = true;
		catonTimes = 0;
	}

	@Override
	public void pause() {
		LogASUS.writeMsg(this, 64, "---pause ---");
		if (mPlayer != null) {
			// pause and play issue the same ntPauseOrResume call, so the effect depends on the
			// player's current state, not on which method was called.
			mPlayer.ntPauseOrResume();
		}
	}

	@Override
	public void play() {
		LogASUS.writeMsg(this, 64, "---play ---");
		if (mPlayer != null) {
			mPlayer.ntPauseOrResume();
		}
	}

	@Override
	public void videoViewMode() {
		// Cycles 1, 2, 3, 0. At 3 the increment gives 4, which wraps to 0. The counter advances
		// even when there is no player.
		viewMode++;
		if (viewMode > 3) {
			viewMode = 0; // 切换初试化
		}
		if (mPlayer != null) {
			LogASUS.writeMsg(this, 64, "---videoViewMode ---  viewMode = " + viewMode);
			mPlayer.ntSetViewModeEx(viewMode);
		}
	}

	@Override
	public void stop() {
		LogASUS.writeMsg(this, 64, "---stop ---");
		// Acts only once the player reports bStarted. A close that throws IllegalStateException is
		// logged, and the player is still destroyed and unbound from the surface.
		if (mPlayer != null && mPlayer.bStarted) {
			if (mPlayer != null) {
			try {
				mPlayer.ntCloseFile();
				mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			} catch (IllegalStateException e) {
				LogASUS.writeMsg(e);
			}
				mPlayer.ntDestoryPlayer();
				mPlayer.ntUnSetVideoSurface();
			}
		}
	}

	/**
	 * 下一个视频
	 */
	@Override
	public void next() {
		LogASUS.writeMsg(this, 64, "---next ---");

		// Sends code 6 after 500 ms and closes the current file immediately, so mPlayer must be
		// non-null.
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 6, 500L);
		
		mPlayer.ntCloseFile();
	}

	/**
	 * 上一个视频
	 */
	@Override
	public void previous() {
		LogASUS.writeMsg(this, 64, "---previous ---");
		
		// Same pattern as next, but with code 7.
		mVideoPlayerHandler.sendEmptyMessageDelayed(7, 500);
		
		mPlayer.ntCloseFile();
	}

	/**
	 * 随机播放
	 * @param ramdomIndex
	 */
	@Override
	public void ramdom(int ramdomIndex) {
		LogASUS.writeMsg(this, 64, "previous btn clicked");
		sendPlayeRamdomVideo(ramdomIndex);
	}

	/**
	 * 发送播放随机视频消息
	 * @param ramdomIndex
	 */
	private void sendPlayeRamdomVideo(int ramdomIndex) {
		// Removing pending code 13 messages collapses rapid calls into the last index. That index
		// is sent in arg2 after 1500 ms.
		LogASUS.writeMsg(this, 64, "---sendPlayeRamdomVideo --- " + ramdomIndex);
		// 删除消息
		mVideoPlayerHandler.removeMessages(13);
		// 发送消息
		Message msg = mVideoPlayerHandler.obtainMessage(13);
		msg.arg2 = ramdomIndex;
		mVideoPlayerHandler.sendMessageDelayed(msg, 1500);
	}

	@Override
	public long getDuration() {
		// Returns 0 when there is no player.
		return (mPlayer != null ? mPlayer.ntGetTotalTime() : 0);
	}

	@Override
	public long getCurrentPosition() {
		return (mPlayer != null ? mPlayer.ntGetTime() : 0);
	}

	@Override
	public void seekTo(int pos) {
		LogASUS.writeMsg(this, 64, "---seekTo --- " + pos);
		if (mPlayer != null) {
			setManulCache(true);
			mPlayer.ntSeekTo(pos);
		}
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public int getBufferPercentage() {
		return bufferCache;
	}

	@Override
	public boolean canPause() {
		boolean isPaused = false;
		if (mPlayer != null) {
			// Returns true only when a player exists and is not paused.
			isPaused = (mPlayer.ntIsPaused() ? false : true);
		}
		LogASUS.writeMsg(this, 64, "---canPause --- " + isPaused);
		
		return isPaused;
	}

	@Override
	public boolean moveSeekBackward() {
		LogASUS.writeMsg(this, 64, "---moveSeekBackward --- ");
		
		// Steps back 10000 from the current position and clamps at 0. For example, 25000 goes to
		// 15000 and 6000 goes to 0. It then sends code 2 and always returns false.
		setManulCache(true);
		int movePosition = (int) (getCurrentPosition() - 10000);
		if (movePosition < 0) {
			movePosition = 0;
		}
		seekTo(movePosition);
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 2);
		return false;
	}

	@Override
	public boolean moveSeekForward() {
		LogASUS.writeMsg(this, 64, "---moveSeekForward --- ");
		
		setManulCache(true);
		// Steps forward 10000 and clamps at the duration. For example, 95000 with a duration of
		// 100000 goes to 100000 rather than 105000. It then sends code 3 and always returns false.
		int movePosition = (int) (getCurrentPosition() + 10000);
		if (movePosition > getDuration()) {
			movePosition = (int) getDuration();
		}
		seekTo(movePosition);

		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 3);
		return false;
	}

	@Override
	public void openVideo(String url) {
		LogASUS.writeMsg(this, 64, "---openVideo--- " + url);
		
		// Replaces the source path and opens it on the existing player without setting the display
		// or mPlayerStatus.
		mVideoSourcePath = url;
		try {
			mPlayer.ntCreatePlayer();
			mPlayer.ntOpenFile(mVideoSourcePath, "");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destory() {
		LogASUS.writeMsg(this, 64, "---destory--- ");
		// The player is stopped before the thread ends. Interrupting the thread lets a blocked
		// EVENT_PLAY handler leave without opening a file.
		stop();
		closeBookmark();
		mHandlerThread.quit();
		mHandlerThread.interrupt();
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		
		//设置初始值
		isPlaying = false;
		bufferCache = 0;
		bookmark = 0;
		catonTimes=0;
		periodTime=0;
		isMaunlCache=false;
		mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
		
	}

	@Override
	public String getSubTitleName() {
		return "";
	}

	@Override
	public void isShowSubtitle() {

	}

	@Override
	public void setIsShowToast(boolean isShow) {

	}

	@Override
	public void setSubTitleFilePath(String subtitleFilePath) {

	}

	@Override
	public void setDecodeMode(DecodeMode decodeMode) {

	}

	@Override
	public DecodeMode getDecodeMode() {
		// Reads the mode from SaveVideoDecodeValue rather than from this object.
		DecodeMode decodeMode = SaveVideoDecodeValue.getDecodeMode();
		return decodeMode;
	}

	@Override
	public void recordBookmark() {
	}
	
	/**
	 * 关闭书签
	 */
	private void closeBookmark() {
	}
	
	/**
	 * class EventHandler.
	 */
	class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleMessage(final Message msg) {
			switch(msg.what) {
			case EVENT_PLAY:
				LogASUS.writeMsg(this, 64, "---handleMessage --- EVENT_PLAY");
				// Blocks until another thread notifies SYNC_Playing or the thread is interrupted.
				if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
					synchronized (SYNC_Playing) {
						try {
							LogASUS.writeMsg(this, 64, "---handleMessage --- wait-----");
							// This runs on mHandlerThread, not the UI thread, so the wait stalls
							// only queued EVENT_PLAY work; on interrupt (destory) it returns without
							// opening the file.
							SYNC_Playing.wait();	
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
				}
				
				LogASUS.writeMsg(this, 64, "---handleMessage --- startSubMethod");
				
				// With a saved position, it only sends code 100 and leaves resuming to the caller.
				// Otherwise it opens the file through startSubMethod.
				if (mSurfaceView != null) {
					boolean isPlayRecode = replayVideo();
					// 有播放记忆，这里不执行其他的，只是更新播放界面，重放扁部分业务放入掉用方
					if (isPlayRecode) {
						VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
					} else {
						startSubMethod();
					}
				}
				break;
				
			default:
				break;
			}
		}
	}
	/**
	 * 播放记忆恢复
	 */	
	private long bookmark = 0;
	/**
	 * Reporting 100 through onPlayingBufferCache sets bufferCache and tells the caller that
	 * caching has finished.
	 */
	public void OnPlayBackSeekEnd() {
		LogASUS.writeMsg(this, 64, "---OnPlayBackSeekEnd--- ");
		
		onPlayingBufferCache(100);
	}

	@Override
	public void breakpointPlay(boolean breakPointPlay) {
		// Seeks to bookmark (0 when nothing is saved) whatever the flag's value, then calls the
		// pause toggle.
		seekTo((int)bookmark);
		// 默认是必须暂停的
        pause();
	}
	
	@Override
	public void getWiFiHotSpot() {
	}

	private String lastOpenTime = "";

	/**
	 * 保存播放记忆
	 */
	@Override
	public void saveRecording() {
		long curtime = this.getCurrentPosition();
		long duration = this.getDuration();
		LogASUS.writeMsg(this, 64, "保存播放时间 curtime = " + curtime + " duration = " + duration);
		// Saves only when the position is above 10000 and below the duration. For example, 5000
		// saves nothing, while 60000 of 120000 saves. The stored value is read again from the
		// player, so it may differ slightly from curtime.
		if (curtime > 10*1000 && curtime < duration && curtime != duration) {
			// 先删除，然后保存到数据库 
			deletePlayRecording();
					VideoPlayRecording vRecording = new VideoPlayRecording();
					
					if (reDeviceUserInfo == null) {
						reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
					}
					if (vRecordingDataOpt == null) {
						vRecordingDataOpt = new VideoPlayRecordingDataOpt();
					}
					
					vRecording.setDeviceID(reDeviceUserInfo.getDeviceInfoBean().getDevID());
					vRecording.setUserID(reDeviceUserInfo.getUserInfoBean().getUID());
					
					
					String path1 = mVideoSourcePath;
					vRecording.setPlayPath(path1);
					vRecording.setPlayedTime(String.valueOf(getCurrentPosition()));
					vRecording.setLastOpenTime(lastOpenTime);
					vRecordingDataOpt.savePlayRecording(vRecording);
		}
	}

	@Override
	public void deletePlayRecording() {
		// Does nothing until both the data accessor and the user info have been set. It deletes by
		// source path, device ID and user ID.
		if (vRecordingDataOpt != null && reDeviceUserInfo != null) {
			if (reDeviceUserInfo == null) {
				reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
			}
			vRecordingDataOpt.deletePlayRecording(mVideoSourcePath, 
					reDeviceUserInfo.getDeviceInfoBean().getDevID(), 
					reDeviceUserInfo.getUserInfoBean().getUID());
		}
	}
	
    /** 
     * 查询本地数据库中是否有播放记录
     * 有的话，将时间返回，以便问用户是否恢复上次播放
     */  
	private boolean replayVideo() {
		boolean isHavePlayRecode = false;
		reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
		vRecordingDataOpt = new VideoPlayRecordingDataOpt();
		
		bookmark = vRecordingDataOpt.queryPlayRecording(mVideoSourcePath, reDeviceUserInfo.getDeviceInfoBean().getDevID(), reDeviceUserInfo.getUserInfoBean().getUID());
		if (bookmark > 0)
			isHavePlayRecode = true;
		LogASUS.writeMsg(this, 64, " 是否有播放记录: " + isHavePlayRecode + " 记录的时间为: " + bookmark);
		return isHavePlayRecode;
	}

	@Override
	public int getRecordingTime() {
		// Returns 0 for a bookmark of zero or below, and otherwise narrows it to int.
		return (bookmark > 0 ? (int)bookmark : 0);
	}
}
