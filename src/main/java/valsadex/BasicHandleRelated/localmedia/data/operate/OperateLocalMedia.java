/*
 * Lazily created singleton that tells the platform media store about files the app adds, by
 * scanning them, and about files it deletes, by removing their rows by path.
 */
package valsadex.BasicHandleRelated.localmedia.data.operate;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * Keeps the phone's media library in step with files the app adds or deletes.
 */
public class OperateLocalMedia {
	private static OperateLocalMedia instance = null;

	public static synchronized OperateLocalMedia getInstance() {
		if (instance == null) {
			instance = new OperateLocalMedia();
		}
		return instance;
	}

	/** Has the media scanner add the new file at path. */
	public void updateMediaSqlite(Context context, String path) {
		// Asynchronous scan with no MIME hint and no completion listener; the method returns
		// before the file is indexed.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}

	/** Removes the deleted file at path from the media library. */
	public void updateDeleteMediaSqlite(Context context, String path) {
		try {
			// Matches the row by its exact DATA path; any failure is only logged.
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}
}
