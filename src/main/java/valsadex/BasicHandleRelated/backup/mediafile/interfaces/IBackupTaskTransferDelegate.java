package valsadex.BasicHandleRelated.backup.mediafile.interfaces;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Receives the outcome of a backup task from its transfer handle.
 */
public interface IBackupTaskTransferDelegate {

	/**
	 * A check did not pass: status 11 (no) or 12 (could not decide).
	 */
	void checkCopyTaskCommandHandle(JudgeType judgeType, int status);

	/**
	 * The task ended: 0 success, 1 failed, 2 delete failed, 3 paused, 4 cancelled.
	 */
	void finishCopyTaskCommandHandle(int result);
}
