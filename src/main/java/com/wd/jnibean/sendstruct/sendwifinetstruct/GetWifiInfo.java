package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 *
 * ClassName: GetWifiInfo.java
 *
 * Description: WiFi配置
 *
 *
 */
public class GetWifiInfo {

    /**
     * 发送标准协议包序列
     * IP 127.0.0.1
     * Port 80
     * URI protocol.csp
     * subsystem net
     * module wifi_ap
     * mode get
     */
    private SendStandardParam mSendStandardParam;
    /**
     * 是否加密，默认为true
     */
    private boolean mIsEncode;

    /**
     * 默认构造方法
     */
    public GetWifiInfo(){
        // Module "wifi_ap" with mode "get" reads the AP settings; SetWifiInfo uses the same module
        // with mode "set".
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_ap", "get");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定ＩＰ构造方法
     * @param IP
     */
    public GetWifiInfo(String IP){
        mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_ap", "get");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定ＩＰ　端口构造方法
     * @param IP
     * @param Port
     */
    public GetWifiInfo(String IP, int Port){
        // Port is passed through unchecked; constructors without it fall back to 80.
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap", "get");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定ＩＰ 及是否加密
     * @param IP
     * @param isEncode
     */
    public GetWifiInfo(String IP, boolean isEncode){
        // Encoding can only be chosen here or in the next constructor; no setter exists
        // afterwards.
        mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = isEncode;
    }

    /**
     * 指定ＩＰ　端口 及是否加密
     * @param IP
     * @param Port
     * @param isEncode
     */
    public GetWifiInfo(String IP, int Port, boolean isEncode){
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap", "get");
        mIsEncode = isEncode;
    }

    public SendStandardParam getSendStandardParam(){
        return this.mSendStandardParam;
    }

    /**
     * A replacement param may target another module or mode; the encoding flag is unchanged.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam){
        this.mSendStandardParam = sendStandardParam;
    }

    public boolean getEncode(){
        return this.mIsEncode;
    }
}
