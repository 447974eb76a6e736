/*
 * Keeps the thumbnail cache directory under a size limit that is read from shared preferences. One
 * instance is created lazily under a lock, and every getInstance call replaces the static context
 * it holds. getSetCache needs that context and also stores the preferences in App.cacheRecord,
 * which setCahcheSize relies on. startWatchOnCache starts a background loop that compares the
 * summed file sizes with the parsed limit every ten minutes. When the limit is exceeded, the loop
 * calls clearCache, which empties the folder and broadcasts ACTION_CLEAR_SUCCESS.
 */
package valsadex.BasicHandleRelated.cache;

import android.content.Context;
import android.content.Intent;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CacheSetHandle {
    public static final String ACTION_CLEAR_SUCCESS = "clearcachesuccess";
    private static CacheSetHandle csh=null;
    private static Lock reentantLock=new ReentrantLock();
    private static Context mContext = null;
    /**
     * 600000 ms, which is ten minutes between size checks.
     */
    private final long AUTOTIME = 600000;
    /**
     * Read once, when the single instance is built; later changes to the package name in
     * AppPathInfo do not reach this path.
     */
    private String cachePath = AppPathInfo.getThumbPath();
    public boolean isAUTO = true;
    public String DEFAULT_AUTO = "512M";
    public final String DEFAULT_256M = "256M";
    public final String DEFAULT_512M = "512M";
    public final String DEFAULT_1G = "1G";
    public final String DEFAULT_2G = "2G";
    private final String SET_CACHE = "set_cache";
    private final String CACHE_CODE = "cache";
    public boolean isRunning = true;


    private CacheSetHandle(){
    	// vendor build check
    	if ("ASUS".equals("ASUS")) {
			// After construction the automatic default is the 256M value, and that value is used
			// whenever no size or "auto" is stored.
			DEFAULT_AUTO = DEFAULT_256M;		
		}
    }
    
    
    /**
     * The lock guards only creation. The context is replaced on every call, so getSetCache and
     * clearCache use the most recent caller's context.
     */
    public static CacheSetHandle getInstance(Context context){
    	if (csh == null){
    		try {
    			reentantLock.lock();
    			if (csh==null) {
    				csh = new CacheSetHandle();
				}
    		} finally {
    			reentantLock.unlock();
    		}
    	}
    	mContext = context;
    	return csh;
    }
    
    public void startWatchOnCache(){
    	// A new home page watches again after an earlier one stopped the loop
    	isRunning = true;
    	// Each call starts another thread. setRunning(false) is noticed only after the current
    	// sleep ends.
    	Thread autoClearCacheThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// periodically clear the thumbnail cache once it grows beyond the configured size
				do{
					boolean isNeedDelete = false;
					boolean isFirstDelete = true;
					long fileSize = getFilesSize(cachePath);
					// With "512M" stored, the limit is 512*1048576 = 536870912 bytes, so a 600 MB
					// folder is cleared on this pass.
					long formatSize = FormatSize(getSetCache());
					if (fileSize > formatSize) {
						clearCache();
						isNeedDelete = true;
					}
					try {
						Thread.sleep(AUTOTIME);
					} catch (InterruptedException e) {
						LogASUS.writeMsg(e);
					}
				}while(isRunning);
			}
    	});
    	autoClearCacheThread.start();
    }
    /**
     * Adds up the lengths of direct children only, so files inside subfolders are not counted; a
     * missing path or a plain file gives 0.
     */
    public long getFilesSize(String path){
        long size = 0;
        File file = new File(path);

        if (!file.isDirectory())
            return 0;
        else
        {
        	File[] files = file.listFiles();
            if (files != null) {
            	for (int i = 0;i < files.length; i++){
            		size  = size + files[i].length();
            	}           
			}
            return size;
        }
    }
    /**
     * Parses the digits before the first M or G, so "2G" gives 2*1073741824 = 2147483648. A string
     * with neither letter, or one that starts with the letter, gives 0, and then any non-empty
     * cache exceeds the limit. A non-numeric prefix makes parseLong throw NumberFormatException.
     */
    public long FormatSize(String formatStr){
    	long cache = 0;
    	if(formatStr.indexOf("M")>0){
    		cache = Long.parseLong(formatStr.substring(0,formatStr.indexOf("M")));
    		cache =1024*1024*cache;
    	}else if(formatStr.indexOf("G")>0){
    		cache = Long.parseLong(formatStr.substring(0,formatStr.indexOf("G")));
    		// 1024*1024*1024 still fits in an int, and multiplying by the long cache widens the
    		// result to long before it can overflow.
    		cache =1024*1024*1024*cache;
    	}
    	return cache;
    }
    /**
     * Deletes direct entries only; File.delete fails on non-empty subfolders, so those stay. The
     * broadcast is sent whenever the path is a directory, whatever the delete results were.
     */
    public void clearCache(){
    	
        File file = new File(cachePath);
        if (!file.isDirectory()) {
        
        } else {
	        File [] fileList = file.listFiles();
	        for (int i=0;i<fileList.length;i++) {
				fileList[i].delete();
			}
	        Intent cacheBreadCast = new Intent();
			cacheBreadCast.setAction(ACTION_CLEAR_SUCCESS);
			mContext.sendBroadcast(cacheBreadCast);
        }
    }
    public boolean isRunning(){
    	return isRunning;
    }
    public void setRunning(boolean isRunning){
    	this.isRunning = isRunning;
    }
    public void setContext(Context context){
    	mContext = context;
    }

	/**
	 * An empty or "auto" stored value maps to DEFAULT_AUTO and sets isAUTO. Any other value clears
	 * isAUTO and is returned as stored.
	 */
	public String getSetCache(){
		App.cacheRecord=mContext.getSharedPreferences(SET_CACHE, 0);
		
		String mCache = App.cacheRecord.getString(CACHE_CODE, "");
		isAUTO = false;

		if (mCache.equals("") || mCache.equals("auto")) {
			mCache = DEFAULT_AUTO;
			isAUTO = true;
		}

		return mCache;
	}
    
    /**
     * Writes synchronously with commit, but only after getSetCache has loaded App.cacheRecord;
     * before that, the value is dropped without notice.
     */
    public void setCahcheSize(String cacheSize){
    	if (App.cacheRecord!=null) {
    		App.cacheRecord.edit().putString(CACHE_CODE, cacheSize).commit();
		}
    }
}
