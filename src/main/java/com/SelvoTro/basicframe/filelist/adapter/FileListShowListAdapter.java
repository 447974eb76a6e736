/*
 * Feeds a list of FileNode objects to a list view, building each row from the
 * filelist_item_listview layout with a FileListViewItem holder kept in the row's tag. getView
 * reuses or inflates a row, paints its background from the node's clicked state, and passes the
 * node and onclicklistener to the holder. updateItemView refreshes part of one row already on
 * screen (all values, thumbnail or favorite mark) from the same list. The list given to the
 * constructor is the one ArrayAdapter reads, so getCount and the checks here see every change made
 * to it.
 */
package com.SelvoTro.basicframe.filelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class FileListShowListAdapter extends ArrayAdapter<FileNode>
{
	/**
	 * Codes accepted by updateItemView; TYPE_SELECT is accepted but changes nothing in this class.
	 */
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
	public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;
	public static final int UPDATE_ITEM_VIEW_TYPE_FAVORITE = 4;

	public static final int HANDLER_MESSAGE_UNSELECT_ALL = 1;
	protected LayoutInflater mInflater;
	/** 设置的数据集合对象 */
	protected List<FileNode> mFileNodeListObject = null;
	/** 用来在Group被点击的时候，通知Activity的处理的Handler */
	protected Handler mCmdHandler = null;
	protected Context mContext;

	protected int[] backgroundOfListItem =
	{ R.drawable.draw_listwhitebackground, R.drawable.draw_listwhitebackground };

	protected View.OnClickListener onclicklistener;

	/**
	 * <p>
	 * Function: initOnClickListener
	 * <p>
	 * Description: 初始化ListViewItem点击事件
	 * @param void
	 * @return void
	 * @throws
	 */
	protected void initOnClickListener()
	{

	};

	/**
	 * <p>
	 * Function: FileListShowListAdapter
	 * <p>
	 * Description: 构造函数
	 * @param context
	 * @param objects
	 * @param h
	 * @throws
	 */
	public FileListShowListAdapter(Context context, List<FileNode> objects, Handler h)
	{
		// getView below builds every row itself, so the resource given to ArrayAdapter is not used
		// to inflate rows.
		super(context, android.R.id.text1, objects);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mFileNodeListObject = objects;
		this.mCmdHandler = h;
	}

	/**
	 * <p>
	 * Function: getCount
	 * <p>
	 * Description: 复写该方法，以避免crash
	 * @param void
	 * @return 当前集合的总数量
	 * @throws
	 */
	public int getCount()
	{
		// A null list counts as empty, so the view shows no rows instead of asking ArrayAdapter
		// for its size.
		if (mFileNodeListObject == null)
		{
			return 0;
		}
		else
		{
			return super.getCount();
		}
	}

	/**
	 * <p>
	 * Function: updateItemView
	 * <p>
	 * Description: update itemview
	 * @param  nPos
	 * @param  showView
	 * @param  updateType
	 * @return
	 * @throws
	 */
	public void updateItemView(int nPos, View showView, int updateType)
	{
		if (mFileNodeListObject == null) return;
		int nCount = mFileNodeListObject.size();
		if (nCount == 0) return;
		// A position at or past the end, or a null view, is ignored, so a refresh for a row whose
		// node was removed does nothing. The view's tag must be the FileListViewItem set in
		// getView, or the cast fails.
		if (nCount > nPos && showView != null)
		{
			FileNode mFileNode = mFileNodeListObject.get(nPos);
			if (updateType == UPDATE_ITEM_VIEW_TYPE_ALL)
			{
				((FileListViewItem) showView.getTag()).updateItemValue(nPos, mFileNode);
			}
			else if (updateType == UPDATE_ITEM_VIEW_TYPE_IMAGE)
			{
				((FileListViewItem) showView.getTag()).updateItemImage(mFileNode);
			}
			else if (updateType == UPDATE_ITEM_VIEW_TYPE_SELECT)
			{
				// 选中状态无需在此更新
			}
			else if (updateType == UPDATE_ITEM_VIEW_TYPE_FAVORITE)
			{
				((FileListViewItem) showView.getTag()).updateItemFavorite(mFileNode);
			}
		}
	}

	/**
	 * <p>
	 * Function: getView
	 * <p>
	 * Description: 复写该方法，以获取自定义的ListView的Item的对象
	 * @param void
	 * @return 子项所对应的View对象
	 * @throws
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{

		if (mFileNodeListObject == null) { return convertView; }

		int nCount = mFileNodeListObject.size();
		// With no node for this position, the recycled view is returned as it came in, which may
		// be null.
		if (nCount == 0 || nCount <= position) { return convertView; }

		// 获取当前子项的节点对象
		FileNode mNode = mFileNodeListObject.get(position);

		FileListViewItem ritemView = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.filelist_item_listview, parent, false);

			ritemView = new FileListViewItem();

			ritemView.initChildViewContentInfo(convertView);

			convertView.setTag(ritemView);

		}
		else
		{
			ritemView = (FileListViewItem) convertView.getTag();
		}

		// Both branches set a background because a recycled row still carries the one painted for
		// its previous node.
		if (mNode.isClicked())
		{
			convertView.setBackgroundResource(R.color.listview_item_color);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
		}

		// Runs before each bind so a subclass can set onclicklistener before the holder receives
		// it.
		initOnClickListener();
		ritemView.showItemViewInfo(mNode, onclicklistener, position);
		return convertView;
	};



}
