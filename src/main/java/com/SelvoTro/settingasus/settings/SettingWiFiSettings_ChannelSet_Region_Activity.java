/*
 * Shows a single-choice list of Wi-Fi channel regions (countries) read from the shared Wi-Fi
 * settings handler. The row matching the handler's current region is pre-marked. Save sends a
 * set-region command for the chosen country. onCreate registers the command recall callback on the
 * handler instance, then builds the bean list, then the views. The recall callback passes success
 * and error results as messages to a Handler, which dismisses the progress dialog. On success it
 * finishes with result 12; on error it shows the error text in a dialog. The item listener and the
 * save click share selectBean and mCountry.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;
import com.SelvoTro.settingasus.settings.handler.Setting_WifiSettings_Handle;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

/**
 * 国家区域
 */
public class SettingWiFiSettings_ChannelSet_Region_Activity extends Activity
        implements View.OnClickListener {

    private SettingTopBar topbar;
    private View contentView;
    private CenterProgressDialog mProgressDialog;
    private TextView saveBtn;
    private ListView regionContentListView;
    private SettingCommonChoiceItemAdapter adapter;
    private AsusCenterDialog showConfirmOrErrorTipDialog;
    /**
     * The adapter is given this same list object, and its setSelect clears and refills it in
     * place, so the activity and adapter always see the same beans and flags.
     */
    private ArrayList<WSChooseBean> mRegionListBeans = new ArrayList<WSChooseBean>();
    private Setting_WifiSettings_Handle wifiSetCmdSendHandler;
    /**
     * The bean for the region that was current when the screen opened; it stays null when no list
     * entry matches or the handler has no list.
     */
    private WSChooseBean selectBean = null;
    /**
     * Country sent by save; it stays empty until a match or a different choice sets it.
     */
    private String mCountry = "";
    
    private final int ERROR_CMD_RECALL_HANDLER = 1;
    private final int SAVE_REGION_SUCCESS = 2;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(
                R.layout.asus_wifisetting_channel_region_view, null);
        setContentView(contentView);
        // Orientation is locked to portrait only on phones, and only when the function switch is
        // off.
        if (!FunctionSwitch.phone_port_land_switch
                && AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.initStatusBar();
        wifiSetCmdSendHandler = Setting_WifiSettings_Handle.getInstance();
        // The callback is registered before any command can be sent from this screen, so the save
        // result reaches this activity.
        wifiSetCmdSendHandler.setCmdRecallHandler(wifiIpSetCmdRecallHandler);
        // Fills mRegionListBeans and selectBean before initView hands the list to the adapter.
        addBeansConflvList();
        initView();
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }
    
    /**
     * init the status bar
     */
    private void initStatusBar() {
        // set the status bar
        if (Build.VERSION.SDK_INT >= 19) {
            UtilTools.setTranslucentStatus(SettingWiFiSettings_ChannelSet_Region_Activity.this, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(
                    SettingWiFiSettings_ChannelSet_Region_Activity.this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            LinearLayout contentLayout = (LinearLayout) this.findViewById(R.id.settings_channel_regionset_ll);
            contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * 添加区域信息
     */
    private void addBeansConflvList() {
        // Cleared first, so calling this again does not duplicate rows.
        mRegionListBeans.clear();
        ChannelRegionList channelRegionList = wifiSetCmdSendHandler.getmChannelListInfo();
        if (channelRegionList != null){
            // Each bean takes the country string as its title and its list index as its value.
            // Example: countries [A, B, C] with current region B give values 0, 1, 2, and only B
            // is marked.
            for (int i = 0; i < channelRegionList.getChannelRegionInfos().size(); i++) {
                WSChooseBean wsChooseBean = new WSChooseBean();
                wsChooseBean.setChSelect(getSelectRegion(channelRegionList.getChannelRegionInfos().get(i).getCountry()));
                wsChooseBean.setWSChTitle(channelRegionList.getChannelRegionInfos().get(i).getCountry());
                wsChooseBean.setWSChValue(i);
                mRegionListBeans.add(wsChooseBean);
            }
            // Takes the first marked bean. If none is marked, selectBean and mCountry keep their
            // earlier values.
            for (WSChooseBean bean : mRegionListBeans) {
                if (bean.isChSelect()) {
                    selectBean = bean;
                    mCountry = selectBean.getWSChTitle();
                    break;
                }
            }
        }
    }

    /**
     * 是否被选中
     * 
     * @param region
     * @return
     */
    private boolean getSelectRegion(String region) {
        // Exact, case-sensitive String.equals against the handler's current region country.
        return region.equals(wifiSetCmdSendHandler.getmChannelRegionInfo().getCountry());
    }

    /**
     * initial view
     */
    protected void initView() {
        topbar = (SettingTopBar) findViewById(R.id.asus_setting_channel_region_topbar);
        topbar.setBackClickListener(this);
        mProgressDialog = new CenterProgressDialog(this);
        // Not cancelable, so only the success or error message can close it.
        mProgressDialog.setCancelable(false);
        regionContentListView = (ListView) findViewById(R.id.asus_setting__channel_region_list);
        saveBtn = (TextView) findViewById(R.id.asus_setting__channel_region_save_tv);
        // Save starts disabled and is enabled only when a country other than the starting one is
        // picked.
        saveBtn.setEnabled(false);
        showConfirmOrErrorTipDialog = new AsusCenterDialog(this);
        saveBtn.setOnClickListener(this);
        setComponentValue();
    }

    /**
     * 设置视图中的值
     */
    private void setComponentValue() {
        String titleStr = Strings.getString(
                R.string.Settings_Label_internet_Region,
                SettingWiFiSettings_ChannelSet_Region_Activity.this);
        String saveBtnContentStr = Strings.getString(
                R.string.Settings_Button_Save,
                SettingWiFiSettings_ChannelSet_Region_Activity.this);
        saveBtn.setText(saveBtnContentStr);
        topbar.setTitle(titleStr);
        adapter = new SettingCommonChoiceItemAdapter(this, mRegionListBeans);
        regionContentListView.setAdapter(adapter);
        regionContentListView
                .setOnItemClickListener(regionItemClickListener);
    }

    /**
     * Only command id 2209 is treated as a successful save. Other success ids are ignored and
     * leave the progress dialog up. Any error id goes to the error path.
     */
    WiFiCmdRecallHandle wifiIpSetCmdRecallHandler = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            switch (commandSendID) {
            case 2209:
                wifiSettingsRegionSetHandler.sendEmptyMessage(SAVE_REGION_SUCCESS);
                break;
            default:
                break;
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            // The error text is read from the handler at recall time and carried in msg.obj.
            String errorInfoStr = wifiSetCmdSendHandler.getErrorInfo();
            Message msg = new Message();
            msg.what = ERROR_CMD_RECALL_HANDLER;
            msg.obj = errorInfoStr;
            wifiSettingsRegionSetHandler.sendMessage(msg);
        }
    };

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. Its messages run there, which lets them touch dialogs and views.
     */
    @SuppressLint("HandlerLeak")
    Handler wifiSettingsRegionSetHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
            // The progress dialog is not cancelable, so it is dismissed on error before the error
            // dialog opens.
            case ERROR_CMD_RECALL_HANDLER:
                mProgressDialog.dismiss();
                String msgDialogTitle = Strings.getString(
                        R.string.PhotoPlayer_MSG_Dialog_Title,
                        SettingWiFiSettings_ChannelSet_Region_Activity.this);
                String errorInfoStr = (String) msg.obj;
                showConfirmOrErrorMsgDialog(msgDialogTitle, errorInfoStr);
                break;
            case SAVE_REGION_SUCCESS:
                mProgressDialog.dismiss();
                // Result code 12 tells the calling activity that the region was saved.
                setResult(12);
                finish();
                break;
            default:
                break;
            }
        }
    };
    
    private AdapterView.OnItemClickListener regionItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Returns the adapter's bean at that row, the same object held in mRegionListBeans.
            WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
            // Choosing the starting country again disables save but leaves mCountry at the last
            // different choice; with no starting country every choice enables save.
            if (selectBean != null && selectBean.getWSChTitle().equals(objBean.getWSChTitle())) {
                saveBtn.setEnabled(false);
            } else {
                saveBtn.setEnabled(true);
                mCountry = objBean.getWSChTitle();
            }
            // Moves the selected flag to this row so the list redraws its tick, whether or not
            // save was enabled.
            adapter.setSelect(position);
        }
    };

    /**
     * 显示错误/提示信息对话框
     * @param titleStr
     * @param contentInfo
     */
    private void showConfirmOrErrorMsgDialog(String titleStr,String contentInfo) {
        String cancelBtnStr = Strings.getString(
                R.string.Settings_Lable_CS_Dissmiss,
                SettingWiFiSettings_ChannelSet_Region_Activity.this);
        showConfirmOrErrorTipDialog.showNoEditMsgDialog(titleStr, contentInfo);
        showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
        showConfirmOrErrorTipDialog.goneOkBtn();
        showConfirmOrErrorTipDialog.show();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.asus_setting__channel_region_save_tv:
            // Uses the 5G region command only when curChannelInfoStatus is 0 and the 5G switch is
            // on; otherwise it sends the general region command. Either way the progress dialog
            // stays up until a recall arrives.
            if ((HomePageActivity.curChannelInfoStatus == 0) && FunctionSwitch.support_showorset_5gapinfo) {   
                wifiSetCmdSendHandler.sendSet5GWifiChannelRegionCmd(mCountry);
            } else {
                wifiSetCmdSendHandler.sendSetWifiChannelRegionCmd(mCountry);
            }
            mProgressDialog.show();
            break;
        // The back image closes the screen without sending anything, and no result is set.
        case  R.id.top_back_img:
            this.finish();
            break;
        default:
            break;
        }
    }

}
