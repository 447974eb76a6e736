/*
 * Builds a two-tab bar: a caller-supplied content layout fills the top and an inflated bottom bar
 * holds a device tab and a local tab. Once initChildValue has run, tab changes go through
 * broadcasts: a click or changeTabBarShow sends TabbarShowChangeNotify, and the private receiver
 * answers by calling showNavigateView. showNavigateView swaps tab selection, toggles the two
 * NavigateViews and records the status in the shared user-info singleton. The device tab is shown
 * only when the device status is 1; otherwise device registration is started instead.
 * clearPropertyInfo unregisters the receiver and drops the held views.
 */
package com.SelvoTro.basicframe;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class TabBarView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Id given to the caller's content layout before it is added as a child.
	 */
	public static final int ID_SHOW_LINEAR_LAYOUT = 1;
	
	/**
	 * Any value other than 2 is treated as the device tab by both showNavigateView and
	 * changeTabBarShow.
	 */
	public static final int TABBAR_SHOW_STATUS_DEVICE = 1;
	public static final int TABBAR_SHOW_STATUS_LOCAL = 2;
    
    /**
     * Extra key and action of the broadcast that this view both sends and receives to switch tabs.
     */
    public static final String TABBAR_SHOW_CHANGE_VALUE = "ShowStatus";
    public static final String TABBAR_SHOW_CHANGE_NOTIFY = "TabbarShowChangeNotify";
    
    private Context mContext = null;
    
    /**
     * Default only; initChildValue overwrites it before anything is shown.
     */
    private int mCurShowStatus = TABBAR_SHOW_STATUS_LOCAL;
	
	private LayoutInflater inflater;
    
    private View view;
    
    private RelativeLayout mShowLinearLayout;
    private RelativeLayout mBottomLinearLayout;
    
    private TextView mDeviceTextView;
    private TextView mLocalTextView;
    
    private NavigateView mDeviceNavShowView;
	private NavigateView mLocalNavShowView;
    
    private TabBarRegisterReceiver mRegisterBoadcastReceiver = null;
    
	/**
	 * Only stores the context; no children exist until initChildValue is called.
	 */
	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Must be called once before the bar is used. The content view and bottom bar must exist
	 * before their layout rules and click listeners are set. The receiver must be registered
	 * before changeTabBarShow sends its broadcast, or the first switch would not be received.
	 */
	public void initChildValue(int showStatus,RelativeLayout centerShowView,NavigateView localNavView,NavigateView deviceNavView)
	{
		mCurShowStatus = showStatus;
		mShowLinearLayout = centerShowView;
		initChildContentAndLayoutViewInfo(localNavView,deviceNavView);
		bandingClickListener();
		registerBoadcastReceiverHandle(mContext);
		changeTabBarShow(mCurShowStatus);
	}
	
	private void initChildContentAndLayoutViewInfo(NavigateView localNavView,NavigateView deviceNavView)
	{
		initChildViewContentInfo(localNavView,deviceNavView);
		initChildViewLayoutInfo();
	}
	
    private void initChildViewContentInfo(NavigateView localNavView,NavigateView deviceNavView)
    {
    	initShowViewContentInfo(localNavView,deviceNavView);
    	initBottomContentInfo();
    }
    
    private void initShowViewContentInfo(NavigateView localNavView,NavigateView deviceNavView)
    {
    	mShowLinearLayout.setId(ID_SHOW_LINEAR_LAYOUT);
		addView(mShowLinearLayout);
		
		mDeviceNavShowView = deviceNavView;
		mLocalNavShowView = localNavView;
    }
    
    @SuppressLint("InflateParams")
    private void initBottomContentInfo()
    {
    	inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no root, so its root layout attributes are not applied;
		// initCurrentLayoutInfo sets the params afterwards.
		view = inflater.inflate(R.layout.tabbarview_bottom_layout, null);
		mBottomLinearLayout = (RelativeLayout) view.findViewById(R.id.tabbarview_bottom_ll);
		addView(mBottomLinearLayout);
		
		mDeviceTextView = (TextView) view.findViewById(R.id.tabbarview_bottom_device_tv);
		mDeviceTextView.setText(Strings.getString(R.string.Explorer_Label_WiFi_Disk,mDeviceTextView.getContext()));
		
		mLocalTextView = (TextView) view.findViewById(R.id.tabbarview_bottom_local_tv);
		mLocalTextView.setText(Strings.getString(R.string.Explorer_Label_mydevice,mLocalTextView.getContext()));
    }
    
    private void initChildViewLayoutInfo()
    {
    	initCurrentLayoutInfo();
    }
    
    private void initCurrentLayoutInfo()
    {
    	// The content fills from the top down to the bar's upper edge, using the bar's id from the
    	// XML. The bar itself is anchored to the bottom at its own height.
    	LayoutParams layoutparamsshow = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		layoutparamsshow.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutparamsshow.addRule(RelativeLayout.ABOVE, mBottomLinearLayout.getId());
		mShowLinearLayout.setLayoutParams(layoutparamsshow);
		
		LayoutParams layoutparamsbottom = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		layoutparamsbottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBottomLinearLayout.setLayoutParams(layoutparamsbottom);
    }
    
    private void bandingClickListener()
    {
    	mLocalTextView.setOnClickListener(this);
    	mDeviceTextView.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		// Clicking the tab that is already selected does nothing. Otherwise the switch goes
		// through the broadcast path rather than changing the views directly.
		switch (v.getId())
		{
			case R.id.tabbarview_bottom_device_tv:
			{
				if(!mDeviceTextView.isSelected())
					showDeviceNavigateView();
			}
			break;
			case R.id.tabbarview_bottom_local_tv:
			{
				if(!mLocalTextView.isSelected())
					showLocalNavigateView();
			}
			break;
		}
	}
	
	/**
	 * Called from the receiver. Only 2 selects local, so 1 and the default 0 both show the device
	 * tab.
	 */
	public void showNavigateView(int nShowStatus)
	{
		if(nShowStatus == TABBAR_SHOW_STATUS_LOCAL)
			showLocalView();
		else
			showWifiDiskView();
	}
	
	public void showWifiDiskView()
	{
		mLocalTextView.setSelected(false);
		mDeviceTextView.setSelected(true);
		mDeviceNavShowView.setAllViewVisibility(mDeviceNavShowView, View.VISIBLE);
		mLocalNavShowView.setAllViewVisibility(mLocalNavShowView, View.INVISIBLE);
		// Stores the active tab in the singleton so other code can read it.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(TABBAR_SHOW_STATUS_DEVICE);
	}
	
	public void showLocalView()
	{
		mLocalTextView.setSelected(true);
		mDeviceTextView.setSelected(false);
		mLocalNavShowView.setAllViewVisibility(mLocalNavShowView, View.VISIBLE);
		mDeviceNavShowView.setAllViewVisibility(mDeviceNavShowView, View.INVISIBLE);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(TABBAR_SHOW_STATUS_LOCAL);
	}
	
    /**
     * Local always broadcasts. Any other status passes through the device-status check, so it may
     * start registration instead of switching.
     */
    public void changeTabBarShow(int nShowStatus)
    {
    	if(nShowStatus == TABBAR_SHOW_STATUS_LOCAL)
		{
			showLocalNavigateView();
		}
		else
		{
			showDeviceNavigateView();
		}
    }
    
	public void showLocalNavigateView()
	{
		LogASUS.writeMsg(this, 4098, "showLocalNavigateView");
		sendTabbarShowChangeBoradcastNotify(TABBAR_SHOW_STATUS_LOCAL);
    }
    
	public void showDeviceNavigateView()
	{
		// only switch to the device tab once the device is registered, otherwise start registering it
    	if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
    	{
    		sendTabbarShowChangeBoradcastNotify(TABBAR_SHOW_STATUS_DEVICE);
    	}
    	else 
    	{
    		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		}
    }
    
    /**
     * The broadcast is received by this view's own receiver, which performs the actual switch.
     */
    public void sendTabbarShowChangeBoradcastNotify(int status)
    {
    	Intent deviceStatusIntent = new Intent();
		deviceStatusIntent.putExtra(TABBAR_SHOW_CHANGE_VALUE, status);
		deviceStatusIntent.setAction(TABBAR_SHOW_CHANGE_NOTIFY);
		mContext.sendBroadcast(deviceStatusIntent);
    }

    /**
     * Listens both for device status changes sent from elsewhere and for this view's own tab
     * broadcast.
     */
    private void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DeviceStatusChangeNotify");
        intentFilter.addAction(TABBAR_SHOW_CHANGE_NOTIFY);

		mRegisterBoadcastReceiver = new TabBarRegisterReceiver();
		context.registerReceiver(mRegisterBoadcastReceiver, intentFilter);
	}
    
    private void unRegisterBoadcastReceiverHandle(Context context) {
    	context.unregisterReceiver(mRegisterBoadcastReceiver);
	}

    /**
     * Undoes initChildValue. Call it only once and only after initChildValue, because it
     * unregisters the receiver from there and then nulls the context.
     */
    public void clearPropertyInfo()
    {
    	unRegisterBoadcastReceiverHandle(mContext);
     
    	if(mLocalNavShowView != null)
    		mLocalNavShowView.clearPropertyInfo();
    		
    	if(mDeviceNavShowView != null)
    		mDeviceNavShowView.clearPropertyInfo();
    	
    	if(mBottomLinearLayout != null)
    	{
    		mBottomLinearLayout.setBackgroundDrawable(null);
    		mBottomLinearLayout = null;
    	}
    	mContext = null;
    	mRegisterBoadcastReceiver = null;
    	mShowLinearLayout = null;
    	
    	mLocalTextView = null;
    	mDeviceTextView = null;
    }
    
 	/**
 	 * Returns null after clearPropertyInfo.
 	 */
 	public TextView getLocalTextView() {
		return mLocalTextView;
	}

	public TextView getDeviceTextView() {
		return mDeviceTextView;
	}

	
	private class TabBarRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("DeviceStatusChangeNotify")) {
				// A missing DeviceStatus extra yields 0, which takes the device path. For example,
				// a status of 2 leads to showLocalNavigateView, then a broadcast, then
				// showLocalView.
				int nDeviceStatus = intent.getIntExtra("DeviceStatus",0);
				changeTabBarShow(nDeviceStatus);
			}
			else if(intent.getAction().equals(TABBAR_SHOW_CHANGE_NOTIFY)) {
				// A missing extra yields 0, which showNavigateView handles as the device tab
				// without any registration check.
				int nShowStatus = intent.getIntExtra(TABBAR_SHOW_CHANGE_VALUE,0);
				showNavigateView(nShowStatus);
			}
		}
	}
	
}
