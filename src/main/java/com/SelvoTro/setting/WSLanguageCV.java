/*
 * Lists eleven languages as choosable rows, marks the one matching the current choice, and applies
 * a tapped choice at once. The choice is kept in mSelectLanduageCode as a display string rather
 * than a locale code. A row is marked when that string equals the row's info text. Applying a
 * choice sets the string language, stores it in LanguageInfo, rebuilds the rows, refreshes the
 * title and broadcasts "languageChangeNotify". getSystemLanguage maps the device locale onto the
 * same display strings and returns "auto" when nothing matches.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WSLanguageCV extends WSCenterView{
    
	/*********语言相关*************/
	private final String language_english = "English";
	/**
	 * Display names used as row titles; for most rows the same text is also the info string
	 * matched against mSelectLanduageCode.
	 */
	private final String language_schinese = "简体中文";
	private final String language_tchinese = "繁体中文";
	private final String language_french = "Français";
	private final String language_russian = "P \u0443\u0441\u0441\u043a\u0438\u0439";
	private final String language_german = "Deutsch";
	private final String language_japanese = "にほんご";
	private final String language_korean = "한국어";
	private final String language_portuguese = "Português";
	private final String language_spanish = "Español";
	private final String language_italian = "Italiano";
	private final String language_dutch = "Holandés"; 

	//语言文件标注
	private static final String LANGUAGE_en      = "en";            //英文
	/**
	 * Locale keys read only by getSystemLanguage; the two Chinese keys are tested with contains
	 * against both language and country.
	 */
	private static final String LANGUAGE_zh_rCN  = "zh-rCN";        //简体中文
	private static final String LANGUAGE_zh_rTW  = "zh-rTW";        //繁体中文 
	private static final String LANGUAGE_fr      = "fr";            //法语
	private static final String LANGUAGE_ru      = "ru";            //俄罗斯语
	private static final String LANGUAGE_de      = "de";            //德语
	private static final String LANGUAGE_ja      = "ja";            //日语
	private static final String LANGUAGE_ko      = "ko";            //韩语
	private static final String LANGUAGE_pt      = "pt";            //葡萄牙语
	private static final String LANGUAGE_es      = "es";            //西班牙语
	private static final String LANGUAGE_it      = "it";            //意大利语
	private static final String LANGUAGE_nl      = "nl";            //荷兰语
	
	private Context context;
	private WSChooseAdapter wsChooseAdapter;
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	/**
	 * Holds a display string such as "Deutsch", or "auto" until initObject resolves it. It is
	 * compared with equals, so case and exact spelling matter.
	 */
	public String mSelectLanduageCode = "";

	public WSLanguageCV(Context context) {
		super(context);
		this.context = context;
		// initObject fills the rows before initUI builds the adapter over the same list.
		initObject();
		initUI();
	}
	
	private void initUI() {
		wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		// The rows already exist here, so the measured height covers all eleven.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		addBeansConflvList();
	}

	@Override
	public void uiShow() {
		super.uiShow();
		if(context != null) {
			setCvTitle(R.string.Settings_Label_Language);
		}
	}
	
	private void initObject() {
		mSelectLanduageCode = LanguageInfo.getInstance().getSetLanguage(context);
		// "auto" matches no row, so it is replaced by Strings.getLanguage(); if that result also
		// matches no row's info, no row is marked.
		if(mSelectLanduageCode.equals("auto")) {
			mSelectLanduageCode = Strings.getLanguage();
		}
		//get language list
		getLanguageBeans();
	}

	private void addBeansConflvList() {
		wsChooseAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears every mark first, so only the tapped row stays selected.
		allnotSelect();
		WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
		objBean.setChSelect(true);
		// Takes the info text, not the title; for the Traditional Chinese and Russian rows these
		// differ.
		mSelectLanduageCode = objBean.getWSChInfo();
		addBeansConflvList();
		
		//if not click confirm ,we also need to update UI
		saveChooseLanguage();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ws_main_okll_okbtn) {
			// Saves again with the current selection, which onItemClick already applied, before
			// the base class handles the click.
			saveChooseLanguage();	
		}
		super.onClick(v);
	}

	/**
	 * 更新字符资源
	 */
	private void updateLanguage(String language) {
		Strings.setLanguage(context, language);
		// isAUTO is true only for the literal "auto"; any display string clears it.
		if (!language.equals("auto"))
			LanguageInfo.isAUTO = false;
		else
			LanguageInfo.isAUTO = true;
		// Rebuilds from mSelectLanduageCode rather than the argument; saveChooseLanguage passes
		// that same field, so the two agree on that path.
		getLanguageBeans();
		addBeansConflvList();
		// Sets the title again so it is read in the newly set language.
		uiShow();
	}

	//save the new language set to LanguageInfo.getInstance();
	private void saveChooseLanguage() {
		// Applies the choice to strings and rows first, then stores it, and broadcasts only after
		// it is stored.
		updateLanguage(mSelectLanduageCode);
		LanguageInfo.getInstance().setLanguage(mSelectLanduageCode);
		sendDeviceStatusChangeBoradcastNotify();
	}
	
	private void allnotSelect() {
		for(WSChooseBean bean : mWsChooseBeans) {
			bean.setChSelect(false);
		}
	}
	
	/**
	 * 发送语言修改广播
	 */
	public void sendDeviceStatusChangeBoradcastNotify() {
		Intent deviceStatusIntent = new Intent();
		deviceStatusIntent.setAction("languageChangeNotify");
		// The intent carries no extras; receivers get only the action.
		context.sendBroadcast(deviceStatusIntent);
	}
	
	public void getLanguageBeans() {
		// Rebuilt from scratch on each call, in fixed order: English, Traditional then Simplified
		// Chinese, French, Russian, German, Korean, Portuguese, Spanish, Italian, Dutch.
		mWsChooseBeans.clear();
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_english);
		wsChooseBean.setWSChInfo(language_english);
		// For example, with "Deutsch" stored, only the German row passes this check.
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_tchinese);
		// Info differs from the title field here, so a stored selection for this row is this text,
		// not the title.
		wsChooseBean.setWSChInfo("繁體中文");
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_schinese);
		wsChooseBean.setWSChInfo(language_schinese);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_french);
		wsChooseBean.setWSChInfo(language_french);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_russian);
		// As with Traditional Chinese, the info string is set separately from the title.
		wsChooseBean.setWSChInfo("русский");
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_german);
		wsChooseBean.setWSChInfo(language_german);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_korean);
		wsChooseBean.setWSChInfo(language_korean);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_portuguese);
		wsChooseBean.setWSChInfo(language_portuguese);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_spanish);
		wsChooseBean.setWSChInfo(language_spanish);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_italian);
		wsChooseBean.setWSChInfo(language_italian);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
		
		wsChooseBean = new WSChooseBean();
		wsChooseBean.setWSChTitle(language_dutch);
		wsChooseBean.setWSChInfo(language_dutch);
		if(mSelectLanduageCode.equals(wsChooseBean.getWSChInfo())) {
			wsChooseBean.setChSelect(true);
		}
		mWsChooseBeans.add(wsChooseBean);
	}
	

	/**
	*
	*	@category get System Language 通过系统语言 显示不同的内容
	*	@return system language
	*/
	public String getSystemLanguage() {
		// Locale reports the language (such as "fr") and the country (such as "FR") separately.
		String mLocale = Locale.getDefault().getLanguage();
		String mCountry = Locale.getDefault().getCountry();
		String language = "auto";
		if (mLocale.equals(LANGUAGE_en)) {
			language = language_english;
		}else if(LANGUAGE_zh_rCN.contains(mLocale) && LANGUAGE_zh_rCN.contains(mCountry) ) {
			language = language_schinese;
		}else if(LANGUAGE_zh_rTW.contains(mLocale) && LANGUAGE_zh_rTW.contains(mCountry)) {
			language = "繁體中文";
		}else if(mLocale.equals(LANGUAGE_fr)) {
			language = language_french;
		} else if(mLocale.equals(LANGUAGE_ru)) {
			language = "русский";
		} else if(mLocale.equals(LANGUAGE_de)) {
			language = language_german;
		} else if(mLocale.equals(LANGUAGE_ko)) {
			language = language_korean;
		} else if(mLocale.equals(LANGUAGE_pt)) {
			language = language_portuguese;
		}else if(mLocale.equals(LANGUAGE_es)) {
			language = language_spanish;
		}else if(mLocale.equals(LANGUAGE_it)) {
			language = language_italian;
		}else if(mLocale.equals(LANGUAGE_nl)) {
			language = language_dutch;
		}
		// A language with no branch, such as "ja", keeps the default "auto".
		return language;
	}
}
