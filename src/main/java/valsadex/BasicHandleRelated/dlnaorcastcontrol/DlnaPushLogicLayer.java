/*
 * Controls a UPnP/DLNA media renderer through the device communication JNI library: each send
 * method builds a request for the selected renderer and submits it with this object as the
 * callback. Replies arrive in recallHandleSuccess, which routes them by command ID. Device-list,
 * volume, position-info, transport-state and set-URI replies become messages on the caller's
 * Handler; the other replies are dropped. The renderer's UDN comes from mDevInfo, which a device
 * search fills only when it finds exactly one device, or which setmDevInfo sets. Path, seek target
 * and volume must be set through their setters before the matching send.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.os.Handler;
import android.widget.SeekBar;

import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpVolumeInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProList;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProSynct;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetProTransportInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRpoInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.GetRroValume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProNext;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPause;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlay;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPrevious;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProSeek;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProStop;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProVolume;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetRpoNextPlay;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class DlnaPushLogicLayer implements IRecallHandle
{
    /**
     * Last device-search result; replaced wholesale by each non-null list reply.
     */
    private UpnpDeviceInfoList mDevInfoList;
    /**
     * Renderer whose UDN every control request targets; starts as an empty object from initMember
     * until a search or setmDevInfo supplies a real one.
     */
    private UpnpDeviceInfo mDevInfo;
    private GetProList mProList;

    private GetProSynct mProSynct;

    private SetProPlayUri mProPlayUri;

    private SetRpoNextPlay mRpoNext;

    private SetProPlay mProPlay;

    private SetProStop mProStop;

    private SetProPause mProPause;

    private GetRpoInfo mRpoInfo;

    private SetProSeek mProSeek;

    private SetProNext mProNext;

    private SetProPrevious mProPrevious;

    private GetRroValume mProValume;

    private SetProVolume mProVolume;

    private GetProTransportInfo mGetProTransportInfo;

    private UpnpTransportInfo mTransportInfo;
    private UpnpVolumeInfo mVolumeInfo;
    private UpnpGetInfo mGetInfo;
    /**
     * Device IP read once in initMember; the port, by contrast, is read from the registration
     * singleton on every send, so only the port follows later changes to that record.
     */
    private String IPAddr;
    /**
     * Receives result codes 1 to 5 from the reply handlers; public and replaceable after
     * construction.
     */
    public Handler mHandler;

    private String strPath;// 获取音频地址
    private boolean isLocal;
    private String  strNextPath;
    /**
     * Seek position string sent by sendSetProSeek, e.g. as produced by stringToTarget(int, String,
     * SeekBar).
     */
    private String strTarget;
    private String strDesiredVolume;

    public static final int COMMAND_SEND_UPNP_PRO_GET_LIST_GET = 2400;
    public static final int COMMAND_SEND_UPNP_PRO_SYNCT_GET = 2401;
    public static final int COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET = 2402;
    public static final int COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET = 2403;
    public static final int COMMAND_SEND_UPNP_PRO_PLAY_SET = 2404;
    public static final int COMMAND_SEND_UPNP_PRO_STOP_SET = 2405;
    public static final int COMMAND_SEND_UPNP_PRO_PAUSE_SET = 2406;
    public static final int COMMAND_SEND_UPNP_PRO_GETINFO_GET = 2407;
    public static final int COMMAND_SEND_UPNP_PRO_SEEK_SET = 2408;
    // 下一首 播放控制
    public static final int COMMAND_SEND_UPNP_PRO_NEXT_SET = 2409;
    // 上一首 播放控制
    public static final int COMMAND_SEND_UPNP_PRO_PREVIOUS_SET = 2410;
    // 获取音量
    public static final int COMMAND_SEND_UPNP_PRO_GETVOLUME_GET = 2411;
    // 设置音量
    public static final int COMMAND_SEND_UPNP_PRO_SETVOLUME_SET = 2412;
    // 获取播放状态
    public static final int COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET = 2413;

    /**
     * Static, so it is shared by every instance and holds the count from whichever device-list
     * reply arrived last.
     */
    public static int receiveResult;

    public DlnaPushLogicLayer(Handler handler)
    {
        mHandler = handler;
        // Must run before any send, because the send methods read IPAddr and mDevInfo.
        initMember();
    }

    public void initMember(){
        // 获取设备IP
        IPAddr = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevInfo = new UpnpDeviceInfo();
        mDevInfoList = new UpnpDeviceInfoList();
        mGetInfo = new UpnpGetInfo();
        mTransportInfo = new UpnpTransportInfo();
        mVolumeInfo = new UpnpVolumeInfo();
    }

    public void sendGetProList()
    {
        // Device search needs no UDN, so it can run before any renderer is chosen.
        mProList = new GetProList(IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_GET_LIST_GET, 1, mProList);
    }

    public void sendGetProSynct()
    {
        mProSynct = new GetProSynct(IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SYNCT_GET, 1, mProSynct);
    }

    public void sendSetProPlayUri()
    {
        // Reads the UDN at send time, so a device chosen later through setmDevInfo takes effect on
        // the next command.
        String udn = mDevInfo.getStrUdn();
        // strPath and isLocal must already be set through setStrPath and setLocal.
        mProPlayUri = new SetProPlayUri(udn, strPath, isLocal, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET, 1, mProPlayUri);
    }

    public void sendSetRpoNextPlay()
    {
        String udn = mDevInfo.getStrUdn();
        // strNextPath has no setter in this class, and the local flag is always false here.
        mRpoNext = new SetRpoNextPlay(udn, strNextPath, false, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET, 1, mRpoNext);
    }

    public void sendSetProPlay()
    {
        String udn = mDevInfo.getStrUdn();
        mProPlay = new SetProPlay(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_PLAY_SET, 1, mProPlay);
    }

    public void sendSetProStop()
    {
        String udn = mDevInfo.getStrUdn();
        mProStop = new SetProStop(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_STOP_SET, 1, mProStop);
    }

    public void sendSetProPause()
    {
        String udn = mDevInfo.getStrUdn();
        mProPause = new SetProPause(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_PAUSE_SET, 1, mProPause);
    }

    public void sendGetRpoInfo()
    {
        String udn = mDevInfo.getStrUdn();
        mRpoInfo = new GetRpoInfo(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_GETINFO_GET, 1, mRpoInfo);
    }

    public void sendSetProSeek()
    {
        String udn = mDevInfo.getStrUdn();
        // strTarget must be set first through setStrTarget.
        mProSeek = new SetProSeek(udn, strTarget, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SEEK_SET, 1, mProSeek);
    }

    /* 下一首 */
    public void sendSetProNext()
    {
        String udn = mDevInfo.getStrUdn();
        mProNext = new SetProNext(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_NEXT_SET, 1, mProNext);
    }

    /* 上一首 */
    public void sendSetProPrevious()
    {
        String udn = mDevInfo.getStrUdn();
        mProPrevious = new SetProPrevious(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_PREVIOUS_SET, 1, mProPrevious);
    }

    /* 获取音量 */
    public void sendGetRroValume()
    {
        String udn = mDevInfo.getStrUdn();
        mProValume = new GetRroValume(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_GETVOLUME_GET, 1, mProValume);
    }

    /* 设置音量 */
    public void sendSetProVolume()
    {
        String udn = mDevInfo.getStrUdn();
        // strDesiredVolume must be set first through setStrDesiredVolume.
        mProVolume = new SetProVolume(udn, strDesiredVolume, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_SETVOLUME_SET, 1, mProVolume);
    }

    public void sendGetProTransportInfo()
    {
        String udn = mDevInfo.getStrUdn();
        mGetProTransportInfo = new GetProTransportInfo(udn, IPAddr, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET, 1, mGetProTransportInfo);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Routes the reply by the command ID it was sent with; an ID outside 2400 to 2413 matches
        // no case and is ignored.
        switch (tasksend.getTaskSendInfo().getTaskTypeID())
        {
            case COMMAND_SEND_UPNP_PRO_GET_LIST_GET:
                receiveDevInfoList(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_SYNCT_GET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_SETPLAYURI_SET:
                // Unlike the other set commands, a successful play-URI gets a handler message
                // (code 5), which the caller can use to start the next step.
                receiveSetPlayUri();
                break;
            case COMMAND_SEND_UPNP_PRO_SETNEXTPLAY_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_PLAY_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_STOP_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_PAUSE_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_GETINFO_GET:
                receiveGetInfo(tasksend, taskreceive);// 获取当前时间总时长回调
                break;
            case COMMAND_SEND_UPNP_PRO_SEEK_SET:
                receiveNoData(tasksend, taskreceive);//拉动滑动条，进行播放
                break;
            case COMMAND_SEND_UPNP_PRO_NEXT_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_PREVIOUS_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_GETVOLUME_GET:
                receiveVolumeInfo(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_SETVOLUME_SET:
                receiveNoData(tasksend, taskreceive);
                break;
            case COMMAND_SEND_UPNP_PRO_TRANSPORTINFO_GET:
                receiveTransportInfo(tasksend, taskreceive);
                break;
        }
    }

    /**
     * Errors, exceptions and progress callbacks are not handled, so a failed command sends nothing
     * to the handler.
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {

    }

    /**
     * 接收搜索设备
     */

    public void receiveDevInfoList(TaskSend tasksend, TaskReceive taskreceive)
    {
        try
        {
            // A null payload is reported as zero devices rather than skipped, so the handler still
            // receives code 1.
            if (taskreceive.getReceiveData() == null)
            {
                receiveResult = 0;
            }
            else
            {
                mDevInfoList = (UpnpDeviceInfoList) taskreceive.getReceiveData();
                receiveResult = mDevInfoList.getDeviceInfoList().size();
                // 仅有一个设备时记录该设备信息
                if (mDevInfoList.getDeviceInfoList().size() == 1)
                {
                    mDevInfo = (UpnpDeviceInfo) mDevInfoList.getDeviceInfoList().get(0);
                    receiveResult = 1;
                }
                else
                {
                    receiveResult = mDevInfoList.getDeviceInfoList().size();
                }
            }
            // Code 1 carries the device count, e.g. 3 when three renderers answered.
            App.sendCommandHandlerMessage(mHandler, 1, -1, -1, Integer.valueOf(receiveResult));
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }

    /**
     * 获取当前音量
     */

    public void receiveVolumeInfo(TaskSend tasksend, TaskReceive taskreceive)
    {
        try
        {
            // A null payload sends no message, so the caller should not wait for code 2.
            if (taskreceive.getReceiveData() == null)
            {
            }
            else
            {
                mVolumeInfo = (UpnpVolumeInfo) taskreceive.getReceiveData();
                // Code 2 carries the current volume as a string.
                App.sendCommandHandlerMessage(mHandler, 2, -1, -1, mVolumeInfo.getStrCurrentVolume());
            }
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }

    /**
     * 获取当前时间总时长
     */

    public void receiveGetInfo(TaskSend tasksend, TaskReceive taskreceive)
    {
        try
        {
            if (taskreceive.getReceiveData() == null)
            {
            }
            else
            {
                mGetInfo = (UpnpGetInfo) taskreceive.getReceiveData();
                // Code 3 carries the whole position/duration info object.
                App.sendCommandHandlerMessage(mHandler, 3, -1, -1, mGetInfo);
            }
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }

    /**
     * 获取当前播放状态
     */

    public void receiveTransportInfo(TaskSend tasksend, TaskReceive taskreceive)
    {
        try
        {
            if (taskreceive.getReceiveData() == null)
            {

            }
            else
            {
                mTransportInfo = (UpnpTransportInfo) taskreceive.getReceiveData();
                // Code 4 carries the transport-state object.
                App.sendCommandHandlerMessage(mHandler, 4, -1, -1, mTransportInfo);
            }
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }

    public void receiveSetPlayUri()
    {
        App.sendCommandHandlerMessage(mHandler, 5, -1, -1, App.DEFAULT_Obj);
    }

    /**
     * Used for replies whose success carries nothing the caller needs.
     */
    public void receiveNoData(TaskSend tasksend, TaskReceive taskreceive)
    {
    }

    /**
     * 返回seekbar的拖动位置和总时长进行比较，计算播放位置
     */
    public final int stringToTarget(String usedTime, String allTime, SeekBar bar)
    {
        // Empty times give position 0. Both strings must otherwise hold three colon-separated
        // fields.
        if (usedTime.equals("") || allTime.equals(""))
        {
            return 0;
        }
        String[] usedTimes = usedTime.split(":");
        String[] allTimes = allTime.split(":");

        String uHour = usedTimes[0];
        String uTime = usedTimes[1];
        String uSec = usedTimes[2];
        if (uSec.length() > 2)
        {
            // Drops fractional seconds, e.g. "30.000" becomes "30".
            uSec = uSec.substring(0, 2);
        }
        // Example: used "00:01:30.000" gives 0*3600 + 1*60 + 30 = 90 seconds.
        int uSecond = Integer.valueOf(uHour) * 3600 + Integer.valueOf(uTime) * 60 + Integer.valueOf(uSec);

        String aHour = allTimes[0];
        String aTime = allTimes[1];
        String aSec = allTimes[2];
        if (aSec.length() > 2)
        {
            aSec = aSec.substring(0, 2);
        }
        int aSecond = Integer.valueOf(aHour) * 3600 + Integer.valueOf(aTime) * 60 + Integer.valueOf(aSec);
        // Guards the division below when the total duration is 00:00:00.
        if (aSecond == 0)
        {
            return 0;
        }
        // Example: 90 of 180 seconds on a bar with max 100 gives 90*100/180 = 50; integer division
        // truncates.
        return uSecond * bar.getMax() / aSecond;
    }

    /**
     * 通过seekbar进度结合总时间，计算对应的播放位置
     * @param progress 传递进来的seekbar的progress
     * @param allTime 总时间
     * @param bar 进度条
     * @return 返回进度是progress的时候，此时deviceinfo的position的string
     */
    public String stringToTarget(int progress, String allTime, SeekBar bar)
    {
        String[] allTimes = allTime.split(":");
        // A duration without three fields gives an empty target instead of a time.
        if (allTimes.length < 3)
        {
            return "";
        }
        String aHour = allTimes[0];
        String aTime = allTimes[1];
        String aSec = allTimes[2];
        if (aSec.length() > 2)
        {
            aSec = aSec.substring(0, 2);
        }
        int aSecond = Integer.valueOf(aHour) * 3600 + Integer.valueOf(aTime) * 60 + Integer.valueOf(aSec);
        // Example: progress 50 on max 100 with total "00:03:00" gives 180*50/100 = 90 seconds; the
        // result is truncated to whole seconds.
        int myTime = aSecond * progress / bar.getMax();
        int hour = myTime / 3600;
        // 90 seconds gives hour 0, minute 1 and second 30, which is formatted as "00:01:30".
        int minite = (myTime - hour * 3600) / 60;
        int sec = myTime % 60;
        return TimeFormatToDouble(Integer.toString(hour)) + ":" + TimeFormatToDouble(Integer.toString(minite)) + ":" + TimeFormatToDouble(Integer.toString(sec));
    }

    /**
     * 时间进行格式转化，单位数字前补零
     * @param time 时间数字字符串
     * @return 至少两位的时间字符串
     */
    private String TimeFormatToDouble(String time)
    {
        // Pads single digits only; values of 100 or more, such as a long hour count, pass through
        // unchanged.
        if (time.length() == 1)
        {
            return "0" + time;
        }
        else
        {
            return time;
        }
    }

    public boolean isLocal()
    {
        return isLocal;
    }

    public void setLocal(boolean local)
    {
        isLocal = local;
    }

    public String getStrPath()
    {
        return strPath;
    }

    public void setStrPath(String strPath)
    {
        this.strPath = strPath;
    }

    public String getStrTarget()
    {
        return strTarget;
    }

    public void setStrTarget(String strTarget)
    {
        this.strTarget = strTarget;
    }

    public String getStrDesiredVolume()
    {
        return strDesiredVolume;
    }

    public void setStrDesiredVolume(String strDesiredVolume)
    {
        this.strDesiredVolume = strDesiredVolume;
    }

    public UpnpDeviceInfo getmDevInfo()
    {
        return mDevInfo;
    }

    public void setmDevInfo(UpnpDeviceInfo mDevInfo)
    {
        this.mDevInfo = mDevInfo;
    }

    public int getReceiveResult(){
        return receiveResult;
    }

    public UpnpDeviceInfoList getmDevInfoList()
    {
        return mDevInfoList;
    }

    public void setmDevInfoList(UpnpDeviceInfoList devInfoList)
    {
        this.mDevInfoList = devInfoList;
    }
}
