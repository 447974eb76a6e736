/*
 * A list adapter for locally found devices: each row shows a device's name and ID, and tapping the
 * row's info icon sends message 403 to the host Handler with that DeviceInfo as payload. getCount,
 * getItem and getView all read mObjects, so setmObjects changes what is displayed once the list is
 * redrawn.
 */
package com.SelvoTro.Login.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.wd.jnibean.DeviceInfo;

import java.util.List;

public class MultiDeviceListAdapter extends ArrayAdapter<DeviceInfo> {
    private Handler                         mHandler;
    private List<DeviceInfo> mObjects;
    /**
     * Field initializers run after the superclass constructor, so getContext is available here.
     */
    private LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public MultiDeviceListAdapter(Context context, Handler handler, List<DeviceInfo> objects) {
        super(context, R.layout.login_local_devicelist_item, android.R.id.text1, objects);
        mHandler = handler;
        mObjects = objects;
    }
    
    @Override
    public int getCount() {
        return mObjects.size();
    }
    @Override
    public DeviceInfo getItem(int position) {
        return mObjects.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and their child views cached in the tag; reused rows take the
        // cached holder.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.login_local_devicelist_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_tvname);
            holder.tvID = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_id);
            holder.ivInfo = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceInfo object = mObjects.get(position);
        holder.tvName.setText(object.getmName());
        holder.tvID.setText(object.getmId());
        // The info icon's tag is rebound to the current device so the shared listener sends the
        // right one.
        holder.ivInfo.setTag(object);
        holder.ivInfo.setOnClickListener(onClickListener);
        return convertView;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            // The tag is the DeviceInfo stored during the latest bind of this row, passed
            // unchanged as the 403 payload.
            DeviceInfo info = (DeviceInfo) v.getTag();
            Message msg = new Message();
            msg.what = 403;
            msg.obj = info;
            mHandler.sendMessage(msg);
        }
    };
    public Handler getHandler() {
        return mHandler;
    }
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
    
    private final class ViewHolder {
        TextView tvName;
        TextView tvID;
        ImageView ivInfo;
    }
    public List<DeviceInfo> getmObjects() {
        return mObjects;
    }
    public void setmObjects(List<DeviceInfo> mObjects) {
        // Replaces the list read by the overridden methods; the host must trigger a redraw, for
        // example with notifyDataSetChanged, for the change to appear.
        this.mObjects = mObjects;
    }
}
