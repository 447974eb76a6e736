/*
 * Dialog showing a selectable list of choice beans in a styled ListView, built once in the
 * constructor from the given list. Callers attach an item click listener and mark the current
 * choice with setSelectItem, which passes the position to the adapter.
 */
package com.SelvoTro.settingasus.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import asus.wfd.activities.R;

import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;

import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.List;

public class AsusSecurityChoiceDialog extends Dialog {
    
    private ListView contentList;
    private View popviewlayout;
    private SettingCommonChoiceItemAdapter adapter;
    private Context mContext;
    
    public AsusSecurityChoiceDialog(Context context, List<WSChooseBean> list) {
        super(context, R.style.loginSelectUserDialogTheme);
        mContext = context;
        initUI(list);
    }
    
    /**
     * Public and called by the constructor; calling it again inflates a new layout and adapter,
     * dropping any item click listener set earlier.
     */
    public void initUI(List<WSChooseBean> list) {
        popviewlayout = View.inflate(mContext, R.layout.music_action_pop, null);
        setContentView(popviewlayout);
        contentList = (ListView) popviewlayout.findViewById(R.id.music_action_pop_list);
        adapter = new SettingCommonChoiceItemAdapter(mContext, list);
        contentList.setDivider(mContext.getResources().getDrawable(R.drawable.draw_listgraybackground));
        // Divider height and padding are raw pixel values, so they do not scale with screen
        // density.
        contentList.setDividerHeight(2);
        contentList.setPadding(5, 5, 5, 5);
        contentList.setBackgroundResource(R.drawable.phone_login_input_text_box);
        contentList.setAdapter(adapter);
    }

    public void setListItemClick(AdapterView.OnItemClickListener listener) {
        contentList.setOnItemClickListener(listener);
    }
    
    /**
     * 设置当前选中项
     * @param pos 选中第几项
     */
    public void setSelectItem(int pos){
        if(adapter != null){
            adapter.setSelect(pos);
        }
    }
}
