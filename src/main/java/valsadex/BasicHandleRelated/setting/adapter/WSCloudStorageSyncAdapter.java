/*
 * Fills a list of cloud accounts, one per WSCloudStorageBean, showing the user name from the
 * bean's cloud user info, a localized sync label and a sync checkbox. getView inflates
 * ws_cloud_sync_listchoose_item once per recycled view, keeps its child views in a GridHolder tag
 * and rebinds from the bean at that position. The box shows as checked when the bean's sync value
 * is "0". Toggling it changes no bean and only notifies the constructor's Handler.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.StringsCloud;

import valsadex.BasicHandleRelated.setting.bean.WSCloudStorageBean;

import java.util.List;

public class WSCloudStorageSyncAdapter extends ArrayAdapter<WSCloudStorageBean> {
	private List<WSCloudStorageBean> mObjects;
	private Context mContext;
	private Handler mHandler;

	public WSCloudStorageSyncAdapter(Context context,
			List<WSCloudStorageBean> wsChooseBeans,
			Handler myhandler) {
		super(context, R.layout.ws_cloud_sync_listchoose_item,
				android.R.id.text1, wsChooseBeans);
		mObjects=wsChooseBeans;
		mHandler=myhandler;
		mContext=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mObjects != null) {
			int size=mObjects.size();
			// An empty list or a position past the end binds nothing and returns the incoming
			// convertView, which may be null.
			if (size != 0&&size>position) {
				WSCloudStorageBean object = mObjects.get(position);
				GridHolder holder=null;
				// Child views are looked up only when a new row is inflated. Recycled rows reuse
				// the holder stored in their tag.
				if (convertView == null) {
					holder = new GridHolder();
					LayoutInflater inflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(
							R.layout.ws_cloud_sync_listchoose_item, parent, false);
					holder.checkbox = (CheckBox) convertView
							.findViewById(R.id.ws_clouddrop_sync_checkbox);
					holder.info_tv=(TextView) convertView
							.findViewById(R.id.ws_cloud_list_item_info_tv);
					holder.tag_tv=(TextView) convertView
							.findViewById(R.id.ws_clouddrop_textview);
					convertView.setTag(holder);
				} else {
					holder = (GridHolder) convertView.getTag();
				}
				holder.info_tv.setText(object.getCloudUserInfo().getUname());
				holder.tag_tv.setText(StringsCloud.getSync_Tv_Title(mContext));
				holder.checkbox.setOnCheckedChangeListener(null);
				// Only the exact string "0" checks the box, while "1", any other value or null
				// leaves it unchecked.
				holder.checkbox.setChecked("0".equals(object.getSync()));
				
				// The listener is cleared before setChecked and set after it so rebinding does not fire it. Any
				// toggle posts only empty message 24, with no row or new state.
				holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						mHandler.sendEmptyMessage(24);
					}
				});
			}
		}
		return convertView;
	}

	private class GridHolder {
		TextView info_tv,tag_tv;
		CheckBox checkbox;
	}
}
