/*
 * Holds the child views of one grid cell and fills them from a FileNode: name, type icon or
 * thumbnail, and the expand image used as a selection box. It follows the list row holder but has
 * no size, time or cloud status. It keeps the cell's root view so updateSelect can recolour it
 * when pressed.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class ExploreGridListViewItem extends GridListViewItem
{

	@Override
	protected void iniChildValue(View mParentView) 
	{
		// The root is kept because updateSelect paints its background directly.
		this.mParentView = mParentView;
		mThumbImage = (ImageViewLayout)mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mExpandImage = (ImageView)mParentView.findViewById(R.id.explore_filelist_grid_expand);
		mNameText = (TextView)mParentView.findViewById(R.id.explore_filelist_grid_name);
	}

	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position)
	{
		initExploreExpandImageShow(fileNode);
		// Rebinding on every show keeps the expand image's tag equal to the cell's current
		// position.
		bindClick(onclick, position);
		setTextValue(fileNode);
		updateItemImage(fileNode);
		setExpandImage(fileNode);
	}
		
	@Override
	protected void bindClick(View.OnClickListener onclick, int position) 
	{
		// The grid adapter's listener reads this tag as the Integer index into its node list.
		mExpandImage.setTag(position);
		mExpandImage.setOnClickListener(onclick);		
	}
	
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode)
	{
		setTextValue(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}
		
	@Override
	public void updateSelect(int itemIndex, boolean isPress) 
	{
		// Pressed cells turn gray and all others white. This overwrites any background the cell
		// had.
		if(isPress)
		{
			mParentView.setBackgroundColor(Color.GRAY);
		}
		else
		{
			mParentView.setBackgroundColor(Color.WHITE); 
		}
	}
	
	@Override
	protected void setTextValue(FileNode fileNode) 
	{
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}
	
	@Override
	protected void setExpandImage(FileNode fileNode) 
	{
		// 是否选中，selected对应选中，其他状态为未选中
		if(fileNode.isFileIsSelected())
		{
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box);
		}
		else {
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
		}
	}	
	/**
	 * 初始化、更新扩展选择按钮的显示状态
	 */
	protected void initExploreExpandImageShow(FileNode mFileNode)
	{
		// Origin types 7 and 3 hide the expand image with GONE, and every other type shows it.
		if(mFileNode.getfileOriginType()==7||
				mFileNode.getfileOriginType()==3)
		{
			mExpandImage.setVisibility(View.GONE);
		}
		else//否则显示
		{
			mExpandImage.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void updateItemImage(FileNode fileNode) 
	{
		// The type icon serves as a placeholder until loadMediaThumb replaces it or cancels an
		// earlier load.
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		mThumbImage.setImageResource(id);
		loadMediaThumb(fileNode);
	}


	@Override
	public void updateSingleItemImage(FileNode fileNode) 
	{
		// Only the thumbnail is reloaded, and the name and selection box are left as they are.
		loadMediaThumb(fileNode);
	}
	
	/**
	 * 加载图像预览.利用网络和本地的形式获取，要区分本地和网络获取方式。
	 */
	private void loadMediaThumb(FileNode fileNode) 
	{
		// When no thumbnail applies, only the earlier request on this reused view is cancelled,
		// so the type icon set by updateItemImage stays.
		String filePath = "";
		if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) 
		{
			if(fileNode.isFileIsLocal())// 是否是本地文件
			{
				filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
				
				if(fileNode.getFileTypeMarked() == 2){
					filePath = "file://" + filePath;
				} else {
					// music and video show the thumbnail made for them
					filePath = "file://" + fileNode.acceptFileThumbLocalSavePath();
				}
			}
			else 
			{
				filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);				
			}
		}

		if (filePath.equals(""))
			ImageLoader.getInstance().cancelDisplayTask(mThumbImage);
		else
			ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());
	}

}
