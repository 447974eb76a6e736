/*
 * Drives one MediaPlayer at a time. prepare discards the old player, builds a new one with the
 * stored listeners and prepares it asynchronously, so play should follow the prepared callback.
 * stop and release drop the player, and only prepare brings playback back. With no player, calls
 * do nothing; calls made in a wrong player state are logged and ignored, or answered with 0 or
 * false.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.handler;

import android.media.AudioManager;
import android.media.MediaPlayer;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.itf.BasePlayer;

/**
 * 默认播放器，基于 android.media.MediaPlayer<br>
 * Listeners may be set before or after prepare; they are kept and given to each new player.
 */
public class DefaultMusicPlayer implements BasePlayer
{
    private MediaPlayer mMediaPlayer = null;

    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    private MediaPlayer.OnErrorListener mErrorListener;

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener)
    {
        mPreparedListener = listener;
        // The listener is stored for later players and also applied to the current one, so setting
        // it after prepare still takes effect; the other three setters work the same way.
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setOnPreparedListener(listener);
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        mCompletionListener = listener;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener)
    {
        mBufferingUpdateListener = listener;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener)
    {
        mErrorListener = listener;
        if (mMediaPlayer != null)
        {
            mMediaPlayer.setOnErrorListener(listener);
        }
    }

    @Override
    public void prepare(String path)
    {
        // Releasing first means each prepare starts with a fresh player, and the old player's
        // listeners no longer fire.
        release();
        mMediaPlayer = new MediaPlayer();
        // The stream type must be set before preparing to take effect; it puts playback on the
        // music volume stream.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        try
        {
            mMediaPlayer.setDataSource(path);
            // This returns at once. The prepared listener fires when the source is ready, and
            // failures during preparation go to the error listener.
            mMediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            // 无法打开的音频按播放出错处理
            LogASUS.writeMsg(e);
            if (mErrorListener != null)
            {
                // A path that cannot be opened is reported like a playback error with extra 0. The
                // failed player is kept until the next prepare or release.
                mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void play()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.start();
            }
        }
        catch (IllegalStateException e)
        {
            LogASUS.writeMsg(e);
        }
    }

    @Override
    public void pause()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.pause();
            }
        }
        catch (IllegalStateException e)
        {
            LogASUS.writeMsg(e);
        }
    }

    @Override
    public void stop()
    {
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.stop();
            }
        }
        catch (IllegalStateException e)
        {
            LogASUS.writeMsg(e);
        }
        // The player is released after stopping, so play does nothing after stop until prepare is
        // called again.
        release();
    }

    @Override
    public void release()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void setVolume(int volume)
    {
        if (mMediaPlayer != null)
        {
            // The volume is clamped to 0..100 and scaled to MediaPlayer's 0..1 gain; for example,
            // 150 gives 1.0 and 40 gives 0.4. The level is not stored, so a player created by a
            // later prepare starts at its own default.
            float level = Math.max(0, Math.min(100, volume)) / 100f;
            mMediaPlayer.setVolume(level, level);
        }
    }

    @Override
    public void seekTo(int pos)
    {
        try
        {
            if (mMediaPlayer != null)
            {
                mMediaPlayer.seekTo(pos);
            }
        }
        catch (IllegalStateException e)
        {
            LogASUS.writeMsg(e);
        }
    }

    @Override
    public boolean getMusicStatus()
    {
        try
        {
            // Returns false when there is no player or when the player cannot answer in its
            // current state.
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        }
        catch (IllegalStateException e)
        {
            return false;
        }
    }

    @Override
    public int getDuration()
    {
        try
        {
            // Times come from MediaPlayer in milliseconds. With no player, or on a state error,
            // the answer is 0.
            return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
        }
        catch (IllegalStateException e)
        {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition()
    {
        try
        {
            return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
        }
        catch (IllegalStateException e)
        {
            return 0;
        }
    }
}
