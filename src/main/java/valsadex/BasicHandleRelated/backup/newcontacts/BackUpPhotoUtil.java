package valsadex.BasicHandleRelated.backup.newcontacts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BackUpPhotoUtil {

	/**
	 * 从Bitmap中获取二进制数据
	 * <br>Function: getPicture
	 * <br>Input: <code>mBitmap</code>
	 * <br>Return: byte[]
	 */
	public static byte[] getPicture(Bitmap mBitmap){
		byte[] result=null;
		if(mBitmap==null) return null;
		 ByteArrayOutputStream aos = new ByteArrayOutputStream();
		 // Quality 100 is the maximum for JPEG, and any alpha channel in the bitmap is lost in
		 // this format.
		 mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, aos);
		 result = aos.toByteArray();
		 return result;
	}
	
	/**
	 * 将图片转成 base64 编码String 压缩格式JPG
	 * <br>Function: encodePic
	 * <br>Input: <code>mBitmap</code>
	 * <br>Return: String
	 */
	public static String encodePic(Bitmap mBitmap){
		byte[] mPicture=getPicture(mBitmap);
		// An empty byte array is treated like a null bitmap, so callers only ever get null, never
		// an empty string.
		if (mPicture!=null&&mPicture.length>0) {
			return Base64.encodeToString(mPicture, Base64.DEFAULT);
		}
		return null;
	}
	
	/**
	 * 将图片二进制数据转成图片 
	 * <br>Function: decodePic
	 * <br>Input: <code>data</code> picture bytes data 
	 * <br>Return: Bitmap
	 */
	public static Bitmap decodePic(byte[] data){
		Bitmap result=null;
		if (data==null||data.length==0)	return null;
		// Passing null options decodes with defaults; the result is null when the bytes are not a
		// decodable image.
		result=BitmapFactory.decodeByteArray(data, 0, data.length,null);
		return result;
	}
	
	
	/**
	 *  将base64编码的图片转化成图片
	 * <br>Function: decodePic
	 * <br>Input: <code>datas</code>
	 * <br>Return: Bitmap
	 */
	public static Bitmap decodePic(String datas){
		Bitmap mPic=null;
		// Both null and "" return null before decoding is attempted.
		if (TextUtils.isEmpty(datas)) {
			return null;
		}
		// DEFAULT flags match encodePic, so a string from encodePic round-trips back to a bitmap
		// here.
		byte[] result=Base64.decode(datas, Base64.DEFAULT);
		mPic=decodePic(result);
		return mPic;
		
	}
}
