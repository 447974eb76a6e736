/*
 * Lets the contacts backup and restore code report to the screen through plain callbacks with int
 * codes. The callbacks cover completion, progress, errors, the device's backup file list and other
 * coded messages.
 */
package valsadex.BasicHandleRelated.backup.contacts.interfaces;

import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;

import java.util.List;

/**
 * UI side of the contacts backup and restore. The calls come from worker threads and device
 * callbacks, so implementers post them to their UI handler. The ids are the message codes of
 * ContactsParserHandler.
 */
public interface IContactsHandlerWithUI {

	/** typeid 2 upload done (path = device file), 3 restore done, 24 restore failed. */
	void contactsHandlerSucess(int typeid, String path);

	/**
	 * Receives the backup progress value; this interface does not fix its range.
	 */
	void setBackupProgress(int value);

	/** An earlier restore did not finish; the UI offers to run it again. */
	void isRestoreExceptionExit();

	void showProgress();

	void dismissProgress();

	void showErrorMsg(int errorId);

	/** msgId 15 with the backup files found on the device, oldest first. */
	void handlerFileList(int msgId, List<ContactsRecordBean> fileNames);

	void contactsHandlerOtherMsg(int msgId);
}
