package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 *
 * ClassName: Set5gWifiInfo
 *
 * Description: 5G配置WiFi信息，包括SSID,PhyMode,HideSSID
 *
 *
 */
public class Set5gWifiInfo {
    /**
     * 发送标准协议包序列
     * IP 127.0.0.1
     * Port 80
     * URI protocol.csp
     * subsystem net
     * module wifi_5g
     * mode set
     */
    private SendStandardParam mSendStandardParam = null;
    //数据
    private WifiInfo mWifiInfo = null;
    // 11b/11g/11n/11ng/11nght
    private int mPhyMode = 0;
    //是否隐藏SSID 0否 1是
    private int mHideSSID = 0;
    /**
     * 是否加密，默认为true
     */
    private boolean mIsEncode;


    /**
     * 指定数据，指定ＩＰ,端口
     * @param wifiInfo
     * @param phyMode
     * @param hidessid
     * @param IP
     * @param Port
     */
    public Set5gWifiInfo(WifiInfo wifiInfo, int phyMode, int hidessid, String IP, int Port){
        // phyMode and hidessid are stored as given, with no range check; hidessid is meant to be 0
        // or 1.
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_5g", "set");
        // wifiInfo is kept by reference and may be null; later changes to that object show up
        // here.
        mWifiInfo = wifiInfo;
        mPhyMode = phyMode;
        mHideSSID = hidessid;
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定数据，指定ＩＰ,端口，默认11ng，hideSSID 0
     *
     * @param wifiInfo
     * @param IP
     * @param Port
     */
    public Set5gWifiInfo(WifiInfo wifiInfo, String IP, int Port){
        // No constructor of this class defaults the address; IP and port must always be supplied.
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_5g", "set");
        mWifiInfo = wifiInfo;
        //默认11ng
        mPhyMode = 3;
        //默认0显示SSID
        mHideSSID = 0;
        //默认加密
        mIsEncode = true;
    }

    /**
     * 获取wifi数据
     *
     * @return
     */
    public WifiInfo getWifiInfo(){
        return this.mWifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo){
        this.mWifiInfo = wifiInfo;
    }

    /**
     * Wi-Fi模式;  11b/11g/11n/11ng/11nght
     */
    public int getPhyMode(){
        return mPhyMode;
    }

    /**
     * No range check; values outside the listed modes are stored as given.
     */
    public void setPhyMode(int phyMode){
        this.mPhyMode = phyMode;
    }

    /**
     * 是否隐藏SSID 0否 1是
     */
    public int getHideSSID(){
        return mHideSSID;
    }

    /**
     * Stored as given; only 0 (show) and 1 (hide) are described.
     */
    public void setHideSSID(int hidessid){
        this.mHideSSID = hidessid;
    }

    /**
     * 是否加密
     * @return
     */
    public boolean getEncode(){
        return this.mIsEncode;
    }
    /**
     * Unlike the Get classes, encoding can be changed after construction.
     */
    public void setIsEncode(boolean isEncode){
        this.mIsEncode = isEncode;
    }
    /**
     * 获取发送的标准协议数据
     *
     * @return
     */
    public SendStandardParam getSendStandardParam(){
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam){
        this.mSendStandardParam = sendStandardParam;
    }

}
