/*
 * Shows the transfer task lists. onCreate either finishes at once when the main frame requests a
 * process restart, or builds the layout in code: toolbar, a title strip and the frame view, plus
 * the portrait lock and status-bar tint. The child views and DelTransferDialog share mHandler to
 * send messages back, such as delete-all, a title update, a view switch or closing the progress
 * dialog. onResume registers a receiver for "uichangebroadcast", which briefly shows the central
 * progress dialog. Leaving by the toolbar back button or the back key broadcasts a refresh notice,
 * and onDestroy releases the child views and the receiver.
 */
package com.SelvoTro.transfer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.dialog.DelTransferDialog;
import com.SelvoTro.transfer.view.TransferFrameView;
import com.SelvoTro.transfer.view.TransferViewPageTitle;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

public class TransferActivity extends Activity implements View.OnClickListener
{

	/**
	 * These two are what codes handled by mHandler; the three delete types below are passed to
	 * DelTransferDialog.dialogShow.
	 */
	public static final int HANDLER_DELETE_TRANSFER_TASK = 0x01;
	public static final int HANDLER_DELAY_COLSE_PROGRESS = 0x04;
	public static final int DELETE_ALL_COMPLETE_RECORD_TYPE = 0x01;
	public static final int DELETE_ALL_COPYONG_RECORD_TYPE = 0x02;
	public static final int DELETE_ALL_FAILED_RECORD_TYPE = 0x03;

	private LinearLayout topToolbarLayout;

	private Button topToolbarBackBtn;
	private Button topToolbarDeleteBtn;

	private TransferFrameView transferFrameView;
	private TransferViewPageTitle transferTitleView;

	private DelTransferDialog mDialog;
	/**
	 * Which list a delete-all targets; set in deleteTransferTypeAllRecord just before the dialog
	 * opens.
	 */
	private int delTransferType;

	private TransferUIChangeBroadCast uiChangeBroadCast;

	/**
	 * Id given to the title strip so the frame view can be placed below it with
	 * RelativeLayout.BELOW.
	 */
	private static final int PHONE_TRANSFER_TITLE_ID = 0x65;

	/**
	 * Overrides dispatchMessage, so each message is routed only by its what code in the switch
	 * below.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case HANDLER_DELETE_TRANSFER_TASK:
				transferFrameView.deleteAllTransferTask();
				break;

			// arg1 is passed unchanged to the title view here, and as a view index to the frame
			// view under 1001.
			case 2000:
				int showProgress = msg.arg1;
				transferTitleView.changeTransferViewPageTitle(showProgress);
				break;

			case 1001:
				int showViewIndex = msg.arg1;
				transferFrameView.changeTransferShowView(showViewIndex);
				break;

			case HANDLER_DELAY_COLSE_PROGRESS:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Finishing here skips all view setup, which is why clearObjectMemory and onDestroy check
		// their fields for null.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess())
		{
			finish();
		} else
		{
			// The no-title feature must be requested before setContentView.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(showContextLayout());
			// phone locks to portrait unless rotation is switched on
			if (!FunctionSwitch.phone_port_land_switch && AppSrceenInfo.getInstance().isPhoneVersion())
			{
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			initStatusBar();
			bindView();
			setViewOnclick();
			mDialog = new DelTransferDialog(this, mHandler);
		}
	}

	private void initStatusBar()
	{
		// On API 19 and above, the status bar is made translucent and tinted, and the frame layout
		// is padded down by the status-bar height; this needs the content view already set for
		// findViewById.
		if (android.os.Build.VERSION.SDK_INT >= 19)
		{
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));
			RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.transfer_common_frame_layout);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
	}

	@SuppressLint("InflateParams")
	private RelativeLayout showContextLayout()
	{
		LayoutInflater inflate = this.getLayoutInflater();
		// Inflated without a parent; only the frame layout found in the tree is returned and used
		// as the content view.
		View view = inflate.inflate(R.layout.asus_explorer_transfer_topbar, null);

		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.transfer_common_frame_layout);
		topToolbarLayout = (LinearLayout) relativeLayout.findViewById(R.id.transfertop_tool_layout);

		// The title strip is 50 dip tall and sits directly below the toolbar.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppSrceenInfo.getInstance().dip2px(50));
		layoutParams.addRule(RelativeLayout.BELOW, R.id.transfertop_tool_layout);
		transferTitleView = new TransferViewPageTitle(this, mHandler);
		transferTitleView.setId(PHONE_TRANSFER_TITLE_ID);
		relativeLayout.addView(transferTitleView, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, PHONE_TRANSFER_TITLE_ID);

		// The frame view fills the rest below the title strip; both children get mHandler to
		// report back.
		transferFrameView = new TransferFrameView(this, mHandler);
		relativeLayout.addView(transferFrameView, layoutParams);
		return relativeLayout;
	}

	private void bindView()
	{

		// Depends on topToolbarLayout set in showContextLayout, so showContextLayout must run
		// first.
		topToolbarBackBtn = (Button) topToolbarLayout.findViewById(R.id.transfertop_tool_back_bt);
		topToolbarDeleteBtn = (Button) topToolbarLayout.findViewById(R.id.transfertop_tool_delete_bt);

		topToolbarBackBtn.setText(Strings.getString(R.string.Transfer_Label_Transfer, this));
	}

	private void setViewOnclick()
	{
		topToolbarBackBtn.setOnClickListener(TransferActivity.this);
		topToolbarDeleteBtn.setOnClickListener(TransferActivity.this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.transfertop_tool_back_bt:
			exitActivity();
			break;
		case R.id.transfertop_tool_delete_bt:
			deleteTransferTypeAllRecord();
			break;
		default:
			break;
		}
	}

	private void deleteTransferTypeAllRecord()
	{
		boolean isDeleteDialogShow = false;
		TransferFileParserHandle transferFileParserHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
		// View ids 10, 11 and 12 map to the copying, completed and failed lists, and the dialog
		// opens only if that list is non-empty. For example, id 11 with three finished tasks
		// selects COMPLETE and shows the dialog; any other id shows nothing.
		int deleteId = transferFrameView.getCurrShowViewId();
		switch (deleteId)
		{
		case 10:
			delTransferType = DELETE_ALL_COPYONG_RECORD_TYPE;
			isDeleteDialogShow = transferFileParserHandle.getM_CoppingTaskArray().size() > 0;
			break;
		case 11:
			delTransferType = DELETE_ALL_COMPLETE_RECORD_TYPE;
			isDeleteDialogShow = transferFileParserHandle.getM_FinishTaskArray().size() > 0;
			break;
		case 12:
			delTransferType = DELETE_ALL_FAILED_RECORD_TYPE;
			isDeleteDialogShow = transferFileParserHandle.getM_ErrorTaskArray().size() > 0;
			break;
		default:
			break;
		}
		if (isDeleteDialogShow)
		{
			mDialog.dialogShow(delTransferType);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the child views before unregistering the receiver, then clears the progress
		// window set up in onResume.
		clearObjectMemory();
		if (uiChangeBroadCast != null)
		{
			unregisterReceiver(uiChangeBroadCast);
		}
		MainFrameHandleInstance.getInstance().setmCenterProgressWin(null);
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		// Makes this activity current and rebuilds a non-cancelable progress dialog for it on each
		// resume.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("uichangebroadcast");
		// Unregisters any previous receiver before creating a new one, so at most one stays
		// registered; it remains until the next resume or onDestroy.
		if (uiChangeBroadCast != null)
		{
			unregisterReceiver(uiChangeBroadCast);
		}
		uiChangeBroadCast = new TransferUIChangeBroadCast();
		registerReceiver(uiChangeBroadCast, intentFilter);
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key exits the same way as the toolbar button and is consumed; other keys fall
		// through to the default handling.
		boolean isConsume = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				exitActivity();
				isConsume = true;
				break;
			default:
				isConsume = super.onKeyDown(keyCode, event);
				break;
		}
		return isConsume;
	}

	private void exitActivity()
	{
		// Broadcasts "TransferRefreshNotify" before finishing.
		NotifyCode.sendBoradcastNotify("TransferRefreshNotify");
		finish();
	}

	private void clearObjectMemory()
	{
		if (transferTitleView != null)
		{
			transferTitleView.clearObjectMemory();
			transferTitleView = null;
		}
		if (transferFrameView != null)
		{
			// The frame view's receivers are unregistered before its memory is cleared.
			transferFrameView.unRegisterBoadcastReceiverHandle(this);
			transferFrameView.clearObjectMemory();
			transferFrameView = null;
		}
		mDialog = null;
	}

	private class TransferUIChangeBroadCast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("uichangebroadcast"))
			{
				// Only value 1 acts: it shows the progress dialog and queues its close after 500
				// ms; a missing extra reads as 0 and is ignored.
				int uiChangeCase = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
				switch (uiChangeCase)
				{
				case 1:
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
					mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_COLSE_PROGRESS, 500);
					break;
				default:
					break;
				}
			}
		}
	}

}
