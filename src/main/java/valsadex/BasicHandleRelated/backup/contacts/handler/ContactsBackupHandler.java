/*
 * Backs up the phone's contacts to a network device by chaining asynchronous requests, each
 * answered through recallHandleSuccess and routed by task type ID. It first checks that the device
 * folder exists (619) and creates it when missing. It then moves from root + "/Backup/" to root +
 * "/Backup/ContactsBackup/" and checks again. Once that folder is ready it finds the local VCF,
 * lists the device folder and counts earlier backups. At ten or more it deletes the oldest,
 * otherwise it uploads, and an upload reply (2112) reports success with the full remote path.
 * deviceRootPath, deviceDefaultPath and saveName carry state between these callbacks.
 */
package valsadex.BasicHandleRelated.backup.contacts.handler;

import android.annotation.SuppressLint;
import android.util.Log;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.util.ArrayList;
import java.util.List;

public class ContactsBackupHandler extends ContactsHandler {

	/**
	 * Name of the uploaded file, set in UploadContacts and URL-decoded in place when the 2112
	 * reply arrives.
	 */
	protected String saveName;

	public ContactsBackupHandler() {
		super();
	}

	@Override
	public void startContactsHandler() {
		// Uses whatever deviceDefaultPath holds; if it is still null or empty, isFolderExist sends
		// nothing and the backup never proceeds.
		isFolderExist(deviceDefaultPath);
	}

	@Override
	protected void getDeviceDefaultPath(TaskReceive taskreceive) {
		AclDirList adlist = new AclDirList();
		adlist = (AclDirList) taskreceive.getReceiveData();

		// With one root, that root is used even if it is an SD card.
		if (adlist.getListAclInfo().size() == 1) // 一个root目录时
		{
			AclPathInfo rf = (AclPathInfo) adlist.getListAclInfo().get(0);
			deviceRootPath = rf.getPath();
			deviceDefaultPath = deviceRootPath + "/Backup/";
		} else if (adlist.getListAclInfo().size() > 1)// 多个root目录时
		{
			// Takes the first root whose name contains neither "SD Card" nor "SDCard"; if every
			// root is an SD card, deviceRootPath keeps its previous value.
			for (int i = 0; i < adlist.getListAclInfo().size(); i++) {

				AclPathInfo rf = (AclPathInfo) adlist.getListAclInfo().get(i);

				if (rf.getName().contains("SD Card")
						|| rf.getName().contains("SDCard")) {
					continue;
				} else {
					deviceRootPath = rf.getPath();
					break;
				}
			}
			deviceDefaultPath = deviceRootPath + "/Backup/";
			
		} else {
			// 显示错误提示信息
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
			// An empty root list leaves both paths unchanged, so no backup request is sent from
			// here.
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
	}

	public void isFolderExist(String path) {
		if (path == null || path.equals("")) {
		} else {
			// The path is URL-encoded before it goes into the request; the reply arrives in
			// recallHandleSuccess under task type 619.
			String dest = UtilTools.getURLCodeInfoFromUTF8(path);
			GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance
					.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
					.getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
					.getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
					dest, 0, 1, 0);
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
					this, 619, 0,
					fileExists);
		}
	}

	private void createFolder() {
		// Its success reply is handled by the 2115 branch, which goes on to the ContactsBackup
		// subfolder.
		wifiDJniDaoImpl.sendMkcolFolderCommand(deviceDefaultPath, this);
	}

	@Override
	protected void setProgress(int value) {
		ContactsParserHandler.getInstance().setProgress(value);
	}

	@Override
	protected void startQueryContactsListAfterDomVCF() {
		super.startQueryContactsListAfterDomVCF();
		// The remote listing fills devicefileList, which handlerContactsList reads.
		queryFileList(); // 网盘查询文件列表
	}

	// 判断有几个备份，大于等于10 则删除最早文件，否则备份联系人
	@SuppressLint("DefaultLocale")
	@Override
	protected void handlerContactsList() {
		// Example: "12345678901234_a.vcf" has '_' at index 14 and extension "vcf", which
		// uppercases to "VCF", so it counts; "notes_a.vcf" is too short and is skipped.
		int count = 0;
		for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {
			String name = receiveInfo.getFileName();
			// 第15个字符为＂＿＂且后缀为VCF,说明是本软件生成的备份文件
			if (name.length() > 14 && name.startsWith("_", 14)) {

				int len_1 = name.lastIndexOf(".") + 1;
				String endChar_1 = name.substring(len_1, name.length())
						.toUpperCase(); // 把文件后缀统一变为大写

				if (endChar_1.equals("VCF")) {
					count++;// 当前后缀合法文件个数
				}
			}
		}

		// Deleting first keeps the device at ten or fewer backups; the upload happens in the 2114
		// branch.
		if (count >= 10) {
			deleteOldestVCF(); // 删除最早的那个备份文件
		} else {
			UploadContacts();
		}
	}

	@SuppressLint("DefaultLocale")
	private void deleteOldestVCF() {

		List<Long> fileTimes = new ArrayList<Long>();
		for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {
			String name = receiveInfo.getFileName(); // 包括文件名后缀
			if (name.length() > 14 && name.startsWith("_", 14)) { // 第15个字符为＂＿＂且后缀为VCF,说明是本软件生成的备份文件
				String time = name.substring(0, 14);
				int len_1 = name.lastIndexOf(".") + 1;
				String endChar_1 = name.substring(len_1, name.length())
						.toUpperCase(); // 把文件后缀统一变为大写

				if (endChar_1.equals("VCF")) {
					try {
						// A 14-character prefix that is not a valid long is logged and left out of
						// the minimum.
						long timeSize = Long.valueOf(time);
						fileTimes.add(timeSize);
					} catch (Exception e) {
						LogASUS.writeMsg(e);
					}
				}
			}
		}

		// 得到时间最小的那个文件
		long minTime = ContactsUtils.getMinTime(fileTimes);
		String minTimeStr = String.valueOf(minTime);
		for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {
			String name_1 = receiveInfo.getFileName();
			// This lookup checks only the length, not the '_' or the extension, and deletes just
			// the first file whose prefix equals the smallest time.
			if (name_1.length() < 14) {
				continue;
			}
			String time_1 = name_1.substring(0, 14);

			if (minTimeStr.equals(time_1)) {
				deleteOldestVCFOnDevice(receiveInfo.getFilePath());
				break;
			}
		}

	}

	protected void deleteOldestVCFOnDevice(String delPath) {
		wifiDJniDaoImpl.deleteFile(delPath, this);
	}

	public void UploadContacts() {
		// The file is read from the local BACKUP_PATH folder and sent to deviceDefaultPath.
		saveName = ContactsUtils.getFileName();// 保存在手机backup目录的文件名称，但不含路径
		wifiDJniDaoImpl.sendUploadCommand(this, ContactsParserHandler.BACKUP_PATH, saveName, deviceDefaultPath);
	}

	@Override
	protected void handlerContactsTaskFinish(String path) {
		ContactsParserHandler.getInstance().contactsHandlerSucess(2, path);
		ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		int successType = tasksend.getTaskSendInfo().getTaskTypeID();
		LogASUS.writeMsg(this, Log.VERBOSE,
				"recallHandleSuccess() successType = " + successType);

		// 第一步
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			FileExists fileExists = (FileExists) taskreceive.getReceiveData();

			// A flag of 0 means the folder is missing, so it is created before the path changes.
			if (fileExists.getFileFlag() == 0) {
				createFolder();
			} else {
				// The same folder check runs twice: first for "/Backup/", then for
				// "/Backup/ContactsBackup/", and only the second pass starts the VCF search.
				if (deviceDefaultPath.contains("/Backup/ContactsBackup/") == false) {
					deviceDefaultPath = deviceRootPath
							+ "/Backup/ContactsBackup/";
					// 判断 deviceDefaultPath文件夹是否存在
					isFolderExist(deviceDefaultPath);
				} else {
					// 已获得文件夹 ..． Backup／ContactsBackup
					ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
					getVCF(ContactsParserHandler.BACKUP_PATH); // 搜索本地生成的联系人Vcf文件
				}
			}
		}
		// 创建文件夹成功后返回
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			if (deviceDefaultPath.contains("/Backup/ContactsBackup/") == false) {
				deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";

				// 判断 deviceDefaultPath文件夹是否存在
				isFolderExist(deviceDefaultPath);
			} else {
				// 已获得文件夹 ..． Backup／ContactsBackup
				ContactsParserHandler.getInstance().contactsHandlerOtherMsg(17);
				getVCF(ContactsParserHandler.BACKUP_PATH); // 搜索本地生成的联系人Vcf文件
			}
		}

		// 返回后上传联系人Vcf文件
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			UploadContacts();
		}
		// 上传联系人成功后返回值
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2112) {
			// 获得的路径加上文件名，对保存名进行转码
			saveName = UtilTools.getUTF8CodeInfoFromURL(saveName);
			handlerContactsTaskFinish(deviceDefaultPath + saveName);			
		} else {
			// Any other task type is handled by the base class.
			super.recallHandleSuccess(tasksend, taskreceive);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
		long errorCode = taskreceive.getErrorinfo().getErrCode();
		LogASUS.writeMsg(this, Log.VERBOSE,
				"recallHandleError() errorTypeID = " + errorTypeID
						+ " errorCode = " + errorCode);
		// Every failed request shows the same message 11, whatever its task type or error code,
		// before the base class handles it.
		ContactsParserHandler.getInstance().showErrorMsg(11);
		super.recallHandleError(tasksend, taskreceive);
	}

}
