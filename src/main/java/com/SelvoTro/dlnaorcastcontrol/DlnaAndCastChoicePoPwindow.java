/*
 * Shows a popup list that lets the user pick UPnP or Chromecast as the push target, and reports
 * the choice to a Handler supplied by the caller. initGoogleTvStickPoPwindow inflates the list,
 * fills it according to the two FunctionSwitch flags, and calls showPopWin to anchor it under a
 * view with an offset chosen by the push mark. A row click goes through onItemClick to
 * dlnaClickHandler or castClickHandler, which post DLNA_PUSH or GOOGLE_TV_STICK_PUSH and attach
 * the stored FileNode only in DlnaPush_Up/Down modes. initGoogleTvStickPoPwindow must run before
 * any click, because it sets the handler and creates the window.
 */
package com.SelvoTro.dlnaorcastcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class DlnaAndCastChoicePoPwindow
        implements OnItemClickListener {
    /**
     * The mark sets both where the popup appears and whether the FileNode travels with the
     * message. With the one-argument constructor it stays null, which matches no branch in
     * showPopWin, so the window is created but never shown.
     */
    public enum DlnaPushMark {
        MusicPush, PicturePush, VideoPush, DlnaPush_Up, DlnaPush_Down
    }
    /**
     * These are the Message.what codes the handler receives: 17 after a UPnP choice and 18 after a
     * Chromecast choice.
     */
    public static final int DLNA_PUSH = 17;
    public static final int GOOGLE_TV_STICK_PUSH = 18;
    private PopupWindow mPopupWindow;
    /**
     * title and imageids are parallel arrays, with index 0 for UPnP and index 1 for Chromecast.
     * The list builders and the id test in onItemClick rely on this order.
     */
    private String[] title = { "UPnP", "Chromecast" };
    private int[] imageids = { R.drawable.push_dlna_music_icon, R.drawable.ic_chromecast_push_icon };
    private Context mContext;
    private DlnaPushMark dlnaPushMark;
    private Handler mHandler;
    /**
     * Sent only in DlnaPush_Up/Down modes, and null when either of the shorter constructors is
     * used.
     */
    private FileNode mFileNode;
    public DlnaAndCastChoicePoPwindow(Context context) {
        mContext = context;
    }

    public DlnaAndCastChoicePoPwindow(Context context, DlnaPushMark mark) {
        mContext = context;
        dlnaPushMark = mark;
    }

    public DlnaAndCastChoicePoPwindow(Context context, DlnaPushMark mark, FileNode node) {
        mContext = context;
        dlnaPushMark = mark;
        mFileNode = node;
    }

    /**
     * Stores the handler that receives every result, builds the list from the feature switches,
     * registers this object for clicks and shows the popup immediately.
     */
    @SuppressLint("InflateParams")
    public void initGoogleTvStickPoPwindow(View view, Handler mHandler) {
        this.mHandler = mHandler;
        LayoutInflater lif = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout_popwindow = lif
                .inflate(R.layout.google_dlna_selector_view, null);
        ListView lv_googledlna_list = (ListView) layout_popwindow
                .findViewById(R.id.google_dlna_list);
        // Volume keys are consumed only in MusicPush mode. Key down sends 16 for volume down or 15
        // for volume up, and the matching key up is also swallowed without a message. Every other
        // key, and every key in other modes, returns false and passes on.
        lv_googledlna_list.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (dlnaPushMark == DlnaPushMark.MusicPush) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) DlnaAndCastChoicePoPwindow.this.mHandler.sendEmptyMessage(16);
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) DlnaAndCastChoicePoPwindow.this.mHandler.sendEmptyMessage(15);
                        return true;
                    }
                }
                return false;
            }
        });
        SimpleAdapter adapter;
        boolean dlna_flag = FunctionSwitch.dlna_push_function_switch;
        boolean cast_flag = FunctionSwitch.chromecast_function_switch;
        // When exactly one switch is on, the list has a single row. When both are on or both are
        // off, it falls through to the two-row list.
        if (dlna_flag == true && cast_flag != true) {
            adapter = new SimpleAdapter(mContext, getListData_Dlna(),
                    R.layout.google_dlna_push_select,
                    new String[] { "img", "title" }, new int[] { R.id.gd_selector_icon, R.id.gd_selector_tv });
        } else if (dlna_flag != true && cast_flag == true) {
            adapter = new SimpleAdapter(mContext, getListData_ChromeCast(),
                    R.layout.google_dlna_push_select,
                    new String[] { "img", "title" }, new int[] { R.id.gd_selector_icon, R.id.gd_selector_tv });
        } else {
            adapter = new SimpleAdapter(mContext, getListData(),
                    R.layout.google_dlna_push_select,
                    new String[] { "img", "title" }, new int[] { R.id.gd_selector_icon, R.id.gd_selector_tv });
        }
        lv_googledlna_list.setAdapter(adapter);
        lv_googledlna_list.setOnItemClickListener(this);
        showPopWin(view, layout_popwindow);
    }

    /**
     * Wraps the inflated content in a focusable, outside-touchable window and opens it as a
     * drop-down below the anchor view.
     */
    @SuppressLint({ "NewApi", "RtlHardcoded" })
    private void showPopWin(View view, View content) {
        mPopupWindow = new PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.music_pop_white_background));
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Focus is needed so the ListView receives key events for the volume listener above.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.update();
        if (dlnaPushMark == DlnaPushMark.MusicPush || dlnaPushMark == DlnaPushMark.VideoPush ||
                dlnaPushMark == DlnaPushMark.PicturePush) {
            mPopupWindow.showAsDropDown(view, 0, 0);
        } else if (dlnaPushMark == DlnaPushMark.DlnaPush_Down) {
            mPopupWindow.showAsDropDown(view, 0, -15);
        } else if (dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
            // The vertical offset scales with the anchor's width. For example, a width of 100
            // gives -100*4+40 = -360, which pulls the popup 360 pixels up from the anchor's bottom
            // edge.
            mPopupWindow.showAsDropDown(view, 0, -view.getWidth() * 4 + 40);
        }
    }

    private List<Map<String, Object>> getListData() {
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < title.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", imageids[i]);
            map.put("title", title[i]);
            listData.add(map);
        }
        return listData;
    }

    private List<Map<String, Object>> getListData_Dlna() {
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        // The loop runs once and yields a single UPnP row, the same shape as
        // getListData_ChromeCast.
        for (int i = 0; i < 1; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", imageids[0]);
            map.put("title", title[0]);
            listData.add(map);
        }

        return listData;
    }

    private List<Map<String, Object>> getListData_ChromeCast() {
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 1; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", imageids[1]);
            map.put("title", title[1]);
            listData.add(map);
        }
        return listData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean dlna_flag = FunctionSwitch.dlna_push_function_switch;
        boolean castServiceFlag = FunctionSwitch.chromecast_function_switch;
        if (dlna_flag == true && castServiceFlag != true) {
            dlnaClickHandler();
        } else if (dlna_flag != true && castServiceFlag == true) {
            castClickHandler();
        } else {
            // In the two-row list, SimpleAdapter item ids equal positions, so id 0 is UPnP and id
            // 1 is Chromecast. With one row, any click goes straight to the single enabled target
            // above.
            if (id == 0) {
                dlnaClickHandler();
            } else if (id == 1) {
                castClickHandler();
            }
        }
        // The popup closes after every click, whichever branch ran.
        mPopupWindow.dismiss();
    }

    /**
     * Carries the FileNode in msg.obj for the DlnaPush_Up/Down marks; every other mark, including
     * null, sends a bare GOOGLE_TV_STICK_PUSH.
     */
    private void castClickHandler() {
        if (dlnaPushMark == DlnaPushMark.DlnaPush_Down || dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
            Message msg = new Message();
            msg.what = GOOGLE_TV_STICK_PUSH;
            msg.obj = mFileNode;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(GOOGLE_TV_STICK_PUSH);
        }
    }

    /**
     * Same structure as castClickHandler, but posts DLNA_PUSH.
     */
    private void dlnaClickHandler() {
        if (dlnaPushMark == DlnaPushMark.DlnaPush_Down || dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
            Message msg = new Message();
            msg.what = DLNA_PUSH;
            msg.obj = mFileNode;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(DLNA_PUSH);
        }
    }

    /**
     * Returns null until initGoogleTvStickPoPwindow has run.
     */
    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }
}
