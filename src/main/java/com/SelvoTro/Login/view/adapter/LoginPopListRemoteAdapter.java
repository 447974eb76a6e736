/*
 * A list adapter for remote devices that lets the user inspect a device or remove it in two steps.
 * Each bound row shows "name(serial)" coloured by online state; its info icon sends message 403
 * carrying a DeviceInfo copied from the row's bean. The delete icon arms a confirmation by setting
 * isShowDel and index, then sends 405 so the host can redraw and show the confirm text on that row
 * only. Tapping the confirm text removes the device from the database or marks it unbound, drops
 * it from mObjects and sends 405 again. isShowDel, index and beforPosition are shared across all
 * rows.
 */
package com.SelvoTro.Login.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.List;

public class LoginPopListRemoteAdapter extends ArrayAdapter<RemoteLANDeviceInfoBean> {
    private Handler                         mHandler;
    /**
     * Position of the row whose confirm text is shown; only read while isShowDel is true.
     */
    int                                     index;
    private List<RemoteLANDeviceInfoBean> mObjects;
    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * adapter's context here.
     */
    private LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    /**
     * Shared across getView calls and reset at the start of each one.
     */
    ViewHolder holder = null;
    RemoteLANDeviceInfoBean object;
    private boolean isShowDel = false;//当前显示删除按钮
    /**
     * Last position whose slide-in animation was played; -1 means none. It is not reset when the
     * confirmation is dismissed, so arming the same row again skips the animation.
     */
    private int beforPosition = -1;
    public LoginPopListRemoteAdapter(Context context, Handler handler, List<RemoteLANDeviceInfoBean> objects) {
        super(context, R.layout.login_remote_devicelist_item, android.R.id.text1, objects);
        mHandler = handler;
        mObjects = objects;
    }
    
    @Override
    public int getCount() {
        // Count and items come straight from mObjects, the list passed to the constructor, so
        // removals done here show up on the next redraw.
        return mObjects.size();
    }
    @Override
    public RemoteLANDeviceInfoBean getItem(int position) {
        return mObjects.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.login_remote_devicelist_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_tvname);
            holder.tvID = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_id);
            holder.ivInfo = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_iv);
            holder.ivDel = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_iv_del);
            holder.tvDel = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_tv_del);
            holder.tvName.setSelected(true);
            holder.ivInfo.setOnClickListener(onClickListener);
            holder.tvDel.setText(Strings.getString(R.string.Login_Label_Remote_Del, holder.tvDel.getContext()));
            // These listeners are attached only when a row is first inflated, so they read the
            // current position from the view tag that is set each time the row is bound.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    LogASUS.writeMsg(LoginPopListRemoteAdapter.this, 2, "历史设备列表删除按钮点击事件处理     __getView__");
                    isShowDel = true;
                    // The tag holds the position stored during the most recent bind of this row.
                    index = (Integer) v.getTag();
                    Message msg = new Message();
                    // The handler receives 405 with no payload; the same code is sent after a
                    // deletion.
                    msg.what = 405;
                    mHandler.sendMessage(msg);
                }
            });
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // 删除操作
                    isShowDel = false;
                    // Both the position and the list are read at tap time, so the row must have
                    // been rebound since the last change to mObjects.
                    int delPosition = (Integer) v.getTag();
                    RemoteLANDeviceInfoBean delObject = mObjects.get(delPosition);
                    // A device flagged as failed (isFail 1) is deleted outright; any other device
                    // keeps its record and is updated with the unbinding flag set.
                    if (delObject.getRemDevInfoBean().getIsFail() == 1) {
                        SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(delObject.getRemDevInfoBean().getDevId());
                    } else {
                        delObject.getRemDevInfoBean().setIsUnBinding(1);// 0:绑定;1:解绑
                        SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().getRemDevInfoDataOpt().updateRemoteDeviceInfoRecord(delObject.getRemDevInfoBean());
                    }
                    // Removed from the list only after the database step.
                    mObjects.remove(delPosition);
                    Message msg = new Message();
                    msg.what = 405;
                    mHandler.sendMessage(msg);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        object = mObjects.get(position);
        // Tags are refreshed on each bind because the listeners, set only once per inflated row,
        // rely on them.
        holder.ivDel.setTag(position);
        holder.tvDel.setTag(position);
        // Online states 1 and 2 give black text; any other value, such as 0, gives gray.
        if (mObjects.get(position).getIsOnLine() == 2) {
            holder.tvName.setTextColor(Color.BLACK);
        } else if (mObjects.get(position).getIsOnLine() == 1) {
            holder.tvName.setTextColor(Color.BLACK);
        } else {
            holder.tvName.setTextColor(Color.GRAY);
        }
        // Rows with no device info show a blank name and only the delete control.
        if (object.getDeviceInfoBean() != null) {
            // The name shows as device name followed by the serial in parentheses, and the
            // separate ID line is hidden.
            String id = object.getDeviceInfoBean().getDeviceName() + "(" + object.getDeviceInfoBean().getDeviceSN() + ")";
            holder.tvName.setText(id);
            holder.tvID.setVisibility(View.GONE);
            holder.ivInfo.setTag(object);
            // Only the armed row swaps its icons for the confirm text; every other row shows the
            // info and delete icons.
            if (isShowDel && index == position) {
                holder.ivInfo.setVisibility(View.GONE);
                holder.ivDel.setVisibility(View.GONE);
                holder.tvDel.setVisibility(View.VISIBLE);
                showDelItemView(holder.tvDel, position);
            } else {
                holder.tvDel.setVisibility(View.GONE);
                holder.ivInfo.setVisibility(View.VISIBLE);
                holder.ivDel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvName.setText("");
            holder.ivInfo.setTag(null);
            holder.ivInfo.setVisibility(View.GONE);
            if (isShowDel && index == position) {
                holder.ivDel.setVisibility(View.GONE);
                holder.tvDel.setVisibility(View.VISIBLE);
                showDelItemView(holder.tvDel, position);
            } else {
                holder.tvDel.setVisibility(View.GONE);
                holder.ivDel.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            // The tag is the row's bean; the info icon is visible only when that bean has device
            // info, so getDeviceInfoBean is non-null here.
            RemoteLANDeviceInfoBean info = (RemoteLANDeviceInfoBean) v.getTag();
            Message msg = new Message();
            msg.what = 403;
            // Vendor, name, version and IP are copied into a new DeviceInfo sent as the 403
            // payload.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setmFactory(info.getDeviceInfoBean().getDeviceVendor());
            deviceInfo.setmName(info.getDeviceInfoBean().getDeviceName());
            deviceInfo.setVersion(info.getDeviceInfoBean().getDeviceVersion());
            deviceInfo.setmIp(info.getDeviceInfoBean().getDeviceIP());
            msg.obj = deviceInfo;
            mHandler.sendMessage(msg);
        }
    };
    public Handler getHandler() {
        return mHandler;
    }
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
    public boolean isShowDel() {
        return isShowDel;
    }
    public void setShowDel(boolean f) {
        // Lets the host dismiss the confirmation; index is left as it was and is ignored until
        // isShowDel is set again.
        this.isShowDel = f;
    }
    private final class ViewHolder {
        TextView tvName;
        TextView tvID;
        TextView tvDel;
        ImageView ivInfo;
        ImageView ivDel;
    }
    private void showDelItemView(View v, int position) {
        // Plays push_left_in once per newly armed position, so redraws of the same armed row do
        // not restart it.
        if (beforPosition != position) {
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.push_left_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    
                }
            });
            v.startAnimation(animation);
            beforPosition = position;
        }
    }
}
