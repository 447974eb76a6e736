/*
 * Shows an "about" panel inside a CenterView, filling label and value pairs for company, firmware
 * version and app version, plus a button that opens a web page. The one-argument constructor
 * inflates the layout, looks up every view, picks the logo by vendor, then calls initUI and
 * initlistener. sendHandleMsg calls initUI again, so all texts are read afresh each time. The
 * firmware value comes from the registered-device singleton, and the app version comes from
 * PackageManager.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class WSAboutCV extends CenterView {
	private Context mContext;
	
	private ImageView ws_about_infoll_logo;
	
	private TextView ws_about_infoll_companyll_companytitletv;
	private TextView ws_about_infoll_companyll_companyinfotv;
	
	private TextView ws_about_infoll_firmwarell_firmwaretitletv;
	private TextView ws_about_infoll_firmwarell_firmwareninfotv;
	
	private TextView ws_about_infoll_versionll_versiontitletv;
	private TextView ws_about_infoll_versionll_versioninfotv;
	
	private Button ws_about_accessll_accessbtn;
	
	/**
	 * Inflates ws_about_info into this view and caches its children. The lookups must finish
	 * before initUI and initlistener run, since both use the cached fields.
	 */
	public WSAboutCV(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_about_info, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mContext = context;
		ws_about_infoll_logo = (ImageView)findViewById(R.id.imageView1);
		
		ws_about_infoll_companyll_companytitletv = (TextView)findViewById(R.id.ws_about_infoll_companyll_companytitletv);
		ws_about_infoll_companyll_companyinfotv = (TextView)findViewById(R.id.ws_about_infoll_companyll_companyinfotv);
		
		ws_about_infoll_firmwarell_firmwaretitletv = (TextView)findViewById(R.id.ws_about_infoll_firmwarell_firmwaretitletv);
		ws_about_infoll_firmwarell_firmwareninfotv = (TextView)findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
		
		ws_about_infoll_versionll_versiontitletv = (TextView)findViewById(R.id.ws_about_infoll_versionll_versiontitletv);
		ws_about_infoll_versionll_versioninfotv = (TextView)findViewById(R.id.ws_about_infoll_versionll_versioninfotv);
		
		ws_about_accessll_accessbtn = (Button)findViewById(R.id.ws_about_accessll_accessbtn);
		// Only when the vendor constant equals this exact string is the logo replaced; every other
		// vendor keeps the image set in the layout.
		if(DeviceVendor.DEVICEVENDOR.equals("POWER7")){
			ws_about_infoll_logo.setImageResource(R.drawable.app_download_qrcode);
		}
	
		initUI();
		initlistener();
	}
	
	/**
	 * This constructor neither inflates nor looks up views. The cached fields stay null, so
	 * initUI, initlistener and sendHandleMsg throw NullPointerException on an instance built this
	 * way.
	 */
	public WSAboutCV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * After the base class handles the message, every label and value is re-read, so current
	 * Strings lookups and the latest version values are shown.
	 */
	public void sendHandleMsg(int mgstype){
		super.sendHandleMsg(mgstype);
		initUI();
	}
	
	@SuppressLint("NewApi")
	public void initUI(){
		ws_about_infoll_companyll_companytitletv.setText(Strings.getString(R.string.Settings_Label_Company_Name, mContext));
		ws_about_infoll_companyll_companyinfotv.setText(Strings.getString(R.string.App_Company_Name, mContext));
		
		ws_about_infoll_firmwarell_firmwaretitletv.setText(Strings.getString(R.string.Settings_Label_FirmWare_Name, mContext));
		// Reaches the firmware version through a chain of getters on the registered-device
		// singleton. Any null link in that chain throws here.
		ws_about_infoll_firmwarell_firmwareninfotv.setText(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion());
		
		ws_about_infoll_versionll_versiontitletv.setText(Strings.getString(R.string.Settings_Label_Version_Name, mContext));
		ws_about_infoll_versionll_versioninfotv.setText(getVersion());
		// On API 21 and later the button keeps the label's own letter case instead of being shown
		// in capitals.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){  
            ws_about_accessll_accessbtn.setAllCaps(false);        
        }
		ws_about_accessll_accessbtn.setText(Strings.getString(R.string.Settings_Button_Visit, mContext));
	}
	
	/**
	 * The click builds an ACTION_VIEW intent for a fixed web address and starts it from the stored
	 * context, leaving the choice of handling app to the system.
	 */
	View.OnClickListener onListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 Uri uri = Uri.parse("http://www.google.com");
             Intent it = new Intent(Intent.ACTION_VIEW, uri);
             mContext.startActivity(it);
		}
	};
	
	public void refreshChildValue()
	{
		super.refreshChildValue();
	}
	
	public void initlistener(){
		ws_about_accessll_accessbtn.setOnClickListener(onListener);
	}
	
	/**
	 * Returns this app's versionName from its own package info with no extra flags. If the lookup
	 * throws NameNotFoundException, the error is logged and a localized error text is returned
	 * instead, so callers always get a string from that case.
	 */
	public String getVersion(){  
	 //获取packagemanager的实例  
	 String version;
	 PackageManager packageManager = mContext.getPackageManager();  
	 //getPackageName()是当前应用的包名，0表示不附加任何标志
	 PackageInfo packInfo;
	try {
		packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
		version = packInfo.versionName;  
	} catch (PackageManager.NameNotFoundException e) {
		LogASUS.writeMsg(e);
		version = Strings.getString(R.string.Error_MSG_Device_Error_No_Version, mContext);
	}  
	 
	 return version;  
	 } 
}
