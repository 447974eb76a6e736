/*
 * Shows a replay-from-history prompt and reports the outcome to the owner's Handler by message
 * code: 16 for cancel, 32 for OK, and 48 once five seconds pass with no choice. dialogShow records
 * the start time and starts a checker thread running checkDisplayTime. Both buttons interrupt that
 * thread to stop the timeout message after a choice.
 */
package com.SelvoTro.VideoPlayer.widget;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class ReplayVideoDialog extends CenterDialog {
	private Handler mHandler;
	/**
	 * Set in dialogShow; the checker measures the five seconds from this moment.
	 */
	private Long mStartTime;
	private Thread mThreadCheckDisplayTime;
	Runnable checkDisplayTime = new Runnable() {
		@Override
		public void run() {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			Long time = System.currentTimeMillis();
			// The check repeats about once a second, so message 48 goes out between 5 and about 6
			// seconds after dialogShow.
			if (time - mStartTime >= 5 * 1000) {
				ReplayVideoDialog.this.mHandler.sendEmptyMessage(48);
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LogASUS.writeMsg(e);
					Thread.currentThread().interrupt();
				}finally{
					// Each wait calls run again by recursion; after an interrupt that call
					// returns at once, so the thread ends without sending message 48.
					run();
				}
				
			}
		}
	};
	
	public ReplayVideoDialog(Context context,Handler handler) {
		super(context , R.style.wdDialog);
		mContext = context;
		mHandler = handler;
	}
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		if (mThreadCheckDisplayTime != null) {
			mThreadCheckDisplayTime.interrupt();
		}
		dismiss();
		mHandler.sendEmptyMessage(16);
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		if (mThreadCheckDisplayTime != null) {
			mThreadCheckDisplayTime.interrupt();
		}
		dialogDismiss();
		mHandler.sendEmptyMessage(32);
	}

	@Override
	public void dialogShow() {
		setShowInfo(Strings.getString(R.string.VideoPlayer_MSG_Replaying_For_History, mContext));
		super.dialogShow();
		mStartTime = System.currentTimeMillis();
		mThreadCheckDisplayTime = new Thread(checkDisplayTime);
		mThreadCheckDisplayTime.start();
	}

	public Handler getmHandler() {
		return mHandler;
	}
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	@Override
	public void dialogDismiss() {
		super.dialogDismiss();
	}
}
