package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 *
 * ClassName: SetWifiInfo
 *
 * Description: 配置WiFi信息，如SSID,密码等
 *
 *
 */
public class SetWifiInfo {
    /**
     * 发送标准协议包序列
     * IP 127.0.0.1
     * Port 80
     * URI protocol.csp
     * subsystem net
     * module wifi_ap
     * mode set
     */
    private SendStandardParam mSendStandardParam = null;
    //数据
    private WifiInfo mWifiInfo = null;
    //是否隐藏SSID 0否 1是, -1 unchanged
    private int mIsHideSSID = -1;

    /**
     * 是否加密，默认为true
     */
    private boolean mIsEncode;

    /**
     * 默认
     */
    public SetWifiInfo(){
        // mWifiInfo stays null here; setWifiInfo must be called before the data is used.
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_ap", "set");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定数据
     * @param wifiInfo
     */
    public SetWifiInfo(WifiInfo wifiInfo){
        // wifiInfo is kept by reference, so later changes to that object show up in this request.
        this.mWifiInfo = wifiInfo;
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_ap", "set");
        //默认加密
        mIsEncode = true;
    }
    /**
     * 指定数据，指定ＩＰ
     * @param wifiInfo
     * @param IP
     */
    public SetWifiInfo(WifiInfo wifiInfo, String IP){
        this.mWifiInfo = wifiInfo;
        // Port defaults to 80 when not given.
        mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_ap", "set");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定数据，指定ＩＰ,端口
     * @param wifiInfo
     * @param IP
     * @param Port
     */
    public SetWifiInfo(WifiInfo wifiInfo, String IP, int Port){
        this.mWifiInfo = wifiInfo;
        // Hide SSID is never set by a constructor; it stays -1 (unchanged) until setIsHideSSID is
        // called.
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap", "set");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 是否隐藏SSID 0否 1是
     */
    public int getIsHideSSID(){
        return mIsHideSSID;
    }

    /**
     * Stored as given: 0 (show), 1 (hide) or -1 (leave as it is).
     */
    public void setIsHideSSID(int isHideSSID){
        this.mIsHideSSID = isHideSSID;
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

    /**
     * A replacement param may change module or mode, so the request may no longer be a wifi_ap
     * set.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam){
        this.mSendStandardParam = sendStandardParam;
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


}
