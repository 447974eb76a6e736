/*
 * Maps a numeric error code from device, HTTP, transfer or remote-login handling to a message
 * string. getErrorString compares the code with ErrorInfo constants in a fixed if/else order and
 * resolves the matching string resource through Strings.getString with the caller's Context.
 * Several codes share one message.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class GetRecErrorInfo {
	
	/**
	 * Branches are tested top to bottom and the first match decides the message, so moving a code
	 * into an earlier group changes what it shows. For example, 20000003 (ERROR_CODE_HTTP_CONNECT)
	 * falls into the fourth group and shows the Error_MSG_Device_Error_20000001 text.
	 */
	public static String getErrorString(Context mContext, long mErrorCode){
		
		// This stays empty when no branch matches, so an unlisted code such as 20104000 returns ""
		// rather than null, and callers must handle that.
		String mErrorString = "";
	
		// The login-count-full code and ERROR_CODE_NO_USERNAME_LOGIN (20100000) share one message.
		// The fourth group tests the value 20000001, which ErrorInfo also gives to
		// ERROR_CODE_DEVICE_OFFLNE, so device-offline shows that group's message.
		if(mErrorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030 || mErrorCode ==ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN){
        	//screen的用户数已满
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20104030, mContext);
        }else if(mErrorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201){
        	//20104201返回信息为：NAS设备不存在此目录，
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20104201, mContext);
        }else if(mErrorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220){
        	//20104220返回信息为：nas 设备不允许删除公共目录
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20104220, mContext);
        }else if(mErrorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001 ||
        		mErrorCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST ||
        		mErrorCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT ||
        		mErrorCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE ||
        		mErrorCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE ||
        		mErrorCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE ||
        		mErrorCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN ||
        		mErrorCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT ||
        		mErrorCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE ||
        		mErrorCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION){
        	//设备离线及连接、传输错误
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20000001, mContext);
        }else if(mErrorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209){
        	//设备返回信息为：当前位置无设备存在，
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20103209, mContext);
        }else if(mErrorCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE ||
        		mErrorCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE){
        	//http 执行错误
        	mErrorString = Strings.getString(R.string.Error_MSG_Http_Header_Response, mContext);
        }else if(mErrorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033){
        	//20104033 远程登陆guest关闭
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_Login_Guest_Close, mContext);
        }else if(mErrorCode == ErrorInfo.METHOD_NOT_FOUND){
        	//404 找不到请求的资源
        	mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_Not_Found, mContext);
        }
        //User-defined error codes
        else if(mErrorCode == ErrorInfo.ERROR_CODE_REMOTE_LOGIN_FAILED)
        {
        	// From here on the codes are the app-defined remote-login code and the SUA responses,
        	// each mapped to a Login_MSG string.
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_Failed, mContext);
        }else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_CONNECT || mErrorCode == ErrorInfo.ERROR_SUA_INV_DEVICE_TIMEOUT)
        {
        	// Failing to reach the registration server and failing to reach the target device's
        	// server share one message.
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_No_Connect_Server, mContext);
        }
        else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_INVEXIST)
        {
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_Please_Later_Play, mContext);
        }
        else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_DEVICE_OFFLINE)
        {
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_TargetDevice_Offline, mContext);
        }
        else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_TIMEOUT)
        {
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_Connect_TIMEOUT, mContext);
        }
        else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_SIPERR)
        {
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_System_Error, mContext);
        }
        else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_SIP_TERR)
        {
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_Server_Return_Error, mContext);
        }
        else if(mErrorCode == ErrorInfo.ERROR_SUA_INV_ICE_TIMEOUT)
        {
        	mErrorString = Strings.getString(R.string.Login_MSG_Remote_Connect_Failed, mContext);
        }else if(mErrorCode == ErrorInfo.ERROR_CODE_LOGIN_PASSWORD_SPACE){
        	// The password-contains-space code reuses a Settings message.
        	mErrorString = Strings.getString(R.string.Settings_MSG_Password_Error_Space, mContext);
        }
        
		return mErrorString;
	}
	
	
}
