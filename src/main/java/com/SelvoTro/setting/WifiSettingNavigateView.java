/*
 * Keeps a stack of CenterView pages for one container, shows only the top page, and mirrors its
 * title into the given TextView. Every page receives the navigator's Handler and posts
 * HANDLER_MESSAGE_* codes to push, replace, pop or toggle the progress window. A navigator built
 * with an outside Handler uses that one, so its pages' commands go to the Handler's owner. Pops
 * never remove the root page; popping at the root calls handlerMessageHomeCommand instead. Pages
 * leaving the stack are torn down through clearViewAtMemory.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

public class WifiSettingNavigateView {
	public static final int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND = 0x0B;
	public static final int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND = 0x0C;
	public static final int HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW = 0x15;
	public static final int HANDLER_MESSAGE_NAVBAR_CLEAR_PUSH_ALLVIEW = 0x16;
	public static final int HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH = 0x18;//关闭并刷新
	public static final int HANDLER_MESSAGE_NAVBAR_POPALL = 0x19;//出栈所有的Views
	public static final int HANDLER_MESSAGE_NAVBAR_WAIT = 0x1a;
	public static final int HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS = 27;
	public static final int HANDLER_MESSAGE_NAVBAR_LANGUAGE = 28;
	// 不同屏幕中显示视图的容器
	protected RelativeLayout mParentView;

	// 中心的view(或者说具体显示内容的视图)
	private CenterView mShowView = null;

	// 处理各种命令的消息处理者(各种命令，前进，后退，通用的设置流程中的各种功能命令)
	protected Handler mHandler = null;
	// 界面视图跳转的栈数列
	private ArrayList<CenterView> mShowViewArray = new ArrayList<CenterView>();
	// 显示标题的TextView
	protected TextView mShowTextTitle;

	/**
	 * When a handler is supplied, initCommandHandler is skipped, so this instance's
	 * handlerMessageCommandHandler receives no messages. The root is pushed immediately, so
	 * parentView and showTextTitle must already be non-null.
	 */
	public WifiSettingNavigateView(Handler handler, RelativeLayout parentView,
			CenterView rootshowView, TextView showTextTitle) {
		// 将parentView存储到成员变量中

		mParentView = parentView;
		mShowTextTitle = showTextTitle;
		// 初始化命令处理者Handler
		if (handler == null) {
			initCommandHandler();
		} else {
			mHandler = handler;
		}
		initRootViewInfo(rootshowView);
	}

	/*
	 * 创建处理命令消息的Handler
	 */
	@SuppressLint("HandlerLeak")
	protected void initCommandHandler() {
		// Overriding dispatchMessage rather than handleMessage sends every message, including
		// posted Runnables, straight to handlerMessageCommandHandler without running callbacks.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				// 派发消息
				handlerMessageCommandHandler(msg);
			}
		};
	}

	/**
	 * handler用于处理UI界面操作的相应消息
	 * 
	 * @param msg
	 */
	protected void handlerMessageCommandHandler(Message msg) {
		switch (msg.what) {
		case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND:
			// 显示返回一个的窗口
			popFromNavigateView();

			break;
		case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND:
			// 回到主画面
			handlerMessageHomeCommand();
			break;
		case HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW:
			// For both push codes, msg.obj must hold a CenterView.
			pushToNavigateView((CenterView) msg.obj);
			break;
		case HANDLER_MESSAGE_NAVBAR_CLEAR_PUSH_ALLVIEW:
			pushViewClearBefore((CenterView) msg.obj);
			break;
		case HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH: 
			popFromNavigateViewRefresh();
			break;
		case HANDLER_MESSAGE_NAVBAR_POPALL:
			popAllNavigateView();
			break;
		case HANDLER_MESSAGE_NAVBAR_WAIT:
			MainFrameHandleInstance.getInstance().alterProgressParentView(
					mShowView);
			MainFrameHandleInstance.getInstance().showProgressWin(true);
			break;
		case HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS:
			MainFrameHandleInstance.getInstance().showProgressWin(false);			
			break;
		default: {

		}
			break;
		}
	}

	protected void initRootViewInfo(CenterView rootshowView) {

		pushToNavigateView(rootshowView);

	}

	/**
	 * Hides the progress window and broadcasts "settingRestart". WifiSettingActivity answers that
	 * by finishing or by asking to restart.
	 */
	public void handlerMessageHomeCommand() {
		MainFrameHandleInstance.getInstance().showProgressWin(false);
		NotifyCode.sendBoradcastNotify("settingRestart", 0, "");
	}

	/**
	 * Runs deleteObject on every stacked page, root included, and leaves the stack empty.
	 */
	public void unregistBrocast() {
		if (mShowViewArray != null) {
			for (int i = 0; i < mShowViewArray.size(); i++) {
				CenterView curShowView = mShowViewArray.get(i);
				clearViewAtMemory(curShowView);
			}

			mShowViewArray.clear();
		}
	}

	protected void changeCurShowViewShowStyle(int nShowStyle) {

	}

	protected int getNextNeedShowStyle(int nCurShow) {
		return nCurShow;
	}

	protected CenterView addNewView(CenterView newView) {
		// Pages are matched by identity. Pushing an instance already in the stack adds nothing and
		// returns the current top, so the top page stays shown. The new page's title is set first
		// and then overwritten by getLastView.
		if (!isExistView(newView)) {
			newView.setHandler(mHandler);

			mShowTextTitle.setText(newView.getStrTitle());

			mShowViewArray.add(newView);
		}
		return getLastView();

	}

	private void pushViewClearBefore(CenterView newView) {
		// 顺序为清除所有的再加载新的
		popAllNavigateView();

		mParentView.removeView(mShowView);
		mShowView = addNewView(newView);
		mParentView.addView(mShowView);

	}

	protected boolean isExistView(CenterView newView) {
		boolean isExist = false;
		for (int i = 0; i < mShowViewArray.size(); i++) {
			if (newView == mShowViewArray.get(i)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	public void refreshTitle(){
		if (mShowViewArray != null && mShowViewArray.size() > 0) {
			CenterView showView = mShowViewArray.get(mShowViewArray.size()-1);
			if (showView != null) {
				mShowTextTitle.setText(showView.getStrTitle());
			}
		}
	}
	protected CenterView getLastView() {
		CenterView showView = null;

		// Returns null on an empty stack; otherwise it also refreshes the title as a side effect.
		int nViewSize = mShowViewArray.size();
		if (nViewSize > 0) {
			showView = mShowViewArray.get(nViewSize - 1);
			mShowTextTitle.setText(showView.getStrTitle());
			
		}
		return showView;
	}

	public void pushToNavigateView(CenterView newView) {
		// 将原先视图移除
		mParentView.removeView(mShowView);
		// removeAllViews also clears anything else in the container, leaving only the new top
		// page.
		mParentView.removeAllViews();
		// 将新视图加载
		mShowView = addNewView(newView);
		mParentView.addView(mShowView);
	}

	public void popFromNavigateViewRefresh() {
		// Requires at least two pages. With [main, wifi], wifi is deleted and main is shown after
		// refreshChildValue. With [main] alone, the home command fires.
		if (mShowViewArray.size() - 1 > 0) {
			CenterView curShowView = (CenterView) mShowViewArray
					.remove(mShowViewArray.size() - 1);
			clearViewAtMemory(curShowView);

			mParentView.removeView(mShowView);
			mShowView = getLastView();
			mShowView.refreshChildValue();
			mParentView.addView(mShowView);

		} else {
			handlerMessageHomeCommand();
		}
	}

	// 出栈，并清除出栈的对象 退回
	public void popFromNavigateView() {
		MainFrameHandleInstance.getInstance().showProgressWin(false);
		boolean isLastViewWifiIpSetting = false;
		boolean isCurrentInternetSetting = false;
		boolean isFinishInputSSIDCV = false;
		if (mShowViewArray.size() - 1 > 0) {
			CenterView curShowView = (CenterView) mShowViewArray
					.remove(mShowViewArray.size() - 1);
			// Leaving an IP, SSID, static, DHCP or PPPoE page back onto WSInternetSetCV triggers
			// refluseUI. Leaving WSInputSSIDSecurityCV back onto WSInputSSIDCV triggers
			// refreshChildValue.
			if(curShowView instanceof WSWifiIpSetCV||curShowView instanceof WSInputSSIDCV||curShowView instanceof WSStaticCV||curShowView instanceof WSDHCPCV||curShowView instanceof WSPppoeCV){
				isLastViewWifiIpSetting = true;
			}
			if (curShowView instanceof WSInputSSIDSecurityCV) {
				isFinishInputSSIDCV = true;
			}
			
			clearViewAtMemory(curShowView);
			mParentView.removeView(mShowView);
			mShowView = null;
			mShowView = getLastView();
			if(mShowView instanceof WSInternetSetCV){
				isCurrentInternetSetting = true;
			}
			mParentView.addView(mShowView);
			mParentView.requestFocusFromTouch();
			if(mShowView instanceof WSInputSSIDCV&&isFinishInputSSIDCV){
				((WSInputSSIDCV) mShowView).refreshChildValue();
			}
			if(isLastViewWifiIpSetting&&isCurrentInternetSetting){
				((WSInternetSetCV) mShowView).refluseUI();
			}
		} else {
			handlerMessageHomeCommand();
		}

	}
	public void popAllNavigateView() {
		// Resets the shared static App.searchFileListView. Every page above the root is then
		// deleted.
		App.searchFileListView = null;
		while (mShowViewArray.size() - 1 > 0) {
			CenterView curShowView = (CenterView) mShowViewArray
					.remove(mShowViewArray.size() - 1);

			clearViewAtMemory(curShowView);
		}

		mShowViewArray.clear();
	}

	// 清除数据属性内存占用
	public void clearViewAtMemory(View showView) {
		// Exceptions from deleteObject are logged and swallowed, so the teardown loops keep going.
		if (showView != null) {
			try {
				((CenterView) showView).deleteObject();
			} catch (Exception e) {
				LogASUS.writeMsg(e);
			}
		}

	}

	public void clearPropertyInfo() {
		if (mShowViewArray != null) {
			// After this call the list is null. Only unregistBrocast and refreshTitle check for
			// that, so pushes and pops must not follow.
			mShowViewArray.clear();
			mShowViewArray = null;
		}

	}

	public ArrayList<CenterView> getShowViewArray() {
		return mShowViewArray;
	}

	public void setShowViewArray(ArrayList<CenterView> mShowViewArray) {
		// Swaps in the caller's list by reference without changing the shown page or the title.
		this.mShowViewArray = mShowViewArray;
	}


	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
