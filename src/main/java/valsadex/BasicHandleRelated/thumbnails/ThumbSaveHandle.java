/*
 * Static helpers that save a Bitmap to a path as JPEG at quality 100, deleting any file already
 * there, and read a path's bytes back into a Bitmap.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbSaveHandle {
	public static boolean saveThumbImageFile(String thumbFilePath,Bitmap bitmap){
		//	创建文件

		boolean isCreateSuccessed = false;
		ByteArrayOutputStream	bos = new ByteArrayOutputStream();
		
		if (bitmap == null){
			isCreateSuccessed = false;
		}else{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] bt = bos.toByteArray();
			
			File file = new File(thumbFilePath);
			try{
				if (file.exists() == true){
					file.delete();
				}
				
				// The returned value is the createNewFile outcome; an IOException from any step is
				// logged and not rethrown.
				isCreateSuccessed = file.createNewFile();
				
				FileOutputStream fx = new FileOutputStream(file);
				fx.write(bt);
				fx.flush();
				fx.close();
			}catch(IOException ex){
				LogASUS.writeMsg(ex);
			}
		}
		
		return isCreateSuccessed;
	}
	
	/**
	 * 从设备上返回文件缩略图
	 * <p>@param  thumbFilePath -	文件缩略图路径
	 * <p>@return Bitmap
	 **/  	
	public static Bitmap getThumbFromDevice(String thumbFilePath){
		File file = new File(thumbFilePath);
		ByteArrayOutputStream out = null;
		
		try{
			FileInputStream fis = new FileInputStream(file);
			out = new ByteArrayOutputStream(1000);
			byte[]tempbytes = new byte[100];
			
			int byteread = 0;
			// Copies the file in 100-byte chunks into a buffer that starts at 1000 bytes and grows
			// as needed.
			while((byteread=fis.read(tempbytes))!=-1){
				out.write(tempbytes, 0, byteread);
			}
			
			fis.close();
			out.close();
		}catch(FileNotFoundException ex){
			LogASUS.writeMsg(ex);
		}catch(IOException ex){
			LogASUS.writeMsg(ex);
		}
		
		//	文件无法打开时没有数据
		if (out == null){
			// Null only when opening the file failed; bytes that do not form an image make
			// decodeByteArray return null instead.
			return null;
		}
		
		return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.toByteArray().length);
	} 
}
