/*
 * Process-wide coordinator for contact backup and restore. It holds the current worker (a
 * ContactsBackupHandler or a ContactsRestoreHandler) and the UI callback, and relays worker events
 * to that callback: progress, errors, file lists, other messages and success. StartBackup and
 * StartRestore record the status and start the new worker. The status lets isRestoreExceptionExit
 * suppress the leftover interrupted-restore report while a restore runs. Constants define the
 * message codes shared with ContactBackupDialog, the vcf working paths and the SharedPreferences
 * names for the interrupted-restore flag. Most relays call the callback without a null check, so
 * setContactsHandlerWithUI is needed before them.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.app.Activity;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.contacts.handler.ContactsBackupHandler;
import valsadex.BasicHandleRelated.backup.contacts.handler.ContactsHandler;
import valsadex.BasicHandleRelated.backup.contacts.handler.ContactsRestoreHandler;
import valsadex.BasicHandleRelated.backup.contacts.interfaces.IContactsHandlerWithUI;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ContactsParserHandler {

	public static final String TAG = "ContactsController";
	public static final int UPDATEPROGRESS= 1;
	public static final int UPLOAD_BACKUPCONTACT_VCF_SUCCESS= 2;
	public static final int RESTORE_VCF_SUCCESS= 3;
	public static final int SHOWPROGRESS= 4;
	public static final int DISMISPROGERSS= 5;
	public static final int DOWNLOADFAIL_ERROR= 6;
	public static final int UPLOADFAIL_ERROR= 7;
	public static final int DELETEFAIL_ERROR= 8;
	public static final int QUERYROOTFILEFAIL_ERROR= 9;
	public static final int QUERYFILEFAIL_ERROR= 10;
	public static final int QUERYFILELISTFAIL_ERROR= 14;
	public static final int GETFILELISTSUCCESS= 15;
	public static final int CHANGERESTOREBTNSTATUS= 16;
	public static final int CHANGEBACKUPBTNSTATUS= 17;
	public static final int NODIVICE= 18;
	public static final int NOFILELIST= 19;
	public static final int DIALOG_BACKUP_OK_HANDLER= 20;
	public static final int DIALOG_RESTORE_OK_HANDLER= 21;
	public static final int DIALOG_ERRORRESTORE_OK_HANDLER= 22;
	public static final int DIALOG_ERRORRESTORE_CANCEL_HANDLER= 23;
	public static final int RESTORE_VCF_FAIL= 24;
	public static final int STATUS_TYPE_NONE = 1;
	public static final int STATUS_TYPE_BACKUP = 2;
	public static final int STATUS_TYPE_RESTORE = 3;
	
	

	
	public static final String BACKUP_PATH_ROOT = "/Backup/ContactsBackup/";
  
	/**
	 * These static paths are resolved once, when the class loads; the file paths below append
	 * fixed file names to the folder paths returned by UtilTools.createFolderPath.
	 */
	public final static String BACKUP_PATH_1 = AppPathInfo.getContactsBackupSavePath();
	public final static String DIVCEDOWNLOAD_PATH_1 = AppPathInfo.getContactsRestoreSavePath();
	public final static String TTEMP_PATH_1 = AppPathInfo.getContactTempSavePath();
	

	public final static String BACKUP_PATH = UtilTools.createFolderPath(BACKUP_PATH_1) + "contacts.vcf";
	public final static String DIVCEDOWNLOAD_PATH = UtilTools.createFolderPath(DIVCEDOWNLOAD_PATH_1) + "download.vcf";
	/**
	 * TEMP_PATH is shared: each of the two delete methods below removes it along with its own
	 * file.
	 */
	public final static String TEMP_PATH = UtilTools.createFolderPath(TTEMP_PATH_1) + "temp.vcf";
	
	public static final String DEVICE_BACKUP_PATH = "/Backup/"; 
	public static final String LASTNAME_FIELD = "lastname";
	public static final String LASTNAME_DATANAME = "lastnamedata";
	
	/**
	 * SharedPreferences file name and boolean key for the interrupted-restore flag.
	 * ContactsUtils.startRestoreTable sets it to true; setAbnormalExitFalse and
	 * ContactsUtils.isAbnormalExit set it to false.
	 */
	public static final String isExceptionOut = "isExceptionOut";
	public static final String isExceptionField = "isException";
	
	private static ContactsParserHandler instance = null;
	private static Lock reentantLock = new ReentrantLock();
	private ContactsHandler mContactsHandler = null;
	private IContactsHandlerWithUI mIContactsHandlerWithUI = null;
	/**
	 * Per-instance status, starting at STATUS_TYPE_NONE; StartBackup and StartRestore set it, and
	 * isRestoreExceptionExit reads it.
	 */
	public int mBackupRestoreStatus = STATUS_TYPE_NONE;
	/**
	 * Last progress value; it is static, unlike the status, and setProgress keeps it current.
	 */
	public static int mBackupRestoreProcess;

	/**
	 * Double-checked lazy creation: the unlocked null test skips locking once the instance exists.
	 * The second test inside the lock stops two threads that both saw null from each building one.
	 */
	public static ContactsParserHandler getInstance() {
		if (instance == null) {
			try {
				reentantLock.lock();
				if (instance == null) {
					instance = new ContactsParserHandler();
				}
			} finally {
				reentantLock.unlock();
			}

		}
		return instance;
	}

	private ContactsParserHandler() {
	}

	/**
	 * Installing a callback checks at once for a flagged interrupted restore, so the new UI is
	 * told immediately.
	 */
	public void setContactsHandlerWithUI(IContactsHandlerWithUI iContactsHandlerWithUI){
		mIContactsHandlerWithUI = iContactsHandlerWithUI;
		isRestoreExceptionExit();
	}
	
	// A restore that was interrupted leaves the exception flag set; report it unless a restore is running now
	private void isRestoreExceptionExit(){
		boolean isException = false;
		// Reads false when the flag was never written.
		isException = WDApplication.getInstance().getSharedPreferences(isExceptionOut,Activity.MODE_PRIVATE).getBoolean(isExceptionField, false);
		// While this instance is restoring, a true flag is ignored and no report is made.
		if(getBackupRestoreStatus() ==STATUS_TYPE_RESTORE){
			isException = false;
		}
		if(isException){
			mIContactsHandlerWithUI.isRestoreExceptionExit();
		}
	}

	/**
	 * The status is set first, then a fresh worker replaces any earlier one and getRootDir is
	 * called on it.
	 */
	public void StartBackup() {
		setBackupRestoreStatus(STATUS_TYPE_BACKUP);
		mContactsHandler = new ContactsBackupHandler();
		mContactsHandler.getRootDir();
	}

	public void StartRestore() {
		setBackupRestoreStatus(STATUS_TYPE_RESTORE);
		mContactsHandler = new ContactsRestoreHandler();
		mContactsHandler.getRootDir();
	}

	/**
	 * The value is stored even with no UI attached, so getBackupRestoreProcess can still return it
	 * later. This is the only relay that checks for a null callback.
	 */
	public void setProgress(int value){
		setBackupRestoreProcess(value);
		if(mIContactsHandlerWithUI != null){
			mIContactsHandlerWithUI.setBackupProgress(value);
		}
	}
	
	public void contactsHandlerSucess(int typeid, String path){
		mIContactsHandlerWithUI.contactsHandlerSucess(typeid,path);
	}
	
	/**
	 * Unlike StartRestore, this replaces the worker with a new restore worker without changing the
	 * status.
	 */
	public void startRestoreVcfToContacts(String path){
		mContactsHandler = new ContactsRestoreHandler();
		((ContactsRestoreHandler) mContactsHandler).startRestoreVcfToContacts(path);
	}
	
	public void showProgress() {
		mIContactsHandlerWithUI.showProgress();
	}

	public void dismisProgress() {
		mIContactsHandlerWithUI.dismissProgress();
	}

	public void showErrorMsg(int errorId) {
		mIContactsHandlerWithUI.showErrorMsg(errorId);
	}
	
	public void handlerFileList(int msgid,List<ContactsRecordBean> fileNames){
		mIContactsHandlerWithUI.handlerFileList(msgid,fileNames);
	}
	
	public void contactsHandlerOtherMsg(int msgId){
		mIContactsHandlerWithUI.contactsHandlerOtherMsg(msgId);
	}
	
	/**
	 * Each file is deleted only if it exists, and delete results are not checked.
	 */
	public void deleteTempBackupContactsFile(){
		File f = new File(ContactsParserHandler.BACKUP_PATH);
		if(f.exists()){
			f.delete();
		}
		File tempF = new File(ContactsParserHandler.TEMP_PATH);
		if(tempF.exists()){
			tempF.delete();
		}
	}
	
	public void deleteTempRestoreContactsFile(){
		File divcefFile = new File(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
		if(divcefFile.exists()){
			divcefFile.delete();
		}
		File tempF = new File(ContactsParserHandler.TEMP_PATH);
		if(tempF.exists()){
			tempF.delete();
		}
	}
	
	/**
	 * Ignored unless the current worker is a restore worker; after StartBackup, for example, a
	 * selected path does nothing.
	 */
	public void fileListSelectPath(String path){
		if(mContactsHandler != null && mContactsHandler instanceof ContactsRestoreHandler){
			((ContactsRestoreHandler)mContactsHandler).fileListSelectPath( path);
		}
	}

	/**
	 * Clears the same flag that isRestoreExceptionExit reads; commit writes synchronously.
	 */
	public void setAbnormalExitFalse(){
		SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(ContactsParserHandler.isExceptionOut,Activity.MODE_PRIVATE);  
		SharedPreferences.Editor mEditor = sPreferences.edit();    
		mEditor.putBoolean(ContactsParserHandler.isExceptionField, false);   
		mEditor.commit();
	}

	public int getBackupRestoreStatus() {
		return mBackupRestoreStatus;
	}

	public void setBackupRestoreStatus(int backupRestoreStatus) {
		mBackupRestoreStatus = backupRestoreStatus;
	}

	public int getBackupRestoreProcess() {
		return mBackupRestoreProcess;
	}

	public void setBackupRestoreProcess(int backupRestoreProcess) {
		mBackupRestoreProcess = backupRestoreProcess;
	}
	
	
}
