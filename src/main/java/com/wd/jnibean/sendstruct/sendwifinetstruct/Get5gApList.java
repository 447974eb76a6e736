package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 *
 * ClassName: Get5gApList
 *
 * Description:搜索5G路由器附近可连接的Ap
 *
 */
public class Get5gApList {

    /**
     * 发送标准协议包序列
     * IP 127.0.0.1
     * Port 80
     * URI protocol.csp
     * subsystem net
     * module wifi_5gclient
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
    public Get5gApList(){
        // Only the address differs between constructors; URI "protocol.csp", subsystem "net",
        // module "wifi_5gclient" and mode "get" are fixed, so every instance asks for the 5G AP
        // scan.
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_5gclient", "get");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定ＩＰ构造方法
     * @param IP
     */
    public Get5gApList(String IP){
        mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_5gclient", "get");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定ＩＰ　端口构造方法
     * @param IP
     * @param Port
     */
    public Get5gApList(String IP, int Port){
        // Port is passed through unchecked; constructors without it fall back to 80.
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_5gclient", "get");
        //默认加密
        mIsEncode = true;
    }

    /**
     * 指定ＩＰ 及是否加密
     * @param IP
     * @param isEncode
     */
    public Get5gApList(String IP, boolean isEncode){
        // This and the next constructor are the only ways to turn encoding off; there is no setter
        // for it.
        mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_5gclient", "get");
        mIsEncode = isEncode;
    }

    /**
     * 指定ＩＰ　端口 及是否加密
     * @param IP
     * @param Port
     * @param isEncode
     */
    public Get5gApList(String IP, int Port, boolean isEncode){
        mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_5gclient", "get");
        mIsEncode = isEncode;
    }

    public SendStandardParam getSendStandardParam(){
        return this.mSendStandardParam;
    }

    /**
     * Replacing the param can change module or mode, so the object may then send something other
     * than a 5G AP scan while keeping its own encoding flag.
     */
    public void setSendStandardParam(SendStandardParam sendStandardParam){
        this.mSendStandardParam = sendStandardParam;
    }

    public boolean getEncode(){
        return this.mIsEncode;
    }
}
