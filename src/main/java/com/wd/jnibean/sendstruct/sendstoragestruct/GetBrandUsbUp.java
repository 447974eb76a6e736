/*
 * Holds the request parameters for a get on the storage module's brand_usbup item, pairing a
 * SendStandardParam fixed at construction with a name supplied by the caller.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 
 * 功能描述：获取上电设备寄存器数据
 */
public class GetBrandUsbUp 
{
	private SendStandardParam mSendStandardParam;
	private String name;
	
	public GetBrandUsbUp(String name,String IP,int port) {
		
		// IP and port come from the caller, and the other four strings are fixed.
		mSendStandardParam = 
			new SendStandardParam(IP,port,"protocol.csp","storage","brand_usbup","get");
		
		this.name = name;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
