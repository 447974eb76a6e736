/*
 * Holds the views of one list row and fills them from a FileNode; apart from setup and
 * updateItemImage, its methods are empty hooks for subclasses. initChildViewContentInfo must run
 * once on a new row: it copies the registered device's IP and port into the holder and then calls
 * iniChildValue, the hook that fills the view fields. updateItemImage needs mThumbImage set by
 * that point.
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

public class FileListViewItem
{
	protected TextView mNameText;
	protected TextView mTimeText;
	protected TextView mSizeText;
	protected ImageView mIsCheckBox;
	protected ImageView mThumbImage;
	protected String mDeviceIp;
	protected int mDevicePort;
	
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

	public void setTextValue(FileNode fileNode)
	{

	}

	public void setFileSize(FileNode fileNode)
	{

	}

	public void updateItemImage(FileNode fileNode)
	{
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		// Cancelling first stops a load started for the row's previous node from landing on this
		// recycled view; the type icon then shows until a thumbnail arrives.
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
	
	public void updateItemFavorite(FileNode fileNode)
	{
		
	}

	public void updateSingleItemImage(FileNode fileNode)
	{

	}

	protected void setExpandImage(FileNode fileNode)
	{

	}
}
