package com.SelvoTro.basicframe.filelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/**
 * Base grid adapter over a shared FileNode list; view building and click handling are left to
 * subclasses, and getView here returns the recycled view unchanged.
 */
public class FileListShowGridAdapter extends ArrayAdapter<FileNode>
{
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
	public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;
	
	public static final int HANDLER_MESSAGE_UNSELECT_ALL = 1;
	protected LayoutInflater mInflater;
	/** 设置的数据集合对象 */
	protected List<FileNode> mFileNodeListObject = null;
	/** 用来在Group被点击的时候，通知Activity的处理的Handler */
	protected Handler mCmdHandler = null;
	protected Context mContext;

	protected int[] backgroundOfListItem =
	{ R.drawable.draw_listwhitebackground, R.drawable.draw_listgraybackground };
	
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
	 * Function: FileListShowGridAdapter
	 * <p>
	 * Description: 构造函数
	 * @param context
	 * @param objects
	 * @param h
	 * @throws
	 */
	public FileListShowGridAdapter(Context context, List<FileNode> objects, Handler h)
	{
		// The list is passed by reference, so the adapter and mFileNodeListObject see the same
		// collection and changes to it show after notifyDataSetChanged.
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
		// A null list is reported as empty so the grid never asks for items.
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
	public void updateItemView(int nPos,View showView,int updateType)
	{
	}
		
	/**
	 * <p>
	 * Function: updateSelect
	 * <p>
	 * Description: update select state
	 * @param  nPos
	 * @param  showView
	 * @param  ispress
	 * @return
	 * @throws
	 */
	public void updateSelect(int nPos,View showView,boolean ispress)
	{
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
	    // No view is built here; when nothing is recycled this returns null, so a subclass must
	    // override getView.
	    return convertView;
	};



}
