package valsadex.BasicHandleRelated.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.File;
import java.io.IOException;

/**
 * Decodes picture files at a reduced size so large photos fit in memory.
 */
public class LoadingLargeBitmap {
	/** Size asked for when the caller gives none (thumbnails). */
	private static final int DEFAULT_REQ_SIZE = 256;

	public static Bitmap decodeSampledBitmapFromFile(String path) {
		return decodeSampledBitmapFromFile(path, DEFAULT_REQ_SIZE, DEFAULT_REQ_SIZE);
	}

	/** Returns null when the file is missing or can't be decoded. */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			LogASUS.writeMsg(e);
			return null;
		}
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Turns the bitmap upright as the EXIF orientation of the file says. With isRecycle the
	 * source bitmap is recycled when a rotated copy is made.
	 */
	public static Bitmap handleImageOrientation(Bitmap bitmap, String path, boolean isRecycle) {
		if (bitmap == null || path == null) {
			return bitmap;
		}
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			LogASUS.writeMsg(e);
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (isRecycle && rotated != bitmap) {
				bitmap.recycle();
			}
			return rotated;
		} catch (OutOfMemoryError e) {
			LogASUS.writeMsg(e);
			return bitmap;
		}
	}
}
