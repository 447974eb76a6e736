/*
 * Grid cell for a DLNA picture list that shows only a thumbnail: binding and value updates ignore
 * position and listener and just reload the image, resolved as in
 * DlnaPictureFileListViewItem.loadThumb and displayed through the shared ImageLoader.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaPictureGridListViewItem extends GridListViewItem{
			
	@Override
	protected void iniChildValue(View mParentView) {
		// Every image update targets the view bound here.
		mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
	}
	
	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick,
			int position) {
		// The click listener and position are unused, so no handler is attached by this method.
		updateItemImage(fileNode);
	}
	
	@Override
	public void updateItemValue(int index,FileNode fileNode) {
		updateItemImage(fileNode);
	};

	@Override
	public void updateItemImage(FileNode fileNode) {
		String imageUriPath = "";
		if (fileNode.isFileIsLocal()) {
			imageUriPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			imageUriPath = "file://" + imageUriPath;
		} else {
			imageUriPath=fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}
		ImageLoader.getInstance().displayImage(imageUriPath, mThumbImage,WDApplication.getInstance().getOptions());
	}
	
	@Override
	public void updateSingleItemImage(FileNode fileNode) {
		String imageUriPath = "";
		// Same resolution and display as updateItemImage.
		if (fileNode.isFileIsLocal()) {
			imageUriPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			imageUriPath = "file://" + imageUriPath;
		} else {
			imageUriPath=fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}
		ImageLoader.getInstance().displayImage(imageUriPath, mThumbImage,WDApplication.getInstance().getOptions());
	}
}
