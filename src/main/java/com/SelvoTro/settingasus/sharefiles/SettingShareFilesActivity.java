/*
 * Lists the files of a shared folder on a connected device, lets the user open subfolders and go
 * back, re-sort the listing, and delete chosen files or every file shown. Requests go out through
 * a FileListDataSourceOptHandle and a SettingShareFilesTaskHandle. Results come back as message
 * codes on cmdHandler, which rebuilds the list adapter on the main thread. A listing reply whose
 * path status is 1 is not shown: the activity picks one of its entries, appends "/Share" and
 * queries that folder with the saved sort order. Each listing that is shown is pushed onto map
 * under a rising curIndex, and backClick pops it. curList, curPath, adapter and the selection
 * state kept in popDelSelectBtn's tag are shared by every handler here.
 */
package com.SelvoTro.settingasus.sharefiles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.TopShareMenuBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the top bar and the item listener for the list; the popup
 * buttons use PopWindowClickListener instead.
 */
public class SettingShareFilesActivity extends Activity implements
        OnClickListener, OnItemClickListener {
    /**
     * Rebuilt over curList on every shown listing, sort reply and back step; it is null until the
     * first listing is shown, which is why several paths test it before use.
     */
    private SettingShareFilesAdapter adapter;
    private Context ctx;
    private ListView mListView;
    private View contentView;
    private ImageView topMoreIv;
    private TextView topTitleTv;
    private TopShareMenuBar topbar;
    private PopupWindow delPopup;
    private View sortPopupView;
    private View delPopupView;
    /**
     * Listing per navigation level, keyed by curIndex: the first folder shown is key 1, each
     * opened subfolder adds the next key, and backClick shows the list under the key below and
     * removes the top one.
     */
    @SuppressLint("UseSparseArrays")
    // 缓存数据
    private HashMap<Integer, List<FileNode>> map = new HashMap<Integer, List<FileNode>>();
    private PopupWindow sortPopup;
    private TextView popSortTimeUpBtn;
    private TextView popSortTimeDownBtn;
    private TextView popSortNameUpBtn;
    private TextView popSortNameDownBtn;
    private TextView popSortTypeBtn;
    // 返回键监听
    private int curIndex = 0;
    /**
     * Its tag holds the selection state read by selectClick: "0" (or "1") idle, "2" check boxes
     * shown and labelled Select all, "3" everything selected and labelled Unselect all;
     * cancelClick sets it back to "0".
     */
    private TextView popDelSelectBtn;
    private TextView popDelDelAllBtn;
    private TextView popDelCancelBtn;
    /**
     * Called once from initData right after the progress dialog is shown; the dialog stays up
     * until cmdHandler receives its next message.
     */
    private void getRootPathData() {
        dataSourceOpt.getFileListDataSourceAcceptHandle().queryRootFolderList();
    }

    /**
     * Not cancelable, so it closes only when cmdHandler dismisses it at the start of each message.
     */
    private CenterProgressDialog mProgressDialog;
    /**
     * Message codes handled by cmdHandler. The observer sends RESULT_UPDATE_LISTVIEW; the task
     * handle built in initData is given cmdHandler, so it can post the others.
     */
    public static final int RESULT_SHARE_PATH_SUCCESS = 0x01;
    public static final int RESULT_SHARE_PATH_FAIL = 0x02;
    public static final int RESULT_UPDATE_LISTVIEW = 0x03;
    public static final int RESULT_DELETE_FILE_SUCCESS = 0x04;
    public static final int RESULT_DELETE_FILE_FAIL = 0x05;
    public static final int RESULT_SORT_FILE_SUCCESS = 0x06;
    public static final int RESULT_SORT_FILE_FAIL = 0x07;

    /**
     * The first share folder chosen; backClick sets curPath back to it when returning to level 1.
     */
    private String rootPath;
    /**
     * Folder of the listing on screen, derived from the parent of the first entry's device path,
     * so sort requests target the folder being shown.
     */
    private String curPath;
    /**
     * The adapter is built over this list, and onItemClick indexes into it by list position.
     */
    private List<FileNode> curList = new ArrayList<FileNode>();
    /**
     * Filled from the adapter when the delete icon or the dialog's OK is pressed; on success,
     * entries of curList with a matching file path are removed.
     */
    private List<FileNode> delList = new ArrayList<FileNode>();
    private AsusCenterDialog delDialog;

    // 数据源处理对象
    private FileListDataSourceOptHandle dataSourceOpt;
    /**
     * Forwards finished data requests to cmdHandler.
     */
    private DataSourceOptHandleObserver observer;
    // 排序模式sortMode：0--name;1--time;2--type;
    private int sortMode = 0;
    /**
     * Always 0 or 1, paired with sortMode. The popup offers five pairs: time (1,0)/(1,1), name
     * (0,0)/(0,1) and type (2,1). The first folder listing reloads both from preferences,
     * defaulting to mode 1 and type 0.
     */
    private int sortType = 0;
    /**
     * Preference file name and the two keys under which setSortMethod stores sortMode and
     * sortType.
     */
    private final String SHAREFILERECORDPREFERENCE = "sharefilerecordpreference";
    private final String SHAREFILESORTMODE = "sharefilesortmode";
    private final String SHAREFILESORTTYPE = "sharefilesorttype";
    /**
     * Set from each listing and each back step; select, delete-all and every sort button only
     * dismiss their popup while it is true.
     */
    private boolean isEmptyFolder = false;
    private TextView emptyFloderTV;

    /**
     * The order matters: the preference handle is stored before any reply reads it; initView
     * creates the progress dialog that initData shows; and addListener binds views and the dialog
     * that both earlier steps created.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = getLayoutInflater().inflate(
                R.layout.activity_setting_share_files, null);
        setContentView(contentView);
        getShareFilePreference();
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current context on the main frame each time it returns to
        // the foreground.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }

    /**
     * Stores the handle in a static field on WDApplication; setSortMethod and the first folder
     * listing in cmdHandler read it from there.
     */
    public void getShareFilePreference() {
        WDApplication.shareFilesSortRecord = this.getSharedPreferences(
                SHAREFILERECORDPREFERENCE, Context.MODE_PRIVATE);
    }

    private void initView() {
        // On phones, unless the orientation switch is on, the screen is held in portrait.
        if (!FunctionSwitch.phone_port_land_switch
                && AppSrceenInfo.getInstance().isPhoneVersion()) {
            // lock the screen orientation to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initStatusBar();
        initTopBar();
        initPopupWindow();
        initDelDialog();
        mListView = (ListView) findViewById(R.id.data_lv);

    }

    private void initStatusBar() {
        // From KitKat on, the status bar becomes translucent and tinted, and the root layout is
        // padded by the bar's height so the top bar does not sit under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UtilTools.setTranslucentStatus(this, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(
                    R.color.homepage_topandbottom_bg));
            RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.settings_sharefiles_ll);
            contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    private void initTopBar() {
        topbar = (TopShareMenuBar) findViewById(R.id.asus_share_files_topBar);

        topTitleTv = (TextView) findViewById(R.id.top_left_tv);
        topTitleTv.setText(Strings.getString(
                R.string.Settings_Main_Label_ShareFiles, this));
        topMoreIv = (ImageView) findViewById(R.id.top_right_more_iv);
        // The delete icon stays hidden until selectClick turns on selection mode; cancelClick
        // hides it again.
        topbar.setDelVis(false);
        String emptyTvStr = Strings.getString(
                R.string.Explorer_MSG_Folder_Empty, this);
        emptyFloderTV = (TextView) findViewById(R.id.asus_share_files_empty_tv);
        emptyFloderTV.setText(emptyTvStr);
    }

    /**
     * Creates the progress dialog and the sort and delete popups; addListener later binds the
     * buttons found here.
     */
    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        mProgressDialog = new CenterProgressDialog(this);
        mProgressDialog.setCancelable(false);
        sortPopupView = LayoutInflater.from(this).inflate(
                R.layout.share_sort_pop_view, null);
        delPopupView = LayoutInflater.from(this).inflate(
                R.layout.share_del_pop_view, null);

        sortPopup = new PopupWindow(sortPopupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);

        // With a non-null background, touches outside the popup dismiss it on older platform
        // versions; it is paired here with setOutsideTouchable.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.update();

        delPopup = new PopupWindow(delPopupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);

        delPopup.setBackgroundDrawable(new BitmapDrawable());
        delPopup.setFocusable(true);
        delPopup.setOutsideTouchable(true);
        delPopup.update();

        // set popup String
        String sortByTimeStr = Strings.getString(
                R.string.Settings_Label_SF_SortByTime, this);
        String sortByNameStr = Strings.getString(
                R.string.Settings_Label_SF_SortByName, this);
        String sortByTypeStr = Strings.getString(
                R.string.Settings_Label_SF_SortByType, this);
        String delPopSelectStr = Strings.getString(
                R.string.Settings_Label_SF_Select, this);
        String delPopDelAllStr = Strings.getString(
                R.string.Settings_Label_SF_DeleteAll, this);
        String delPopCancelStr = Strings.getString(R.string.App_Button_Cancel,
                this);
        popSortTimeUpBtn = (TextView) sortPopupView
                .findViewById(R.id.share_pop_sort_time_up_tv);
        popSortTimeUpBtn.setText(sortByTimeStr);
        // Both time buttons and both name buttons share one label each; their direction differs
        // only in the sortMode/sortType pair their click sets.
        popSortTimeUpBtn.setTag("up");
        popSortTimeDownBtn = (TextView) sortPopupView
                .findViewById(R.id.share_pop_sort_time_down_tv);
        popSortTimeDownBtn.setText(sortByTimeStr);
        popSortTimeDownBtn.setTag("down");
        popSortNameUpBtn = (TextView) sortPopupView
                .findViewById(R.id.share_pop_sort_name_up_tv);
        popSortNameUpBtn.setText(Strings.getString(
                R.string.Settings_Label_SF_SortByName, this));
        popSortNameUpBtn.setText(sortByNameStr);
        popSortNameUpBtn.setTag("up");
        popSortNameDownBtn = (TextView) sortPopupView
                .findViewById(R.id.share_pop_sort_name_down_tv);
        popSortNameDownBtn.setText(sortByNameStr);
        popSortNameDownBtn.setTag("down");

        popSortTypeBtn = (TextView) sortPopupView
                .findViewById(R.id.share_pop_sort_type_tv);
        popSortTypeBtn.setText(sortByTypeStr);
        popSortTypeBtn.setTag("down");

        popDelSelectBtn = (TextView) delPopupView
                .findViewById(R.id.share_pop_select_tv);
        popDelSelectBtn.setText(delPopSelectStr);
        // "0" is the idle selection state that selectClick starts from.
        popDelSelectBtn.setTag("0");

        popDelDelAllBtn = (TextView) delPopupView
                .findViewById(R.id.share_pop_delete_tv);
        popDelDelAllBtn.setText(delPopDelAllStr);
        popDelCancelBtn = (TextView) delPopupView
                .findViewById(R.id.share_pop_cancel_tv);
        popDelCancelBtn.setText(delPopCancelStr);

    }

    /**
     * The title and message are set once; the same dialog is shown for both deleting the selection
     * and deleting everything, with isDelAll telling the two apart.
     */
    private void initDelDialog() {
        delDialog = new AsusCenterDialog(this);
        String delTitleStr = Strings.getString(
                R.string.Settings_Label_SF_ConfirmDelete, this);
        String delContentInfo = Strings.getString(
                R.string.Settings_Msg_SF_ConfirmDeleteTip, this);
        delDialog.showNoEditMsgDialog(delTitleStr, delContentInfo);
    }

    /**
     * Set true by the popup's Delete all and false by the top delete icon; the dialog's OK reads
     * it and then clears it.
     */
    private boolean isDelAll = false;

    /**
     * Carries delete and sort requests; it was built with cmdHandler, so their results arrive
     * there.
     */
    SettingShareFilesTaskHandle handler = null;

    /**
     * The observer must exist before the data source handle that reports to it, and that handle
     * before the task handle that wraps it.
     */
    private void initData() {

        ctx = this;
        observer = new DataSourceOptHandleObserver();
        dataSourceOpt = new FileListDataSourceOptHandle(ctx, observer, false);
        handler = new SettingShareFilesTaskHandle(cmdHandler, dataSourceOpt);
        mProgressDialog.show();
        getRootPathData();

    }

    private void addListener() {

        topbar.setLeftTvClickListener(this);
        topbar.setMoreClickListener(this);
        topbar.setDelClickListener(this);
        topbar.setBackClickListener(this);
        mListView.setOnItemClickListener(this);

        PopWindowClickListener popClickListenenr = new PopWindowClickListener();
        popSortTimeUpBtn.setOnClickListener(popClickListenenr);
        popSortTimeDownBtn.setOnClickListener(popClickListenenr);
        popSortNameUpBtn.setOnClickListener(popClickListenenr);
        popSortNameDownBtn.setOnClickListener(popClickListenenr);
        popSortTypeBtn.setOnClickListener(popClickListenenr);
        delPopupView.findViewById(R.id.share_pop_select_tv).setOnClickListener(
                popClickListenenr);
        delPopupView.findViewById(R.id.share_pop_delete_tv).setOnClickListener(
                popClickListenenr);
        delPopupView.findViewById(R.id.share_pop_cancel_tv).setOnClickListener(
                popClickListenenr);
        delDialog.setOkBtnClickListener(delDialogOkClickListener);
    }

    // 删除对话框OK按钮处理
    private OnClickListener delDialogOkClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // For delete-all, every item is selected first, so the adapter's delete list then
            // covers the whole folder.
            if (isDelAll) {
                selectAllClick();
                isDelAll = false;
                delList = adapter.getDeleteFile();
            }
            // Nothing is sent when no file is chosen; the dialog is closed in either case.
            if (adapter != null && delList.size() > 0) {
                handler.setDeleteFile(delList);
                handler.deleteSelectFile();
            }
            delDialog.dismiss();

        }
    };

    /**
     * Each press moves one step: the first shows check boxes and the delete icon (tag "2"), then
     * presses alternate between select all (tag "3") and unselect all (back to "2").
     */
    private void selectClick() {
        // isRootPath always returns false, so only an empty folder blocks selection mode.
        if (isRootPath() || isEmptyFolder) {
            delPopup.dismiss();
            return;
        }
        topbar.setDelVis(true);
        String tag = popDelSelectBtn.getTag().toString();
        if (tag.equals("0") || tag.equals("1")) {
            // set popup menu bar
            if (delPopup != null && delPopup.isShowing()) {
                delPopup.dismiss();
            }
            popDelSelectBtn.setTag("2");
            popDelSelectBtn.setText(Strings.getString(
                    R.string.Settings_Label_SF_SelectAll, this));
            // show the check boxes of the list items
            if (adapter != null) {
                adapter.setIsShowCheckBox(true);
                adapter.notifyDataSetChanged();
            }
        }

        else if (tag.equals("2")) {
            // From "2": select every item and relabel the button to Unselect all.
            if (delPopup != null && delPopup.isShowing()) {
                delPopup.dismiss();
            }
            popDelSelectBtn.setTag("3");
            popDelSelectBtn.setText(Strings.getString(
                    R.string.Explorer_Button_File_Operate_Unselect_All, this));
            // set listItem is all selected
            selectAllClick();
        }

        else if (tag.equals("3")) {
            // From "3": clear every check and relabel the button to Select all.
            if (delPopup != null && delPopup.isShowing()) {
                delPopup.dismiss();
            }
            popDelSelectBtn.setTag("2");
            popDelSelectBtn.setText(Strings.getString(
                    R.string.Settings_Label_SF_SelectAll, this));
            unSelectAllClick();
        }
    }

    /**
     * Always false, so the guards that call it depend on isEmptyFolder alone.
     */
    public boolean isRootPath() {
        return false;
    }

    private void selectAllClick() {
        if (adapter != null) {
            adapter.SelectedAllItem();
            adapter.notifyDataSetChanged();
        }
    }

    private void unSelectAllClick() {
        if (adapter != null) {
            adapter.unSelectedAllItem();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves selection mode fully: tag back to "0", checks cleared, label reset, delete icon and
     * check boxes hidden. Sorting, item clicks and backClick call it too.
     */
    private void cancelClick() {
        popDelSelectBtn.setTag("0");
        unSelectAllClick();
        popDelSelectBtn.setText(Strings.getString(
                R.string.Settings_Label_SF_Select, this));
        topbar.setDelVis(false);
        delPopup.dismiss();
        if (adapter != null) {
            adapter.setIsShowCheckBox(false);
            adapter.notifyDataSetChanged();
        }
    }

    class PopWindowClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.share_pop_select_tv:
                selectClick();
                break;
            case R.id.share_pop_delete_tv:
                // Same guard as selectClick; otherwise delete-all only opens the confirmation, and
                // the work happens in the dialog's OK handler.
                if (isRootPath() || isEmptyFolder) {
                    delPopup.dismiss();
                    break;
                }
                isDelAll = true;
                delDialog.show();
                break;

            case R.id.share_pop_cancel_tv:
                cancelClick();
                break;

            // Each sort button sets its pair, stores it and requests a sorted listing. Example:
            // Time down gives mode 1, type 1, so setCurSelectedItem highlights popSortTimeDownBtn.
            case R.id.share_pop_sort_time_down_tv:
                if (isRootPath() || isEmptyFolder) {
                    sortPopup.dismiss();
                    break;
                }
                sortMode = 1;
                sortType = 1;
                setSortMethod();
                sortPopup.dismiss();
                // Sorting also leaves selection mode, because the list is replaced when the sorted
                // reply arrives.
                cancelClick();
                break;

            case R.id.share_pop_sort_time_up_tv:
                if (isRootPath() || isEmptyFolder) {
                    sortPopup.dismiss();
                    break;
                }
                sortMode = 1;
                sortType = 0;
                setSortMethod();
                sortPopup.dismiss();
                cancelClick();
                break;

            // Name down gives mode 0, type 0, and name up gives mode 0, type 1; setCurSelectedItem
            // highlights the matching button for each pair.
            case R.id.share_pop_sort_name_down_tv:
                if (isRootPath() || isEmptyFolder) {
                    sortPopup.dismiss();
                    break;
                }
                sortMode = 0;
                sortType = 0;
                setSortMethod();
                sortPopup.dismiss();
                cancelClick();
                break;

            case R.id.share_pop_sort_name_up_tv:
                if (isRootPath() || isEmptyFolder) {
                    sortPopup.dismiss();
                    break;
                }
                sortMode = 0;
                sortType = 1;
                setSortMethod();
                sortPopup.dismiss();
                cancelClick();
                break;

            case R.id.share_pop_sort_type_tv:
                if (isRootPath() || isEmptyFolder) {
                    sortPopup.dismiss();
                    break;
                }
                // Type sorting is offered only as mode 2 with type 1.
                sortMode = 2;
                sortType = 1;
                setSortMethod();
                sortPopup.dismiss();
                cancelClick();
                break;

            default:
                break;

            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_iv:
            backClick();
            break;
        case R.id.top_left_tv:
            // The title toggles the sort popup under itself and closes the delete popup, so at
            // most one of the two is shown.
            if (sortPopup.isShowing()) {
                sortPopup.dismiss();
            } else {
                sortPopup.showAsDropDown(topTitleTv);
                if (delPopup.isShowing()) {
                    delPopup.dismiss();
                }
            }
            break;
        case R.id.top_right_more_iv:

            if (delPopup.isShowing()) {
                delPopup.dismiss();
            } else {
                delPopup.showAsDropDown(topMoreIv);
                if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
            }

            break;
        case R.id.top_right_del_iv:

            // The delete icon is visible only in selection mode; with nothing checked the click
            // does nothing.
            delList = adapter.getDeleteFile();
            if (delList.size() <= 0) {
                return;
            } else {
                isDelAll = false;
                delDialog.show();
            }

            break;
        }
    }

    /**
     * Clears all highlights, then highlights the one button that matches the current pair; a pair
     * outside the five offered leaves the earlier highlights in place.
     */
    private void setCurSelectedItem() {
        if (sortMode == 1 && sortType == 0) {
            unSelectAllSortItem();
            popSortTimeUpBtn.setSelected(true);
        } else if (sortMode == 1 && sortType == 1) {
            unSelectAllSortItem();
            popSortTimeDownBtn.setSelected(true);
        } else if (sortMode == 0 && sortType == 0) {
            unSelectAllSortItem();
            popSortNameDownBtn.setSelected(true);
        } else if (sortMode == 0 && sortType == 1) {
            unSelectAllSortItem();
            popSortNameUpBtn.setSelected(true);
        } else if (sortMode == 2 && sortType == 1) {
            unSelectAllSortItem();
            popSortTypeBtn.setSelected(true);
        }
    }

    private void unSelectAllSortItem() {
        popSortTimeUpBtn.setSelected(false);
        popSortTimeDownBtn.setSelected(false);
        popSortNameUpBtn.setSelected(false);
        popSortNameDownBtn.setSelected(false);
        popSortTypeBtn.setSelected(false);
    }

    /**
     * Each value is saved with its own commit, then the request passes curPath and the current
     * item count. The sorted list comes back as RESULT_SORT_FILE_SUCCESS.
     */
    private void setSortMethod() {

        WDApplication.shareFilesSortRecord.edit()
                .putInt(SHAREFILESORTMODE, sortMode).commit();
        WDApplication.shareFilesSortRecord.edit()
                .putInt(SHAREFILESORTTYPE, sortType).commit();

        setCurSelectedItem();

        handler.getDataBySort(curPath, curList.size(), sortMode, sortType);
    }

    /**
     * Created along with the activity on the main thread, so every message it handles runs there,
     * including those posted from the observer.
     */
    @SuppressLint("HandlerLeak")
    private Handler cmdHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Every message ends any wait, whether it was started by initData or by opening a
            // folder.
            mProgressDialog.dismiss();
            switch (msg.what) {
            case RESULT_SHARE_PATH_SUCCESS:
                curPath = (String) msg.obj;
                // The folder is the path the message carries with "/Volume1/Share" appended, e.g.
                // "/mnt" becomes "/mnt/Volume1/Share", which also becomes rootPath.
                curPath += "/" + "Volume1/Share";
                rootPath = curPath;
                dataSourceOpt.getFileListDataSourceAcceptHandle()
                        .queryFileListForRootFolder(curPath);

                break;
            case RESULT_SHARE_PATH_FAIL:

                break;
            case RESULT_UPDATE_LISTVIEW:
                int curPathstatus = dataSourceOpt
                        .getFileListDataSourceAcceptHandle().getCurPathStatus();
                // A fresh list decouples the shown list from the data source's array, which later
                // requests refill.
                curList = new ArrayList<FileNode>();
                List<FileNode> dataList = dataSourceOpt.getFileNodeArrayManage()
                        .getFileNodeArray();
                curList.addAll(dataList);

                // A listing with path status 1 is not shown. It picks the first entry whose
                // upper-cased name contains neither "SDCARD" nor "SD CARD" (e.g. "Disk" after "SD
                // Card"), and that entry's device path plus "/Share" is queried instead. If every
                // entry is an SD card, curPath is left as it was.
                if (curPathstatus == 1) {
                    for (int i = 0; i < curList.size(); i++) {
                        String filePathStr = curList.get(i).getFileName()
                                .toUpperCase(Locale.getDefault());
                        if (!filePathStr.contains("SDCARD")
                                && !filePathStr.contains("SD CARD")) {
                            curPath = curList.get(i).getFileDevPath();
                            curPath += "/Share";
                            break;
                        }
                    }
                    rootPath = curPath;
                    // The saved sort order is applied to this first folder, and the popup
                    // highlight is set to match it.
                    sortMode = WDApplication.shareFilesSortRecord.getInt(
                            SHAREFILESORTMODE, 1);
                    sortType = WDApplication.shareFilesSortRecord.getInt(
                            SHAREFILESORTTYPE, 0);
                    setCurSelectedItem();
                    dataSourceOpt.getFileListDataSourceAcceptHandle()
                            .queryFileListForFolderPathAndSort(curPath,
                                    sortMode, sortType);
                    // The adapter and map stay untouched until the chosen folder's own listing
                    // arrives.
                    break;
                }

                // An empty result shows the empty-folder text in place of the list, and curPath
                // keeps the folder that was requested.
                if (curList == null || curList.size() == 0
                        || curList.size() < 1) {
                    isEmptyFolder = true;
                    emptyFloderTV.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    isEmptyFolder = false;
                    emptyFloderTV.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // curPath is the parent of the first entry: "/a/Share/x.jpg" gives "/a/Share".
                    String path = curList.get(0).getFileDevPath();
                    int lastSeporater = path.lastIndexOf("/");
                    curPath = path.substring(0, lastSeporater);
                }
                // Pre-increment makes the first shown listing key 1; each folder opened afterwards
                // adds one.
                map.put(++curIndex, curList);
                adapter = new SettingShareFilesAdapter(ctx, curList);
                mListView.setAdapter(adapter);
                break;
            case RESULT_DELETE_FILE_SUCCESS:

                // Matches are collected first and removed afterwards, because removing from
                // curList inside its own for-each loop would throw
                // ConcurrentModificationException.
                List<FileNode> tempList = new ArrayList<FileNode>();
                for (FileNode file : curList) {
                    for (FileNode delFile : delList) {
                        if (file.getFilePath().equals(delFile.getFilePath())) {
                            tempList.add(file);
                            break;
                        }
                    }
                }
                curList.removeAll(tempList);
                // Afterwards the adapter is refreshed over the shortened list, and a toast reports
                // success.
                adapter.initDate();
                adapter.notifyDataSetChanged();
                Toast.makeText(
                        ctx,
                        Strings.getString(
                                R.string.Explorer_MSG_Delete_Successfully, ctx),
                        Toast.LENGTH_SHORT).show();
                break;
            case RESULT_DELETE_FILE_FAIL:

                Toast.makeText(
                        ctx,
                        Strings.getString(R.string.Explorer_MSG_Delete_Fail,
                                ctx), Toast.LENGTH_SHORT).show();
                break;

            case RESULT_SORT_FILE_SUCCESS:
                // The sorted order is read back from the data source by updateListView.
                updateListView();
                break;

            case RESULT_SORT_FILE_FAIL:
                Toast.makeText(
                        ctx,
                        Strings.getString(R.string.DLNA_MSG_Get_File_Fail, ctx),
                        Toast.LENGTH_SHORT).show();
                break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Shows the data source's array after a sort reply, under a new adapter for the current level.
     */
    private void updateListView() {
        // Copied like the listing update: the manager's list is refilled on the reply thread of
        // the next sort while the list view still shows it.
        curList = new ArrayList<FileNode>(dataSourceOpt.getFileNodeArrayManage().getFileNodeArray());
        adapter = new SettingShareFilesAdapter(ctx, curList);
        mListView.setAdapter(adapter);
    }

    /**
     * Steps back one level, or closes the activity at level 1 or before any listing. Example: with
     * curIndex 3, map[2] is shown, key 3 is removed and curIndex becomes 2.
     */
    private void backClick() {
        // Going from level 2 to level 1 resets curPath to rootPath; when the restored list has
        // entries, curPath is then taken from those entries again.
        if (curIndex == 2) {
            curPath = rootPath;
        }
        if (curIndex > 1) {
            cancelClick();
            int tempIndex = curIndex;
            // Pre-decrement moves curIndex down first, so the list fetched is the level below, and
            // tempIndex still names the key to drop.
            curList = map.get(--curIndex);
            if (curList != null && curList.size() > 0) {
                isEmptyFolder = false;
                emptyFloderTV.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                adapter = new SettingShareFilesAdapter(ctx, curList);
                mListView.setAdapter(adapter);
                String path = curList.get(0).getFileDevPath();
                curPath = path.substring(0, path.lastIndexOf("/"));
                // the data source holds the shown folder again: files open and play from it
                dataSourceOpt.getFileNodeArrayManage().getFileNodeArray().clear();
                dataSourceOpt.getFileNodeArrayManage().getFileNodeArray().addAll(curList);
            } else {
                // An empty stored list only sets the flag; the adapter, curPath and the data
                // source stay as they were.
                isEmptyFolder = true;
            }

            map.remove(tempIndex);
        } else {
            this.finish();
        }
    }

    /**
     * Routes the back key to backClick and returns true for every key, so no key event reaches the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
        }
        return true;
    }

    /**
     * Only finishAcceptDataHandle acts; the favourite, top-25 and generic callbacks do nothing.
     */
    class DataSourceOptHandleObserver extends
            FileListDataSourceOptHandleObserver {

        @Override
        public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) {

        }

        @Override
        public void didFinishedDelTop25File(FileNode node, Boolean isSuccess) {

        }

        @Override
        public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess) {
        }

        @Override
        public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess) {
        }

        @Override
        public void callback(int result) {
            switch (result) {
            default:
                break;
            }
        }

        @Override
        public void finishAcceptDataHandle(int result) {
            // Result 0 means a listing finished and is turned into RESULT_UPDATE_LISTVIEW; any
            // other result is ignored.
            switch (result) {
            case 0:
                cmdHandler.sendEmptyMessage(RESULT_UPDATE_LISTVIEW);
                break;
            }
        }

    }

    /**
     * Used both to open a subfolder from onItemClick and by the share path reply.
     */
    private void queryFileListForRootFolder(String path) {
        dataSourceOpt.getFileListDataSourceAcceptHandle()
                .queryFileListForRootFolder(path);
    }

    /**
     * Any open selection mode is cancelled first. A folder is queried; a file is opened, and
     * curPath keeps the current folder.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        cancelClick();
        FileNode curFile = curList.get(position);
        if (curFile.isFileFolder()) {
            // curPath points at the folder before its listing arrives, so it stays right even when
            // the folder is empty.
            curPath = curFile.getFileDevPath();
            mProgressDialog.show();
            queryFileListForRootFolder(curPath);
        } else {
            // Files open through the data source, which backClick refills with the restored
            // level's list.
            new SettingShareFilesOpenHandler(this, curFile, dataSourceOpt).openFile();
        }
    }
}
