/*
 * Builds in-memory thumbnail bitmaps for pictures, music and videos from a file path or URL.
 * Pictures are first decoded at a sample size chosen from the file size in fitSizeImg, then passed
 * through the orientation step, then redrawn at 128 by 128. Music art comes from the MP3 parser
 * and gets the same redraw. Video frames come from ThumbnailUtils and are cropped to 256 by 256.
 * The common decode failures end in a null return rather than an exception, and the caller then
 * falls back to a default image.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;

import valsadex.BasicHandleRelated.common.utils.ImgUtil;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.thumbnails.music.MP3;

import java.io.ByteArrayInputStream;
import java.io.File;

public class GenerateThumb {

	/**
	 * Only OutOfMemoryError is caught, so a picture too large to decode yields null and the caller
	 * saves a default image; any other throwable reaches the caller.
	 */
	public static  Bitmap HandlePictureThumb(String origiFilePath) {
		Bitmap photoThumb = null;
		try {	
			photoThumb=LoadingLargeBitmap.handleImageOrientation(fitSizeImg(origiFilePath), origiFilePath, true);
			
			 if(photoThumb!=null){
				 photoThumb=ImgUtil.onDrawBitmap(photoThumb,128,128);
				 }
		    
		}catch (OutOfMemoryError e) {
			LogASUS.writeMsg(e);
		}
		return  photoThumb;
	}
	
    public static Bitmap HandleMusicThumb(String origiFilePath) {
    	Bitmap albumPicture=null; 
		try {
			MP3 mp3 = new MP3(origiFilePath, true);
			
			byte[] data = mp3.getBitmapData();
			ByteArrayInputStream buffin;
			if (data != null) {
				buffin = new ByteArrayInputStream(data, 0, data.length);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes at full size with no downscaling, because the result is redrawn to 128
				// by 128 right after.
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = 1;
				albumPicture = BitmapFactory.decodeStream(buffin, null, opts);
				buffin.close();
			}
			if(albumPicture!=null){
				albumPicture=ImgUtil.onDrawBitmap(albumPicture,128,128);
				}
			
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
		
		return  albumPicture;
	}
	
	
	public static Bitmap HandleVideoThumb(String origiFilePath) {
		Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(origiFilePath,Thumbnails.MICRO_KIND);
		// Flag 2 lets ThumbnailUtils recycle the micro-size frame once the 256 by 256 center crop
		// is made.
		videoThumb = ThumbnailUtils.extractThumbnail(videoThumb, 256, 256,2);
		return  videoThumb;
	}
	
	public static Bitmap fitSizeImg(String path)
	{
		Bitmap bit=null;
		try{
			if((path== null) ||path.length()<1)
			{
				bit=null;
			}
			else
			{
				// The sample size grows with the file size in bytes: under 50 KiB it is 1, under
				// 800 KiB it is 2, under 1 MiB it is 4, and anything larger is 6. A 500 KiB file
				// (512000 bytes) falls in the 307200 to 819200 band and decodes at half width and
				// half height; a missing file has length 0 and takes the first band.
				File file=new File(path);
				BitmapFactory.Options opt=new BitmapFactory.Options();
				// 根据文件大小选择采样率
				if(file.length()<20480)
				{
					opt.inSampleSize=1;
				}
				else if(file.length()<51200)
				{
					opt.inSampleSize=1;
				}
				else if (file.length()<307200)
				{
					opt.inSampleSize=2;
				}
				else if(file.length()<819200)
				{
					opt.inSampleSize=2;
				}
				else if(file.length()<1048576)
				{
					opt.inSampleSize=4;
				}
				else
				{
					opt.inSampleSize=6;
				}
				
				bit=BitmapFactory.decodeFile(file.getPath(),opt);
			}
		}catch(OutOfMemoryError e)
		{
			 
			LogASUS.writeMsg(e);
		}
		return bit;
	}
	
	@SuppressLint("NewApi")
	public static Bitmap getLocalMusicBitmap(String url) {  
		    Bitmap bm = null;  
		    MediaMetadataRetriever mmr = new MediaMetadataRetriever();  
		    try {
	        // setDataSource exceptions are not caught here and reach the caller, but the finally
	        // block still releases the retriever.
	        mmr.setDataSource(url);  
	  
	        // 只取内嵌的图片
	        bm = Bytes2Bimap(mmr.getEmbeddedPicture());  
		    } finally {
		        try {
		            mmr.release();
		        } catch (Exception e) {
		            LogASUS.writeMsg(e);
		        }
		    }
		    return bm;  
	 } 
	 public static Bitmap Bytes2Bimap(byte[] b) {
		    // Null or empty data means there is no embedded picture, so null is returned without
		    // trying to decode.
		    if (b == null || b.length == 0) {
		    return null;
		    }
		    return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

}
