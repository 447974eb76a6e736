/*
 * Keeps one shared audio player wrapper together with the playlist it plays from: a list of
 * FileNode entries, a cursor into it and a list-type flag. initMusicPlayer stores the list, cursor
 * and flag. Each playback method then calls initDefaultPlayer, which builds a DefaultMusicPlayer
 * on demand when flag is 133, so a player dropped by stopMusic or releaseMusic is rebuilt on the
 * next call. Listeners live in fields of this object and are copied onto the player by
 * setMediaListener, so they outlive any one player.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.handler;

import android.media.MediaPlayer;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.itf.BasePlayer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 播放音频实例控制类，该类主要用于控制音频播放，继承BasePlayer接口的如果只是操作音频类实例
 * 播放音频<br>
 */
public class MusicPlayerInstance
{
    private final String TAG = "MusicPlayerInstance";

    // 当前使用的播放器
    private BasePlayer musicPlayer = null;
    /**
     * Instance handed out by getInstance and built on its first call.
     */
    private static MusicPlayerInstance instance = null;
    private static Lock reentantLock = new ReentrantLock();

    // 音频列表类型
    private int flag = 0;

    /**
     * 是否初始化了播放器类
     */
    private boolean isInit = false;

    // 是否已准备好
    private boolean isPrepared = false;

    /**
     * 音频节点列表信息
     */
    private List<FileNode> fileNodes;

    // 当前播放的音频下标
    private int curIndex;

    // 创建单实例
    public static MusicPlayerInstance getInstance()
    {
        // The unlocked check skips locking once the instance exists. The second check under the
        // lock stops two threads that both saw null from each building one.
        if (instance == null)
        {
            try
            {
                reentantLock.lock();
                if(instance == null){
                    instance = new MusicPlayerInstance();
                }

            }
            finally
            {
                reentantLock.unlock();
            }

        }
        return instance;
    }

    public MusicPlayerInstance()
    {
    }

    // 初始化默认的播放器
    private void initDefaultPlayer(int flag)
    {
        // Does nothing while a player exists, so the flag only matters before the first build or
        // after stopMusic or releaseMusic cleared the player. For any flag other than 133,
        // musicPlayer stays null.
        if (musicPlayer == null)
        {
            switch (flag)
            {
                case 133:
                    musicPlayer = new DefaultMusicPlayer();
                    isInit = true;
                    break;

                default:
                    break;
            }

        }

    }

    public void initMusicPlayer(int flag, List<FileNode> data, int index)
    {
        this.flag = flag;
        this.fileNodes = data;
        this.curIndex = index;

        initDefaultPlayer(flag);

        // The new list or cursor may point to a different track from the one last prepared, so the
        // flag is cleared. An existing player is reused, since initDefaultPlayer skips when one is
        // present.
        isPrepared = false;
    }

    /**
     * 准备音乐文件，为播放音乐文件做准备工作（无播放位置）<br>
     * 
     * @param path
     *            音乐路径
     */
    public void prepareMusic(String path)
    {
        // Here the listeners go onto the player before prepare, and the path is used as given
        // rather than taken from the cursor.
        initDefaultPlayer(flag);
        setMediaListener();
        musicPlayer.prepare(path);
    }

    /**
     * 准备音乐文件，为播放音乐文件做准备工作<br>
     */
    public void prepareMusic()
    {
        initDefaultPlayer(flag);
        // The current node's path goes through UtilTools.getInfoUTF8toStr before prepare, and the
        // listeners are attached after the call.
        musicPlayer.prepare(UtilTools.getInfoUTF8toStr(getCurPath()));
        setMediaListener();
    }

    /**
     * 播放下一首音乐文件<br>
     * 
     */
    public void playNext()
    {
        initDefaultPlayer(flag);
        // changeCurIndex wraps, so next after the last entry is the first. setMediaListener is not
        // called, so the listeners already on the player are reused.
        changeCurIndex(true);
        musicPlayer.prepare(UtilTools.getInfoUTF8toStr(getCurPath()));
    }

    /**
     * 播放上一首音乐文件<br>
     */
    public void playPrevious()
    {
        initDefaultPlayer(flag);
        changeCurIndex(false);
        musicPlayer.prepare(UtilTools.getInfoUTF8toStr(getCurPath()));
    }

    /**
     * 播放音乐文件<br>
     */
    public void playMusic()
    {
        initDefaultPlayer(flag);
        musicPlayer.play();
    }

    /**
     * 暂停播放音乐文件<br>
     */
    public void pauseMusic()
    {
        initDefaultPlayer(flag);
        // Pauses only when the player reports true from getMusicStatus.
        if (musicPlayer.getMusicStatus())
        {
            musicPlayer.pause();
        }
    }

    /**
     * 停止播放音乐文件<br>
     */
    public void stopMusic()
    {
        Log.d("WiFiDiskASUS", "停止音乐");
        if (musicPlayer != null)
        {
            musicPlayer.stop();
            // Dropping the reference and clearing isInit makes the next playback call build a
            // fresh player through initDefaultPlayer.
            musicPlayer = null;
            isInit = false;

        }
    }

    /**
     * 释放播放音乐文件资源<br>
     */
    public void releaseMusic()
    {
        if (musicPlayer != null)
        {
            musicPlayer.release();
            // Same reset as stopMusic, but the player is released rather than stopped.
            musicPlayer = null;
            isInit = false;

        }
    }

    /**
     * 设置音量<br>
     * 
     * @param volume
     *            音量大小
     */
    public void setVolume(int volume)
    {
        initDefaultPlayer(flag);
        musicPlayer.setVolume(volume);
    }

    /**
     * 跳转到音频的某个位置<br>
     * 
     * @param pos
     *            所要跳转到的位置
     */
    public void seekTo(int pos)
    {
        initDefaultPlayer(flag);
        musicPlayer.seekTo(pos);
    }

    /**
     * 设置准备监听器<br>
     */
    private MediaPlayer.OnPreparedListener preparedListener;

    public void setCurPreparedListener(MediaPlayer.OnPreparedListener listener)
    {
        Log.d("WiFiDiskASUS", "设置准备完成监听");
        preparedListener = listener;
    }

    /**
     * 设置加载完监听器<br>
     */
    private MediaPlayer.OnCompletionListener completionListener;

    public void setCurCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        Log.d("WiFiDiskASUS", "设置加载完成监听");
        completionListener = listener;
    }

    /**
     * 设置加载出错监听器<br>
     */
    private MediaPlayer.OnErrorListener errorListener;

    public void setCurErrorListener(MediaPlayer.OnErrorListener listener)
    {
        Log.d("WiFiDiskASUS", "设置加载出错监听");
        errorListener = listener;
    }

    /**
     * Kept here, like the other three listeners, so each new player gets it again through
     * setMediaListener.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    public void setCurBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener)
    {
        bufferingUpdateListener = listener;
    }

    // 设置媒体监听器
    public void setMediaListener()
    {
        // Only a DefaultMusicPlayer takes listeners; with no player, or another kind, nothing is
        // attached. Null listeners are skipped, so whatever the player already holds for that
        // event stays.
        if (musicPlayer instanceof DefaultMusicPlayer)
        {
            if (preparedListener != null)
            {
                ((DefaultMusicPlayer) musicPlayer).setPreparedListener(preparedListener);
            }

            if (completionListener != null)
            {
                ((DefaultMusicPlayer) musicPlayer).setCompletionListener(completionListener);
            }

            if (bufferingUpdateListener != null)
            {
                ((DefaultMusicPlayer) musicPlayer).setBufferingUpdateListener(bufferingUpdateListener);
            }

            if (errorListener != null)
            {
                ((DefaultMusicPlayer) musicPlayer).setErrorListener(errorListener);
            }

        }

    }

    // 获取音乐播放器的状态
    public boolean getMusicStatus()
    {
        // Returns false when no player exists, so callers can ask before any player is built.
        return musicPlayer != null ? musicPlayer.getMusicStatus() : false;
    }

    /**
     * 获取音频总时长<br>
     * <br>
     * 
     * @return
     */
    public int getDuration()
    {
        return musicPlayer.getDuration();
    }

    /**
     * 获取当前播放位置，无播放器时返回-1<br>
     * <br>
     * 
     * @return
     */
    public int getCurPosition()
    {
        // -1 means no player exists.
        return musicPlayer != null ? musicPlayer.getCurrentPosition() : -1;
    }

    /**
     * 是否到了最后一个节点<br>
     * <br>
     * 
     * @return
     */
    public boolean isEnd()
    {
        // True when the cursor sits on the last entry, for example index 4 of 5 nodes. The list
        // must not be null.
        return curIndex == fileNodes.size() - 1;
    }

    /**
     * 判断音频列表是否为空<br>
     * <br>
     * 
     * @return
     */
    public boolean isNotData()
    {
        return fileNodes == null || fileNodes.size() == 0;
    }

    public boolean isInitPlayer()
    {
        return isInit;

    }

    public boolean isPrepared()
    {
        return isPrepared;
    }

    public void setPrepared(boolean isPrepared)
    {
        // Only initMusicPlayer clears this flag and only this setter sets it; nothing else in this
        // class sets it to true.
        this.isPrepared = isPrepared;
    }

    public int getCurIndex()
    {
        return curIndex;
    }

    public void setCurIndex(int index)
    {
        LogASUS.writeMsg(this, 64, "setCurIndex() index = " + index);
        // An index past the end wraps to 0; for example, 3 with a 3-entry list gives 0. Negative
        // values are stored unchanged.
        if (index > fileNodes.size() - 1)
        {
            this.curIndex = 0;
        }
        else
        {
            this.curIndex = index;
        }

    }

    /**
     * 
     * 设置音频游标到最后面<br>
     * <br>
     */
    public void setCurIndexToEnd()
    {
        LogASUS.writeMsg(this, 64, "setCurIndexToEnd()");
        // Leaves the cursor alone when the list is null or empty, so it never becomes -1 here.
        if (!isNotData())
        {
            this.curIndex = fileNodes.size() - 1;
        }

    }

    /**
     * 
     * 游标越界时重置到最开始<br>
     * <br>
     */
    public void setCurIndexToBegin()
    {
        LogASUS.writeMsg(this, 64, "setCurIndexToBegin()");
        // Resets a cursor left past the end after the list shrank; for example, cursor 4 with 2
        // entries becomes 0. A cursor still in range is kept.
        if (curIndex > fileNodes.size() - 1)
        {
            this.curIndex = 0;
        }

    }

    public List<FileNode> getData()
    {
        return fileNodes;
    }

    public void setData(List<FileNode> fileNodes)
    {
        // A null list is ignored and the old one kept. curIndex is not adjusted to the new size.
        if (fileNodes != null)
        {
            this.fileNodes = fileNodes;
        }

    }

    /**
     * 获取当前游标对应的音频节点<br>
     * <br>
     * 
     * @return
     */
    public FileNode getCurFileNode()
    {
        // Returns null for a null or empty list. Otherwise curIndex must be in range, or get
        // throws.
        return fileNodes != null && fileNodes.size() > 0 ? fileNodes.get(curIndex) : null;
    }

    /**
     * 音频路径<br>
     * <br>
     * 
     * @return
     */
    public String getCurPath()
    {
        String path = "";
        // Any failure, such as a null list or a cursor out of range, is logged and yields an empty
        // path.
        try
        {
            path = fileNodes.get(curIndex).getFilePath();
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }

        return path;
    }

    /**
     * 
     * 获取当前音频的名称（去掉.mp3后缀并解码）<br>
     * <br>
     * 
     * @return
     */
    public String getCurMusicName()
    {
        String musicName = "";
        try
        {
            String fileName = UtilTools.getFileName(getCurPath());
            // Takes the last four characters and compares them in lower case, so ".MP3" also
            // matches. A name shorter than four characters throws here, is logged and gives an
            // empty name.
            String mp3Str = fileName.substring(fileName.length() - ".mp3".length());
            if (mp3Str.toLowerCase(Locale.getDefault()).equals(".mp3"))
            {
                // Example: "My%20Song.mp3" loses the extension and decodes to "My Song".
                // URLDecoder also turns '+' into a space.
                musicName = URLDecoder.decode(fileName.substring(0, fileName.length() - ".mp3".length()),
                        "UTF-8");
            }
            else
            {
                musicName = URLDecoder.decode(fileName, "UTF-8");
            }

        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }

        return musicName;
    }

    /**
     * 切换当前音频游标<br>
     * <br>
     */
    public void changeCurIndex(boolean isNext)
    {
        if (isNext)
        {
            // With 3 entries, next from index 2 goes to 0 and previous from 0 goes to 2. Any other
            // move is a plain step of one.
            if (curIndex == fileNodes.size() - 1)
            {
                this.curIndex = 0;
            }
            else
            {
                this.curIndex++;
            }

        }
        else
        {
            if (curIndex == 0)
            {
                this.curIndex = fileNodes.size() - 1;
            }
            else
            {
                this.curIndex--;
            }

        }
        LogASUS.writeMsg(this, 64, "changeCurIndex() isNext = " + isNext +  " curIndex = " + curIndex);
    }

    /**
     * 获取当前音频列表数据长度<br>
     * <br>
     * 
     * @return
     */
    public int getDataSize()
    {
        return fileNodes.size();
    }

    /**
     * 判断单个FileNode节点是否存在，返回其下标，不存在返回-1<br>
     * <br>
     * 
     * @return
     */
    public int isExistFileNode(FileNode file)
    {
        int index = -1;
        // A node matches only when name, path and local flag all agree, and the first match wins.
        for (int i = 0; i < fileNodes.size(); i++)
        {
            if (fileNodes.get(i).getFileName().equals(file.getFileName())
                    && fileNodes.get(i).getFilePath().equals(file.getFilePath())
                    && fileNodes.get(i).isFileIsLocal() == file.isFileIsLocal())
            {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Handed out by reference through getPlayOldList. Nothing in this class adds to it, so callers
     * fill and read it directly.
     */
    private ArrayList<Integer> playOldList = new ArrayList<Integer>();

    public ArrayList<Integer> getPlayOldList()
    {
        return playOldList;
    }

}
