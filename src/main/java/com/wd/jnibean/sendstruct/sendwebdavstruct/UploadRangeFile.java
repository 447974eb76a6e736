/*
 * Prepares an upload.csp request for one range of a local file. Each constructor turns the upload
 * path, upload ID, mode and timestamp into a query string and wraps it with host and port in a
 * SendStandardWebdavParam. It then stores the local path, save name, timestamp and range in
 * fields. The four constructors differ only in whether the timestamp is given (defaulting to "0")
 * and whether the port is given (defaulting to 80). The query keeps the values it had at
 * construction, and the setters change only the fields.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * 
 * 功能描述：上传分段文件
 */
public class UploadRangeFile 
{
	/**
	 * Mode codes selected by iUploadMode. They map to the opt values overwrite, continue and
	 * newfile in the query.
	 */
	public static final int UPLOAD_RANGE_FILE_OPT_OVERWRITE = 1;
	public static final int UPLOAD_RANGE_FILE_OPT_CONTINUE = 2;
	public static final int UPLOAD_RANGE_FILE_OPT_NEWFILE = 3;
	
	private SendStandardWebdavParam mSendWebDavParam;
	//本地文件的路径
	private String mFilePath;
	//文件段的范围
	private long mRange;
	//文件上传后的保存名字
	private String mSaveName;
	//文件的时间戳
	private String mAlterTime;
	
	public UploadRangeFile(String UploadPath,String UploadID,String SrcFilePath,String DstSaveName,
			long range,int iUploadMode,String IP) 
	{	
		// Starting with the overwrite form makes it the fallback. An iUploadMode outside 1 to 3
		// matches no branch below and keeps opt=overwrite.
		String Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
				,UploadPath,UploadID,"0");
		
		if(iUploadMode == UPLOAD_RANGE_FILE_OPT_OVERWRITE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
					,UploadPath,UploadID,"0");
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_CONTINUE)
		{
			// Example: UploadPath share/docs, UploadID abc and mode 2 give
			// upload.csp?uploadpath=/share/docs&file=abc&opt=continue&time=0. A leading slash is
			// always added, so a path that already starts with one ends up with two.
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s"
					,UploadPath,UploadID,"0");
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_NEWFILE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s"
					,UploadPath,UploadID,"0");
		}
		
		// There is no port argument here, so the param is built with port 80.
		mSendWebDavParam = new SendStandardWebdavParam(IP,Opt,80);
		
		// These fields are set through the public setters, so they hold the values the query was
		// built from, and the time field equals the query's time value.
		setFilePath(SrcFilePath);
		setSaveName(DstSaveName);
		setAlterTime("0");
		setRange(range);
	}
	
	/**
	 * alterString is placed in the time parameter and also stored as mAlterTime. Like every
	 * argument here, it is inserted as is, with no URL encoding by this code.
	 */
	public UploadRangeFile(String UploadPath,String UploadID,String SrcFilePath,String DstSaveName,
			String alterString,long range,int iUploadMode,String IP) 
	{	
		String Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
				,UploadPath,UploadID,alterString);
		
		if(iUploadMode == UPLOAD_RANGE_FILE_OPT_OVERWRITE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
					,UploadPath,UploadID,alterString);
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_CONTINUE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s"
					,UploadPath,UploadID,alterString);
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_NEWFILE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s"
					,UploadPath,UploadID,alterString);
		}
		
		mSendWebDavParam = new SendStandardWebdavParam(IP,Opt,80);
		
		setFilePath(SrcFilePath);
		setSaveName(DstSaveName);
		setAlterTime(alterString);
		setRange(range);
	}
	
	public UploadRangeFile(String UploadPath,String UploadID,String SrcFilePath,String DstSaveName,
			long range,int iUploadMode,String IP,int Port) 
	{	
		String Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
				,UploadPath,UploadID,"0");
		
		if(iUploadMode == UPLOAD_RANGE_FILE_OPT_OVERWRITE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
					,UploadPath,UploadID,"0");
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_CONTINUE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s"
					,UploadPath,UploadID,"0");
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_NEWFILE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s"
					,UploadPath,UploadID,"0");
		}
		
		mSendWebDavParam = new SendStandardWebdavParam(IP,Opt,Port);
		
		setFilePath(SrcFilePath);
		setSaveName(DstSaveName);
		setAlterTime("0");
		setRange(range);
	}
	
	/**
	 * Combines both options: a timestamp and a port supplied by the caller.
	 */
	public UploadRangeFile(String UploadPath,String UploadID,String SrcFilePath,String DstSaveName,
			String alterString,long range,int iUploadMode,String IP,int Port) 
	{	
		String Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
				,UploadPath,UploadID,alterString);
		
		if(iUploadMode == UPLOAD_RANGE_FILE_OPT_OVERWRITE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=overwrite&time=%s"
					,UploadPath,UploadID,alterString);
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_CONTINUE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=continue&time=%s"
					,UploadPath,UploadID,alterString);
		}
		else if(iUploadMode == UPLOAD_RANGE_FILE_OPT_NEWFILE)
		{
			Opt = String.format("upload.csp?uploadpath=/%s&file=%s&opt=newfile&time=%s"
					,UploadPath,UploadID,alterString);
		}
		
		mSendWebDavParam = new SendStandardWebdavParam(IP,Opt,Port);
		
		setFilePath(SrcFilePath);
		setSaveName(DstSaveName);
		setAlterTime(alterString);
		setRange(range);
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public void setSendWebDavParam(SendStandardWebdavParam mSendWebDavParam) {
		this.mSendWebDavParam = mSendWebDavParam;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	public long getRange() {
		return mRange;
	}

	/**
	 * The range is never part of the query string and is kept only in this field.
	 */
	public void setRange(long mRange) {
		this.mRange = mRange;
	}

	public String getSaveName() {
		return mSaveName;
	}

	public void setSaveName(String mSaveName) {
		this.mSaveName = mSaveName;
	}

	public String getAlterTime() {
		return mAlterTime;
	}

	public void setAlterTime(String mAlterTime) {
		this.mAlterTime = mAlterTime;
	}
}
