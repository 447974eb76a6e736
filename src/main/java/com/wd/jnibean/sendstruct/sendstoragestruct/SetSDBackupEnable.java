/*
 * Carries a set request for the storage module's sdbackup_for_asus item. Each constructor builds a
 * SendStandardParam for the target host and starts both paths as empty strings. The caller then
 * fills in source, destination and enable through the setters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

/**
 * 
 * 功能描述：SD档案BACKUP SD选项配置
 */
public class SetSDBackupEnable{
	private SendStandardParam mSendStandardParam;
	private String DestPath;
	private String SrcPath;
	private int enable;		//0:禁用 1:启用
	
	public SetSDBackupEnable()
	{
		mSendStandardParam = new SendStandardParam("127.0.0.1",80,
				"protocol.csp","storage","sdbackup_for_asus","set");
		DestPath = "";
		SrcPath = "";
		enable = 0;
	}
	
	/**
	 * The port falls back to 80 when only the IP is given.
	 */
	public SetSDBackupEnable(String IP)
	{
		mSendStandardParam = 
				new SendStandardParam(IP,80,"protocol.csp","storage","sdbackup_for_asus","set");
		DestPath = "";
		SrcPath = "";
		enable = 0;
	}
	
	public SetSDBackupEnable(String IP,int Port)
	{
		mSendStandardParam = 
				new SendStandardParam(IP,Port,"protocol.csp","storage","sdbackup_for_asus","set");
		DestPath = "";
		SrcPath = "";
		enable = 0;
	}
	
	/**
	 * Only this constructor takes the enable value; the other three leave it at 0. No range check
	 * is made on it here or in setEnable.
	 */
	public SetSDBackupEnable(int enable,String IP,int Port) {
		
		mSendStandardParam = 
				new SendStandardParam(IP,Port,"protocol.csp","storage","sdbackup_for_asus","set");
		
		DestPath = "";
		SrcPath = "";
		this.enable = enable;
	}

	public String getDestPath() {
		return DestPath;
	}

	public void setDestPath(String destPath) {
		DestPath = destPath;
	}

	public String getSrcPath() {
		return SrcPath;
	}

	public void setSrcPath(String srcPath) {
		SrcPath = srcPath;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public SendStandardParam getSendStandardParam() {
		return mSendStandardParam;
	}

	public void setSendStandardParam(SendStandardParam mSendStandardParam) {
		this.mSendStandardParam = mSendStandardParam;
	}
}
