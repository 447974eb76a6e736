/*
 * Runs the link, account, token, logout and sync requests for the registered device's cloud
 * storage and reports the results through a UI Handler. sendGetCloudStorageInfo maps a send code
 * to a request with task type 2801 to 2806: 26 maps to 2801 and 17 to 2802, while 18, 19, 20 and
 * 21 map to 2803, 2804, 2805 and 2806. The IRecallHandle methods route each reply by that task
 * type ID. When a link-state reply shows no link, a token pair saved in SharedPreferences is
 * uploaded if both keys are present. A linked state, or a successful upload, leads to the
 * user-info request, whose reply fills the two lists behind the getters and posts
 * DISPLAY_DROPBOX_DEVICE_UI. The two-argument constructor must be used, because those paths need
 * both the Context and the Handler.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudDeveAccount;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudLinkState;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudUserInfo;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetDeveAccount;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetLinkState;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetUserInfo;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudSetAccessToken;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudSetLogOut;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudSetSyncState;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.bean.WSCloudStorageBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WSCloudStorageLogic implements IRecallHandle{
    /**
     * Holds exactly the one shared bean after each user-info reply, unless the setter has swapped
     * in another list.
     */
    private List<WSCloudStorageBean> mWsCloudStorageSyncBeans = new ArrayList<WSCloudStorageBean>();
    /**
     * Created lazily and reused by both the link-state and user-info handlers. The sync flag
     * stored by a link-state reply therefore stays on the bean that is later added to the list.
     */
    private WSCloudStorageBean wsCloudStorageBean;
    /**
     * Raw user info from the latest 2802 reply, cleared and refilled together with the bean list.
     */
    private List<CloudUserInfo> mWsCloudStorageUsedSpaceBeans = new ArrayList<CloudUserInfo>();
    private Handler handler = null;
    
    /**
     * Used only to open the token SharedPreferences when a link-state reply shows no link. It
     * stays null with the no-argument constructor.
     */
    private Context context;
    
    public static final  String ACCESS_KEY_NAME = "ACCESS_KEY";
    public static final  String ACCESS_SECRET_NAME = "ACCESS_SECRET";
    
    /**
     * SharedPreferences file name and keys for a saved token pair. getDropboxIsLinkInfo reads both
     * keys and removes them before uploading the pair.
     */
    public static final  String ACCOUNT_PREFS_NAME = "prefs";
    
    /**
     * The link value in a 2801 reply that counts as linked, compared as an int with
     * CloudLinkState.getLink().
     */
    public static final int LINKED_DEVICE_ACCOUNT = 1;
    
    //sendenum
    public static final int SEND_LINKED_DEVICE_INFO    = 17;
    /**
     * Serves both as the send code for the 2803 request and as the 'what' of the reply message
     * that carries the CloudDeveAccount.
     */
    public static final int SEND_DEVELOPER_ACCOUNT_INFO    = 18;
    public static final int SEND_BACKGROUND_ACCESS_TOKEN_INFO    = 19;   //传递后台的access token信息
    public static final int SEND_LOGOUT_DROPBOX_ACCOUNT_INFO    = 20;
    public static final int SEND_DROPBOX_SYNC_INFO    = 21;
    
    //receviceenum
    /**
     * 展示drop box认证UI
     */
    public static final int DISPLAY_DROPBOX_AUTH_UI    = 22;
    
    /**
     * 展示drop box 设备UI
     */
    public static final int DISPLAY_DROPBOX_DEVICE_UI    = 23;

    
    public static final int SET_DROPBOX_SYNC = 24;
    /**
     * 查询dropbox信息出错
     */
    public static final int GET_DROPBOX_INFO_ERROR = 25;
    
    /**
     * drop box 是否绑定
     */
    public static final int SEND_DROPBOX_IS_LINKED = 26;
    
    public static final int GET_DROPBOX_INTERNET_NO_USED = 27;
    
    public static final int LOGOUT_DROPBOX_ACCOUNT_FAILED = 28;
    
    public static final int NO_CONNECTED_DROPBOX_DEVICE = 29;
    
    /**
     * Posted as msg.obj on every successful logout reply; the reply content is not read.
     */
    public static final String LOGOUT_DROPBOX_ACCOUNT = "1";
    
    /**
     * The Context is kept for SharedPreferences access and the Handler for every posted message.
     */
    public WSCloudStorageLogic(Context context,Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    
    public WSCloudStorageLogic(){}
    
    public void sendGetCloudStorageInfo(int sendEnum){
        
        // Requests are sent only when the device status equals 1. Otherwise
        // NO_CONNECTED_DROPBOX_DEVICE is posted, and an unknown send code is ignored silently.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {

            switch (sendEnum) {
            case SEND_LINKED_DEVICE_INFO:
                sendDeviceAccountInfo();

                break;

            case SEND_DEVELOPER_ACCOUNT_INFO:
                sendGetDeveloperInfo();
                break;

            case SEND_BACKGROUND_ACCESS_TOKEN_INFO:
                sendAccessTokenInfo("","");
                break;

            case SEND_LOGOUT_DROPBOX_ACCOUNT_INFO:
                sendLogoutInfo();
                break;

            case SEND_DROPBOX_SYNC_INFO:
                sendSetSyncInfo();
                break;

            case SEND_DROPBOX_IS_LINKED:
                sendLinkedInfo();
                break;

            default:
                break;
            }
        }else{
            handler.sendEmptyMessage(NO_CONNECTED_DROPBOX_DEVICE);
        }
    
    }
    
    
    
    private void sendLinkedInfo(){
        // Unlike a fixed port, each request here takes both IP and port from the registered device
        // info on every call. The task type ID passed next is what routes the reply.
        CloudGetLinkState cloudGetLinkState = new CloudGetLinkState( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                );

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2801, 1, cloudGetLinkState);

    }
    
    private void sendDeviceAccountInfo(){
        
        CloudGetUserInfo cloudGetUserInfo = new CloudGetUserInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                );
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2802, 1, cloudGetUserInfo);
    }
    
    private void sendGetDeveloperInfo(){
        CloudGetDeveAccount cloudGetDeveAcount = new CloudGetDeveAccount( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                );
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2803, 1, cloudGetDeveAcount);
    }
    
    /**
     * Sends the given token pair as task 2804. A successful reply chains to the user-info request
     * through send code 17.
     */
    private void sendAccessTokenInfo(String accessToken,String accessTokenSecret){
        CloudSetAccessToken cloudSetAccessToken = new CloudSetAccessToken( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                );
        
        cloudSetAccessToken.setOauth_access_token(accessToken);
        cloudSetAccessToken.setOauth_access_token_secret(accessTokenSecret);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2804, 1, cloudSetAccessToken);
    }
    
    private void sendLogoutInfo(){
        
        CloudSetLogOut cloudSetLogout = new CloudSetLogOut( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                );
        
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2805, 1, cloudSetLogout);
    }
    
    private void sendSetSyncInfo(){
        CloudSetSyncState cloudSetSycnState = new CloudSetSyncState(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                );
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2806, 1, cloudSetSycnState);
    }
    
    private void getDropboxLinkedDeviceInfo(TaskReceive taskreceive){
        CloudUserInfo cloudUserInfo = (CloudUserInfo) taskreceive.getReceiveData();
        // Clearing before adding makes each reply replace the previous account in both lists
        // rather than stacking entries.
        mWsCloudStorageSyncBeans.clear();
            mWsCloudStorageUsedSpaceBeans.clear();
            if (wsCloudStorageBean == null) {
                wsCloudStorageBean = new WSCloudStorageBean();
            }
            wsCloudStorageBean.setCloudUserInfo(cloudUserInfo);
            mWsCloudStorageSyncBeans.add(wsCloudStorageBean);
            mWsCloudStorageUsedSpaceBeans.add(cloudUserInfo);
            // Posted only after both lists are filled, so the receiver can read them through the
            // getters.
            handler.sendEmptyMessage(DISPLAY_DROPBOX_DEVICE_UI);
           
    }
    
    private void getDeveloperAccountInfo(TaskReceive taskreceive){
        CloudDeveAccount cdai = (CloudDeveAccount) taskreceive.getReceiveData();
        Message msg = handler.obtainMessage(SEND_DEVELOPER_ACCOUNT_INFO, cdai);
        handler.sendMessage(msg);
        
    }
    
    private void getLogoutAccountInfo(TaskReceive taskreceive){
        // The reply is not inspected, so a success always posts the constant "1".
        String logoutStr = LOGOUT_DROPBOX_ACCOUNT;
        Message msg = handler.obtainMessage(SEND_LOGOUT_DROPBOX_ACCOUNT_INFO, logoutStr);
        handler.sendMessage(msg);
        
    }
    
    private void getSetSyncInfo(TaskReceive taskreceive){
        // Unlike logout, the sync reply forwards its CloudSyncInfo payload as msg.obj.
        CloudSyncInfo csi  =  (CloudSyncInfo) taskreceive.getReceiveData();
        Message msg = handler.obtainMessage(SEND_DROPBOX_SYNC_INFO, csi);
        handler.sendMessage(msg);
    }
    
    private void getDropboxIsLinkInfo(TaskReceive taskreceive){
        CloudLinkState cloudlinkState = (CloudLinkState)taskreceive.getReceiveData();
        if (wsCloudStorageBean == null) {
            wsCloudStorageBean = new WSCloudStorageBean();
        }
        // The sync value is kept as a decimal string, so 1 becomes "1".
        wsCloudStorageBean.setSync(Integer.toString(cloudlinkState.getSync()));
        if (cloudlinkState.getLink() != LINKED_DEVICE_ACCOUNT) {
            // 未绑定时，若本地保存了token则清除并上传给设备，否则展示认证界面
            SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, 0);
            // Both keys must be present to upload. If only one is saved, the auth UI is shown and
            // that value stays in preferences.
            String oauth_token = prefs.getString(ACCESS_KEY_NAME, null);
            String oauth_token_secret = prefs.getString(ACCESS_SECRET_NAME, null);

            if (oauth_token != null&&oauth_token_secret != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Writing null removes each key, and commit writes before the request goes out. A
                // saved pair is therefore uploaded once, and if the 2804 request fails it is not
                // retried from preferences.
                editor.putString(ACCESS_KEY_NAME, null);
                editor.putString(ACCESS_SECRET_NAME, null);
                editor.commit();
                sendAccessTokenInfo(oauth_token,oauth_token_secret);
            }else{
                handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
            }

        }else{
            // When linked, the code goes straight to the user-info request: send code 17 becomes
            // task 2802.
            sendGetCloudStorageInfo(SEND_LINKED_DEVICE_INFO);
        }

    }
    
    
    /**
     * Returns the field itself, which later user-info replies clear and refill in place.
     */
    public List<WSCloudStorageBean> getWsCloudStorageSyncBeans() {
        return mWsCloudStorageSyncBeans;
    }

    /**
     * Swaps the list object, and later user-info replies clear and fill the list passed here.
     */
    public void setWsChooseBeans(List<WSCloudStorageBean> mWsChooseBeans) {
        this.mWsCloudStorageSyncBeans = mWsChooseBeans;
    }
    
    /**
     * The same list object that the user-info handler clears and refills.
     */
    public List<CloudUserInfo> getWsCloudStorageUsedSpaceBeans() {
        return mWsCloudStorageUsedSpaceBeans;
    }

    public void setWsCloudStorageUsedSpaceBeans(List<CloudUserInfo> mWsChooseBeans) {
        this.mWsCloudStorageUsedSpaceBeans = mWsChooseBeans;
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        
        // Routes by the task type ID given when sending. A 2804 success posts nothing and only
        // chains to the user-info request.
        int recallTag = tasksend.getTaskSendInfo().getTaskTypeID();
       
        if (recallTag == 2802) {

            getDropboxLinkedDeviceInfo(taskreceive);

        }else if(recallTag == 2803){
            getDeveloperAccountInfo(taskreceive);
            
        }else if(recallTag == 2804){
            //登入成功后查询drop box信息
            sendGetCloudStorageInfo(SEND_LINKED_DEVICE_INFO);
            
        }else if(recallTag == 2805){
            getLogoutAccountInfo(taskreceive);
            
        }else if(recallTag == 2806){
            getSetSyncInfo(taskreceive);
            
        }else if(recallTag == 2801){
            getDropboxIsLinkInfo(taskreceive);
        }
        
    }



    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        int recallTag = tasksend.getTaskSendInfo().getTaskTypeID();
        
        // Only some codes lead to a message. For 2802, 20007002 shows the auth UI and 20007000
        // posts GET_DROPBOX_INTERNET_NO_USED. For 2805 only 20007001 posts
        // LOGOUT_DROPBOX_ACCOUNT_FAILED. Any 2801 error posts GET_DROPBOX_INFO_ERROR regardless of
        // code, while errors for 2803, 2804 and 2806, and any other codes, post nothing.
        long recall = taskreceive.getErrorinfo().getErrCode();
        
        if(recallTag == 2802){
           
           if (recall == 20007002L) {
               handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
           }else if(recall == 20007000L){
               handler.sendEmptyMessage(GET_DROPBOX_INTERNET_NO_USED);
           }
            
        } else if (recallTag == 2801 ) {
            handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
        }else if(recallTag ==  2805 && recall == 20007001L){
            handler.sendEmptyMessage(LOGOUT_DROPBOX_ACCOUNT_FAILED);
        }

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Exceptions skip the per-type mapping and always post GET_DROPBOX_INFO_ERROR, whatever
        // the task type.
        handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        // Progress callbacks post the same generic error code as exceptions.
        handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
    }
}
