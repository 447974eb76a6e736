/*
 * Routes both the full and the single-item image refresh of a DLNA list row through one thumbnail
 * loader. The loader shows the file-type icon at once. For types that need a thumbnail, it then
 * asks the shared ImageLoader for an image URL built either from the local path or from the device
 * path joined with the item's device IP and port.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

//Dlna文件列表显示项
public class DlnaSlideFileListViewItem extends DlnaFileListViewItem {
	public void updateItemImage(FileNode mFileNode) {
		loadThumb(mFileNode);
	}
	
	public void updateSingleItemImage(FileNode mFileNode){
		loadThumb(mFileNode);
	}
	
	protected void loadThumb(FileNode mfileNode) {
		//加载文件对应的文件类型的图标
		int id = AdapterType.getPicID(mfileNode.getFileTypeMarked());
		// Cancelling any earlier display task for this view first stops a slower, older request
		// from finishing later and overwriting the new icon or thumbnail.
		ImageLoader.getInstance().cancelDisplayTask(mThumbImage);
		mThumbImage.setImageResource(id);
		//如果不可加载缩略图直接返回
		if(!AdapterType.isNeedLoadThumb(mfileNode.getFileTypeMarked())){
			return;
		}
		String thumbUrl;
		//本地文件直接获取，设备文件需要获取设备IP和端口，然后转换一次，在向设备获取数据
		if(mfileNode.isFileIsLocal()){
			thumbUrl=UtilTools.getUTF8CodeInfoFromURL(mfileNode.getFileDevPath());
		} else{
			thumbUrl=mfileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);		
		}
		ImageLoader.getInstance().displayImage(thumbUrl, mThumbImage, WDApplication.getInstance().getOptions());
	}
	
}
