/*
 * Runnable executed on a new thread for each search pass; run calls beginThumbImageHandle on the
 * ThumbImageParserHandle, which it holds only through a weak reference.
 */
package valsadex.BasicHandleRelated.thumbnails;

import java.lang.ref.WeakReference;

public class ThumbImageParserThreadHandle 
	   implements Runnable{

	protected WeakReference<ThumbImageParserHandle> mParserHandle;
	
	public ThumbImageParserThreadHandle(ThumbImageParserHandle nodeParserHandle){
		super();
		
		mParserHandle = new WeakReference<ThumbImageParserHandle>(nodeParserHandle);
	}
	
	/**
     * 线程开始处理缩略图操作
     **/
	@Override
	public void run() {
		mParserHandle.get().beginThumbImageHandle();
	}

}
