/*
 * Runs one step of a ThumbImageGenerateHandle on a separate thread, picking the step by work type.
 * Type 1 runs the full check that starts from existing thumbnails, and type 2 decodes and saves
 * the local file directly.
 */
package valsadex.BasicHandleRelated.thumbnails;

import java.lang.ref.WeakReference;

public class ThumbImageGenerateThreadHandle implements Runnable {

    public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE = 1;
    public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE = 2;
    
    protected WeakReference<ThumbImageGenerateHandle> mGenerateHandle;
    protected int mWorkType;
    
    public ThumbImageGenerateThreadHandle(ThumbImageGenerateHandle generateHandle, int workType) {
        // The handle is held weakly, so a queued or running thread does not by itself keep the
        // handle reachable.
        mGenerateHandle = new WeakReference<ThumbImageGenerateHandle>(generateHandle);
        mWorkType = workType;
    }
    
    
    @Override
    public void run() {
        // A work type other than 1 or 2 makes the thread end without doing anything.
        if (mWorkType == THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE) {
            mGenerateHandle.get().beginGenerateThumbImageHandleForFileNode();
        } else if (mWorkType == THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE) {
            mGenerateHandle.get().beginGenerateThumbImageHandleForLocalFile();
        }
    }

}
