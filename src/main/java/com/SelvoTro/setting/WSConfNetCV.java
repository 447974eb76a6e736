/*
 * Builds a network-configuration form from the ws_confnet_info layout: five label/edit-text pairs
 * and a save button. Both constructors look up all eleven views once, start the save button
 * disabled and give it a localized label with no forced capitals. The single-Context constructor
 * also stretches the view to MATCH_PARENT. The fields are reached through plain getters and
 * setters, and three public constants give codes 1 to 3 for static IP, PPPoE and DHCP.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class WSConfNetCV extends CenterView {

	/**
	 * Starts disabled in both constructors; getWs_confnet_infoll02_okbtn exposes it so it can be
	 * enabled later.
	 */
	private Button ws_confnet_infoll02_okbtn;// 保存按钮语言设置

	private TextView ws_confnet_infoll_firsttv;

	private TextView ws_confnet_infoll_secondtv;

	private TextView ws_confnet_infoll_thridtv;

	private TextView ws_confnet_infoll_fourthtv;

	private TextView ws_confnet_infoll_fifthtv;

	private EditText ws_confnet_infoll_firstet;

	private EditText ws_confnet_infoll_secondet;

	private EditText ws_confnet_infoll_thridet;

	private EditText ws_confnet_infoll_fourthet;

	private EditText ws_confnet_infoll_fifthet;

	private Context context;

	/**
	 * These codes are 1, 2 and 3, so no connection type uses 0.
	 */
	public static final int CONNECT_TYPE_STATIC = 1;// 静态IP设置

	public static final int CONNECT_TYPE_PPPOE = 2;// PPPoE拨号设置

	public static final int CONNECT_TYPE_DHCP = 3;// 自动获取IP设置

	public WSConfNetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with this as the root attaches the layout's children directly to this view, so
		// findViewById below searches them.
		getInflater().inflate(R.layout.ws_confnet_info, this);
		setWs_confnet_infoll_firstet((EditText) findViewById(R.id.ws_confnet_infoll_firstet));
		setWs_confnet_infoll_secondet((EditText) findViewById(R.id.ws_confnet_infoll_secondet));
		setWs_confnet_infoll_thridet((EditText) findViewById(R.id.ws_confnet_infoll_thridet));
		setWs_confnet_infoll_fourthet((EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
		setWs_confnet_infoll_fifthet((EditText) findViewById(R.id.ws_confnet_infoll_fifthet));
		setWs_confnet_infoll_firsttv((TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
		setWs_confnet_infoll_secondtv((TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
		setWs_confnet_infoll_thridtv((TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
		setWs_confnet_infoll_fourthtv((TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
		setWs_confnet_infoll_fifthtv((TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
		setWs_confnet_infoll02_okbtn((Button) findViewById(R.id.ws_confnet_infoll02_okbtn));
		// Save stays unusable until something re-enables it through the getter.
		ws_confnet_infoll02_okbtn.setEnabled(false);
		initChildValue();

	}

	public WSConfNetCV(Context context) {
		super(context);
		this.context = context;
		LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// inflate with a non-null root returns that root, so this cast is of this view itself and
		// requires CenterView to be a LinearLayout; the params then make this view fill its
		// parent.
		LinearLayout info_confnet_ws = (LinearLayout) getInflater().inflate(
				R.layout.ws_confnet_info, this);
		info_confnet_ws.setLayoutParams(linearLp);
		setWs_confnet_infoll_firstet((EditText) findViewById(R.id.ws_confnet_infoll_firstet));
		setWs_confnet_infoll_secondet((EditText) findViewById(R.id.ws_confnet_infoll_secondet));
		setWs_confnet_infoll_thridet((EditText) findViewById(R.id.ws_confnet_infoll_thridet));
		setWs_confnet_infoll_fourthet((EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
		setWs_confnet_infoll_fifthet((EditText) findViewById(R.id.ws_confnet_infoll_fifthet));
		setWs_confnet_infoll_firsttv((TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
		setWs_confnet_infoll_secondtv((TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
		setWs_confnet_infoll_thridtv((TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
		setWs_confnet_infoll_fourthtv((TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
		setWs_confnet_infoll_fifthtv((TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
		setWs_confnet_infoll02_okbtn((Button) findViewById(R.id.ws_confnet_infoll02_okbtn));
		ws_confnet_infoll02_okbtn.setEnabled(false);
		initChildValue();
	}

	@SuppressLint("NewApi")
	public void initChildValue() {
		int buildVersion = Build.VERSION.SDK_INT;
		// On API level 21 and above, the upper-case transform is switched off so the translated
		// label shows as written; below 21 nothing is changed, which is why NewApi lint is
		// suppressed.
		if (buildVersion >= 21) {
			ws_confnet_infoll02_okbtn.setAllCaps(false);
		}
		// The text comes from Strings.getString with the context, so it follows the app's own
		// language selection.
		ws_confnet_infoll02_okbtn.setText(Strings.getString(
				R.string.Settings_Button_Save, context));
	}

	/**
	 * The accessors below only read or replace the stored references. Replacing one does not touch
	 * the view tree, so the setters only change which view later callers get.
	 */
	public EditText getWs_confnet_infoll_firstet() {
		return ws_confnet_infoll_firstet;
	}

	public void setWs_confnet_infoll_firstet(EditText ws_confnet_infoll_firstet) {
		this.ws_confnet_infoll_firstet = ws_confnet_infoll_firstet;
	}

	public EditText getWs_confnet_infoll_secondet() {
		return ws_confnet_infoll_secondet;
	}

	public void setWs_confnet_infoll_secondet(
			EditText ws_confnet_infoll_secondet) {
		this.ws_confnet_infoll_secondet = ws_confnet_infoll_secondet;
	}

	public EditText getWs_confnet_infoll_thridet() {
		return ws_confnet_infoll_thridet;
	}

	public void setWs_confnet_infoll_thridet(EditText ws_confnet_infoll_thridet) {
		this.ws_confnet_infoll_thridet = ws_confnet_infoll_thridet;
	}

	public EditText getWs_confnet_infoll_fourthet() {
		return ws_confnet_infoll_fourthet;
	}

	public void setWs_confnet_infoll_fourthet(
			EditText ws_confnet_infoll_fourthet) {
		this.ws_confnet_infoll_fourthet = ws_confnet_infoll_fourthet;
	}

	public EditText getWs_confnet_infoll_fifthet() {
		return ws_confnet_infoll_fifthet;
	}

	public void setWs_confnet_infoll_fifthet(EditText ws_confnet_infoll_fifthet) {
		this.ws_confnet_infoll_fifthet = ws_confnet_infoll_fifthet;
	}

	public TextView getWs_confnet_infoll_secondtv() {
		return ws_confnet_infoll_secondtv;
	}

	public void setWs_confnet_infoll_secondtv(
			TextView ws_confnet_infoll_secondtv) {
		this.ws_confnet_infoll_secondtv = ws_confnet_infoll_secondtv;
	}

	public TextView getWs_confnet_infoll_firsttv() {
		return ws_confnet_infoll_firsttv;
	}

	public void setWs_confnet_infoll_firsttv(TextView ws_confnet_infoll_firsttv) {
		this.ws_confnet_infoll_firsttv = ws_confnet_infoll_firsttv;
	}

	public TextView getWs_confnet_infoll_fourthtv() {
		return ws_confnet_infoll_fourthtv;
	}

	public void setWs_confnet_infoll_fourthtv(
			TextView ws_confnet_infoll_fourthtv) {
		this.ws_confnet_infoll_fourthtv = ws_confnet_infoll_fourthtv;
	}

	public TextView getWs_confnet_infoll_thridtv() {
		return ws_confnet_infoll_thridtv;
	}

	public void setWs_confnet_infoll_thridtv(TextView ws_confnet_infoll_thridtv) {
		this.ws_confnet_infoll_thridtv = ws_confnet_infoll_thridtv;
	}

	public TextView getWs_confnet_infoll_fifthtv() {
		return ws_confnet_infoll_fifthtv;
	}

	public void setWs_confnet_infoll_fifthtv(TextView ws_confnet_infoll_fifthtv) {
		this.ws_confnet_infoll_fifthtv = ws_confnet_infoll_fifthtv;
	}

	public Button getWs_confnet_infoll02_okbtn() {
		return ws_confnet_infoll02_okbtn;
	}

	public void setWs_confnet_infoll02_okbtn(Button ws_confnet_infoll02_okbtn) {
		this.ws_confnet_infoll02_okbtn = ws_confnet_infoll02_okbtn;
	}
}
