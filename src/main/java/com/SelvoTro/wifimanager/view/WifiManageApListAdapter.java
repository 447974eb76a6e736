/*
 * Adapts a list of WifiConnectBean access points to list rows. getCount and getView read this
 * adapter's own list, building a WifiManageApListListItemView when no recycled view is given and
 * rebinding it to the bean at that position. updateItemView lets a caller refresh part of a row
 * already on screen without a full rebind. The command handler is only passed on to each new row
 * view.
 */
package com.SelvoTro.wifimanager.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.wifimanage.WifiConnectBean;

import java.util.List;

public class WifiManageApListAdapter extends ArrayAdapter<WifiConnectBean>{
	protected Context mContext = null;
	protected List<WifiConnectBean> mWifiConnectBeans = null;
	protected Handler mCmdHandler = null;

	public static final int HANDLER_MESSAGE_UNSELECT_ALL = 1;
	
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;//All View Need To Be Refresh
	public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;//Image
	public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;//Selectet Only
	public static final int UPDATE_ITEM_VIEW_TYPE_STUTAS = 4;//Status Only
	
	private int[] backgroundOfListItem = {
		R.drawable.draw_listwhitebackground,
		R.drawable.draw_listgraybackground,
	};
	
	/**
	 * The list is stored by reference, so later changes to it show in getCount and getView without
	 * calling setSource.
	 */
	public WifiManageApListAdapter(Context context, List<WifiConnectBean> objects, Handler handler) {
		super(context, android.R.id.text1, objects);
		mContext = context;
		mWifiConnectBeans = objects;
		mCmdHandler = handler;
	}
	
	/**
	 * Replaces only this adapter's reference; the list held by the ArrayAdapter base is left as it
	 * was, and getCount reports the size of this adapter's list.
	 */
	public void setSource(List<WifiConnectBean> mWifiConnectBeans) {
		this.mWifiConnectBeans = mWifiConnectBeans;
	}
	
	@Override
	public int getCount() {
		return mWifiConnectBeans == null ? 0 : mWifiConnectBeans.size();
	}
	
	/**
	 * Refreshes one row in place and does nothing when the list is null or empty, nPos is past its
	 * end, or showView is null. TYPE_ALL and TYPE_IMAGE change nothing here, TYPE_SELECT reruns
	 * the connected and progress logic, and TYPE_STUTAS touches only the progress bar. showView
	 * must be a WifiManageApListListItemView or the cast throws.
	 */
	public void updateItemView(int nPos,View showView, int updateType) {
		if(mWifiConnectBeans == null) {
			return;
		}
		
		int nCount = mWifiConnectBeans.size();
		if(nCount == 0 || nCount <= nPos || showView == null) {
			return;
		}
		
		WifiConnectBean wifiConnectBean = mWifiConnectBeans.get(nPos);
		switch (updateType) {
		case UPDATE_ITEM_VIEW_TYPE_ALL:
		case UPDATE_ITEM_VIEW_TYPE_IMAGE:
			break;
		case UPDATE_ITEM_VIEW_TYPE_SELECT:
			((WifiManageApListListItemView)showView).updateItemSelect();
			break;
		case UPDATE_ITEM_VIEW_TYPE_STUTAS:
			((WifiManageApListListItemView)showView).updateItemStatus();
		default:
			break;
		}
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mWifiConnectBeans != null) {
			int nCount = mWifiConnectBeans.size();
			if(nCount != 0 && nCount > position) {
				WifiConnectBean wifiConnectBean = mWifiConnectBeans.get(position);
				// A recycled row is rebound by updateItemValue below, so it must come from this
				// adapter. When the list is null or position is past its end, convertView is
				// returned as given.
				if (convertView == null) {
					convertView = newShowListItemView(position, wifiConnectBean);
				}
				((WifiManageApListListItemView)convertView).updateItemValue(position, wifiConnectBean);
			}
		}
		
		return convertView;
	}
	
	protected WifiManageApListListItemView newShowListItemView(int index, WifiConnectBean wifiConnectBean) {
		WifiManageApListListItemView showItem = new WifiManageApListListItemView(
				mContext, mCmdHandler, index, wifiConnectBean);
		return showItem;
	}

}
