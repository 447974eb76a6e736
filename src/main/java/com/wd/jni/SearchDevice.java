package com.wd.jni;

import com.wd.jnibean.DeviceInfoList;

/**
 * JNI bridge to the native device search library, loaded once when the class is first used.
 */
public class SearchDevice {
    static {
        // Throws UnsatisfiedLinkError if the native library cannot be found.
        System.loadLibrary("SearchDevice");
    }

    /*********************************************************
     * Initialize the network and socket needed
     * 
     * @param bUseMultiCastThisTime
     *            specify using multicast or broadcast
     * @param pIp
     *            the current IP
     */
    public native int InitSearchDeviceDll(boolean bUseMultiCastThisTime, String pIp);

    /*********************************************************
     * Send search message
     * 
     * @param bUseMultiCastThisTime
     *            specify using multicast or broadcast
     * @param pIp
     *            the current IP
     */
    public native int SendSearchMessage(boolean bUseMultiCastThisTime, String pIp);

    /*********************************************************
     * Handle the dll return device info
     * 
     * @param pListDevInfo
     *            device info list to fill
     */
    public native void RecallDeviceInfo(DeviceInfoList pListDevInfo);

    /*********************************************************
     * Exit the search device dll
     */
    public native void ExitSearchDeviceDll();

}
