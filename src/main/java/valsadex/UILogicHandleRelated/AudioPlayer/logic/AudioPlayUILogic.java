/*
 * Loads tag metadata and album art for the current track and reports back through a Handler with
 * message 6. downloadMuiscInfo starts a worker thread whose task calls lockDownlaodMusic, which
 * holds a ReentrantLock so loads from rapid track changes run one at a time. Local files are read
 * from disk; remote tracks are fetched whole over HTTP into buf and parsed from memory.
 * playingMuiscPath, set by setPlayingMuiscPath, is checked before and after the work so results
 * for a track that is no longer current are not reported.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.thumbnails.music.MP3;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;
import valsadex.UILogicHandleRelated.AudioPlayer.bean.AudioInfoBean;
import valsadex.UILogicHandleRelated.AudioPlayer.bean.HttpClientDao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 音乐接口请求数据类<br>
 */
public class AudioPlayUILogic
{

    // HTTP客户端对象
    private HttpClientDao mClientDao;

    // 当前音频的信息实体对象
    private AudioInfoBean mAudioInfoBean;

    // 专辑图片
    public static Bitmap mAlbumsPic = null;

    // 是否放弃当前的下载操作
    public static boolean isContinueDown = false;

    // http请求的二进制数据流对象
    private InputStream is;

    // 当前的缓冲区数据
    private byte[] buf;

    // 锁处理，频繁切歌时串行处理多个请求
    private Lock lock = new ReentrantLock();

    // 当前正在播放的音频路径
    private String playingMuiscPath = "";

    /**
     * Receives message 6 when a load finishes, is abandoned or is refused because the device is
     * not registered.
     */
    private Handler mHandler;

    public AudioPlayUILogic(Handler handler)
    {
        this.mHandler = handler;
        mClientDao = new HttpClientDao();
    }

    /**
     * 开始下载音频内容信息<br>
     * <br>
     */
    public void sendDownloadAudio(String audioPath)
    {
        // An exception from the HTTP read or the parse is logged and swallowed, so no message is
        // sent in that case.
        try
        {
            // 下载之前先保存想下载音频位置防止播放下一个而导致报异常
            if (audioPath.equals(playingMuiscPath))
            {
                // 从网络获取当前音频的请求的实体数据
                is = mClientDao.getHttpEntity(audioPath, false);
                // 获取文件的字节流
                buf = mClientDao.readByte(is);

                // The HTTP connection is shut down once the whole body is in buf, before any
                // parsing.
                mClientDao.httpShutdown();

                // 回收HTTP数据字节流
                if (isContinueDown)
                {
                    is = null;
                    // With isContinueDown set, the parse is skipped, yet message 6 still goes out.
                    mHandler.sendEmptyMessage(6);
                }
                else
                {
                    // 获取音频的信息
                    getAudioInfo("", false);

                    // Checked again after parsing, because setPlayingMuiscPath may have moved to
                    // another track during the download. Only a track that is still current
                    // triggers message 6.
                    if (audioPath.equals(playingMuiscPath))
                    {
                        // 通知音频列表元素已经收到下载的音乐路劲
                        mHandler.sendEmptyMessage(6);
                    }

                }
            }

        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }

    /**
     * 获取音频的信息<br>
     * <br>
     * 
     * @param audioPath
     *            文件路径
     */
    public void downloadMuiscInfo(String audioPath, boolean isLocal)
    {

        // The current playingMuiscPath is copied into the task now, so a track change before the
        // thread runs makes it skip the load.
        AudioPlayThreadHandle threadHandle = new AudioPlayThreadHandle(this, audioPath, playingMuiscPath, isLocal);
        Thread thread = new Thread(threadHandle);

        thread.start();
    }

    /**
     * 加载本地音频信息<br>
     * <br>
     */
    public void loadLocalMusicInfo(String audioPath)
    {
        // 下载之前先保存想下载地址位置防止切换播放队列而导致报异常
        if (audioPath.equals(playingMuiscPath))
        {

            // Parses on the calling thread without the lock and sends no message; errors are only
            // logged.
            try
            {
                // 先读取本地音频的转换器信息
                getAudioInfo(audioPath, true);
            }
            catch (Exception e)
            {
                LogASUS.writeMsg(e);
            }
        }
    }

    /**
     * 获取音频的信息<br>
     * <br>
     * 
     * @param audioPath
     *            文件路径
     */
    public void lockDownlaodMusic(String audioPath, boolean isLocal) throws Exception
    {

        // The lock is taken before try, so unlock in finally only runs once it is held. Any
        // exception from parsing still releases the lock and then reaches the caller.
        this.lock.lock();

        try
        {
            // Local tracks skip the registration check and are parsed straight from the file.
            if (isLocal)
            {
                // 本地音频直接获取本地音频
                // 下载之前先保存想下载地址位置防止切换播放队列而导致报异常
                if (audioPath.equals(playingMuiscPath))
                {
                    // 先读取本地音频的转换器信息
                    getAudioInfo(audioPath, true);
                    // 通知音频列表元素已经收到下载的音乐路劲
                    mHandler.sendEmptyMessage(6);

                }
            }
            else
            {
                // 设备已注册时才请求网络音频
                if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
                {
                    // Network loads happen only when the registered status is 1; otherwise message
                    // 6 is sent at once with no download.
                    sendDownloadAudio(audioPath);
                }
                else
                {
                    // 出现未注册
                    mHandler.sendEmptyMessage(6);
                }

            }
        }
        finally
        {
            this.lock.unlock();
        }

    }

    /**
     * 获取音频的信息<br>
     * <br>
     */
    private void getAudioInfo(String path, Boolean isLocal) throws Exception
    {
        // Each parse fills a fresh bean, so it never depends on the UI thread having made one.
        initAib();
        MP3 mp3;
        if (isLocal)
        {
            // Each local file is opened twice. One stream goes to MP3; the other is read fully
            // into mp3buf, sized by available(), and closed in finally.
            FileInputStream stream = new FileInputStream(new File(path));
            FileInputStream fs = new FileInputStream(new File(path));
            byte[] mp3buf;
            try
            {
                mp3buf = new byte[fs.available()];
                fs.read(mp3buf, 0, fs.available());
            }
            finally
            {
                fs.close();
            }
            mp3 = new MP3(stream, mp3buf);
        }
        else
        {
            // For remote tracks, both the stream and the byte array passed to MP3 come from the
            // same downloaded buf.
            InputStream stream = new ByteArrayInputStream(getBuf());
            mp3 = new MP3(stream, getBuf());
        }

        // An ID3v1 tag is checked first, then ID3v2. With neither, initAib runs again and leaves
        // an empty bean and no album art.
        if (mp3.getType() != null && mp3.getType().equals(MP3.TypeEnum.Mp3ReadId3v1))
        {
            setAudioInfoBean(mp3.getMp3Id3v1());
        }
        else if (mp3.getType() != null && mp3.getType().equals(MP3.TypeEnum.Mp3ReadId3v2))
        {
            setAudioInfoBean(mp3.getMp3Id3v2());
        }
        else
        {
            initAib();
        }

        // Local art is looked up from playingMuiscPath, not from the path argument. Remote art is
        // decoded from the image bytes embedded in the tag.
        if (isLocal)
        {
            getAlbumBitmap(playingMuiscPath);
        }
        else
        {
            getBitmap(mp3.getBitmapDataNew());
        }

        // The parser's data is dropped and a garbage collection requested after each parse.
        mp3.deleteObject();

        System.gc();
    }

    /**
     * 设置音频信息<MP3-V1><br>
     * <br>
     * 
     * @param mp3Id3v1
     */
    private void setAudioInfoBean(Mp3ReadId3v1 mp3Id3v1)
    {
        // The file name is stored untrimmed while the title is trimmed. Duration 0, size
        // "undefine" and an empty album id are fixed values.
        mAudioInfoBean.setmFileName(mp3Id3v1.getName());
        mAudioInfoBean.setmFileTitle(mp3Id3v1.getName().trim());
        mAudioInfoBean.setmDuration(0);
        mAudioInfoBean.setmSinger(mp3Id3v1.getAuthor().trim());
        mAudioInfoBean.setmAlbum(mp3Id3v1.getAlbum().trim());
        mAudioInfoBean.setmYear(mp3Id3v1.getYear());
        mAudioInfoBean.setmFileType("mp3");
        mAudioInfoBean.setmFileSize("undefine");
        mAudioInfoBean.setmAlbumID("");
    }

    /**
     * 设置音频信息<MP3-V2><br>
     * <br>
     * 
     * @param mp3Id3v2
     */
    private void setAudioInfoBean(Mp3ReadId3v2 mp3Id3v2)
    {
        mAudioInfoBean.setmFileName(mp3Id3v2.getName().trim());
        mAudioInfoBean.setmFileTitle(mp3Id3v2.getName().trim());
        mAudioInfoBean.setmDuration(0);
        mAudioInfoBean.setmSinger(mp3Id3v2.getAuthor().trim());
        mAudioInfoBean.setmAlbum(mp3Id3v2.getAlbum().trim());
        // Unlike the v1 setter, the year is fixed to "0" and the name is trimmed for both fields.
        mAudioInfoBean.setmYear("0");
        mAudioInfoBean.setmFileType("mp3");
        mAudioInfoBean.setmFileSize("undefine");
        mAudioInfoBean.setmAlbumID("");
    }

    /**
     * 获取本地音频的专辑图片<br>
     * <br>
     */
    public void getAlbumBitmap(String path)
    {
        // The previous bitmap is recycled before being replaced. The player screen takes the
        // bitmap out of mAlbumsPic under the same lock, so a bitmap it shows is never recycled.
        synchronized (AudioPlayUILogic.class)
        {
            if (mAlbumsPic != null)
            {
                mAlbumsPic.recycle();
                mAlbumsPic = null;
            }
        }
        mAlbumsPic = UtilTools.getLocalMusicBitmap(path);
    }

    /**
     * 根据字节流转换获取当前图片<br>
     * <br>
     * 
     * @param imageData
     */
    public void getBitmap(byte[] imageData)
    {
        InputStream buffin = null;
        synchronized (AudioPlayUILogic.class)
        {
            // The old bitmap is recycled and the field cleared before decoding, so a null or
            // abandoned image leaves mAlbumsPic null.
            if (mAlbumsPic != null)
            {
                mAlbumsPic.recycle();
            }
            mAlbumsPic = null;
        }
        if (imageData != null)
        {
            try
            {
                // Decoding is skipped when isContinueDown is set.
                if (!isContinueDown)
                {
                    // 初始化数据流对象
                    buffin = new ByteArrayInputStream(imageData,
                            0,
                            imageData.length);
                    // 通过字节流转换成图片
                    mAlbumsPic = BitmapFactory.decodeStream(buffin);

                }
            }
            finally
            {
                System.gc();

                // The stream is closed in finally, and a close failure is only logged.
                if (buffin != null)
                {
                    try
                    {
                        buffin.close();
                    }
                    catch (IOException e)
                    {
                        LogASUS.writeMsg(e);
                    }
                }
            }
        }
    }

    public void initAib()
    {
        mAudioInfoBean = null;
        synchronized (AudioPlayUILogic.class)
        {
            // Skips recycle on a bitmap that is already recycled; the field is cleared either way.
            if (mAlbumsPic != null && !mAlbumsPic.isRecycled())
            {
                mAlbumsPic.recycle();
            }
            mAlbumsPic = null;
        }
        mAudioInfoBean = new AudioInfoBean();
    }

    public void setIs(InputStream is)
    {
        this.is = is;
    }

    public InputStream getIs()
    {
        return is;
    }

    /**
     * Holds the last downloaded body, which stays set after parsing until the next download
     * replaces it.
     */
    public byte[] getBuf()
    {
        return buf;
    }

    public AudioInfoBean getAib()
    {
        return mAudioInfoBean;
    }

    /**
     * This path must name the track being loaded before downloadMuiscInfo or loadLocalMusicInfo is
     * called, or the path comparisons skip the work.
     */
    public void setPlayingMuiscPath(String playingMuiscPath)
    {
        this.playingMuiscPath = playingMuiscPath;
    }

}
