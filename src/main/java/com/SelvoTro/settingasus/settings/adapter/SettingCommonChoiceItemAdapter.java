/*
 * List adapter for single-choice rows, each showing a bean's title and an icon whose selected
 * state follows the bean's flag. It keeps the caller's own list, not a copy, so flag changes made
 * by setSelect are seen by whoever owns that list.
 */
package com.SelvoTro.settingasus.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表适配器
 */
public class SettingCommonChoiceItemAdapter extends BaseAdapter {
    
    private List<WSChooseBean> mObjects;
    private Context mContext;
    
    /**
     * Stores the given list reference directly; a null list makes getCount return 0.
     */
    public SettingCommonChoiceItemAdapter(Context context,List<WSChooseBean> wsChooseBeans) {
        this.mObjects = wsChooseBeans;
        this.mContext = context;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Cached in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView titleTV;
        ImageView choiceSttusIcon;
    }
    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.asus_cache_language_common_item_view, null);
            viewHolder.titleTV = (TextView)convertView.findViewById(R.id.asus_setting_cache_dlna_title_tv);
            viewHolder.choiceSttusIcon = (ImageView)convertView.findViewById(R.id.asus_setting_cache_language_isselect_item);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WSChooseBean bean = mObjects.get(position);
        viewHolder.titleTV.setText(bean.getWSChTitle());
        boolean isSelect = bean.isChSelect();
        // Both branches set the state, because a recycled row keeps the icon state of the bean it
        // showed before.
        if (isSelect) {
            viewHolder.choiceSttusIcon.setSelected(true);
        }else {
            viewHolder.choiceSttusIcon.setSelected(false);
        }
        return convertView;
    }

    /**
     * Marks only the bean at position and clears every other flag. Example: position 2 in four
     * rows gives flags [false, false, true, false]; a position out of range leaves all false.
     * Rebuilding from a copy keeps the same beans in the same order. notifyDataSetChanged then
     * redraws the visible rows.
     */
    public void setSelect(int position) {
        List<WSChooseBean> templist = new ArrayList<WSChooseBean>();
        templist.addAll(mObjects);
        for (int i = 0; i < templist.size(); i++) {
            if (i == position){
                templist.get(position).setChSelect(true);
            } else {
                templist.get(i).setChSelect(false);
            }
        }
        mObjects.clear();
        mObjects.addAll(templist);
        notifyDataSetChanged();
    }

}
