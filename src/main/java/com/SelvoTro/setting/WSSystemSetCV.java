/*
 * Builds the system-settings menu inside the one-list view inherited from WSCenterView, then opens
 * the matching sub-view when a row is tapped. The rows are user, host name, disk info and online
 * upgrade, plus a create-SN row only while FunctionSwitch.pp_function_switch is on. A click
 * creates the chosen CenterView, gives it this view's handler and title id, and posts it to that
 * handler as the obj of message 21. Row order in addBeansConflvList must match the position checks
 * in onItemClick.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;

import java.util.ArrayList;

public class WSSystemSetCV extends WSCenterView {
	/**
	 * The adapter holds this same list, so refreshChildValue clears and refills it in place
	 * instead of replacing it.
	 */
	private ArrayList<WSBean> mSysSetLvbeans = new ArrayList<WSBean>();
	private WSAdapter mSysSetLvAdapter;
	private Context context_leo;

	public WSSystemSetCV(Context context) {
		super(context);
		context_leo = context;
		mSysSetLvAdapter = new WSAdapter(context, mSysSetLvbeans, null);
		listAddBeans();
		getWs_main_onell_lv().setAdapter(mSysSetLvAdapter);
		// Sizes the list to its rows once, after the adapter is attached; refreshChildValue does
		// not repeat it.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}

	private void listAddBeans() {
		addBeansConflvList();
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Without the clear, each refresh would append four or five more rows; titles are re-read
		// through Strings on every refill.
		mSysSetLvbeans.clear();
		listAddBeans();
		mSysSetLvAdapter.notifyDataSetChanged();
	}

	/**
	 * Add order fixes row positions 0 to 4. With the switch off there are four rows, positions 0
	 * to 3.
	 */
	private void addBeansConflvList() {
		WSBean bean_User = new WSBean();
		bean_User.setWSTitle(Strings.getString(R.string.Settings_Label_User,
				context_leo));
		bean_User.setHasOnOff(false);
		mSysSetLvbeans.add(bean_User);
		WSBean bean_Host = new WSBean();
		bean_Host.setWSTitle(Strings.getString(
				R.string.Settings_Label_Host_Name, context_leo));
		bean_Host.setHasOnOff(false);
		mSysSetLvbeans.add(bean_Host);		
		WSBean bean_DiskInfo = new WSBean();
		bean_DiskInfo.setWSTitle(Strings.getString(
				R.string.Settings_Label_Disk_Info, context_leo));		
		bean_DiskInfo.setHasOnOff(false);
		mSysSetLvbeans.add(bean_DiskInfo);	
		WSBean bean_onlineUpgrade = new WSBean();
		bean_onlineUpgrade.setWSTitle(Strings.getString(R.string.Settings_Label_Online_Updata,
				context_leo));
		bean_onlineUpgrade.setHasOnOff(false);
		mSysSetLvbeans.add(bean_onlineUpgrade);
		if (FunctionSwitch.pp_function_switch) {
			WSBean bean_createSN = new WSBean();
			bean_createSN.setWSTitle(Strings.getString(R.string.Login_Label_Create_SN_Title,
					context_leo));
			bean_createSN.setHasOnOff(false);
			mSysSetLvbeans.add(bean_createSN);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CenterView centerView = null;
		int titleId = 0;
		// Only clicks from the inherited list are handled; any other parent leaves centerView null
		// and nothing is sent.
		if (parent.getId() == R.id.ws_main_onell_lv) {
			if (position == 0) {
				centerView = new WSUserCV(context_leo);
				titleId = R.string.Settings_Label_User;
			} else if (position == 1) {
				centerView = new WSModifyHostNameCV(context_leo);
				titleId = R.string.Settings_Label_Host_Name;
			} else if (position == 2) {
				centerView = new WSDiskInfoCV(context_leo);
				titleId = R.string.Settings_Label_Disk_Info;
			}  else if (position == 3) {
				centerView = new WSOLUpgradeCV(context_leo);
				titleId = R.string.Settings_Label_Online_Updata;
			} else if (position == 4) {
				// Rechecked here so that position 4 opens nothing while the switch is off.
				if (FunctionSwitch.pp_function_switch) {
					centerView = new WSCreateSNCV(context_leo);
					titleId = R.string.Login_Label_Create_SN_Title;
				}
			} 
		}
		if (centerView != null) {
			centerView.setHandler(getHandler());
			centerView.setCvTitle(titleId);
			Message msg = new Message();
			msg.what = 21;
			msg.obj = centerView;
			getHandler().sendMessage(msg);
			// The user row at position 0 sends only message 21; every other row also sends message
			// 26 after it.
			if(position!=0){
				sendHandleMsg(26);
			}
		}
	}

}
