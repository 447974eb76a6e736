/*
 * Callback that receives which pre-transfer check finished, together with its status code.
 */
package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Receives the result of one pre-transfer check: 10 success, 11 no, 12 could not decide.
 */
public interface IFinishJudge {

	void finishJudgeHandle(JudgeType judgeType, int status);
}
