/*
 * Shows and edits the SSID, security and password of a Wi-Fi link through a LinkSSIDInfo object
 * that a WiFiWanInfoHandle holds and shares with the security sub-view. Building the view inflates
 * the layout, binds the widgets, adds one security row, then requests the current link info.
 * Replies arrive in mWiFiCmdRecallHandle and are posted to mWSHandler, which redraws the fields.
 * Text watchers copy each edit back into the shared info. The save button sends SSID, password and
 * both mode numbers in one set command, and tapping the security row asks the parent handler to
 * show WSInputSSIDSecurityCV.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

/**
 * 填入SSID信息界面
 */
public class WSInputSSIDCV extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context mContext;
	// 列表显示控件
	private ListView listView;
	// 列表适配器
	private WSAdapter mSecurityAdapter;
	/**
	 * Every mode getter and setter below reads through this handle, so init() must assign it
	 * before any refresh or click can run.
	 */
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	// 控制信息
	private final int WSWIFISET_REFRESH_UI = 1;
	private final int WSWIFISET_SHOW_PG = 2;
	private final int WSWIFISET_CLOSE_PG = 3;
	private final int WSWIFI_CONNET_SUCCESS = 4;
	// 控件
	private LinearLayout ws_input_ssid_second;
	private TextView ws_input_ssid_first_ssid_tv, ws_input_ssid_second_pwd_tv;
	private EditText ws_input_ssid_first_ssid_et, ws_input_ssid_second_pwd_et;
	private Button ws_input_ssid_save_btn;
	// 列表数据
	private ArrayList<WSBean> mBeans = new ArrayList<WSBean>();
	// WiFi基本信息
	private String ssid = "";
	/**
	 * Built without an explicit Looper, so it runs on the thread that constructs this view;
	 * callbacks post here to move widget updates onto that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Only codes 1 to 4 are sent by this class; any other value is ignored.
			switch (msg.what) {
			case WSWIFISET_REFRESH_UI:
				refrshView();
				break;
			case WSWIFISET_SHOW_PG:
				sendHandleMsg(26);
				break;
			case WSWIFISET_CLOSE_PG:
				sendHandleMsg(27);
				break;
			case WSWIFI_CONNET_SUCCESS:
				WDApplication.getInstance().showToast(
						Strings.getString(R.string.WifiManager_MSG_Connect_Success, mContext),
						0);
				break;

			default:
				break;
			}
		}
	};
	// 本页面的回调，需在init()前创建
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			// The progress indicator is closed for every command ID before the ID is checked.
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
			// For 2235 the view is redrawn only if the handle already holds link info, because
			// refrshView dereferences it with no null check.
			if (commandSendID == 2235) {
				// 更新GUI
				if (mWiFiWanInfoHandle.getmLinkSsidInfo() != null)
					mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
			} else if (commandSendID == 2236) {
				// 显示连接成功的消息提示
				mWSHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS);
				// 显示连接成功后返回导航页面
				sendHandleMsg(11);
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			// A failure also closes the progress indicator first, whatever command failed.
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
			if (commandSendID == 2236) {
				// 显示连接成功的消息提示
				mWSHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS);
				// 显示连接成功后返回导航页面
				sendHandleMsg(11);
			}
		}
	};

	/**
	 * 刷新页面
	 */
	private void refrshView() {
		// 第一个：ssid name
		ssid = getLinkSsidInfo().getSSID();
		// setText fires ssidTextWatcher, so a non-empty SSID from the device is written back into
		// the same info object.
		ws_input_ssid_first_ssid_et.setText(ssid);
		// 第二个：security
		mBeans.get(0).setWSInfo(getAutherEncryptStr());
		// 第三个：如果模式为None，那么不显示，其他模式显示
		if (getSsidEncryptMode() == 0) {
			// Encryption mode 0 hides the password row; clearing the field fires pwdTextWatcher,
			// which leaves the stored password as "![CDATA[]]".
			ws_input_ssid_second.setVisibility(View.GONE);
			ws_input_ssid_second_pwd_et.setText("");
		} else {
			String pwd = getLinkSsidInfo().getPasswd();
			// A null password returns early, so the adapter is not notified on this refresh.
			if (pwd == null) {
				return;
			}
			if (!pwd.equals("")) {
				ws_input_ssid_second.setVisibility(View.VISIBLE);
				// The unwrapped text is shown, and pwdTextWatcher wraps it again into the stored
				// value.
				ws_input_ssid_second_pwd_et.setText(subConformPwd(pwd));
			} else {
				ws_input_ssid_second_pwd_et.setText("");
			}
		}
		mSecurityAdapter.notifyDataSetChanged();
	}

	/**
	 * 去掉密码前后的字段：![CDATA[abcdefg]]
	 */
	public String subConformPwd(String pwd) {
		// Expects the eight-character prefix "![CDATA[" and a closing "]]". For "![CDATA[abc]]",
		// indexOf gives 11 and substring(8, 11) returns "abc". Without "]]", indexOf returns -1
		// and substring throws.
		int endindex = pwd.indexOf("]]");
		String conformPwd = pwd.substring(8, endindex);
		return conformPwd;
	}

	public WSInputSSIDCV(Context context) {
		super(context);
		init(context);
	}

	public WSInputSSIDCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化层级
	 */
	private void init(Context context) {
		getInflater().inflate(R.layout.ws_input_ssid_info, this);
		// mContext must be set before initUI() and initObj(), which both pass it to
		// Strings.getString.
		mContext = context;
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);

		// Order matters: initUI() finds the listView that initObj() uses, and initObj() adds the
		// bean that refrshView() reads at index 0, so sendCmd() comes last.
		initUI();
		initObj();
		sendCmd();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		// 找出所有控件
		ws_input_ssid_first_ssid_tv = (TextView) findViewById(R.id.ws_input_ssid_first_ssid_tv);// ssid
		ws_input_ssid_first_ssid_et = (EditText) findViewById(R.id.ws_input_ssid_first_ssid_et);
		ws_input_ssid_second = (LinearLayout) findViewById(R.id.ws_input_ssid_second_ll);
		ws_input_ssid_second_pwd_tv = (TextView) findViewById(R.id.ws_input_ssid_second_pwd_tv);// pwd
		ws_input_ssid_second_pwd_et = (EditText) findViewById(R.id.ws_input_ssid_second_pwd_et);
		listView = (ListView) findViewById(R.id.ws_input_ssid_lv);// listview
		ws_input_ssid_save_btn = (Button) findViewById(R.id.ws_input_ssid_save_btn);// save

		// 设置控件文本属性
		ws_input_ssid_first_ssid_tv.setText(Strings.getString(R.string.Settings_Label_SSID,
				mContext));// ssid
		ws_input_ssid_second_pwd_tv.setText(Strings.getString(R.string.Login_MSG_User_Pwd,
				mContext)); // pwd
		// Below SDK 21 this call is skipped and the button keeps its default capitalisation.
		if (Build.VERSION.SDK_INT >= 21)
			ws_input_ssid_save_btn.setAllCaps(false);// save

		ws_input_ssid_save_btn.setText(Strings.getString(R.string.Settings_Label_Join_WiFi,
				mContext));

		// 设置相关监听事件
		listView.setOnItemClickListener(this);
		ws_input_ssid_save_btn.setOnClickListener(this);
		ws_input_ssid_first_ssid_et.addTextChangedListener(ssidTextWatcher);
		ws_input_ssid_second_pwd_et.addTextChangedListener(pwdTextWatcher);
	}

	TextWatcher ssidTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			// An empty SSID disables saving and is not copied into the info, which keeps the last
			// non-empty name.
			if (s.length() == 0) {
				ws_input_ssid_save_btn.setEnabled(false);
			} else {
				ws_input_ssid_save_btn.setEnabled(true);
				String curssid = s.toString();
				getLinkSsidInfo().setSSID(curssid);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	TextWatcher pwdTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			String pwd = s.toString();

			// Each keystroke stores the text wrapped, so typing "ab" stores "![CDATA[ab]]", the
			// form that subConformPwd() strips.
			getLinkSsidInfo().setPasswd("![CDATA[" + pwd + "]]");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	public void initObj() {
		mSecurityAdapter = new WSAdapter(mContext, mBeans, null);
		listView.setAdapter(mSecurityAdapter);

		WSBean bean = new WSBean();
		bean.setHasOnOff(false);
		bean.setWSTitle(Strings.getString(R.string.Settings_Label_Security, mContext));
		bean.setWSInfo("");
		mBeans.add(bean);

		// The list shows its single security row only after this notify.
		mSecurityAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取认证和加密的显示
	 */
	private String getAutherEncryptStr() {
		String auther = "";
		String encrypt = "";
		// Returns "auth/encrypt". A mode number with no match leaves that half empty, so auth 9
		// with encryption 2 gives "/TKIP".
		int autherMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		// Authentication mode...
		if (autherMode == 0) {
			auther = "Open";
		} else if (autherMode == 1) {
			auther = "Open";
		} else if (autherMode == 5) {
			auther = "Shared";
		} else if (autherMode == 2) {
			auther = "WPAPSK";
		} else if (autherMode == 3) {
			auther = "WPA2PSK";
		} else if (autherMode == 4) {
			auther = "WPAPSKWPA2PSK";
		}
		// encrypt type....
		if (encryptMode == 0) {
			encrypt = "NONE";
			// 对NONE的加密体制，如果是WPA，那么需要设置成AES
			if ((autherMode == 3) || (autherMode == 2) || (autherMode == 4)) {
				encrypt = "AES";
				getLinkSsidInfo().setEncryptype(1);
			}
		} else if (encryptMode == 3) {
			encrypt = "WEP";
		} else if (encryptMode == 1) {
			encrypt = "AES";
		} else if (encryptMode == 2) {
			encrypt = "TKIP";
		} else if (encryptMode == 4) {
			encrypt = "TKIPAES";
		}

		return auther + "/" + encrypt;
	}

	/**
	 * 发送命令，获取信息
	 */
	public void sendCmd() {
		// 显示进度条
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
		// Progress is queued before the request, and either callback closes it.
		mWiFiWanInfoHandle.sendGetLinkSsid();
	}

	@Override
	public void onClick(View v) {

		// Reads the fields, not the info object. The password is taken raw, without the CDATA
		// wrapper, and is sent empty when encryption is 0.
		String ssid = ws_input_ssid_first_ssid_et.getText().toString();
		int autherMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		String password = "";
		if (encryptMode != 0) {
			password = ws_input_ssid_second_pwd_et.getText().toString();
		}
		mWiFiWanInfoHandle.sendSetLinkSsid(ssid, password, autherMode, encryptMode);
		// Progress is shown after the set request is sent; the callback's close message ends it.
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The sub-view gets the same handle, so modes chosen there are read back here through
		// getLinkSsidInfo().
		CenterView centerView = new WSInputSSIDSecurityCV(mContext, mWiFiWanInfoHandle, null);

		String title = Strings.getString(R.string.Settings_Label_Security, mContext);
		centerView.setCvTitle(title);
		// 设置处理器
		centerView.setHandler(getHandler());

		// 发送消息，给主页面，切换视图
		Message msg = new Message();
		// The new view travels as msg.obj with what 21 to the handler from getHandler().
		msg.what = 21;
		msg.obj = centerView;
		getHandler().sendMessage(msg);
	}

	@Override
	public void refreshChildValue() {
		// Posts the refresh rather than calling refrshView() directly, so the redraw runs on
		// mWSHandler's thread.
		mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
	}

	// ssid info item
	public LinkSSIDInfo getLinkSsidInfo() {
		// Returns whatever info the handle holds now; setLinkSsidInfo replaces it for every
		// accessor here.
		return mWiFiWanInfoHandle.getmLinkSsidInfo();
	}

	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
	}

	public int getSsidAutherMode() {
		// The auth mode is the info's security field, and the encryption mode below is its
		// encryptype field.
		return getLinkSsidInfo().getSecurity();
	}

	public void setSsidAutherMode(int ssidAutherMode) {
		getLinkSsidInfo().setSecurity(ssidAutherMode);
	}

	public int getSsidEncryptMode() {
		return getLinkSsidInfo().getEncryptype();
	}

	public void setSsidEncryptMode(int ssidEncryptMode) {
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);
	}
}
