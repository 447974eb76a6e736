/*
 * Wraps a get on the system module's registeridinfo item that needs no other parameters. Its only
 * state is the SendStandardParam built by one of three constructors, which differ only in host and
 * port.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 
 * 功能描述：获取远程登录注册信息，不需要其他参数
 */
public class GetRemoteRegisterInfo {

	private SendStandardParam mSendStandardParam;
	
	public GetRemoteRegisterInfo()
	{
		mSendStandardParam = new SendStandardParam("127.0.0.1",80,
				"protocol.csp","system","registeridinfo","get");
	}
	
	public GetRemoteRegisterInfo(String IP)
	{
		mSendStandardParam = new SendStandardParam(IP,80,
				"protocol.csp","system","registeridinfo","get");
	}
	
	public GetRemoteRegisterInfo(String IP,int port)
	{
		mSendStandardParam = new SendStandardParam(IP,port,
				"protocol.csp","system","registeridinfo","get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
}
