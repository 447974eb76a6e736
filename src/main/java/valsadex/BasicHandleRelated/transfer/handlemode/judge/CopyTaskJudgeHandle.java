/*
 * Base for destination checks. It holds the judge type of the current check and a weak reference
 * to the owning transfer handle, plus the three result codes passed back through
 * finishJudgeHandle.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

/**
 * 传输操作判断处理
 */
public class CopyTaskJudgeHandle 
{
	public final static int COPYTASKJUDGE_STATUS_SUCCESS =10;
	public final static int COPYTASKJUDGE_STATUS_FAILED =11;
	public final static int COPYTASKJUDGE_STATUS_ERROR =12;
	
	protected JudgeType mJudgeType;
	/**
	 * The weak reference does not keep the transfer handle alive; get() returns null once the
	 * handle has been collected.
	 */
	protected WeakReference<CopyTaskTransferHandle> mCopyTaskTransfer;
	
	public CopyTaskJudgeHandle(CopyTaskTransferHandle copyTransferTask){
		this.mCopyTaskTransfer = new WeakReference<CopyTaskTransferHandle>(copyTransferTask);
	}

}
