/*
 * Wraps a native playback engine behind a Java class. Loading the class loads three native
 * libraries. Instance methods prefixed nt hand file opening, timing, seeking, stream selection,
 * surface binding and teardown to native code. The public On... methods log an event, update
 * bStarted for start, stop and completion, and pass the event to the listener given to the
 * constructor. setDisplay links a SurfaceHolder's Surface to the engine and applies the
 * keep-screen-on setting.
 */
package org.selvevel.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.IVidonPlayerCompleted;

import java.io.IOException;

public class VidonPlayer {
	/**
	 * Static, so it can be called before any player instance exists.
	 */
	public static native boolean ntInitEnvironment(Context context, String plibPath);
	public static native boolean ntDeInit();
	public native boolean ntCreatePlayer() throws IOException, 
		IllegalArgumentException, SecurityException, IllegalStateException;
	public native boolean ntOpenFile(String plibPath, String path) throws IOException, 
		IllegalArgumentException, SecurityException, IllegalStateException;
	public native int ntGetTime();
	public native int ntGetCacheLevel();
	
	public native int ntGetAudioStreamIndex();
	public native int ntGetAudioStreamCount();
	public native String ntGetAudioStreamInfoByIndex(int index);
	public native void ntSetAudioStreamIndex(int index);
	
	public native int ntGetSubtitleStreamIndex();
	public native int ntGetSubtitleCount();
	public native String ntGetSubtitleStreamInfoByIndex(int index);
	public native void ntSetSubtitleIndex(int index);
	
	
	public native boolean ntIsCaching();
	public native void ntSetup();
	public native boolean ntIsPaused();
	public native void ntPauseOrResume() throws IllegalStateException;
	public native int ntGetTotalTime();
	public native void ntSeekTo(int msec)  throws IllegalStateException;
	public native void ntSetVideoSurface(Surface surface) ;
	public native void ntUnSetVideoSurface();
	public native void ntCloseFile()  throws IllegalStateException;
	public native void ntSupportDTS(boolean bSupport);
	public native void ntSupportAC3(boolean bSupport);
	
	public native void ntSetViewModeEx(int nMode);
	public native boolean ntDestoryPlayer();
	
	
	/**
	 * Static like the environment calls, so it needs no player instance.
	 */
	public static native boolean ntExtractThumb(String plibFilePath, int nTimeMs, int nType,String sOutputFile );
	
	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mMediaPlayer;
	/**
	 * The screen is kept on only while this flag and mStayAwake are both true.
	 */
	private boolean mScreenOnWhilePlaying = true;  //default to true.
	private boolean mStayAwake = true;
	private IVidonPlayerCompleted mIVidonPlayerCompleted = null;
	public boolean bStarted = false;
	
	/**
	 * Does nothing until setDisplay has stored a non-null holder; with both flags at their default
	 * true, the holder keeps the screen on.
	 */
	private  void updateSurfaceScreenOn() {
		if (mSurfaceHolder != null) {
			LogASUS.writeMsg(this, 64,
					"mScreenOnWhilePlaying: " + mScreenOnWhilePlaying
							+ " mStayAwake: " + mStayAwake);
			
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		
			
		}
	}

	/**
	 * The holder is stored before updateSurfaceScreenOn runs, because that method reads it. A null
	 * holder sends a null Surface to native code, and the screen-on update is then skipped.
	 */
	public void setDisplay(SurfaceHolder sh) {
		mSurfaceHolder = sh;
		Surface surface;
		if (sh != null) {
			surface = sh.getSurface();
		} else {
			surface = null;
		}
		ntSetVideoSurface(surface);
		updateSurfaceScreenOn();
	}
	
	/**
	 * Holds playback options; isBreakpointPlay starts false, and each player gets its own instance
	 * through mConfig.
	 */
	public static class PlayBackConfigs
	{
		public boolean isBreakpointPlay;
		
		public PlayBackConfigs()
		{
			isBreakpointPlay = false;
		}
	}
	public PlayBackConfigs mConfig = new PlayBackConfigs();
	
	/**
	 * Like the other forwarding handlers, this calls the listener without a null check, so the
	 * constructor needs a non-null listener.
	 */
	public void OnMeidaPlayBackComplete() {
		LogASUS.writeMsg(this, 64,
				"Plcore OnMeidaPlayBackComplete");
		bStarted = false;
		mIVidonPlayerCompleted.playerOnCompleted();
	}

	public void OnMeidaPlayBackStart() {
		LogASUS.writeMsg(this, 64, "Plcore OnMeidaPlayBackStart");
		bStarted = true;
		mIVidonPlayerCompleted.playerOnStarted();
	}

	public void OnMeidaPlayBackStopped() {
		LogASUS.writeMsg(this, 64,
				"Plcore OnMeidaPlayBackStopped");
		bStarted = false;
		mIVidonPlayerCompleted.playerOnStopped();
	}

	/**
	 * Resume and pause leave bStarted unchanged; only start, stop and completion set it.
	 */
	public void OnMeidaPlayBackResumed() {
		LogASUS.writeMsg(this, 64,
				"Plcore OnMeidaPlayBackResumed");
		mIVidonPlayerCompleted.playerOnResumed();
	}

	public void OnMeidaPlayBackPause() {
		LogASUS.writeMsg(this, 64,
				"Plcore OnMeidaPlayBackPause");
		mIVidonPlayerCompleted.playerOnPaused();
	}

	/**
	 * Both values are only logged; the listener's callback takes no arguments.
	 */
	public void OnMeidaPlayBackSeek(int time, int seekoffset) {
		LogASUS.writeMsg(this, 64,
				"Plcore OnMeidaPlayBackSeek time = " + time + " seekoffset = "
						+ seekoffset);
		mIVidonPlayerCompleted.playerOnSeeked();
	}
	
	/**
	 * Only logs; the listener is not notified.
	 */
	public void OnPlayBackDecodeModeNotify( final boolean bHwDecodeEnable )
	{
		LogASUS.writeMsg(this, 64,
				"Plcore OnPlayBackDecodeModeNotify");
	}

	public void OnPlayBackHwDecodeFailed() {
		LogASUS.writeMsg(this, 64,
				"Plcore OnPlayBackHwDecodeFailed");
		mIVidonPlayerCompleted.playerOnHwDecodeFailed();
	}

	public void OnMeidaPlayBackFailed() {
		LogASUS.writeMsg(this, 64,
				"Plcore OnMeidaPlayBackFailed");
		mIVidonPlayerCompleted.playerOnFailed();
	}

	/**
	 * The state value goes to the listener unchanged.
	 */
	public void OnPlayBackSeekState(int state) {
		LogASUS.writeMsg(this, 64, "Plcore OnPlayBackSeekState state = " + state);
		mIVidonPlayerCompleted.playerOnSeekState(state);
	}
	
	/**
	 * Only logs; no listener call follows.
	 */
	public void OnPlayBackOpenAC3()
	{
		LogASUS.writeMsg(this, 64,
				"Plcore OnPlayBackOpenAC3");
		
	}
	
	public void OnPlayBackOpenDTS()
	{
		LogASUS.writeMsg(this, 64,
				"Plcore OnPlayBackOpenDTS");
		
	}
	/**
	 * ntSetup runs before the listener is stored.
	 */
	public VidonPlayer(IVidonPlayerCompleted iVidonPlayerCompleted) {
		ntSetup();
		mIVidonPlayerCompleted = iVidonPlayerCompleted;
	}

	static {
		// Runs once when the class is initialized, in this order, before any native method on the
		// class can be called.
		System.loadLibrary("vtx");
		System.loadLibrary("plcore");
		System.loadLibrary("vidonplayer");
	}

}
