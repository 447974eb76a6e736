/*
 * Copies or moves (task type 8) a file or folder within local storage, synchronously on the thread
 * that calls startCopyTaskCommand. Before copying, getAllFileSize adds up the source bytes into
 * mTotalSize. Meanwhile a Timer thread adds up the bytes already at the target every second to set
 * progress. copyFileOrFolder chooses between the single-file case and the recursive copy, which
 * ends in CopyDeviceFile for each file. The result is reported once, as 0 or 1, after the timer is
 * stopped. The file count, finished count and measured size are static, so every instance shares
 * them.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本地到本地的传输处理
 */
public class LocalCopyTaskTransferHandle extends FileCopyTaskTransferHandle {
    // 文件中数量统计
    private static int mTotalNum = 0;
    // 完成的数量
    private static int mFinishDownloadNum = 0;
    // 文件夹大小
    private static long mCurFolderSize = 0;

    /**
     * Set by beginRequestCopyProgressHandle and cancelled and cleared by
     * endRequestCopyProgressHandle.
     */
    private Timer mTimer;
    // 文件中总数大小
    private long mTotalSize = 0;

    @Override
    public void startCopyTaskCommand() {
        LogASUS.writeMsg(this, 4, "开始传输_文件判断完成开始传输_本地到本地");
        // The timer starts before the copy because the copy below blocks until it is done. Its
        // first tick runs at once on the timer's own thread.
        beginRequestCopyProgressHandle();
        // Returns false when source and save folder are equal, when the source is missing, or on
        // any copy failure. Each of these ends as result 1.
        boolean finishType = sendLocalCopyFileCommand();
        if (finishType) {
            endRequestCopyProgressHandle();
            // 复制成功 更新一下本地GALLERY
            OperateLocalMedia.getInstance().updateMediaSqlite(WDApplication.getInstance().getApplicationContext(),
                    UtilTools.getInfoUTF8toStr(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()));

            // 通知任务完成
            delegate.finishCopyTaskCommandHandle(0);
        } else {
            endRequestCopyProgressHandle();
            delegate.finishCopyTaskCommandHandle(1);
        }
    }

    @Override
    public void sendCancelTaskCommand() {
        // 本地到本地暂时不判断取消
    }

    public boolean sendLocalCopyFileCommand() {
        boolean finishType = false;
        mCopyTaskTransferProgress = 0;
        String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
        String strSavePath = mCurTransferFile.getSaveFolder();

        String filePath = UtilTools.getUTF8CodeInfoFromURL(strFilePath);

        String savePath = UtilTools.getUTF8CodeInfoFromURL(strSavePath);

        // The raw folder strings are compared before decoding; an equal pair copies nothing and
        // leaves finishType false.
        if (!mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder())) {
            // The total is measured before copying so that timer ticks have a divisor. While it
            // stays 0, as for an empty folder, ticks set no progress.
            getAllFileSize(filePath);
            finishType = copyFileOrFolder(filePath, savePath, mCurTransferFile.getTaskType());
        }
        return finishType;
    }

    /**
     * opt is the task type: 8 moves by rename, and any other value copies the bytes.
     */
    public boolean copyFileOrFolder(String fromFile, String toFile, int opt) {
        File root = new File(fromFile);
        if (!root.exists()) {
            return false;
        }

        if (root.isFile()) {
            // A single file lands at toFile/name, the same place requestCopyProgress measures.
            return CopyDeviceFile(fromFile, toFile + "/" + root.getName(), opt);
        } else {

            // toFile is always extended with the folder name, so the contents are copied into that
            // subfolder whether or not it already exists.
            File currentFile = new File(toFile + "/" + root.getName());

            if (!currentFile.exists()) {
                // The result of mkdir is not checked; copy tries again with mkdirs.
                currentFile.mkdir();
            }
            toFile = toFile + "/" + root.getName();// 此时提供的toFile要拼接上新创建的目录

            return copy(fromFile, toFile, opt);
        }
    }

    private boolean copy(String fromFile, String toFile, int opt) {

        File root = new File(fromFile);
        if (!root.exists()) {
            return false;
        }

        // null means the path is not a readable directory, which counts as failure.
        File[] currentFiles = root.listFiles();
        if (currentFiles == null) {
            return false;
        }
        File targetDir = new File(toFile);
        if (!targetDir.exists()) {
            // 目标目录不存在时，创建该文件夹
            targetDir.mkdirs();
        }

        boolean finishType = true;
        // An empty source folder returns true at once, before the opt 8 delete below, so a moved
        // empty folder stays at its source.
        if (currentFiles.length != 0) {
            for (int i = 0; i < currentFiles.length; i++) {
                if (currentFiles[i].isDirectory()) {
                    // Each child's result replaces finishType, so the break below stops at the
                    // first failure. Files already copied stay at the target.
                    finishType = copy(currentFiles[i].getPath() + "/", toFile + "/" + currentFiles[i].getName() + "/", opt);
                } else {
                    finishType = CopyDeviceFile(currentFiles[i].getPath(), toFile + "/" + currentFiles[i].getName(), opt);
                    if (finishType) {
                        // The static count of finished files only feeds the log; progress comes
                        // from sizes.
                        mFinishDownloadNum++;
                        LogASUS.i("ProgressBar", "per " + Integer.toString(mFinishDownloadNum) + " Tools " + Integer.toString(mTotalNum));
                    }

                }

                if (!finishType)
                    break;
            }
            if (finishType) {
                if (opt == 8) {
                    // File.delete removes only an empty directory, so a move reports false if any
                    // child was left behind.
                    return root.delete();
                }
            }
            return finishType;
        } else {
            return true;
        }
    }

    private boolean CopyDeviceFile(String fromFile, String toFile, int opt) {
        LogASUS.writeMsg(this, 4, "CopyDeviceFile() fromFile = " + fromFile + " toFile = " + toFile + " opt = " + opt);
        try {
            // The copy reads the file in 1024-byte chunks until read returns -1. Any exception
            // from opening, reading, writing or closing is caught below and gives false.
            if (opt != 8) {
                // 本地拷贝到本地

                File test = new File(fromFile);
                InputStream fosfrom = new FileInputStream(fromFile);
                OutputStream fosto = new FileOutputStream(toFile);
                byte[] bt = new byte[1024];
                int c;
                while ((c = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, c);
                }
                fosto.close();
                fosfrom.close();
                return true;
            } else {
                // 本地移动到本地
                File org = new File(fromFile);
                File dest = new File(toFile);
                // renameTo reports failure as false rather than throwing.
                return org.renameTo(dest);
            }

        } catch (Exception ex) {
            // 拷贝失败
        }
        return false;
    }

    public void beginRequestCopyProgressHandle() {
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                requestCopyProgress();
            }
        };
        // Ticks run every 1000 ms on the Timer's thread until endRequestCopyProgressHandle cancels
        // them. Both outcomes of startCopyTaskCommand cancel it before notifying the delegate.
        mTimer.schedule(timerTask, 0, 1000);
    }

    public void endRequestCopyProgressHandle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    public void requestCopyProgress() {
        // Save folder plus source file name is the entry copyFileOrFolder creates, whether a file
        // or a folder.
        String strSavePath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getFileName();

        String savePath = UtilTools.getUTF8CodeInfoFromURL(strSavePath);
        if (mTotalSize != 0) {
            // The shared static is reset before each measure, since getFileSize only adds to it.
            mCurFolderSize = 0;
            getFileSize(savePath);
            // The multiplication is done in long before dividing. For example, 500,000 of
            // 2,000,000 bytes gives 25.
            mCurTransferFile.setProgerss((int) (mCurFolderSize * 100 / mTotalSize));

            setTaskProgress((int) (mCurFolderSize * 100 / mTotalSize));
        }
    }

    public void getFileNumber(String filePath) {
        File root = new File(filePath);
        File[] currentFiles = root.listFiles();
        if (currentFiles == null) {
            mTotalNum++;
        } else {
            for (int i = 0; i < currentFiles.length; i++) {
                if (currentFiles[i].isDirectory()) {
                    getFileNumber(currentFiles[i].getPath());
                } else {
                    mTotalNum++;
                }
            }
        }
    }

    public void getFileSize(String filePath) {

        File root = new File(filePath);
        File[] currentFiles = root.listFiles();
        if (currentFiles == null) {
            // A plain file, or a path that does not exist yet (length 0), is counted by its own
            // length.
            mCurFolderSize += root.length();
        } else {
            for (int i = 0; i < currentFiles.length; i++) {
                if (currentFiles[i].isDirectory()) {
                    getFileSize(currentFiles[i].getPath());
                } else {
                    mCurFolderSize += currentFiles[i].length();
                }
            }
        }
    }

    public void getAllFileSize(String filePath) {

        File root = new File(filePath);
        File[] currentFiles = root.listFiles();
        if (currentFiles == null) {
            // A single source file adds its own length; a folder adds all its files recursively.
            mTotalSize += root.length();
        } else {
            for (int i = 0; i < currentFiles.length; i++) {
                if (currentFiles[i].isDirectory()) {
                    getAllFileSize(currentFiles[i].getPath());
                } else {
                    mTotalSize += currentFiles[i].length();
                }
            }
        }
    }

}
