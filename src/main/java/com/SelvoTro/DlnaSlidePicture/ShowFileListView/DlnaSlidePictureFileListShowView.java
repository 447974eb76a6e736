/*
 * Picture variant of the DLNA slide file list view; it differs from its base only in the content
 * layout it builds.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

/*
 * 功能： 显示文件列表的View
 *   
*/
@SuppressLint("ViewConstructor")
public class DlnaSlidePictureFileListShowView extends DlnaSlideFileListShowView{

	public DlnaSlidePictureFileListShowView(Context context,int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(context,mDlnaType,mDlnaFileType);
	}
	
	/*
	 * 功能：初始化所有的UI实体
	 * 返回：无
	 * */
	@Override
	protected void initUIObject(int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType){
		// The base initialisation runs first. Then mShowContentViewLayout gets a
		// DlnaSlidePictureView that shares this view's handler and type values.
		super.initUIObject(mDlnaType,mDlnaFileType);
		mShowContentViewLayout = new DlnaSlidePictureView(mContext,mHandler,mDlnaType,mDlnaFileType);
	}	
}
