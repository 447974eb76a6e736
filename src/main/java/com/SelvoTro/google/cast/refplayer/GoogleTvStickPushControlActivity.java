/*
 * Reads the media and start options from the intent, then loads them on the cast device at the
 * first resume while connected. A handler loop, started in onResume and stopped in onPause, polls
 * position and duration every second to update the times, the seek bar and the play icon. The back
 * button, the change button and system back all stop remote playback before the screen closes.
 * mIsMediaLoaded records that a load was sent, so a later resume does not load the file again.
 */
package com.SelvoTro.google.cast.refplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

import java.util.Locale;

/**
 * Plays one file on the connected Chromecast: extra "media" is the MediaInfo bundle from
 * Utils.fromMediaInfo, "startPoint" the start position in ms and "shouldStart" whether it plays at
 * once. Without a connected Chromecast the screen asks for one and its controls stay off.
 */
public class GoogleTvStickPushControlActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private static final int HANDLER_MESSAGE_REFRESH_PROGRESS = 1;
	private static final int REFRESH_INTERVAL = 1000;

	private VideoCastManager mCastManager;
	private MediaInfo mSelectedMedia;
	private int mStartPoint;
	private boolean mShouldStart;
	private boolean mIsMediaLoaded = false;

	private TextView mTvInfo;
	private ImageButton mImgBtnPlayOrPause;
	private SeekBar mSekBarTime;
	private TextView mTvUsedTime;
	private TextView mTvAllTime;

	/**
	 * Each refresh message posts the next one. A single message therefore keeps the loop going
	 * until onPause removes it.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_MESSAGE_REFRESH_PROGRESS) {
				refreshProgress();
				sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_PROGRESS, REFRESH_INTERVAL);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_tv_stick_push_control);

		mSelectedMedia = Utils.toMediaInfo(getIntent().getBundleExtra("media"));
		mStartPoint = getIntent().getIntExtra("startPoint", 0);
		mShouldStart = getIntent().getBooleanExtra("shouldStart", false);
		// The manager is shared from the application, and onResume points it at this activity each
		// time.
		mCastManager = WDApplication.getCastManager(this);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.top_tool_title_textview);
		if (mSelectedMedia != null && mSelectedMedia.getMetadata() != null) {
			tvTitle.setText(mSelectedMedia.getMetadata().getString(MediaMetadata.KEY_TITLE));
		}
		mTvInfo = (TextView) findViewById(R.id.cast_push_center_tv_info);
		Button btnChange = (Button) findViewById(R.id.cast_push_center_btn_change);
		btnChange.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Check_Back, this));
		mImgBtnPlayOrPause = (ImageButton) findViewById(R.id.cast_push_bottom_imgBtn_playOrPause);
		mSekBarTime = (SeekBar) findViewById(R.id.cast_push_bottom_sekbar);
		mTvUsedTime = (TextView) findViewById(R.id.cast_push_bottom_tv_usedTime);
		mTvAllTime = (TextView) findViewById(R.id.cast_push_bottom_tv_allTime);

		findViewById(R.id.top_tool_back_bt).setOnClickListener(this);
		btnChange.setOnClickListener(this);
		mImgBtnPlayOrPause.setOnClickListener(this);
		mSekBarTime.setOnSeekBarChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		mCastManager.setContext(this);
		// The media is loaded only when connected and when the media bundle was parsed; otherwise
		// the screen shows the select text and keeps its controls disabled. The flag is set only
		// after loadMedia returns without throwing, so a failed load is tried again on the next
		// resume.
		if (mCastManager.isConnected() && mSelectedMedia != null) {
			if (!mIsMediaLoaded) {
				try {
					mCastManager.loadMedia(mSelectedMedia, mShouldStart, mStartPoint);
					mIsMediaLoaded = true;
				} catch (Exception e) {
					LogASUS.writeMsg(e);
				}
			}
		}
		adjustUI();
		// Runs a refresh at once. onPause must remove this message, or a second loop would run
		// alongside it after the next resume.
		mHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_PROGRESS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeMessages(HANDLER_MESSAGE_REFRESH_PROGRESS);
	}

	private void adjustUI() {
		boolean isPlaying = mIsMediaLoaded && mCastManager.isConnected();
		mTvInfo.setText(Strings.getString(isPlaying ? R.string.DLNA_Label_Mini_Box_Connect
				: R.string.DLNA_Label_Mini_Box_Select, this));
		mImgBtnPlayOrPause.setEnabled(isPlaying);
		mSekBarTime.setEnabled(isPlaying);
	}

	private void refreshProgress() {
		if (!mIsMediaLoaded || !mCastManager.isConnected()) {
			return;
		}
		try {
			long position = mCastManager.getCurrentMediaPosition();
			long duration = mCastManager.getMediaDuration();
			mTvUsedTime.setText(getTimeStr(position));
			mTvAllTime.setText(getTimeStr(duration));
			// Skipped while the user holds the bar, so the drag is not overwritten. For example,
			// with max 100, position 30000 ms and duration 120000 ms: 100 * 30000 / 120000 = 25.
			// The multiplication is done in long, so long media do not overflow it.
			if (duration > 0 && !mSekBarTime.isPressed()) {
				mSekBarTime.setProgress((int) (mSekBarTime.getMax() * position / duration));
			}
			mImgBtnPlayOrPause.setImageResource(mCastManager.isRemoteMoviePlaying()
					? R.drawable.draw_player_pause_bt : R.drawable.draw_player_play_bt);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons send playback back to the phone: remote playback is stopped and the screen
		// closes.
		case R.id.top_tool_back_bt:
		case R.id.cast_push_center_btn_change:
			stopCast();
			finish();
			break;
		case R.id.cast_push_bottom_imgBtn_playOrPause:
			try {
				mCastManager.togglePlayback();
			} catch (Exception e) {
				LogASUS.writeMsg(e);
			}
			// Updates the play/pause icon at once instead of waiting up to a second for the next
			// poll.
			refreshProgress();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		stopCast();
		super.onBackPressed();
	}

	/** Playback goes back to the phone: the Chromecast stops the file. */
	private void stopCast() {
		if (mIsMediaLoaded && mCastManager.isConnected()) {
			try {
				mCastManager.stop();
			} catch (Exception e) {
				LogASUS.writeMsg(e);
			}
		}
		// Cleared whether or not stop was sent, so adjustUI and refreshProgress treat the media as
		// not loaded from here on.
		mIsMediaLoaded = false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			long duration = mCastManager.getMediaDuration();
			if (duration > 0) {
				// Maps the bar back to a time: a duration of 120000 ms with progress 25 of 100
				// gives 30000 ms. Nothing is sent while the duration is 0 or less.
				mCastManager.seek((int) (duration * seekBar.getProgress() / seekBar.getMax()));
			}
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}

	/** Milliseconds as HH:MM:SS, as the push screens show times. */
	private static String getTimeStr(long ms) {
		// For example, 3725000 ms is 3725 s, shown as 01:02:05. The part under a second is
		// dropped, and Locale.US keeps the digits ASCII.
		long seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
