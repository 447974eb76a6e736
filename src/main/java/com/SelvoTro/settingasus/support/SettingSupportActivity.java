/*
 * Shows the support settings screen: a top bar titled from the localized strings and two entries,
 * one opening the help center screen and one opening the guide screen. The layout is inflated in
 * onCreate before the status bar and views are set up, since both look up views by ID. Each resume
 * registers this activity as the current context with the main frame handler.
 */
package com.SelvoTro.settingasus.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.initframe.GuideActivity;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class SettingSupportActivity extends Activity implements View.OnClickListener
{
    
    private SettingTopBar topbar;
    private TextView tvHelp;
    private TextView tvTutorial;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_support);
        
        // Locks to portrait only on phone builds when the port/land function switch is off;
        // otherwise orientation follows the system.
        if (!FunctionSwitch.phone_port_land_switch && AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        initStatusBar();
        initView();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Repeated on every resume so the shared main frame handler points at this screen again
        // after the user returns from a screen it opened.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }
    
    private void initStatusBar()
    {
        // A translucent, tinted status bar needs KitKat or later; older versions keep the default
        // bar and no extra padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            UtilTools.setTranslucentStatus(this, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(
                    R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_support_ll);
            // Pads the content down by the status bar height so the translucent bar does not cover
            // the top bar.
            contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    private void initView()
    {
        topbar = (SettingTopBar) findViewById(R.id.settings_support_topbar);
        topbar.setTitle(Strings.getString(
                R.string.Settings_Main_Label_Support, this));
        // Back clicks arrive in onClick, where top_back_img is handled.
        topbar.setBackClickListener(this);
        
        tvHelp = (TextView) findViewById(R.id.support_help_tv);
        tvHelp.setText(Strings
                .getString(R.string.Settings_Label_S_HelpCenter, this));
        tvHelp.setOnClickListener(this);
        
        tvTutorial = (TextView) findViewById(R.id.support_tutorial_tv);
        tvTutorial.setText(Strings.getString(
                R.string.Settings_Label_S_Tutorial, this));
        tvTutorial.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.support_help_tv:
                Intent intent1 = new Intent(this, SettingSupportHelpCenterActivity.class);
                startActivity(intent1);
                break;
            case R.id.support_tutorial_tv:
                Intent intent2 = new Intent(this, GuideActivity.class);
                // Tells the guide screen it was opened from support through the "fromewhere"
                // extra; the key must match the one the receiving screen reads.
                intent2.putExtra("fromewhere", "supportactivity");
                startActivity(intent2);
                break;
            case R.id.top_back_img:
                // Closes only this screen, returning to the one beneath it.
                this.finish();
                break;
            default:
                break;
        }
    }
    
}
