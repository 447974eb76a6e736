package valsadex.BasicHandleRelated.userregister;

import com.wd.jnibean.taskreceive.RecErrorInfo;

/**
 * ClassName:IRecallRegistHandle
 *
 * Function: 后台 开的线程 返回时  功能抽象
 */
public interface IRecallRegistHandle
{
	/**
	 * 功能：未检测到wifi 提示信息
	 */
	public void noWifiNotify();
	
	/**
	 * 功能：未检测到智能设备 提示信息
	 */
	public void noDeviceNotify();
	
	/**
	 * 功能：发现多台智能设备 提示信息
	 */
	public void multiDeviceNotify();
	
	/**
	 * 功能：注册设备成功 提示信息
	 * @param  deviceSN  已注册的设备sn
	 * @param  userID    用户userID
	 */
	public void registerSuccessNotify(String deviceSN,int userID);
	
	/**
	 * 功能：设备已在别处登录
	 */
	public void deviceOnlineHandle();
	
	/**
	 * 功能：请求发送异常
	 */
	public void deviceOfflineHandle();
	
	/**
	 * 功能：注册设备失败 取消注册的方法
	 * @param  deviceSN  已注册的设备sn
	 * @param  regType   注册方式 ： 在线注册：REGISTER_TYPE_ONLINE = 1; 离线注册：REGISTER_TYPE_OFFLINE = 2
	 * @param  errorInfo 错误信息
	 */
	public void registerFailNotify(String deviceSN, int regType, RecErrorInfo errorInfo);
	
	/**
	 * 功能：需要修改原始的密码
	 * @param  deviceSN  已注册的设备sn
	 */
	public void needPwdNotify(String deviceSN);
}
