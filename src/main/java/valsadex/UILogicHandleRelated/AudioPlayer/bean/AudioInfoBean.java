/*
 * Plain bean for the tag text, file details, playback path and duration of the current audio. Only
 * the path, singer and album have getters here; the other fields are write-only through this
 * class.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.bean;

/**
 * 当前音频的信息实体（标签信息与播放路径）<br>
 * Text fields start empty, never null.
 */
public class AudioInfoBean
{
    private String mFileName = "";
    private String mFileTitle = "";
    private String mSinger = "";
    private String mAlbum = "";
    private String mYear = "";
    private String mFileType = "";
    /**
     * The size is kept as a string, exactly as it was passed in.
     */
    private String mFileSize = "";
    private String mAlbumID = "";
    private String mFilePath = "";
    private int mDuration = 0;

    public void setmFileName(String mFileName)
    {
        // Setters store the value as given, so a null passed in replaces the empty default.
        this.mFileName = mFileName;
    }

    public void setmFileTitle(String mFileTitle)
    {
        this.mFileTitle = mFileTitle;
    }

    public String getmSinger()
    {
        return mSinger;
    }

    public void setmSinger(String mSinger)
    {
        this.mSinger = mSinger;
    }

    public String getmAlbum()
    {
        return mAlbum;
    }

    public void setmAlbum(String mAlbum)
    {
        this.mAlbum = mAlbum;
    }

    public void setmYear(String mYear)
    {
        this.mYear = mYear;
    }

    public void setmFileType(String mFileType)
    {
        this.mFileType = mFileType;
    }

    public void setmFileSize(String mFileSize)
    {
        this.mFileSize = mFileSize;
    }

    public void setmAlbumID(String mAlbumID)
    {
        this.mAlbumID = mAlbumID;
    }

    public String getmFilePath()
    {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath)
    {
        this.mFilePath = mFilePath;
    }

    public void setmDuration(int mDuration)
    {
        this.mDuration = mDuration;
    }
}
