/*
 * Full-screen video player. It reads the video list from the media database, prepares the native
 * player environment once per process, and hands its surface and Handler to a VidonPlayHandler.
 * The player reports play state, times, loading, completion and bookmark prompts as messages;
 * these update the buttons, time labels and seek bar, or open another video by index. Button
 * clicks and seek bar releases go the other way, as calls on the VideoHandler. Bookmarks are saved
 * on pause and before changing video, and deleted when a video ends.
 */
package com.SelvoTro.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.VideoPlayer.widget.ReplayVideoDialog;
import com.SelvoTro.VideoPlayer.widget.VideoToast;

import org.selvevel.player.VidonPlayer;

import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.UILogicHandleRelated.VideoPlayer.handler.VidonPlayHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.util.AssetUtils;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.List;
import java.util.Locale;

/**
 * Plays the videos of table mediavideo through VidonPlayHandler, starting at extra
 * "currentindex"; extra "isNotDevice" tells local files from files on the disk.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Static, so the engine files are copied and the environment started once per process. If
	 * ntInitEnvironment returns false, both are retried on the next launch.
	 */
	private static boolean sIsEnvironmentReady = false;

	private SurfaceView mSurfaceView;
	private TextView mTvTitle;
	private TextView mTvTimeUsed;
	private TextView mTvTimeAll;
	private SeekBar mSekbarTime;
	private ImageButton mImgBtnPlayOrPause;

	private VideoHandler mVideoHandler;
	private List<FileNode> mVideoList;
	/**
	 * Index into mVideoList of the video being played.
	 */
	private int mCurIndex = 0;
	/**
	 * Chooses between the plain path and the space-converted form in getVideoUrl.
	 */
	private boolean mIsLocal = false;
	private ReplayVideoDialog mReplayDialog;
	private VideoToast mLoadingToast;

	/**
	 * Created on the main thread, so the player's messages are handled there and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mVideoPlayerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.VIDEO_PLAY:
				mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_pause_bt);
				break;
			case Constant.VIDEO_PAUSE:
				mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_play_bt);
				break;
			case Constant.VIDEO_BACKWARD:
			case Constant.VIDEO_FORWARD:
			case Constant.HANDLER_MSG_DISPLAY_CURRENT_PLAY_TIME:
				refreshPlayTime();
				break;
			case Constant.VIDEO_PLAY_COMPLETION:
				handlerForCompletion();
				break;
			case Constant.VIDEO_NEXT:
				// An index outside the list wraps around in openVideoAt.
				openVideoAt(mCurIndex + 1);
				break;
			case Constant.VIDEO_PREVIOUS:
				openVideoAt(mCurIndex - 1);
				break;
			case Constant.VIDEO_SHOW_LOADING_PROGRESS:
				// arg1 is a percentage: the loading toast shows below 100 and hides at 100.
				showLoading(msg.arg1 < 100);
				break;
			case Constant.VIDEO_REPLAYVIDEO:
				showReplayDialog();
				break;
			case Constant.SEEK_DIALOG:
				// Seeks to the bookmark and resumes the player, which waits paused.
				mVideoHandler.breakpointPlay(true);
				break;
			case Constant.DISMISS_DIALOG:
				mVideoHandler.play();
				break;
			case Constant.DISMISS_DIALOG_AUTO:
				// Sent five seconds after showing even when the user has answered.
				if (mReplayDialog != null && mReplayDialog.isShowing()) {
					mReplayDialog.dialogDismiss();
					mVideoHandler.play();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes even
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Finishes at once when the main frame asks for a process restart, before any player is
		// made; onDestroy copes with the missing player.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess()) {
			finish();
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoplayer);
		initView();

		mCurIndex = getIntent().getIntExtra("currentindex", 0);
		mIsLocal = getIntent().getBooleanExtra("isNotDevice", false);
		mVideoList = new MediaDataOpt(MediaDataOpt.TABLE_MEDIAVIDEO).queryMediaFileNode();
		// With nothing to play the screen closes; otherwise a bad index falls back to the first
		// video.
		if (mVideoList.isEmpty()) {
			finish();
			return;
		}
		if (mCurIndex < 0 || mCurIndex >= mVideoList.size()) {
			mCurIndex = 0;
		}

		// Only one player sounds at a time.
		MiniPlayerUtils.pauseMusicPlay(this);
		// The environment must be ready before the VidonPlayHandler below is created.
		initVideoEnvironment();

		mTvTitle.setText(getVideoName(mCurIndex));
		// The player receives the first URL at construction; later videos are opened through
		// openVideoAt.
		mVideoHandler = new VidonPlayHandler(mSurfaceView, mVideoPlayerHandler, getVideoUrl(mCurIndex));
	}

	@Override
	protected void onResume() {
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoHandler != null) {
			// Stores the play position as a bookmark whenever the screen leaves the foreground.
			mVideoHandler.saveRecording();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending player messages are dropped first, so none reach the views or a destroyed
		// player.
		mVideoPlayerHandler.removeCallbacksAndMessages(null);
		showLoading(false);
		if (mReplayDialog != null && mReplayDialog.isShowing()) {
			mReplayDialog.dismiss();
		}
		if (mVideoHandler != null) {
			mVideoHandler.destory();
		}
	}

	/**
	 * Unpacks the engine files once and starts the native environment, which the player
	 * needs before it is created.
	 */
	private void initVideoEnvironment() {
		if (!sIsEnvironmentReady) {
			AssetUtils.copyLibs(this);
			AssetUtils.copySetting(this);
			AssetUtils.copyShader(this);
			sIsEnvironmentReady = VidonPlayer.ntInitEnvironment(getApplicationContext(),
					getFilesDir().getAbsolutePath() + AssetUtils.SYSTEMS);
		}
	}

	private void initView() {
		mSurfaceView = (SurfaceView) findViewById(R.id.video_surface);
		mTvTitle = (TextView) findViewById(R.id.top_tool_title_textview);
		mTvTimeUsed = (TextView) findViewById(R.id.video_time_used_tx);
		mTvTimeAll = (TextView) findViewById(R.id.video_time_all_tx);
		mSekbarTime = (SeekBar) findViewById(R.id.video_seekbar);
		mImgBtnPlayOrPause = (ImageButton) findViewById(R.id.video_play_bt);

		findViewById(R.id.top_tool_back_bt).setOnClickListener(this);
		findViewById(R.id.video_pre_bt).setOnClickListener(this);
		findViewById(R.id.video_backward_bt).setOnClickListener(this);
		findViewById(R.id.video_forward_bt).setOnClickListener(this);
		findViewById(R.id.video_next_bt).setOnClickListener(this);
		findViewById(R.id.video_view_mode_bt).setOnClickListener(this);
		mImgBtnPlayOrPause.setOnClickListener(this);
		mSekbarTime.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_bt:
			finish();
			break;
		case R.id.video_play_bt:
			// The button toggles by the player's own state, not by the icon shown.
			if (mVideoHandler.canPause()) {
				mVideoHandler.pause();
			} else {
				mVideoHandler.play();
			}
			break;
		case R.id.video_backward_bt:
			mVideoHandler.moveSeekBackward();
			break;
		case R.id.video_forward_bt:
			mVideoHandler.moveSeekForward();
			break;
		case R.id.video_pre_bt:
			// The current video's bookmark is saved before the player moves on.
			mVideoHandler.saveRecording();
			mVideoHandler.previous();
			break;
		case R.id.video_next_bt:
			mVideoHandler.saveRecording();
			mVideoHandler.next();
			break;
		case R.id.video_view_mode_bt:
			mVideoHandler.videoViewMode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		long duration = mVideoHandler.getDuration();
		if (duration > 0) {
			// Progress maps linearly onto the duration, computed in long before the division. 250
			// of 1000 on a 200000 ms video seeks to 50000 ms.
			mVideoHandler.seekTo((int) (duration * seekBar.getProgress() / seekBar.getMax()));
		}
	}

	/**
	 * Opens the video at the index, wrapping at both ends of the list.
	 */
	private void openVideoAt(int index) {
		int size = mVideoList.size();
		// Wraps both ways. With 5 videos, -1 gives (-1 % 5 + 5) % 5 = 4, and 5 gives 0.
		mCurIndex = (index % size + size) % size;
		mTvTitle.setText(getVideoName(mCurIndex));
		// The bar is reset at once rather than waiting for the next time message.
		mSekbarTime.setProgress(0);
		mVideoHandler.openVideo(getVideoUrl(mCurIndex));
	}

	/**
	 * A finished video needs no bookmark; the next one plays, or the screen closes after the last.
	 */
	private void handlerForCompletion() {
		mVideoHandler.deletePlayRecording();
		// The last video closes the screen instead of wrapping to the first.
		if (mCurIndex < mVideoList.size() - 1) {
			mVideoHandler.next();
		} else {
			finish();
		}
	}

	private void showReplayDialog() {
		// Created once and reused; the dialog reports its answers to this Handler.
		if (mReplayDialog == null) {
			mReplayDialog = new ReplayVideoDialog(this, mVideoPlayerHandler);
		}
		// A failure to show the dialog is only logged.
		try {
			mReplayDialog.dialogShow();
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}

	private void showLoading(boolean isShow) {
		if (isShow) {
			// Only one toast exists at a time, so a show request while one is up does nothing.
			if (mLoadingToast == null) {
				mLoadingToast = new VideoToast(this);
				mLoadingToast.onShow();
			}
		} else if (mLoadingToast != null) {
			mLoadingToast.onHide();
			mLoadingToast = null;
		}
	}

	private void refreshPlayTime() {
		long position = mVideoHandler.getCurrentPosition();
		long duration = mVideoHandler.getDuration();
		mTvTimeUsed.setText(getTimeStr(position));
		mTvTimeAll.setText(getTimeStr(duration));
		// The bar is left alone while the user holds it, and a zero duration skips the division.
		if (duration > 0 && !mSekbarTime.isPressed()) {
			mSekbarTime.setProgress((int) (mSekbarTime.getMax() * position / duration));
		}
	}

	private String getVideoName(int index) {
		return UtilTools.getInfoUTF8toStr(mVideoList.get(index).getFileName());
	}

	/**
	 * A local video plays from its path, a video on the disk from its URL.
	 */
	private String getVideoUrl(int index) {
		String path = UtilTools.getInfoUTF8toStr(mVideoList.get(index).getFilePath());
		// A path on the disk has its spaces converted before use as a URL.
		return mIsLocal ? path : UtilTools.strSpaceConversionTo20(path);
	}

	/** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
	private static String getTimeStr(long ms) {
		// Fractions of a second are dropped. 3725000 ms is 3725 s, shown as 1:02:05, and 59999 ms
		// shows as 00:59.
		long seconds = ms / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
