/*
 * Fetches Dropbox sync status for the open folder from the registered device and applies it to the
 * file nodes on display. sendCmd builds a sync-info request for the device's IP and port and the
 * current path. getReceiveData replaces the inherited current status list with beans converted
 * from the reply, and marks the refresh finished. updataFileArrayManager copies each status in the
 * inherited pending-refresh list onto the matching node. addFileNodeFromCloudSyncInfo turns one
 * sync record into a remote, virtual-cloud node and appends it to the same node array.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetSyncInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

/**
 * @title:Dropbox云同步状态刷新
 * @description:Dropbox云同步状态刷新
 *
 */
public class DropboxCloudStatusRefreshHandle extends CloudFilesStatusRefreshHandle {

    public DropboxCloudStatusRefreshHandle(FileNodeArrayManage filearray, String path, IDataSourceHandleCallBack datafinishCallBack,
                                           Handler handler) {
        super(filearray, path, datafinishCallBack, handler);

    }

    @Override
    protected void sendCmd() {
        // Sets the shared parser singleton's get-cloud-status flag before the request goes out.
        CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(true);
        // The device address and port are read from the registered user's device info on every
        // call, so they follow whichever device is currently registered.
        CloudGetSyncInfo info = new CloudGetSyncInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getPort());
        info.setPath(mCurrentOpenPath);
        // The request carries the path held in mCurrentOpenPath at the time of the call and is
        // registered to this object.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2807, 1, info);
    }

    @Override
    protected void getReceiveData(TaskReceive taskreceive) {
        // The cast requires the reply data to be a ListCloudSyncInfo.
        ListCloudSyncInfo list = (ListCloudSyncInfo) taskreceive.getReceiveData();
        // A reply whose only entry has an empty name and an empty path counts as no statuses, so
        // the list is left empty rather than holding one blank bean.
        if(list.getList().size()==1&&list.getList().get(0).getName().equals("")&&list.getList().get(0).getPath().equals("")){
            mCurrentStatusList.clear();
            isAllFinish=true;
        }else {
            // Both branches mark the refresh finished and clear the old statuses, so earlier
            // results never mix with a new reply.
            isAllFinish=true;
            mCurrentStatusList.clear();
            for (CloudSyncInfo info : list.getList()) {
                CloudFileStatusBean bean = CloudFileStatusBean.getBeanFromDropboxStatus(info);
                mCurrentStatusList.add(bean);
            }
        }
    }

    @Override
    protected void updataFileArrayManager() {
        // There is nothing to match if there are no pending statuses or no nodes.
        if (mNeedRefreshStatusList.size() == 0 || mCurrentFileArrayManager.getFileNodeArray().size() == 0) {
            return;
        }
        // Each status is compared with every node, and a node matches only if both its name and
        // its device path are equal. The break means one status updates at most the first matching
        // node: for a status "a.txt" at "/docs/a.txt", only the first node with that name and path
        // gets its status.
        for (int i = 0; i < mNeedRefreshStatusList.size(); i++) {
            String statusName = mNeedRefreshStatusList.get(i).getName();
            String statusPath = mNeedRefreshStatusList.get(i).getPath();
            for (int j = 0; j < mCurrentFileArrayManager.getFileNodeArray().size(); j++) {
                String filename = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileName();
                String filePath = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileDevPath();
                if (statusName.equals(filename) && statusPath.equals(filePath)) {
                    mCurrentFileArrayManager.getFileNodeArray().get(j)
                            .setCloudSyncStatus(mNeedRefreshStatusList.get(i).getStatus());
                    break;

                }

            }
        }

    }

    // 根据CloudSyncInfo增加文件节点
    protected void addFileNodeFromCloudSyncInfo(CloudSyncInfo file) {
        String deviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        FileNode fileNode = new FileNode();
        // The stored name is the converted name.
        fileNode.setFileName(UtilTools.getInfoUTF8toStr(file.getName()));
        fileNode.setFileDevPath(file.getPath());
        fileNode.setFilePath("http://" + deviceIP + ":" + port + fileNode.getFileDevPath());
        fileNode.setFileIsLocal(false);
        fileNode.setCloudSyncStatus(4);
        fileNode.setFileCreateTime(file.getTime());
        // Only a dir value of 1 marks a folder. Any other value gets a file type and adapter
        // marking from the name's extension.
        if (file.getDir() == 1) {
            fileNode.setFileTypeMarked(1);//文件夹
        } else {
            fileNode.setFileType(UtilTools.getFileTypeFromName(file.getName()));
            fileNode.setFileTypeMarked(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(file.getName())));
        }
        fileNode.setCloudSyncStatus(file.getState());
        // The node is flagged remote and virtual-cloud, and its status comes from the record's
        // state.
        fileNode.setFileVirtualCloud(true);
        mCurrentFileArrayManager.addFileToArray(fileNode);
    }

    private void updataFileNode(FileNode fileNode, int status) {
        if (fileNode.getCloudSyncStatus() != status) {
            fileNode.setCloudSyncStatus(status);
        }
    }

}
