/*
 * Fills one file-list row from a FileNode. iniChildValue must run first so that the view fields
 * are set. showItemViewInfo then applies its steps in a fixed order: view visibility, click
 * binding, name and time text, size, thumbnail and checkbox icon. mDlnaType is kept on the item,
 * so a type passed to the four-argument overload is still used by later three-argument calls.
 * updateItemValue refreshes only the content and leaves visibility and listeners as they are.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaFileListViewItem extends FileListViewItem {
	protected ImageView mChormeOrDlna;
	/**
	 * Stays -1 until the four-argument showItemViewInfo stores a type. Only the value 1 leaves the
	 * checkbox visible.
	 */
	private int mDlnaType = -1;
	public DlnaFileListViewItem()
	{
	}
	@Override
	protected void iniChildValue(View mParentView) {
		mThumbImage = (ImageView)mParentView.findViewById(R.id.item_thumb);
		mIsCheckBox = (ImageView)mParentView.findViewById(R.id.item_ischeckbox);
		mNameText = (TextView)mParentView.findViewById(R.id.item_name);
		mSizeText = (TextView)mParentView.findViewById(R.id.item_size);
		mTimeText = (TextView)mParentView.findViewById(R.id.item_time);
		
		mChormeOrDlna = (ImageView)mParentView.findViewById(R.id.item_chromeOrDlnaSelect);
	}
	
	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position) {
		initDlnaLayoutShow(fileNode);
		bindClick(onclick , position);
		setTextValue(fileNode);
		setFileSize(fileNode);
		
		updateItemImage(fileNode);
		setExpandImage(fileNode);
	}
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position ,int dlnaType) {
		// The type is stored before initDlnaLayoutShow runs, because that method reads it to
		// decide visibility.
		mDlnaType = dlnaType;
		initDlnaLayoutShow(fileNode);
		bindClick(onclick , position);
		setTextValue(fileNode);
		setFileSize(fileNode);
		
		updateItemImage(fileNode);
		setExpandImage(fileNode);
	};
	protected void initDlnaLayoutShow(FileNode mFileNode)
	{
		// The checkbox is hidden for origin types 9 and 5. mChormeOrDlna is shown only for file
		// marks 2 to 7 on non-local nodes whose origin type is neither 1 nor 2.
		if(mFileNode.getfileOriginType() == 9 || mFileNode.getfileOriginType() == 5)
		{
			mIsCheckBox.setVisibility(View.GONE);
		}
		else
		{
			mIsCheckBox.setVisibility(View.VISIBLE);
		}
		
		if(	mFileNode.getFileTypeMarked() == 2 ||
			mFileNode.getFileTypeMarked() == 3 ||
			mFileNode.getFileTypeMarked() == 4 ||
			mFileNode.getFileTypeMarked() == 5 ||
			mFileNode.getFileTypeMarked() == 6 ||
			mFileNode.getFileTypeMarked() == 7) 
		{
			if( (mFileNode.getfileOriginType() == 2) ||
				(mFileNode.getfileOriginType() == 1) ||
				(mFileNode.isFileIsLocal())
				)
			{
				mChormeOrDlna.setVisibility(View.GONE);
			}
			else
			{
				mChormeOrDlna.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mChormeOrDlna.setVisibility(View.GONE);
		}
		// This final branch sets both views whatever the checks above chose. With mDlnaType 1 the
		// checkbox is visible and mChormeOrDlna is gone. With any other value, including the
		// default -1, both are gone.
		if(mDlnaType != -1 && mDlnaType == 1)// 进入dlna客户端 出现CheckBox
		{
			mIsCheckBox.setVisibility(View.VISIBLE);
			mChormeOrDlna.setVisibility(View.GONE);
		}
		else
		{
			mIsCheckBox.setVisibility(View.GONE);
			mChormeOrDlna.setVisibility(View.GONE);
		}
	}
	@Override
	protected void bindClick(View.OnClickListener onclick, int position) {
		// The row position is stored as a tag so that one shared listener can tell which row's
		// view was clicked. Both views get the same listener.
		mIsCheckBox.setTag(position);
		mIsCheckBox.setOnClickListener(onclick);
		mChormeOrDlna.setTag(position);
		mChormeOrDlna.setOnClickListener(onclick);
	}

	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) 
	{
		setTextValue(mfileNode);
		setFileSize(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}

	
	@Override
	public void setTextValue(FileNode fileNode) {
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL( fileNode.getFileName()));
		
		// Every "T" becomes a space and then every "-" becomes "/", so a value shaped A-B-CTD is
		// shown as A/B/C D. A null creation time throws here.
		String timeStr = fileNode.getFileCreateTime().replace("T", " ");
		mTimeText.setText(timeStr.replace("-", "/"));
	}
	@Override
	public void setFileSize(FileNode fileNode) {

		// An empty size string hides the size field; a non-empty one shows it again on a
		// reused row.
		if(!fileNode.getFileSize().equals(""))
		{
			mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
			mSizeText.setVisibility(View.VISIBLE);
		}
		else
			mSizeText.setVisibility(View.GONE);
	}
	@Override
	protected void setExpandImage(FileNode fileNode) 
	{
		// Origin type 1 always gets the delete icon. Other nodes get phone_dlna_unfaverite_icon
		// when marked favorite and phone_dlna_faverited_icon when not.
		if(fileNode.getfileOriginType() == 1)
		{
			mIsCheckBox.setImageResource(R.drawable.phone_dlna_delete_top25_icon);
		}
		else
		{
			if(fileNode.isFileIsFavorite())
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
			}
			else
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
			}
		}
	}
	protected void loadThumb(FileNode fileNode) {
		
	}
	@Override
	public void updateItemFavorite(FileNode fileNode) 
	{
		if(fileNode.getfileOriginType() == 1)
		{
			mIsCheckBox.setImageResource(R.drawable.phone_dlna_delete_top25_icon);
		}
		else
		{
			if(fileNode.isFileIsFavorite())
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
			}
			else
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
			}
		}
	}
	public ImageView getmChormeOrDlna() {
		return mChormeOrDlna;
	}
	public static final int ID_COMMAND_FAVORITE_ADD = 1;
	public static final int ID_COMMAND_FAVORITE_DEL = 2;
	public static final int ID_COMMAND_TOP25_DEL = 3;
}
