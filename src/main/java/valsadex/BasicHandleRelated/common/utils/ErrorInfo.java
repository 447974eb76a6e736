package valsadex.BasicHandleRelated.common.utils;

/**
 * Error codes shared across the app; fields are public static and not final, so any caller can
 * reassign them, and all comparisons against them read the current value.
 */
public class ErrorInfo {
	
	//xml 文件返回的常量错误码
	//HTTP错误
	
	public static long METHOD_NOT_ALLOWED			= 405; //405就是不支持此中请求方法
	public static long METHOD_NOT_FOUND			= 404; //404表示服务器找不到请求的资源。
	
	
	//错误码，缺省状态
	//各设备错误信息的对应
	public static long IDC_STRING_DEVICE_ERROE_20000005 =	20000005;//request param is invalid.
	public static long IDC_STRING_DEVICE_ERROR_20101602 =	20101602;//session is not exist,login again
	public static long IDC_STRING_DEVICE_ERROE_20103209 = 	20103209;//show there are no dev on device 
	public static long IDC_STRING_DEVICE_ERROE_20000001 =	20000001;//public error code
	public static long IDC_STRING_DEVICE_ERROE_20104000 = 	20104000;
	public static long IDC_STRING_DEVICE_ERROE_20104001 = 	20104001;
	/**
	 * The name says 20104002 but the value is 20104001, so this constant equals
	 * IDC_STRING_DEVICE_ERROE_20104001 and cannot tell the two apart.
	 */
	public static long IDC_STRING_DEVICE_ERROE_20104002 = 	20104001;
	public static long IDC_STRING_DEVICE_ERROE_20104010 = 	20104010;
	public static long IDC_STRING_DEVICE_ERROE_20104011 = 	20104011;
	public static long IDC_STRING_DEVICE_ERROE_20104012 = 	20104012;
	public static long IDC_STRING_DEVICE_ERROE_20104013 = 	20104013;
	public static long IDC_STRING_DEVICE_ERROE_20104014 = 	20104014;
	public static long IDC_STRING_DEVICE_ERROE_20104030 =	20104030;//show the login number overfull
	public static long IDC_STRING_DEVICE_ERROE_20104031 = 	20104031;
	public static long IDC_STRING_DEVICE_ERROE_20104032 = 	20104032;
	public static long IDC_STRING_DEVICE_ERROE_20104033 =	20104033;//show the guest login is not open
	public static long IDC_STRING_DEVICE_ERROE_20104040 = 	20104040;
	public static long IDC_STRING_DEVICE_ERROE_20104100 = 	20104100;
	public static long IDC_STRING_DEVICE_ERROE_20104110 = 	20104110;
	public static long IDC_STRING_DEVICE_ERROE_20104111 = 	20104111;
	public static long IDC_STRING_DEVICE_ERROE_20104120 =	20104120;//only the file manager mode can del the folder
	public static long IDC_STRING_DEVICE_ERROE_20104200 = 	20104200;
	public static long IDC_STRING_DEVICE_ERROE_20104201 =	20104201;//the nas device not define the folder	
	public static long IDC_STRING_DEVICE_ERROE_20104210 = 	20104210;
	public static long IDC_STRING_DEVICE_ERROE_20104211 = 	20104211;
	public static long IDC_STRING_DEVICE_ERROE_20104220 =	20104220;//can not delete the public folder
	public static long IDC_STRING_DEVICE_ERROE_20104230 = 	20104230;
	public static long IDC_STRING_DEVICE_ERROE_20104240 = 	20104240;
	public static long IDC_STRING_DEVICE_ERROE_20104241 = 	20104241;
	public static long IDC_STRING_DEVICE_ERROE_20104242 = 	20104242;
	public static long IDC_STRING_DEVICE_ERROE_20104243 = 	20104243;
	
	/**
	 * Same value as IDC_STRING_DEVICE_ERROE_20000001; a check against either matches both.
	 */
	public static long ERROR_CODE_DEVICE_OFFLNE 		=	20000001;//错误码 :20000001;错误描述 :设备离线
	public static long ERROR_CODE_DEVICE_NOEXIST		=	20000002;//错误码 :20000002;错误描述 : 设备不存在
	public static long ERROR_CODE_HTTP_CONNECT			=	20000003;//错误码 :20000003;错误描述 : HTTP连接错误
	/**
	 * Same value as IDC_STRING_DEVICE_ERROE_20000005, so both names refer to one code.
	 */
	public static long ERROR_CODE_HTTP_HEADER_RESPONSE	=	20000005;//错误码 :20000005;错误描述 : HTTP连接头返回错误
	/**
	 * Values here are not in name order: 20000004 is HEADER_REQUIRE and 20000005 is
	 * HEADER_RESPONSE.
	 */
	public static long ERROR_CODE_HTTP_HEADER_REQUIRE	=	20000004;//错误码 :20000004;错误描述 : 读取URL资源错误
	public static long ERROR_CODE_HTTP_CONTEXT_RECEIVE	=	20000006;//错误码 :20000006;错误描述 : web服务器没有正常接收或响应
	public static long ERROR_CODE_UPLOAD_FILE_OPEN		=	20000007;//错误码 :20000007;错误描述 : 上传文件打开源文件错误
	public static long ERROR_CODE_UPLOAD_FILE_FRONT		=	20000008;//错误码 :20000008;错误描述 : 上传文件连接头数据写入错误
	public static long ERROR_CODE_UPLOAD_FILE_BODY		=	20000009;//错误码 :20000009;错误描述 : 上传文件包信息体写入错误
	public static long ERROR_CODE_UPLOAD_FILE_STREAM	=	20000010;//错误码 :20000010;错误描述 : 上传文件读取文件流错误
	public static long ERROR_CODE_UPLOAD_FILE_BEHIND	=	20000011;//错误码 :20000011;错误描述 : 上传文件后端接收存储确认错误
	public static long ERROR_CODE_DOWN_FILE_OPEN		=	20000012;//错误码 :20000012;错误描述 :下载文件建立http连接错误
	public static long ERROR_CODE_DOWN_FILE_RECEIVE		=	20000013;//错误码 :20000013;错误描述 :下载文件接受数据信息连接错误
	
	public static long ERROR_CODE_COMMAND_EXCEPTION		=	20000014;//TcpCmdSet Exception.
	public static long ERROR_CODE_EXIT_THREAD			=	20000015;//Exit thread.
	public static long ERROR_CODE_LOGIN_PASSWORD_SPACE	=	20000016;//login password exist space.

	public static long ERROR_CODE_NO_USERNAME_LOGIN		=	20100000;//没有用户名登陆
	/**
	 * 20000101 sits in the 200000xx range even though the neighbouring login code uses 20100000.
	 */
	public static long ERROR_CODE_REMOTE_LOGIN_FAILED	=	20000101;//远程登陆失败
	//SUA响应错误码
	public static long ERROR_SUA_INV_CONNECT 			=	201406001;//连接不上注册服务器
	public static long ERROR_SUA_INV_INVEXIST			=	201406002;//呼叫设备过多，装不下（请稍后在试）
	public static long ERROR_SUA_INV_DEVICE_OFFLINE		=	201406003;//目标设备离线，不在线
	public static long ERROR_SUA_INV_DEVICE_TIMEOUT		=	201406004;//连接不上目标设备服务器
	public static long ERROR_SUA_INV_TIMEOUT			=	201406005;//连接超时 （网络质量差，不好连接） 
	public static long ERROR_SUA_INV_SIPERR				=	201406006;//系统错误
	public static long ERROR_SUA_INV_SIP_TERR			=	201406007;//服务器应答错误
	public static long ERROR_SUA_INV_ICE_TIMEOUT		=	201406008;//建立连接失败
	
	
	
}
