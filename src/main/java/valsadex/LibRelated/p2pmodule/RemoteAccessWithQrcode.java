/*
 * Logs in to a remote device found by serial number, using the login name and password given to
 * the constructor. sendGetTempDeviceAndLicnseCommand asks the P2P library for the device ID and
 * license that belong to the serial number. A successful reply of task type 10 is turned into
 * remote and register beans and handed to MainFrameHandleInstance. A failed reply posts message 5
 * to the caller's Handler.
 */
package valsadex.LibRelated.p2pmodule;

import android.os.Handler;

import com.wd.jnibean.TempRemoteInfoFormSN;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class RemoteAccessWithQrcode implements IP2PCmdRecallHandle {
    private Handler mHandler;
    private String remote_sn = "";
    private String remote_user = "";
    private String remote_pwd = "";

    public RemoteAccessWithQrcode(Handler handler, String sn, String user, String pwd) {
        LogASUS.writeMsg(this, 512, "p2p login by qrcode init  __RemoteAccessWithQrcode(structure method)__");
        mHandler = handler;
        remote_sn = sn;
        remote_user = user;
        remote_pwd = pwd;
    }

    //登陆广域网
    public void remoteAccess(Object recObject) {
        LogASUS.writeMsg(this, 512, "__remoteAccess__");
        // recObject must be a TempRemoteInfoFormSN, as delivered with task type 10. Its server ID
        // and license become the remote bean.
        TempRemoteInfoFormSN tmpRemote = (TempRemoteInfoFormSN)recObject;
        RemoteDeviceInfoBean tmpRemoteDeviceInfoBean = new RemoteDeviceInfoBean();
        tmpRemoteDeviceInfoBean.setServerDevId(tmpRemote.getServerDevId());
        tmpRemoteDeviceInfoBean.setServerLicense(tmpRemote.getServerLicense());

        RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
        regDevInfo.initRegisterDeviceInfo(2, tmpRemote.getDevId(), "127.0.0.1", remote_user, remote_pwd, false);

        MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(tmpRemoteDeviceInfoBean, regDevInfo);
    }

    //发送TempRemoteInfoFromSN命令
    public void sendGetTempDeviceAndLicnseCommand(){
        LogASUS.writeMsg(this, 512, "p2p connect send get deviceID and license command  __sendGetTempDeviceAndLicnseCommand__");
        P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(remote_sn, this);
    }
	
	@Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject){
        if(cmdInfoBean.getP2PTaskTypeID() == 10){
            LogASUS.writeMsg(this, 512, "Get SN command success recall handler__recallHandleWithCmdSuccess__");
            remoteAccess(recObject);
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        if(cmdInfoBean.getP2PTaskTypeID() == 10){
            LogASUS.writeMsg(this, 512, "Get SN command fail recall handler __recallHandleWithCmdFail__");
            // Only an empty message with what = 5 is sent; the error code is not passed to the
            // Handler.
            mHandler.sendEmptyMessage(5);
        }
    }
}
