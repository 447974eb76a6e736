/*
 * Records which registered device and remote bean the current hole-punched connection belongs to.
 * The record counts as present only when the device ID is non-empty and the remote bean is
 * non-null. initOpenWayInfo fills both together, and clearOpenWayInfo resets them to "" and null.
 */
package valsadex.LibRelated.p2pmodule;

import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class RemoteDeviceOpenWayInfo {
    private String mDeviceID = "";
    private RemoteDeviceInfoBean mRemoteDeviceInfo = null;

    public RemoteDeviceOpenWayInfo(){

    }

    //检查当前是否具备打通连接数据
    public boolean isHaveOpenWayInfo(){
        LogASUS.writeMsg(this, 512, "Judge cur isHave burrow connect  __isHaveOpenWayInfo__");
        boolean isHave = false;
        // Both parts are checked, so a record set through only one setter still reads as absent.
        if(!mDeviceID.equals("") && mRemoteDeviceInfo != null){
            isHave = true;
        }
        return isHave;
    }

    //初始化数据信息
    public void initOpenWayInfo(String deviceID, RemoteDeviceInfoBean remoteDeviceInfo){
        LogASUS.writeMsg(this, 512, "Init burrow info  __initOpenWayInfo__");
        mDeviceID = deviceID;
        mRemoteDeviceInfo = remoteDeviceInfo;
    }

    //清空参数信息
    public void clearOpenWayInfo(){
        LogASUS.writeMsg(this, 512, "__clearOpenWayInfo__");
        mDeviceID = "";
        mRemoteDeviceInfo = null;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public RemoteDeviceInfoBean getRemoteDeviceInfo() {
        return mRemoteDeviceInfo;
    }

    public void setRemoteDeviceInfo(RemoteDeviceInfoBean mRemoteDeviceInfo) {
        this.mRemoteDeviceInfo = mRemoteDeviceInfo;
    }
}
