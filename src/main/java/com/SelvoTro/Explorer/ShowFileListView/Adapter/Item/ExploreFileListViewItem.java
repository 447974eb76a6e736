package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class ExploreFileListViewItem extends FileListViewItem
{
	
	protected RelativeLayout mThumbRl;
	protected ImageView mCloudStatus;// 云同步状态

	public ExploreFileListViewItem()
	{
	
	}
	
	/**
	 * Resolves every child by its id in the inflated row. These fields must be set before any show
	 * or update method runs.
	 */
	@Override
	protected void iniChildValue(View mParentView) 
	{
		mThumbImage = (ImageView)mParentView.findViewById(R.id.item_thumb);
		mIsCheckBox = (ImageView)mParentView.findViewById(R.id.item_ischeckbox);
		mNameText = (TextView)mParentView.findViewById(R.id.item_name);
		mSizeText = (TextView)mParentView.findViewById(R.id.item_size);
		mTimeText = (TextView)mParentView.findViewById(R.id.item_time);
		mThumbRl = (RelativeLayout)mParentView.findViewById(R.id.item_thumb_rl);
		mCloudStatus = (ImageView)mParentView.findViewById(R.id.item_cloud_status);
	}

	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position)
	{
		initExploreExpandImageShow(fileNode);
		
		// The click binding runs on every bind, so the checkbox tag always holds the row's current
		// position and not that of a recycled node.
		bindClick(onclick, position);
		setTextValue(fileNode);
		setFileSize(fileNode);
		updateItemImage(fileNode);
		setExpandImage(fileNode);
		updateItemValue(position, fileNode);
	}
		
	@Override
	protected void bindClick(View.OnClickListener onclick, int position) 
	{
		// The adapters' listener reads this tag back as an Integer to find the node.
		mIsCheckBox.setTag(position);
		mIsCheckBox.setOnClickListener(onclick);		
	}
	
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode)
	{		
		setTextValue(mfileNode);
		setFileSize(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
		updateCloudStatus(mfileNode);
	}
		
	@Override
	public void setTextValue(FileNode fileNode) 
	{
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
		
		// Each replace changes every match, so a value shaped like YYYY-MM-DDThh:mm:ss becomes
		// YYYY/MM/DD hh:mm:ss.
		String timeStr = fileNode.getFileCreateTime();
		timeStr = timeStr.replace("T", " ");
		timeStr = timeStr.replace("-", "/");
		
		mTimeText.setText(timeStr);
	}
	
	@Override
	public void setFileSize(FileNode fileNode) 
	{
		// Type 1 hides the size with INVISIBLE rather than GONE, so the space stays reserved and
		// the row layout does not shift.
		if(fileNode.getFileTypeMarked() == 1){
			mSizeText.setVisibility(View.INVISIBLE);
		}else {
			mSizeText.setVisibility(View.VISIBLE);
			mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
		}
	}
	
	@Override
	protected void setExpandImage(FileNode fileNode) 
	{
		// 是否选中，selected对应选中，其他状态为未选中
		if(fileNode.isFileIsSelected())
		{
			mIsCheckBox.setImageResource(R.drawable.phone_explorer_select_box);
		}
		else {
			mIsCheckBox.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
		}
	}
	
	
	public void updateCloudStatus(FileNode node)
	{
		//显示baidu云下载状态
		String baiduDir = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
		//显示dropbox云下载状态
		String DropboxDir = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
		
		String filePath = node.getFileDevPath();
		// Empty roots are skipped because contains("") would match every path. Baidu is tested
		// first, so a path under both roots shows the Baidu status.
		if(!baiduDir.equals("")&&filePath.contains(baiduDir))
		{			
			updateBaiduUploadStatusImage(node);
		}
		else if(!DropboxDir.equals("")&&filePath.contains(DropboxDir))//在dropbox中
		{
			updateDropboxStatusImage(node);
		}
		else//其他目录，隐藏状态
		{
			// Rows outside both cloud roots hide the icon, since a recycled row may still show
			// one.
			if(mCloudStatus.getVisibility() == View.VISIBLE)
			{
				mCloudStatus.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 加载云盘内状态图标（同步中，下载中）
	 */
	public void updateDropboxStatusImage(FileNode node)
	{
		// Statuses 1 to 4 share the sync icon, 5 shows completed and 6 clears the image. Any other
		// value keeps whatever image was set before, yet the view is still made visible.
		if(node.getCloudSyncStatus()==1)
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
		}
		else if(node.getCloudSyncStatus()==2)
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
		}
		else if(node.getCloudSyncStatus()==3)
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
		}
		else if(node.getCloudSyncStatus()==4)
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_sync);
		}
		else if(node.getCloudSyncStatus()==5)//下载完成
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_status_completed);
		}	
		else if(node.getCloudSyncStatus()==6)
		{
			mCloudStatus.setImageBitmap(null);
		}	
		//设置可见
		mCloudStatus.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 更新baidu云盘上传状态
	 */
	public void updateBaiduUploadStatusImage(FileNode node)
	{
		// Status 0 shows uploading, 1 waiting, 2 completed and 3 clears the image. Other values
		// keep the previous image, and the icon is shown in every case.
		if(node.getBaiduUploadStatus()==0)
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_uploading);
		}
		else if(node.getBaiduUploadStatus()==1)//等待上传
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_upload_waitting);
		}
		else if(node.getBaiduUploadStatus()==2)//完成
		{
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_status_completed);
		}
		else if(node.getBaiduUploadStatus()==3)
		{
			mCloudStatus.setImageBitmap(null);
		}	
		
		
		//设置可见
		mCloudStatus.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 初始化、更新扩展选择按钮的显示状态
	 */
	protected void initExploreExpandImageShow(FileNode mFileNode)
	{
		// Nodes whose origin type is 7 or 3 get no selection box. GONE also removes the space the
		// box would take.
		if(mFileNode.getfileOriginType()==7||
				mFileNode.getfileOriginType()==3)
		{
			mIsCheckBox.setVisibility(View.GONE);
		}
		else//否则显示
		{
			mIsCheckBox.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void updateItemImage(FileNode fileNode) 
	{
		// The type icon is set first as a placeholder, and loadMediaThumb may replace it once a
		// thumbnail loads.
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		mThumbImage.setImageResource(id);
		loadMediaThumb(fileNode);
	}


	@Override
	public void updateSingleItemImage(FileNode fileNode) 
	{
		// Reloads only the thumbnail and leaves the current icon in place until the load finishes.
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
