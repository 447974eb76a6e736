/*
 * Builds WebDav file commands and user-directory queries for the registered device, and hands each
 * to the JNI communication singleton through sendTaskSendcommand. Every method reads the device IP
 * and port from the RegistDeviceUserInfoInStance singleton when it runs, so each command goes to
 * whichever device is registered at that moment. The class keeps no state of its own: each call
 * builds a new command struct and sends it with a fixed numeric code and a task id. The caller's
 * Object is passed on unchanged with every command.
 */
package valsadex.BasicHandleRelated.sendcommandrelated.devicecommand;

import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.SetCancelTransport;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFileRangeGet;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
* @ClassName WifiDiskWebDavJNIDaoImpl
* @context 处理WifiDisk WebDav协议相关的命令
*/
public class WifiDiskWebDavJNIDaoImpl{

    /*
     * 分页查询文件列表的命令,queryFileList() 返回相应路径下的文件列表
     * currentpage 参数表示的是当前的页码数，第 1 页按 0 发送
     */
    public void queryFileList(String querypath, Object object, int currentpage) {
        // The IP and port come from the registered device record, looked up fresh on each call as
        // in every method below.
        PropFindPageFile FindPageFile = new PropFindPageFile(querypath,
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getDeviceIP(),
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getPort());
        // Page N is sent as N - 1, so 0 and 1 both request page 0, 2 requests page 1, and so on.
        int page = 0;
        if (currentpage > 1) {
            page = currentpage - 1;
        }
        // Sends the zero-based page with a page size of 200, so currentpage 3 asks for page 2.
        FindPageFile.setPageValue(page, 200);

        // Code 2102 and task id 1 are fixed here whatever path or page is asked for.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2102, 1, FindPageFile);
    }


    /**
     * 按指定深度查询路径下的文件列表
     * @param newPathOpt
     * @param object
     */
    public void getFileListWithDepth(String newPathOpt, Object object, int depthOpt) {
        PropFindFile findFile = new PropFindFile(newPathOpt,
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getDeviceIP(),
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getPort());

        // The depth is forwarded as given, with no range check.
        findFile.setDepth(depthOpt);

        // This is the only command here sent with task id 0.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2101, 0, findFile);
    }


    /*获取用户目录列表*/
    public void getUdirList(Object object) {

        // Besides IP and port, this query carries the registered user's name.
        GetUserDirList GUDirList = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getDeviceIP(),
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getPort());
        // Uses the three-argument overload, which takes no task id.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 410, GUDirList);
    }

    /**
     * 删除一个文件
     *
     * @param deletePath
     * @param object
     */
    public void deleteFile(String deletePath, Object object) {
        // Precondition: the path must contain "/data/", otherwise indexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException.
        int start = deletePath.indexOf("/data/");
        // Keeps the path from the first "/data/" onward, so "/mnt/x/data/a.txt" becomes
        // "/data/a.txt".
        String temp = deletePath.substring(start, deletePath.length());
        DeleteFile deleteFile = new DeleteFile(temp,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2114, 1, deleteFile);
    }


    public void sendMkcolFolderCommand(String pathOpt, Object object) {
        // 创建一个新的文件夹命令
        MkcolFoloder mkcolFoloder = new MkcolFoloder(pathOpt,
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getDeviceIP(),
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getPort());
        // Sent with fixed task id 1 under code 2115.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2115, 1, mkcolFoloder);
    }

    /**
     * 下载的 JNI 命令
     *
     * @param object
     * @param strFilePath
     * @param strSavePath
     * @param taskCmdId
     */
    public void sendDownloadCommand(Object object, String strFilePath, String strSavePath, int taskCmdId) {
        DownloadFile DownloadFile = new DownloadFile(strFilePath, // 设备上文件的路径
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                // 设备的IP
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // The local save path is set after construction because the constructor takes only the
        // remote path and the device address.
        DownloadFile.setSavePath(strSavePath);//添加本地保存的路径
        // Unlike the fixed ids used by the listing commands, the task id comes from the caller.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2111, taskCmdId, DownloadFile);
    }

    /**
     * 进行片段的下载
     *
     * @param object
     * @param strFilePath
     * @param strSavePath
     * @param opt
     */
    public void sendDownloadRangeCommand(Object object, String strFilePath, String strSavePath, int opt) {
        DownloadRangeFile downloadRangeFile = new DownloadRangeFile(strFilePath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        downloadRangeFile.setSavePath(strSavePath);
        // Here the caller's opt value is sent as the task id.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2118, opt, downloadRangeFile);
    }

    /**
     * 获取分段上传文件的范围信息
     * @param object
     * @param filePath
     * @param taskCmdId
     */
    public void sendUploadFileRangeGet(Object object, String filePath, int taskCmdId) {
        UploadFileRangeGet uploadFileRangeGet = new UploadFileRangeGet(filePath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Sent under code 2119 with the caller's task id.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2119, taskCmdId, uploadFileRangeGet);
    }

    /**
     * 分段上传文件，附带创建时间
     *
     * @param object
     * @param filePath
     * @param mDir       要上传的设备路径
     * @param mTargetDir 保存的文件名
     * @param createTime 创建的时间
     * @param zipSize    上传的范围
     * @param opt
     * @param taskCmdId
     */
    public void sendUploadRangeFile(Object object, String filePath, String mDir, String mTargetDir, String createTime, long zipSize, int opt, int taskCmdId) {
        // Logs the raw arguments, before createTime is converted below.
        LogASUS.writeMsg(this, 4, "sendUploadRangeFile() orgPath = " + filePath
                + " savePath = " + mDir + " saveName = " + mTargetDir + " createtime = " + createTime);
        // 首先做一个转义，转换为时间戳
        if (createTime == null || createTime.equals("")) {
            // A null or empty time becomes "0"; that has no dash, so it is sent as 0.
            createTime = String.valueOf("0");
        }
        // Only text containing a dash is treated as a date; any other value, such as "12345", is
        // sent unchanged as a count of seconds.
        int dashIndex = createTime.indexOf("-");
        if (dashIndex >= 0) {
            // 日期和时间之间可能用 T 分隔，需要替换为空格再解析
            if (createTime.contains("T")) {
                // Every "T" is replaced, so an ISO-style "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
                // HH:mm:ss".
                createTime = createTime.replace("T", " ");
            }
            // Single-letter H, m and s accept one or two digits, and the text is read in the JVM's
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.getDefault());
            long ttime = 0;
            try {
                // getTime is in milliseconds; integer division by 1000 gives whole seconds, so
                // 5500 ms becomes 5.
                ttime = (simpleDateFormat.parse(createTime).getTime()) / 1000;
            } catch (Exception e) {
                // On a parse failure ttime stays 0, so "0" is sent as the creation time.
                LogASUS.writeMsg(e);
            }
            createTime = String.valueOf(ttime);
        }

        // The fixed string literal is passed unchanged as the second argument, and zipSize and opt
        // are forwarded as given.
        UploadRangeFile uploadRangeFile = new UploadRangeFile(mDir, "a11333590700598", filePath, mTargetDir,
                createTime, zipSize, opt,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Uses the same code, 2120, as the overload below, which differs only in carrying no
        // creation time.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2120, taskCmdId, uploadRangeFile);
    }

    /**
     * 分段上传文件
     *
     * @param object
     * @param filePath
     * @param mDir        要上传的设备路径
     * @param mTargetDir  保存的文件名
     * @param fileSize    上传的范围
     * @param opt
     * @param mUploadFileID
     */
    public void sendUploadRangeFile(Object object, String filePath, String mDir, String mTargetDir, long fileSize, int opt, int mUploadFileID) {
        // Same range-upload struct without a creation time; the last parameter serves as the task
        // id.
        UploadRangeFile uploadRangeFile = new UploadRangeFile(mDir, "a11333590700598", filePath, mTargetDir,
                fileSize, opt,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2120, mUploadFileID, uploadRangeFile);
    }

    /**
     * 上传命令
     *
     * @param object
     * @param zipFilePath  要上传的文件所在的本地的路径
     * @param zipFileName  保存的文件名
     * @param mSaveFileDir 要保存到设备内的某个路径
     */
    public void sendUploadCommand(Object object, String zipFilePath, String zipFileName, String mSaveFileDir) {
        // The same fixed string literal as in the range uploads goes in here.
        UploadFile UploadFile = new UploadFile(mSaveFileDir, zipFileName, "a11333590700598",
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        UploadFile.setFilePath(zipFilePath);//本地要上传文件的路径
        // Whole-file uploads always go out with fixed task id 9.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2112, 9, UploadFile);
    }

    /**
     * 取消传输任务
     *
     * @param object
     * @param path       待取消的文件目录的路径
     * @param targetPath 待取消的文件目标路径
     * @param taskCmdId  待取消的文件的任务id
     */
    public void sendCancelTranslateCommand(Object object, String path, String targetPath, int taskCmdId) {
        // The constructor takes IP and port first, then the two paths, the reverse of the file
        // commands above.
        SetCancelTransport setCancelTransport = new SetCancelTransport(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), path, targetPath);
        // Only this call passes 30L in the fifth argument of sendTaskSendcommand.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2123, taskCmdId, setCancelTransport, 30L);
    }

    /**
     * 复制命令
     *
     * @param object
     * @param oldPathName
     * @param oldPathTarget
     * @param taskCmdId
     */
    public void sendCopyFileCommand(Object object, String oldPathName, String oldPathTarget, int taskCmdId) {
        CopyFile CopyFile = new CopyFile(oldPathName,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        CopyFile.setSavePath(oldPathTarget);
        // Copy and move both pass 3L in the fifth argument.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2117, taskCmdId, CopyFile, 3L);
    }

    /*移动命令*/
    public void sendMoveFileCommand(Object object, String oldPathName, String oldPathTarget, int taskCmdId) {
        MoveFile MoveFile = new MoveFile(oldPathName,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        //设置移动路径
        MoveFile.setSavePath(oldPathTarget);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2116, taskCmdId, MoveFile, 3L);
    }

    /*获取复制文件的速度*/
    public void sendCopyFileSpeed(Object object, String mDownloadurl, String savePathCurrent) {
        // Takes the two paths before the device address, unlike the other file structs.
        CopyFileSpeed CopyFileSpeed = new CopyFileSpeed(mDownloadurl, savePathCurrent,
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getDeviceIP(),
                RegistDeviceUserInfoInStance.
                        getInstance().
                        getRegestDeviceUserInfo().
                        getDeviceInfoBean().
                        getPort());

        // Sent with fixed task id 14.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 2121, 14, CopyFileSpeed);
    }


    /**
     * 取消任务
     *
     * @param object
     * @param mJNITaskType  待取消的文件的任务类型
     * @param mJNIIFileCMD  待取消的文件的任务id
     */
    public void cancelTask(Object object, int mJNITaskType, int mJNIIFileCMD) {
        // Identifies the task to cancel by the type and command id given by the caller.
        TaskSendInfo cancelTaskSendInfo = new TaskSendInfo();
        cancelTaskSendInfo.setTaskTypeID(mJNITaskType);
        cancelTaskSendInfo.setTaskCmdID(mJNIIFileCMD);

        TaskSend cancelTaskSend = new TaskSend();
        // The wrapper's ID is the registered device's IP address.
        cancelTaskSend.setID(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
        );
        cancelTaskSend.setTaskSendInfo(cancelTaskSendInfo);

        // 完成特定的某一个任务的取消
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(object, 60, 1, cancelTaskSend);

    }
}
