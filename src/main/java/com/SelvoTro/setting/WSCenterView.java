/*
 * Builds a settings page from the ws_main_info layout: each constructor inflates it into this
 * view, caches its sections, titles, lists and buttons through the setters, then hides the
 * optional parts and labels the save and refresh buttons in the current language. All four lists,
 * the info section and the save button report to this object as their single item-click or click
 * listener, so a subclass reacts by overriding onItemClick and onClick and telling the source
 * apart by view id. Subclasses reach the cached views through the getters and switch on only the
 * parts they use.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

/**
 * @function 设置中心页面框架
 */
public class WSCenterView extends CenterView implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Message codes; WSChannelCV posts REFRESH_UI and SEND_CMD to its own Handler and switches on
	 * them there.
	 */
	public static final int WSCV_REFRESH_UI = 1;
	public static final int WSCV_SHOW_PG = 2;
	public static final int WSCV_SEND_CMD = 3;
	public static final int WSCV_CLOSE_PG = 4;
	public static final int WSCV_TO_INTSET = 1005;
	public static final int WSCV_INTACC_TO_INTSET = 1001;
	public static final int WSCV_CHANNEL_TO_WIFISET = 1002;
	public static final int WSCV_TO_LANSET = 1003;
	public static final int WSCV_TO_SYSTEMSET = 1004;
	public static final int WSCV_CHANGE_LANGUAGE = 1006;
	public static final int WSCV_LOGOUT = 1007;
	public static final int WSCV_REGION_TO_CHANNEL = 1008;

	/**
	 * Each field is found by the layout id of the same name in ws_main_info; the onell to fourll
	 * sections pair with the _tv title and _lv list of the same number.
	 */
	private LinearLayout ws_main_onell;
	private LinearLayout ws_main_twoll;
	private LinearLayout ws_main_threell;
	private LinearLayout ws_main_fourll;
	private LinearLayout ws_main_infoll;
	private LinearLayout ws_main_okll;
	private Button ws_main_okll_okbtn;
	private Button explore_btn_refresh;
	private TextView ws_main_onell_tv;
	private TextView ws_main_twoll_tv;
	private TextView ws_main_threell_tv;
	private TextView ws_main_fourll_tv;
	private ListView ws_main_onell_lv;
	private ListView ws_main_twoll_lv;
	private ListView ws_main_threell_lv;
	private ListView ws_main_fourll_lv;
	private RelativeLayout ws_main_two_ll;
	/**
	 * WSChannelCV declares its own context field, so this one is the copy read by uiShow and
	 * setExplore_btn_refresh.
	 */
	private Context context;

	/**
	 * context has to be stored before setExplore_btn_refresh and initUI run, because both read it
	 * to fetch localized strings; setUIListener comes last because it registers on views that must
	 * already be found.
	 */
	public WSCenterView(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_main_info, this);
		this.context = context;
		setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
		setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
		setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
		setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
		setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
		setWs_main_okll((LinearLayout) findViewById(R.id.ws_main_okll));
		setWs_main_okll_okbtn((Button) findViewById(R.id.ws_main_okll_okbtn));
		// Only this constructor looks up twotitle; in the AttributeSet constructor ws_main_two_ll
		// keeps its default null, and getTwoTile returns that.
		ws_main_two_ll = (RelativeLayout) findViewById(R.id.twotitle);
		setExplore_btn_refresh((Button) findViewById(R.id.explore_btn_refresh));

		setWs_main_onell_tv((TextView) findViewById(R.id.ws_main_onell_tv));
		setWs_main_twoll_tv((TextView) findViewById(R.id.ws_main_twoll_tv));
		setWs_main_threell_tv((TextView) findViewById(R.id.ws_main_threell_tv));
		setWs_main_fourll_tv((TextView) findViewById(R.id.ws_main_fourll_tv));

		setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
		setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
		setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
		setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));
		initUI();
		setUIListener();
	}

	/**
	 * Same sequence as the Context-only constructor, for a view inflated from XML with attributes.
	 */
	public WSCenterView(Context context, AttributeSet attr) {
		super(context, attr);
		getInflater().inflate(R.layout.ws_main_info, this);
		this.context = context;
		setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
		setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
		setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
		setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
		setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
		setWs_main_okll((LinearLayout) findViewById(R.id.ws_main_okll));
		setWs_main_okll_okbtn((Button) findViewById(R.id.ws_main_okll_okbtn));
		setExplore_btn_refresh((Button) findViewById(R.id.explore_btn_refresh));

		setWs_main_onell_tv((TextView) findViewById(R.id.ws_main_onell_tv));
		setWs_main_twoll_tv((TextView) findViewById(R.id.ws_main_twoll_tv));
		setWs_main_threell_tv((TextView) findViewById(R.id.ws_main_threell_tv));
		setWs_main_fourll_tv((TextView) findViewById(R.id.ws_main_fourll_tv));

		setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
		setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
		setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
		setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));

		initUI();
		setUIListener();

	}

	/**
	 * Routes every list tap and the info and save clicks to this object; subclasses override the
	 * handlers and compare parent or view ids to tell the sources apart.
	 */
	private void setUIListener() {
		ws_main_onell_lv.setOnItemClickListener(this);
		ws_main_twoll_lv.setOnItemClickListener(this);
		ws_main_threell_lv.setOnItemClickListener(this);
		ws_main_fourll_lv.setOnItemClickListener(this);
		ws_main_infoll.setOnClickListener(this);
		ws_main_okll_okbtn.setOnClickListener(this);
		ws_main_infoll.setFocusable(true);
	}

	/**
	 * Hides the four titles, the save row, sections two to four and the info section; section one
	 * keeps the visibility set in the layout, and a subclass makes visible whatever else it needs.
	 */
	private void initUI() {
		ws_main_onell_tv.setVisibility(View.GONE);
		ws_main_twoll_tv.setVisibility(View.GONE);
		ws_main_threell_tv.setVisibility(View.GONE);
		ws_main_fourll_tv.setVisibility(View.GONE);
		ws_main_okll.setVisibility(View.GONE);

		ws_main_twoll.setVisibility(View.GONE);
		ws_main_threell.setVisibility(View.GONE);
		ws_main_fourll.setVisibility(View.GONE);
		ws_main_infoll.setVisibility(View.GONE);
		uiShow();
	}

	/**
	 * setAllCaps only exists from API 21, hence the version check that the lint suppression
	 * allows.
	 */
	@SuppressLint("NewApi")
	public void uiShow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ws_main_okll_okbtn.setAllCaps(false);
		}
		// Reads context, so it only works once the constructor has stored it.
		ws_main_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, context));
	}

	/**
	 * Left empty so subclasses decide what a tap means; WSChannelCV overrides it without calling
	 * it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Empty on purpose: WSChannelCV calls super.onClick after its own handling, so anything added
	 * here runs for every click in subclasses.
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * The getters and setters only read and write the cached fields; the setters exist so the
	 * constructors fill them, and replacing one later does not move the listeners set by
	 * setUIListener.
	 */
	public LinearLayout getWs_main_onell() {
		return ws_main_onell;
	}

	public void setWs_main_onell(LinearLayout ws_main_onell) {
		this.ws_main_onell = ws_main_onell;
	}

	public LinearLayout getWs_main_twoll() {
		return ws_main_twoll;
	}

	public void setWs_main_twoll(LinearLayout ws_main_twoll) {
		this.ws_main_twoll = ws_main_twoll;
	}

	public LinearLayout getWs_main_threell() {
		return ws_main_threell;
	}

	public void setWs_main_threell(LinearLayout ws_main_threell) {
		this.ws_main_threell = ws_main_threell;
	}

	public LinearLayout getWs_main_fourll() {
		return ws_main_fourll;
	}

	public void setWs_main_fourll(LinearLayout ws_main_fourll) {
		this.ws_main_fourll = ws_main_fourll;
	}

	public TextView getWs_main_onell_tv() {
		return ws_main_onell_tv;
	}

	public void setWs_main_onell_tv(TextView ws_main_onell_tv) {
		this.ws_main_onell_tv = ws_main_onell_tv;
	}

	public TextView getWs_main_twoll_tv() {
		return ws_main_twoll_tv;
	}

	public void setWs_main_twoll_tv(TextView ws_main_twoll_tv) {
		this.ws_main_twoll_tv = ws_main_twoll_tv;
	}

	public TextView getWs_main_threell_tv() {
		return ws_main_threell_tv;
	}

	public void setWs_main_threell_tv(TextView ws_main_threell_tv) {
		this.ws_main_threell_tv = ws_main_threell_tv;
	}

	public TextView getWs_main_fourll_tv() {
		return ws_main_fourll_tv;
	}

	public void setWs_main_fourll_tv(TextView ws_main_fourll_tv) {
		this.ws_main_fourll_tv = ws_main_fourll_tv;
	}

	public ListView getWs_main_onell_lv() {
		return ws_main_onell_lv;
	}

	public void setWs_main_onell_lv(ListView ws_main_onell_lv) {
		this.ws_main_onell_lv = ws_main_onell_lv;
	}

	public ListView getWs_main_twoll_lv() {
		return ws_main_twoll_lv;
	}

	public void setWs_main_twoll_lv(ListView ws_main_twoll_lv) {
		this.ws_main_twoll_lv = ws_main_twoll_lv;
	}

	public ListView getWs_main_threell_lv() {
		return ws_main_threell_lv;
	}

	public void setWs_main_threell_lv(ListView ws_main_threell_lv) {
		this.ws_main_threell_lv = ws_main_threell_lv;
	}

	public ListView getWs_main_fourll_lv() {
		return ws_main_fourll_lv;
	}

	public void setWs_main_fourll_lv(ListView ws_main_fourll_lv) {
		this.ws_main_fourll_lv = ws_main_fourll_lv;
	}

	public LinearLayout getWs_main_okll() {
		return ws_main_okll;
	}

	public void setWs_main_okll(LinearLayout ws_main_okll) {
		this.ws_main_okll = ws_main_okll;
	}

	public Button getWs_main_okll_okbtn() {
		return ws_main_okll_okbtn;
	}

	public void setWs_main_okll_okbtn(Button ws_main_okll_okbtn) {
		this.ws_main_okll_okbtn = ws_main_okll_okbtn;
	}

	public LinearLayout getWs_main_infoll() {
		return ws_main_infoll;
	}

	public void setWs_main_infoll(LinearLayout ws_main_infoll) {
		this.ws_main_infoll = ws_main_infoll;
	}

	public Button getExplore_btn_refresh() {
		return explore_btn_refresh;
	}

	@SuppressLint("NewApi")
	public void setExplore_btn_refresh(Button explore_btn_refresh) {
		this.explore_btn_refresh = explore_btn_refresh;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			explore_btn_refresh.setAllCaps(false);
		}
		explore_btn_refresh.setText(Strings.getString(R.string.Settings_WIFI_refresh, context));
	}

	/**
	 * Returns the twotitle layout, or null when this view came from the AttributeSet constructor.
	 */
	public RelativeLayout getTwoTile() {
		return this.ws_main_two_ll;
	}
}
