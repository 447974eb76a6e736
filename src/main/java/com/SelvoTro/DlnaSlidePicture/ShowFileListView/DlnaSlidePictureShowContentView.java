/*
 * Content area of the side DLNA picture list: it attaches picture-specific list and grid adapters
 * to the inherited list and grid views and sets up the grid from a picture grid setting object.
 * Both adapters read the node list reached through the same data source handle chain, and both
 * send their commands to mHandler.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowGridAdapter;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.DlnaSlidePictureFileListShowListAdapter;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureSetFileListGridView;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

/*
 * 功能：侧边DLNA文件列表上部分除了导航栏的其它View
 * 
*/
@SuppressLint("ViewConstructor")
public class DlnaSlidePictureShowContentView extends DlnaSlideFileListShowContentView implements IThumbImageHandleNotifyDelegate{
	
	public DlnaSlidePictureShowContentView(Context mContext, int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType, 
			boolean isPreLoadDataSource,int getDataSourceType) {		
		super(mContext,mDlnaType,mDlnaFileType, isPreLoadDataSource, getDataSourceType);
	}

	/*
	 * 功能：初始化文件列表适配器列表的值
	 * 参数：无
	 * 返回：无
	 * */	
	@Override
	protected void initFileListAdapterValue(){
		// The list view itself is passed in so the list adapter can read its last visible position
		// when placing the push popup.
		mFileListAdapter = 
				new DlnaSlidePictureFileListShowListAdapter(mContext, 
						fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),
						mHandler,mFileListListShowView);
		
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		/*
		 * 网格适配器初始化
		 * */			
		mFileGridAdapter = 
				new DlnaSlidePictureFileListShowGridAdapter(mContext, 
						fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),
						mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);	
	}
	
	/*
	 * 功能：设置网格文件列表显示属性
	 * 参数：无
	 * 返回：无
	 * */		
	@Override
	protected void setGridViewProperty(){
		// Column count and spacing come from the picture grid setting, and the same spacing is
		// used horizontally and vertically.
		mSetFileListGridView = new DlnaPictureSetFileListGridView();
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());		
	}		
}
