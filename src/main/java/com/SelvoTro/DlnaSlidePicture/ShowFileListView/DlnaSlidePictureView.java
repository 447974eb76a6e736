/*
 * Picture variant of the DLNA slide view; its only change is the list content view it creates.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

/*
 * 功能：照片相关的集合View
 * 
*/
public class DlnaSlidePictureView extends DlnaSlideView{

	public DlnaSlidePictureView(Context context, Handler mControlCmdHandler,
			int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(context, mControlCmdHandler,mDlnaType,mDlnaFileType);
	}

	/*
	 * 功能：初始化列表UI视图对象
	 * 参数：无
	 * 返回：无
	 * */		
	@Override
	protected void initListLayout(){
		// Builds the picture content view with preloading on and data source type 0, passing along
		// the stored type values.
		dAllFilesShowContentView = new DlnaSlidePictureShowContentView(mContext, mDlnaType,mDlnaFileType, true,0);
	}
}
