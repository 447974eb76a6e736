/*
 * Lists the channel regions that the AP-info handle holds, ticks the device's current one, and
 * lets the user pick another and send it. The list is built once at construction from the handle's
 * cached region list, and each row's title is a country string. OK stays disabled until a region
 * other than the device's current one is tapped. Pressing it posts 26 to the host handler and
 * sends the chosen country. A success reply then posts 27 and 24, and an error reply posts only
 * 27.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

public class WSRegionListCV extends WSCenterView{
	private Context context ;
	public WSRegionListCV(Context context) {
		super(context);
		this.context = context ;
		// The handle must exist before addBeansConflvList reads its cached region list, so this
		// order cannot be swapped.
		initCmdHandle() ;
		addBeansConflvList() ;
		initUI() ;
	}
	public WSRegionListCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		initCmdHandle() ;
		addBeansConflvList() ;
		initUI() ;
	}
	private void initUI(){
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setEnabled(false);
	}
	private WiFiApInfoHandle mWiFiApInfoHandle ;
	private final int WSWIFISET_REFRESH_UI	= 1 ;
	private final int WSWIFISET_SHOW_PG		= 2 ;

	private void initCmdHandle(){
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWiFiCmdRecallHandle) ;
	}
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			getHandler().sendEmptyMessage(27) ;
			getHandler().sendEmptyMessage(24);
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			getHandler().sendEmptyMessage(27) ;
		}
	};
	private ArrayList<WSChooseBean> mRegionListBeans = new ArrayList<WSChooseBean>();
	private WSChooseAdapter wsChooseAdapter ;
	/**
	 * If the handle has no region list yet, the list stays empty and no adapter is attached. Each
	 * row's value is its index in the handle's list. selectBean is set to the first row matching
	 * the device's current country, and it keeps that value afterwards.
	 */
	private void addBeansConflvList(){
		mRegionListBeans.clear() ;
		
		ChannelRegionList channelListInfo = mWiFiApInfoHandle.getmChannelListInfo() ;
		if (channelListInfo != null) {
			for (int i = 0; i < channelListInfo.getChannelRegionInfos().size(); i++) {
				WSChooseBean objBean = new WSChooseBean() ;
				objBean.setChSelect(getSelectRegion(((ChannelRegionInfo) channelListInfo.getChannelRegionInfos().get(i)).getCountry()));
				objBean.setWSChTitle(((ChannelRegionInfo) channelListInfo.getChannelRegionInfos().get(i)).getCountry());
				objBean.setWSChValue(i) ;
				mRegionListBeans.add(objBean) ;
			}
			wsChooseAdapter = new WSChooseAdapter(context, mRegionListBeans, null);
			getWs_main_onell_lv().setAdapter(wsChooseAdapter);
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv()) ;
			for (WSChooseBean objBeanTmp : mRegionListBeans) {
				if (objBeanTmp.isChSelect()) {
					selectBean = objBeanTmp ;
					break;
				}
			}
			if (selectBean != null) {
				mCountry = selectBean.getWSChTitle() ;
			}
		}
	}
	private boolean getSelectRegion(String regionInfo){
		if (regionInfo.equals(mWiFiApInfoHandle.getmChannelRegionInfo().getCountry())) {
			return true ;
		}
		return false ;
	}
	/**
	 * Its null initializer runs before the constructor body, so it does not overwrite the value
	 * that addBeansConflvList assigns later.
	 */
	private WSChooseBean selectBean = null ;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
		// OK is enabled only when the tapped row differs from the device's original region. For
		// example, tapping region B while on A enables OK and sets mCountry to B. Tapping A again
		// disables OK but leaves mCountry at B, which cannot be sent while OK is disabled.
		if (selectBean != null && selectBean.getWSChTitle().equals(objBean.getWSChTitle())) {
			getWs_main_okll_okbtn().setEnabled(false);
		}else {
			getWs_main_okll_okbtn().setEnabled(true);
			mCountry = objBean.getWSChTitle() ;
		}
		// All rows are cleared and only the tapped row is ticked, so exactly one row shows as
		// selected.
		allnotSelect() ;
		objBean.setChSelect(true);
		wsChooseAdapter.notifyDataSetChanged() ;
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			//发送设置命令
			getHandler().sendEmptyMessage(26);
			mWiFiApInfoHandle.sendSetWifiChannelRegionCmd(mCountry);
		}
		// The superclass handler runs for every click, including after the set command is sent.
		super.onClick(v);
	}
	private void allnotSelect(){
		for (WSChooseBean objBeanTmp : mRegionListBeans) {
			objBeanTmp.setChSelect(false);
		}
	}
	/**
	 * This is the country that OK sends. It starts empty and is set from the matching row in
	 * addBeansConflvList, or from a tapped row.
	 */
	private String mCountry = "" ;
}
