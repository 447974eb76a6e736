/*
 * Fills a list with Wi-Fi access points, one row per WSApInfoBean, showing the decoded SSID, a
 * signal icon chosen from the parsed strength and the security flag, a connected or warning label
 * taken from the entry's default value, and a progress bar while the entry is joining. The adapter
 * draws from its own list reference, which UpdataAllData can swap. restoreJoinStatus edits the
 * entries' join and default fields in place, so a join result appears on the next redraw.
 */
package com.SelvoTro.settingasus.conntonet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;

import java.util.List;

public class SettingConnectInternetAdapter extends ArrayAdapter<WSApInfoBean> {

	/**
	 * Starts as the same list object passed to the superclass; getCount, getView and
	 * restoreJoinStatus all read this field.
	 */
	private List<WSApInfoBean> mObjects;
	private Context ctx;
	
	public SettingConnectInternetAdapter(Context context, List<WSApInfoBean> objects) {
		super(context, R.layout.ws_listaplist_item, android.R.id.text1, objects);
		ctx = context;
		this.mObjects = objects;
	}
	
	@Override
	public int getCount() {
		return mObjects.size();
	}
	
	/**
	 * Only swaps the list used by getCount, getView and restoreJoinStatus; the list held by the
	 * ArrayAdapter superclass is left as it was.
	 */
	public void UpdataAllData(List<WSApInfoBean> datas) {
		mObjects = datas;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows come from the ArrayAdapter superclass, using ws_listaplist_item with its
		// text1 view, not from the custom row built in getView.
		View view = super.getDropDownView(position, convertView, parent);
		
		return view;
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// With no list, or a position at or past its size (e.g. position 3 with three entries),
		// convertView is returned untouched, which may be null.
		if(mObjects == null) {
			return view;
		}
		int mObjectsSize = mObjects.size();
		if(mObjectsSize == 0 || mObjectsSize <= position) {
			LogASUS.println("position");
			return view;
		}
		GridHolder holder;
		try {
			// Row views are inflated once and then recycled; the holder stored as the tag saves
			// repeating the findViewById lookups.
			if (view == null) {
				holder = new GridHolder();
				view = LayoutInflater.from(ctx).inflate(R.layout.setting_conn_to_net_item, null);
				holder.appWs_listaplist_item_titletv = (TextView) view.findViewById(R.id.ws_listaplist_item_titletv);
				holder.appWs_listaplist_item_wifrl_wifisigniv = (ImageView) view.findViewById(R.id.ws_listaplist_item_wifrl_wifisigniv);
				holder.appWs_listaplist_item_statustv = (TextView) view.findViewById(R.id.ws_listaplist_item_statustv);
				holder.appWs_listaplist_item_pb = (ProgressBar) view.findViewById(R.id.ws_listaplist_item_pb);
				holder.appWs_listaplist_item_wifrl_intoIpSetView = (ImageView) view.findViewById(R.id.ws_listaplist_item_wifr_intoIpsetView);
				view.setTag(holder);
			} else {
				holder = (GridHolder) view.getTag();
			}
			int idbm = 0;
			final WSApInfoBean wsib = mObjects.get(position);
			
	        //设置连接状态
			holder.appWs_listaplist_item_statustv.setVisibility(View.GONE);
			// Default value 1 shows the connected label and 2 the warning label; any other value
			// leaves the label hidden, as set just above.
			if(wsib.getApInfo().getDefault() == 1) {
				holder.appWs_listaplist_item_statustv.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_statustv.setText(Strings.getString(R.string.Settings_Label_CTI_Connected, ctx));
			} else if(wsib.getApInfo().getDefault() == 2){
				holder.appWs_listaplist_item_statustv.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_statustv.setText(Strings.getString(R.string.Settings_Label_CTI_Warn, ctx));
			}
			
			String wifiApNameStr =  UtilTools.getInfoUTF8toStr(wsib.getApInfo().getWifiInfo().getSSID());
			holder.appWs_listaplist_item_titletv.setText(wifiApNameStr);
			//设置信号强度
            if(wsib.getApInfo().getDbm().length() == 0) {
	        		idbm = 0;
	        	} else {
	        		// The final character of the strength string is dropped and the rest is
	        		// parsed, so a three-character value whose first two characters are "45"
	        		// yields 45; an empty string counts as 0.
	        		int lengh = wsib.getApInfo().getDbm().length() - 1 ;
	        		idbm = Integer.parseInt(wsib.getApInfo().getDbm().substring(0,lengh));
	        	}
            	// Security 0 picks the open-network icons, any other value the lock icons; within
            	// each set 0 to 20 gives level 1, 21 to 50 level 2 and above 50 level 3, while a
            	// negative value sets no image.
            	if(wsib.getApInfo().getWifiInfo().getSecurity() == 0) {
            		if(idbm >= 0 && idbm <= 20) {
            			holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.system_setting_wifi_1);
    	        	} else if(idbm > 20 && idbm <= 50) {
    	        		holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.system_setting_wifi_2);
    	        	} else if(idbm > 50) {
    	        		holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.system_setting_wifi_3);
    	        	}
            	} else {
            		if(idbm >= 0 && idbm <= 20) {
            			holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.system_setting_lock_wifi_1);
    	        	} else if(idbm > 20 && idbm <= 50) {
    	        		holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.system_setting_lock_wifi_2);
    	        	} else if(idbm > 50) {
    	        		holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.system_setting_lock_wifi_3);
    	        	}
            	}
            	
            	//true 显示 .. false 显示详情
            	holder.appWs_listaplist_item_pb.setVisibility(View.GONE);
            	holder.appWs_listaplist_item_wifrl_intoIpSetView.setVisibility(View.GONE);
            	// A joining entry shows the progress bar and hides the status label even when its
            	// default value made that label visible.
            	if(wsib.isJoin()) {
            		holder.appWs_listaplist_item_pb.setVisibility(View.VISIBLE);
            		holder.appWs_listaplist_item_statustv.setVisibility(View.GONE);
            	}
            	holder.appWs_listaplist_item_wifrl_intoIpSetView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ctx,SettingConnectInternet_WiFiIpSet_Activity.class);
							Bundle bundle = new Bundle();
							// The row's bean is passed whole under the key "ipdata" to the IP
							// settings screen.
							bundle.putSerializable("ipdata", wsib);
							intent.putExtras(bundle);
							ctx.startActivity(intent);
						}
				});
				
		} catch (NullPointerException e) {
			// Any null met while binding makes this row return null instead of a partly filled
			// view, and the exception is logged.
			view = null;
			LogASUS.writeMsg(e);
		}
		return view;
	} 

	/**
	 * Holds the five child views of one row so a recycled view can be rebound without searching
	 * again.
	 */
	private class GridHolder {
		TextView appWs_listaplist_item_titletv;
		ImageView appWs_listaplist_item_wifrl_wifisigniv;
		ImageView appWs_listaplist_item_wifrl_intoIpSetView;
		ProgressBar appWs_listaplist_item_pb;
		TextView appWs_listaplist_item_statustv;
		
	}

	public void restoreJoinStatus(int position , int apStatus) {
		// The join flag is always cleared, so the progress bar disappears on the next redraw.
		mObjects.get(position).setJoin(false);
		// With a status other than -1, only the given entry keeps that status and every other
		// entry is reset to 0; e.g. three entries, position 1 and status 1 give defaults 0, 1, 0.
		// No redraw is requested here.
		if(apStatus != -1) {
			for (int i = 0; i < mObjects.size(); i++) {
				if(i == position) {
					mObjects.get(i).getApInfo().setDefault(apStatus);
				} else {
					mObjects.get(i).getApInfo().setDefault(0);
				}
			}
		}
		
	}
 
}
