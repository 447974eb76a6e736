/*
 * Shows the explorer's file list. It binds list and grid adapters to the FileNode array held by
 * the data-source handle and reacts to command Handler messages. A select-file message toggles one
 * node's flag and redraws only that item. Select-all, create, rename, delete and code 22 each
 * redraw all data, and unknown codes fall through to the base class. Paging runs the base step
 * first, then asks the data source for the next page.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowGridAdapter;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.ExploreFileListShowListAdapter;
import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreSetFileListGridView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class ExplorerFileListShowContentView extends FileListShowContentView {

	public static final int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE = 32;
	public static final int HANDLER_MESSAGE_ACTION_SELECT_ALL = 41;
	public static final int HANDLER_MESSAGE_ACTION_CREATE_FOLDER = 42;
	public static final int HANDLER_MESSAGE_ACTION_RENAME_FILE = 43;
	public static final int HANDLER_MESSAGE_ACTION_DELETE_FILE = 44;

	public ExplorerFileListShowContentView(RelativeLayout mParentView,
			FileListDataSourceOptHandle fileListDataSourceOptHandle) {
		super(mParentView, fileListDataSourceOptHandle);
	}

	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		// isHandle stays true for every listed code; only the default branch clears it, which
		// passes the message to the base class.
		boolean isHandle = true;
		switch (msg.what) {
		case 22:
			updateAllDataInfo();
			break;
		case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE:
			// arg1 carries the item index used to look up the node, and obj is cast to FileNode.
			handlerMessageForFileListSelectFile(msg.arg1, (FileNode) msg.obj);
			break;
		case HANDLER_MESSAGE_ACTION_SELECT_ALL:
			handlerMessageForActionSelectAll();
			break;
		case HANDLER_MESSAGE_ACTION_CREATE_FOLDER:
			handlerMessageForActionCreateFolder();
			break;
		case HANDLER_MESSAGE_ACTION_RENAME_FILE:
			handlerMessageForActionRenameFile(msg.arg1);
			break;
		case HANDLER_MESSAGE_ACTION_DELETE_FILE:
			handlerMessageForActionDeleteFile();
			break;
		default:
			isHandle = false;
			break;
		}
		if (!isHandle) {
			super.handlerMessageCommandHandler(msg);
		}
	}

	@Override
	protected void initFileListAdapterValue() {
		// Both adapters get the same FileNode array and mHandler, so selection flags set by index
		// show in whichever view is visible.
		mFileListAdapter = new ExploreFileListShowListAdapter(
				mParentView.getContext(),
				fileListDataSourceOptHandle
						.getFileListDataSourceAcceptHandle()
						.getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);
		mFileListListShowView.setDivider(new ColorDrawable(mParentView
				.getContext().getResources()
				.getColor(R.color.explorerWhiteLine)));
		// The divider is 2 pixels thick and takes its colour from explorerWhiteLine.
		mFileListListShowView.setDividerHeight(2);
		mFileGridAdapter = new ExploreFileListShowGridAdapter(
				mParentView.getContext(),
				fileListDataSourceOptHandle
						.getFileListDataSourceAcceptHandle()
						.getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}

	@Override
	protected void setGridViewProperty() {
		mSetFileListGridView = new ExploreSetFileListGridView();
		// Column count and spacing come from ExploreSetFileListGridView, and one spacing value is
		// used on both axes.
		mFileListGridShowView.setNumColumns(mSetFileListGridView
				.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView
				.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView
				.getSpacing());
	}

	/**
	 * 处理选中文件的消息
	 * 
	 * @param itemIndex
	 *            要选中的文件
	 */
	protected void handlerMessageForFileListSelectFile(int itemIndex,
			FileNode fileNode) {
		// The node is read back from the data-source array by itemIndex, so an index outside the
		// array throws. Example: a selected node at index 3 becomes unselected, and only item 3 is
		// refreshed.
		final FileNode filenode = (FileNode) fileListDataSourceOptHandle
				.getFileListDataSourceAcceptHandle().getFileNodeArrayManage()
				.getFileNodeArray().get(itemIndex);
		if (filenode.isFileIsSelected()) {
			((FileNode) fileListDataSourceOptHandle
					.getFileListDataSourceAcceptHandle()
					.getFileNodeArrayManage().getFileNodeArray()
					.get(itemIndex)).setFileIsSelected(false);
		} else {
			((FileNode) fileListDataSourceOptHandle
					.getFileListDataSourceAcceptHandle()
					.getFileNodeArrayManage().getFileNodeArray()
					.get(itemIndex)).setFileIsSelected(true);
		}
		// Redraws the one changed item instead of the whole list.
		updateSpecItemAllInfo(itemIndex);
	}

	/**
	 * 处理菜单上面全选事件
	 */
	protected void handlerMessageForActionSelectAll() {
		// Redraws every item from the shared array; no selection flags change here.
		updateAllDataInfo();
	}

	/**
	 * 处理创建文件夹
	 */
	protected void handlerMessageForActionCreateFolder() {
		updateAllDataInfo();
	}

	/**
	 * 处理重命名文件
	 */
	protected void handlerMessageForActionRenameFile(int index) {
		// Refreshes the whole list rather than only the item at index.
		updateAllDataInfo();
	}

	/**
	 * 处理删除文件
	 */
	protected void handlerMessageForActionDeleteFile() {
		updateAllDataInfo();
	}

	@Override
	protected void queryFileListAsPage() {
		super.queryFileListAsPage();
		// Runs after the base paging step and asks the accept handle for the next page.
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
				.queryFileListForNextPage();
	}

	@Override
	public void clearPropertyInfo() {
		super.clearPropertyInfo();
	}
}
