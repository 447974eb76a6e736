/*
 * Builds the target of a get request to the net subsystem's wifi_client_clear_5g module through
 * protocol.csp; the object holds only that SendStandardParam, with no payload or encode flag.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 *
 * ClassName: GetWifiClientClear5g
 *
 * Description: 清除AP保存的5G客户端信息
 */
public class GetWifiClientClear5g {
    /**
     * 发送标准协议包序列
     * IP  127.0.0.1
     * Port    80
     * URI    protocol.csp
     * subsystem	net
     * module	wifi_client_clear_5g
     * mode    get
     */
    private SendStandardParam mSendStandardParam;

    /**
     *  指定ＩＰ　端口
     * @param ip
     * @param port
     */
    public GetWifiClientClear5g(String ip, int port){
        mSendStandardParam = new SendStandardParam(ip, port, "protocol.csp", "net", "wifi_client_clear_5g", "get");
    }

    public GetWifiClientClear5g(){
        mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client_clear_5g", "get");
    }

    public GetWifiClientClear5g(String ip){
        mSendStandardParam = new SendStandardParam(ip, 80, "protocol.csp", "net", "wifi_client_clear_5g", "get");
    }


    /**
     * Returns the stored reference itself, so a later setSendStandardParam changes what callers
     * get.
     */
    public SendStandardParam getSendStandardParam()
    {
        return this.mSendStandardParam;
    }

    public void setSendStandardParam(SendStandardParam sendStandardParam)
    {
        this.mSendStandardParam = sendStandardParam;
    }

}
