/*
 * Adapter for a single-choice list whose selection lives in the beans: getView draws a tick from
 * each bean's flag, and setSelect rewrites those flags and redraws. Rows reuse views through a
 * holder kept as the view's tag.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.List;

/**
 * Single-choice list adapter: each row shows the bean's title and a tick when it is selected.
 */
public class WSChooseAdapter extends ArrayAdapter<WSChooseBean> {
	/**
	 * The same list handed to the superclass, so changes to it show after notifyDataSetChanged.
	 */
	private List<WSChooseBean> mObjects;

	// Every caller passes a null handler: rows post nothing.
	public WSChooseAdapter(Context context, List<WSChooseBean> wsChooseBeans, Handler myhandler) {
		super(context, R.layout.ws_listchoose_item, android.R.id.text1, wsChooseBeans);
		mObjects = wsChooseBeans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		// Views are inflated and looked up only for new rows; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_listchoose_item, parent, false);
			holder.titletv = (TextView) convertView.findViewById(R.id.ws_listchoose_item_titletv);
			holder.checkiv = (ImageView) convertView.findViewById(R.id.ws_listchoose_item_checkiv);
			// The tick image is set once per inflated row; only its visibility changes per
			// position.
			holder.checkiv.setImageResource(R.drawable.system_setting_check_red_tick);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		WSChooseBean object = mObjects.get(position);
		holder.titletv.setText(object.getWSChTitle());
		// Set both ways: a recycled row may hold another row's tick.
		holder.checkiv.setVisibility(object.isChSelect() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/**
	 * Selects the row at position only and redraws the list.
	 */
	public void setSelect(int position) {
		// Clears every other bean, so at most one stays selected; a position out of range clears
		// them all.
		for (int i = 0; i < mObjects.size(); i++) {
			mObjects.get(i).setChSelect(i == position);
		}
		notifyDataSetChanged();
	}

	private class GridHolder {
		TextView titletv;
		ImageView checkiv;
	}
}
