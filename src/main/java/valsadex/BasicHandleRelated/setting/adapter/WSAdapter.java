/*
 * Fills rows of a settings list, one per WSBean, each with a title, optional info text, an
 * optional on/off switch image and a right-arrow image. getView inflates ws_list_item once per
 * recycled view, keeps its child views in a GridHolder stored as the view's tag, and rebinds the
 * row from the bean at that position. Tapping a switch does not change the bean here. The click
 * listener reads the bean from the switch's tag and sends it to the constructor's Handler as
 * message 1001, so whoever handles that message applies the change.
 */
package valsadex.BasicHandleRelated.setting.adapter;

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

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.setting.bean.WSBean;

import java.util.List;

public class WSAdapter extends ArrayAdapter<WSBean> {
	private List<WSBean> mObjects;
	/**
	 * Must be non-null before any switch is tapped, since the click listener sends to it directly.
	 */
	private Handler handler;
	
	public WSAdapter(Context context, List<WSBean> wsBeans,Handler myhandler) {
		super(context, R.layout.ws_list_item, android.R.id.text1, wsBeans);
		mObjects = wsBeans;
		handler=myhandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mObjects != null) {
			int size=mObjects.size();
			// An empty list or a position past the end binds nothing and returns the incoming
			// convertView, which is null when no view was recycled.
			if (size != 0&&size>position) {
				GridHolder holder=null;
				if (convertView == null) {
					holder = new GridHolder();
					LayoutInflater inflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(
							R.layout.ws_list_item, parent, false);
					holder.appWs_list_item_titletv = (TextView) convertView
							.findViewById(R.id.ws_list_item_titletv);
					holder.appWs_list_item_infoll_iv = (ImageView) convertView
							.findViewById(R.id.ws_list_item_infoll_iv);
					// The arrow background and the switch listener are set only at inflation
					// because they are the same for every row. The fields below are reset on each
					// bind so a recycled view keeps no earlier row's state.
					holder.appWs_list_item_infoll_iv.setBackgroundResource(R.drawable.draw_right_button);
					holder.appWs_list_item_onoffiv = (ImageView) convertView
							.findViewById(R.id.ws_list_item_onoffiv);
					holder.appWs_list_item_infotv = (TextView) convertView
							.findViewById(R.id.ws_list_item_infotv);
					holder.appWs_list_item_onoffiv.setOnClickListener(check_button_clicklisten);
					convertView.setTag(holder);
				} else {
					holder = (GridHolder) convertView.getTag();
				}
				WSBean object = mObjects.get(position);
				if (object != null) {
					holder.appWs_list_item_titletv.setText(object.getWSTitle());
					
					// Whitespace-only info such as "  " counts as empty, so the info line is
					// removed from the layout instead of being shown blank.
					if (object.getWSInfo()==null||object.getWSInfo().trim().equals("")) {
						holder.appWs_list_item_infotv.setVisibility(View.GONE);
						holder.appWs_list_item_infotv.setText("");
					} else {
						holder.appWs_list_item_infotv.setVisibility(View.VISIBLE);
						holder.appWs_list_item_infotv.setText(object.getWSInfo());
					}
					
					if (object.isHasOnOff()) {
						holder.appWs_list_item_onoffiv.setVisibility(View.VISIBLE);
						if (object.isOn()) {
							holder.appWs_list_item_onoffiv.setImageResource(R.drawable.draw_switch_on);
						} else {
							holder.appWs_list_item_onoffiv.setImageResource(R.drawable.draw_switch_off);
						}
					} else {
						holder.appWs_list_item_onoffiv.setVisibility(View.GONE);
					}
					
					if (object.isCanNotSelect()) {
						holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
					} else {
						holder.appWs_list_item_infoll_iv.setVisibility(View.VISIBLE);
					}
					
					// Re-tagging on every bind keeps a recycled switch pointing at the bean it now
					// shows.
					holder.appWs_list_item_onoffiv.setTag(object);
				}
			}else {
				LogASUS.println("position");
			}
		}
		return convertView;
	}

	public class GridHolder {
		public ImageView getItemIv() {
			return appWs_list_item_infoll_iv;
		}
		public TextView getItemTv() {
			return appWs_list_item_titletv;
		}
		
		TextView appWs_list_item_titletv,appWs_list_item_infotv;
		ImageView appWs_list_item_onoffiv,appWs_list_item_infoll_iv;
	}
	
	
	private android.view.View.OnClickListener check_button_clicklisten = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ws_list_item_onoffiv) {
				WSBean object = (WSBean) v.getTag();
				Message msg = new Message();
				msg.obj = object;
				msg.what = 1001;
				handler.sendMessage(msg);
			}
		}
	};
}
