/*
 * Downloads a file from the device to local storage, as a plain or a range download, and reports
 * progress and the result to the delegate. Every command carries command ID 111, so cancelTask can
 * name the running transfer. Progress arrives through recallHandleProcess. The success callback
 * refreshes the local media library, sets the file's modified time to its create time, and then
 * finishes. A move (task type 4) first deletes the source on the device and reports only when that
 * delete answers. Failures map the pause and cancel flags onto result codes 3, 4 and 1.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.net.Uri;
import android.os.Environment;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件下载传输方式处理
 */
public class DownloadTaskTransferHandle extends FileCopyTaskTransferHandle implements IRecallHandle {
    /**
     * 传输类型-用于标识下载任务
     */
    private static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 111;

    @Override
    public void startCopyTaskCommand() {
        // Operate type 2 selects the range download, which is answered under type 2118; other
        // types use the plain download, answered as 2111.
        if (mCurTransferFile.getOperateType() == 2) {
            // 范围文件下载
            sendDownloadRangeTaskCommand();
        } else {
            sendDownloadTaskCommand();
        }
    }

    @Override
    public void sendCancelTaskCommand() {
        int taskType;
        if (mCurTransferFile.getOperateType() == 2) {
            // The cancel type follows the same operate-type test as startCopyTaskCommand, so it
            // names whichever download was started.
            taskType = 2118;
        } else {
            taskType = 2111;
        }
        wifiDJniDaoImpl.cancelTask(this, taskType, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
    }

    /**
     * A resumed download that has already written a part finds its own unfinished file at the
     * target: that is no clash.
     */
    @Override
    public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType, int status) {
        // Only a range download with some progress counts as resumed. For example, operate type 2
        // at progress 35 passes 10 to the parent whatever status was found, while progress 0
        // passes status unchanged.
        boolean resumed = mCurTransferFile.getOperateType() == 2 && mCurTransferFile.getProgerss() > 0;
        super.finishDestCopyFileIsExistJudgeHandle(judgeType, resumed ? 10 : status);
    }

    private void downloadTaskFinishHandle(int result) {
        LogASUS.writeMsg(this, 4, "downloadTaskFinishHandle() result = " + result);
        // Only a successful move reaches the delete. Pause, cancel and failure report at once and
        // keep the source. For a move the final result comes from the 2114 callback: 0 after the
        // delete, 2 if it fails.
        if (result == 0 && mCurTransferFile.getTaskType() == 4) {
            // 移动任务需要 删除原始文件
            sendDeleteOriginFileCommand();
        } else {
            // 通知结束
            delegate.finishCopyTaskCommandHandle(result);
        }
    }

    private void sendDownloadTaskCommand() {
        String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
        String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
        wifiDJniDaoImpl.sendDownloadCommand(this, strFilePath, strSavePath, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
    }

    private void sendDownloadRangeTaskCommand() {
        String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
        String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
        wifiDJniDaoImpl.sendDownloadRangeCommand(this, strFilePath, strSavePath, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
    }

    private void sendDeleteOriginFileCommand() {
        String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
        wifiDJniDaoImpl.deleteFile(strFilePath, this);
    }

    /**
     * 下载完成成功后,若是手机端 则更新本地文件库
     *
     * @param savePath 需要更新的文件的保存目录
     */
    private void updateLocalMediaLib(String savePath) {
        LogASUS.writeMsg(this, 4, "updateLocalMediaLib() savePath = " + savePath + " fileCreateTime = " + mCurTransferFile.getCreateTime());
        // Rewrites the legacy mount prefix onto the real external storage root. For example, if
        // that root is /storage/emulated/0, then /mnt/sdcard/DCIM/a.jpg becomes
        // /storage/emulated/0/DCIM/a.jpg.
        if (savePath.contains("/mnt/sdcard")) {
            String root = Environment.getExternalStorageDirectory().toString();
            savePath = root + savePath.substring("/mnt/sdcard".length());

        }
        // The media library receives the path decoded by getInfoUTF8toStr.
        OperateLocalMedia.getInstance().updateMediaSqlite(WDApplication.getInstance().getApplicationContext(), UtilTools.getInfoUTF8toStr(savePath));
        changeLastModifyTime(savePath);
    }

    /**
     * 将文件的最后修改时间改为其创建时间
     *
     * @param savePath 文件路径
     */
    private void changeLastModifyTime(String savePath) {
        String lastModifyTimeStr = mCurTransferFile.getCreateTime();

        LogASUS.writeMsg(this, 4, "changeLastModifyTime() savePath = " + savePath + " lastModifyTimeStr = " + lastModifyTimeStr);

        // Expects a create time such as "2020-01-02 03:04:05", read in the default locale and time
        // zone; a missing (null) or unparsable string is only logged, and the file keeps its
        // current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = sdf.parse(lastModifyTimeStr);
            File file = new File(savePath);
            // setLastModified returns false instead of throwing when the time cannot be set; that
            // result is only logged.
            boolean changeResult = file.setLastModified(date.getTime());
            LogASUS.writeMsg(this, 4, "changeLastModifyTime() changLastModifyTimeResult = " + changeResult);
        } catch (ParseException | NullPointerException e) {
            LogASUS.writeMsg(e);
        }
    }

    // 异步回调
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // With no delegate, results are dropped, so neither the media update nor the delete of a
        // move runs.
        if (delegate != null) {
            int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();

            switch (successTypeID) {
                case 2111:
                case 2118:
                    // 下载文件成功
                    String savePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
                    updateLocalMediaLib(savePath);

                    // The media library and file time are updated before the finish or the delete
                    // is started.
                    downloadTaskFinishHandle(0);
                    break;
                case 2114:
                    // 后台删除文件完毕,算任务完成
                    delegate.finishCopyTaskCommandHandle(0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        if (delegate != null) {

            int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
            switch (errorTypeID) {
                case 2111:
                case 2118:
                    // 下载命令发错误
                    if (mIsPauseTask) {
                        // 任务被暂停了
                        downloadTaskFinishHandle(3);
                    } else if (mIsCancelTask) {
                        // 任务被放弃了
                        downloadTaskFinishHandle(4);
                    } else {
                        downloadTaskFinishHandle(1);
                    }
                    break;
                case 2114:
                    //后台删除文件出错了
                    delegate.finishCopyTaskCommandHandle(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        // Only the two download commands report progress; the delete (2114) has none.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2111
                || tasksend.getTaskSendInfo().getTaskTypeID() == 2118) {
            // The progress is stored in the handle and the file, then pushed out through
            // setTaskProgress, in that order.
            RecallProgressInfo recallProgressInfo = (RecallProgressInfo) taskreceive.getReceiveData();
            mCopyTaskTransferProgress = recallProgressInfo.getPorgress();
            mCurTransferFile.setProgerss(mCopyTaskTransferProgress);
            setTaskProgress(mCopyTaskTransferProgress);
        }

    }

}
