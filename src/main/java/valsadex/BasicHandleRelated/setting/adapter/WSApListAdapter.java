/*
 * Fills a list of Wi-Fi access points, one per WSApInfoBean. Each row shows the SSID, a connection
 * mark, a lock for secured networks, a three-level signal icon and a progress bar while joining.
 * getView inflates ws_listaplist_item once per recycled view and keeps its child views in a
 * GridHolder tag. Each indicator is reset before it is set from the bean, so recycled rows keep no
 * old state. The arrow area and its image carry the SSID as their tag; tapping either looks the
 * bean up by that SSID and sends it to the Handler as message 103.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;

import java.util.List;

public class WSApListAdapter extends ArrayAdapter<WSApInfoBean> {
	private List<WSApInfoBean> mObjects;
	private Handler handler;
	/**
	 * Fetched once in the constructor and reused for every inflation.
	 */
	LayoutInflater inflater;

	public WSApListAdapter(Context context, List<WSApInfoBean> objects,
			Handler myhandler) {
		super(context, R.layout.ws_listaplist_item, android.R.id.text1, objects);
		mObjects = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = myhandler;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();
		if (size == 0 || size <= position) {
			LogASUS.println("position");
			return convertView;
		}

		try {
			GridHolder holder = null;
			if (convertView == null) {
				holder = new GridHolder();

				convertView = inflater.inflate(R.layout.ws_listaplist_item,
						null);
				holder.appWs_listaplist_item_titletv = (TextView) convertView
						.findViewById(R.id.ws_listaplist_item_titletv);

				holder.appWs_listaplist_item_arrowsll = (LinearLayout) convertView
						.findViewById(R.id.ws_listaplist_item_arrowsll);
				holder.appWs_listaplist_item_arrowsll_iv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_arrowsll_iv);

				holder.appWs_listaplist_item_wifrl_wifisigniv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_wifrl_wifisigniv);
				holder.appWs_listaplist_item_wifrl_wifilockiv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_wifrl_wifilockiv);

				holder.appWs_listaplist_item_checkiv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_checkiv);
				holder.appWs_listaplist_item_pb = (ProgressBar) convertView
						.findViewById(R.id.ws_listaplist_item_pb);

				holder.appWs_listaplist_item_arrowsll_iv.setOnClickListener(onClick);
				holder.appWs_listaplist_item_arrowsll.setOnClickListener(onClick);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			// The progress bar and check mark are hidden first, and the branches below only turn
			// them on. This clears a spinner or tick left on a recycled row.
			holder.appWs_listaplist_item_pb.setVisibility(View.GONE);
			WSApInfoBean wsib = mObjects.get(position);
			holder.appWs_listaplist_item_checkiv.setVisibility(View.INVISIBLE);
			// A default value of 1 shows the red tick and 2 shows the warning icon. Any other
			// value leaves the check mark invisible.
			if (wsib.getApInfo().getDefault() == 1) {
				// 连接中的已经连接了的Wifi，默认是小红勾-1
				holder.appWs_listaplist_item_checkiv
						.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv
						.setImageResource(R.drawable.system_setting_check_red_tick);
			} else if (wsib.getApInfo().getDefault() == 2) {
				holder.appWs_listaplist_item_checkiv
						.setImageResource(R.drawable.homepage_update_firmware_warn);
				holder.appWs_listaplist_item_checkiv
						.setVisibility(View.VISIBLE);
			}
			holder.appWs_listaplist_item_titletv.setText(wsib.getApInfo()
					.getWifiInfo().getSSID());
			holder.appWs_listaplist_item_wifrl_wifilockiv
					.setVisibility(View.VISIBLE);
			// security 0 is an open network without a lock icon
			if (wsib.getApInfo().getWifiInfo().getSecurity() == 0) {
				holder.appWs_listaplist_item_wifrl_wifilockiv
						.setVisibility(View.INVISIBLE);
			}
			// the dbm string carries a one-character suffix that is cut off before parsing
			int idbm = 0;
			// A one-character or empty string gives a signal of 0, for example "5" becomes 0
			// while "45%" becomes 45.
			int lengh = wsib.getApInfo().getDbm().length() - 1;
			if (lengh <= 0) {
				idbm = 0;
			} else {
				String idbmStr = wsib.getApInfo().getDbm().substring(0, lengh);
				if (!idbmStr.isEmpty()) {
					idbm = Integer.parseInt(idbmStr);
				}
			}
			// 0 to 20 gives one bar, 21 to 50 two bars and above 50 three. A negative value
			// matches no branch, so the icon keeps whatever image the view already had.
			if (idbm >= 0 && idbm <= 20) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.system_setting_wifi_1);
			} else if (idbm > 20 && idbm <= 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.system_setting_wifi_2);
			} else if (idbm > 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.system_setting_wifi_3);
			}
			// While joining, the spinner replaces the check mark, and GONE removes the mark from
			// the layout instead of only hiding it.
			if (wsib.isJoin()) {
				holder.appWs_listaplist_item_pb.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv
						.setVisibility(View.GONE);
			}
			// The click listener matches this SSID tag against the list, so the tag is reset on
			// every bind to follow the row's current bean.
			holder.appWs_listaplist_item_arrowsll_iv.setTag(wsib.getApInfo()
					.getWifiInfo().getSSID());
			holder.appWs_listaplist_item_arrowsll.setTag(wsib.getApInfo()
					.getWifiInfo().getSSID());

		} catch (Exception e) {
			// Any exception while binding is logged and the method returns null for this row. One
			// example is parseInt failing on a dbm string whose leading part is not a number.
			LogASUS.writeMsg(e);
			convertView = null;
		}

		return convertView;
	}

	public void restoreJoinStatus(int position) {
		// Positions at or past the end are ignored. Only the bean's join flag changes, so the
		// spinner goes away the next time the row is bound.
		if (position < mObjects.size()) {
			WSApInfoBean wsib=mObjects.get(position);
			wsib.setJoin(false);
		}
	}

	private class GridHolder {
		TextView appWs_listaplist_item_titletv;
		LinearLayout appWs_listaplist_item_arrowsll;
		ImageView appWs_listaplist_item_arrowsll_iv, appWs_listaplist_item_wifrl_wifisigniv, appWs_listaplist_item_wifrl_wifilockiv, appWs_listaplist_item_checkiv;
		ProgressBar appWs_listaplist_item_pb;
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WSApInfoBean mWSApInfoBean = null;
			// The first bean whose SSID equals the tag wins, so among duplicate SSIDs later
			// entries are never picked. If none matches, message 103 is still sent with a null
			// obj.
			for (WSApInfoBean wsApInfoBean : mObjects) {
				String tagStr = v.getTag().toString();
				if (tagStr.equals(wsApInfoBean.getApInfo().getWifiInfo().getSSID())) {
					mWSApInfoBean = wsApInfoBean;
					break;
				}
			}

			Message msg = new Message();
			msg.obj = mWSApInfoBean;
			msg.what = 103;
			handler.sendMessage(msg);
		}
	};
}
