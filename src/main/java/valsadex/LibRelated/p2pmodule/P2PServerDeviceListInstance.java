/*
 * Keeps a shared, periodically refreshed bound-node list obtained from the P2P library.
 * initSerDevListInstance requests the list. Every reply of task type 3, success or failure, starts
 * a thread that waits 30 seconds and requests again, so once started the polling repeats until a
 * waiting thread is interrupted. Replies write bindNodeList and getNodeList reads it, both under
 * the instance's monitor, and callers receive a new P2PBindNodeList filled from the stored one.
 */
package valsadex.LibRelated.p2pmodule;

import com.wd.jnibean.P2PBindNodeList;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.lang.ref.WeakReference;

public class P2PServerDeviceListInstance implements IP2PCmdRecallHandle {
    //设备列表单例模式类实例对象
    private static P2PServerDeviceListInstance mDevListInstance = new P2PServerDeviceListInstance();
    public P2PBindNodeList bindNodeList = new P2PBindNodeList();

    /**
     * In milliseconds, as passed to Thread.sleep: 30000 ms is 30 s between a reply and the next
     * request.
     */
    public static final int GET_LIST_DELAY_TIME = 30000;

    private P2PServerDeviceListInstance(){
    }

    /**
     * 获取P2PServerDeviceListInstance对象,单例模式
     * @return 返回P2PServerDeviceListInstance静态对象
     */
    public static P2PServerDeviceListInstance getInstance(){
        if(mDevListInstance == null){
            mDevListInstance = new P2PServerDeviceListInstance();
        }
        return mDevListInstance;
    }

    public void initSerDevListInstance(){
        LogASUS.writeMsg(this, 512, "Start get device list!  __initSerDevListInstance__");
        P2PJniLibInstance.getInstance().acceptP2PServerDeviceList(this);
    }

    //使用单独线程进行获取设备在线方法
    private class P2PServerDeviceRunnable implements Runnable {
        private WeakReference<P2PServerDeviceListInstance> mWeakReference = null;

        public P2PServerDeviceRunnable(P2PServerDeviceListInstance listInstance){
            mWeakReference = new WeakReference<P2PServerDeviceListInstance>(listInstance);
        }

        @Override
        public void run() {
            mWeakReference.get().getDeviceList();
        }
    }

    //开始下一条线程
    public void startNextGetP2PListThread(){
        // A new thread per cycle keeps the 30 s sleep off the thread that delivered the reply.
        P2PServerDeviceRunnable pDeviceRunnable = new P2PServerDeviceRunnable(this);
        Thread thread = new Thread(pDeviceRunnable);
        thread.start();
    }

    //获取设备列表
    private void getDeviceList(){
        try{
            LogASUS.writeMsg(this, 512, "Circulation get device list(circulation time : 30s)  __getDeviceList__");
            Thread.sleep(GET_LIST_DELAY_TIME);
            initSerDevListInstance();
        }catch (InterruptedException ex){
            // If the wait is interrupted, no new request is sent, which ends the polling loop.
            LogASUS.writeMsg(ex);
        }
    }

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        if(cmdInfoBean.getP2PTaskTypeID() == 3){//上线设备列表
            synchronized (this) {
                LogASUS.writeMsg(this, 512, "Get device list command success recall handler  __recallHandleWithCmdSuccess__");
                P2PBindNodeList nodeList = (P2PBindNodeList)recObject;
                LogASUS.writeMsg(this, 512, "recall success, nodeList :  " + nodeList);
                // Updated under the same lock that getNodeList takes, so a read never overlaps
                // this update.
                bindNodeList.setListP2pBindNodeWithCopy(nodeList.getListP2pBindNode());
            }
            // Called outside the lock; the next request is made from the new thread after its
            // delay.
            startNextGetP2PListThread();
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        if(cmdInfoBean.getP2PTaskTypeID() == 3){//上线设备列表
            LogASUS.writeMsg(this, 512, "Get device list command fail recall handler  __recallHandleWithCmdFail__");
            // Failures reschedule too, so a failed fetch keeps the last stored list and retries in
            // 30 s.
            startNextGetP2PListThread();
        }
    }

    //用于其他类获取在线设备列表
    public P2PBindNodeList getNodeList(){
        synchronized (this) {
            P2PBindNodeList nodeList = new P2PBindNodeList();
            LogASUS.writeMsg(this, 512, "GetNodeList nodeList size : " + nodeList.getListP2pBindNode().size() + "  __getNodeList__");
            nodeList.setListP2pBindNodeWithCopy(bindNodeList.getListP2pBindNode());
            return nodeList;
        }
    }
}
