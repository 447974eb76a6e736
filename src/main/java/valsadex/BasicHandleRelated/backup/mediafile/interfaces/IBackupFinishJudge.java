/*
 * Declares the single callback through which a pre-backup check reports which JudgeType ran and
 * its status code.
 */
package valsadex.BasicHandleRelated.backup.mediafile.interfaces;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Receives the result of one pre-backup check: 10 success, 11 failed, 12 error, 13 no need to
 * back up (the file is already on the device).
 */
public interface IBackupFinishJudge {

	void finishJudgeHandle(JudgeType judgeType, int status);
}
