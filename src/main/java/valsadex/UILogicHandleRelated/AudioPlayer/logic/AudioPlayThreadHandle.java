/*
 * Runnable that hands a metadata load to AudioPlayUILogic.lockDownlaodMusic on a worker thread. It
 * holds the logic object through a WeakReference, so the thread does not keep that object
 * reachable.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.lang.ref.WeakReference;

public class AudioPlayThreadHandle implements Runnable
{

    public AudioPlayThreadHandle(AudioPlayUILogic audioPaly, String audioPath, String playingMuiscPath, boolean isLocal)
    {
        super();
        this.mAudioPlay = new WeakReference<AudioPlayUILogic>(audioPaly);
        this.mAudioPath = audioPath;
        this.mPlayingMuiscPath = playingMuiscPath;
        this.mIsLocal = isLocal;
    }

    @Override
    public void run()
    {
        try
        {
            // The playing path is captured when the task is built, so the load runs only if the
            // requested track was current then. A cleared reference throws inside try and is only
            // logged.
            if (mAudioPath.equals(mPlayingMuiscPath))
            {
                // 加锁加载转换数据下载音频信息
                mAudioPlay.get().lockDownlaodMusic(mAudioPath, mIsLocal);
            }
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }

    protected WeakReference<AudioPlayUILogic> mAudioPlay;
    String mAudioPath;

    String mPlayingMuiscPath;

    String mSavePath;

    boolean mIsLocal;
}
