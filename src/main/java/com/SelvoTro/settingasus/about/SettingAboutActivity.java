/*
 * Shows the About screen: localized labels, the app's version name from the package manager, and
 * the registered device's MAC and firmware from the shared user record. Rows for terms and privacy
 * open their own screens, and back closes this one. onCreate inflates the layout, tints the status
 * bar, binds the views, then fills them. onConfigurationChanged repeats the inflate, bind and fill
 * steps. onResume registers this activity as the current context of MainFrameHandleInstance.
 */
package com.SelvoTro.settingasus.about;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class SettingAboutActivity extends Activity implements View.OnClickListener {
    private TextView tvAppName, tvVersion, tvMacAddress, tvFirmware;

    private RelativeLayout llTerms, llPrivacy;
    private TextView tvAppNameTitle, tvVersionTitle, tvMacAddressTitle, tvFirmwareTitle, tvPrivacyTitle, tvTermsTitle;
    private SettingTopBar topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // Portrait is forced only on phone layouts, and only while the port/land switch is off;
        // otherwise the screen may rotate.
        if (!FunctionSwitch.phone_port_land_switch && AppSrceenInfo.getInstance().isPhoneVersion())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initStatusBar looks up settings_about_ll in the inflated layout, and
        // initData writes into fields that initView must have bound first, or it hits null views.
        initStatusBar();
        initView();
        initData();
    }

    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the terms or privacy screen, so the shared
        // main frame points at this screen again.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }

    private void initStatusBar() {
        // Status bar tinting needs API 19 or later; older devices keep the default bar and no
        // extra padding.
        if (Build.VERSION.SDK_INT >= 19) {
            UtilTools.setTranslucentStatus(this, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_about_ll);
            // The status bar is translucent, so the content is padded by the bar's height to start
            // below it instead of under it.
            contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    protected void initView() {
        topbar = (SettingTopBar) findViewById(R.id.topbar);
        topbar.setTitle(Strings.getString(R.string.Settings_Label_About, this));
        // Back taps reach onClick, which finishes the activity on the top_back_img id.
        topbar.setBackClickListener(this);

        tvAppName = (TextView) findViewById(R.id.about_appname_tv);
        tvVersion = (TextView) findViewById(R.id.about_version_tv);
        tvMacAddress = (TextView) findViewById(R.id.about_mac_tv);
        tvFirmware = (TextView) findViewById(R.id.about_firmware_tv);

        llTerms = (RelativeLayout) findViewById(R.id.about_terms_ll);
        llPrivacy = (RelativeLayout) findViewById(R.id.about_privacy_ll);

        tvAppNameTitle = (TextView) findViewById(R.id.about_appname_title_tv);
        tvVersionTitle = (TextView) findViewById(R.id.about_version_title_tv);
        tvMacAddressTitle = (TextView) findViewById(R.id.about_mac_title_tv);
        tvFirmwareTitle = (TextView) findViewById(R.id.about_firmware_title_tv);

        tvPrivacyTitle = (TextView) findViewById(R.id.about_privacy_title_tv);
        tvTermsTitle = (TextView) findViewById(R.id.about_terms_title_tv);

        llTerms.setOnClickListener(this);
        llPrivacy.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Inflating again replaces every view, so the fields still point at the old ones; initView
        // and initData must run again to rebind and refill them.
        setContentView(R.layout.activity_setting_about);
        initView();
        initData();
    }

    private void initData() {
        tvAppNameTitle.setText(Strings.getString(R.string.Settings_Label_A_Appname, this));
        tvVersionTitle.setText(Strings.getString(R.string.Settings_Label_A_Version, this));
        tvMacAddressTitle.setText(Strings.getString(R.string.Settings_Label_Mac, this));
        tvFirmwareTitle.setText(Strings.getString(R.string.Settings_Label_A_Firmware, this));

        tvPrivacyTitle.setText(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, this));
        tvTermsTitle.setText(Strings.getString(R.string.Settings_Label_A_TermsofUse, this));

        tvAppName.setText(Strings.getString(R.string.App_Name, this));
        tvVersion.setText(getVersion());
        // Reads through the singleton record and its device info bean without checks, so a
        // registered device record must exist before this screen opens.
        tvMacAddress.setText(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceMac0());
        tvFirmware.setText(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion());

    }

    /**
     * Returns the versionName of this app's own package; if the lookup throws, it logs the error
     * and returns the localized no-version message instead.
     */
    public String getVersion() {
        PackageManager manager = getPackageManager();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogASUS.writeMsg(e);
            version = Strings.getString(R.string.Error_MSG_Device_Error_No_Version, this);
        }
        return version;
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Dispatches on the clicked view's id; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.about_terms_ll:
                intent = new Intent(this,
                        SettingAboutTermsActivity.class);
                startActivity(intent);
                break;
            case R.id.about_privacy_ll:
                intent = new Intent(this,
                        SettingPrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.top_back_img:
                finish();
                break;
            default:
                break;
        }
    }

}
