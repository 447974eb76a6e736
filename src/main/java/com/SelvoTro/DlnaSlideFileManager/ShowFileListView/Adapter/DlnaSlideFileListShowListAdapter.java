/*
 * List adapter for DLNA file rows that binds each FileNode to a DlnaSlideFileListViewItem holder
 * and routes two row buttons to the command handler. The push button either opens a cast/DLNA
 * choice popup or, when the cast switch is off, sends message 17 directly. The popup is placed
 * above or below the row based on the last visible position recorded in getView. The checkbox
 * button shows the progress window and sends message 51 with a command chosen from the node's
 * origin type and favorite flag. updateItemView refreshes one visible row in place according to
 * its update type.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideFileListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.SelvoTro.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

@SuppressLint("ViewConstructor")
public class DlnaSlideFileListShowListAdapter extends FileListShowListAdapter
{

	/**
	 * Set only by the constructors that take a ListView.
	 */
	private ListView curList = null;
	/**
	 * Holds the value from the most recent getView call, so it reflects the list's scroll state at
	 * the time rows were last bound, not at click time.
	 */
	private int lastItemIndex;
	private int mDlnaType = -1;
	
	public DlnaSlideFileListShowListAdapter(Context context, 
			                                     List<FileNode> objects,
			                                     Handler handler)
	{
	    super(context, objects, handler);
	}

	public DlnaSlideFileListShowListAdapter(Context context,
												   List<FileNode> objects,
												   Handler handler,
												   ListView listView)
	{
		super(context, objects, handler);
		curList = listView;
	}

	public DlnaSlideFileListShowListAdapter(Context context,
												   List<FileNode> objects,
												   Handler handler,
												   ListView listView,
												   int dlnaType)
	{
		super(context, objects, handler);
		curList = listView;
		mDlnaType = dlnaType;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {		
		DlnaSlideFileListViewItem filelistViewItem = null;
		// Saves the last visible row so the click handler can open the push popup upward near the
		// bottom of the screen; curList is null after the constructor without a ListView, and then
		// the popup always opens downward.
		if ( curList != null )
		{
			lastItemIndex = curList.getLastVisiblePosition();
		}

		if ( (mFileNodeListObject != null) )
		{
			int listObjSize = mFileNodeListObject.size();
			
			// Empty data or an out-of-range position returns convertView as given, which is null
			// when no recycled view exists.
			if ( (listObjSize != 0) && (listObjSize > position) )
			{
                FileNode fileNode = mFileNodeListObject.get(position);

                if ( convertView == null )
        		{
			          	 	   convertView = mInflater.inflate(R.layout.dlna_common_listview_item,parent,false);							
			          	 	   filelistViewItem = new DlnaSlideFileListViewItem();
			          	 	   filelistViewItem.initChildViewContentInfo(convertView);
				        	   convertView.setTag(filelistViewItem);
        		}
                else
                {
                	filelistViewItem = (DlnaSlideFileListViewItem)convertView.getTag();
                }

                // Set on every bind because a recycled view keeps the previous row's background;
                // clicked nodes get the highlight color and all others the white drawable.
                if (fileNode.isClicked())
                {
                	convertView.setBackgroundResource(R.color.listview_item_color);
                }
                else
                {
                	convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
                }

        		//create item click listener
        		initOnClickListener();

                // The typed overload is used only when a type was passed to the constructor.
                if ( mDlnaType != -1 )
                {
                	filelistViewItem.showItemViewInfo(fileNode, onclicklistener, position, mDlnaType);
                }
                else
                {
                	filelistViewItem.showItemViewInfo(fileNode, onclicklistener, position);
                }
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
				switch (v.getId())
				{
                     case R.id.item_chromeOrDlnaSelect:
                    	 {
                    		 int clickindex = (Integer)v.getTag();
		                	 FileNode pushFileNode = mFileNodeListObject.get(clickindex);

		                	 //check google tv or dlna function can be used
		                	 boolean isCanChromeCast = FunctionSwitch.chromecast_function_switch;

		                	 if (isCanChromeCast)
		                	 {
		                          // With five or fewer rows visible the popup always opens
		                          // downward; otherwise the last two visible rows open it upward.
		                          // Example: with lastItemIndex 9, indexes 8 and 9 open up and
		                          // index 7 opens down.
		                          if ( lastItemIndex > 4 )
		                          {
		                        	  if ( clickindex >= (lastItemIndex - 1))
		                        	  {
		                        		  DlnaAndCastChoicePoPwindow gtsppPwindow = 
		                        				  new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Up, pushFileNode);
                                          gtsppPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
		                        	  }
		                        	  else
		                        	  {
		                        		  DlnaAndCastChoicePoPwindow gtsppPwindow = 
		                        				  new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down, pushFileNode);
		                        		  gtsppPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
		                        	  }
		                          }
		                          else
		                          {
		                        	  DlnaAndCastChoicePoPwindow gtsppPwindow = 
		                        			  new DlnaAndCastChoicePoPwindow(mContext, DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down, pushFileNode);
                                      gtsppPwindow.initGoogleTvStickPoPwindow(v, mCmdHandler);
		                          }
		                	 }
		                	 else
		                	 {
		                		// Without cast support the node goes straight to the handler as
		                		// message 17, with both args set to -1.
		                		Message msg = new Message();
	         					msg.what = 17;
	         					msg.arg1 = -1;
	         					msg.arg2 = -1;
	         					msg.obj = pushFileNode;
	         					mCmdHandler.sendMessage(msg);
		                	 }
	         				break;
                    	 }
                     case R.id.item_ischeckbox:
			 			 {
							// A tag at or past the list size does nothing at all, not even showing
							// the progress window.
							if((Integer) v.getTag()<mFileNodeListObject.size()){
								MainFrameHandleInstance.getInstance().showProgressWin(true);
								 FileNode mFileNode =  mFileNodeListObject.get((Integer) v.getTag());
								 int cmdID;
								 // Origin 2 maps to command 2 and origin 1 to command 3; any other
								 // origin picks 2 when the node is already a favorite and 1
								 // otherwise.
								 int originTypeSource=mFileNode.getfileOriginType();
								 if(originTypeSource==2){
									 cmdID=2;
								 }
								 else if(originTypeSource==1){
									 cmdID=3;
								 }
								 else{
									 if(mFileNode.isFileIsFavorite()){
										 cmdID=2;
									 }
									 else{
										 cmdID=1;
									 }
								 }
				                // The handler receives code 51 together with cmdID, the row
				                // position and the node.
				                App.sendCommandHandlerMessage(mCmdHandler, 51, cmdID, (Integer)v.getTag(), mFileNode);
							}
			            	break;
			    		}
                     
					default:
						break;
				}
			}
		};
	}

    @Override
    public void updateItemView(int nPos, View showView, int updateType)
	{
		if ( mFileNodeListObject != null )
		{
			int listObjSize = mFileNodeListObject.size();
			
			if ( (listObjSize != 0) && (listObjSize > nPos) && (showView != null) )
			{
                FileNode fileNode = mFileNodeListObject.get(nPos);

                // Type 1 calls updateItemValue, 2 reloads the image, 3 changes nothing, and 4
                // refreshes the favorite mark through a FileListViewItem cast; the same bounds
                // check as the grid adapter applies first.
                if ( updateType == 1 )
                {
                	DlnaSlideFileListViewItem listViewItem = (DlnaSlideFileListViewItem)showView.getTag();
                	listViewItem.updateItemValue(nPos, fileNode);
    			}
				else if ( updateType == 2 )
				{
					((DlnaSlideFileListViewItem)showView.getTag()).updateSingleItemImage(fileNode);
				}
				else if( updateType == 3 )
				{
					
				}
				else if( updateType == 4 )
				{
					((FileListViewItem)showView.getTag()).updateItemFavorite(fileNode);
				}
			}
		}
	}
}
