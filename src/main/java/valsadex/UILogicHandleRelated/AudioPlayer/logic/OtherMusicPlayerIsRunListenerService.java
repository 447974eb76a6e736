/*
 * Started service that asks for lasting audio focus on the music stream when started and gives it
 * up when destroyed. Any focus change reported to its listener, loss or gain, pauses playback
 * through MiniPlayerUtils, using the current context from MainFrameHandleInstance.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class OtherMusicPlayerIsRunListenerService extends Service
{

    // AudioManager
    private AudioManager mAm;

    // OnAudioFocusChangeListener
    private MyOnAudioFocusChangeListener mListener;

    @Override
    public IBinder onBind(Intent intent)
    {

        // Binding is not supported; the service is used only through start and stop.
        return null;
    }

    @Override
    public void onCreate()
    {
        Log.i("MusicPlayerListenerService", "onCreate");
        mAm = (AudioManager) getApplicationContext().getSystemService(Service.AUDIO_SERVICE);
        mListener = new MyOnAudioFocusChangeListener();
    }

    @Override
    public void onStart(Intent intent, int startid)
    {
        // stream为AudioManager.STREAM_MUSIC, 音量控制键控制的音量的audioStream类型, duration为AUDIOFOCUS_GAIN，长期占用焦点
        mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onDestroy()
    {
        // Abandoning with the same listener object ends the focus request made in onStart.
        mAm.abandonAudioFocus(mListener);
        Log.i("MusicPlayerListenerService", "onDestroy");
    }

    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener
    {

        @Override
        public void onAudioFocusChange(int focusChange)
        {
            Log.i("MusicPlayerActivity", "音频接口状态： " + focusChange);
            // The focusChange value is only logged; every change, including regaining focus,
            // pauses playback.
            MiniPlayerUtils.pauseMusicPlay(MainFrameHandleInstance.getInstance().getCurrentContext());
        }

    }
}
