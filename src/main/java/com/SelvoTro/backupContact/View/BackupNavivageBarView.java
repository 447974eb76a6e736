/*
 * Navigation bar with back, home and title widgets above a center area that shows one
 * BackupCenterView at a time. Pushed views are kept in arrayList as maps holding an "id" and a
 * "view": addCenterView pushes and shows a view, backToDir pops through removeView, and the back
 * button is shown or hidden from the stack size. Each click hides the soft keyboard, updates the
 * stack or the finished flag, then goes to the one listener stored by setOnClickListener, which is
 * how the owner learns of back and home presses. clearProperMemory drops the stack and widget
 * references, so it belongs at teardown.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BackupNavivageBarView extends LinearLayout implements View.OnClickListener,
    View.OnTouchListener {
    
    private Context mContext;
    private BackupCenterView mBackupCenterView;
    private LayoutInflater backupInflater;
    
    private LinearLayout backup_navigation_topbar_linearlayout;
    
    private LinearLayout backup_navigation_centerview;
    
    private LinearLayout backup_topbar_linearlayout;
    private LinearLayout backup_topbar_home_btn_linearlayout;
    private LinearLayout backup_topbar_left_home_btn_ll;
    
    /**
     * 顶部标题的返回键
     */
    private Button backup_topbar_back_btn;
    /**
     * 顶部标题的首页
     */
    private Button backup_topbar_home_btn;
    /**
     * 顶部左上角的home键
     */
    private Button backup_topbar_left_home_btn;
    /** 顶部标题 */
    private TextView backup_topbar_center_title_tv;
    
    /**
     * Back stack of pushed center views, oldest first; each entry maps "id" to an Integer and
     * "view" to its BackupCenterView.
     */
    private ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
    /**
     * When true, the back button needs three stacked views instead of one, and popping from three
     * views hides it and marks the activity finished.
     */
    private boolean viewIsOneInvBack = false;
    /**
     * Set by a home press or by backing out at the root; the owner reads it through
     * isActivityFinished.
     */
    private boolean isActivityFinished = false;
    /**
     * Static, so a home press on any instance is reported by all of them through isClickHomeBtn;
     * nothing in this class sets it back to false.
     */
    private static boolean isClickHome = false;
    
    /**
     * The one external click listener; setOnClickListener is overridden to store it here rather
     * than on the bar itself.
     */
    private OnClickListener listener = null;
    public static final int EXPLORE_TOPLL = 200;
    public static final int EXPLORE_TOPLL_LL01 = 201;
    public static final int EXPLORE_TOPLL_LL02 = 202;
    public static final int EXPLORE_TOPLL_LL03 = 203;
    public static final int EXPLORE_TOPLL_LL04 = 204;
    public static final int EXPLORE_TOPLL_LLTitle = 205;
    public static final int EXPLORE_TOPLL_INV01HOME = 206;
    public static final int EXPLORE_TOPLL_INVBACK = 207;
    
    public BackupNavivageBarView(Context context) {
        // Passes null attrs to the two-argument constructor, so the layout is inflated whichever
        // constructor is used.
        this(context, null);
    }
    
    public BackupNavivageBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        backupInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this bar, so the findViewById calls below search inside it.
        backupInflater.inflate(R.layout.backup_navigation_ll, this);
        
        backup_navigation_topbar_linearlayout = (LinearLayout) findViewById(R.id.backup_navigation_topbar_linearlayout);
        backup_navigation_centerview = (LinearLayout) findViewById(R.id.backup_navigation_centerview);
        
        backup_topbar_linearlayout = (LinearLayout) findViewById(R.id.backup_topbar_linearlayout);
        backup_topbar_home_btn_linearlayout = (LinearLayout) findViewById(R.id.backup_topbar_home_btn_linearlayout);
        backup_topbar_left_home_btn_ll = (LinearLayout) findViewById(R.id.backup_topbar_left_home_btn_ll);
        
        backup_topbar_back_btn = (Button) findViewById(R.id.backup_topbar_back_btn);
        backup_topbar_home_btn = (Button) findViewById(R.id.backup_topbar_home_btn);
        backup_topbar_left_home_btn = (Button) findViewById(R.id.backup_topbar_left_home_btn);
        backup_topbar_center_title_tv = (TextView) findViewById(R.id.backup_topbar_center_title_tv);
        
        // 监听
        backup_topbar_home_btn.setOnClickListener(this);
        // Both the buttons and the layouts around them listen, so a tap on either reaches onClick.
        backup_topbar_home_btn_linearlayout.setOnClickListener(this);
        
        backup_topbar_back_btn.setOnClickListener(this);
        
        backup_topbar_left_home_btn.setOnClickListener(this);
        backup_topbar_left_home_btn_ll.setOnClickListener(this);
    }
    
    /**
     * Returns false so the touch still reaches normal click handling; only the left home button
     * reacts, copying its pressed state into its layout's selected state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            viewOnTouch(v, true);
            break;
        case MotionEvent.ACTION_UP:
            viewOnTouch(v, false);
            break;
        case MotionEvent.ACTION_CANCEL:
            viewOnTouch(v, false);
            break;
        default:
            break;
        
        }
        return false;
    }
    
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any navigation so it does not stay open over the next
        // view.
        hideKeyboard(mContext, v);
        switch (v.getId()) {
        case R.id.backup_topbar_linearlayout:
        case R.id.backup_topbar_back_btn:
            backToDir();
            break;
        case R.id.backup_topbar_home_btn_linearlayout:
        case R.id.backup_topbar_home_btn:
        case R.id.backup_topbar_left_home_btn_ll:
        case R.id.backup_topbar_left_home_btn:
            // Home empties the stack without detaching the shown view, then falls through to break
            // and on to the shared listener call.
            isActivityFinished = true;
            arrayList.clear();
            isClickHome = true;
        default:
            break;
        }
        
        // Every click, back and home included, is forwarded after the state above is updated, so
        // the listener sees the new stack and flags.
        click(v);
        
    }
    
    private void viewOnTouch(View v, boolean t) {
        switch (v.getId()) {
        case R.id.backup_topbar_left_home_btn:
            backup_topbar_left_home_btn_ll.setSelected(t);
            break;
        }
    }
    
    /**
     * Uses the clicked view's window token; does nothing when the service cannot be obtained.
     */
    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    
    public void click(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
    
    public void setTitle(String title) {
        backup_topbar_center_title_tv.setVisibility(View.VISIBLE);
        backup_topbar_center_title_tv.setText(title);
    }
    
    /**
     * Ids with no case here, such as EXPLORE_TOPLL_LL02 and EXPLORE_TOPLL_LL03, change nothing.
     * Most cases use INVISIBLE, which keeps the widget's space; the home layout and back button
     * use GONE, which frees it.
     */
    public void setWidgetGone(int id) {
        switch (id) {
        case EXPLORE_TOPLL:
            backup_navigation_topbar_linearlayout.setVisibility(View.INVISIBLE);
            break;
        case EXPLORE_TOPLL_LL01:
            backup_topbar_linearlayout.setVisibility(View.INVISIBLE);
            break;
        
        case EXPLORE_TOPLL_LL04:
            backup_topbar_left_home_btn_ll.setVisibility(View.INVISIBLE);
            break;
        case EXPLORE_TOPLL_LLTitle:
            backup_topbar_center_title_tv.setVisibility(View.INVISIBLE);
            break;
        case EXPLORE_TOPLL_INV01HOME:
            backup_topbar_home_btn_linearlayout.setVisibility(View.GONE);
            break;
        case EXPLORE_TOPLL_INVBACK:
            backup_topbar_back_btn.setVisibility(View.GONE);
            break;
        }
    }
    
    public void addLayout(View view, int CV_ID) {
        // A duplicate id skips the whole push, including the back-button update. Example: with
        // viewIsOneInvBack false, the first push makes the size 1, 1 >= 1, so back shows; with it
        // true, back shows only from the third view on.
        if (!isExist(view, CV_ID)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", CV_ID);
            map.put("view", view);
            arrayList.add(map);
            int visViews = 1;
            if (viewIsOneInvBack) {
                // 如果view只有一个，不显示back
                visViews = 3;
            }
            if (arrayList.size() >= visViews) {
                backup_topbar_back_btn.setVisibility(View.VISIBLE);
            } else {
                backup_topbar_back_btn.setVisibility(View.GONE);
            }
        }
    }
    
    private boolean isExist(View view, int CV_ID) {
        boolean isEx = false;
        // Ids are stored boxed and compared through their string form, parsed back to int.
        for (int i = 0; i < arrayList.size(); i++) {
            String n = arrayList.get(i).get("id").toString();
            if (CV_ID == Integer.parseInt(n)) {
                isEx = true;
                break;
            }
        }
        return isEx;
    }
    
    /**
     * Needs a non-empty stack. It pops the top entry unless it is the only one, calls deleteObject
     * on the view that was on top, then shows the new top with its title and reloaded data; with a
     * single entry, that same view is deleted and then shown again.
     */
    private void removeView() {
        backup_navigation_centerview.removeAllViews();
        BackupCenterView view = getLastView();
        if (arrayList.size() - 1 > 0) {
            arrayList.remove(arrayList.size() - 1);
        }
        view.deleteObject();
        mBackupCenterView = getLastView();
        setTitle(mBackupCenterView.getCvTitle());
        mBackupCenterView.reflushData();
        backup_navigation_centerview.addView(mBackupCenterView);
    }
    
    /**
     * 1、返回上一层目录 2、销毁本界面
     * 
     */
    public void backToDir() {
        // At the root (one entry or none) nothing is popped: the activity is marked finished and
        // back is hidden.
        if (arrayList.size() <= 1) {
            isActivityFinished = true;
            backup_topbar_back_btn.setVisibility(View.GONE);
        } else {
            // In three-view mode, leaving the third view hides back and marks the activity
            // finished before the pop.
            if (viewIsOneInvBack && arrayList.size() == 3) {
                backup_topbar_back_btn.setVisibility(View.GONE);
                isActivityFinished = true;
            }
            removeView();
        }
    }
    
    public void removeAllView() {
        // Calls backToDir once per entry; since removeView never pops the last entry, a non-empty
        // stack ends with one view shown and isActivityFinished set.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            backToDir();
        }
    }
    
    public void addCenterView(BackupCenterView view, BackupNavivageBarView navNav) {
        // Sets navNav through setNavivageView, then the one-argument form also calls
        // setNavivageViewNav with this bar.
        view.setNavivageView(navNav);
        addCenterView(view);
    }
    
    public void addCenterView(BackupCenterView view) {
        this.mBackupCenterView = view;
        mBackupCenterView.setNavivageViewNav(this);
        // The id is the stack size before the push, so while entries are only added and removed at
        // the end, each entry's id equals its index.
        addLayout(mBackupCenterView, getCVID());
        // Only the newest view is attached; older ones stay in the stack, detached, until
        // removeView adds one back.
        backup_navigation_centerview.removeAllViews();
        backup_navigation_centerview.addView(mBackupCenterView);
    }
    
    public void clearProperMemory() {
        // Sets the stack to null, so later calls that touch it, such as addLayout or backToDir,
        // cannot work.
        if (arrayList != null) {
            arrayList.clear();
            arrayList = null;
        }
        if (mBackupCenterView != null) {
            mBackupCenterView.clearProperMemory();
            mBackupCenterView = null;
        }
        if (backup_navigation_topbar_linearlayout != null) {
            backup_navigation_topbar_linearlayout.setBackgroundDrawable(null);
            backup_navigation_topbar_linearlayout = null;
        }
        if (backup_topbar_back_btn != null) {
            backup_topbar_back_btn.setBackgroundDrawable(null);
            backup_topbar_back_btn = null;
        }
        
        if (backup_topbar_home_btn_linearlayout != null) {
            backup_topbar_home_btn_linearlayout.setBackgroundDrawable(null);
            backup_topbar_home_btn_linearlayout = null;
        }
        if (backup_topbar_home_btn != null) {
            backup_topbar_home_btn.setBackgroundDrawable(null);
            backup_topbar_home_btn = null;
        }
        if (backup_topbar_left_home_btn_ll != null) {
            backup_topbar_left_home_btn_ll.setBackgroundDrawable(null);
            backup_topbar_left_home_btn_ll = null;
        }
        if (backup_topbar_left_home_btn != null) {
            backup_topbar_left_home_btn.setBackgroundDrawable(null);
            backup_topbar_left_home_btn = null;
        }
        mContext = null;
        
    }
    
    public LinearLayout getBackupNavigationCenterView() {
        return backup_navigation_centerview;
    }
    
    public BackupCenterView getBackupCenterView() {
        
        return mBackupCenterView;
    }
    
    public void setCv_listorgrid(BackupCenterView cv_listorgrid) {
        this.mBackupCenterView = cv_listorgrid;
    }
    
    public Button getBackupTopbarBackbtn() {
        return backup_topbar_back_btn;
    }
    
    public void setBackupTopbarBackbtn(Button backup_topbar_back_btn) {
        this.backup_topbar_back_btn = backup_topbar_back_btn;
    }
    
    public LinearLayout getBackupNavigationTopbarLinearlayout() {
        return backup_navigation_topbar_linearlayout;
    }
    
    public void setExplore_topll(LinearLayout explore_topll) {
        this.backup_navigation_topbar_linearlayout = explore_topll;
    }
    
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
    
    public boolean isActivityFinished() {
        return isActivityFinished;
    }
    
    public void setActivityFinished(boolean isActivityFinished) {
        this.isActivityFinished = isActivityFinished;
    }
    
    /**
     * Top of the stack; an empty list makes get(-1) throw.
     */
    private BackupCenterView getLastView() {
        int size = arrayList.size() - 1;
        Map<String, Object> map = arrayList.get(size);
        BackupCenterView cv = (BackupCenterView) map.get("view");
        return cv;
    }
    
    /**
     * The next id to assign, equal to the current stack size.
     */
    public int getCVID() {
        return arrayList.size();
    }
    
    public ArrayList<Map<String, Object>> getArrayList() {
        return arrayList;
    }
    
    /**
     * Replaces the stack without changing the center area or the back button.
     */
    public void setArrayList(ArrayList<Map<String, Object>> arrayList) {
        this.arrayList = arrayList;
    }
    
    public boolean isViewIsOneInvBack() {
        return viewIsOneInvBack;
    }
    
    public void setViewIsOneInvBack(boolean viewIsOneInvBack) {
        this.viewIsOneInvBack = viewIsOneInvBack;
    }
    
    /**
     * Runs the back button's click path: onClick hides the keyboard, pops through backToDir and
     * notifies the listener.
     */
    public void clickBack() {
        backup_topbar_back_btn.performClick();
    }
    
    /**
     * Reads the static flag, so it reflects a home press on any instance.
     */
    public boolean isClickHomeBtn() {
        return isClickHome;
    }
    
}
