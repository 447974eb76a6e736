/*
 * Shows the cache size setting screen: three fixed sizes listed as choices, plus a button that
 * clears the cache. initCacheData reads the stored size and marks the matching row before initView
 * hands the list to the adapter, so it must run first. A tap on a row stores that row's size
 * string through CacheSetHandle at once. Clearing runs on a worker thread, and the screen learns
 * it has finished only through a "clearcachesuccess" broadcast. The receiver for that broadcast
 * re-enables the button, closes the progress dialog and shows a success message.
 */
package com.SelvoTro.settingasus.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;
import com.SelvoTro.settingasus.view.AsusShowMsgCommonDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 显示缓存设置界面
 */
public class SettingAiDriveSettings_CacheSet_Activity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private SettingTopBar topbar;

    private List<WSChooseBean> datalist;

    private SettingCommonChoiceItemAdapter wsChooseAdapter;

    private ListView listview;

    /**
     * Size string of the chosen row, such as "512M". It starts as the stored value and is replaced
     * on each row tap.
     */
    public String mSelectCache = "";

    private CacheSetHandle cacheSetHandle;

    private TextView clearCacheBtn;

    private CacheSuccessBroadCast receiver;

    private CenterProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asus_setting_cache_view);
        // On phone builds the screen is locked to portrait unless the switch allowing landscape is
        // on.
        if (!FunctionSwitch.phone_port_land_switch
                && AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initStatusBar();
        initCacheData();
        // The receiver is created and registered once here and unregistered in onDestroy, so a
        // clear that finishes while the screen is paused is still received.
        receiver = new CacheSuccessBroadCast();
        initView();
        registerBreadCast();
    }

    private void initStatusBar() {
        // From API 19 the status bar is drawn translucent and tinted. The root layout is therefore
        // padded by the status bar height, so the top bar does not slide under it.
        if (Build.VERSION.SDK_INT >= 19) {
            UtilTools.setTranslucentStatus(this,true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_cache_ll);
            contentLayout.setPadding(0,UtilTools.getStatusBarHeight(this),0,0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the current context with the shared main-frame handle each time
        // it returns to the front.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is paired with registerBreadCast in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * 注册广播
     */
    private void registerBreadCast() {
        // Only the custom action "clearcachesuccess" is listened for, and nothing in this class
        // sends it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("clearcachesuccess");
        registerReceiver(receiver, filter);
    }

    private void initCacheData() {
        cacheSetHandle = CacheSetHandle.getInstance(this);
        datalist = new ArrayList<WSChooseBean>();
        // Rows are selected by exact string match against this stored value. If it matches none of
        // "256M", "512M" or "1G", no row starts selected.
        mSelectCache = cacheSetHandle.getSetCache();
        WSChooseBean data = new WSChooseBean();
        data.setWSChInfo("256M");
        data.setWSChTitle("256M");
        data.setChooseType(2);
        if (mSelectCache.equals(data.getWSChInfo()))
            data.setChSelect(true);
        datalist.add(data);
        WSChooseBean data1 = new WSChooseBean();
        data1.setWSChInfo("512M");
        data1.setWSChTitle("512M");
        data1.setChooseType(2);
        if (mSelectCache.equals(data1.getWSChInfo()))
            data1.setChSelect(true);
        datalist.add(data1);
        WSChooseBean data2 = new WSChooseBean();
        data2.setWSChInfo("1G");
        data2.setWSChTitle("1G");
        data2.setChooseType(2);
        if (mSelectCache.equals(data2.getWSChInfo()))
            data2.setChSelect(true);
        datalist.add(data2);
    }

    /**
     * 布局文件
     */
    protected void initView() {
        topbar = (SettingTopBar) findViewById(R.id.asus_setting_cache_topbar);
        topbar.setBackClickListener(this);

        // Not cancelable, so the dialog stays up until the receiver dismisses it when the clear
        // finishes.
        mProgressDialog = new CenterProgressDialog(this);
        mProgressDialog.setCancelable(false);

        clearCacheBtn = (TextView) findViewById(R.id.asus_setting_cache_clear_tv);

        String clearCacheBtnStr = Strings.getString(R.string.Settings_Label_Clear_Cache, this);
        clearCacheBtn.setText(clearCacheBtnStr);
        clearCacheBtn.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.asus_setting_cache_list);

        // initValue uses topbar and listview, so it runs only after both have been found.
        initValue();
    }

    /**
     * 布局文件初始化值
     */
    private void initValue() {
        String titleStr = Strings.getString(R.string.Settings_Label_Cache, this);
        topbar.setTitle(titleStr);

        wsChooseAdapter = new SettingCommonChoiceItemAdapter(this, datalist);
        listview.setAdapter(wsChooseAdapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asus_setting_cache_clear_tv:
                // The button stays disabled until the success broadcast arrives, so a second tap
                // cannot start another clear while one is running.
                mProgressDialog.show();
                clearCacheBtn.setEnabled(false);
                Thread clearThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs off the main thread. The screen is told of completion only by the
                        // broadcast, not by this thread.
                        cacheSetHandle.clearCache();
                    }
                });
                clearThread.start();
                break;
            // Id of the back control in the top bar, which reports its clicks here through
            // setBackClickListener(this).
            case R.id.top_back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the third row gives the bean "1G". That value is stored at once and
        // then position 2 is passed to the adapter's setSelect.
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
        mSelectCache = objBean.getWSChInfo();
        cacheSetHandle.setCahcheSize(mSelectCache);
        wsChooseAdapter.setSelect(position);
    }

    public class CacheSuccessBroadCast extends BroadcastReceiver {
        /**
         * Runs on the main thread, so touching the button and dialogs here is allowed. The message
         * dialog has its cancel button hidden, leaving only the OK button labelled okBtnStr.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            clearCacheBtn.setEnabled(true);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            String okBtnStr = Strings.getString(R.string.Settings_Lable_CS_Dissmiss,
                    SettingAiDriveSettings_CacheSet_Activity.this);
            AsusShowMsgCommonDialog dialog = new AsusShowMsgCommonDialog(context, okBtnStr, null);
            dialog.goneCancelbutton();
            dialog.dialogshow(R.string.Settings_Msg_CS_CacheSuccess_Tips);
        }
    }
}
