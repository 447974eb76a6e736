/*
 * Holds the views of one grid cell and fills them from a FileNode; most methods are empty hooks
 * for subclasses. initChildViewContentInfo copies the registered device's IP and port, then calls
 * iniChildValue, which keeps the cell's root view in mParentView. updateItemImage shows the file
 * type's icon and, for types that have thumbnails, starts an image load into mThumbImage.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class GridListViewItem
{
	protected int mDevicePort;
	protected View mParentView;
	protected TextView mNameText;
	protected ImageView mThumbImage;
	protected ImageView mExpandImage;
	protected String mDeviceIp;
	
	public void initChildViewContentInfo(View mParentView)
	{
		mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceIP();
		mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getPort();
		iniChildValue(mParentView);

	}

	protected void iniChildValue(View mParentView)
	{
		this.mParentView = mParentView;
	}

	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position)
	{

	}

	protected void bindClick(View.OnClickListener onclick, int position)
	{

	}

	public void updateItemValue(int itemIndex, FileNode mfileNode)
	{

	}

	public void updateSelect(int itemIndex, boolean isPress)
	{

	}

	protected void setTextValue(FileNode fileNode)
	{

	}

	protected void setExpandImage(FileNode fileNode)
	{

	}

	public void updateItemImage(FileNode fileNode)
	{
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		// Cancelling first keeps a load started for an earlier node from replacing this recycled
		// cell's image.
		ImageLoader.getInstance().cancelDisplayTask(mThumbImage);
		mThumbImage.setImageResource(id);

		if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked()))
		{
			String filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			if (filePath.startsWith("/"))
			{
				filePath = "file://" + filePath;
			}
			ImageLoader.getInstance().displayImage(filePath, mThumbImage,
					WDApplication.getInstance().getOptions());
		}
	}

	public void updateSingleItemImage(FileNode fileNode)
	{

	}
}
