/*
 * List adapter for DLNA picture lists: each row is inflated from the picture list layout, coloured
 * by its node's clicked state and bound through a holder kept in the view's tag. getView also
 * records the list's last visible position, which the click listener reads to place the
 * push-choice popup above or below the button. A push-button click either opens that popup or
 * sends a push message directly. A checkbox click sends a command chosen from the node's origin
 * and favorite state.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureFileListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.SelvoTro.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

/*
 * 功能：自定义DLNA文件列表视图初始化
 * 
*/
@SuppressLint("ViewConstructor")
public class DlnaSlidePictureFileListShowListAdapter extends FileListShowListAdapter{

	private ListView curList;						//当前ListView的对象
	/**
	 * Refreshed on each getView call and compared with the clicked row index in onClick.
	 */
	private int lastItemIndex; 						//最后一个可见Item的位置	
	
	public DlnaSlidePictureFileListShowListAdapter(Context context,
			List<FileNode> objects, Handler handler) {
		super(context, objects, handler);
	}
	
	public DlnaSlidePictureFileListShowListAdapter(Context context,
			List<FileNode> objects, Handler handler,ListView mFileListListShowView) {
		super(context, objects, handler);
		curList = mFileListListShowView;
	}	

	/*
	 * 功能：此适配器的填充函数，用来填充每一个ListView	 
	 * */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is read before the guards, so even an out-of-range call updates it. It needs
		// curList, which only the four-argument constructor sets.
		lastItemIndex = curList.getLastVisiblePosition();
		
		if(mFileNodeListObject == null)
			return convertView;
		int nSize = mFileNodeListObject.size();
		// With no data or a position past the end, the view is returned unchanged, which may be
		// null.
		if( nSize == 0 || nSize <= position)
			return convertView;
		FileNode fileNode = mFileNodeListObject.get(position);			
		DlnaPictureFileListViewItem fileListViewItem;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dlna_picture_listview_item, parent, false); 
			fileListViewItem = new DlnaPictureFileListViewItem();
			fileListViewItem.initChildViewContentInfo(convertView);
			convertView.setTag(fileListViewItem);
		} else {
			fileListViewItem = (DlnaPictureFileListViewItem) convertView.getTag();
		}
		// Both branches set the background because a recycled row keeps whatever background its
		// previous node gave it.
		if(fileNode.isClicked())
			convertView.setBackgroundResource(R.color.listview_item_color);
		else
			convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);		
		//根据检测出来的状态进行显示
		initOnClickListener();		
		// The listener just rebuilt and the row position are handed to this row's item.
		fileListViewItem.showItemViewInfo(fileNode, this.onclicklistener, position);			
		return convertView;
	}
	
	/*
	 * 功能：初始化ClickListener的响应，处理推送按钮和单选按钮的点击事件
	 * 参数：无
	 * 返回：无
	 * */
	@Override
	protected void initOnClickListener()
	{
		onclicklistener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
					case R.id.item_chromeOrDlnaSelect:{
						// The clicked view's tag must be an Integer row index into the node list.
						int clickindex = (Integer) v.getTag();
						FileNode pushFileNode = mFileNodeListObject.get(clickindex);
						/*假如设置关闭了chromecast功能，则直接响应DLNA的点击推送，否则直接弹出对话框选择
						 * 是dlna推送还是chromecast推送*/
						if(FunctionSwitch.chromecast_function_switch){
							// A row at or past one before the last visible row opens the popup
							// above it: with last visible 10, rows 9 and 10 go up and row 8 goes
							// down.
							if(clickindex >= lastItemIndex - 1){
								//此时为PopoWindow在View的上面显示
								DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(mContext,
										DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Up,pushFileNode);
								gtsppPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
							}
							else
							{								
								//此时为PopoWindow在View的下面显示
								DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(mContext,
										DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down,pushFileNode);
								gtsppPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);								
							}
						}
						else
						{
							//此时直接响应DLNA的推送
							Message msg = new Message();
							// With the switch off, the node is pushed at once via code 17, with
							// both args set to -1.
							msg.what = 17;
							msg.arg1 = -1;
							msg.arg2 = -1;
							msg.obj = pushFileNode;
							mCmdHandler.sendMessage(msg);
						}
						break;
					}
					//单选按钮触发的事件	
					case R.id.item_ischeckbox:
					   
						// The tag index is checked against the list size before it is used.
						if(((Integer) v.getTag()) < mFileNodeListObject.size())
						{							
							MainFrameHandleInstance.getInstance().showProgressWin(true);
							FileNode mFileNode = mFileNodeListObject.get((Integer) v.getTag());
							int originTypeSource = mFileNode.getfileOriginType();
							int cmdID = 1;							
							// Origin 2 gives command 2 and origin 1 gives 3. Any other origin
							// gives 2 for a favorite and 1 otherwise, so origin 0 and not favorite
							// keeps 1.
							if(originTypeSource == 2)
								cmdID = 2;
							else if(originTypeSource == 1)
								cmdID = 3;
							else
								if(mFileNode.isFileIsFavorite())
									cmdID = 2;
							//按文件来源和收藏状态选择操作命令
							App.sendCommandHandlerMessage(mCmdHandler,51,cmdID,(Integer)v.getTag(), mFileNode);				
							
						}
						break;
					default:
						break;
				}
			}
		};		
	}
	
	/*
	 * 功能：更新itemView的值（1：全部，2：图片，3：名称，4：收藏）
	 * 返回：无
	 * */
	@Override
	public void updateItemView(int nPos,View showView,int updateType){
		if(mFileNodeListObject == null)
			return;
		int nSize = mFileNodeListObject.size();
		if(nSize == 0 || nSize <= nPos || showView == null)
			return;
		FileNode fileNode = mFileNodeListObject.get(nPos);
		// Type 1 refreshes the whole row, 2 the image and 4 the favorite mark through the base
		// item type; 3 and any other value change nothing.
		if(updateType == 1){
			((DlnaPictureFileListViewItem)showView.getTag()).updateItemValue(nPos,fileNode);				
		}
		else if(updateType == 2)
		{
			((DlnaPictureFileListViewItem)showView.getTag()).updateItemImage(fileNode);
		}
		else if(updateType == 3)
			;
		else if(updateType == 4)
			((FileListViewItem)showView.getTag()).updateItemFavorite(fileNode);		
	}
}
