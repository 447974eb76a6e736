/*
 * Loads device file listings, root directories, cloud folder paths and search results by sending
 * asynchronous requests through the device communication library and receiving replies in the
 * recall callbacks. Each success callback stores its reply in a field and reports a code to
 * idatafinishCallBack. syncFileListToFileNodeArray then moves the stored reply into
 * mFileNodeArrayManage according to curPathStatus. A root listing is a chain: the directory list
 * (410), then the Dropbox path (2808) if enabled, then the Baidu path (2607) if enabled, with
 * status 1 consuming all three replies at once.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduPath;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.BeginSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

public class ExplorerDeviceDataSourceHandle extends ExplorerDataSourceHandle implements IRecallHandle {

    private static final long serialVersionUID = 847780801471687868L;
    /**
     * Folder listing reply from task 2101, held until the next sync reads it.
     */
    private ReceiveWebdavProfindFileList rwpf;
    /**
     * Search reply from task 2127; a sync with status 5 consumes it and resets it to null.
     */
    protected ReceiveSearchFileList mRsfl;
    /**
     * Dropbox path reply from task 2808; consumed and nulled by a status-1 sync.
     */
    private CloudPathInfo cloudPathinfo;
    /**
     * Baidu path reply from task 2607; consumed and nulled by a status-1 sync.
     */
    private BaiduPathInfo baiduPathInfo;
    /**
     * Directory list reply from task 410; consumed and nulled by a status-1 sync.
     */
    private AclDirList adlist;

    public ExplorerDeviceDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack,
            FileNodeArrayManage mFileNodeArrayManage, boolean isNeedPage) {
        super(idatafinishCallBack, mFileNodeArrayManage, isNeedPage);

    }

    /**
     * Runs under mNodeArrayReadLock and chooses by curPathStatus. In each branch that checks a
     * reply, a count below getPageCount() marks the listing complete. For example, with a page
     * count of 50, a reply of 49 entries is complete, while 50 or more leaves more to fetch.
     * Status 6 does nothing.
     */
    @Override
    public void syncFileListToFileNodeArray() {
        mNodeArrayReadLock.lock();
        if (curPathStatus == 1) {
            if (adlist != null) {
                int count = adlist.getListAclInfo().size();
                if (count < getPageCount()) {
                    setComplete(true);
                } else {
                    setComplete(false);
                }
            }
            // The directory list and both cloud folder replies are applied in one pass, so the
            // root view shows them together after the 410 → 2808 → 2607 chain.
            mFileNodeArrayManage.setFileNodeArrayValueFromAclDirList(adlist);
            adlist = null;

            mFileNodeArrayManage.setFileNodeArrayValueFromDropBoxFolder(cloudPathinfo);
            mFileNodeArrayManage.setFileNodeArrayValueFromBaiduFolder(baiduPathInfo);
            cloudPathinfo = null;
            baiduPathInfo = null;
            // Sets the cloud-status parser's exist flag after every status-1 sync.
            CloudFilesStatusParserHandle.getInstance().setIsExist(true);
        } else if (curPathStatus == 3) {
            if (rwpf != null) {
                // Folders and apps both count toward the page size.
                int count = rwpf.getListFolderInfo().size() + rwpf.getListAppInfo().size();
                if (count < getPageCount()) {
                    setComplete(true);
                } else {
                    setComplete(false);
                }
            }

            // Status 3 appends the reply as a further page to the existing nodes.
            mFileNodeArrayManage.addFileNodeArrayValueNextPage(rwpf, 2);
        } else if (curPathStatus == 5) {
            if (mRsfl != null) {
                int count = mRsfl.getmListFolderInfo().size() + mRsfl.getmListAppInfo().size();
                if (count < getPageCount()) {
                    setComplete(true);
                } else {
                    setComplete(false);
                }
            }

            // The search reply replaces the node array rather than appending to it.
            mFileNodeArrayManage.setFileNodeArrayValueFromSearchFileList(mRsfl, 2);
            mRsfl = null;
        } else if (curPathStatus != 6) {
            if (rwpf != null) {
                int count = rwpf.getListFolderInfo().size() + rwpf.getListAppInfo().size();
                if (isNeedPage) {
                    if (count < getPageCount()) {
                        setComplete(true);
                    } else {
                        setComplete(false);
                    }
                } else {
                    // An unpaged listing is fetched in one request, so it is always complete.
                    setComplete(true);
                }
            }

            if (rwpf != null) {
                mFileNodeArrayManage.setFileNodeArrayValueFromPropFind(rwpf, 2);
            }
            rwpf = null;
        }
        mNodeArrayReadLock.unlock();
    }

    /**
     * Starts the cloud status process only when the current folder lies inside a cloud folder
     * whose service is both supported and switched on. Status 9 is passed to the Baidu check and
     * status 10 to the Dropbox check.
     */
    @Override
    public void startGetCloudStatus() {
        boolean supportDropbox = GetSupportService.getInstance().isSupportDropBox();
        boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();
        boolean isNeedGetBaiduStatus = false;
        if (supportBaiduCloud && FunctionSwitch.baidu_cloud_function_switch) {
            if (CloudFilesStatusParserHandle.getInstance().isContainBaiduCloudFolder(curFolderPath,
                    (curPathStatus == 9))) {
                isNeedGetBaiduStatus = true;
            }
        }
        boolean isNeedGetDropboxStatus = false;
        if (supportDropbox && FunctionSwitch.dropbox_cloud_function_switch) {
            if (CloudFilesStatusParserHandle.getInstance().isContainDropboxFolder(curFolderPath,
                    (curPathStatus == 10))) {
                isNeedGetDropboxStatus = true;
            }

        }
        if (isNeedGetBaiduStatus || isNeedGetDropboxStatus) {
            CloudFilesStatusParserHandle.getInstance().beginCloudFileStautshandleProcess(mFileNodeArrayManage,
                    curFolderPath, idatafinishCallBack);
        }
    }

    /**
     * Sends a cancel request as task 60. Its payload carries type 2101, the type that the
     * folder-listing requests use, and the current device IP as its ID. recallHandleError ignores
     * failures of task 60.
     */
    @Override
    public void cancelCurrAllSendTask() {
        int sendTaskId = 2101;
        TaskSendInfo cancelTaskSendInfo = new TaskSendInfo();
        cancelTaskSendInfo.setTaskTypeID(sendTaskId);
        cancelTaskSendInfo.setTaskCmdID(1);
        TaskSend cancelTaskSend = new TaskSend();
        cancelTaskSend.setID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceIP());
        cancelTaskSend.setTaskSendInfo(cancelTaskSendInfo);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 60, 1, cancelTaskSend);
    }

    @Override
    protected void acceptRootFolderList() {
        sendGetRootArray();
    }

    @Override
    protected void acceptFileListForFolderPath(String filePath) {
        sendGetChildFileList(filePath);
    }

    @Override
    protected void acceptFileListForFolderPathCustomSort(String filePath, int sorMode, int sortType) {
        sendGetChildFileListCustomSort(filePath, sorMode, sortType);
    }

    /**
     * Clears the manager's property info before the search begins.
     */
    @Override
    protected void acceptBeginSearchFile(String optPath, String fileName) {
        mFileNodeArrayManage.clearPropertyInfo();
        sendBeginSearchFile(fileName);
    }

    @Override
    protected void acceptSearchFile(String optPath, String fileName) {
        sendAccpetSearchFile(curFolderPath, fileName);
    }

    @Override
    protected void acceptEndSearchFile(String optPath, String fileName) {
        sendEndSearchFile();
    }

    private void sendBeginSearchFile(String fileName) {
        BeginSearchFile beginSearchFile = new BeginSearchFile(curFolderPath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                fileName,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // A success reply to task 2124 reports code 8 so that results can be fetched next.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2124, 1, beginSearchFile);
        mFileNodeArrayManage.clearPropertyInfo();
    }

    private void sendEndSearchFile() {
        EndSearchFile endSearchFile = new EndSearchFile(curFolderPath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                curSearchKeyWord, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2125, 1, endSearchFile);
    }

    /**
     * Requests at most 300 results, starting at the current node count. The offset is zero-based
     * here: with 120 nodes already shown, the request starts at 120.
     */
    private void sendAccpetSearchFile(String optPath, String fileName) {
        int startPos = mFileNodeArrayManage.getFileNodeArray().size();
        GetSearchFile getSearchFile = new GetSearchFile(
                optPath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                fileName, startPos, 300, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2127, 1, getSearchFile);
    }

    /**
     * Task 410 asks for the registered user's directories. Its reply starts the root-listing chain
     * in recallHandleSuccess.
     */
    private void sendGetRootArray() {
        GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, GUDirList);
    }

    /**
     * Task 2808. Its reply or error moves the chain on to the Baidu step or finishes it.
     */
    private void sendGetDropBoxPath() {

        CloudGetPathInfo cloudGetPathInfo = new CloudGetPathInfo(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2808, cloudGetPathInfo);
    }

    /**
     * Task 2607, sent to the device IP on the fixed port from getBaiduPort. It is the last step of
     * the root chain.
     */
    private void sendGetBaiduPath() {
        GetBaiduPath pathInfo = new GetBaiduPath(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP(), getBaiduPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2607, pathInfo);
    }

    private int getBaiduPort() {
        return 8400;
    }

    /**
     * Ends any running cloud status process before the listing is requested. The custom-sort
     * variant does not do this.
     */
    private void sendGetChildFileList(String path) {
        CloudFilesStatusParserHandle.getInstance().endCloudFileStautshandleProcess();

        int startIndex = mFileNodeArrayManage.getFileNodeArray().size();

        // The start offset is one-based, so it is one past the current node count. An empty array
        // starts at 1, and 50 nodes start at 51.
        if (startIndex == 0)
            startIndex = 1;
        else
            startIndex++;
        // One more entry than the page size is requested. The completeness test in sync compares
        // the returned count against getPageCount().
        int pageCount = getPageCount() + 1;
        // An unpaged listing always restarts at 1 and asks for up to 100000 entries.
        if (!isNeedPage) {
            startIndex = 1;
            pageCount = 100000;
        }
        // Only status 3 continues from the current count. Every other status reloads from the
        // first entry.
        if (curPathStatus != 3) {
            startIndex = 1;
        }

        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean();

        // The stored sortType is turned into the device's mode and direction here. Custom-sort
        // requests pass their values through unchanged.
        PropFindPageFile pageFile = new PropFindPageFile(path, deviceInfoBean.getDeviceIP(), startIndex, pageCount,
                getSortMode(sortType), getSortDir(sortType), RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1, pageFile);
    }

    private void sendGetChildFileListCustomSort(String path, int sortMode, int sortType) {
        int startIndex = mFileNodeArrayManage.getFileNodeArray().size();

        if (startIndex == 0)
            startIndex = 1;
        else
            startIndex++;
        int pageCount = getPageCount() + 1;
        if (!isNeedPage) {
            startIndex = 1;
            // Unpaged custom-sorted listings ask for 100000 entries, as the default-sort path
            // does.
            pageCount = 100000;
        }
        if (curPathStatus != 3) {
            startIndex = 1;
        }

        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean();

        PropFindPageFile pageFile = new PropFindPageFile(path, deviceInfoBean.getDeviceIP(), startIndex, pageCount,
                sortMode, sortType, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort());

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1, pageFile);
    }

    /**
     * Maps sortType to a mode: 203/204 give 0, 201/202 give 1, 205/206 give 2. Any other value
     * falls back to 0.
     */
    private int getSortMode(int sortType) {
        int sortMode = 0;
        if (sortType == 203 || sortType == 204) {
            sortMode = 0;
        } else if (sortType == 201 || sortType == 202) {
            sortMode = 1;
        } else if (sortType == 206 || sortType == 205) {
            sortMode = 2;
        }
        return sortMode;
    }

    /**
     * Maps sortType to a direction: 201, 203 and 206 give 1. 202, 204, 205 and any other value
     * give 0. For example, 202 gives mode 1 and direction 0.
     */
    private int getSortDir(int sortType) {
        int sortDir = 0;
        if (sortType == 203 || sortType == 201 || sortType == 206) {
            sortDir = 1;
        } else if (sortType == 204 || sortType == 202 || sortType == 205) {
            sortDir = 0;
        }
        return sortDir;
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }

    /**
     * Dispatches on the sent task type and stores each reply before reporting a code. The codes
     * reported are 0 (data ready), 8 (search step done) and 12 (folder lies in a cloud folder).
     */
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            adlist = (AclDirList) taskreceive.getReceiveData();
            boolean supportDropbox = GetSupportService.getInstance().isSupportDropBox();
            boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();
            // Dropbox goes first. When it is disabled the chain jumps straight to Baidu, and when
            // neither is enabled the root list is reported ready at once.
            if (supportDropbox && FunctionSwitch.dropbox_cloud_function_switch) {
                sendGetDropBoxPath();
            } else if (supportBaiduCloud && FunctionSwitch.baidu_cloud_function_switch) {
                sendGetBaiduPath();
            } else {
                this.idatafinishCallBack.finishAcceptDataHandle(0);
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
            rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
            boolean supportDropbox = GetSupportService.getInstance().isSupportDropBox();
            boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();

            // A listing inside an enabled Baidu or Dropbox folder reports code 12 instead of 0.
            // Baidu is checked first and returns early.
            if (supportBaiduCloud
                    && FunctionSwitch.baidu_cloud_function_switch
                    && CloudFilesStatusParserHandle.getInstance().isContainBaiduCloudFolder(curFolderPath,
                            (curPathStatus == 9))) {
                this.idatafinishCallBack.finishAcceptDataHandle(12);
                return;
            }
            if (supportDropbox
                    && FunctionSwitch.dropbox_cloud_function_switch
                    && CloudFilesStatusParserHandle.getInstance().isContainDropboxFolder(curFolderPath,
                            (curPathStatus == 10))) {
                this.idatafinishCallBack.finishAcceptDataHandle(12);
            } else {
                // Outside any cloud folder, the parser's flags are reset before the data is
                // reported ready.
                CloudFilesStatusParserHandle.getInstance().setIsExist(true);
                CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(false);
                this.idatafinishCallBack.finishAcceptDataHandle(0);
            }

        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2124) {
            this.idatafinishCallBack.finishAcceptDataHandle(8);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2127) {
            mRsfl = (ReceiveSearchFileList) taskreceive.getReceiveData();
            // Code 0 is reported only when the device says "stop" and returns no folders and no
            // apps. Any other reply reports 8.
            if (mRsfl.getmSeachStatu().equals("stop")) {
                if (mRsfl.getmListAppInfo().size() == 0 && mRsfl.getmListFolderInfo().size() == 0) {
                    this.idatafinishCallBack.finishAcceptDataHandle(0);
                } else {
                    this.idatafinishCallBack.finishAcceptDataHandle(8);
                }
            } else {
                this.idatafinishCallBack.finishAcceptDataHandle(8);
            }

        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2808) {
            cloudPathinfo = (CloudPathInfo) taskreceive.getReceiveData();
            if (cloudPathinfo != null) {
                String orgPath = cloudPathinfo.getPath();
                // The Dropbox root is the parent of the returned path. For "/a/b/c", the last "/"
                // is at index 4, so the root is "/a/b". Null, empty or slash-free paths leave the
                // root unchanged.
                int lastTagIndex = orgPath == null ? -1 : orgPath.lastIndexOf("/");
                if (orgPath != null && !orgPath.equals("") && lastTagIndex != -1) {
                    String path = orgPath.substring(0, lastTagIndex);
                    boolean supportDropbox = GetSupportService.getInstance().isSupportDropBox();
                    if (supportDropbox && FunctionSwitch.dropbox_cloud_function_switch) {
                        CloudFilesStatusParserHandle.getInstance().setDropboxCloudRootPath(path);
                    }
                }

            }
            // Whether the path was usable or not, the chain continues to Baidu if enabled,
            // otherwise it finishes with 0.
            boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();
            if (supportBaiduCloud && FunctionSwitch.baidu_cloud_function_switch) {
                sendGetBaiduPath();
            } else {
                this.idatafinishCallBack.finishAcceptDataHandle(0);
            }

        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2607) {
            baiduPathInfo = (BaiduPathInfo) taskreceive.getReceiveData();
            if (baiduPathInfo != null) {
                boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();
                if (supportBaiduCloud && FunctionSwitch.baidu_cloud_function_switch) {
                    CloudFilesStatusParserHandle.getInstance().setBaiduCloudRootPath(baiduPathInfo.getPath());
                }
            }
            // The chain reports 0 even when the Baidu reply is null.
            this.idatafinishCallBack.finishAcceptDataHandle(0);
        }
    }

    /**
     * A failed directory list reports 1. Cloud path failures do not fail the root listing: a
     * Dropbox failure continues to Baidu, and a Baidu failure finishes with 0. Task 60 is ignored,
     * and every other task reports 1.
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            this.idatafinishCallBack.finishAcceptDataHandle(1);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2808) {
            boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();
            if (supportBaiduCloud && FunctionSwitch.baidu_cloud_function_switch) {
                sendGetBaiduPath();
            } else {
                this.idatafinishCallBack.finishAcceptDataHandle(0);
            }
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2607) {
            this.idatafinishCallBack.finishAcceptDataHandle(0);
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() != 60) {
            this.idatafinishCallBack.finishAcceptDataHandle(1);
        }
    }

    /**
     * Exceptions are handled exactly like errors.
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        recallHandleError(tasksend, taskreceive);
    }

}
