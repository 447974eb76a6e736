/*
 * Timer path of a single-file copy task: rather than running the pre-transfer checks, it marks the
 * current file with operate type 2 and starts the copy command at once.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;

/**
 * Base of the handles that transfer one file (the folder handles derive from
 * FolderCopyTaskTransferHandle instead).
 */
public class FileCopyTaskTransferHandle extends CopyTaskTransferHandle {

	/**
	 * A file task left transferring by an earlier run carries on from what the target already
	 * holds, without the checks (the partial target would count as an existing file).
	 */
	@Override
	public void acceptCopySpeedForTimer() {
		mCurTransferFile.setOperateType(2);
		startCopyTaskCommand();
	}
}
