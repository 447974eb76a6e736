/*
 * Shows a popup list of file actions under a tapped view and turns each chosen row into a name
 * dialog, a delete prompt or a command message for the handler given to showPopupWindow. The
 * constructor supplies the current directory path and name, flags and the selected node.
 * setSelectCount and setIsFoler feed the delete and rename entries. showPopupWindow must run
 * before any click, since it sets the handler, adapter and popup that onItemClick uses. Name
 * dialogs report back through popHandler, which uses itemposition to choose the command argument.
 * Every click is also passed on to an optional outside listener.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.FileOperation.Popview.Adapter.ActionAdapter;
import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * 右下角操作
 */
public class ActionPopWindowView implements OnItemClickListener {

	/**
	 * Used as the message "what" for each RenameFileDialog through setMsgwhat; popHandler acts on
	 * no other value.
	 */
	private static final int GET_FILE_NAME = 100;
	private Handler mCmdHandler;
	private ActionAdapter actionAdapter;
	private RenameFileDialog dialog;
	private Context context;
	private PopupWindow mPopupWindow;
	private DeleteFileDialog delDialog;
	private int selectCount;
	private boolean isFoler;
	/**
	 * Adapter mode. showPopupWindow overwrites it, and item 0 moves it between 10 (nothing
	 * selected) and 12 (all selected).
	 */
	private int mActionStatus = 0;
	private String oldFilePath = "";
	private String oldFileName = "";
	private boolean isLocal;
	private boolean isEmpty;
	private boolean isSearch;
	private static boolean isSelectAll = false;
	private FileNode mSelectFileNode = new FileNode();

	/** 新建文件夹/重命名时的position */
	private int itemposition;

	/**
	 * 新建文件夹或重命名输入名称后调用的handler方法
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private Handler popHandler = new Handler() {
		// Runs after a name dialog reports. The itemposition of the last click picks the argument:
		// 1 sends 2 and 5 sends 6, each with the name from dialog.getFnameStr(). Any other
		// position sends nothing.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_FILE_NAME:
				if (itemposition == 1) {
					App.sendCommandHandlerMessage(mCmdHandler, 221, 2, -1, dialog.getFnameStr());
				} else if (itemposition == 5) {
					App.sendCommandHandlerMessage(mCmdHandler, 221, 6, -1, dialog.getFnameStr());
				}
				break;
			default:
				break;
			}
		};
	};

	private OnItemClickListener itemClickListener;

	/**
	 * A null node keeps the empty FileNode made at field init, so the rename dialog always gets a
	 * node.
	 */
	public ActionPopWindowView(Context paramContext, String filePath, String fileName, boolean paramIsLocal, boolean paramIsEmpty, FileNode paramFileNode, boolean paramIsSearch) {
		context = paramContext;
		oldFilePath = filePath;
		oldFileName = fileName;
		isLocal = paramIsLocal;
		isEmpty = paramIsEmpty;
		if (paramFileNode != null) {
			mSelectFileNode = paramFileNode;
		}
		isSearch = paramIsSearch;
	}

	/**
	 * Each call inflates a new list and a new popup. Call this before any item click, because it
	 * sets mCmdHandler, actionAdapter and mPopupWindow.
	 */
	@SuppressLint("InflateParams")
	public void showPopupWindow(android.view.View paramView, Handler paramHandler, int paramActionStatus, boolean paramIsRootList) {
		mCmdHandler = paramHandler;
		View actionView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_action_pop, null);
		// 处理popWindow 显示内容
		ListView portalSelectListView = (ListView) actionView.findViewById(R.id.center_action_pop_list);

		// 实例化数据
		mActionStatus = paramActionStatus;
		// 按钮
		actionAdapter = new ActionAdapter(context, paramActionStatus, paramIsRootList, isEmpty, isSearch);
		// 添加并且显示
		portalSelectListView.setAdapter(actionAdapter);
		// 添加按键事件监听
		portalSelectListView.setOnItemClickListener(this);

		portalSelectListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.explorerCmdListDividerColor)));
		portalSelectListView.setDividerHeight(1);

		// The measured height is left in the static ListHeightUtils.mListHeight and read on the
		// next line, so these two steps must stay together.
		ListHeightUtils.setListViewHeightBasedOnChildren(portalSelectListView);
		int listheight = ListHeightUtils.mListHeight;
		// 根据列表高度指定PopupWindow大小，未取得时使用默认高度
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(200);
		int popupwindowHeigth;

		if (listheight != -1) {
			popupwindowHeigth = listheight;
		} else {
			popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(360);
		}

		// 实例化一个PopupWindow
		mPopupWindow = new PopupWindow(actionView, popupwindowWidth, popupwindowHeigth);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.explorer_action_pop_background));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
		mPopupWindow.setFocusable(true);
		// 设置其他区域可点击
		mPopupWindow.setOutsideTouchable(true);
		// The popup is then dropped below paramView with an x offset of half the anchor width
		// minus half of 200dp, which centres it under the anchor. For example, if 200dp is 400px
		// and the anchor is 100px wide, the offset is -200 + 50 = -150.
		mPopupWindow.update();
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}

		// 显示在弹出按钮的底部
		mPopupWindow.showAsDropDown(paramView, -AppSrceenInfo.getInstance().dip2px(200) / 2 + paramView.getWidth() / 2, 0);
	}

	/**
	 * Positions 1 to 6 close the popup before acting, and position 0 closes it only when it clears
	 * the selection. After the switch, every click, even an unknown position, is passed to the
	 * listener set by setOnItemClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			mPopupWindow.dismiss();// 选择完毕关闭菜单，其他操作选择后直接关闭
		}

		switch (position) {
		case 0:
			// Trace: status 0 becomes 10. From 10 the command is sent with 1, the status becomes
			// 12 and the popup stays open. From 12, or any status other than 10, it is sent with
			// 0, the status becomes 10 and the popup closes.
			if (mActionStatus == 0) {
				mActionStatus = 10;
			}
			if (mActionStatus == 10) {
				isSelectAll = true;
			} else {
				isSelectAll = false;
			}
			// 全选和取消全选
			App.sendCommandHandlerMessage(mCmdHandler, 221, 1, isSelectAll ? 1 : 0, App.DEFAULT_Obj);
			if (isSelectAll) {
				mActionStatus = 12;
			} else {
				mActionStatus = 10;
			}
			// Redraws the rows with the new status while the popup may still be showing.
			actionAdapter.setActionStatus(mActionStatus);
			actionAdapter.notifyDataSetChanged();

			if (!isSelectAll) {
				mPopupWindow.dismiss();// 选择完毕关闭菜单，其他操作选择后直接关闭
			}

			break;
		case 1:// 新建文件夹
			// Kept in a field because popHandler reads it only later, when the dialog returns the
			// name.
			itemposition = 1;
			dialog = new RenameFileDialog(context, R.style.wdDialog, popHandler, Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, context), Strings.getString(
					R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, context));
			dialog.setMsgwhat(GET_FILE_NAME);
			dialog.setItemposition(itemposition);
			dialog.setFilePath(oldFilePath);
			dialog.setFileName(oldFileName);
			dialog.setIsLocal(isLocal);
			dialog.show();

			break;

		case 2:// 复制
			App.sendCommandHandlerMessage(mCmdHandler, 221, 3, -1, App.DEFAULT_Obj);
			break;

		case 3:// 粘贴

			App.sendCommandHandlerMessage(mCmdHandler, 221, 4, -1, App.DEFAULT_Obj);
			break;

		case 4:// 取消操作

			App.sendCommandHandlerMessage(mCmdHandler, 221, 5, -1, App.DEFAULT_Obj);
			break;

		case 5:// 重命名
			// Unlike the new-folder entry, rename also passes the folder flag and the selected
			// node.
			itemposition = 5;
			dialog = new RenameFileDialog(context, R.style.wdDialog, popHandler, Strings.getString(R.string.Explorer_Button_File_Operate_Rename_Folder, context), Strings.getString(
					R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, context));
			dialog.setMsgwhat(GET_FILE_NAME);
			dialog.setFilePath(oldFilePath);
			dialog.setFileName(oldFileName);
			dialog.setIsLocal(isLocal);
			dialog.setIsFolder(isFoler);
			if (mSelectFileNode != null) {
				dialog.setFileNode(mSelectFileNode);
			}
			dialog.setItemposition(itemposition);
			dialog.show();

			break;

		case 6:// 删除
			// The prompt depends on selectCount and isFoler, which default to 0 and false unless
			// setSelectCount and setIsFoler ran first.
			delDialog = new DeleteFileDialog(context, selectCount, isFoler);
			delDialog.setmHandler(mCmdHandler);
			delDialog.dialogShow();

			break;

		default:
			break;
		}
		itemClick(parent, view, position, id);
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	public void itemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onitemClickListener) {
		itemClickListener = onitemClickListener;
	}

	public void setSelectCount(int paramSelectCount) {
		this.selectCount = paramSelectCount;
	}

	public void setIsFoler(boolean paramIsFoler) {
		this.isFoler = paramIsFoler;
	}
}
