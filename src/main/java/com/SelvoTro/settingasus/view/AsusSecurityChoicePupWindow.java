/*
 * Shows a choice list as a centered, focusable popup over a parent view. The list and adapter are
 * built once in the constructor. Each Open_Menu_PopWin creates a new PopupWindow around that same
 * content view, guarded by isShowWindow so only one is open, and Close_Menu_PopWin dismisses it
 * and drops the reference. The dismiss listener clears the flag whichever way the popup closes, so
 * the next open works.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import asus.wfd.activities.R;

import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.List;

public class AsusSecurityChoicePupWindow {
    private Context mContext;
    private PopupWindow mPopupWindow = null;
    private View parent;
    /**
     * True from opening until dismissal; it stops a second popup being built around the reused
     * content view.
     */
    private boolean isShowWindow = false;

    private ListView contentList;
    private View popviewlayout;
    private SettingCommonChoiceItemAdapter adapter;
    /**
     * 
     * @param context 
     * @param view 父视图，也就是“所在的View”
     * @param list 填充的数据
     */
    public AsusSecurityChoicePupWindow(Context context, View view, List<WSChooseBean> list) {
        mContext = context;
        // A null parent makes Open_Menu_PopWin return without showing anything.
        parent = view;
        initUI(list);
    }
    
    public void initUI(List<WSChooseBean> list) {
        popviewlayout = View.inflate(mContext, R.layout.music_action_pop, null);
        contentList = (ListView) popviewlayout.findViewById(R.id.music_action_pop_list);
        adapter = new SettingCommonChoiceItemAdapter(mContext, list);
        contentList.setDivider(mContext.getResources().getDrawable(R.drawable.draw_listgraybackground));
        contentList.setDividerHeight(2);
        contentList.setPadding(5, 5, 5, 5);
        contentList.setAdapter(adapter);
    }
    
    /**
     * @param listener 监听内容
     */
    public void setListItemClick(AdapterView.OnItemClickListener listener){
        contentList.setOnItemClickListener(listener);
    }


    /**
     * 显示Popwindow
     */
    public void Open_Menu_PopWin() {
        try {
            // 打开菜单选择窗口
            if (null == parent)
                return;
            // The flag blocks a second popup while one is open; the dismiss listener resets it.
            if (false == isShowWindow) {
                isShowWindow = true;
                // The last argument makes the popup focusable so it receives touch and key input;
                // wrap-content sizes it to the list.
                mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        true);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isShowWindow = false;
                    }
                });
                // The framed background is set on the popup window; unlike the dialog version, the
                // list itself gets none.
                mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                        R.drawable.phone_login_input_text_box));
                // Gravity.CENTER centers the popup in the parent's window; the parent's own
                // position plays no part.
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                mPopupWindow.update();
            }
        } catch (Exception e) {
            // Any failure while showing is logged rather than thrown.
            LogASUS.writeMsg(e);
        }
    }

    /**
     * 关闭Popwindow
     */
    public void Close_Menu_PopWin() {
        // If the popup closes by other means, isShowing is false here and the dismiss listener
        // has already reset the flag.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            try {
                // The dismiss listener sets the flag false again, which changes nothing.
                isShowWindow = false;
                mPopupWindow.dismiss();
                // With the reference gone, Close_Menu_PopWin does nothing until the popup is
                // opened again.
                mPopupWindow = null;
            } catch (Exception e) {
                LogASUS.writeMsg(e);
            }
        }
    }
    
    /**
     * 设置当前选中项
     * @param pos 当前选中的是第几项
     */
    public void setSelectItem(int pos){
        if(adapter != null){
           adapter.setSelect(pos);
        }
    }
}
