/*
 * Gives one shared access point to the app's SQLite data-access objects and combines them into
 * device registration lookups, saves and cascading deletes. getInstance builds a single instance
 * lazily under a ReentrantLock, and the constructor creates one data-access object per table group
 * that every later call shares. The lookup methods chain three records (device, device-user link,
 * user), each keyed by an ID read from the previous result, and bundle them into a
 * RegistDeviceUserInfo. saveRegisterDeviceUserInfo writes device, then user, then link, stopping
 * at the first failure. The getters and setters fetch or replace the shared objects, with device
 * and remote-device access delegated to the LAN device object.
 */
package valsadex.BasicHandleRelated.dbmanage;

import android.util.Log;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceUserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DlnaFileInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.UserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.UserTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库操作对象写单例模式
 * 
 */
public class SqliteObjInStance {
	private static final String TAG = "SqliteObjOpt";
	/**
	 * Holds the single instance; it stays null until the first getInstance call builds it.
	 */
	private static SqliteObjInStance sqliteObj = null;
	/**
	 * Static lock that guards only the creation of sqliteObj in getInstance; no other method takes
	 * it.
	 */
	private static Lock reentantLock = new ReentrantLock();
	private DeviceUserInfoDataOpt deviceUserInfoDataOpt;
	private RemoteLANDeviceInfoDataOpt remLanDevInfoDataOpt;
	private UserInfoDataOpt userInfoDataOpt;
	private DlnaFileInfoDataOpt dlnaFileInfoDataOpt;
	private CopyTaskInfoDataOpt copyTaskInfoDataOpt;
	/**
	 * Typed UserTaskInfoDataOpt; deleteRemoteDeviceInfo uses it to remove child task records by
	 * task ID for both copy and backup tasks.
	 */
	private UserTaskInfoDataOpt copyChildTaskInfoDataOpt;
	private BackupPhoneTaskInfoDataOpt backupPhoneTaskInfoDataOpt;

	/**
	 * 返回唯一实例 
	 * */
	public static SqliteObjInStance getInstance() {
		// The outer check skips the lock once the instance exists; the inner check under the lock
		// stops two threads that both saw null from each creating an instance.
		if (sqliteObj == null) {
			try {
				reentantLock.lock();
				if (sqliteObj == null) {
					sqliteObj = new SqliteObjInStance();
				}
			} finally {
				// Unlocking in finally means a constructor exception cannot leave the lock held
				// for later callers.
				reentantLock.unlock();
			}
		}
		return sqliteObj;
	}

	/**
	 * 构造函数 
	 * */
	private SqliteObjInStance() {
		// 进入数据库操作对象
		LogASUS.writeMsg(this, 16,
				"Init the SqliteObjInStance  __SqliteObjInStance(structure method)__");
		// Each data-access object is created once here and is shared by every caller of the
		// singleton until a setter replaces it.
		userInfoDataOpt = new UserInfoDataOpt();
		remLanDevInfoDataOpt = new RemoteLANDeviceInfoDataOpt();
		deviceUserInfoDataOpt = new DeviceUserInfoDataOpt();
		copyTaskInfoDataOpt = new CopyTaskInfoDataOpt();
		copyChildTaskInfoDataOpt = new UserTaskInfoDataOpt();
		dlnaFileInfoDataOpt = new DlnaFileInfoDataOpt();
		backupPhoneTaskInfoDataOpt = new BackupPhoneTaskInfoDataOpt();
	}

	/**
	 * 接受最后注册过的设备和用户信息
	 * 
	 * return：RegistDeviceUserInfo 成功一定包含3个信息，失败数据都为null
	 * */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfo() {
		// 获取注册相应的对象，并接受设备和用户信息，失败返回null
		RegistDeviceUserInfo regDevUserInfo = null;
		// 接受最后注册的注册对象
		LogASUS.writeMsg(
				this,
				16,
				"Accept Last Register Deivce And User Info!  __acceptLastDeviceRegisterUserInfo__");
		// 接受最后注册的注册对象
		DeviceUserInfoBean devUserInfoBean = deviceUserInfoDataOpt
				.acceptRegisterUserInfoForLastRegister();
		// The lookup order is link, then device by the link's devID, then user by the link's
		// userID. A null at any step leaves regDevUserInfo null, so callers get either all three
		// beans or null.
		if (devUserInfoBean == null) {
			// 没有返回对象
			LogASUS.writeMsg(
					this,
					16,
					"Accept Last Register Deivce And User Info Error!  __acceptLastDeviceRegisterUserInfo__");
		} else {
			// 获取相应的devID，并接受设备信息
			int deviceID = devUserInfoBean.getDevID();
			LogASUS.writeMsg(
					this,
					16,
					"Accept Deivce Info For devID ="
							+ deviceID
							+ "  __acceptLastDeviceRegisterUserInfo__");
			// The device is found by the devID stored on the link record, not by serial number.
			RemoteLANDeviceInfoBean remLanDevInfoBean = remLanDevInfoDataOpt
					.acceptRemoteLANDevInfofromDevId(deviceID);
			if (remLanDevInfoBean == null) {
				// 获取设备失败
				Log.v(TAG, "Accept Deivce Info For devID =" + deviceID
						+ " Error!  __acceptLastDeviceRegisterUserInfo__");
			} else {
				// 接受用户信息对象
				int userID = devUserInfoBean.getUserID();
				LogASUS.writeMsg(this, 16,
						"Accept User Info For userID =" + userID
								+ "  __acceptLastDeviceRegisterUserInfo__");
				UserInfoBean userInfoBean = userInfoDataOpt
						.acceptUserInfoFromUserID(userID);
				if (userInfoBean == null) {
					// 获取不到值
					LogASUS.writeMsg(
							this,
							16,
							"Accept User Info For userID =" + userID
									+ " Error!  __acceptLastDeviceRegisterUserInfo__");
				} else {
					// 设置值
					LogASUS.writeMsg(
							this,
							16,
							"New Device Register User Info Object And Set Value!  __acceptLastDeviceRegisterUserInfo__");
					// Built only after all three lookups succeed, so this method never returns a
					// partly filled object.
					regDevUserInfo = new RegistDeviceUserInfo();
					regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
					regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
					regDevUserInfo.setUserInfoBean(userInfoBean);

				}
			}
		}

		return regDevUserInfo;
	}

	/**
	 * 获取最后设备的注册信息
	 * 
	 * */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfoForDevice(
			String deviceSN) {
		// 获取注册相应的对象，并接受设备和用户信息，失败返回null
		RegistDeviceUserInfo regDevUserInfo = null;
		// 获取设备信息
		LogASUS.writeMsg(this, 16,
				"Accept Device Info For DeviceSN = " + deviceSN
						+ "  __acceptLastDeviceRegisterUserInfoForDevice__");
		// Starts from the serial number, then finds that device's last link, then the user. The
		// result is null unless all three are found.
		RemoteLANDeviceInfoBean remLanDevInfoBean = remLanDevInfoDataOpt
				.acceptRemoteLANDevInfoFromDevSN(deviceSN);
		// A null record means no device was returned for this SN. A record whose stored SN is
		// empty is also treated as not found and logged the same way. getDeviceInfoBean() is
		// dereferenced directly, so it must be non-null whenever the record is.
		if (remLanDevInfoBean != null) {
			// 处理对象存在的情况
			if (!remLanDevInfoBean.getDeviceInfoBean().getDeviceSN()
					.equals("")) {
				// 处理SN号存在的情况，并提取出deviceID
				int deviceID = remLanDevInfoBean.getDeviceInfoBean().getDevID();
				LogASUS.writeMsg(
						this,
						16,
						"Accept Device User Info For devID = "
								+ deviceID
								+ "  __acceptLastDeviceRegisterUserInfoForDevice__");
				// Unlike the method above, the link lookup is limited to this devID, so the result
				// is this device's latest registration rather than the latest one overall.
				DeviceUserInfoBean devUserInfoBean = deviceUserInfoDataOpt
						.acceptRegisterUserInfoForLastRegisterWithDevID(deviceID);
				if (devUserInfoBean == null) {
					// 没有注册信息
					LogASUS.writeMsg(
							this,
							16,
							"Accept Device User Info For devID = "
									+ deviceID
									+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
				} else {
					// 获取相应的用户信息
					int userID = devUserInfoBean.getUserID();
					LogASUS.writeMsg(
							this,
							16,
							"Accept User Info For userID = "
									+ userID
									+ "  __acceptLastDeviceRegisterUserInfoForDevice__");
					UserInfoBean userInfoBean = userInfoDataOpt
							.acceptUserInfoFromUserID(userID);
					if (userInfoBean == null) {
						// 获取不到值
						LogASUS.writeMsg(
								this,
								16,
								"Accept User Info For userID = "
										+ userID
										+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
					} else {
						// 设置值
						LogASUS.writeMsg(
								this,
								16,
								"New Device Register User Info Object And Set Value!  __acceptLastDeviceRegisterUserInfoForDevice__");
						regDevUserInfo = new RegistDeviceUserInfo();
						regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
						regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
						regDevUserInfo.setUserInfoBean(userInfoBean);

					}
				}
			} else {
				// 对象存在，无SN号
				LogASUS.writeMsg(
						this,
						16,
						"Accept Device Info For DeviceSN = "
								+ deviceSN
								+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
			}
		} else {
			// 没获取到对象（设备未（绑定）注册）
			LogASUS.writeMsg(
					this,
					16,
					"Accept Device Info For DeviceSN = "
							+ deviceSN
							+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
		}
		return regDevUserInfo;
	}

	/**
	 * 根据用户名和设备SN获取设备注册信息
	 * 
	 * */
	public RegistDeviceUserInfo acceptDeviceRegisterUserInfoForDeviceAndUserName(
			String deviceSN, String userName) {
		// 返回设备的注册信息，只处理member.deviceInfo，另外两项是否有数据时可以进行判断的
		LogASUS.writeMsg(
				this,
				16,
				"Begin Accept Device Register User Info For DeviceSN = "
						+ deviceSN + ", And UserName = " + userName
						+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
		// Unlike the two methods above, the result object is created up front and is never null.
		// Each bean is set only as far as the chain succeeds, so callers must check which beans
		// hold data. Example: a known SN with an unknown userName returns an object with only the
		// device bean set.
		RegistDeviceUserInfo regDevUserInfo = new RegistDeviceUserInfo();
		// 接受设备信息
		LogASUS.writeMsg(
				this,
				16,
				"Accept Device Info For DeviceSN = "
						+ deviceSN
						+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
		RemoteLANDeviceInfoBean remLanDevInfoBean = remLanDevInfoDataOpt
				.acceptRemoteLANDevInfoFromDevSN(deviceSN);
		if (remLanDevInfoBean != null) {
			// 处理对象存在的情况
			if (!remLanDevInfoBean.getDeviceInfoBean().getDeviceSN()
					.equals("")) {
				LogASUS.writeMsg(
						this,
						16,
						"Set Device Register User Info Object deviceInfo Value!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
				regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
				// 提取相应的deviceID
				int deviceID = remLanDevInfoBean.getDeviceInfoBean().getDevID();
				LogASUS.writeMsg(
						this,
						16,
						"Accept User Info For devID = "
								+ deviceID
								+ " And userName = "
								+ userName
								+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
				// 获取用户信息对象
				UserInfoBean userInfoBean = userInfoDataOpt
						.acceptUserInfoFromDevIDAndUserName(deviceID, userName);
				if (userInfoBean == null) {
					// 没获取到用户信息
					LogASUS.writeMsg(
							this,
							16,
							"Accept User Info For devID = "
									+ deviceID
									+ " And userName = "
									+ userName
									+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
				} else {
					LogASUS.writeMsg(
							this,
							16,
							"Set Device Register User Info Object userInfo Value!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
					// 提取用户的UID号
					regDevUserInfo.setUserInfoBean(userInfoBean);
					// The user's UID, rather than a link record, supplies the userID here, so the
					// link is found by the device and user pair.
					int userID = userInfoBean.getUID();
					LogASUS.writeMsg(
							this,
							16,
							"Accept Device User Info For devID = "
									+ deviceID
									+ " And userID = "
									+ userID
									+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
					// 根据id接受deviceUserInfo类，设备用户的关联类
					DeviceUserInfoBean devUserInfoBean = deviceUserInfoDataOpt
							.acceptRegisterUserInfoForDevIDAndUserID(deviceID,
									userID);
					if (devUserInfoBean == null) {
						// 没有获取到关联类
						LogASUS.writeMsg(
								this,
								16,
								"Accept Device User Info For devID = "
										+ deviceID
										+ " And userID = "
										+ userID
										+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
					} else {
						// 关联类设置值
						LogASUS.writeMsg(
								this,
								16,
								"Set Device Register User Info Object devUserInfo Value!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
						regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
					}
				}
			} else {
				// 对象存在，无SN号
				LogASUS.writeMsg(
						this,
						16,
						"Accept Device Info For DeviceSN = "
								+ deviceSN
								+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
			}
		} else {
			// 没获取到对象（设备未（绑定）注册）
			LogASUS.writeMsg(
					this,
					16,
					"Accept Device Info For DeviceSN = "
							+ deviceSN
							+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
		}

		return regDevUserInfo;
		
	}

	/**
	 * 保存设备和用户注册信息
	 * 
	 * */
	public boolean saveRegisterDeviceUserInfo(
			RegistDeviceUserInfo regDevUserInfo) {
		boolean isVali = false;
		// The device-user link, device and user beans must all be non-null or this line throws.
		// registerID and userInfo_userID are captured before any save and appear only in log text;
		// the later steps re-read IDs from the beans.
		int registerID = regDevUserInfo.getDevUserInfoBean().getRegID(), deviceInfo_deviceID = regDevUserInfo
				.getDeviceInfoBean().getDevID(), userInfo_userID = regDevUserInfo
				.getUserInfoBean().getUID();
		LogASUS.writeMsg(this, 16,
				"Begin Save Register Device User Info For DeviceRegisterUserInfo Object, regID = "
						+ registerID + ", devID = " + deviceInfo_deviceID
						+ ", userID = " + userInfo_userID
						+ "  __saveRegisterDeviceUserInfo__");
		// 保存device
		LogASUS.writeMsg(this, 16,
				"Save Device Info For devRegUserInfo.remDeviceInfo, devID = "
						+ deviceInfo_deviceID
						+ "  __saveRegisterDeviceUserInfo__");
		// The device is saved first because its devID is copied onto the user bean before the user
		// save.
		isVali = remLanDevInfoDataOpt.saveRemLanDeviceInfo(regDevUserInfo
				.getRemLANDevInfoBean());
		// Each failed save ends the chain and the method returns false. Earlier saves are not
		// rolled back, so a failure at the user step leaves the device row written.
		if (!isVali) {
			// 保存设备失败
			LogASUS.writeMsg(
					this,
					16,
					"Save Remote Device Info For devRegUserInfo.remDeviceInfo Error, devID = "
							+ deviceInfo_deviceID
							+ "  __saveRegisterDeviceUserInfo__");
		} else {
			// 保存user
			int userInfo_deviceID = regDevUserInfo.getUserInfoBean().getDevID();
			LogASUS.writeMsg(this, 16,
					"Alter UserInfo Object devID Value, userInfo.devID = "
							+ userInfo_deviceID + ", deviceInfo.devID = "
							+ deviceInfo_deviceID
							+ "  __saveRegisterDeviceUserInfo__");
			// Points the user at the saved device. userInfo_deviceID above holds the value from
			// before this step and is used only in the log line.
			regDevUserInfo.getUserInfoBean().setDevID(regDevUserInfo.getDeviceInfoBean().getDevID());
			LogASUS.writeMsg(this, 16,
					"Save User Info For devRegUserInfo.userInfo, userID = "
							+ userInfo_userID
							+ "  __saveRegisterDeviceUserInfo__");
			isVali = userInfoDataOpt.saveUserInfo(regDevUserInfo
					.getUserInfoBean());
			if (!isVali) {
				// 保存用户失败
				LogASUS.writeMsg(
						this,
						16,
						"Save User Info For devRegUserInfo.userInfo Error, userID = "
								+ userInfo_userID
								+ "  __saveRegisterDeviceUserInfo__");
			} else {
				// 修改关联类
				LogASUS.writeMsg(this, 16,
						"Alter DeviceUserInfo Object devID And userID Value!  __saveRegisterDeviceUserInfo__");
				// The link gets the IDs the saves wrote back, so a new device or user links too.
				regDevUserInfo.getDevUserInfoBean()
						.setDevID(regDevUserInfo.getDeviceInfoBean().getDevID());
				regDevUserInfo.getDevUserInfoBean().setUserID(regDevUserInfo.getUserInfoBean().getUID());
				// 保存关联类
				LogASUS.writeMsg(this, 16,
						"Save Device User Info For devRegUserInfo.devUserInfo, regID = "
								+ registerID
								+ "  __saveRegisterDeviceUserInfo__");
				// The link is saved last, after both of its IDs are set, and its result becomes
				// the method's return value.
				isVali = deviceUserInfoDataOpt
						.saveDeviceUserInfo(regDevUserInfo
								.getDevUserInfoBean());
				if (!isVali) {
					// 保存关联类失败
					LogASUS.writeMsg(
							this,
							16,
							"Save User Info For devRegUserInfo.devUserInfo Error, regID = "
									+ registerID
									+ "  __saveRegisterDeviceUserInfo__");
				} else {
					// 保存成功
					LogASUS.writeMsg(
							this,
							16,
							"Finish Save Register Device User Info For DeviceRegisterUserInfo Object, regID = "
									+ regDevUserInfo.getDevUserInfoBean()
											.getRegID()
									+ ", devID = "
									+ regDevUserInfo.getDevUserInfoBean()
											.getDevID() + ", userID = "
									+ regDevUserInfo.getDevUserInfoBean()
											.getUserID()
									+ "  __saveRegisterDeviceUserInfo__");
				}
			}
		}
		return isVali;
	}

	/**
	 * 获取设备下所有用户
	 * */
	public List<UserInfoBean> acceptDeviceAllUserInfo(String deviceSN) {
		// Starts as an empty list, so an SN with no device record returns an empty list rather
		// than null.
		List<UserInfoBean> listUserInfo = new ArrayList<UserInfoBean>();
		// 接受设备信息
		LogASUS.writeMsg(this, 16,
				"Accept Device Info For DeviceSN = " + deviceSN
						+ "  __acceptDeviceAllUserInfo__");
		// Uses the plain device table through the LAN device object's inner DeviceInfoDataOpt, not
		// the combined remote LAN lookup.
		DeviceInfoBean devInfoBean = remLanDevInfoDataOpt.getDevInfoDataopt()
				.acceptDeviceInfoFromDeviseSN(deviceSN);
		if (devInfoBean == null) {
			// 设备没有绑定
			LogASUS.writeMsg(this, 16,
					"Accept Device Info For DeviceSN = " + deviceSN
							+ " Error!  __acceptDeviceAllUserInfo__");
		} else {
			// 根据设备id获取用户信息
			int deviceID = devInfoBean.getDevID();
			LogASUS.writeMsg(this, 16,
					"Accept All User Info For devID = " + deviceID
							+ "  __acceptDeviceAllUserInfo__");
			listUserInfo = userInfoDataOpt
					.acceptAllUserInfoFromDevID(deviceID);
			// If the user lookup returns null, that null replaces the empty list and is returned,
			// so callers must handle both an empty list and null.
			if (listUserInfo == null) {
				// 获取用户列表失败
				LogASUS.writeMsg(this, 16,
						"Accept All User Info For devID = " + deviceID
								+ " Error!  __acceptDeviceAllUserInfo__");
			} 
		}

		return listUserInfo;
	}
	
	/**
	 * Deletes a device and the records that depend on it, children before parents. For each user
	 * it clears copy and backup tasks with their file and child task records, then the user row
	 * and its device-user links. Only after that are the device and remote device records removed.
	 */
	public boolean deleteRemoteDeviceInfo(int devId) {
		// returnValue is never reassigned, so the method returns true unless an exception is
		// thrown.
		boolean returnValue = true;
		LogASUS.writeMsg(this, 16,
				"Delete remote device info by deviceID  __deleteRemoteDeviceInfo__");
		
		// The list is iterated directly, so this lookup must return non-null; a null would throw
		// before anything is deleted.
		List<UserInfoBean> userInfoBeans = userInfoDataOpt
				.acceptAllUserInfoFromDevID(devId);
		
		for(UserInfoBean userBean : userInfoBeans) {
			int userId = userBean.getUID();
			List<CopyTaskInfoBean> copyTaskInfoBeans = copyTaskInfoDataOpt.acceptCopyTaskArrayWithTaskInfo(userId, 0);
			for(CopyTaskInfoBean taskBean : copyTaskInfoBeans) {
				int taskId = taskBean.getTaskID();
				copyTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskId);
				// The same child-task object clears records for both copy task IDs and backup task
				// IDs.
				copyChildTaskInfoDataOpt.deleteRecord(taskId);
			}
			List<BackupPhoneTaskInfoBean> backupPhoneTaskInfoBeans = backupPhoneTaskInfoDataOpt.acceptCopyTaskArrayWithTaskInfo(userId, 0);
			for(BackupPhoneTaskInfoBean taskBean : backupPhoneTaskInfoBeans) {
				int taskId = taskBean.getTaskID();
				backupPhoneTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskId);
				copyChildTaskInfoDataOpt.deleteRecord(taskId);
			}
			// The user row and its links go only after all of that user's tasks have been cleared.
			userInfoDataOpt.deleteUserInfoRecordFromUserId(userId);
			deviceUserInfoDataOpt.deleteDevUserInfoFromUserId(userId);
		}
		// Both device records are removed only after every user tied to this devId has been
		// handled.
		remLanDevInfoDataOpt.getDevInfoDataopt().deleteDeviceInfoRecordFromdevId(devId);
		remLanDevInfoDataOpt.getRemDevInfoDataOpt().deleteRemoteDeviceInfoRecord(devId);
		LogASUS.writeMsg(this, 16,
				"Delete remote device info by deviceID; The return result = " + returnValue + "  __deleteRemoteDeviceInfo__");
		return returnValue;
	}

	/**
	 * 获取用户对象数据类
	 * */
	public UserInfoDataOpt getUserInfoDataOpt() {
		return userInfoDataOpt;
	}

	/**
	 * 设置用户操作数据类
	 * 
	 * @param userInfoDataOpt
	 */
	public void setUserInfoDataOpt(UserInfoDataOpt userInfoDataOpt) {
		// Setters swap the shared object for every caller of the singleton and take no lock.
		this.userInfoDataOpt = userInfoDataOpt;
	}

	/**
	 * 获取Device操作对象数据类
	 * */
	public DeviceInfoDataOpt getDeviceInfoDataOpt() {
		// There is no separate field for device access; it goes through remLanDevInfoDataOpt, so
		// replacing that object also changes what this getter returns.
		return remLanDevInfoDataOpt.getDevInfoDataopt();
	}

	/**
	 * 设置DeviceInfo操作对象
	 * 
	 * @param deviceInfoDataOpt
	 */
	public void setDeviceInfoDataOpt(DeviceInfoDataOpt deviceInfoDataOpt) {
		// Replaces the device object held inside the shared LAN device object, which affects every
		// caller.
		remLanDevInfoDataOpt.setDevInfoDataopt(deviceInfoDataOpt);
	}

	/**
	 * 获取设备用户关联操作数据类
	 */
	public DeviceUserInfoDataOpt getDeviceUserInfoDataOpt() {
		return deviceUserInfoDataOpt;
	}

	/**
	 * 设置设备用户操作数据类
	 * 
	 * @param deviceUserInfoDataOpt
	 */
	public void setDeviceUserInfoDataOpt(
			DeviceUserInfoDataOpt deviceUserInfoDataOpt) {
		this.deviceUserInfoDataOpt = deviceUserInfoDataOpt;
	}

	public DlnaFileInfoDataOpt getDlnaFileInfoDataOpt() {
		return dlnaFileInfoDataOpt;
	}

	public void setDlnaFileInfoDataOpt(DlnaFileInfoDataOpt dlnaFileInfoDataOpt) {
		this.dlnaFileInfoDataOpt = dlnaFileInfoDataOpt;
	}



	public CopyTaskInfoDataOpt getCopyTaskInfoDataOpt() {
		return copyTaskInfoDataOpt;
	}

	public void setCopyTaskInfoDataOpt(
			CopyTaskInfoDataOpt copyTaskInfoDataOpt) {
		this.copyTaskInfoDataOpt = copyTaskInfoDataOpt;
	}

	public RemoteDeviceInfoDataOpt getRemDevInfoDeatOpt() {
		// Delegates to the LAN device object in the same way as getDeviceInfoDataOpt.
		return remLanDevInfoDataOpt.getRemDevInfoDataOpt();
	}

	public void setRemDevInfoDeatOpt(RemoteDeviceInfoDataOpt remDevInfoDeatOpt) {
		remLanDevInfoDataOpt.setRemDevInfoDataOpt(remDevInfoDeatOpt);
	}

	public RemoteLANDeviceInfoDataOpt getRemLanDevInfoDataOpt() {
		return remLanDevInfoDataOpt;
	}

	public void setRemLanDevInfoDataOpt(
			RemoteLANDeviceInfoDataOpt remLanDevInfoDataOpt) {
		// Replacing this also changes the device and remote-device objects reached through
		// getDeviceInfoDataOpt and getRemDevInfoDeatOpt.
		this.remLanDevInfoDataOpt = remLanDevInfoDataOpt;
	}

	public BackupPhoneTaskInfoDataOpt getBackupPhoneTaskInfoDataOpt() {
		return backupPhoneTaskInfoDataOpt;
	}

	public void setBackupPhoneTaskInfoDataOpt(
			BackupPhoneTaskInfoDataOpt backupPhoneTaskInfoDataOpt) {
		this.backupPhoneTaskInfoDataOpt = backupPhoneTaskInfoDataOpt;
	}
	
}
