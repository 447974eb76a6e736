package valsadex.BasicHandleRelated.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bitmap drawing helpers for thumbnails.
 */
public class ImgUtil {

	/**
	 * Draws the bitmap into a new width x height bitmap, scaled to fill it and cut to the centre.
	 * The source bitmap is recycled.
	 */
	public static Bitmap onDrawBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		if (srcWidth <= 0 || srcHeight <= 0) {
			return bitmap;
		}
		float scale = Math.max((float) width / srcWidth, (float) height / srcHeight);
		int cropWidth = Math.round(width / scale);
		int cropHeight = Math.round(height / scale);
		int left = (srcWidth - cropWidth) / 2;
		int top = (srcHeight - cropHeight) / 2;
		Rect src = new Rect(left, top, left + cropWidth, top + cropHeight);
		Rect dst = new Rect(0, 0, width, height);

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}
}
