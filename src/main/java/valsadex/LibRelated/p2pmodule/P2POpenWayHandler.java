/*
 * Drives the hole-punching connection to a remote server device and reports each outcome through
 * the IP2POpenWayRecallHandle given to init. p2POpenWay starts either a close or an open sequence.
 * Each step sends one command through P2PJniLibInstance with this object as the callback target,
 * and recallHandleWithCmdSuccess and recallHandleWithCmdFail choose the next step from the reply's
 * task type. RemoteDeviceOpenWayInfo holds the device ID and remote bean of the current
 * connection, and that record decides whether a close must come first. init must run before
 * p2POpenWay, since the beans and the listener it sets are null until then.
 */
package valsadex.LibRelated.p2pmodule;

import com.wd.jnibean.P2POpenWayStatus;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class P2POpenWayHandler implements IP2PCmdRecallHandle {
    /**
     * Passed as the flag of the close command. A reply whose command ID equals 1 ends the
     * sequence; any other ID goes on toward opening the new device.
     */
    private static final int CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER = 1;
    private static final int CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER = 2;

    public static final int P2P_OPEN_WAY_OPT_SUCCESS = 0;
    public static final int P2P_OPEN_WAY_OPT_FAILED = 1;

    /**
     * P2P_OPEN_WAY_FLAG_OPEN and P2P_SEND_CMD_FINISH_SUCCESS are both 0, so open-path callbacks
     * that pass the latter carry the same first argument as the open flag.
     */
    public static final int P2P_OPEN_WAY_FLAG_OPEN = 0;
    public static final int P2P_OPEN_WAY_FLAG_CLOSE = 1;

    public static final int P2P_SEND_CMD_FINISH_SUCCESS = 0;
    public static final int P2P_SEND_CMD_FINISH_FAILED = 1;

    private RemoteDeviceInfoBean mRemoteBean;
    private RegisterDeviceInfoBean mRegDeviceInfoBean;
    private IP2POpenWayRecallHandle mP2PRecallHandleObject;

    /**
     * Lives across calls and is the only record of the last opened connection. It is filled before
     * a status or open command is sent and emptied after a plain close or a failed open.
     */
    private RemoteDeviceOpenWayInfo mRemoteOpenWayInfo = new RemoteDeviceOpenWayInfo();

    public void init(RegisterDeviceInfoBean regDeviceInfoBean, RemoteDeviceInfoBean remoteBean, IP2POpenWayRecallHandle recallHandleObj) {
        LogASUS.writeMsg(this, 512, "P2P burrow init handler  __init__");
        mRegDeviceInfoBean = regDeviceInfoBean;
        mRemoteBean = remoteBean;
        mP2PRecallHandleObject = recallHandleObj;
    }

    /**
     * Flags other than 0 (open) and 1 (close) are ignored, and no callback is made for them.
     */
    public void p2POpenWay(int flag){
        if(flag == P2P_OPEN_WAY_FLAG_CLOSE){
            LogASUS.writeMsg(this, 512, "Start close burrow handler  __p2POpenWay__");
            BeginCloseP2POpenWayProccess();
        }else if(flag == P2P_OPEN_WAY_FLAG_OPEN){
            LogASUS.writeMsg(this, 512, "Start burrow handler  __p2POpenWay__");
            BeginOpenP2POpenWayProccess();
        }
    }

    //关闭当前打通连接
    private void BeginCloseP2POpenWayProccess(){
        boolean isHaveBurrowConnect = mRemoteOpenWayInfo.isHaveOpenWayInfo();
        LogASUS.writeMsg(this, 512, "IsHave burrow connect result = " + isHaveBurrowConnect + "  __BeginCloseP2POpenWayProccess__");
        if(isHaveBurrowConnect){
            //发送关闭打通请求
            LogASUS.writeMsg(this, 512, "Have burrow the last time, and close burrow  __BeginCloseP2POpenWayProccess__");
            // Closes using the stored remote bean rather than mRemoteBean, so it addresses the
            // device that was actually opened even if init has since been given another.
            sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER,
                    mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),
                    mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
        }else{
            LogASUS.writeMsg(this, 512, "Have no burrow information, directory to login  __BeginCloseP2POpenWayProccess__");
            // There is nothing to close, so close success with error code 0 is reported at once
            // and no command is sent.
            mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_CLOSE, P2P_OPEN_WAY_OPT_SUCCESS, 0);
        }
    }

    //开始进行打通连接流程
    public void BeginOpenP2POpenWayProccess(){
        boolean isHaveBurrowConnect = mRemoteOpenWayInfo.isHaveOpenWayInfo();
        LogASUS.writeMsg(this, 512, "IsHave burrow connect result = " + isHaveBurrowConnect + "  __BeginOpenP2POpenWayProccess__");
        if(isHaveBurrowConnect){//有上次打通连接
            LogASUS.writeMsg(this, 512, "Current time ,have  burrow information the last time!  __BeginOpenP2POpenWayProccess__");
            // Compares the registering device's ID with the one stored at the last open. A match
            // skips closing and only checks whether the connection is still up.
            if(mRegDeviceInfoBean.getDevID().equals(mRemoteOpenWayInfo.getDeviceID())){//是同一台设备,发送获取打通状态命令
                LogASUS.writeMsg(this, 512, "The same device,no need close burrow the last time ,send command , get burrow status!  __BeginOpenP2POpenWayProccess__");
                sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(),
                        mRemoteBean.getServerLicense());
            }else{//不同设备切换，需要先进性关闭连接先
                //获取上次打通信息
                LogASUS.writeMsg(this, 512, "Switch device,need close burrow the last time ,save last time's burrow information!  __BeginOpenP2POpenWayProccess__");
                // Read before initOpenWayInfo overwrites the record; otherwise the close below
                // would address the new device instead of the old one.
                RemoteDeviceInfoBean oldRemoteBean = mRemoteOpenWayInfo.getRemoteDeviceInfo();
                //初始化本次打通信息设备参数信息
                LogASUS.writeMsg(this, 512, "Record this time burrow information  __BeginOpenP2POpenWayProccess__");
                mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(), mRemoteBean);

                //发送关闭上一个打通信息,在接收函数内间接发送当前开始打通命令
                LogASUS.writeMsg(this, 512, "Open last time burrow ,remote login  __BeginOpenP2POpenWayProccess__");
                // With the server-register reason, the reply handlers go on to the new device: on
                // success they query its status, and on failure they send the open command
                // directly.
                sendCloseP2PWayCmd(CLOSE_REMOTE_WAY_FOR_SERVER_REGISTER,
                        oldRemoteBean.getServerDevId(),
                        oldRemoteBean.getServerLicense());
            }
        }else{//没有上次打通连接，需要直接打通
            LogASUS.writeMsg(this, 512, "Current no have burrow  __BeginOpenP2POpenWayProccess__");
            //初始化本次打通信息设备参数信息
            mRemoteOpenWayInfo.initOpenWayInfo(mRegDeviceInfoBean.getDevID(), mRemoteBean);
            LogASUS.writeMsg(this, 512, "Get burrow status  __BeginOpenP2POpenWayProccess__");
            sendGetOpenWayConnectStatusCmd(mRemoteBean.getServerDevId(),
                    mRemoteBean.getServerLicense());
        }
    }

    //发送获取打通连接命令
    private void sendGetOpenWayConnectStatusCmd(String serverDeviceID, String serverDeviceLicense){
        LogASUS.writeMsg(this, 512, "Send command get burrow status  __sendGetOpenWayConnectStatusCmd__");
        // Passes this handler as the callback target, so the outcome comes back through
        // recallHandleWithCmdSuccess or recallHandleWithCmdFail.
        P2PJniLibInstance.getInstance().getP2PWayConnectStatus(serverDeviceID, serverDeviceLicense, this);
    }

    //发送打通命令
    private void sendOpenP2PWayCmd(String serverDeviceID, String serverDeviceLicense){
        LogASUS.writeMsg(this, 512, "Send burrow command ! , serverDeviceID : " + serverDeviceID + "  __sendOpenP2PWayCmd__");
        P2PJniLibInstance.getInstance().openP2PWayWithDevice(serverDeviceID, serverDeviceLicense, this);
    }

    //发送关闭打通连接命令
    private void sendCloseP2PWayCmd(int flag, String serverDeviceID, String serverDeviceLicense){
        LogASUS.writeMsg(this, 512, "Send close burrow command!, serverDeviceID : " + serverDeviceID + "  __sendCloseP2PWayCmd__");
        P2PJniLibInstance.getInstance().closeP2PWayWithDevice(flag, serverDeviceID, serverDeviceLicense, this);
    }

    //完成获取打通连接数据命令
    private void finishGetOpenWayConnectStatusCmd(int status, Object recObject){
        // Every path here either reports success or sends the open command; a failed status read
        // is treated like a connection that is not yet open.
        if(status == 0){
            P2POpenWayStatus openWayStatus = (P2POpenWayStatus)recObject;
            // Status 1 or 2 counts as already open and is reported as success with error code 0.
            // Any other value, for example 0, sends the open command to mRemoteBean.
            if(openWayStatus.getStatus() == 2 || openWayStatus.getStatus() == 1){//已经打通
                LogASUS.writeMsg(this, 512, "Have already burrow!  __finishGetOpenWayConnectStatusCmd__");
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_SEND_CMD_FINISH_SUCCESS, P2P_OPEN_WAY_OPT_SUCCESS, 0);
            }else{//尚未打通
                LogASUS.writeMsg(this, 512, "No burrow,send burrow command!  __finishGetOpenWayConnectStatusCmd__");
                sendOpenP2PWayCmd(mRemoteBean.getServerDevId(),mRemoteBean.getServerLicense());
            }
        }else{
            LogASUS.writeMsg(this, 512, "Get burrow status failed,send burrow command!  __finishGetOpenWayConnectStatusCmd__");
            sendOpenP2PWayCmd(mRemoteBean.getServerDevId(),mRemoteBean.getServerLicense());
        }
    }

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject){
        // Task type 6 is handled as the open reply: success is reported with 0 as the first
        // argument and error code 0.
        if(cmdInfoBean.getP2PTaskTypeID() == 6){//打通命令
            LogASUS.writeMsg(this, 512, "Burrow command success recall handler  __recallHandleWithCmdSuccess__");
            mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_SEND_CMD_FINISH_SUCCESS, P2P_OPEN_WAY_OPT_SUCCESS, 0);
        }else if(cmdInfoBean.getP2PTaskTypeID() == 7){//关闭打通命令
            // Command ID 1 ends a plain close: the record is cleared and close success is
            // reported. Any other ID belongs to a device switch, where the record already holds
            // the new device, so its status is queried next.
            if(cmdInfoBean.getP2PTaskCmdID() == CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER){//本地注册关闭打通连接
                LogASUS.writeMsg(this, 512, "The local login,close burrow success, direct login device,and clear the burrow information!  __recallHandleWithCmdSuccess__");
                mRemoteOpenWayInfo.clearOpenWayInfo();
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_CLOSE, P2P_OPEN_WAY_OPT_SUCCESS, 0);
            }else {//云服务器注册关闭打通连接
                LogASUS.writeMsg(this, 512, "Remote login, close the hole successfully, sending the access hole state! send get burrow status command  __recallHandleWithCmdSuccess__");
                sendGetOpenWayConnectStatusCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),
                        mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
            }
        }else if(cmdInfoBean.getP2PTaskTypeID() == 8){//获取是否打通
            LogASUS.writeMsg(this, 512, "Get burrow status success!  __recallHandleWithCmdSuccess__");
            // Passes P2P_OPEN_WAY_OPT_SUCCESS (0), so finishGetOpenWayConnectStatusCmd casts
            // recObject to P2POpenWayStatus.
            finishGetOpenWayConnectStatusCmd(P2P_OPEN_WAY_OPT_SUCCESS, recObject);
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        if(cmdInfoBean.getP2PTaskTypeID() == 6){//打通命令
            LogASUS.writeMsg(this, 512, "Clear the burrow information!,callback burrow failed  __recallHandleWithCmdFail__");
            // A failed open leaves no valid connection, so clearing the record makes the next open
            // skip the close step.
            mRemoteOpenWayInfo.clearOpenWayInfo();
            mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_SEND_CMD_FINISH_SUCCESS, P2P_OPEN_WAY_OPT_FAILED, errCode);
        }else if(cmdInfoBean.getP2PTaskTypeID() == 7){//关闭打通命令
            if(cmdInfoBean.getP2PTaskCmdID() == CLOSE_REMOTE_WAY_FOR_LOACL_REGISTER){//本地注册关闭打通连接
                LogASUS.writeMsg(this, 512, "The local login, close the hole failure, do not deal with, direct landing equipment, ,clear the burrow information!  __recallHandleWithCmdFail__");
                // The record is cleared even though the close failed, so the next open starts
                // without a close.
                mRemoteOpenWayInfo.clearOpenWayInfo();
                //回调打印关闭打通连接错误
                LogASUS.writeMsg(this, 512, "Callback close burrow failed!  __recallHandleWithCmdFail__");
                mP2PRecallHandleObject.recallHandleWithOpenWay(P2P_OPEN_WAY_FLAG_CLOSE, P2P_OPEN_WAY_OPT_FAILED, errCode);
            }else {//云服务器注册关闭打通连接
                LogASUS.writeMsg(this, 512, "Remote login, close the hole failure, do not deal with, directly to the hole,send burrow command  __recallHandleWithCmdFail__");
                // On a device switch, a failed close of the old device does not stop the sequence.
                // The open command goes straight to the new device now stored in the record.
                sendOpenP2PWayCmd(mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerDevId(),mRemoteOpenWayInfo.getRemoteDeviceInfo().getServerLicense());
            }
        }
	}
}
