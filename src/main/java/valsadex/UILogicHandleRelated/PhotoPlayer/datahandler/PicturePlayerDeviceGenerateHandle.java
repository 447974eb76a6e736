/*
 * Extends the local thumbnail flow to pictures stored on the device and keeps the device thumbnail
 * folder up to date. If the original picture is not cached locally, it is downloaded first, and
 * local generation resumes from the download's success callback. After a new thumbnail is saved,
 * the thumbnail folder on the device is listed. A failed listing leads to folder creation, and a
 * successful listing or creation leads to a range upload of the thumbnail. The callbacks branch on
 * the task type ID of each finished command to choose the next step, and each path ends by
 * reporting a ThumbHandlerType to the parser handle. Cancellation sets the shared mIsCancelThread
 * flag so that the resulting download error is reported as Cancel rather than Failed.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;

/**
 * function description:基于设备文件进行缩略图生成与显示的处理实现类
 */
public class PicturePlayerDeviceGenerateHandle extends PicturePlayerGenerateHandle implements IRecallHandle {
    /**
     * One DAO instance sends every command in the chain, and this object is passed as the callback
     * for each of them.
     */
    private WifiDiskWebDavJNIDaoImpl mWifiDiskJNIDaoImpl;
    private static final String TAG = "PicturePlayerDeviceGenerateHandle";

    public PicturePlayerDeviceGenerateHandle() {
        super();
        mWifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    }

    //	================================================缩略图生成流程代码处理======================================================================================
    @Override
    public void beginGeneratePictureHandleForFileNodePicture() {
        LogASUS.v(TAG, "Begin Generate Picture Handle For Device File Node!");

        String filePath = mCurrentPlayFileBean.getFileDevPath();
        String savePath = mCurrentPlayFileBean.acceptFileLocalSavePath();

        // When the file must be downloaded, this method ends there; thumbnail generation continues
        // only when the download's success callback calls beginGeneratePictureHandleForLocalFile.
        if (!mCurrentPlayFileBean.isExistFileForLocal()) {
            LogASUS.v(TAG, "Current FileNode is not Exist Pciture in Local Cache! Start Download Form Device!");
            downloadRangeFile(filePath, savePath);
        } else {
            LogASUS.v(TAG, "Current FileNode is Local File! Start Generate Thumb Image!");
            beginGeneratePictureHandleForLocalFile();
        }
    }

    @Override
    public void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful) {

        LogASUS.v(TAG, "Finish Generate Thumb Image Handle, isSuccessful :" + isGeneSuccessful);
        // Only a freshly saved thumbnail, which the base class reports as HaveThumb after setting
        // mIsMakeThumbImageHandle, is uploaded. The depth 0 listing checks the thumbnail folder
        // itself, and its callback picks either upload or folder creation.
        if (isGeneSuccessful == ThumbExitType.HaveThumb && mIsMakeThumbImageHandle) {
            LogASUS.v(TAG, "Generate Thumb Image is success, Need Upload Thumb Image to Device!");
            getFileListForPath(mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath(), 0);
        } else if (isGeneSuccessful == ThumbExitType.HaveDefaultThumb) {
            LogASUS.v(TAG, "Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");
            mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
        } else {
            LogASUS.v(TAG, "Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");
            mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
        }
    }

    /**
     * 生成缩略图图片上传功能设备功能模块
     */
    public void thumbImageUploadToDeviceHandle() {
        //第一次范围上传文件的处理
        String filePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
        String saveName = mCurrentPlayFileBean.acceptFileThumbDeviceSaveName();
        String savePath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
        String createTime = mCurrentPlayFileBean.getFileCreateTime();

        LogASUS.v(TAG, "Generate Thumb Image is Successfule, Update Thumb Image File To Device. filePath :" + filePath + ",savePath :" + savePath
                + ", saveName :" + saveName);

        // A registration status of 1 uploads, and 2 finishes as success without uploading. Any
        // other status sends nothing and never notifies the parser handle.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
            uploadRangeFile(filePath, savePath, saveName, createTime, 9);
        } else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean()
                .getRegStatus() == 2) {
            mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
        }
    }

    /**
     * 生成缩略图图片储存目录不存在处理模块
     */
    private void thumbImageFolderIsNotExistHandle() {
        String thumbFolderPath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
        LogASUS.v(TAG, "Thumb Image Save Folder is Not Exist, Create Thumb Image Folder, thumbFolderPath : " + thumbFolderPath);
        // The folder is created asynchronously; when creation succeeds, the success callback
        // starts the upload.
        createNewFolder(thumbFolderPath);
    }


    /*********************************************Device Command Send Handle**********************************************************************************/

    /**
     * @param path    设备中的缩略图文件夹路径
     * @param postion 列表深度，0表示只读取该文件夹本身
     */
    private void getFileListForPath(String path, int postion) {
        LogASUS.v(TAG, "Send Prop Find File List Info Command!");
        mWifiDiskJNIDaoImpl.getFileListWithDepth(path, this, postion);
    }

    /**
     * 当缩略图图片存储文件夹在设备中不存在时，在设备中创建新的缩略图存储目录
     *
     * @param folderPath 文件夹路径
     */
    private void createNewFolder(String folderPath) {
        LogASUS.v(TAG, "Send Create Child Folder Info Command!");
        mWifiDiskJNIDaoImpl.sendMkcolFolderCommand(folderPath, this);
    }

    /**
     * 断点续传方式上传文件
     *
     * @param filePath   文件路径
     * @param savePath   文件保存路径
     * @param saveName   保存名字
     * @param createTime 上传文件的创建时间
     * @param cmdId      发送命令ID
     */
    private void uploadRangeFile(String filePath, String savePath, String saveName, String createTime, int cmdId) {
        LogASUS.v(TAG, "Send Range Upload File Info Command!");
        LogASUS.v(TAG, "filePath " + filePath);
        LogASUS.v(TAG, "savePath " + savePath);
        LogASUS.v(TAG, "saveName " + saveName);

        mWifiDiskJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName, createTime, 0L, 1, cmdId);
    }

    /**
     * 断点续传方式下载文件
     *
     * @param filePath 文件路径
     * @param savePath 文件保存路径
     */
    private void downloadRangeFile(String filePath, String savePath) {

        mWifiDiskJNIDaoImpl.sendDownloadCommand(this, filePath, savePath, 1011);
    }

    //	=======================================================Thread Cancel Handle Region=============================================================================================
    @Override
    public void stopGenerateThumbImageHandler() {
        // The base implementation shown is empty, so the effective work here is cancelling the
        // download.
        super.stopGenerateThumbImageHandler();

        cancelDownLoadRangeFile();
    }

    /**
     * 取消下载范围命令处理
     */
    public void cancelDownLoadRangeFile() {
        // The flag is set before cancelling so that the error callback caused by the cancellation
        // reports Cancel instead of Failed.
        mIsCancelThread = true;
        mWifiDiskJNIDaoImpl.cancelTask(this, 2111, 1011);
    }

    //	=======================================================命令回调处理Region========================================================================================================
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        LogASUS.v(TAG, "Handle Command Recall For Successful");
        if (mWifiDiskJNIDaoImpl == null) {
            return;
        }

        // On success, 2101 and 2115 both start the thumbnail upload, 2118 and 2111 resume local
        // generation from the downloaded file, and 2120 finishes with Sucess.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
            thumbImageUploadToDeviceHandle();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
            thumbImageUploadToDeviceHandle();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2118 ||
                tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
            beginGeneratePictureHandleForLocalFile();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
            mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        LogASUS.v(TAG, "Handle Command Recall For Error");
        // Guards against a callback arriving before beginThreadToGenerateFilePicture has set the
        // parser handle.
        if (mPicturePlayerParserHandle == null) {
            return;
        }

        // An error on 2101 is taken to mean the thumbnail folder is missing, so it is created. An
        // error on 2115 ends the flow as Failed.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
            thumbImageFolderIsNotExistHandle();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
            mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2118 ||
                tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {

            // The flag is cleared as it is consumed, so a later genuine failure is not misreported
            // as a cancellation.
            if (mIsCancelThread) {
                mIsCancelThread = false;
                mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Cancel);
            } else {
                mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
            // An error on 2120 still reports Sucess, so the parser handle treats the picture as
            // done even when this final step fails.
            mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        LogASUS.v(TAG, "Handle Command Recall For Exception");
        // Exceptions are routed through the error path with the same task type branching.
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        // Progress callbacks are only logged and do not change state.
        LogASUS.v(TAG, "Handle Command Recall For Process");
    }
}
