/*
 * Inflates the device-detail layout into this LinearLayout, looks up its rows, and fills the label
 * column with localized text from Strings. The caller then shows a DeviceInfo's factory, name, IP
 * and version in the value column through setUIValue or setDeviceInfoValue, which set the same
 * four fields from the same getters. Pressing the return button sends message 101 to the handler
 * given through setParentHandler, so that setter must be called before any click. onDestory clears
 * the background drawables of the inner layout and the return button.
 */
package com.SelvoTro.Login.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * The detail device info view
 */
public class LoginDeviceInfo extends LinearLayout
{
	/**
	 * Used only for the inflate call in the two-argument constructor.
	 */
	private LayoutInflater inflater;
	/**
	 * Target of the return-button message. It stays null until setParentHandler is called.
	 */
	private Handler mParentHandler = null;
	
	/**
	 * This and the view fields below are filled by findViewById in the two-argument constructor.
	 * With the one-argument constructor they all stay null.
	 */
	LinearLayout login_deviceinfoll;
	LinearLayout login_deviceinfoll_ll;
	LinearLayout login_deviceinfoll_ll_titlell;
	TextView login_deviceinfoll_ll_titlell_tv;

	LinearLayout login_deviceinfoll_ll_companyll;
	TextView  login_deviceinfoll_ll_companyll_titletv;
	TextView  login_deviceinfoll_ll_companyll_nametv;
	
	LinearLayout login_deviceinfoll_ll_devicenamell;
	TextView  login_deviceinfoll_ll_devicenamell_titletv;
	TextView  login_deviceinfoll_ll_devicenamell_nametv;
	
	LinearLayout login_deviceinfoll_ll_ipaddressll;
	TextView  login_deviceinfoll_ll_ipaddressll_titletv;
	TextView  login_deviceinfoll_ll_ipaddressll_nametv;

	LinearLayout login_deviceinfoll_ll_versionll;
	TextView  login_deviceinfoll_ll_versionll_titletv;
	TextView  login_deviceinfoll_ll_versionll_nametv;
	
	Button  login_deviceinfoll_ll02_returnbtn;
	/** \u8bbe\u5907\u8be6\u60c5\u754c\u9762\u8fd4\u56de\u6309\u94ae\u54cd\u5e94\u6d88\u606f*/
	public static final int DEVICEINFO_TO_LIST = 201;
	
	/**
	 * Does not inflate the layout or look up any view, so every view field stays null after this
	 * constructor.
	 */
	public LoginDeviceInfo(Context context) 
	{
		super(context);

	}
	
	public LoginDeviceInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LogASUS.writeMsg(this, 2, "Detail deviceinfo view init   __LoginDeviceInfo(sturcture method)__");		
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated tree to this view, which the findViewById
		// lookups below depend on.
		inflater.inflate(R.layout.login_device_info, this);
		
		login_deviceinfoll=(LinearLayout)findViewById(R.id.login_deviceinfoll);
		
		login_deviceinfoll_ll=(LinearLayout)findViewById(R.id.login_deviceinfoll_ll);
		
		login_deviceinfoll_ll_titlell=(LinearLayout)findViewById(R.id.login_deviceinfoll_ll_titlell);
		login_deviceinfoll_ll_titlell_tv=(TextView)findViewById(R.id.login_deviceinfoll_ll_titlell_tv);
		
		login_deviceinfoll_ll_companyll=(LinearLayout)findViewById(R.id.login_deviceinfoll_ll_companyll);
		login_deviceinfoll_ll_companyll_titletv=(TextView)findViewById(R.id.login_deviceinfoll_ll_companyll_titletv);
		login_deviceinfoll_ll_companyll_nametv=(TextView)findViewById(R.id.login_deviceinfoll_ll_companyll_nametv);
		
		login_deviceinfoll_ll_devicenamell=(LinearLayout)findViewById(R.id.login_deviceinfoll_ll_devicenamell);
		login_deviceinfoll_ll_devicenamell_titletv=(TextView)findViewById(R.id.login_deviceinfoll_ll_devicenamell_titletv);
		login_deviceinfoll_ll_devicenamell_nametv=(TextView)findViewById(R.id.login_deviceinfoll_ll_devicenamell_nametv);
		
		login_deviceinfoll_ll_ipaddressll=(LinearLayout)findViewById(R.id.login_deviceinfoll_ll_ipaddressll);
		login_deviceinfoll_ll_ipaddressll_titletv=(TextView)findViewById(R.id.login_deviceinfoll_ll_ipaddressll_titletv);
		login_deviceinfoll_ll_ipaddressll_nametv=(TextView)findViewById(R.id.login_deviceinfoll_ll_ipaddressll_nametv);
		
		login_deviceinfoll_ll_versionll=(LinearLayout)findViewById(R.id.login_deviceinfoll_ll_versionll);
		login_deviceinfoll_ll_versionll_titletv=(TextView)findViewById(R.id.login_deviceinfoll_ll_versionll_titletv);
		login_deviceinfoll_ll_versionll_nametv=(TextView)findViewById(R.id.login_deviceinfoll_ll_versionll_nametv);
		
		// Looked up by login_deviceinfo_returnbtn, the same id that bt_onClick checks.
		login_deviceinfoll_ll02_returnbtn=(Button)findViewById(R.id.login_deviceinfo_returnbtn);
		
		login_deviceinfoll_ll02_returnbtn.setOnClickListener(bt_onClick);
		
		// Runs last, because it writes to title views that must already have been found above.
		initUIValue();
	}

	private void initUIValue()
	{
		// Only the labels and the button text are set here. The value fields keep their layout
		// contents until setUIValue or setDeviceInfoValue runs.
		login_deviceinfoll_ll_titlell_tv.setText(Strings.getString(R.string.Login_Label_Device_Info, getContext()));
		login_deviceinfoll_ll_companyll_titletv.setText(Strings.getString(R.string.Login_Label_Company_Name, getContext()));
		login_deviceinfoll_ll_devicenamell_titletv.setText(Strings.getString(R.string.Login_Label_Device_Name, getContext()));
		login_deviceinfoll_ll_ipaddressll_titletv.setText(Strings.getString(R.string.Settings_Label_IP, getContext()));
		login_deviceinfoll_ll_versionll_titletv.setText(Strings.getString(R.string.Login_Label_Version, getContext()));
		login_deviceinfoll_ll02_returnbtn.setText(Strings.getString(R.string.App_Button_Return, getContext()));
	}
	
	/**
	 * set all cont value
	 * @param deviceInfo
	 */
	public void setUIValue(DeviceInfo deviceInfo)
	{
		// Each value field receives the matching value read from the deviceInfo argument.
		login_deviceinfoll_ll_companyll_nametv.setText(deviceInfo.getmFactory());
		login_deviceinfoll_ll_devicenamell_nametv.setText(deviceInfo.getmName());
		login_deviceinfoll_ll_ipaddressll_nametv.setText(deviceInfo.getmIp());
		// Version comes from getVersion, while the other three values use the m-prefixed getters.
		login_deviceinfoll_ll_versionll_nametv.setText(deviceInfo.getVersion());
	}
	
	/**
	 * set the device info value
	 * @param info
	 */
	public void setDeviceInfoValue(DeviceInfo info)
	{
		// Writes the same four fields from the same getters as setUIValue, so either call leaves
		// the view in the same state. info must be non-null.
		login_deviceinfoll_ll_companyll_nametv.setText(info.getmFactory());
		login_deviceinfoll_ll_devicenamell_nametv.setText(info.getmName());
		login_deviceinfoll_ll_ipaddressll_nametv.setText(info.getmIp());
		login_deviceinfoll_ll_versionll_nametv.setText(info.getVersion());
	}
	
	private OnClickListener bt_onClick=new OnClickListener()
	{
		
		@Override
		public void onClick(View v) 
		{
			// The id check means only the return button produces a message, even if this listener
			// is attached to other views.
			if(v.getId()==R.id.login_deviceinfo_returnbtn)
			{
				LogASUS.writeMsg(LoginDeviceInfo.this, 2, "设备详情界面放回按钮点击事件处理   __bt_onClick__");
		        // Sends 101 to the parent handler. If setParentHandler was never called,
		        // mParentHandler is null and this throws NullPointerException.
		        mParentHandler.sendEmptyMessage(101);	
			}
		}
	};
	
	public void onDestory()
	{
		// The null checks cover a view built with the one-argument constructor, where these fields
		// were never assigned.
		if(login_deviceinfoll_ll != null)
		{
			// Passing null removes the background, so the layout no longer holds a reference to
			// that drawable.
			login_deviceinfoll_ll.setBackgroundDrawable(null);
		}
		if(login_deviceinfoll_ll02_returnbtn != null)
		{
			login_deviceinfoll_ll02_returnbtn.setBackgroundDrawable(null);
		}
	}


	/**
	 * retrieve the mParentHandler.
	 * @return  the mParentHandler
	 */
	public Handler getParentHandler() {
		// Returns null until setParentHandler has been called.
		return mParentHandler;
	}


	/**
	 * set the mParentHandler.
	 * @param mParentHandler  void
	 */
	public void setParentHandler(Handler mParentHandler) {
		// Replaces any earlier handler, so later return clicks go only to the new one.
		this.mParentHandler = mParentHandler;
	}
}
