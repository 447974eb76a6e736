/*
 * Builds a fixed four-row settings menu (WiFi, LAN, Internet, System) in the list inherited from
 * WSCenterView and opens the matching sub-view when a row is tapped. Each constructor fills
 * mConfLvbeans, binds it to mConfLvAdapter and then sizes the list from its rows.
 * refreshChildValue rebuilds the same list object and notifies the adapter. A tap creates the
 * sub-view, gives it this view's handler and sends it to that handler as message 21. The row order
 * in addBeansConflvList must match the positions that onItemClick checks.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;

import java.util.ArrayList;

public class WSConfigurationCV extends WSCenterView{
	/**
	 * Shared by reference with mConfLvAdapter and rebuilt in place, so the adapter always sees the
	 * current rows. deleteObject nulls it, so refreshChildValue must not run after deleteObject,
	 * because clear() would then fail.
	 */
	private ArrayList<WSBean>mConfLvbeans = new ArrayList<WSBean>();
	private WSAdapter mConfLvAdapter;
	private Context context;
	public WSConfigurationCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The adapter is created while the list is still empty and is filled by initUI before it
		// is attached.
		mConfLvAdapter = new WSAdapter(context,mConfLvbeans,null);
		initUI();
		this.getWs_main_onell_lv().setAdapter(mConfLvAdapter);
		// Runs after the rows are added and the adapter is set, so the height is based on all four
		// rows.
		ListHeightUtils.setListViewHeightBasedOnChildren(this.getWs_main_onell_lv());
	}
	
	public WSConfigurationCV(Context context) {
		super(context);
		this.context = context;
		mConfLvAdapter = new WSAdapter(context,mConfLvbeans,null);
		initUI();
		this.getWs_main_onell_lv().setAdapter(mConfLvAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(this.getWs_main_onell_lv());
	} 
	
	private void initUI(){
		addBeansConflvList();
	}
	
	@Override
	public void deleteObject() {
		super.deleteObject();
		mConfLvbeans = null;
	}


	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		addBeansConflvList();
		mConfLvAdapter.notifyDataSetChanged();
	}

	private void addBeansConflvList(){
		// Clearing first means repeated refreshes keep exactly four rows instead of appending
		// duplicates.
		mConfLvbeans.clear();
		//wifi设置
		WSBean mWSBean = new WSBean();
		mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Settings, context));
		mWSBean.setHasOnOff(false);
		mConfLvbeans.add(mWSBean);
		//有线设置
		WSBean mWSBean3 = new WSBean();
		// Every underscore in the LAN label becomes "&" before display, so "A_B" would be shown as
		// "A&B".
		String result=Strings.getString(R.string.Settings_Label_LAN_Settings, context).replace("_", "&");
		mWSBean3.setWSTitle(result);
		mWSBean3.setHasOnOff(false);
		mConfLvbeans.add(mWSBean3);
		//wan设置
		WSBean mWSBean4 = new WSBean();
		mWSBean4.setWSTitle(Strings.getString(R.string.Settings_Label_Internet_Settings, context));
		mWSBean4.setHasOnOff(false);
		mConfLvbeans.add(mWSBean4);
		//系统设置
		WSBean mWSBean5 = new WSBean();
		mWSBean5.setWSTitle(Strings.getString(R.string.Settings_Label_System_Settings, context));
		mWSBean5.setHasOnOff(false);
		mConfLvbeans.add(mWSBean5);
	}
	
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		super.onItemClick(adapterView, view, position, id);
		// Only taps on the menu list are routed; taps from any other adapter view stop after the
		// superclass handler.
		if(adapterView.getId() == R.id.ws_main_onell_lv){
			CenterView  centerView = null;
			int mCVtitleRID = 0;
			// Positions 0 to 3 follow the order of rows in addBeansConflvList. Any other position
			// leaves centerView null, so nothing is sent.
			if(position == 0){
				centerView = new WSWiFiSetCV(context);
				mCVtitleRID = R.string.Settings_Label_WiFi_Settings;
			}
			else if(position == 1){
				centerView = new WSLANSetCV(context);
				mCVtitleRID = R.string.Settings_Label_LAN_Settings;
			}else if(position == 2){
				centerView = new WSInternetSetCV(context);
				mCVtitleRID = R.string.Settings_Label_Internet_Settings;
			}else if(position == 3){
				centerView = new WSSystemSetCV(context);
				mCVtitleRID = R.string.Settings_Label_System_Settings;
			}
			if(centerView != null){
				centerView.setCvTitle(mCVtitleRID);
				Message mMessage = new Message();
				mMessage.what = 21;
				mMessage.obj = centerView;
				// The new view gets this view's handler before message 21 carries it, so its own
				// messages go back through the same handler.
				centerView.setHandler(getHandler());
				getHandler().sendMessage(mMessage);
				// Message 26 is sent only for WiFi (0) and Internet (2). LAN (1) and System (3)
				// skip it.
				if(position != 3 && position != 1){
					sendHandleMsg(26);
				}
			}
			
		}
		
	}
	
	
	
	

}
