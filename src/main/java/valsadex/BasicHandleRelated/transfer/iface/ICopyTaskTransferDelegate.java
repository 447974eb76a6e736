package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Receives the outcome of a copy task from its transfer handle.
 */
public interface ICopyTaskTransferDelegate {

	/**
	 * A check did not pass: result 11 (answer was no) or 12 (could not be decided).
	 */
	void checkCopyTaskCommandHandle(JudgeType judgeType, int result);

	/**
	 * The task ended: 0 success, 1 failed, 2 origin delete failed, 3 paused, 4 cancelled.
	 */
	void finishCopyTaskCommandHandle(int result);

	/**
	 * Answer of the replace dialog: 1 override, 2 override all, 3 skip, 4 skip all.
	 */
	void finishChooiceReplaceResult(int result);
}
