/*
 * Puts FileNode entries into list rows, following the same pattern as the grid adapter: a recycled
 * row keeps its ExploreFileListViewItem holder in the tag, and a checkbox tap posts what 32 with
 * the position and the node. Each row also gets a highlight background when its node reports
 * isClicked.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreFileListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ExploreFileListShowListAdapter extends FileListShowListAdapter
{

	public ExploreFileListShowListAdapter(Context context, List<FileNode> objects, Handler cmdHandler) 
	{
		super(context, objects, cmdHandler);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		if(null != mFileNodeListObject)
		{
			int nListCount = mFileNodeListObject.size();
			if(0 != nListCount && nListCount> position)
			{
				FileNode fileNode = mFileNodeListObject.get(position);
							
				ExploreFileListViewItem fileListViewItem = null;
				if(null == convertView)
				{
					convertView = mInflater.inflate(R.layout.explore_filelist_item_listview, parent, false);	
					fileListViewItem = new ExploreFileListViewItem();
					fileListViewItem.initChildViewContentInfo(convertView);
					convertView.setTag(fileListViewItem);
				}
				else
				{
					fileListViewItem = (ExploreFileListViewItem)convertView.getTag();
				}
				
				// Both branches set a background, because a recycled row would otherwise keep the
				// highlight of the node it showed before.
				if(fileNode.isClicked()){
					convertView.setBackgroundResource(R.color.explorerSelectLine);
				}else {
					convertView.setBackgroundResource(R.drawable.draw_list_white_background);
				}
								
				initOnClickListener();
				fileListViewItem.showItemViewInfo(fileNode, onclicklistener, position);
				
			}
		}
		return convertView;
	}
	

	@Override
	protected void initOnClickListener() 
	{
		onclicklistener = new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				
				// The stored position is checked against the current size, since the list may have
				// shrunk after the row was bound.
				if(((Integer)v.getTag()) < mFileNodeListObject.size())
				{
					Message msg = mCmdHandler.obtainMessage();
					msg.arg1 = (Integer)v.getTag();
					msg.obj = mFileNodeListObject.get((Integer)v.getTag());
					msg.what = 32;
					mCmdHandler.sendMessage(msg);
				}
			}
		};
	}
	

	
}
