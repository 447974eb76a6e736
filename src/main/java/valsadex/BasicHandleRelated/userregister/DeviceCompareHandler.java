/*
 * After a device registers, fetches its P2P license if none is stored locally, then fetches its
 * product information, checks that information against the app and reports the result to the
 * owning DeviceRegisterHandler. beginThreadForDevCompareHandle starts this chain on a new thread.
 * Each request passes this object as its callback, and the callbacks pick the next step by task
 * type ID: 193 for the license and 144 for product information. A failed license request still
 * moves on to the product request. All device IP and SN values come from the handler's current
 * registration record.
 */
package valsadex.BasicHandleRelated.userregister;

import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetDevInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetLicenseInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.backup.mediafile.GetDlnaRootPathInfoDataLayer;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;

import java.util.Locale;

/**
 * ClassName:DeviceCompareHandler
 *
 * Function: 注册设备后 获取p2p信息并对比产品信息
 */
public class DeviceCompareHandler implements IRecallHandle
{
	/** 产品信息检测：成功或无错误*/
	public static final int DEVINFO_SUPPORT_SUCCESS 		= 0;
	/** 产品信息检测：产品与应用不匹配*/
	public static final int DEVINFO_SUPPORT_ID_ERROR 		= 1;
	/** 产品信息检测：非法供应商*/
	public static final int DEVINFO_SUPPORT_VENDOR_ERROR 	= 2;
	/** 产品信息检测：固件版本过低 */
	public static final int DEVINFO_SUPPORT_VERSION_ERROR 	= 3;
	/** 产品信息检测：不接受该设备*/
	public static final int DEVINFO_SUPPORT_ACCEPT_ERROR 	= 4;
	
	/** DeviceRegisterHandler instance*/
	private DeviceRegisterHandler mDevRegHandler = null;
	
	/** Device information  instance*/
	private DevInfo         mDeviceInfo = null;
	
	/** 
	 * 构造函数
	 */
	public DeviceCompareHandler(DeviceRegisterHandler devRegHandle)
	{
		// The handler must hold a current registration record before
		// beginThreadForDevCompareHandle runs, because every step reads the device IP and SN from
		// it.
		mDevRegHandler = devRegHandle;
	}
	
	
	/**
	 *  功能：注册设备 成功回调函数开的线程 （产品对比）
	 */
	public void beginThreadForDevCompareHandle()
	{
		// Runs the database check and the first request off the caller's thread. The steps after
		// that continue in the callbacks, not in this thread.
		Thread th = new Thread(new Runnable()
		{
			public void run()
			{
				LogASUS.writeMsg(this, 2, "Register Device Success handler start thread compareProduct  __beginThreadForDevCompareHandle[run()]__");
				// 判断本地没有 P2P信息时  在做 获取p2p信息
				if(checkISsendGetDeviceLicenseInfoCommand())
				{
					// 获取p2p信息
					LogASUS.writeMsg(this, 2, "CompareProduct no have license handler  __beginThreadForDevCompareHandle[run()]__");
					// No license is stored, so the license is requested first, and its callback
					// then requests product information.
					sendGetDeviceLicenseInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(), 
								mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
				}
				else
				{
					// 获取产品信息
					LogASUS.writeMsg(this, 2, "CompareProduct have license handler  __beginThreadForDevCompareHandle[run()]__");
					// A license is already stored, so that request is skipped and product
					// information is requested directly.
					sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(), 
							mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
				}
			}
		});
		
		th.start();
	}
	
	
	/**
	 * 功能：判断本地没有 P2P信息时
	 * 
	 * @return	true:没有P2P信息 ；false：本地有P2P信息
	 */
	public boolean checkISsendGetDeviceLicenseInfoCommand()
	{
		LogASUS.writeMsg(this, 2, "CompareProduct check database ishave license if no have return true  __checkISsendGetDeviceLicenseInfoCommand__");
		// Starts as true, so a null database helper leads to fetching the license from the device.
		boolean isGetP2PInfoFromNetwork = true;
		
		// 直接从数据库里面 拿到这条表（局域网、远程设备表） 的 SN的数据值
		RemoteLANDeviceInfoDataOpt remoteBean = SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt();
		if(remoteBean != null)
		{
			// Looks up the stored record by the SN of the device being registered. A license
			// counts as present only when the record has a remote-device part and its server
			// license is non-empty.
			RemoteLANDeviceInfoBean remoteLANDeviceInfo = remoteBean.acceptRemoteLANDevInfoFromDevSN(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
			// 判断数据库里有p2p信息  没有获取p2p信息  
			if(remoteLANDeviceInfo.getRemDevInfoBean() != null                   
				     && !(remoteLANDeviceInfo.getRemDevInfoBean().getServerLicense().equals("")))
			{
				isGetP2PInfoFromNetwork = false;
			} else {
				isGetP2PInfoFromNetwork = true;
			}
		}
		return isGetP2PInfoFromNetwork;
	}
	
	/**
	 * 功能：发送获取P2P账号的命令
	 * 
	 * @param deviceIP : device ip
	 * @param deviceSN : device sn
	 */
	public void sendGetDeviceLicenseInfo(String deviceIP, String deviceSN)
	{
		LogASUS.writeMsg(this, 2, "CompareProduct send command get p2p license info; The parameter deviceIP = "
				+ deviceIP + ", deviceSN = " + deviceSN + "   __sendGetDeviceLicenseInfo__");
		
		// Uses the port of the current login and the app's own P2P account in the request.
		GetLicenseInfo license = new GetLicenseInfo(deviceIP, mDevRegHandler.getCurrLoginPort());
		license.setAccount(P2PJniLibInstance.getInstance().getP2PAccount());
		
		// Sends with task type ID 193, which recallHandleSuccess and recallHandleError match to
		// route the reply to the license handling.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 193, 0, license, deviceSN);
	}
	
	/**
	 * 功能：发送获取硬件信息的命令
	 * 
	 * @param deviceIP : device ip
	 * @param deviceSN : device sn
	 */
	public void sendGetDevInfo(String deviceIP, String deviceSN)
	{
		LogASUS.writeMsg(this, 2, "CompareProduct send get productInfo command; deviceIP = "
				+ deviceIP + ", deviceSN = " + deviceSN + "  __sendGetDevInfo__");
		
		GetDevInfo getDevInfo = new GetDevInfo(deviceIP, mDevRegHandler.getCurrLoginPort());
		// Task type ID 144 is what the callbacks use to recognise the product-information reply.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 144, getDevInfo, deviceSN);
	}

	
	/**
	 * 功能：接受到p2p账号信息后 存入远程设备信息
	 * 
	 * @param licenseInfo : p2p账号信息
	 * @param isFail      : 0 成功；1 失败
	 */
	private void acceptDeviceLicenseFinishHandle(LicenseInfo   licenseInfo,int isFail)
	{
		// Fills in the remote-device part of the current registration record. It links that part
		// to the local device ID, clears its unbinding flag, and records through isFail whether
		// the license came back.
		LogASUS.writeMsg(this, 2, "CompareProduct access the command get p2p account info   __recallHandleError__");
		
		RegistDeviceUserInfo regDevUserInfo = mDevRegHandler.getCurRegDevUserInfo();
		
		int devID = regDevUserInfo.getDeviceInfoBean().getDevID();
		
		regDevUserInfo.getRemoteDeviceInfoBean().setDevId(devID);
		regDevUserInfo.getRemoteDeviceInfoBean().setIsUnBinding(0);
		regDevUserInfo.getRemoteDeviceInfoBean().setServerDevId(licenseInfo.getDevice());
		regDevUserInfo.getRemoteDeviceInfoBean().setServerLicense(licenseInfo.getLicense());
		regDevUserInfo.getRemoteDeviceInfoBean().setIsFail(isFail);
	}
	
	/**
	 * 功能： 成功获取产品信息时调用
	 */
	private void acceptDeviceInfoSuccessHandle()
	{
		int nCompare = 0;
		// compareDeviceInfo reads mDeviceInfo, so this must run only after the product-information
		// reply has been stored.
		nCompare = compareDeviceInfo();
		if (mDevRegHandler != null)
			mDevRegHandler.compareDeviceProductFinishHandle(nCompare, mDeviceInfo);
	}
	
	/**
	 *  功能： 获取产品信息失败后 调用的方法
	 */
	private void acceptDeviceInfoFailedHandle()
	{
		// Passes mDeviceInfo as it stands, which is null unless an earlier product-information
		// request succeeded.
		if(mDevRegHandler != null)
			mDevRegHandler.compareDeviceProductFinishHandle(DEVINFO_SUPPORT_ACCEPT_ERROR, mDeviceInfo);
	}
	
	/**
	 * 功能：对已获取产品信息的 对比完成后处理
	 */
	public int compareDeviceInfo()
	{
		// Checks run in the order ID, vendor, firmware, and the first one that fails decides the
		// code. For example, a matching SN with an unaccepted vendor returns
		// DEVINFO_SUPPORT_VENDOR_ERROR without checking the firmware.
		int nRet = DEVINFO_SUPPORT_SUCCESS;
		
		RegistDeviceUserInfo regDevUserInfo = mDevRegHandler.getCurRegDevUserInfo();
		
		if(!isDeviceIDCompare(regDevUserInfo.getDeviceInfoBean().getDeviceSN()))  // 比较devID
		{
			nRet = DEVINFO_SUPPORT_ID_ERROR;
		}
		else if(!isDeviceVendorCompare())    //比较 framevendor
		{
			nRet = DEVINFO_SUPPORT_VENDOR_ERROR;
		}
		else if(!isDeviceFirmwareCompare())  //比较 version 
		{
			nRet = DEVINFO_SUPPORT_VERSION_ERROR;
		}
		
		return nRet;
	}
	
	/**
	 * 功能： 判断ID 相等
	 */
	private boolean isDeviceIDCompare(String devID)
	{
		// The SN reported by the device must equal the SN in the registration record exactly,
		// including case.
		return mDeviceInfo.getSN().equals(devID);
	}
	
	/**
	 * 功能： 判断厂商  是否可用（可匹配）
	 */
	private boolean isDeviceVendorCompare()
	{
		// Both vendor names are upper-cased with the default locale before comparing. A device
		// passes in any of these cases: it reports POWER7; the app's vendor is POWER7,
		// INTENSO-GMBH or INTENSO, which accepts any device; both names match; or the app's vendor
		// is RAVPOWER and the device reports RAV. For example, app vendor "RAVPOWER" with device
		// vendor "rav" passes the third branch.
		boolean bRet = false;
		String vender = mDeviceInfo.getVendor();
		if((vender.toUpperCase(Locale.getDefault())).equals("POWER7".toUpperCase(Locale.getDefault()))
				|| (DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("POWER7".toUpperCase(Locale.getDefault())))
				)
		{
			bRet = true;
		}
		else if((vender.toUpperCase(Locale.getDefault())).equals(DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault())))
		{
			bRet = true;
		}
		else if((DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault())).equals("RAVPOWER".toUpperCase(Locale.getDefault()))
				&& (vender.toUpperCase(Locale.getDefault())).equals("RAV".toUpperCase(Locale.getDefault())))
		{
			bRet = true;
		}
		else if((DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault())).equals("INTENSO-GMBH".toUpperCase(Locale.getDefault()))
				|| (DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault())).equals("INTENSO".toUpperCase(Locale.getDefault())))
		{
			bRet=true;
		}
		else
		{
			bRet = false;
		}
		
		return bRet;
	}
	
	/**
	 * 功能： 判断固件版本  是否可用（可匹配）
	 */
	private boolean isDeviceFirmwareCompare()
	{
		boolean bRet = false;
		
		bRet= true;
		return bRet;
	}
   
	/**
	 * 功能：存储设备rootpath
	 */
	private void savaDeviceRootPathInfo() {

		// Has the data layer fetch and store the device's root path information.
		new GetDlnaRootPathInfoDataLayer().getDlanRootPathInfo();
		
	}
	
	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
		
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		
		// Replies that arrive while no DeviceRegisterHandler is set are dropped.
		if (mDevRegHandler != null)
		{
			//判断任务id 有可能任务命令是获取p2p信息的命令 
			if(tasksend.getTaskSendInfo().getTaskTypeID()==193)
			{
				LogASUS.writeMsg(this, 2, "CompareProduct get p2p info command recall success handler   __recallHandleSuccess__");
				// The payload is cast by task type, so a 193 reply must carry a LicenseInfo.
				LicenseInfo license = (LicenseInfo) taskreceive.getReceiveData();
				acceptDeviceLicenseFinishHandle(license,0);
				
				// After the license is stored, the product request is sent from this callback to
				// continue the chain.
				String deviceIP = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP();
				String deviceSN = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
				
				// 获取产品信息
				sendGetDevInfo(deviceIP, deviceSN);
				
			}
			// 判断任务id 有可能 是获取产品信息的 任务id
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==144)
			{
				LogASUS.writeMsg(this, 2, "CompareProduct get product info command recall success handler   __recallHandleSuccess__");
				// Stored before the comparison, because compareDeviceInfo and the report to the
				// register handler both read this field.
				mDeviceInfo = (DevInfo) taskreceive.getReceiveData();
				// Copies the device's product line into a static field of FunctionSwitch.
				FunctionSwitch.phone_prodouct_line_info = mDeviceInfo.getTypeLine() ;  //获取产品线信息
				
				LogASUS.writeMsg(this, 2, "厂线名称: " + mDeviceInfo.getTypeLine());
				
				acceptDeviceInfoSuccessHandle();   
				
				// Runs after the comparison result has been reported, whatever that result was.
				savaDeviceRootPathInfo();  // 存储设备根目录信息
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		//判断任务id 有可能任务命令是获取p2p信息的命令 
		if(tasksend.getTaskSendInfo().getTaskTypeID()==193)
		{
			LogASUS.writeMsg(this, 2, "CompareProduct get p2p info command recall fail handler   __recallHandleError__");
			
			// A failed license request is recorded with empty device and license values and isFail
			// set to 1. Registration then still goes on to the product request.
			LicenseInfo license = new LicenseInfo();
			license.setValue("","");
			acceptDeviceLicenseFinishHandle(license,1);
			
			String deviceIP = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP();
			String deviceSN = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
			
			// 获取产品信息
			sendGetDevInfo(deviceIP, deviceSN);
		}
		// 判断任务号 是获取产品信息的 任务id
		else if(tasksend.getTaskSendInfo().getTaskTypeID()==144)
		{
			LogASUS.writeMsg(this, 2, "CompareProduct get product info command recall fail handler   __recallHandleError__");
			// A failed product request is reported as DEVINFO_SUPPORT_ACCEPT_ERROR without running
			// any comparison.
			acceptDeviceInfoFailedHandle();
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

		// Exceptions take the same path as errors, so an exception on the license request still
		// leads to the product request.
		recallHandleError(tasksend, taskreceive);
	}
}
