/*
 * Wraps a get on the system module's switch_remote item that needs no other parameters. This is
 * the same item that SetRemoteSwitch writes with a set action.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 
 * 功能描述：GET REMOTE SWITCH，不需要其他参数
 */
public class GetRemoteSwitch {

	private SendStandardParam mSendStandardParam;
	
	public GetRemoteSwitch()
	{
		mSendStandardParam = new SendStandardParam("127.0.0.1",80,
				"protocol.csp","system","switch_remote","get");
	}
	
	public GetRemoteSwitch(String IP)
	{
		mSendStandardParam = new SendStandardParam(IP,80,
				"protocol.csp","system","switch_remote","get");
	}
	
	public GetRemoteSwitch(String IP,int port)
	{
		mSendStandardParam = new SendStandardParam(IP,port,
				"protocol.csp","system","switch_remote","get");
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
}
