/*
 * ContentObserver that reads the music stream volume each time it is notified. Only when the value
 * differs from the last one seen does it record the new value and post
 * HANDLER_SYSTEM_CHANGE_VOLUME to the given Handler.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.App;

public class SettingsContentObserver extends ContentObserver {

    private int previousVolume;
    private Context context;

    private Handler mHandler;

    public SettingsContentObserver(Context c, Handler handler) {
        super(handler);
        context = c;
        mHandler=handler;

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Seeds the comparison, so the first notification is measured against the volume at
        // construction.
        previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {

        super.onChange(selfChange);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Example: previous 7 and current 5 give delta 2, so previous becomes 5 and the message is
        // sent. A notification for an unrelated setting gives 0, and nothing is sent.
        int delta=previousVolume-currentVolume;

        if(delta!=0)
        {
            previousVolume=currentVolume;
            Log.i("Audio","Current volume is "+Integer.toString(currentVolume));
            App.sendCommandHandlerEmptyMessage(mHandler,HANDLER_SYSTEM_CHANGE_VOLUME);

        }
    }
    private int currentVolume;
    /**
     * Returns the value read by the last onChange, or 0 before any notification.
     */
    public int getCurrentVolume()
    {
        return currentVolume;
    }

    public static final int HANDLER_SYSTEM_CHANGE_VOLUME=10;

}
