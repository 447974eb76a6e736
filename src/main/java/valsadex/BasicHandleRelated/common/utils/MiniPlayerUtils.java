/*
 * Controls the music player from static helpers: it switches to the previous or next track,
 * toggles or pauses playback, and updates the shared RemoteViews in
 * MusicPlayerActivity.miniPlayerView before reposting it as a notification. Other screens are told
 * through broadcast actions. State lives in the MusicPlayerInstance singleton plus the static
 * isPrepared flag, which blocks track changes until the new track prepares, fails, or stop() runs.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.OtherMusicPlayerIsRunListenerService;

public class MiniPlayerUtils {
	/**
	 * This is false from the moment playMusic starts a track change until its prepared or error
	 * callback runs.
	 */
	public static boolean isPrepared = true;
	
	/** 上一首下一首改变播放列表索引 */
	public static void playMusic(final boolean isNext, final Context ctx) {
		// Both this flag and the player instance's own prepared state must be true. Next or
		// previous requests made while a track loads are dropped.
		if (!isPrepared) {
			Log.d("WiFiDiskASUS", "音乐_正在加载歌曲");
			return;
		}
		if (!MusicPlayerInstance.getInstance().isPrepared()) {
			Log.d("WiFiDiskASUS", "音乐_没有解析完成");
			return;
		}
		isPrepared = false;
		MusicPlayerInstance.getInstance().changeCurIndex(isNext);
		ctx.sendBroadcast(new Intent("ActionPlayerBtnEnable"));
		final String mPlayPath = MusicPlayerInstance.getInstance().getCurPath();
		MusicPlayerInstance.getInstance().stopMusic();
		MusicPlayerActivity.ablumbit = MusicPlayerInstance.getInstance().getCurFileNode().acceptFileThumbImage();
		if (MusicPlayerActivity.miniPlayerView != null) {
			MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play, R.drawable.draw_player_play_bt);
			MusicPlayerActivity.miniPlayerView.setTextViewText(R.id.mini_player_name, MusicPlayerInstance.getInstance().getCurMusicName());
			//音乐缩略图显示问题
			if (!MusicPlayerActivity.isLocal&&MusicPlayerActivity.ablumbit == null) {
				MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_thum, R.drawable.music_default_album);
			} else {
				MusicPlayerActivity.miniPlayerView.setImageViewBitmap(R.id.mini_player_thum, MusicPlayerActivity.ablumbit);
			}
		}
		ctx.sendBroadcast(new Intent("ActionPlayerPhotoPlayBtnChange"));
		
		sendNotification(ctx);
		// The listeners are installed before prepareMusic so this track's callbacks reach them.
		// onPrepared starts playback, refreshes the notification button and clears both prepared
		// guards.
		MusicPlayerInstance.getInstance().setCurPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.d("WiFiDiskASUS", "音乐_准备完成");
				mp.start();
				changePlayNotification(ctx);
				isPrepared = true;
				ctx.sendBroadcast(new Intent("ActionPlayerPlayBtnChange"));
				ctx.sendBroadcast(new Intent("ActionPlayerUpdateInfo"));
				ctx.sendBroadcast(new Intent("ActionPlayerPhotoPlayBtnChange"));
				MusicPlayerInstance.getInstance().setPrepared(true);
			}
		});
		MusicPlayerInstance.getInstance().setCurErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d("WiFiDiskASUS", "音乐_解析失败");
				isPrepared = true;
				MusicPlayerInstance.getInstance().setPrepared(true);
				// Returning false leaves the error unhandled, so MediaPlayer goes on to call the
				// completion listener, which only logs. The flags are reset first so track changes
				// are not locked after a failed load.
				return false;
			}
		});
		MusicPlayerInstance.getInstance().setCurCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d("WiFiDiskASUS", "音乐_加载完成");
			}
		});
		MusicPlayerInstance.getInstance().prepareMusic(mPlayPath);
		// The instance's prepared state is set from getMusicStatus, the status playpause treats as
		// playing. When it is false, playMusic refuses further changes until onPrepared or onError
		// sets it true.
		if(MusicPlayerInstance.getInstance().getMusicStatus()){
			MusicPlayerInstance.getInstance().setPrepared(true);
		}else{
			MusicPlayerInstance.getInstance().setPrepared(false);
		}

	}

	/** 暂停与播放歌曲 */
	public static void playpause(Context ctx) {
		// This acts only once the player is initialised: it resumes when the status is not playing
		// and pauses otherwise.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
				play();
			} else {
				MusicPlayerInstance.getInstance().pauseMusic();
			}
			changePlayNotification(ctx);
			ctx.sendBroadcast(new Intent("ActionPlayerPlayBtnChange"));
		}
	}

	/** 改变通知条播放按钮图片 */
	public static void changePlayNotification(Context ctx) {
		if (MusicPlayerActivity.miniPlayerView != null) {
			if (!MusicPlayerInstance.getInstance().getMusicStatus()) {
				MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play, R.drawable.draw_player_play_bt);
			} else {
				MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play, R.drawable.draw_player_pause_bt);
			}
			sendNotification(ctx);
		}
	}

	/** 暂停音乐 */
	public static void pauseMusicPlay(Context ctx) {
		// This only pauses, never resumes. It still updates the notification and broadcasts
		// ActionPlayerPauseMusic even if nothing was playing.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				MusicPlayerInstance.getInstance().pauseMusic();
			}
			pausePlayNotification(ctx);
			ctx.sendBroadcast(new Intent("ActionPlayerPauseMusic"));
		}
	}
	
	/** 改变通知条播放按钮图片 */
	public static void pausePlayNotification(Context ctx) {
		if (MusicPlayerActivity.miniPlayerView != null) {
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play, R.drawable.draw_player_pause_bt);
			} else {
				MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play, R.drawable.draw_player_play_bt);
			}
			ctx.sendBroadcast(new Intent("ActionPlayerPlayBtnChange"));
			sendNotification(ctx);
		}
	}

	/** 启动服务监听其他音乐程序是否播放 */
	public static void startListenerService(Context ctx) {
		Log.i("MiniPlayerUtils", "启动监听服务");
		Intent otherMusicPlayerListenerIntent = new Intent(ctx, OtherMusicPlayerIsRunListenerService.class);
		ctx.startService(otherMusicPlayerListenerIntent);
	}

	/** 停止服务监听其他音乐程序是否播放 */
	public static void stopListenerService(Context ctx) {
		Intent otherMusicPlayerListenerIntent = new Intent(ctx, OtherMusicPlayerIsRunListenerService.class);
		ctx.stopService(otherMusicPlayerListenerIntent);
	}
	
	/** 更新通知条的音乐信息 */
	@SuppressLint("NewApi")
	private static void sendNotification(Context ctx) {
		// Nothing is posted while miniPlayerView is null, so every notification update in this
		// class does nothing until that view exists.
		if (MusicPlayerActivity.miniPlayerView != null) {
			// 更新音乐信息
			/** 获取状态通知栏管理 */
			NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			/** 实例化通知栏构造器 */
			NotificationCompat.Builder mBuilder;
			/** 创建一个启动MusicPlayerActivity的Intent */
			Intent mIntent = new Intent(ctx, MusicPlayerActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The uptime clock, truncated to int, gives each update a fresh request code and so
			// its own PendingIntent.
			int requestCode = (int) SystemClock.uptimeMillis();
			/** 创建一个PendingIntent，和Intent类似，不同的是由于不是马上调用，需要在下拉状态条出发的activity，所以采用PendingIntent */
			PendingIntent pendingIntent = PendingIntent.getActivity(ctx, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// 设置通知栏显示内容
			if (Build.VERSION.SDK_INT < 21) {
				mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.wifi_disk_logo_icon);
			} else {
				mBuilder = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.ic_music_notification);
			}
			mBuilder.setTicker("").setContentIntent(pendingIntent);
			/** 用mBuilder创建一个Notification对象 */
			Notification notification = mBuilder.getNotification();
			// Catching Error as well as Exception lets the notification still be posted with only
			// contentView if setting the expanded view fails.
			try {
				notification.bigContentView = MusicPlayerActivity.miniPlayerView;
			} catch (Exception e) {
				LogASUS.writeMsg(e);
			} catch (java.lang.Error eor) {
				eor.printStackTrace();
			}
			// FLAG_NO_CLEAR keeps a clear-all from removing the notification. The fixed id 7 makes
			// each call replace the previous notification instead of adding another.
			notification.flags = Notification.FLAG_NO_CLEAR;
			notification.contentView = MusicPlayerActivity.miniPlayerView;
			/** 启动一个id为7的Notification */
			notificationManager.notify(7, notification);
		}
	}
	
	/** 播放 */
	private static void play() {
		// Failures when starting playback are logged and swallowed, so playpause still refreshes
		// the notification afterwards.
		try {
			if (MusicPlayerInstance.getInstance().isInitPlayer()) {
				MusicPlayerInstance.getInstance().playMusic();
			}
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}
	
	/**
	 * 退出程序进行重置播放器的操作
	 */
	public static void stop(){
		MusicPlayerInstance.getInstance().stopMusic();
		if (MusicPlayerActivity.miniPlayerView != null) {
			MusicPlayerActivity.miniPlayerView.setImageViewResource(R.id.mini_player_play, R.drawable.draw_player_play_bt);
		}
		// Resetting the guard lets playMusic accept the next track change after the player is
		// reset.
		isPrepared = true;
	}
}
