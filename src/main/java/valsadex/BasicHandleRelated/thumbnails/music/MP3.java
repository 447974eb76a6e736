/*
 * Reads metadata and embedded cover art for an MP3, either from the Android media store or by
 * parsing tag bytes itself. The file, stream and byte-array loaders read a 10-byte header into
 * DataInfo and copy a tag body of the size it reports. They pass that body to ID3ByHeadList, which
 * appends parsed frames to the shared frameInfoList that getBitmapData then searches for an APIC
 * frame. loadMP3New instead looks for a leading "ID3" or trailing "TAG" marker, records the result
 * in type and delegates to Mp3ReadId3v2 or Mp3ReadId3v1, whose image getBitmapDataNew returns.
 * deleteObject releases the parsed frames, after which the frame list is null.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

import android.database.Cursor;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * MP3文件类
 * 
 *
 */
public class MP3
{
    private File file = null;
    /**
     * Shared by every loader and never reset between loads, so calling two loaders on one instance
     * appends the frames of both.
     */
    private List<FrameDataInfo> frameInfoList = new ArrayList<FrameDataInfo>();
    private SongInfo songInfo;
    /**
     * Holds the 10-byte header parsed by the most recent byte-based loader; its getSize() decides
     * how many tag bytes are read.
     */
    private DataInfo dataInfo;
    /**
     * Upper bound for the file loader: a header reporting 5242880 bytes or more is read, but its
     * frames are not parsed.
     */
    private static final long HEND_SIZE = 5242880;// 5M = 1024 * 1024 * 5 字节
    private Mp3ReadId3v1 mp3Id3v1;
    private Mp3ReadId3v2 mp3Id3v2;
    public enum TypeEnum { def, Mp3ReadId3v1, Mp3ReadId3v2 };
    /**
     * Stays null until loadMP3New finds a marker or setType is called; getBitmapDataNew depends on
     * it.
     */
    private TypeEnum type;

    public MP3()
    {
    }

    /**
     * 初始化 MP3,并读取mp3数据
     * 
     * @param fileName mp3 文件路径
     * @throws Exception
     */
    public MP3(String fileName) throws Exception
    {
        loadMP3(fileName);
    }

    /**
     * 初始化 MP3,并读取mp3数据
     * 
     * @param in mp3 文件流</br>
     * @throws Exception
     */
    public MP3(InputStream in) throws Exception
    {
        loadMP3(in);
    }

    /**
     * Unlike the other loading constructors this one declares no exception, because loadMP3New
     * catches and logs every failure.
     */
    public MP3(InputStream in, byte[] tempData)
    {
        loadMP3New(in, tempData);
    }
    
    /**
     * 初始化 MP3,并读取mp3数据
     * 
     * @param data mp3 文件数据
     * @throws Exception
     */
    public MP3(byte[] data) throws Exception
    {
        loadMP3(data);
    }

    /**
     * 初始化 MP3,并读取mp3数据
     * 
     * @param fileName mp3 文件路径
     * @param flagThumb mp3 只是获取缩略信息</br>表示是否对MP3文件进行缩略处理,是对应缩略信息
     * @throws Exception
     */
    public MP3(String fileName, boolean flagThumb) throws Exception
    {
        loadMP3(fileName ,flagThumb);
    }

    /**
     * 从ContentProvider中获取到对应mp3的内容信息
     * 
     * @param fileName mp3 文件路径
     */
    public void loadMP3(String fileName) throws Exception
    {
        // Each row matching the path overwrites songInfo, so the last matching row wins; with no
        // match songInfo keeps its previous value, which is null on a new instance.
        Cursor cursor;
        String[] cols = new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.YEAR };
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.Media.DATA);
        where.append("=?");
        // The path is bound as a selection argument, so it must equal the stored DATA column
        // exactly.
        cursor = WDApplication.getInstance().getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, where.toString(), new String[] { fileName }, null);
        String title;
        String artist;
        String fileNameTemp;
        String album;
        String albumId;
        String duration;
        String fileType;
        String fileSize;
        String year;
        while (cursor.moveToNext())
        {
            title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            fileNameTemp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            albumId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            fileType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
            fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            year = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
            songInfo = new SongInfo();
            songInfo.setTitle(title);
            songInfo.setArtist(artist);
            songInfo.setAlbum(album);
            songInfo.setAlbumId(albumId);
            songInfo.setFileName(fileNameTemp);
            songInfo.setDuration(duration);
            songInfo.setFileType(fileType);
            songInfo.setFileSize(fileSize);
            songInfo.setYear(year);
        }

        cursor.close();
    }
    
    public void loadMP3(String fileName, boolean flagThumb) throws Exception
    {
        FileInputStream in = null;
        // The FileInputStream opened here is closed by the finally block on every path, including
        // the early return.
        try
        {
            file = new File(fileName);
            byte[] bs;
            try
            {
                in = new FileInputStream(file);
                bs = new byte[10];
                in.read(bs, 0, 10);
                dataInfo = new DataInfo(bs);
                // A header claiming more bytes than the whole file is not usable, so the method
                // returns with no frames parsed.
                if (dataInfo.getSize() > file.length())
                {
                    return;
                }
                // Example: a reported size of 300 is read and parsed, while 6000000 exceeds the 5
                // MB limit and leaves frameInfoList as it was.
                if(dataInfo.getSize() < HEND_SIZE)
	            {
            	    bs = new byte[dataInfo.getSize()];
                    in.read(bs, 0, bs.length);
                    ID3ByHeadList(bs);
	            }
            }
            catch(FileNotFoundException e)
            {
                LogASUS.println("文件路径：" + file.getAbsolutePath() + " 不存在。");
            }
            catch (IOException e)
            {
            	LogASUS.println("文件读取错误：" + file.getAbsolutePath() + " 文件长度不足128。");
                LogASUS.writeMsg(e);
            }
            catch (Exception e) 
            {
            	LogASUS.writeMsg(e);
			}
        }
        finally
        {
            if (in != null) {
                in.close();
            }
            
            System.gc();
        }
    }

    /**
     * 初始化 MP3,并读取mp3数据
     * 
     * @param in mp3 文件数据
     * @throws Exception
     */
    public void loadMP3(InputStream in) throws Exception
    {
        // The caller's stream is closed in the finally block whatever happens, so it cannot be
        // reused after this call.
        byte[] bs = new byte[10];
        try
        {
            in.read(bs, 0, 10);
            dataInfo = new DataInfo(bs);
            // Here the limit is 52428800 bytes, 50 MB, ten times the file loader's limit, since a
            // stream has no length to compare the header against.
            if (dataInfo.getSize() > 52428800) 
            {
                return;
            }
            bs = new byte[dataInfo.getSize()];
            in.read(bs, 0, bs.length);
            ID3ByHeadList(bs);
        }
        catch(FileNotFoundException e)
        {
            LogASUS.println("文件路径不存在。");
        }
        catch (IOException e)
        {
            LogASUS.println("文件读取错误：文件长度不足128。");
            LogASUS.writeMsg(e);
        }
        finally
        {
            in.close();
            System.gc();
        }
    }

    /**
     * 初始化 MP3,并读取mp3数据
     * 
     * @param data mp3 文件数据
     * @throws Exception
     */
    public void loadMP3(byte[] data) throws Exception
    {
        int pix = 0;
        byte[] bs;
        try
        {
            bs = new byte[10];
            // The tag body is taken from offset 10, right after the header, so data needs at least
            // getSize() + 10 bytes; runtime copy errors are not among the caught exceptions and
            // reach the caller.
            System.arraycopy(data, pix, bs, 0, 10);
            dataInfo = new DataInfo(bs);
            if (dataInfo.getSize() > data.length) 
            {
                return;
            }
            bs = new byte[dataInfo.getSize()];
            pix += 10;
            System.arraycopy(data, pix, bs, 0, bs.length);
            ID3ByHeadList(bs);
            // SongInfo is built from a newly allocated, unfilled 128-byte array together with the
            // parsed frames.
            bs = new byte[128];
            songInfo = new SongInfo(bs, frameInfoList);
        }
        catch(FileNotFoundException e)
        {
            LogASUS.println("文件路径：" + file.getAbsolutePath() + " 不存在。");
        }
        catch (IOException e)
        {
            LogASUS.println("文件读取错误：" + file.getAbsolutePath() + " 文件长度不足128。");
            LogASUS.writeMsg(e);
        }
        finally
        {
            System.gc();
        }
    }
    
    public void loadMP3New(InputStream in, byte[] data)
    {
        int pix = 0;
        byte[] bs;
        try
        {
            bs = new byte[10];
            // The first 3 bytes of data are compared with "ID3", and the first 3 of its last 128
            // bytes with "TAG"; data shorter than 128 bytes makes the tail copy throw, which is
            // logged like any other failure.
            System.arraycopy(data, pix, bs, 0, 10);
            byte[] bs1 = new byte[3];
            System.arraycopy(bs, 0, bs1, 0, 3);
            String headStr = new String(bs1);
            bs = new byte[128];
            System.arraycopy(data, data.length-bs.length, bs, 0, bs.length);
            byte[] bs2 = new byte[3];
            System.arraycopy(bs, 0, bs2, 0, 3);
            String endStr = new String(bs2);
            // SongInfo is built from the trailing 128 bytes before the marker checks, so it is set
            // even when neither marker matches and type stays null.
            songInfo = new SongInfo(bs, frameInfoList);
            // A leading ID3 marker takes priority; the trailing TAG check runs only when it is
            // absent.
            if (headStr.equals("ID3"))
            {
                type = TypeEnum.Mp3ReadId3v2;
                // The stream's available byte count is taken before Mp3ReadId3v2 starts consuming
                // it and is passed on as the length to read.
                int leng = in.available();
                mp3Id3v2 = new Mp3ReadId3v2(in);
                mp3Id3v2.readId3v2(leng);
            }
            else if (endStr.equals("TAG"))
            {
                type = TypeEnum.Mp3ReadId3v1;
                mp3Id3v1 = new Mp3ReadId3v1(in);
                mp3Id3v1.readId3v1();
            }
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }
    
    /**
     * 根据字节数组得到一个int值
     * 
     * @param data 字节数组
     * @return 得到的int值
     */
    public int getDataSize(byte[] data)
    {
        // Combines four bytes big-endian, and each mask drops the sign extension of a negative
        // byte. Example: 00 00 01 2C gives 300, while a first byte of 0x80 or above gives a
        // negative int.
        int size = 0;
        size |= (data[0] << 24) & 0xFF000000;
        size |= (data[1] << 16) & 0x00FF0000;
        size |= (data[2] << 8) & 0x0000FF00;
        size |= (data[3]) & 0x000000FF;
        return size;
    }
    
    /**
     * 得到 MP3的 Id3V2信息
     * 
     * @param data mp3 文件数据
     * @return MP3的 Id3V2信息列表
     */
    private List<FrameDataInfo> ID3ByHeadList(byte[] data)
    {
        int dataLeng = 0;
        int pix = 0;
        try
        {
            // Each frame is a 4-byte id, a 4-byte big-endian size and 2 skipped bytes, followed by
            // size bytes of data.
            while(pix < data.length)
            {
                   // Ten bytes or fewer cannot hold another frame header plus any data, so parsing
                   // ends.
                   if((data.length - pix) <= 10)
                   {
                       break;
                   }
                   
                   byte[] bs = new byte[4];
                   System.arraycopy(data, pix, bs, 0, 4);
                   pix += 4;
                   byte[] dsize = new byte[4];
                   System.arraycopy(data, pix, dsize, 0, 4);
                   pix += 4;
                   byte[] binf = new byte[2];
                   System.arraycopy(data, pix, binf, 0, 2);
                   pix += 2;
                   
                   dataLeng = getDataSize(dsize);
                   // A negative size, from a top byte of 0x80 or more, ends parsing. A size of
                   // zero or one larger than the whole array skips only the 10 header bytes, and
                   // the next 10 are read as a new header.
                   if (dataLeng < 0) break;
                   if (dataLeng == 0 || dataLeng > data.length)
                   {
                       continue;
                   }
                   // A size within data.length but past the remaining bytes makes the copy throw;
                   // the empty catch then ends the loop and keeps the frames already added.
                   byte[] bs3 = new byte[dataLeng];
                   System.arraycopy(data, pix, bs3, 0, dataLeng);
                   pix += dataLeng;
                   String head = new String(bs);
                   FrameDataInfo frame = new FrameDataInfo();
                   frame.setFrameHead(head);
                   frame.setFrameData(bs3, head);
                   frameInfoList.add(frame);
            }
        }
        catch (Exception e)
        {

        }
        finally // 不管怎样都要执行到这里来的代码
        {
        	System.gc();
        }
        // Returns the instance's own list, so later loads keep adding to what the caller holds.
        return frameInfoList;
    }
    
    /**
     * Parses one frame of the short layout starting at pix and returns the offset after it; with
     * 10 or fewer bytes left, pix comes back unchanged. Example: a size byte of 0x14 at pix 0
     * returns 26, which is 6 header bytes plus 20 data bytes.
     */
    public int getID3ByHeadList(int pix, byte[] data)
    {
        // 帧格式：3字节帧头，跳过2字节，1字节数据长度，然后是数据
               if((data.length - pix) > 10)
               {
            	   byte[] bs = new byte[3];
                   System.arraycopy(data, pix, bs, 0, 3);
                   pix += 3;
                   pix += 2;
                   byte[] dsize = new byte[1];
                   System.arraycopy(data, pix, dsize, 0, 1);
                   pix += 1;
                   int dataLeng = dsize[0] & 0x0ff;
                   // The masked size is always 0 to 255, so only the zero and length checks
                   // matter; a zero size still advances pix by the 6 header bytes.
                   if (dataLeng >= 0 && (dataLeng != 0 && dataLeng <= data.length))
                   {
                	   byte[] bs3 = new byte[dataLeng];
                       System.arraycopy(data, pix, bs3, 0, dataLeng);
                       pix += dataLeng;
                       String head = new String(bs);
                       FrameDataInfo frame = new FrameDataInfo();
                       frame.setFrameHead(head);
                       frame.setFrameData(bs3, head);
                       frameInfoList.add(frame);
                   }
               }
        return pix;
    }

    /**
     * 得到对应MP3的图片内容信息
     * 
     * @return 图片的字节数组数据
     */
    public byte[] getBitmapData()
    {
        // Returns the data of the first frame whose id is exactly "APIC", or null when no such
        // frame was parsed.
        byte[] data = null;
        for (int i = 0; i < frameInfoList.size(); i++)
        {
            if (frameInfoList.get(i).getFrameHead().equals("APIC"))
            {
                data = frameInfoList.get(i).getFrameData();
                break;
            }
        }
        return data;
    }

    /**
     * 得到对应MP3的图片内容信息
     * 
     * @return 图片的字节数组数据
     */
    public byte[] getBitmapDataNew()
    {
        byte[] dat = null;
        // Only the ID3v2 path yields an image; with type null or Mp3ReadId3v1 the result is null.
        if ((type != null) && (type.equals(TypeEnum.Mp3ReadId3v2)))
        {
            dat = mp3Id3v2.getImg();
        }
        return dat;
    }
    
    public void deleteObject()
    {
    	// Afterwards frameInfoList is null, so getBitmapData or any further parse on this instance
    	// would throw NullPointerException.
    	for(int i = 0; i <  frameInfoList.size(); i++)
    	{
    		frameInfoList.get(i).clearFrameData(); // 把数据清空掉以后，本类可以直接被系统回收
    	}
    	frameInfoList = null;
    	songInfo = null;
    	dataInfo = null;
    	System.gc();
    }
    
    public void deleteMp3File()
    {
    	// file is assigned only by loadMP3(String, boolean), so that loader must have run before
    	// this is called.
    	file.delete();
    }

    /**
     * 获取SongInfo实例对象
     * @return 实例对象
     */
    public SongInfo getSongInfo()
    {
        return songInfo;
    }

    public Mp3ReadId3v1 getMp3Id3v1() 
    {
        return mp3Id3v1;
    }

    public void setMp3Id3v1(Mp3ReadId3v1 mp3Id3v1) 
    {
        this.mp3Id3v1 = mp3Id3v1;
    }

    public Mp3ReadId3v2 getMp3Id3v2() 
    {
        return mp3Id3v2;
    }

    public void setMp3Id3v2(Mp3ReadId3v2 mp3Id3v2) 
    {
        this.mp3Id3v2 = mp3Id3v2;
    }

    public TypeEnum getType() 
    {
        return type;
    }

    /**
     * Setting type to Mp3ReadId3v2 together with setMp3Id3v2 lets getBitmapDataNew return an image
     * without loadMP3New.
     */
    public void setType(TypeEnum type) 
    {
        this.type = type;
    }

}
