/*
 * Restores phone contacts from vCard backups kept on a network storage device. The device's ACL
 * list fixes a backup folder under the chosen root. startContactsHandler then checks that folder
 * and lists its files, and handlerContactsList keeps those with a timestamp prefix, sorted oldest
 * first, for ContactsParserHandler to show. A chosen file is downloaded to a local path; when task
 * type 2111 succeeds, a "restore in progress" preference flag is set and an AsyncTask parses the
 * file, inserts each contact and reports progress. It then clears the flag and reports the
 * outcome. All progress, messages and status go through the ContactsParserHandler singleton.
 */
package valsadex.BasicHandleRelated.backup.contacts.handler;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.contacts.CB_AddInfoToContacts;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 恢复
public class ContactsRestoreHandler extends ContactsHandler {

	// 恢复联系人时使用的账户
	private String[] contactsAccount = {"Phone", "Phone"};

	/**
	 * Runs on the UI thread when called from onProgressUpdate; takes a 0–99 percentage from the
	 * import loop.
	 */
	protected void mSetProgress(int progess) {
		ContactsParserHandler.getInstance().setProgress(progess);
	}

	@Override
	protected void getDeviceDefaultPath(TaskReceive task) {

		AclDirList adlist = new AclDirList();
		adlist = (AclDirList) task.getReceiveData();
		// With one volume its path is used as is; with several, the first whose name contains
		// neither "SD Card" nor "SDCard" wins, so internal storage is preferred over a card.
		if (adlist.getListAclInfo().size() == 1) {
			AclPathInfo pathInfo = adlist.getListAclInfo().get(0);
			deviceRootPath = pathInfo.getPath();
			deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
		} else if (adlist.getListAclInfo().size() > 1) {
			for (int i = 0; i < adlist.getListAclInfo().size(); i++) {
				AclPathInfo pathInfo = adlist.getListAclInfo().get(i);
				if (!(pathInfo.getName().contains("SD Card") || pathInfo
						.getName().contains("SDCard"))) {
					deviceRootPath = pathInfo.getPath();
					// If every volume is an SD card, deviceRootPath keeps whatever value it
					// already had.
					break;
				}
			}
			deviceDefaultPath = deviceRootPath + "/Backup/ContactsBackup/";
		} else {
			// An empty volume list leaves both paths unset and reports code 18, so
			// startContactsHandler later returns at once.
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
		}
	}

	@Override
	public void startContactsHandler() {
		if (null == deviceDefaultPath || deviceDefaultPath.equals("")) {
			return;
		}
		// The existence check and the list query are both sent without waiting for each other's
		// reply.
		isFolderExist(deviceDefaultPath);
		startQueryContactsListAfterDomVCF();

	}

	//判断文件夹是否存在
	public void isFolderExist(String FolderPath) {
		if (null == FolderPath || FolderPath.equals("")) {
			return;
		}
		int isFolder = 1;
		// The path is URL-encoded before it goes into the request; isFolder=1 asks about a
		// directory, sent as task type 619.
		String urlCodeInfo = UtilTools.getURLCodeInfoFromUTF8(FolderPath);
		GetFileExists getFileExist = new GetFileExists(RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), urlCodeInfo, 0L, isFolder, 0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619,
				0, getFileExist);
	}

	@Override
	protected void startRestoreShowProgress() {
		ContactsParserHandler.getInstance().showProgress();
	}

	@Override
	protected void startQueryContactsListAfterDomVCF() {
		super.startQueryContactsListAfterDomVCF();
		// The progress shown by startRestoreShowProgress is dismissed before the file list is
		// requested.
		ContactsParserHandler.getInstance().dismisProgress();
		queryFileList();
	}

	@Override
	protected void handlerContactsList() {

		// Code 19 is reported both for an empty listing and for a listing with no file named in
		// the timestamp format.
		if (devicefileList.size() > 0) {
			List<ContactsRecordBean> fileNameList = getFileNames();
			if (fileNameList.size() > 0) {

				ContactsParserHandler.getInstance().handlerFileList(15,
						fileNameList);
			} else {
				// 设备没有联系人
				ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
			}

		} else {
			ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
		}

	}

	public void fileListSelectPath(String path) {
		downloadContacts(path);
	}

	private class sortFileNames implements Comparator<ContactsRecordBean> {

		// 按时间升序
		@Override
		public int compare(ContactsRecordBean lhs, ContactsRecordBean rhs) {
			// Compares the 14-digit timestamps parsed in getFileNames; equal times return 0, so
			// Collections.sort keeps their listing order.
			long time1 = 0, time2 = 0;
			if (lhs.getmDate() != 0) {
				time1 = lhs.getmDate();
			}

			if (rhs.getmDate() != 0) {
				time2 = rhs.getmDate();
			}

			if (time1 > time2) {
				return 1;
			} else if (time1 < time2) {
				return -1;
			} else {
				return 0;
			}
		}

	}

	/* 获取所有得文件名并按时间升序排序 */
	private List<ContactsRecordBean> getFileNames() {
		List<ContactsRecordBean> tempList = new ArrayList<ContactsRecordBean>();

		for (ReceiveWebdavProfindFileInfo receiveInfo : devicefileList) {

			try {

				ContactsRecordBean bean = new ContactsRecordBean();
				String devicePath;
				String name = receiveInfo.getFileName();
				// Only names with '_' at index 14 are kept, i.e. a 14-character prefix then an
				// underscore, such as "12345678901234_x.vcf". The test runs on the raw name, the
				// substring on the decoded one.
				if (name.startsWith("_", 14)) {
					name = UtilTools.getUTF8CodeInfoFromURL(name);
					bean.setFileName(name);

					devicePath = receiveInfo.getFilePath();
					bean.setFilePath(devicePath);
					String timeStr = name.substring(0, 14);

					// A prefix that is not a valid long throws, and the catch below logs it and
					// skips just that file.
					long time = Long.valueOf(timeStr);
					bean.setmDate(time);
					tempList.add(bean);
				}
			} catch (Exception e) {

				LogASUS.writeMsg(e);
			}
		}
		sortFileNames sfn = new sortFileNames();
		Collections.sort(tempList, sfn);
		return tempList;
	}

	protected void startRestoreTable() {
		SharedPreferences sPreferences = WDApplication.getInstance()
				.getSharedPreferences("isExceptionOut",
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();
		// Set to true before the import starts and reset by isAbnormalExit when it ends, so a true
		// value left behind means the import never reached onPostExecute.
		mEditor.putBoolean("isException", true);
		mEditor.commit();
	}

	// restore end
	public void isAbnormalExit() {
		SharedPreferences sPreferences = WDApplication.getInstance()
				.getSharedPreferences("isExceptionOut",
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();
		mEditor.putBoolean("isException", false);
		mEditor.commit();
	}

	/**
	 * 下载相关联系人
	 * 
	 * @param vcfName
	 *            联系人文件路径
	 */
	public void downloadContacts(String vcfName) {
		// Remote paths are cut back to start at "/data/" before the download goes to the fixed
		// local file DIVCEDOWNLOAD_PATH.
		String downloadPath = converToDevicePath(vcfName, false);
		wifiDJniDaoImpl.sendDownloadCommand(this, downloadPath, ContactsParserHandler.DIVCEDOWNLOAD_PATH, 18);
	}

	@Override
	protected void handlerContactsTaskFinish(String vcfName) {
		ContactsParserHandler.getInstance().contactsHandlerSucess(
				3, vcfName);
		ContactsParserHandler.getInstance().setBackupRestoreStatus(1);

	}

	/**
	 * A false result reports code 24 instead of 3; either way the status is set to 1.
	 */
	protected void handlerContactsTaskFinish(boolean taskResult) {

		if (taskResult) {
			ContactsParserHandler.getInstance().contactsHandlerSucess(
					3, null);
		} else {
			ContactsParserHandler.getInstance().contactsHandlerSucess(24, null);
		}
		ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive resulttask) {

		// 2111 marks the completed download; only then is the local file imported, and every other
		// task type goes to the parent.
		if (taskSend.getTaskSendInfo().getTaskTypeID() == 2111) {
			//开始vcf导入到联系人
			startRestoreTable();
			startRestoreVcfToContacts(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
		} else {
			super.recallHandleSuccess(taskSend, resulttask);
		}

	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive resulttask) {
		// The error message is shown before the parent's handling runs.
		ContactsParserHandler.getInstance().showErrorMsg(12);
		super.recallHandleError(taskSend, resulttask);
	}

	// 恢复联系人优化多线程显示
	public void startRestoreVcfToContacts(String vcfPathName) {

		try {
			// Creates the restore save directory before the AsyncTask starts; a failure here is
			// logged and the import is not launched.
			makeDirectory(AppPathInfo.getContactsRestoreSavePath()); 
			importVcfToContacts ivtcContacts = new importVcfToContacts();
			ivtcContacts.execute(vcfPathName);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}
	
	/*
	 * 恢复联系人时，转换不同的格式vcf文件的差异
	 * 
	 */
	public class importVcfToContacts extends AsyncTask<String, Integer, Integer> {

		/**
		 * Starts true and is only set false by an exception in doInBackground, so a file with no
		 * contacts still counts as success.
		 */
		private boolean isSuccess = true;

		public boolean getSuccess() {
			return isSuccess;
		}

		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			changeRestoreBtnStatus();
		}

		@Override
		protected Integer doInBackground(String... params) {

			try {

				File vcfFile = new File(params[0]);
				BufferedReader vcfBuffer = new BufferedReader(new FileReader(
						vcfFile));
				// The file is opened twice: one reader only counts lines, so the other can be read
				// exactly that many times plus one.
				BufferedReader caculateLengthBuf = new BufferedReader(
						new FileReader(vcfFile));
				int maxlen = getCountFileLines(caculateLengthBuf);

				ArrayList<String> allFieldList = getAllFieldContent(vcfBuffer,
						maxlen);
				int recountContactInfo = 0;
				CB_AddInfoToContacts cbInfo = new CB_AddInfoToContacts();

				// parseVCard is called repeatedly on the same field list and returns a negative
				// value when no more cards remain; each card is inserted into the "Phone" account.
				while ((recountContactInfo = cbInfo.parseVCard(allFieldList)) >= 0) {

					cbInfo.addContact(WDApplication.getInstance(), 0L,
							contactsAccount);// 插入联系人数据
					// 根据已解析的行数计算进度
					recountContactInfo = (cbInfo.getCurFileLines() * 100 / allFieldList
							.size()) - 1;
					recountContactInfo = recountContactInfo > 0 ? recountContactInfo
							: 0;

					publishProgress(recountContactInfo);
				}

			} catch (FileNotFoundException e) {
				setSuccess(false);
				LogASUS.writeMsg(e);
			} catch (Exception e) {
				setSuccess(false);
				LogASUS.writeMsg(e);
			}

			// The result is always null; the outcome is read from isSuccess in onPostExecute.
			return null;

		}

		public ArrayList<String> getAllFieldContent(BufferedReader vCard,
				int maxline) throws IOException {

			ArrayList<String> allFieldListData = new ArrayList<String>();
			StringBuffer recodeMulData = new StringBuffer();
			ArrayList<String> lineContentListDatas = new ArrayList<String>();

			// Works one line behind: step j classifies line j-1, with line j as lookahead. The
			// extra step at j == maxline reads null at end of file and adds the last real line,
			// usually END:VCARD. For an empty file, index -1 throws, and doInBackground marks the
			// import as failed.
			for (int j = 0; j < maxline + 1; j++) {
				String lineContent = vCard.readLine();
				lineContentListDatas.add(lineContent);
				if (j == (maxline)) {
					allFieldListData.add(lineContentListDatas
							.get(lineContentListDatas.size() - 2)); // end内容在倒数第二行的位置
				} else if (j >= 1 && j < (maxline)) {

					String preParseVcfContent = lineContentListDatas.get(j - 1);
					// Folded lines: a PHOTO line followed by an indented line starts a buffer, and
					// indented lines are appended with their leading space. The last indented line
					// flushes the buffer as one field. A PHOTO line whose next line is not
					// indented adds nothing.
					if (preParseVcfContent.startsWith("PHOTO")
							|| preParseVcfContent.startsWith(" ")) {
						if (null == recodeMulData) {
							recodeMulData = new StringBuffer();
						}
						if (!(preParseVcfContent.startsWith(" "))
								&& lineContent.startsWith(" ")) {
							if (null == recodeMulData) {
								recodeMulData = new StringBuffer();
								recodeMulData.append(preParseVcfContent);
							} else {
								recodeMulData.append(preParseVcfContent);
							}
						} else if (preParseVcfContent.startsWith(" ")
								&& lineContent.startsWith(" ")) {
							recodeMulData.append(preParseVcfContent);
						} else if (preParseVcfContent.startsWith(" ")
								&& !(lineContent.startsWith(" "))) {
							recodeMulData.append(preParseVcfContent);
							allFieldListData.add(recodeMulData.toString());
							recodeMulData = null;
						}
					} else {

						// Quoted-printable continuations: a line followed by a line starting "="
						// starts the buffer. Each "=" line is appended without its first
						// character, and the "=" line before a normal line flushes the joined
						// field.
						if (preParseVcfContent.startsWith("=")
								|| lineContent.startsWith("=")) {
							if (!(preParseVcfContent.startsWith("="))
									&& lineContent.startsWith("=")) {

								if (null == recodeMulData) {
									recodeMulData = new StringBuffer();
									recodeMulData.append(preParseVcfContent);
								} else {
									recodeMulData.append(preParseVcfContent);
								}
							} else if (preParseVcfContent.startsWith("=")
									&& lineContent.startsWith("=")) {

								String tempContent = preParseVcfContent;
								tempContent = tempContent.substring(1,
										tempContent.length()); // 去掉 = 拼接字符串
								recodeMulData.append(tempContent);

							} else if (preParseVcfContent.startsWith("=")
									&& !(lineContent.startsWith("="))) {

								String tempContent = preParseVcfContent;
								tempContent = tempContent.substring(1,
										tempContent.length());// 去掉 =拼接字符串
								recodeMulData.append(tempContent);

								allFieldListData.add(recodeMulData.toString());
								recodeMulData = null;
							}
						} else {
							// Plain lines are added unchanged and blank lines are dropped.
							if (!(null == preParseVcfContent)
									&& !(preParseVcfContent.equals(""))) {
								allFieldListData.add(preParseVcfContent);
							}
						}
					}

				}
			}

			return allFieldListData;

		}

		// 计算文件行数
		private int getCountFileLines(BufferedReader vcfBuffer) {

			// An IO error stops counting, and the partial count is returned after the error is
			// logged.
			int countLine = 0;
			try {
				String lineStr = vcfBuffer.readLine();
				while (lineStr != null) {
					countLine++;
					lineStr = vcfBuffer.readLine();
				}

			} catch (Exception e) {
				LogASUS.writeMsg(e);
			}

			return countLine;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			mSetProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			isAbnormalExit();
			if (getSuccess()) {
				// A null argument selects the String overload, which reports success code 3 with
				// no file name.
				handlerContactsTaskFinish(null);
			} else {
				handlerContactsTaskFinish(false);
			}
		}
	}

	// 恢复联系人时改变开始恢复按钮的状态
	private void changeRestoreBtnStatus() {
		// Code 16 updates the restore button before the background work begins.
		ContactsParserHandler.getInstance().contactsHandlerOtherMsg(16);
	}

	// 非本地路径时，截取从 /data/ 开始的设备路径
	public String converToDevicePath(String path, boolean bLoacl) {

		String devPath = path;
		if (!bLoacl) {
			// Only the first "/data/" counts: "/mnt/x/data/a.vcf" becomes "/data/a.vcf". Local
			// paths, and paths without the marker, come back unchanged.
			int i = devPath.indexOf("/data/");
			if (i > -1) {
				devPath = devPath.substring(i);
			}
		}
		return devPath;
	}

}
