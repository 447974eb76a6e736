/*
 * Carries a set on the system module's switch_remote item, together with the desired switch state.
 * That state is held in its own field next to the SendStandardParam.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 
 * 功能描述：开启或者关闭设备远控功能
 */
public class SetRemoteSwitch
{
	public static final int SWITCHREMOTE_CLOSE = 0;	//去使能远程登录
	public static final int SWITCHREMOTE_OPEN = 1;	//启用远程登录
	
	private SendStandardParam mSendStandardParam;
	/**
	 * Starts at 1, the value of SWITCHREMOTE_OPEN, so the three constructors without a switch
	 * argument leave the switch set to open.
	 */
	private int nSwitchRemote = 1;
	
	public SetRemoteSwitch()
	{
		mSendStandardParam = new SendStandardParam("127.0.0.1",80,
				"protocol.csp","system","switch_remote","set");
	}
	
	public SetRemoteSwitch(String IP)
	{
		mSendStandardParam = new SendStandardParam(IP,80,
				"protocol.csp","system","switch_remote","set");
	}
	
	public SetRemoteSwitch(String IP,int port)
	{
		mSendStandardParam = new SendStandardParam(IP,port,
				"protocol.csp","system","switch_remote","set");
	}
	
	/**
	 * Takes the switch value as given. Nothing checks it against the two constants, and the same
	 * holds for setSwitchRemote.
	 */
	public SetRemoteSwitch(int iswitch,String IP,int port)
	{
		mSendStandardParam = new SendStandardParam(IP,port,
				"protocol.csp","system","switch_remote","set");
		
		nSwitchRemote = iswitch;
	}

	public int getSwitchRemote() {
		return nSwitchRemote;
	}

	public void setSwitchRemote(int nSwitchRemote) {
		this.nSwitchRemote = nSwitchRemote;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
}
