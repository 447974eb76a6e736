package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import android.content.Context;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;

/**
 * Holds an error code and message copied from a native task result and turns them into the text
 * shown to the user. isError treats only the pair of code 0 and an empty string as no error.
 * getEroorCodeString chooses text depending on whether a message is present. With no message, it
 * puts a localized string in place for known codes. With a message, it mostly keeps it, but blanks
 * it or replaces it with generic text for some codes.
 */
public class RecErrorInfoBean {
	//变量,属性，业务方法等
	private long mErrCode; //错误代码
	/**
	 * Starts as "" and must never become null, because isError and getEroorCodeString call equals
	 * on it.
	 */
	private String mErrString = ""; //错误的描述信息
	//set和get方法
	public long getErrCode() {
		return mErrCode;
	}
	public void setErrCode(long mErrCode) {
		this.mErrCode = mErrCode;
	}
	public String getErrString() {
		return mErrString;
	}
	public void setErrString(String mErrString) {
		this.mErrString = mErrString;
	}
	public boolean isError(){
		// For example, code 0 with "" gives false, while code 0 with "x" or code 5 with "" gives
		// true.
		return !(mErrCode == 0 && mErrString.equals(""));
	}
	public void cloneObject(RecErrorInfo recErrorInfo){
		// A null argument leaves both fields as they were.
		if(recErrorInfo != null){
			this.mErrCode = recErrorInfo.getErrCode();
			this.mErrString = recErrorInfo.getErrString();
		}
	}
	public String getEroorCodeString(Context context) {
		// The stored string is the default result, so an empty message with an unlisted code
		// returns "". In each block, the first matching branch wins.
		String message = mErrString;
		if (mErrString.equals("")) {
			if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030
					|| mErrCode == ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN) {
				message = Strings.getString(R.string.Error_MSG_Device_Error_20104030, context);
			} else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201
					|| mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220) {
				// 这两个错误码不显示提示信息
			} else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001
					|| mErrCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND
					|| mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN
					|| mErrCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION) {
				message = Strings.getString(R.string.Error_MSG_Device_Error_20000001, context);
			} else if (mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE) {
				message = Strings.getString(R.string.Error_MSG_Http_Header_Response, context);
			} else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209) {
				message = Strings.getString(R.string.Error_MSG_Device_Error_20103209, context);
			} else if (mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE){
				message = Strings.getString(R.string.Error_MSG_Http_Header_Response, context);
			} else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033) {
				message = Strings.getString(R.string.Login_MSG_Guest_Close, context);
			}
		} else {
			// These two codes keep the message text unchanged.
			if (mErrCode == ErrorInfo.METHOD_NOT_ALLOWED || mErrCode == ErrorInfo.METHOD_NOT_FOUND) {
				message = mErrString;
			} else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000005) {
				// This code is blanked even when a message is present.
				message = "";
			} else if(mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001
					|| mErrCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE
					|| mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM
					|| mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND
					|| mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN
					|| mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE
					|| mErrCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION) {
				// For connection and transfer codes, the generic device-error text replaces the
				// message that came with the error.
				message = Strings.getString(R.string.Error_MSG_Device_Error_20000001, context);
			}
		}
		return message;
	}
}
