/*
 * A list row for one wifi access point that inflates its layout into itself and looks up its child
 * views once, at construction. Each bind through updateItemValue stores the index and bean, then
 * redraws the SSID, the signal icon, the lock icon and either the connected check or the progress
 * bar. Partial refreshes call updateItemSelect or updateItemStatus, which read the bean stored by
 * the last bind.
 */
package com.SelvoTro.wifimanager.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.wifimanage.WifiConnectBean;

public class WifiManageApListListItemView extends LinearLayout {
	protected Context mContext = null;
	protected Handler mCmdHandler = null;
	protected LayoutInflater mInflater = null;

	protected int mItemIndex;
	protected WifiConnectBean mWifiConnectBean = null;

	protected ImageView mWmAplistItemCheck = null;
	protected TextView mWmAplistItemTitletv = null;
    protected TextView mWmAplistItemInfotv = null;
    protected ProgressBar mWmAplistItemPb = null;
    protected ImageView mWmAplistItemWifirlWifilockiv = null;
    protected ImageView mWmAplistItemWifirlWifisigniv = null;

	/**
	 * Builds the child views but does not draw the bean, so the row shows layout defaults until
	 * updateItemValue or showItemValue runs.
	 */
	public WifiManageApListListItemView(Context context, Handler handler,
			int itemIndex, WifiConnectBean wifiConnectBean) {
		super(context);
		mContext = context;
		mCmdHandler = handler;

		mItemIndex = itemIndex;
		mWifiConnectBean = wifiConnectBean;

		initChildContentAndLayoutViewInfo();
	}

	/**
	 * Fields are cleared before inflating, so each lookup in initContentInfo starts from null.
	 * initContentInfo needs the layout already inflated into this view, or findViewById returns
	 * null.
	 */
	protected void initChildContentAndLayoutViewInfo() {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
	}

	protected void initAllViewDeafultValueInfo() {
		mWmAplistItemCheck = null;
		mWmAplistItemPb = null;
		mWmAplistItemTitletv = null;
		mWmAplistItemInfotv = null;
		mWmAplistItemWifirlWifilockiv = null;
		mWmAplistItemWifirlWifisigniv = null;
	}
	protected void initChildViewContentInfo() {
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.wm_aplist_item, this);

		initContentInfo();
	}

	protected void initContentInfo() {
		mWmAplistItemCheck = (ImageView) findViewById(R.id.wm_aplist_item_check);
		mWmAplistItemPb = (ProgressBar) findViewById(R.id.wm_aplist_item_pb);
		mWmAplistItemTitletv = (TextView) findViewById(R.id.wm_aplist_item_titletv);
		mWmAplistItemInfotv = (TextView) findViewById(R.id.wm_aplist_item_infotv);
		mWmAplistItemWifirlWifilockiv = (ImageView) findViewById(R.id.wm_aplist_item_wifirl_wifilockiv);
		mWmAplistItemWifirlWifisigniv = (ImageView) findViewById(R.id.wm_aplist_item_wifirl_wifisigniv);
	}

	public void updateItemValue(int itemIndex, WifiConnectBean wifiConnectBean) {
		mItemIndex = itemIndex;
		mWifiConnectBean = wifiConnectBean;
		showItemValue();
	}

	/**
	 * Needs a non-null bean and all child views found. The title, lock icon and check are set on
	 * every call, so a recycled row drops the previous access point's values, except the signal
	 * icon when the level is outside 1..4.
	 */
	public void showItemValue() {
		mWmAplistItemTitletv.setText(mWifiConnectBean.getSSID());
		
		showSignLevel();

		showWifiEncrypty();
    	
    	updateItemSelect();
	}

	// Maps signal level 1..4 to the matching wifi icon
	private void showSignLevel() {
    	// For example, level 3 selects system_setting_wifi_2. Any other level, such as 0 or 5,
    	// sets no image and keeps whatever icon the row showed before.
    	if(mWifiConnectBean.getLevel() == 4) {
            mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.system_setting_wifi_3);
    	} else if(mWifiConnectBean.getLevel() == 3) {
    		mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.system_setting_wifi_2);
    	} else if(mWifiConnectBean.getLevel() == 2) {
    		mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.system_setting_wifi_1);
    	} else if(mWifiConnectBean.getLevel() == 1) {
    		mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.system_setting_wifi_0);
    	}
	}

    
    public void showWifiEncrypty() {
    	if (mWifiConnectBean.getIsEncrypt()) {
            mWmAplistItemWifirlWifilockiv.setVisibility(View.VISIBLE);
        } else {
            mWmAplistItemWifirlWifilockiv.setVisibility(View.GONE);
        }
    }

	/**
	 * A connected bean shows the check and hides the progress bar. Otherwise the check is hidden
	 * and the progress bar is left to updateItemStatus.
	 */
	public void updateItemSelect() {
		if(mWifiConnectBean.isConnect()) {
			mWmAplistItemCheck.setVisibility(View.VISIBLE);
			mWmAplistItemPb.setVisibility(View.GONE);
		} else {
			mWmAplistItemCheck.setVisibility(View.GONE);
			updateItemStatus();
		}
	}

	// Hides the progress bar unless a connection is in progress
	public void updateItemStatus() {
		// Nothing here sets the bar VISIBLE, so while connecting it keeps its current visibility,
		// whether from the layout or from an earlier state.
		if (!mWifiConnectBean.isConnecting()) {
        	mWmAplistItemPb.setVisibility(View.GONE);
        }
	}
}
