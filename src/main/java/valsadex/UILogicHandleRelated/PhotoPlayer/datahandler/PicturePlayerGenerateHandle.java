/*
 * Produces a thumbnail for the current file node on a worker thread and reports the outcome to a
 * PicturePlayerParserHandle. beginThreadToGenerateFilePicture stores the node and parser in shared
 * protected fields, then starts a thread running PicturePlayerThreadHandle. The flow goes from
 * beginGeneratePictureHandleForFileNodePicture to local generation and then to
 * finishGeneratePictureHandle, which converts a ThumbExitType into a ThumbHandlerType for the
 * parser. Subclasses override the start, finish and stop steps to add device transfers, reusing
 * the same fields.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.thumbnails.GenerateThumb;
import valsadex.BasicHandleRelated.thumbnails.ThumbSaveHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandler;

/**
 * function description: 关于缩略图进行生成与显示的处理实现类
 */
public class PicturePlayerGenerateHandle implements IPictureHandler {

    private final static String TAG = "PicturePlayerGenerateHandle";

    protected FileNode mCurrentPlayFileBean;
    /**
     * mIsNeedThumbImageHandle forces regeneration even when a local thumbnail exists.
     * mIsMakeThumbImageHandle becomes true once generation is attempted and is not reset in this
     * class.
     */
    protected boolean mIsNeedThumbImageHandle, mIsMakeThumbImageHandle;
    protected PicturePlayerParserHandle mPicturePlayerParserHandle;
    /**
     * Written by the subclass's cancellation and read and cleared by its error callback.
     */
    protected boolean mIsCancelThread = false;

    @Override
    public void beginThreadToGenerateFilePicture(FileNode fileBean, int arg, PicturePlayerParserHandle picParserHandle) {
        LogASUS.v(TAG, "Run New Thread To Begin Generate FileNode Picture!");
        // Both fields are assigned before the thread starts, so the worker sees them; a second
        // call on the same object overwrites them.
        mCurrentPlayFileBean = fileBean;
        mPicturePlayerParserHandle = picParserHandle;

        PicturePlayerThreadHandle pptHandle = new PicturePlayerThreadHandle(this, 1);
        Thread thread = new Thread(pptHandle);
        thread.start();
    }

    /*****************************************Handler修改更新代码*******************************************************************************/

    /**
     * Disc: 完成图片处理的操作
     */
    @Override
    public void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful) {
        LogASUS.v(TAG, "Finish Generate Picture Handle, isSuccessful :" + isGeneSuccessful);

        ThumbHandlerType handlerType;
        // NOThumb maps to Failed and NoOriginFile to OriginFileNotExist; HaveThumb and
        // HaveDefaultThumb both map to Sucess.
        if (isGeneSuccessful == ThumbExitType.NOThumb) {
            handlerType = ThumbHandlerType.Failed;
        } else if (isGeneSuccessful == ThumbExitType.NoOriginFile) {
            handlerType = ThumbHandlerType.OriginFileNotExist;
        } else {
            handlerType = ThumbHandlerType.Sucess;
        }

        mPicturePlayerParserHandle.finishGenePictureForFile(handlerType);
    }

    /*****************************************Picture Generate Handle*******************************************************************************/

    /**
     * Disc: 基于不同的文件路径进行缩略图的生成处理，根据文件的路径分配不同的处理流程
     * <p>
     * 在当前处理模块中，基于设备文件和本地文件进行处理
     */

    @Override
    public void beginGeneratePictureHandleForFileNodePicture() {
        LogASUS.v(TAG, "Begin Generate Picture Handle For Local File Node!");
        // Without a local copy nothing can be decoded, so the flow ends immediately with
        // NoOriginFile.
        if (mCurrentPlayFileBean.isExistFileForLocal()) {
            LogASUS.v(TAG, "Current FileNode is Local File, Start to Generate Thumb Image!");
            beginGeneratePictureHandleForLocalFile();
        } else {
            LogASUS.v(TAG, "Current FileNode Can't Find Local File! End Thumb Image Handle!");
            finishGeneratePictureHandle(ThumbExitType.NoOriginFile);
        }
    }

    @Override
    public void beginGeneratePictureHandleForLocalFile() {
        LogASUS.v(TAG, "Begin Generate Thumb Image Handle For Local File Node!");
        // Checked again because the subclass enters here after a download that may not have
        // produced the file; this case reports NOThumb, not NoOriginFile.
        if (!mCurrentPlayFileBean.isExistFileForLocal()) {
            LogASUS.v(TAG, "Current FileNode Can't Find Local File! End Thumb Image Handle!");
            finishGeneratePictureHandle(ThumbExitType.NOThumb);
            return;
        }

        // When a local thumbnail already exists and regeneration is not forced, nothing is
        // generated and the result is HaveDefaultThumb.
        if (!isNeedThumbImage()) {
            LogASUS.v(TAG, "Current FileNode Not Need Generate New Thumb Image, Finished");
            finishGeneratePictureHandle(ThumbExitType.HaveDefaultThumb);
            return;
        }

        // Remains NOThumb for any type mark other than 2 or 3, so those files finish as Failed in
        // this class.
        ThumbExitType isGenerateSuccessful = ThumbExitType.NOThumb;
        String filePath = mCurrentPlayFileBean.acceptFileLocalSavePath();
        String thumbPath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
        // Set before the type check, so it is true even for files that are then skipped; they
        // still end as NOThumb, which the subclass does not upload.
        mIsMakeThumbImageHandle = true;

        LogASUS.v(TAG, "Generate Thumb Image Handle, FileType : " + mCurrentPlayFileBean.getFileType()
                + ", FileTypeMard : " + mCurrentPlayFileBean.getFileTypeMarked()
                + ", FilePath : " + filePath
                + ", ThumbPath : " + thumbPath);

        // 只对图片类型标记的文件生成缩略图
        if (mCurrentPlayFileBean.getFileTypeMarked() == 2 ||
                mCurrentPlayFileBean.getFileTypeMarked() == 3) {
            isGenerateSuccessful = generateThumbImageForPictureFile(filePath, thumbPath);
        }

        finishGeneratePictureHandle(isGenerateSuccessful);
    }

    /**
     * Disc: Judge the current FileNode is Need Generate Thumb Image File or Not
     *
     * @return True->Need, False->Not Need
     */

    private boolean isNeedThumbImage() {
        // For example, with the force flag false and a local thumbnail present the result is
        // false; if the thumbnail is missing, it is true.
        boolean isNeed = false;

        if (mIsNeedThumbImageHandle) {
            isNeed = true;
        } else {
            if (!mCurrentPlayFileBean.isExistFileThumbForLocal()) {
                isNeed = true;
            }
        }
        return isNeed;
    }

    /**
     * Disc: 在外部停止处理时，进行的图片处理的流程中止
     */
    public void stopGenerateThumbImageHandler() {
    }

    /*********************************Picture File Generate Method******************************************************************************/

    private ThumbExitType generateThumbImageForPictureFile(String filePath, String thumbPath) {
        // Stays NOThumb when decoding returns null or runs out of memory.
        ThumbExitType bFlag = ThumbExitType.NOThumb;
        try {
            // 使用内建函数进行缩略图生成的处理
            Bitmap bitmap = GenerateThumb.HandlePictureThumb(filePath);
            if (bitmap != null) {
                // Reached only with a non-null bitmap, so HandleFileThumb takes its branch that
                // saves the decoded image.
                bFlag = HandleFileThumb(bitmap, filePath, thumbPath);
            }

        } catch (OutOfMemoryError ofm) {
        }

        return bFlag;
    }

    /**
     * 保存缩略图文件，位图为空时保存默认缩略图
     */
    private ThumbExitType HandleFileThumb(Bitmap bitmap, String filePath, String thumbPath) {

        ThumbExitType bFlag = ThumbExitType.NOThumb;

        if (bitmap != null) {
            // The bitmap is recycled whether or not the save succeeded, so it must not be used
            // after this call.
            if (ThumbSaveHandle.saveThumbImageFile(thumbPath, bitmap)) {
                bFlag = ThumbExitType.HaveThumb;
            } else {
                bFlag = ThumbExitType.NOThumb;
            }
            recycleBitmap(bitmap);
        } else {
            // With no bitmap, the bundled placeholder image is decoded from app resources and
            // saved to the default thumbnail path, giving HaveDefaultThumb on success.
            final String defPath = mCurrentPlayFileBean.acceptFileDefaultThumbLocalSavePath();
            final Bitmap mbitmap = BitmapFactory.decodeResource(
                    WDApplication.getInstance().getApplicationContext().getResources(),
                    R.drawable.phone_explore_image);

            if (ThumbSaveHandle.saveThumbImageFile(defPath, mbitmap)) {
                bFlag = ThumbExitType.HaveDefaultThumb;
            } else {
                bFlag = ThumbExitType.NOThumb;
            }
            recycleBitmap(mbitmap);
        }

        return bFlag;
    }


    private void recycleBitmap(Bitmap bitmap) {
        // The bitmap must be non-null; the isRecycled check prevents recycling twice, and the
        // garbage collector is requested right after each release.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
