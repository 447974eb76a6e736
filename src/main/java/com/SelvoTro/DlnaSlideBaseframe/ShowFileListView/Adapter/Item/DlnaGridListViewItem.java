/*
 * Fills one grid cell with just a thumbnail and a file name. iniChildValue binds only those two
 * views, and both showItemViewInfo and updateItemValue set the name and then the image. The click
 * listener and position passed to showItemViewInfo are not used, so the cell binds no click
 * handling of its own.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaGridListViewItem extends GridListViewItem {
	
	public DlnaGridListViewItem()
	{
	}

	@Override
	protected void iniChildValue(View mParentView) {
		mThumbImage = (ImageViewLayout)mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mNameText = (TextView)mParentView.findViewById(R.id.explore_filelist_grid_name);

	}

	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position) {
		setTextValue(fileNode);
		
		updateItemImage(fileNode);
	}
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) {
		setTextValue(mfileNode);
		updateItemImage(mfileNode);
	}
	@Override
	protected void setTextValue(FileNode fileNode) {
		// The file name is passed through UtilTools.getUTF8CodeInfoFromURL before display, as in
		// the list row.
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL( fileNode.getFileName()));
	}
	
}
