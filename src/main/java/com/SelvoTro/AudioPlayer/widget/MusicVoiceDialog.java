/*
 * Shows a dialog whose seek bar controls the music stream volume and that closes itself after 3
 * seconds without input. The constructor reads the maximum and current volume. onCreate lays out a
 * fullscreen window, binds the seek bar and the minus and plus buttons, starts the timer and
 * shifts the window. Volume keys, buttons, addVoice and subVoice all go through operateVoice,
 * which moves the volume one step, reads it back into the bar and restarts the timer. Dragging
 * sets the volume directly.
 */
package com.SelvoTro.AudioPlayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import asus.wfd.activities.R;

import java.util.Timer;
import java.util.TimerTask;

public class MusicVoiceDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
	private SeekBar  mSeekBarVoice;
	private AudioManager mAudioManager;
	private int maxVolume;
	private int currentVolume;
	private Context mContext;
	/**
	 * Selector values used only by operateVoice to choose the direction.
	 */
	private int VOICE_UP = 0;
	private int VOICE_DOWN = 1;
	/**
	 * Holds the single pending dismiss task; startTimer cancels and replaces it.
	 */
	private Timer mTimer;
	public MusicVoiceDialog(Context context)
	{
		super(context, R.style.wdDialog);
		mContext = context;
		initObj();
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);			
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.musicvoice_dialog);
		intChildValue();
		startTimer();
		setDialogPosition();
	}

	/**
	 * set the dialog position
	 */
	private void setDialogPosition() {
		//获取所代表的窗口配置信息
		Window w = getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		// Offsets the window 100 pixels upward from where its gravity places it.
		wl.y = -100;
		w.setAttributes(wl);        
	}
	
	private void initObj()
	{
		// Volume is read once here, so a change made elsewhere before the dialog is shown is not
		// reflected in the starting bar position.
		mAudioManager =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE); 
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void intChildValue()
	{
		mSeekBarVoice  = (SeekBar) findViewById(R.id.voice_progress);
		mSeekBarVoice.setMax(maxVolume);  
		mSeekBarVoice.setProgress(currentVolume);
		mSeekBarVoice.setOnSeekBarChangeListener(this);
		findViewById(R.id.sub).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
	}
	/**
	 * 拖动条进度改变的时候调用
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		// Programmatic setProgress calls from operateVoice report fromUser false, so only drags
		// write the volume here; flag 0 means no system volume UI or sound.
		if(fromUser)
		{
			currentVolume = seekBar.getProgress();
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0); 
		}
	}

	
	/**
	 * 拖动条开始拖动的时候调用
	 */
	public void onStartTrackingTouch(SeekBar arg0) 
	{
		//开始移动，清空timer
		startTimer();
	}

	/**
	 * 拖动条停止拖动的时候调用
	 */
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		// Restarts the countdown when a drag ends, so the dialog stays open 3 seconds past the
		// last touch.
		startTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			operateVoice(VOICE_UP);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			operateVoice(VOICE_DOWN);
			break;
		default:
			break;
		} 
		// Every key press is reported as handled, not just the volume keys.
		return true;

	}

	private void operateVoice(int key) 
	{
		if (key == VOICE_DOWN) { 
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,0); 
		} else if (key == VOICE_UP) { 
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,0); 
		} 
		// Reads the level back because the system clamps adjustments at 0 and the maximum; the bar
		// updates only when that value fits within its range.
		int temp = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(temp<= mSeekBarVoice.getMax())
		{
			// mSeekBarVoice is assigned in onCreate, so addVoice and subVoice need the dialog to
			// have been created first.
			mSeekBarVoice.setProgress(temp);
		}
		//重新对timer进行赋值，为了让音量显示3秒，如果在这3秒再次调用，更改timer，重新计时
		startTimer();
	}
	
	/**
	 * 增加音量
	 **/
	public void addVoice()
	{
		operateVoice(VOICE_UP);
	}
	/**
	 * 减小音量
	 **/
	public void subVoice()
	{
		operateVoice(VOICE_DOWN);
	}

	@Override
	public void onClick(View view)
	{
		 
		switch(view.getId())
		{
		case R.id.sub:
		    operateVoice(VOICE_DOWN);
		    break;
		case R.id.add:
		    operateVoice(VOICE_UP);
		    break;
		}
	}
	
	/**
	 * If the user doesn't voice again in Timer time range,
	 * then the Dialog will dismiss
	 **/
	private void startTimer()
	{
		//检查timer是否已经被赋值
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		//启动计时，3后隐藏窗口
		mTimer = new Timer();
		// Each call within the 3000 ms window reschedules the dismissal; for example, presses at 0
		// s and 2 s close the dialog at about 5 s.
		mTimer.schedule(new TimerTask(){  
			public void run() 
			{  
				MusicVoiceDialog.this.dismiss();
				mTimer.cancel();
				mTimer = null;
			} 
		},3000);
	}
}
