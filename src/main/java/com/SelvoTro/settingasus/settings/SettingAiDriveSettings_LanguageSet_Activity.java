/*
 * Shows the language choice screen: a fixed list of twenty-one languages, each named in its own
 * script, with the current one marked. initData resolves the stored language before
 * getLanguageBeans builds the rows. initView then binds the rows and restores the scroll place
 * that the scroll listener saved in a static field on SettingAiDriveSettingsActivity. A row tap
 * applies the language through Strings, stores it through LanguageInfo, retitles the top bar and
 * broadcasts "languageChangeNotify".
 */
package com.SelvoTro.settingasus.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 显示语言设置界面
 */
public class SettingAiDriveSettings_LanguageSet_Activity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private SettingTopBar topbar;

    private ListView dataShowList;

    private SettingCommonChoiceItemAdapter adapter;

    /**
     * Filled by getLanguageBeans and shared with the adapter. It is created here so it is never
     * null when the adapter is built.
     */
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();

    /**
     * Display name of the chosen language, such as "English". The same string is used to match
     * rows, to apply the language and to store it.
     */
    public String mSelectLanduageCode = "";

    /**
     * Saves the first visible row only when scrolling stops, into a static field. Reopening this
     * screen later then returns to the same part of the list.
     */
    AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                SettingAiDriveSettingsActivity.listFirstPosition = dataShowList.getFirstVisiblePosition();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asus_setting_language_view);
        // On phone builds the screen is locked to portrait unless the switch allowing landscape is
        // on.
        if (!FunctionSwitch.phone_port_land_switch
                && AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initData must precede initView, because the adapter is built on the rows that initData
        // creates.
        initStatusBar();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this screen the current context of the shared main-frame handle whenever it is
        // shown.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }

    private void initStatusBar() {
        // From API 19 the status bar is translucent and tinted, so the root layout is padded by
        // its height to keep the top bar below it.
        if (Build.VERSION.SDK_INT >= 19) {
            UtilTools.setTranslucentStatus(this,true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_language_ll);
            contentLayout.setPadding(0,UtilTools.getStatusBarHeight(this),0,0);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSelectLanduageCode = LanguageInfo.getInstance().getSetLanguage(this);
        // An empty or "auto" stored value matches no row, so it is replaced by the language
        // Strings currently uses. For example, stored "auto" with Strings reporting "English"
        // marks the English row.
        if (mSelectLanduageCode.equals("") || mSelectLanduageCode.equals("auto")) {
            mSelectLanduageCode = Strings.getLanguage();
        }
        getLanguageBeans();
    }

    /**
     * Rebuilds the list from scratch, and clearing first keeps a second call from adding
     * duplicates. Each row uses its native name both as title and as the value compared with
     * mSelectLanduageCode. Since the names differ, at most one row is marked, and none is marked
     * when the value matches no name. A new language needs a bean whose info string is what a tap
     * should pass to Strings.setLanguage and LanguageInfo.setLanguage.
     */
    public void getLanguageBeans() {
        mWsChooseBeans.clear();

        WSChooseBean wsChooseBean = new WSChooseBean();
        wsChooseBean.setWSChTitle("繁體中文");
        wsChooseBean.setWSChInfo("繁體中文");

        if (mSelectLanduageCode.equals(wsChooseBean.getWSChInfo()))
            wsChooseBean.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean);

        WSChooseBean wsChooseBean1 = new WSChooseBean();
        wsChooseBean1.setWSChTitle("简体中文");
        wsChooseBean1.setWSChInfo("简体中文");

        if (mSelectLanduageCode.equals(wsChooseBean1.getWSChInfo()))
            wsChooseBean1.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean1);

        WSChooseBean wsChooseBean2 = new WSChooseBean();
        wsChooseBean2.setWSChTitle("English");
        wsChooseBean2.setWSChInfo("English");

        if (mSelectLanduageCode.equals(wsChooseBean2.getWSChInfo()))
            wsChooseBean2.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean2);

        WSChooseBean wsChooseBean3 = new WSChooseBean();
        wsChooseBean3.setWSChTitle("Français");
        wsChooseBean3.setWSChInfo("Français");

        if (mSelectLanduageCode.equals(wsChooseBean3.getWSChInfo()))
            wsChooseBean3.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean3);

        WSChooseBean wsChooseBean4 = new WSChooseBean();
        wsChooseBean4.setWSChTitle("Deutsch");
        wsChooseBean4.setWSChInfo("Deutsch");

        if (mSelectLanduageCode.equals(wsChooseBean4.getWSChInfo()))
            wsChooseBean4.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean4);
        
        
        WSChooseBean wsChooseBean5 = new WSChooseBean();
        wsChooseBean5.setWSChTitle("ไทย");
        wsChooseBean5.setWSChInfo("ไทย");

        if (mSelectLanduageCode.equals(wsChooseBean5.getWSChInfo()))
            wsChooseBean5.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean5);

        
        WSChooseBean wsChooseBean6 = new WSChooseBean();
        wsChooseBean6.setWSChTitle("Holandés");
        wsChooseBean6.setWSChInfo("Holandés");

        if (mSelectLanduageCode.equals(wsChooseBean6.getWSChInfo()))
            wsChooseBean6.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean6);

        WSChooseBean wsChooseBean7 = new WSChooseBean();
        wsChooseBean7.setWSChTitle("Italiano");
        wsChooseBean7.setWSChInfo("Italiano");

        if (mSelectLanduageCode.equals(wsChooseBean7.getWSChInfo()))
            wsChooseBean7.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean7);
        
        WSChooseBean wsChooseBean8 = new WSChooseBean();
        wsChooseBean8.setWSChTitle("Czech");
        wsChooseBean8.setWSChInfo("Czech");

        if (mSelectLanduageCode.equals(wsChooseBean8.getWSChInfo()))
            wsChooseBean8.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean8);
        
        WSChooseBean wsChooseBean9 = new WSChooseBean();
        wsChooseBean9.setWSChTitle("Türk");
        wsChooseBean9.setWSChInfo("Türk");

        if (mSelectLanduageCode.equals(wsChooseBean9.getWSChInfo()))
            wsChooseBean9.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean9);
        
        
        WSChooseBean wsChooseBean10 = new WSChooseBean();
        wsChooseBean10.setWSChTitle("Svenska");
        wsChooseBean10.setWSChInfo("Svenska");

        if (mSelectLanduageCode.equals(wsChooseBean10.getWSChInfo()))
            wsChooseBean10.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean10);
        
        WSChooseBean wsChooseBean11 = new WSChooseBean();
        wsChooseBean11.setWSChTitle("한국어");
        wsChooseBean11.setWSChInfo("한국어");

        if (mSelectLanduageCode.equals(wsChooseBean11.getWSChInfo()))
            wsChooseBean11.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean11);
        
        WSChooseBean wsChooseBean12 = new WSChooseBean();
        wsChooseBean12.setWSChTitle("Polski");
        wsChooseBean12.setWSChInfo("Polski");

        if (mSelectLanduageCode.equals(wsChooseBean12.getWSChInfo()))
            wsChooseBean12.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean12);
        
        
        WSChooseBean wsChooseBean13 = new WSChooseBean();
        wsChooseBean13.setWSChTitle("Português");
        wsChooseBean13.setWSChInfo("Português" );

        if (mSelectLanduageCode.equals(wsChooseBean13.getWSChInfo()))
            wsChooseBean13.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean13);
        
        WSChooseBean wsChooseBean14 = new WSChooseBean();
        wsChooseBean14.setWSChTitle("Español");
        wsChooseBean14.setWSChInfo("Español" );

        if (mSelectLanduageCode.equals(wsChooseBean14.getWSChInfo()))
            wsChooseBean14.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean14);
        
        WSChooseBean wsChooseBean15 = new WSChooseBean();
        wsChooseBean15.setWSChTitle("русский");
        wsChooseBean15.setWSChInfo("русский" );

        if (mSelectLanduageCode.equals(wsChooseBean15.getWSChInfo()))
            wsChooseBean15.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean15);
        
        WSChooseBean wsChooseBean16 = new WSChooseBean();
        wsChooseBean16.setWSChTitle("Magyar");
        wsChooseBean16.setWSChInfo("Magyar");

        if (mSelectLanduageCode.equals(wsChooseBean16.getWSChInfo()))
            wsChooseBean16.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean16);
        
        WSChooseBean wsChooseBean17 = new WSChooseBean();
        wsChooseBean17.setWSChTitle("العربية");
        wsChooseBean17.setWSChInfo("العربية");

        if (mSelectLanduageCode.equals(wsChooseBean17.getWSChInfo()))
            wsChooseBean17.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean17);
        
        WSChooseBean wsChooseBean18 = new WSChooseBean();
        wsChooseBean18.setWSChTitle("فارسی");
        wsChooseBean18.setWSChInfo("فارسی");

        if (mSelectLanduageCode.equals(wsChooseBean18.getWSChInfo()))
            wsChooseBean18.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean18);
        
        WSChooseBean wsChooseBean19 = new WSChooseBean();
        wsChooseBean19.setWSChTitle("Indonesia");
        wsChooseBean19.setWSChInfo("Indonesia");

        if (mSelectLanduageCode.equals(wsChooseBean19.getWSChInfo()))
            wsChooseBean19.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean19);
        
        WSChooseBean wsChooseBean20 = new WSChooseBean();
        wsChooseBean20.setWSChTitle("日本語");
        wsChooseBean20.setWSChInfo("日本語");

        if (mSelectLanduageCode.equals(wsChooseBean20.getWSChInfo()))
            wsChooseBean20.setChSelect(true);

        mWsChooseBeans.add(wsChooseBean20);
    }

    protected void initView() {
        topbar = (SettingTopBar) findViewById(R.id.asus_setting_language_topbar);
        topbar.setBackClickListener(this);

        dataShowList = (ListView) findViewById(R.id.asus_setting_language_list);
        dataShowList.setOnItemClickListener(this);
        dataShowList.setOnScrollListener(listScrollListener);
        dataShowList.setSelected(true);
        adapter = new SettingCommonChoiceItemAdapter(this, mWsChooseBeans);

        dataShowList.setAdapter(adapter);

        // A saved position of 0 is already the default top of the list, so only a nonzero one is
        // restored.
        if (SettingAiDriveSettingsActivity.listFirstPosition != 0)
            dataShowList.setSelection(SettingAiDriveSettingsActivity.listFirstPosition);
        setComponentValue();
    }

    /**
     * 结构化设置界面各元素参数
     */
    private void setComponentValue() {
        // Called again after each language change, so the title is reread in the newly chosen
        // language without recreating the screen.
        topbar.setTitle(Strings.getString(R.string.Settings_Main_Label_AiDriveSettings, this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a tap on row 2 yields the bean "English". That value becomes
        // mSelectLanduageCode and is applied and saved at once, with no confirm step.
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
        objBean.setChSelect(true);
        mSelectLanduageCode = objBean.getWSChInfo();
        adapter.setSelect(position);
        saveChooseLanguage();
    }

    /**
     * 保存修改的设置项
     */
    private void saveChooseLanguage() {
        // The language is applied to Strings first, so the retitle inside updateLanguage already
        // uses it. It is then persisted, and only then announced by broadcast.
        updateLanguage(mSelectLanduageCode);
        LanguageInfo.getInstance().setLanguage(mSelectLanduageCode);
        sendDeviceStatusChangeBoradcastNotify();
    }

    /**
     * 修改语言
     */
    private void updateLanguage(String language) {
        Strings.setLanguage(this, language);
        // No row value on this screen is "auto", so a choice made here always sets isAUTO to
        // false.
        LanguageInfo.isAUTO = language.equals("auto");
        setComponentValue();
    }

    /**
     * 发出广播通知语言已修改
     */
    public void sendDeviceStatusChangeBoradcastNotify() {
        Intent deviceStatusIntent = new Intent();
        // Custom action "languageChangeNotify". The intent carries only the action, with no extras
        // naming the language.
        deviceStatusIntent.setAction("languageChangeNotify");
        sendBroadcast(deviceStatusIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back control in the top bar, wired by setBackClickListener(this). Closing needs no
            // save, since each tap has already saved its choice.
            case R.id.top_back_img:
                finish();
                break;
            default:
                break;
        }
    }

}
