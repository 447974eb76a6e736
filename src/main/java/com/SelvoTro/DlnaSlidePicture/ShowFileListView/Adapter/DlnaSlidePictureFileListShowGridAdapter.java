/*
 * Grid adapter for DLNA picture lists: binds each FileNode to a cell inflated from the picture
 * grid layout, refreshes one cell on request, and turns a click into a message for the command
 * handler. A holder kept in each cell's tag is reused when cells are recycled, while the clicked
 * view's own tag must hold an Integer position.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureGridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/*
 * 功能：自定义DLNA文件列表初网格适配器
 * 
*/
@SuppressLint("ViewConstructor")
public class DlnaSlidePictureFileListShowGridAdapter extends  FileListShowGridAdapter{

	public DlnaSlidePictureFileListShowGridAdapter(Context context,
			List<FileNode> objects, Handler handler) {
		super(context, objects, handler);
	}

	/*
	 * 功能：此适配器的填充函数，用来填充每一个Gridview
	 * */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DlnaPictureGridListViewItem dViewItem = new DlnaPictureGridListViewItem();
		// A cell is inflated only when nothing is recycled; storing its holder in the tag lets
		// later reuse skip child setup.
		if (convertView == null) {
	        convertView = mInflater.inflate(R.layout.dlna_picture_filelist_item_gridview, parent, false);
	        dViewItem.initChildViewContentInfo(convertView);
	        convertView.setTag(dViewItem);
        } else {
        	dViewItem = (DlnaPictureGridListViewItem) convertView.getTag();
        }
		// Values are filled on every call because a recycled cell may still show another
		// position's node.
		dViewItem.updateItemValue(position,mFileNodeListObject.get(position));			
		return convertView;		
	}
	
	/*
	 * 功能：更新itemView的值（1：全部，2：图片）
	 * 返回：无
	 * */
	@Override
	public void updateItemView(int nPos,View showView,int updateType){
		if(mFileNodeListObject == null)
			return;
		int nSize = mFileNodeListObject.size();
		// Missing or out-of-range input is ignored silently: with five nodes, nPos 5 returns
		// without touching the view.
		if(nSize == 0 || nSize <= nPos || showView == null)
			return;
		FileNode fileNode = mFileNodeListObject.get(nPos);
		// Type 1 refreshes the whole cell and type 2 only its image; any other type does nothing.
		if(updateType == 1){
			((DlnaPictureGridListViewItem)showView.getTag()).updateItemValue(nPos,fileNode);
		}
		else if(updateType == 2)
		{
			((DlnaPictureGridListViewItem)showView.getTag()).updateSingleItemImage(fileNode);			
		}			
	}	
	
	/*
	 * 功能：初始化ClickListener的响应，点击时发送打开图片的消息
	 * 参数：无
	 * 返回：无
	 * */
	@Override
	protected void initOnClickListener(){
		onclicklistener = new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				//因为这里只存在一个点击事件，因此不需要进行判断响应哪个View的點击事件	
				Message msg = mCmdHandler.obtainMessage();
				// The message comes from mCmdHandler, so it is delivered there with code 32, the
				// tag position in arg1 and that position's node in obj.
				msg.arg1 =  (Integer) v.getTag();
				msg.obj = mFileNodeListObject.get((Integer) v.getTag());
				msg.what =	32;
				mCmdHandler.sendMessage(msg);
			}
		};		
	}
}
