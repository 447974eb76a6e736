/*
 * Sends cloud-storage requests to the registered device and turns the replies into Handler
 * messages. A caller picks a task type from 2601 to 2606, and the matching private sender builds a
 * request struct addressed to the device IP from getIP. It passes the struct to the shared
 * DeviceCommunicateJniLibInstance with this object as the callback. The IRecallHandle methods
 * route each reply by the task type ID of the sent task, then either post a message or start a
 * follow-up request. A link-state reply (2601) that shows a link, and a successful token upload
 * (2603), both lead to the account-info request (2604). The reply to that request fills the two
 * lists that the getters expose and then posts DISPLAY_BAIDU_DEVICE_UI.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.setting.WSBaiduCloudStorageCV;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduDeveAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduLinkState;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduAccountInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduDeveAccountInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduLinkState;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduAccessTokenInfo;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduLogout;
import com.wd.jnibean.sendstruct.sendBaidustruct.SetBaiduSync;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.bean.WSBaiduCloudStorageBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WSBaiduCloudStorageLogicNew implements IRecallHandle{
    /**
     * After each account-info reply this list holds exactly one element, the shared bean below. It
     * is cleared and refilled in place, unless the setter has swapped in another list object.
     */
    private List<WSBaiduCloudStorageBean> mWsBaiduCloudStorageSyncBeans = new ArrayList<WSBaiduCloudStorageBean>();
    /**
     * One bean is reused across replies and created lazily by whichever handler runs first,
     * link-state or account-info. The sync flag set from a link-state reply therefore survives
     * into the bean that the account-info handler adds to the list.
     */
    private WSBaiduCloudStorageBean  wsBaiduCloudStorageBean;
    /**
     * Holds the raw account struct from the latest 2604 reply next to the bean. It is cleared and
     * refilled together with the sync list.
     */
    private List<BaiduAccountInfo> mWsBaiduCloudStorageUsedSpaceBeans = new ArrayList<BaiduAccountInfo>();
    /**
     * Receives every message code below. It stays null with the no-argument constructor, and then
     * the no-device branch and the reply handlers would throw NullPointerException when they post.
     */
    private Handler handler = null;
    
    public static final  String ACCESS_KEY_NAME = "ACCESS_KEY";
    public static final  String ACCESS_SECRET_NAME = "ACCESS_SECRET";
    
    public static final  String ACCOUNT_PREFS_NAME = "prefs";
    
    public static final int SEND_LINKED_DEVICE_INFO    = 17;
    public static final int SEND_BACKGROUND_ACCESS_TOKEN_INFO    = 19;   //传递后台的access token信息
    public static final int SEND_LOGOUT_DROPBOX_ACCOUNT_INFO    = 20;
    public static final int SEND_DROPBOX_SYNC_INFO    = 21;
    
    /**
     * 展示drop box认证UI
     */
    public static final int DISPLAY_DROPBOX_AUTH_UI    = 22;
    
    /**
     * 展示drop box 设备UI
     */
    public static final int DISPLAY_BAIDU_DEVICE_UI    = 23;

    /**
     * Used as the 'what' of the message whose obj is the BaiduDeveAccountInfo from a 2602 reply.
     */
    public static final int FINISH_SEND_DEVELOPER_ACCOUNT_INFO = 18;
    
    public static final int SET_BAIDU_SYNC = 24;
    /**
     * 查询baidu信息出错
     */
    public static final int GET_BAIDU_INFO_ERROR = 25;
    
    /**
     * drop box 是否绑定
     */
    public static final int SEND_DROPBOX_IS_LINKED = 26;
    
    public static final int GET_DROPBOX_INTERNET_NO_USED = 27;
    
    public static final int LOGOUT_DROPBOX_ACCOUNT_FAILED = 28;
    
    public static final int NO_CONNECTED_DROPBOX_DEVICE = 29;
    
    public static final int CLICK_BACK_KEY = 30;
    
    /**
     * recallHandleError posts one of these per task type: 2602 posts 32, 2603 posts 33, 2605 posts
     * 34, 2606 posts 35 and 2601 posts 36. A failed 2604 posts DISPLAY_DROPBOX_AUTH_UI (22)
     * instead.
     */
    public static final int GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR = 32;
    public static final int SET_BAIDU_ACCESS_TOKEN_ERROR = 33;
    public static final int SET_BAIDU_LOGOUT_ERROR = 34;
    public static final int SET_BAIDU_SYNC_ERROR = 35;
    public static final int GET_BAIDU_LINK_INFO_ERROR = 36;
    
    //账号登录后的标识
    public static final String LINKED_DEVICE_ACCOUNT = "1";
    
    public static final String LOGOUT_DROPBOX_ACCOUNT = "1";
    
    /**
     * Only the Handler is stored; the Context argument is not kept.
     */
    public WSBaiduCloudStorageLogicNew(Context context,Handler handler) {
        this.handler = handler;
    }
    
    public WSBaiduCloudStorageLogicNew(){}
    
    /**
     * 按任务类型(2601~2606)发送对应的baidu请求
     */
    public void sendGetBaiduCloudStorageInfo(int sendEnum){
        
        // A request goes out only when the device status equals 1. Any other status posts
        // NO_CONNECTED_DROPBOX_DEVICE and sends nothing. A type outside 2601 to 2606 is ignored
        // without any message.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {

            switch (sendEnum) {
            case 2601:
                sendGetLinkedInfo();
                break;

            case 2602:
                sendGetBaiduDeveInfo();
                break;

            case 2603:
                sendBaiduAccessTokenInfo();
                break;

            case 2604:
                sendGetBaiduAccountInfo();
                break;

            case 2605:
                sendLogoutInfo();
                break;

            case 2606:
                sendSetSyncInfo();
                break;

            default:
                break;
            }

        }else{
            handler.sendEmptyMessage(NO_CONNECTED_DROPBOX_DEVICE);
        }
    
    }
    
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        
        // The task type ID given to sendTaskSendcommand is echoed back here and is the only
        // routing key. A 2603 success sends nothing to the UI and chains straight to the 2604
        // request, whose reply then posts the device UI message.
        int recallTag = tasksend.getTaskSendInfo().getTaskTypeID();
       
        if (recallTag == 2604) {

            getBaiduAccountInfo(taskreceive);

        }else if(recallTag == 2602){
            getBaiduDeveAccountInfo(taskreceive);
            
        }else if(recallTag == 2603){
            //登入成功后查询baidu账号信息
            sendGetBaiduCloudStorageInfo(2604);
            
        }else if(recallTag == 2605){
            getLogoutAccountInfo(taskreceive);
            
        }else if(recallTag == 2606){
            getSetSyncInfo(taskreceive);
            
        }else if(recallTag == 2601){
            getBaiduIsLinkInfo(taskreceive);
        }
        
    }
    
    /**
     * 获取baidu信息出错
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        
        int recallTag = tasksend.getTaskSendInfo().getTaskTypeID();
        
        // A failed account-info query is treated as not logged in and shows the auth UI rather
        // than posting an error code.
        if(recallTag == 2604){
            handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
            
        } else if (recallTag == 2602) {
            handler.sendEmptyMessage(GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR);
            
        }else if(recallTag == 2603){
            handler.sendEmptyMessage(SET_BAIDU_ACCESS_TOKEN_ERROR);
            
        }else if(recallTag == 2605){
            handler.sendEmptyMessage(SET_BAIDU_LOGOUT_ERROR);
            
        }else if(recallTag == 2606){
            handler.sendEmptyMessage(SET_BAIDU_SYNC_ERROR);
            
        }else if(recallTag == 2601){
            handler.sendEmptyMessage(GET_BAIDU_LINK_INFO_ERROR);
        }

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Exceptions reuse the per-type error mapping above.
        recallHandleError(tasksend, taskreceive);
    }
    
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        // Progress callbacks go through the same per-type error mapping.
        recallHandleError(tasksend, taskreceive);
    }
    
    /**
     * 发送查询设备获取baidu信息
     */
    private void sendGetLinkedInfo(){
        
        // Each sender passes the device IP and the fixed port to the struct. The second argument
        // is the task type ID that comes back in the callbacks, and the third is always 1.
        GetBaiduLinkState getBaiduLinkState = new GetBaiduLinkState(getIP(), getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2601, 1, getBaiduLinkState);
        
    }
    
    /**
     * 发送查询设备baidu账号信息
     */
    private void sendGetBaiduAccountInfo(){
        
        GetBaiduAccountInfo getBaiduAccountInfo = new GetBaiduAccountInfo(getIP(), getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2604, 1, getBaiduAccountInfo);

    }
    
    /**
     * 发送查询baidu开发者信息
     */
    private void sendGetBaiduDeveInfo(){
        GetBaiduDeveAccountInfo getBaiduDeveAccountInfo = new GetBaiduDeveAccountInfo(getIP(), getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2602, 1, getBaiduDeveAccountInfo);
    }
    
   /**
    * 发送baidu认证上传信息
    */
    private void sendBaiduAccessTokenInfo(){
        // This struct is built from the IP alone. Each token field is read from the static values
        // in WSBaiduCloudStorageCV and converted by UtilTools.getUTF8Info2, so those statics must
        // hold the token data before type 2603 is dispatched.
        SetBaiduAccessTokenInfo setBaiduAccessTokenInfo = new SetBaiduAccessTokenInfo(getIP());
        
        setBaiduAccessTokenInfo.setAccessToken(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.access_token));
        setBaiduAccessTokenInfo.setExpiresIn(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.expires_in));
        setBaiduAccessTokenInfo.setRefreshToken(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.refresh_token));
        setBaiduAccessTokenInfo.setScope(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.scope));
        setBaiduAccessTokenInfo.setSessionKey(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.session_key));
        setBaiduAccessTokenInfo.setSessionSecret(UtilTools.getUTF8Info2(WSBaiduCloudStorageCV.session_secret));
        
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2603, 1, setBaiduAccessTokenInfo);
        
    }
    
    /**
     * 发送baidu登入登出信息
     */
    private void sendLogoutInfo(){
        
        SetBaiduLogout setBaiduLogout = new SetBaiduLogout(getIP(), getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2605, 1, setBaiduLogout);

        
    }
    
    /**
     * 发送baidu同步信息
     */
    private void sendSetSyncInfo(){
        
        SetBaiduSync setBaiduSync = new SetBaiduSync(getIP(), getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2606, 1, setBaiduSync);
    }
    private void getBaiduAccountInfo(TaskReceive taskreceive){
        // Both lists are cleared first, so each reply replaces the shown account instead of
        // appending a second one.
        BaiduAccountInfo baidu = (BaiduAccountInfo)taskreceive.getReceiveData();
        mWsBaiduCloudStorageSyncBeans.clear();
        mWsBaiduCloudStorageUsedSpaceBeans.clear();
        if (wsBaiduCloudStorageBean == null) {
            wsBaiduCloudStorageBean = new WSBaiduCloudStorageBean();
        }
        wsBaiduCloudStorageBean.setBaiduAccountInfo(baidu);
        mWsBaiduCloudStorageSyncBeans.add(wsBaiduCloudStorageBean);
        mWsBaiduCloudStorageUsedSpaceBeans.add(baidu);
        // Posted only after both lists are filled, so the receiver can read them through the
        // getters while handling this code.
        handler.sendEmptyMessage(DISPLAY_BAIDU_DEVICE_UI);
        
    }
    
    private void getBaiduDeveAccountInfo(TaskReceive taskreceive){
        BaiduDeveAccountInfo bdai = (BaiduDeveAccountInfo) taskreceive.getReceiveData();
        // obtainMessage puts the developer-account struct in msg.obj for the receiver.
        Message msg = handler.obtainMessage(FINISH_SEND_DEVELOPER_ACCOUNT_INFO, bdai);
        handler.sendMessage(msg);
        
    }
    
    private void getLogoutAccountInfo(TaskReceive taskreceive){
        // Logout and sync replies send no payload. Each forwards the reply's recall type, boxed as
        // an Integer in msg.obj, under its own message code.
        int result =  taskreceive.getRecallType();
        Message msg = handler.obtainMessage(SEND_LOGOUT_DROPBOX_ACCOUNT_INFO,result);
        handler.sendMessage(msg);
        
    }
    
    private void getSetSyncInfo(TaskReceive taskreceive){
        int result =  taskreceive.getRecallType();
        Message msg = handler.obtainMessage(SEND_DROPBOX_SYNC_INFO,result);
        handler.sendMessage(msg);
    }
    
    private void getBaiduIsLinkInfo(TaskReceive taskreceive){
        // The sync value is stored as a decimal string, so getSync() returning 0 gives "0". The
        // link value is compared as a string with "1": a link of 1 chains to the 2604 request, and
        // any other value, such as 0, posts DISPLAY_DROPBOX_AUTH_UI.
        BaiduLinkState bls = (BaiduLinkState) taskreceive.getReceiveData();
        if (wsBaiduCloudStorageBean == null) {
            wsBaiduCloudStorageBean = new WSBaiduCloudStorageBean();
        }
        wsBaiduCloudStorageBean.setSync(Integer.toString(bls.getSync()));
        if (!Integer.toString(bls.getLink()).equals(LINKED_DEVICE_ACCOUNT)) {
          
             handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);         

        }else{
            sendGetBaiduCloudStorageInfo(2604);
        }

    }
    
    
    /**
     * Returns the field itself, so the caller sees the list cleared and refilled in place by later
     * replies.
     */
    public List<WSBaiduCloudStorageBean> getWsBaiduCloudStorageSyncBeans() {
        return mWsBaiduCloudStorageSyncBeans;
    }

    /**
     * Replaces the list object, and later account-info replies clear and fill the list passed
     * here.
     */
    public void setWsChooseBeans(List<WSBaiduCloudStorageBean> mWsBaiduChooseBeans) {
        this.mWsBaiduCloudStorageSyncBeans = mWsBaiduChooseBeans;
    }
    
    /**
     * Same list object that the account-info handler clears and refills.
     */
    public List<BaiduAccountInfo> getWsBaiduCloudStorageUsedSpaceBeans() {
        return mWsBaiduCloudStorageUsedSpaceBeans;
    }

    public void setWsBaiduCloudStorageUsedSpaceBeans(List<BaiduAccountInfo> mWsChooseBeans) {
        this.mWsBaiduCloudStorageUsedSpaceBeans = mWsChooseBeans;
    }
    
    private String getIP(){
        // The IP is looked up on every call, so each request goes to whichever device is
        // registered at that moment.
        return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();

    }
    
    private int getPort(){
        
        // Fixed port for every request here except the token upload, whose struct takes no port.
        return 8400;
    }
    

}
