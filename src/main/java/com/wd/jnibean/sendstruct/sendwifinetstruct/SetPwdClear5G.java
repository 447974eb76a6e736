/*
 * Describes a set request to the net subsystem's wifi_client_clear_5g module through protocol.csp,
 * together with an SSID. Constructors fix the target and optionally the SSID; callers read both
 * through the getters, and setSSID or setSendStandardParam can replace either afterwards.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 *
 * ClassName: SetPwdClear5G
 *
 * Description: 去除AP记录的SSID和密码
 *
 *
 */
public class SetPwdClear5G {
    /**
     * 发送标准协议包序列
     * IP 127.0.0.1
     * Port 80
     * URI protocol.csp
     * subsystem net
     * module wifi_client_clear_5g
     * mode set
     */
    private SendStandardParam mSendStandardParam = null;
    //SSID
    private String mSSID = "";

    /**
     * 默认
     */
    public SetPwdClear5G(){
        // mSSID keeps its field initializer, so getSSID returns an empty string rather than null.
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client_clear_5g", "set");
    }

    /**
     * SSID
     */
    public SetPwdClear5G(String SSID){
        this.mSSID = SSID;
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client_clear_5g", "set");
    }
    /**
     *
     * @param SSID
     * @param IP
     */
    public SetPwdClear5G(String SSID, String IP){
        this.mSSID = SSID;
        mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_client_clear_5g", "set");
    }
    /**
     *
     * @param SSID
     * @param IP
     * @param Port
     */
    public SetPwdClear5G(String SSID, String IP, int Port){
        // The port is passed through as given, with no range check.
        this.mSSID = SSID;
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client_clear_5g", "set");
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

    /**
     * 获取SSID
     */
    public String getSSID(){
        return this.mSSID;
    }

    /**
     * Passing null replaces the empty default, so getSSID can then return null.
     */
    public void setSSID(String SSID){
        this.mSSID = SSID;
    }
}
