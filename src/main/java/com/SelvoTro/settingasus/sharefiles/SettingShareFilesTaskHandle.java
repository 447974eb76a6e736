/*
 * Runs requests for a share-files settings screen through the device communication library and
 * reports each outcome to a UI Handler as a message code. Every request passes this object as its
 * callback target. Results arrive in recallHandleSuccess or recallHandleError, which branch on the
 * task type ID the request was sent with. Deletion is sequential: selected files are queued in
 * deleteFileArray and the head is sent; only a successful reply removes it and sends the next, and
 * message 4 is posted once the queue is empty. Listing replies are loaded into the
 * FileNodeArrayManage taken from the data source handle.
 */
package com.SelvoTro.settingasus.sharefiles;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class SettingShareFilesTaskHandle implements IRecallHandle
{
    
    
    /**
     * Receives the outcome codes: 1 share path found (obj holds the path), 2 share path failed, 4
     * deletions done, 5 a deletion failed, 6 listing loaded, 7 listing failed.
     */
    private Handler resultHandler;
    
    /**
     * Last DLNA info reply; stays null until a task 518 succeeds with data.
     */
    private DlnaInfo mDlnaInfo = null;
    
    /**
     * Pending deletions in order; index 0 is the file whose request is in flight. Entries are
     * removed only on success, so after a failure the failed file stays at the head.
     */
    protected List<FileNode> deleteFileArray = new ArrayList<FileNode>();
    
    private FileListDataSourceOptHandle fldsop;
    
    /**
     * Node list shared with fldsop; read by getCurPath and overwritten by each listing reply.
     */
    private FileNodeArrayManage manage;
    
    private ReceiveWebdavProfindFileList rwpf;
    
    public SettingShareFilesTaskHandle(Handler handler,
            FileListDataSourceOptHandle mFileListDataSourceOptHandle)
    {
        resultHandler = handler;
        fldsop = mFileListDataSourceOptHandle;
        // Taken once here, so listing replies and getCurPath use the manager the data source
        // handle held at construction.
        manage = fldsop.getFileNodeArrayManage();
    }
    
    public void getDeviceSharePath()
    {
        // Marks the data source's current path status as 2 before asking the device; the reply
        // comes back as task 518 in the callbacks.
        fldsop.getFileListDataSourceAcceptHandle().setCurPathStatus(2);
        // Address and port come from the registered device, so a device must be registered before
        // this is called.
        GetDlnaInfo getDlnaInfo = new GetDlnaInfo(RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                518, 0, getDlnaInfo);
    }
    
    /**
     * Adds the files to the list of files to delete.
     * 
     * @param deleteFile the selected files to delete.
     */
    public void setDeleteFile(List<FileNode> deleteFile)
    {
        // Appends rather than replaces, so calling twice before deleteSelectFile queues both
        // selections, duplicates included.
        deleteFileArray.addAll(deleteFile);
    }
    
    /**
     * Starts or continues the deletion chain by sending the head of the queue; with an empty queue
     * it goes straight to the finish step.
     */
    public void deleteSelectFile()
    {
        int nCount = deleteFileArray.size();
        if(nCount > 0)
        {
            FileNode tmpNode = deleteFileArray.get(0);
            sendDeleteRequest(tmpNode.getFileDevPath());
        }
        else
        {
            // Send feedback UI message to update the ui dispaly.
            deleteFilesFinishHandle();
        }
    }
    
    /**
     * Called after a successful delete reply: drops the finished head and recurses into
     * deleteSelectFile. With A and B queued, A's reply removes A and sends B; B's reply removes B,
     * the queue is empty, and the next pass posts message 4.
     */
    protected void deleteFilesFinishHandle()
    {
        int nCount = deleteFileArray.size();
        if(nCount != 0)
        {
            deleteFileArray.remove(0);
            deleteSelectFile();
        }
        else
        {
            resultHandler.sendEmptyMessage(4);
        }
    }
    
    private void sendDeleteRequest(String deletePath)
    {
        // deletePath must contain "/data/"; the request uses the path from that segment on, e.g.
        // "/mnt/usb/data/a.txt" becomes "/data/a.txt".
        int idx = deletePath.indexOf("/data/");
        String filePath = deletePath.substring(idx, deletePath.length());
        DeleteFile deleteFile = new DeleteFile(filePath, RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Sent as task 2114; its success reply drives the next step of the deletion chain.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2114, 1,
                deleteFile);
    }
    
    /**
     * Requests a folder listing as task 2101 with the given sort mode and type; the reply replaces
     * the shared node list.
     */
    public void getDataBySort(String path, int listSize, int sortMode,
            int sortType)
    {
        int startIndex;
        if(listSize == 0)
        {
            startIndex = 1;
        }
        else
        {
            startIndex = listSize + 1;
        }
        int allIndex = getPageCount();
        allIndex += 1;
        int pageCount;
        // Whatever was computed above, the request always asks for all entries from the first,
        // up to 100000, as the unsorted listing does; startIndex, allIndex and getPageCount have
        // no effect on it.
        startIndex = 1;
        pageCount = 100000;
        
        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        PropFindPageFile pageFile = new PropFindPageFile(path,
                deviceInfoBean.getDeviceIP(), startIndex, pageCount,
                sortMode, sortType, RegistDeviceUserInfoInStance.getInstance()
                        .getRegestDeviceUserInfo().getDeviceInfoBean()
                        .getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2101,
                1, pageFile);
    }
    
    /**
     * Maps the registered user's registration status to a page size: status 1 gives 200, status 2
     * gives 60, and any other status gives 0.
     */
    protected int getPageCount()
    {
        int pageCount = 0;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDevUserInfoBean().getRegStatus() == 1)
            pageCount = 200;
        else if(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2)
        {
            pageCount = 60;
        }
        
        return pageCount;
    }
    
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Dispatches on the task type ID the request was sent with.
        if(tasksend.getTaskSendInfo().getTaskTypeID() == 518)
        {
            mDlnaInfo = (DlnaInfo) taskreceive.getReceiveData();
            // A reply without data posts nothing, so the screen gets neither message 1 nor message
            // 2.
            if(mDlnaInfo != null)
            {
                Message msg = resultHandler.obtainMessage();
                msg.what = 1;
                msg.obj = mDlnaInfo.getDlnaPath();
                msg.sendToTarget();
            }
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2114)
        {
            deleteFilesFinishHandle();
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101 )
        {
            rwpf = (ReceiveWebdavProfindFileList)taskreceive.getReceiveData();
            // Loads the reply into the shared node list with mode 2 before notifying the UI, so
            // handlers of message 6 read the new list.
            manage.setFileNodeArrayValueFromPropFind(rwpf,2);
            resultHandler.sendEmptyMessage(6);

        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            
        }
        
    }

    
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Each task maps to its own error code. A failed delete posts 5 without advancing the
        // queue, so a later deleteSelectFile sends the same head again.
        if(tasksend.getTaskSendInfo().getTaskTypeID() == 518)
        {
            resultHandler.sendEmptyMessage(2);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2114)
        {
            resultHandler.sendEmptyMessage(5);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101 )
        {
            resultHandler.sendEmptyMessage(7);
            
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            
        }
    }
    
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
    }
    
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
    }

    /**
     * Folder path held by the shared node manager, which listing replies update.
     */
    public String getCurPath() {
        return manage.getCurFolderPath();
    }



}
