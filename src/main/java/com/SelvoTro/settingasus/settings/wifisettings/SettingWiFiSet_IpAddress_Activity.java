/*
 * Shows a two-entry list of fixed IP addresses and writes the tapped one into the static
 * SettingWiFiSettingsActivity.recodeIpAddresStr. onCreate calls initCacheData before initView,
 * because setComponentValue hands datalist to the adapter and datalist is only built in
 * initCacheData. The preselected row comes from that same static string. Each tap sets result code
 * 11, moves the selection mark and overwrites the static string, so the settings screen can read
 * the new value without an intent extra.
 */
package com.SelvoTro.settingasus.settings.wifisettings;

import android.app.Activity;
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
import com.SelvoTro.settingasus.settings.SettingWiFiSettingsActivity;
import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

public class SettingWiFiSet_IpAddress_Activity extends Activity implements View.OnClickListener{
    /**
     * The two addresses double as row title and row info, and initCacheData and the click listener
     * compare against them.
     */
    public final String CUST_IPADDRESS_1 = "192.168.96.98";
    public final String CUST_IPADDRESS_2 = "172.17.196.198";
    
    private SettingCommonChoiceItemAdapter adapter = null;
    private ListView contentList = null;
    private SettingTopBar topbar = null;
    private TextView restartTipTv = null;
    /**
     * Built once in initCacheData with exactly two entries, in CUST_IPADDRESS_1, CUST_IPADDRESS_2
     * order, so a list position maps straight to an address.
     */
    private List<WSChooseBean> datalist = null;
    /**
     * Always one of the two constants after initCacheData, never the raw static value.
     */
    private String currentIpaddress=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asus_setting_ipaddress_view);
        // The portrait lock applies only when the phone rotation switch is off and the device
        // counts as a phone.
        if(!FunctionSwitch.phone_port_land_switch &&  AppSrceenInfo.getInstance().isPhoneVersion()){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initStatusBar();
        initCacheData();
        initView();
    }

    private void initStatusBar(){
        // From KitKat on, the status bar is made translucent and tinted, and the root layout is
        // padded by the status bar height so the top bar is not drawn under it.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            UtilTools.setTranslucentStatus(this,true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout)findViewById(R.id.settings_ipset_ll);
            contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);

        }
    }

    protected void initView() {
        topbar = (SettingTopBar)findViewById(R.id.asus_setting_wifi_ipaddressset_topbar);
        topbar.setBackClickListener(this);
        contentList = (ListView)findViewById(R.id.asus_setting_wifi_ipaddress_list);
        restartTipTv = (TextView)findViewById(R.id.asus_setting_wifi_restartTip_tv);
        setComponentValue();
    }


    private void setComponentValue() {
        String titleStr = Strings.getString(R.string.Settings_Label_WS_ChangeIpAddress,this);
        String restartTipStr= Strings.getString(R.string.Settings_Msg_WS_ChangeIp_Tips,this);
        topbar.setTitle(titleStr);
        restartTipTv.setText(restartTipStr);
        // The adapter gets the same list object that the click listener indexes, so positions
        // agree between them.
        adapter = new SettingCommonChoiceItemAdapter(this, datalist);
        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(ipItemClickListener);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Only the top bar's back image is handled; it closes the screen without changing the
            // result.
            case R.id.top_back_img:
                finish();
                break;
        }
    }

    private void initCacheData(){
        // The static string must be non-null here. A value equal to CUST_IPADDRESS_2 selects that
        // entry, and any other value, even an unknown one, falls back to CUST_IPADDRESS_1.
        if(SettingWiFiSettingsActivity.recodeIpAddresStr.equals(CUST_IPADDRESS_2)){
            currentIpaddress=CUST_IPADDRESS_2;
        }else{
            currentIpaddress=CUST_IPADDRESS_1;
            if(SettingWiFiSettingsActivity.recodeIpAddresStr.equals(CUST_IPADDRESS_1)){
            }else{
            }
        }

        datalist = new ArrayList<WSChooseBean>();
        WSChooseBean data = new WSChooseBean();
        data.setWSChInfo(CUST_IPADDRESS_1);
        data.setWSChTitle(CUST_IPADDRESS_1);
        data.setChooseType(2);
        if(currentIpaddress.equals(data.getWSChInfo())){
            data.setChSelect(true);
        }
        datalist.add(data);

        data = new WSChooseBean();
        data.setWSChInfo(CUST_IPADDRESS_2);
        data.setWSChTitle(CUST_IPADDRESS_2);
        data.setChooseType(2);
        if(currentIpaddress.equals(data.getWSChInfo())){
            data.setChSelect(true);
        }
        datalist.add(data);
    }


    private AdapterView.OnItemClickListener ipItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Result code 11 is set on every tap, even when the already selected row is tapped
            // again.
            setResult(11);
            adapter.setSelect(position);
            // The position indexes datalist directly, so tapping row 1 stores CUST_IPADDRESS_2.
            SettingWiFiSettingsActivity.recodeIpAddresStr= datalist.get(position).getWSChInfo();
        }
    };

}
