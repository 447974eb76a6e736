/*
 * Runnable that runs WSCacheCV's cache clear on a worker thread, holding the view only through a
 * WeakReference; only type WSCV_CLARE_CACHE does anything.
 */
package com.SelvoTro.setting;

import java.lang.ref.WeakReference;

public class WSCacheCVThreadHandler implements Runnable {

    private WeakReference<WSCacheCV> mCacheCV;
    private int type;
    public static final int WSCV_CLARE_CACHE = 0x01;

    public WSCacheCVThreadHandler() {
        super();
    }


    public WSCacheCVThreadHandler(WSCacheCV context, int type) {
        super();
        this.type = type;
        this.mCacheCV = new WeakReference<WSCacheCV>(context);
    }


    @Override
    public void run() {
        if (type == WSCV_CLARE_CACHE)
            mCacheCV.get().handerMessageclearCache();
    }


}
