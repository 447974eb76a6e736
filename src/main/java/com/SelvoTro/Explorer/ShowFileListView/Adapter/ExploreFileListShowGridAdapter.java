/*
 * Puts a list of FileNode entries into grid cells, reusing each recycled cell and the
 * ExploreGridListViewItem holder kept in its tag. A tap on a cell's expand image sends the command
 * handler a message with what 32, the position in arg1 and the node in obj. updateItemView and
 * updateSelect redraw one cell that is already on screen, using the same holder. The node list,
 * inflater, handler and listener fields come from FileListShowGridAdapter.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreGridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ExploreFileListShowGridAdapter extends FileListShowGridAdapter
{

	public ExploreFileListShowGridAdapter(Context context, List<FileNode> objects, Handler cmdHandler) 
	{
		super(context, objects, cmdHandler);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		if(null != mFileNodeListObject)
		{
			int nListCount = mFileNodeListObject.size();
			// Positions outside the list are skipped, and convertView is returned as it came in,
			// which can be null.
			if(0 !=nListCount && nListCount>position)
			{
				FileNode fileNode = mFileNodeListObject.get(position);
				
				ExploreGridListViewItem fileGridViewItem = null;
				if(null==convertView)
				{
					convertView = mInflater.inflate(R.layout.explore_filelist_item_gridview, parent, false);
					fileGridViewItem = new ExploreGridListViewItem();
					fileGridViewItem.initChildViewContentInfo(convertView);
					// The holder is stored in the tag, so a recycled cell skips the lookups by id
					// and is cast back to the holder below.
					convertView.setTag(fileGridViewItem);
				}
				else
				{
					fileGridViewItem = (ExploreGridListViewItem)convertView.getTag();
				}
								
				// This builds a new listener on every bind and replaces the shared onclicklistener
				// field before the holder attaches it.
				initOnClickListener();
				fileGridViewItem.showItemViewInfo(fileNode, onclicklistener, position);				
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
				Message msg = mCmdHandler.obtainMessage();
				// The tag is the position that bindClick stored, so the message carries the index
				// and the node at that index.
				msg.arg1 = (Integer)v.getTag();
				msg.obj = mFileNodeListObject.get((Integer)v.getTag());
				msg.what = 32;
				mCmdHandler.sendMessage(msg);			
			}
		};
	}
	
	@Override
	public void updateItemView(int nPos, View showView, int updateType)
	{
		if(null != mFileNodeListObject )
		{
			int ListSize = mFileNodeListObject.size();
			if(0 != ListSize && ListSize>nPos)
			{
				if(null != showView)
				{
					FileNode fileNode = mFileNodeListObject.get(nPos);
					ExploreGridListViewItem exploreGridListViewItem = (ExploreGridListViewItem)showView.getTag();
					if(null != exploreGridListViewItem)
					{
						// updateType 1 redraws the name, icon and selection box, and 2 only
						// reloads the image. Any other value leaves the cell unchanged.
						if(1 == updateType)
						{
							exploreGridListViewItem.updateItemValue(nPos, fileNode);
						}
						else if(2 == updateType)
						{
							exploreGridListViewItem.updateItemImage(fileNode);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void updateSelect(int nPos, View showView, boolean ispress)
	{
		if(null != mFileNodeListObject )
		{
			int ListSize = mFileNodeListObject.size();
			if(0 != ListSize && ListSize>nPos)
			{
				if(null != showView)
				{
					// The tag is cast to the base GridListViewItem, so any grid holder subclass
					// takes the pressed-state colour.
					GridListViewItem exploreGridListViewItem = (GridListViewItem)showView.getTag();
					exploreGridListViewItem.updateSelect(nPos, ispress);
				}
			}
		}
	}
	
}
