/*
 * Shows a grid popup of share targets below an anchor view. The grid's adapter is built from a
 * selection type, worked out from where sharing started and which nodes are selected. Tapping an
 * enabled cell builds a local or device share handle from the first node and calls share with the
 * cell position, the adapter's share type and the share origin, then closes the popup. Nodes come
 * either from a constructor or from the setters; showSharePopupWindow then inflates the layout,
 * builds the adapter and creates the popup, in that order.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.FileOperation.Popview.Adapter.ExploreShareAdapter;
import com.SelvoTro.Explorer.FileOperation.Popview.Adapter.ExploreShareAdapter.GridHolder;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileDeviceHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileLocalHandle;

import java.util.ArrayList;
import java.util.List;

public class ExploreSharePopWindowView implements OnItemClickListener, OnClickListener{

	/**
	 * Values for shareFrom. checkSelectType gives the music player, and any unlisted value such as
	 * the picture player or 0, type 1. Only the explorer inspects the selected nodes.
	 */
	public static final int SHARE_FROM_MUSIC_PLAYER = 1;
	public static final int SHARE_FROM_PICTURE_PLAYER = 2;
	public static final int SHARE_FROM_EXPLORER = 3;
	
	public static final int HANDLER_MESSAGE_SHARE_COMMAND_HANDLE = 220;
	private PopupWindow mPopupWindow;
	private View view;
	private Context context;
	
	private ExploreShareAdapter adapter;
	private int shareFrom;
	private List<FileNode> fileNodes = new ArrayList<FileNode>();
	private FileNode fileNode = new FileNode();
	
	private OnItemClickListener itemClickListener;
	
	private View showProgressView;
	
	/**
	 * Leaves both node fields null, so setFileNodes or setFileNode must supply nodes before the
	 * popup is shown.
	 */
	public ExploreSharePopWindowView(Context paramContext){
		context = paramContext;
		shareFrom = 0;
		fileNodes = null;
		fileNode = null;
	}
	
	/**
	 * fileNodes stays the empty list from field init, so getFileNodeFromNodes falls back to this
	 * node.
	 */
	public ExploreSharePopWindowView(Context paramContext, int paramShareFrom , FileNode paramFileNode){
		context = paramContext;
		shareFrom = paramShareFrom;
		fileNode = paramFileNode;
	}
	
	/**
	 * fileNode keeps the empty FileNode from field init and is used only when the list does not
	 * hold exactly one element.
	 */
	public ExploreSharePopWindowView(Context paramContext, int paramShareFrom , List<FileNode> paramFileNodes){
		context = paramContext;
		shareFrom = paramShareFrom;
		fileNodes = paramFileNodes;
	}
	
    /**
     * The order matters: inflation creates view, the adapter looks up the grid inside it, and the
     * popup wraps it. Each call rebuilds all three.
     */
    public void showSharePopupWindow(View paramDropView, int PopBackgroundID) {
    	
    	initShowLayout();
    	
    	initAdapter(paramDropView, PopBackgroundID);
    	
    	initPopWindow(paramDropView, PopBackgroundID);

    }

    @SuppressLint("InflateParams")
	private void initShowLayout() {
    	view = null;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.explore_share_pop, null);
	}

	private void initAdapter(View paramDropView, int PopBackgroundID) {
		 GridView shareGridView = (GridView) view.findViewById(R.id.explore_popup_share_gv);
         // The selection type decides the adapter's contents, and the adapter's getShareType is
         // read again when a cell is tapped.
         adapter = new ExploreShareAdapter(context , checkSelectType());
         shareGridView.setAdapter(adapter);
         shareGridView.setSelector(R.color.explorerSharePopWindowItemBg);
         shareGridView.setOnItemClickListener(this);
	}

	private void initPopWindow(View paramDropView, int PopBackgroundID) {
		// Fixed size of 180 by 210 dp. The drop offset of minus the anchor width puts the popup's
		// left edge one anchor width left of the anchor's left edge.
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(180);
        int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(210);
        mPopupWindow = new PopupWindow(view, popupwindowWidth, popupwindowHeigth);
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(PopBackgroundID));

       
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        mPopupWindow.setFocusable(true);
        // 设置其他区域可点击
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(paramDropView, -paramDropView.getWidth(), 0);
	}

        
    private int checkSelectType(){
    	int selectType = -1;
    	
    	switch (shareFrom) {
		case SHARE_FROM_MUSIC_PLAYER:
			selectType = 1;
			break;
		case SHARE_FROM_EXPLORER:
			selectType = checkSelectTypeFromExplorer();
			break;
		default:
			selectType = 1;
			break;
		}
    	
    	return selectType;
    }
    
    
    /**
     * Trace: an empty list gives 1. A single node marked 2 or 3 gives 2, marked 1 gives 5, and any
     * other mark gives 3. Several nodes give 5 if any is a folder and 4 otherwise.
     */
    private int checkSelectTypeFromExplorer(){
    	int selectType = -1;
    	
    	if (fileNodes.size() == 0) {//未选择文件
			selectType = 1;
		}else if (fileNodes.size() == 1) {//选定单个文件
			if (fileNodes.get(0).getFileTypeMarked() == 2 || fileNodes.get(0).getFileTypeMarked() == 3) {
				selectType = 2;
			}else if (fileNodes.get(0).getFileTypeMarked() == 1) {
				selectType = 5;
			}else {
				selectType = 3;
			}
		}else {//选定多个文件
			boolean isContainFolder = false;
			// Stops at the first folder, because one is enough to choose type 5.
			for (int i = 0; i < fileNodes.size(); i++) {
				FileNode fileNode = fileNodes.get(i);
				if (fileNode.isFileFolder()) {
					isContainFolder = true;
					break;
				}
			}
			if (isContainFolder) {
				selectType = 5;
			}else {
				selectType = 4;
			}

		}
    	return selectType;
    }

	@Override
	public void onItemClick(AdapterView<?> paramParent, View paramView, int paramPosition, long paramId) {
		// Relies on every grid cell carrying a GridHolder tag. A cell whose icon is disabled does
		// nothing and leaves the popup open.
		GridHolder gridHolder = (GridHolder) paramView.getTag();
		if(gridHolder.getPopup_share_item_rl_icon().isEnabled()){
			ShareFileHandle handle;
			// Several selected files go to the handle as the list; otherwise the only element of
			// the list, or the single node field when the list is empty.
			FileNode paramFileNode = getFileNodeFromNodes();
			// With several nodes, only the first one decides between local and device. For
			// example, a list starting with a local node gets ShareFileLocalHandle for the whole
			// list.
			if(fileNodes.size() > 1){
				handle = fileNodes.get(0).isFileIsLocal() ? new ShareFileLocalHandle(context, fileNodes) : new ShareFileDeviceHandle(context, fileNodes);
			}else if(paramFileNode.isFileIsLocal()){
				handle = new ShareFileLocalHandle(context, paramFileNode);
			}else {
				handle = new ShareFileDeviceHandle(context, paramFileNode);
			}
			
			handle.share(paramPosition, adapter.getShareType(), shareFrom);
			
			mPopupWindow.dismiss();
			
		}
	}
	
	/**
	 * A list of exactly one node returns that node. An empty or longer list returns the fileNode
	 * field.
	 */
	private FileNode getFileNodeFromNodes(){
		FileNode paramFileNode = null;
		if(fileNodes.size() == 1){
			paramFileNode = fileNodes.get(0);
		}else {
			paramFileNode = fileNode;
		}
		return paramFileNode;
	}
        
	/**
	 * Does nothing when no listener has been set.
	 */
	public void itemClick(AdapterView<?> paramAdapterView, View paramView, int paramPosition, long paramId) {
        if (itemClickListener != null) {
        	itemClickListener.onItemClick(paramAdapterView, paramView, paramPosition, paramId);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onitemClickListener) {
        itemClickListener = onitemClickListener;
    }

	@Override
	public void onClick(View v) {
		// Any click passed here closes the popup.
		mPopupWindow.dismiss();
	}
	
	
	public List<FileNode> getFileNodes() {
		return fileNodes;
	}

	public FileNode getFileNode() {
		return fileNode;
	}

	public void setFileNodes(List<FileNode> paramFileNodes) {
		this.fileNodes = paramFileNodes;
	}

	public void setFileNode(FileNode paramFileNode) {
		this.fileNode = paramFileNode;
	}

	public View getShowProgressView() {
		return showProgressView;
	}

	public void setShowProgressView(View paramShowProgressView) {
		this.showProgressView = paramShowProgressView;
	}

	
}
