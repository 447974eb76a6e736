/*
 * Finds the camera DCIM roots on the device by reading the file paths of every external image and
 * video in the MediaStore. Each path is cut down to its DCIM root, and the distinct roots are kept
 * in the order first seen. query wraps ContentResolver.query and returns null when no resolver is
 * available or the provider throws UnsupportedOperationException. get runs the image scan and then
 * the video scan into one list and logs each root.
 */
package valsadex.BasicHandleRelated.backup.mediafile.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

public class LocalSystemCameraPath {
	
	private static final String TAG = "LocalSystemCameraPath";
	
	public static final int MEDIASTOTE_IMAGE = 0;
	public static final int MEDIASTOTE_VIDEO = 1;
	
    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) 
    {
        // A limit of 0 means no limit parameter is added.
        return query(context, uri, projection, selection, selectionArgs, sortOrder, 0);
    }
    
    public static Cursor query(Context context, Uri uri, String[] projection,String selection, String[] selectionArgs, String sortOrder, int limit) 
    {
        Cursor c = null;
       
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            if (limit > 0) {
                // A positive limit is passed as a "limit" query parameter on the URI.
                uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
            }
            c = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
        }
        
        
        return c;
    }
    
	/**
	 * 从媒体库数据中收集 DCIM 目录路径
	 * @param mediastoreID 媒体库
	 */
	public static void addCameraPathFromMediaStore(int mediastoreID, List<String> list) 
	{
		Uri source = null;
		String column = null;

		// Any other ID leaves source and column null.
		if(mediastoreID == MEDIASTOTE_IMAGE)
		{
			source = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			column = MediaStore.Images.ImageColumns.DATA;
		}
		else if(mediastoreID == MEDIASTOTE_VIDEO)
		{
			source = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			column = MediaStore.Video.VideoColumns.DATA;
		}
	
		Cursor c = query(WDApplication.getInstance(), source, null, null, null, null);
		String path;
		if(c != null)
		{
			boolean add;
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			{
				add = true;
				// getColumnIndex returns -1 if the column is missing, and a null DATA value is
				// skipped.
				path = c.getString(c.getColumnIndex(column));
				//找出 /DCIM/ 所在的位置 然后+/DCIM/ 即可得到 DCIM路径
				if(path != null && path.indexOf("/DCIM/") > 0)
				{
					// For example, "/storage/emulated/0/DCIM/Camera/a.jpg" becomes
					// "/storage/emulated/0/DCIM/". A path that begins with "/DCIM/" fails the
					// greater-than-zero test and is skipped.
					path = path.substring(0, path.indexOf("/DCIM/")) + "/DCIM/"; 
					
					// A linear scan keeps the list free of duplicates, including roots already
					// added by an earlier call on the same list.
					for(int i = 0; i < list.size(); i++)
					{
						if(path.equals(list.get(i)))
						{
							add = false;
						}
					}
					
					if(add)
					{
						list.add(path);
					}
				}
			}
			
			// The cursor is closed only after all rows have been read.
			c.close();
		}
	}	

	public static List<String> get() 
	{
		List<String> cameraList = new ArrayList<String>();

		// Image roots are collected first, so they come before any roots found only in the video
		// scan.
		addCameraPathFromMediaStore(MEDIASTOTE_IMAGE, cameraList);
		addCameraPathFromMediaStore(MEDIASTOTE_VIDEO, cameraList);
		for(int i = 0; i < cameraList.size(); i++)
		{
			LogASUS.d(TAG, "path " + cameraList.get(i));
		}

		return cameraList;
	}
}
