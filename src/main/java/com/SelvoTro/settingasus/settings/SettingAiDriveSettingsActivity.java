/*
 * Shows the device settings screen. It fills a fixed set of rows (WiFi, sharing, SAMBA, DLNA,
 * language, cache and upgrade, plus reset, restart and shutdown buttons) with labels from
 * localized strings, then asks the device for the SSID and the DLNA and SAMBA switch states
 * through a WiFiApInfoHandle. The queries run on one background thread, and their results return
 * through cmdRecallHandler. That callback updates the shared flags dlnaSattus and sambaSattus and
 * posts message codes to settingsHandler, so the views are redrawn on the main thread. Switch taps
 * and confirmed device actions send commands through the same handle and show a blocking progress
 * dialog until a callback arrives, and some callbacks and child results close this screen with
 * result code 33.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.setting.MsgShowDialog;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own OnClickListener, so the navigation rows, the three device buttons and
 * the top bar's back click share one onClick that dispatches by view id; the two switch icons use
 * separate listeners instead.
 */
public class SettingAiDriveSettingsActivity extends Activity implements OnClickListener{

	private SettingTopBar topbar=null;
	private LinearLayout wifiSetTitleLayout;
	private TextView wifisetLeftContentTv;
	private TextView wifisetRightContentTv;
	private LinearLayout shareSetTitleLayout;
	private TextView sharesetLeftContentTv;
	private TextView sharesetRightContentTv;
	private LinearLayout dlnaSetTitleLayout;
	private TextView dlnasetLeftContentTv;
	private TextView dlnasetRightContentTv;
	private ImageView dlnasetRightStautsTv;
	private LinearLayout sambaSetTitleLayout;
	private TextView sambasetLeftContentTv;
	private TextView sambasetRightContentTv;
	private ImageView sambasetRightStautsTv;
	private LinearLayout languageSetTitleLayout;
	private TextView languagesetLeftContentTv;
	private TextView languagesetRightContentTv;
	private LinearLayout cacheSetTitleLayout;
	private TextView cachesetLeftContentTv;
	private TextView cachesetRightContentTv;
	private LinearLayout upgradeSetLayout;
	private TextView upgradesetLeftContentTv;
	private ImageView upgradeRightIocmImg;
	private TextView resetTV;
	private TextView restartTV;
	private TextView shutdownTV;
	
	/**
	 * Error popup built from the context registered in MainFrameHandleInstance; only showDialog
	 * uses it, to show SHOW_ERROR text.
	 */
	private MsgShowDialog msDialog=null;
	
	private View contentView;
	private CenterProgressDialog mProgressDialog;
	
	/**
	 * Created in initDataCmd and shared by the background query tasks, the click listeners and the
	 * callback; every command result for this screen arrives through cmdRecallHandler.
	 */
	private WiFiApInfoHandle mWiFiApInfoHandle;
	/**
	 * Cached SSID text; it stays null until setSsidName first runs, after which it is never null.
	 */
	private String ssidName;
	
	/**
	 * Message codes for settingsHandler; the three public device codes all lead to
	 * sendRestartDiviceCmd, which picks the command from isResetOrRestartOrShutDown rather than
	 * from the code.
	 */
	private final int SET_SSID_NAME=0x01;
	public static final int RESET_DIVICE=0X02;
	private final int SHOW_ERROR=0X03;
	private final int SET_GUEST_STATUS=0X04;
	/**
	 * Request codes given to startActivityForResult in onClick and matched in onActivityResult.
	 */
	private final int INTO_SHARING_VIEW_REQUESTCODE=0X05;
	private final int INTO_WIFISETTING_VIEW_REQUESTCODE=0X06;
	private final int SET_SAMBA_STATUS=0X07;
	public static final int RESTART_DIVICE=0X08;
	public static final int SHUTDOWN_DIVICE=0X09;
	
	/**
	 * Lets onResume skip its refresh the first time, since onCreate has just filled every row;
	 * later resumes redraw all rows, so changes made in the language or cache screens appear on
	 * return.
	 */
	private boolean isFirstActivity=true;
	/**
	 * Local mirrors of the device switches, shown as on until the first query answers; a tap flips
	 * them before the device confirms, and the 518 and 505 callbacks overwrite them with the
	 * device's values.
	 */
	private boolean dlnaSattus=true;
	private boolean sambaSattus=true;
	
	private AsusCenterDialog confirmCloseDlnaDialog;
	
	/**
	 * Chosen device action: 1 reset, 2 restart, 3 shutdown, -1 none yet; set when a button opens
	 * its dialog and read both when OK is pressed and when the command is sent.
	 */
	private int isResetOrRestartOrShutDown=-1;
	
	private AsusCenterDialog reset_restart_shutdown_Dialog;
	
	public static int listFirstPosition=0;
	@SuppressLint("HandlerLeak")
	private Handler settingsHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SET_SSID_NAME:
				setSsidNameData();
				break;
			case RESET_DIVICE:
				sendRestartDiviceCmd();
				break;
			case SHOW_ERROR:
                mProgressDialog.dismiss();
                // The error text rides in msg.obj, placed there by errorRecall through
                // obtainMessage.
                String errInfo = (String) msg.obj;
                showDialog(errInfo);
                break;
			case SET_GUEST_STATUS:
				mProgressDialog.dismiss();
				setDlnaSwitchStatus();
			case SET_SAMBA_STATUS:
				mProgressDialog.dismiss();
				setSAMBASwitchStatus();
				break;
			case RESTART_DIVICE:
				sendRestartDiviceCmd();
				break;
			case SHUTDOWN_DIVICE:
				sendRestartDiviceCmd();
				break;
			default:
				break;
			}	
		}	
	};
	
	/**
	 * One worker thread runs the initial query tasks in submission order, each followed by a 200
	 * ms pause, so the commands reach the handle one at a time and spaced apart.
	 */
	ExecutorService singleThradPool=Executors.newSingleThreadExecutor();
	
	private void setSsidNameData(){
		// Reads the SSID that the last WiFi query stored in the handle and converts it through
		// UtilTools before caching and showing it.
		String ssidName=UtilTools.getInfoUTF8toStr(mWiFiApInfoHandle.getmWifiInfo().getSSID());
		setSsidName(ssidName);
		wifisetRightContentTv.setText(this.getSsidName());
	}
	//reset=default, restart=reboot，shutdown=shutdown
	private void sendRestartDiviceCmd(){
		// Example: tapping restart sets the field to 2, OK posts RESTART_DIVICE, and this switch
		// sends "reboot"; with -1 nothing is sent.
		switch (isResetOrRestartOrShutDown) {
		case 1:
			mWiFiApInfoHandle.sendRestartDevice("default");
			break;
		case 2:
			mWiFiApInfoHandle.sendRestartDevice("reboot");
			break;
		case 3:
			mWiFiApInfoHandle.sendRestartDevice("shutdown");
			break;
		default:
			break;
		}	
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws; it is also
		// placed before super.onCreate here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		contentView=this.getLayoutInflater().inflate(R.layout.asus_settingview, null);
		this.setContentView(contentView);
		
		// Portrait is locked only when FunctionSwitch.phone_port_land_switch is false and the
		// screen counts as a phone; otherwise the orientation is left alone.
		if (!FunctionSwitch.phone_port_land_switch) {
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Order matters: the context is registered before initView builds msDialog from it, and
		// initView must precede initDataCmd because initDataCmd shows mProgressDialog, which
		// initView creates.
		initStatusBar();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		initView();
		initDataCmd();
	}
	private void initStatusBar() {
        // From KitKat on, the status bar becomes translucent and tinted, and the root layout is
        // padded by the status bar height so the top bar is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UtilTools.setTranslucentStatus(this,true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_aidrive_ll);
            contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this),0, 0);
        }
    }
	private void initDataCmd(){
		// The handle is made with cmdRecallHandler as its callback, so the answers to the queries
		// below come back there.
		mWiFiApInfoHandle=DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecallHandler);
		// Queues three tasks, one per query: index 0 gets WiFi info, 1 the DLNA state, 2 the SAMBA
		// state; the index is copied into a final local so each Runnable keeps its own value.
		for(int i=0;i<3;i++){
			final int commondIndex=i;
			singleThradPool.execute(new Runnable() {	
				@Override
				public void run() {
					switch (commondIndex) {
					case 0:
						// The 5 GHz query is used only when HomePageActivity.curChannelInfoStatus
						// is 0 and the 5 GHz feature switch is on; in every other case the plain
						// AP query is sent.
						if(HomePageActivity.curChannelInfoStatus==0&&FunctionSwitch.support_showorset_5gapinfo)//表示当前连接上5Gwifi
							mWiFiApInfoHandle.sendGet5GWifiInfoCmd();
						else
						mWiFiApInfoHandle.sendGetWifiApCmd();
						break;
					case 1:
						mWiFiApInfoHandle.sendGetDlnaSwitchStatusCmd();
						break;
					case 2:
						mWiFiApInfoHandle.sendGetSAMBASwitchStatusCmd();
						break;
					default:
						break;
					}
					try {
						// The pause delays the next queued command; an interrupt is only logged,
						// and the task then ends normally.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						LogASUS.writeMsg(e);
					}
				}
			});
		}
		// Shown at once and not cancelable, it stays up until a callback posts SHOW_ERROR,
		// SET_GUEST_STATUS or SET_SAMBA_STATUS; the SSID message alone does not dismiss it.
		mProgressDialog.show();
	}
	protected void initView() {
		topbar=(SettingTopBar)this.findViewById(R.id.asus_setting_topbar);
		topbar.setBackClickListener(this);
		msDialog=new MsgShowDialog(MainFrameHandleInstance.getInstance().getCurrentContext(),R.style.wdDialog);
		mProgressDialog=new CenterProgressDialog(this);
		// Not cancelable, so the user cannot dismiss it while a command is still pending.
		mProgressDialog.setCancelable(false);
		
		// Every row reuses one item layout, so children share ids and must be looked up inside
		// their own row rather than through the activity.
		wifiSetTitleLayout=(LinearLayout)this.findViewById(R.id.asus_setting_wifiset_item);
		wifisetLeftContentTv=(TextView)wifiSetTitleLayout.findViewById(R.id.asus_setting_item_showname_tv);
		wifisetRightContentTv=(TextView)wifiSetTitleLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		
		shareSetTitleLayout=(LinearLayout)this.findViewById(R.id.asus_setting_shareset_item);
		sharesetLeftContentTv=(TextView)shareSetTitleLayout.findViewById(R.id.asus_setting_item_showname_tv);
		sharesetRightContentTv=(TextView)shareSetTitleLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		
		sambaSetTitleLayout=(LinearLayout)this.findViewById(R.id.asus_setting_sambaset_item);
		sambasetLeftContentTv=(TextView)sambaSetTitleLayout.findViewById(R.id.asus_setting_item_showname_tv);
		sambasetRightContentTv=(TextView)sambaSetTitleLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		sambasetRightStautsTv=(ImageView)sambaSetTitleLayout.findViewById(R.id.asus_setting_item_swithc_img);
		
		dlnaSetTitleLayout=(LinearLayout)this.findViewById(R.id.asus_setting_dlnaset_item);
		dlnasetLeftContentTv=(TextView)dlnaSetTitleLayout.findViewById(R.id.asus_setting_item_showname_tv);
		dlnasetRightContentTv=(TextView)dlnaSetTitleLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		dlnasetRightStautsTv=(ImageView)dlnaSetTitleLayout.findViewById(R.id.asus_setting_item_swithc_img);
		
		languageSetTitleLayout=(LinearLayout)this.findViewById(R.id.asus_setting_languageset_item);
		languagesetLeftContentTv=(TextView)languageSetTitleLayout.findViewById(R.id.asus_setting_item_showname_tv);
		languagesetRightContentTv=(TextView)languageSetTitleLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		
		cacheSetTitleLayout=(LinearLayout)this.findViewById(R.id.asus_setting_cacheset_item);
		cachesetLeftContentTv=(TextView)cacheSetTitleLayout.findViewById(R.id.asus_setting_item_showname_tv);
		cachesetRightContentTv=(TextView)cacheSetTitleLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		
		upgradeSetLayout=(LinearLayout)this.findViewById(R.id.asus_setting_upgrade_item);
		upgradesetLeftContentTv=(TextView)upgradeSetLayout.findViewById(R.id.asus_setting_item_showname_tv);
		upgradeRightIocmImg=(ImageView)upgradeSetLayout.findViewById(R.id.asus_setting_item_swithc_img);
		// The upgrade row reuses the switch image slot to show an arrow icon.
		upgradeRightIocmImg.setImageResource(R.drawable.login_crrow_btn);
		upgradeRightIocmImg.setVisibility(View.VISIBLE);
		
		resetTV=(TextView)this.findViewById(R.id.asus_setting_reset_tv);
		restartTV=(TextView)this.findViewById(R.id.asus_setting_restart_tv);
		shutdownTV=(TextView)this.findViewById(R.id.asus_setting_shutdown_tv);
		wifiSetTitleLayout.setOnClickListener(this);
		shareSetTitleLayout.setOnClickListener(this);
		languageSetTitleLayout.setOnClickListener(this);
		cacheSetTitleLayout.setOnClickListener(this);
		upgradeSetLayout.setOnClickListener(this);
		sambaSetTitleLayout.setEnabled(false);//SAMBA开关切换不允许点开item
		dlnaSetTitleLayout.setEnabled(false);//DLNA开关切换不允许点开item
		resetTV.setOnClickListener(this);
		restartTV.setOnClickListener(this);
		shutdownTV.setOnClickListener(this);
		// For DLNA and SAMBA only the switch icons react; their rows were disabled just above.
		dlnasetRightStautsTv.setOnClickListener(dlnaSwitchClickHandler);
		sambasetRightStautsTv.setOnClickListener(sambaSwitchClickListener);
		
		//设置显示内容或状态
		setShowValueOrStatus();
	}
	/**
	 * Disables every row and button that changes device state and greys their labels; the language
	 * and cache rows stay usable.
	 */
	private void intoGuestMode(){
		wifiSetTitleLayout.setEnabled(false);
		shareSetTitleLayout.setEnabled(false);
		upgradeSetLayout.setEnabled(false);
		sambasetRightStautsTv.setEnabled(false);
		dlnasetRightStautsTv.setEnabled(false);
		wifisetLeftContentTv.setTextColor(this.getResources().getColor(R.color.homepage_left_unclick_text_color));
		sharesetLeftContentTv.setTextColor(this.getResources().getColor(R.color.homepage_left_unclick_text_color));
		sambasetLeftContentTv.setTextColor(this.getResources().getColor(R.color.homepage_left_unclick_text_color));
		dlnasetLeftContentTv.setTextColor(this.getResources().getColor(R.color.homepage_left_unclick_text_color));
		upgradesetLeftContentTv.setTextColor(this.getResources().getColor(R.color.homepage_left_unclick_text_color));
		resetTV.setEnabled(false);
		restartTV.setEnabled(false);
		shutdownTV.setEnabled(false);
	}
	/**
	 * Fills every row from localized strings and local settings, applies guest limits, then
	 * redraws both switches from the cached flags; called from initView and again on each later
	 * resume.
	 */
	private void setShowValueOrStatus(){
		topbar.setTitle(Strings.getString(R.string.Settings_Main_Label_AiDriveSettings, this));//设置主页面标题
		String wifisetTitleStr=Strings.getString(R.string.Settings_Label_WiFi_Settings, this);
		String sharesetTitleStr=Strings.getString(R.string.Settings_Label_AS_Sharing_Settings, this);
		String sambasetTitleStr=Strings.getString(R.string.Settings_Label_AS_SAMBA, this);
		String dlnasetTitleStr=Strings.getString(R.string.Settings_Label_AS_DLNA, this);
		String languagesetTitleStr=Strings.getString(R.string.Settings_Label_Language, this);
		String cachesetTitleStr=Strings.getString(R.string.Settings_Label_Cache, this);
		String resetContentStr=Strings.getString(R.string.Settings_Button_AS_Reset, this);
		String restartContentStr=Strings.getString(R.string.Settings_Button_AS_Restart, this);
		String shutdownContentStr=Strings.getString(R.string.Settings_Button_AS_ShutDown, this);
		String upgradeTitleStr=Strings.getString(R.string.Settings_Label_Online_Updata, this);
		
		wifisetLeftContentTv.setText(wifisetTitleStr);
		sharesetLeftContentTv.setText(sharesetTitleStr);
		sambasetLeftContentTv.setText(sambasetTitleStr);
		dlnasetLeftContentTv.setText(dlnasetTitleStr);
		languagesetLeftContentTv.setText(languagesetTitleStr);
		cachesetLeftContentTv.setText(cachesetTitleStr);
		upgradesetLeftContentTv.setText(upgradeTitleStr);
		resetTV.setText(resetContentStr);
		restartTV.setText(restartContentStr);
		shutdownTV.setText(shutdownContentStr);
		
		
		
		String luangeRightContentStr=LanguageInfo.getInstance().getSetLanguage(this);
		//缓存
		String cacheRightContentStr=CacheSetHandle.getInstance(SettingAiDriveSettingsActivity.this).getSetCache();
		// Before the first WiFi callback the cached SSID is still null, which TextView shows as
		// empty text.
		wifisetRightContentTv.setText(this.getSsidName());
		languagesetRightContentTv.setText(luangeRightContentStr);
		cachesetRightContentTv.setText(cacheRightContentStr);
		sharesetRightContentTv.setVisibility(View.GONE);
		sambasetRightContentTv.setVisibility(View.GONE);
		sambasetRightStautsTv.setVisibility(View.VISIBLE);
		//Guest模式不允许操作下面设置项
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest")) {
			intoGuestMode();
		}
		setDlnaSwitchStatus();
		setSAMBASwitchStatus();
	}
	/**
	 * Unlike the SAMBA version, this also hides the DLNA text view and shows the icon on every
	 * call.
	 */
	private void setDlnaSwitchStatus(){
		dlnasetRightContentTv.setVisibility(View.GONE);
		dlnasetRightStautsTv.setVisibility(View.VISIBLE);
		if (dlnaSattus) {
			dlnasetRightStautsTv.setImageResource(R.drawable.switch_buttn_bg_on);
		} else {
			dlnasetRightStautsTv.setImageResource(R.drawable.switch_buttn_bg_off);
		}	
	}
	
	private void setSAMBASwitchStatus(){
		if (sambaSattus) {
			sambasetRightStautsTv.setImageResource(R.drawable.switch_buttn_bg_on);
		} else {
			sambasetRightStautsTv.setImageResource(R.drawable.switch_buttn_bg_off);
		}
	}
	
	/**
	 * Turning DLNA off first asks for confirmation and only on OK flips the flag and sends enable
	 * 0; turning it on flips and sends enable 1 at once. In both cases the progress dialog waits
	 * for the 519 callback or an error.
	 */
	private OnClickListener dlnaSwitchClickHandler=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (dlnaSattus) {
				String confirmCloseDlnaStr=Strings.getString(R.string.Settings_Label_AS_DLNA_Msg, SettingAiDriveSettingsActivity.this);
				confirmCloseDlnaDialog=new AsusCenterDialog(SettingAiDriveSettingsActivity.this);
				confirmCloseDlnaDialog.showNoTitleAndEditMsgDialog(confirmCloseDlnaStr);
				confirmCloseDlnaDialog.setOkBtnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dlnaSattus=!dlnaSattus;
						mWiFiApInfoHandle.getmDlnaInfo().setEnable(0);
						mWiFiApInfoHandle.sendSetDlnaSwitchStatusCmd();
						confirmCloseDlnaDialog.dismiss();
						mProgressDialog.show();
					}
				});
				confirmCloseDlnaDialog.show();
			} else {	
				dlnaSattus=!dlnaSattus;
				mWiFiApInfoHandle.getmDlnaInfo().setEnable(1);
				mWiFiApInfoHandle.sendSetDlnaSwitchStatusCmd();
				mProgressDialog.show();
			}
		}
	};
	
	/**
	 * Posts the message for the chosen action so the command is sent from the main thread once the
	 * dialog closes; with -1 nothing is posted and the dialog simply closes.
	 */
	private OnClickListener resetRestartShutDownDialogOkClickListener=new OnClickListener() {
		public void onClick(View v) {
			switch (isResetOrRestartOrShutDown) {
			case 1:
				settingsHandler.sendEmptyMessage(RESET_DIVICE);
				break;
			case 2:
				settingsHandler.sendEmptyMessage(RESTART_DIVICE);
				break;
			case 3:
				settingsHandler.sendEmptyMessage(SHUTDOWN_DIVICE);
				break;
			default:
				break;
			}
			reset_restart_shutdown_Dialog.dismiss();
		}
	};
	
	/**
	 * SAMBA toggles without confirmation in both directions: the flag is inverted, the SAMBA info
	 * gets enable 0 or 1, and the matching boolean goes with the command; the 506 callback or an
	 * error clears the progress dialog.
	 */
	private OnClickListener sambaSwitchClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (sambaSattus) {
				sambaSattus=sambaSattus?false:true;
				mWiFiApInfoHandle.getmSambaInfo().setEnable(0);
				mWiFiApInfoHandle.sendSetSAMBASwitchStatusCmd(false);
			} else {
				sambaSattus=sambaSattus?false:true;
				mWiFiApInfoHandle.getmSambaInfo().setEnable(1);
				mWiFiApInfoHandle.sendSetSAMBASwitchStatusCmd(true);
			}
			mProgressDialog.show();
		}
	}; 
	
	/**
	 * View updates are not made here but posted to settingsHandler, so they run on the main thread
	 * whatever thread calls back; only flags, setResult and finish are touched directly.
	 */
	private WiFiCmdRecallHandle cmdRecallHandler=new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {		
			switch (commandSendID) {
			// These two command ids lead to the same SSID refresh.
			case 2203:
			case 2245:
				settingsHandler.sendEmptyMessage(SET_SSID_NAME);
				break;
			case 143:
				Log.i("AiDriveSetting", "设备重置/重启/关闭命令成功回掉");
				// A reset, restart or shutdown answer sets the device status to 2 and closes this
				// screen with result 33 for the caller.
				RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
				setResult(33);
				finish();
				break;
			case 518:
				// The query result is already stored in the handle's DLNA info; enable 0 means off
				// and any other value means on.
				int dlnaSwitchStatus = mWiFiApInfoHandle.getmDlnaInfo().getEnable();
				if (dlnaSwitchStatus==0) {
					dlnaSattus=false;
					settingsHandler.sendEmptyMessage(SET_GUEST_STATUS);
				} else {
					dlnaSattus=true;
					settingsHandler.sendEmptyMessage(SET_GUEST_STATUS);
				}
				break;
			// This answer carries no state; the switch is redrawn from the flag the tap already
			// flipped.
			case 519:
				settingsHandler.sendEmptyMessage(SET_GUEST_STATUS);
				break;
			case 505:
				// Same rule as DLNA: enable 0 is off, anything else is on.
				int sambaSwitchStatus = mWiFiApInfoHandle.getmSambaInfo().getEnable();
				if (sambaSwitchStatus==0) {
					sambaSattus=false;
					settingsHandler.sendEmptyMessage(SET_SAMBA_STATUS);
				} else {
					sambaSattus=true;
					settingsHandler.sendEmptyMessage(SET_SAMBA_STATUS);
				}
				break;
			case 506:
				settingsHandler.sendEmptyMessage(SET_SAMBA_STATUS);
				break;
			case 2231:
				setResult(33);
				finish();
				break;
			default:
				break;
			}
		}
		
		// Command 143 is treated like success and closes the screen the same way; every other
		// failure reads the handle's error text and shows it through SHOW_ERROR.
		public void errorRecall(int commandSendID) {
			if (commandSendID == 143) {
				Log.i("AiDriveSetting", "设备重置/重启/关闭命令失败回掉");
				RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
				setResult(33);
				finish();
				return;
			}
			String errorInfoStr=mWiFiApInfoHandle.getErrorInfo();
			Message msgMessage=settingsHandler.obtainMessage(SHOW_ERROR, errorInfoStr);
			msgMessage.sendToTarget();		
		}
	};
	
	@Override
	protected void onResume() {
		// The current context is set before super.onResume, so code reading it during resume sees
		// this activity.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
		// Done on every resume, not only in initDataCmd, so whatever callback the handle held
		// meanwhile is replaced by this screen's.
		mWiFiApInfoHandle.setRecallHandle(cmdRecallHandler);//重置回调
		if (isFirstActivity) {
			isFirstActivity=false;
		} else {
			setShowValueOrStatus();
		}	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so no pending redraw or device command runs after the activity is
		// destroyed.
		settingsHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onClick(View v) {
		// The WiFi and sharing rows start for a result so onActivityResult can close this screen;
		// the language, cache and upgrade rows start normally, and their changes show up through
		// onResume.
		switch (v.getId()) {
		case R.id.asus_setting_wifiset_item:
			Intent intent=new Intent(this,SettingWiFiSettingsActivity.class);
			startActivityForResult(intent, INTO_WIFISETTING_VIEW_REQUESTCODE);
			break;
		case R.id.asus_setting_shareset_item:
			Intent intent2=new Intent(this,SettingSharingSettingsActivity.class);
			startActivityForResult(intent2, INTO_SHARING_VIEW_REQUESTCODE);
			break;
		case R.id.asus_setting_languageset_item:
			Intent intent3=new Intent(this,SettingAiDriveSettings_LanguageSet_Activity.class);
			startActivity(intent3);
			break;
		case R.id.asus_setting_cacheset_item:
			Intent intent4=new Intent(this,SettingAiDriveSettings_CacheSet_Activity.class);
			startActivity(intent4);
			break;
		case R.id.asus_setting_upgrade_item:
			Intent intent5=new Intent(this,SettingAiDriveSettings_UpgradeSet_Activity.class);
			startActivity(intent5);
			break;
		case R.id.asus_setting_reset_tv:	
			isResetOrRestartOrShutDown=1;//重置DIVICE
			String resetTitleStr=Strings.getString(R.string.Settings_Button_AS_Reset, this);
			String resetContentInfo=Strings.getString(R.string.Settings_Label_AS_Reset_Msg, this);
			// A fresh dialog is built on each tap; all three buttons share the OK listener, which
			// reads the action number set just above.
			reset_restart_shutdown_Dialog=new AsusCenterDialog(this);
			reset_restart_shutdown_Dialog.showNoEditMsgDialog(resetTitleStr, resetContentInfo);
			reset_restart_shutdown_Dialog.setOkBtnClickListener(resetRestartShutDownDialogOkClickListener);
			reset_restart_shutdown_Dialog.show();
			break;
		case R.id.asus_setting_restart_tv:
			isResetOrRestartOrShutDown=2;//重启DIVICE	
			String restartContentInfo=Strings.getString(R.string.Settings_Label_AS_Restart_Msg, this);
			String restartTitleStr=Strings.getString(R.string.Settings_Button_AS_Restart, this);
			reset_restart_shutdown_Dialog=new AsusCenterDialog(this);
			reset_restart_shutdown_Dialog.showNoEditMsgDialog(restartTitleStr, restartContentInfo);
			reset_restart_shutdown_Dialog.setOkBtnClickListener(resetRestartShutDownDialogOkClickListener);
			reset_restart_shutdown_Dialog.show();
			break;
		case R.id.asus_setting_shutdown_tv:
			isResetOrRestartOrShutDown=3;//关机DIVICE
			String shutdownTitleStr=Strings.getString(R.string.Settings_Button_AS_ShutDown, this);
			String shoutdownContentInfo=Strings.getString(R.string.Settings_Label_AS_ShutDown_Msg, this);
			reset_restart_shutdown_Dialog=new AsusCenterDialog(this);
			reset_restart_shutdown_Dialog.showNoEditMsgDialog(shutdownTitleStr, shoutdownContentInfo);
			reset_restart_shutdown_Dialog.setOkBtnClickListener(resetRestartShutDownDialogOkClickListener);
			reset_restart_shutdown_Dialog.show();
			break;
		// The top bar forwards its back clicks to this listener, and a view with this id closes
		// the screen.
		case R.id.top_back_img:
			finish();
			break;

		default:
			break;
		}
	}
	@SuppressLint("NewApi")
	private void showDialog(String errStr){
		// Shows nothing for empty text; errStr must not be null, since isEmpty is called on it.
		if ((msDialog!=null)&&(!errStr.isEmpty())) {
			msDialog.setMsgShow(errStr);
			msDialog.show();
			msDialog.setTV();
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A sharing result closes this screen only when its data has islogout set to true, passing
		// that same Intent up with RESULT_OK; a WiFi result closes it only for result code 66, and
		// the screen then answers 33.
		if (requestCode==INTO_SHARING_VIEW_REQUESTCODE) {
			if (data!=null) {
				boolean isFromeLogoutView=data.getBooleanExtra("islogout", false);
				if (isFromeLogoutView) {
					setResult(Activity.RESULT_OK, data);//在SharingSetting中登出后，把结果交回上级页面
					finish();
				}
			}
		} else if (requestCode==INTO_WIFISETTING_VIEW_REQUESTCODE) {
			if (resultCode==66) {
				setResult(33);
				finish();
			}
		}
	}
	/**
	 * @return the ssidName
	 */
	public String getSsidName() {
		return ssidName;
	}
	/**
	 * @param ssidName the ssidName to set
	 */
	public void setSsidName(String ssidName) {
		// Null becomes an empty string, so after any call getSsidName never returns null.
		if(ssidName!=null)
		this.ssidName = ssidName;
		else this.ssidName="";
	}
}
