/*
 * Shows a full-screen, non-focusable popup over a parent view, built from the progresspop layout,
 * and hides it again. The constructor inflates the layout once and hides its text.
 * Open_Menu_PopWin wraps that same view in a new PopupWindow on each call and uses isShowWindow to
 * ignore repeat opens. Close_Menu_PopWin dismisses the window and clears the flag. The intowifi
 * argument is not read, and isCurrGetDeviceInfo is only stored for callers.
 */
package com.SelvoTro.progressbarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class ProgressWin {

	private Context context;
	private PopupWindow mPopupWindow = null;
	private View popviewlayout;
	private View parent;
	private boolean isShowWindow = false;
	private boolean isCurrGetDeviceInfo=false;	//当前正在查看设备能力
	
	private TextView progress_txt;
	
	public ProgressWin(Context context,View parent,int intowifi) {
		this.context = context;
		this.parent = parent;
		initUI(intowifi);
	}
	
	public void initUI(int intowifi)
	{
		popviewlayout = View.inflate(context, R.layout.progresspop, null);
		progress_txt=(TextView)popviewlayout.findViewById(R.id.progress_txt);
		progress_txt.setVisibility(View.GONE);
		mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
	}

	public void Open_Menu_PopWin()
	{
	    try
	    {
	        // With no parent there is nothing to anchor to. The call does nothing and the flag
	        // stays false.
	        if(parent == null) return;
	        if(isShowWindow)return;
	        isShowWindow = true;
	        
			mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
			mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			mPopupWindow.update();
	    }
	    catch(Exception e)
	    {
	        LogASUS.writeMsg(e);
	    }
	}
	
	public void Close_Menu_PopWin()
	{
		if(mPopupWindow != null && mPopupWindow.isShowing())
		{
			try
			{
			    mPopupWindow.dismiss();
				// The flag is cleared only when a showing window is dismissed without error, which
				// lets Open_Menu_PopWin show the popup again.
				isShowWindow = false;
			}
			catch(Exception e)
			{
	            LogASUS.writeMsg(e);
			}
		}
	}
	
	public View getParent() {
		return parent;
	}

	public void setParent(View parent) {
		this.parent = parent;
	}

	public boolean isCurrGetDeviceInfo() {
		return isCurrGetDeviceInfo;
	}

	public void setCurrGetDeviceInfo(boolean isCurrGetDeviceInfo) {
		this.isCurrGetDeviceInfo = isCurrGetDeviceInfo;
	}
	
	
}
