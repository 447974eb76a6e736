/*
 * Shows the thumbnail of one picture row in a DLNA file list; both update hooks go through
 * loadThumb, which hands an image URI to the shared ImageLoader.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaPictureFileListViewItem extends DlnaFileListViewItem{	
	@Override
	public void updateItemImage(FileNode mfileNode){
		loadThumb(mfileNode);
	}

	@Override
	public void updateSingleItemImage(FileNode mfileNode) {
		loadThumb(mfileNode);
	}
	
	@Override
	protected void loadThumb(FileNode fileNode){
		String imageUriPath = "";
		if (fileNode.isFileIsLocal()) {
			imageUriPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			imageUriPath = "file://" + imageUriPath;
		} else {
			imageUriPath=fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}
		ImageLoader.getInstance().displayImage(imageUriPath, mThumbImage,WDApplication.getInstance().getOptions());
	}	
}
