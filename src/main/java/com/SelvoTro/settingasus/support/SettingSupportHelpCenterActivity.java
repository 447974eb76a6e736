/*
 * Shows the help center screen with a localized top bar and two entries, each opening a fixed web
 * page in whichever app handles a VIEW intent. Setup follows the same order as the support screen:
 * layout first, then the optional portrait lock, status bar tint and view binding. Every resume
 * registers this activity as the current context with the main frame handler.
 */
package com.SelvoTro.settingasus.support;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class SettingSupportHelpCenterActivity extends Activity implements
        View.OnClickListener
{
    
    private SettingTopBar topbar;
    private TextView traveACtv;
    private TextView traveNtv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_support_helpcenter);
        
        // Locks to portrait only on phone builds when the port/land function switch is off.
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
        
        // Re-registers on every resume, including after the user comes back from the browser this
        // screen launched.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }
    
    private void initStatusBar()
    {
        // Status bar tinting needs KitKat or later; on older versions the layout keeps its
        // original padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            UtilTools.setTranslucentStatus(this, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(
                    R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_support_helpcenter_ll);
            // Shifts the content below the translucent status bar by that bar's height.
            contentLayout
                    .setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }
    
    private void initView()
    {
        topbar = (SettingTopBar) findViewById(R.id.settings_support_helpcenter_topbar);
        topbar.setTitle(Strings.getString(
                R.string.Settings_Label_S_HelpCenter, this));
        // Back clicks arrive in onClick, where top_back_img closes this screen.
        topbar.setBackClickListener(this);
        
        traveACtv = (TextView) findViewById(R.id.support_help_ac_tv);
        traveNtv = (TextView) findViewById(R.id.support_help_n_tv);
        // Both entries share this activity as their click listener; onClick tells them apart by
        // view ID.
        traveACtv.setOnClickListener(this);
        traveNtv.setOnClickListener(this);
        
        loadingContent();
    }
    
    private void loadingContent()
    {
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.support_help_ac_tv:
                // Opens the first entry's help page; startActivity throws
                // ActivityNotFoundException when no installed app handles the link.
                Intent mIntent_acarrow = new Intent("android.intent.action.VIEW");
                mIntent_acarrow.setData(Uri.parse("https://www.vendor.example/Optical-Drives-Storage/Travelair-AC-WSD-A1/HelpDesk_Knowledge/"));
                startActivity(mIntent_acarrow);
                break;
            case R.id.support_help_n_tv:
                // Opens the second entry's help page the same way.
                Intent mIntent_narrow = new Intent("android.intent.action.VIEW");
                mIntent_narrow.setData(Uri.parse("http://www.vendor.example/Phone-Accessory/Travelair-N-WHD-A2/HelpDesk/"));
                startActivity(mIntent_narrow);
                break;
            case R.id.top_back_img:
                // Closes only this screen, returning to the support screen beneath it.
                this.finish();
                break;
            default:
                break;
        }
    }
}
