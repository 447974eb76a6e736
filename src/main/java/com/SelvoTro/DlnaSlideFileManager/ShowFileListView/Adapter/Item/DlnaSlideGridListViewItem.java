/*
 * Grid cell for DLNA file lists that binds its thumbnail and name views, shows or hides the name,
 * and fills the thumbnail. showItemViewInfo sets the text and then the image, while
 * updateItemValue refreshes only the image. Thumbnails follow the same path as the list row: the
 * type icon first, then an asynchronous load from the decoded local path or from a device path
 * that carries the item's device IP and port.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/*
 * 不同的GridListView定义不同的Item,实现不同的不同的Item内容及显示
 */
public class DlnaSlideGridListViewItem extends GridListViewItem{
	//用于针对DLNA界面显示文件名称,赋值为1表示显示名称，其他值不显示名称
	private int mDlnaType=-1;
	public DlnaSlideGridListViewItem(int p_DlnaType){
		this.mDlnaType=p_DlnaType;
	}
	public DlnaSlideGridListViewItem(){}
	/*
	 * 初始化子窗口信息
	 * @param mParentView 	item布局窗口
	 */
	@Override
	protected void iniChildValue(View mParentView) {
		mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mNameText = (TextView)mParentView.findViewById(R.id.explore_filelist_grid_name);
		// Only a value of exactly 1 shows the name; for example -1 from the no-argument
		// constructor, or 3, hides it.
		if(!(mDlnaType!=-1&&mDlnaType==1)){
			mNameText.setVisibility(View.GONE);
		}else{
			mNameText.setVisibility(View.VISIBLE);
		}
	}
	/*
	 * 显示LocalFileListView Item 各个控件的值
	 */
	@Override
	public void showItemViewInfo(FileNode mFileNode,View.OnClickListener onclick,int itemIndex) {
		setTextValue(mFileNode);
		updateItemImage(mFileNode);
	}
	/*
	 * 设置控件TextView的值
	 */
	@Override
	protected void setTextValue(FileNode mFileNode) {
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileName()));
		return;
	}
	/*
	 * 更新控件的值
	 */
	public void updateItemValue(int itemIndex, FileNode mfileNode) {
		updateItemImage(mfileNode);
	}
	/*
	 * 更新Item文件图标
	 */
	public void updateItemImage(FileNode mFileNode) {
		//加载文件对应的文件类型的图标
		int id = AdapterType.getPicID(mFileNode.getFileTypeMarked());
		// Without this cancel, a load still pending from a file this cell showed earlier could
		// land after the new icon and put the wrong picture in the cell.
		ImageLoader.getInstance().cancelDisplayTask(mThumbImage);
		mThumbImage.setImageResource(id);
		//如果不可加载缩略图直接返回
		if(!AdapterType.isNeedLoadThumb(mFileNode.getFileTypeMarked())){
			return;
		}
		String thumbUrl;
		//本地文件直接获取，设备文件需要获取设备IP和端口，然后转换一次，在向设备获取数据
		if(mFileNode.isFileIsLocal()){
			thumbUrl=UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileDevPath());
		} else{
			thumbUrl=mFileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);		
		}
		ImageLoader.getInstance().displayImage(thumbUrl, mThumbImage, WDApplication.getInstance().getOptions());
	}
	/**
	 * Unlike updateItemImage, this neither resets the type icon nor cancels a pending load. For a
	 * type that needs no thumbnail it returns at once and leaves whatever image the cell already
	 * shows.
	 */
	public void updateSingleItemImage(FileNode mFileNode) {
		if(!AdapterType.isNeedLoadThumb(mFileNode.getFileTypeMarked())){
			return;
		}
		String thumbUrl;
		//本地文件直接获取，设备文件需要获取设备IP和端口，然后转换一次，在向设备获取数据
		if(mFileNode.isFileIsLocal()){
			thumbUrl=UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileDevPath());
		} else{
			thumbUrl=mFileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);		
		}
		ImageLoader.getInstance().displayImage(thumbUrl, mThumbImage, WDApplication.getInstance().getOptions());
	}
}
