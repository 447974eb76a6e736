/*
 * Fills a four-entry share grid (Facebook, photo, email and favorite labels) and enables or greys
 * each entry according to the kind of selection given to the constructor. initResourceId builds
 * three parallel arrays of label ids, enabled icon ids and disabled icon ids. getView picks from
 * these arrays by position and decides each entry's state from selecFiletType.
 */
package com.SelvoTro.Explorer.FileOperation.Popview.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class ExploreShareAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mLayoutInflater;
	/**
	 * Assigned only in this initializer, so getShareType always returns SHARE_NO_WEIBO_WEIXIN (2).
	 */
	private int shareType = SHARE_NO_WEIBO_WEIXIN;
	public static final int SHARE_NO_WEIBO_WEIXIN = 2;
	public static final int SHARE_ONLY_WEIBO = 3;
	public static final int SHARE_TWO_WEIBO_WEIXIN = 6;
	public static final int SHARE_ONLY_WEIXIN = 5;

	/**
	 * Selection kinds a caller passes as selecFiletType; getView has one rule for each of the
	 * values 1 to 5.
	 */
	public static final int SELECT_TYPE_FILE_NO_ONE = 1;
	public static final int SELECT_TYPE_FILE_ONE_PIC = 2;
	public static final int SELECT_TYPE_FILE_ONE_NOT_PIC = 3;
	public static final int SELECT_TYPE_FILE_ONE_MORE = 4;
	public static final int SELECT_TYPE_FOLDER = 5;

	/**
	 * Starts at 0, which matches no SELECT_TYPE_* rule; the constructor always overwrites it.
	 */
	private int selecFiletType = 0;
	/**
	 * the icon source
	 */
	private int[] imageIdEnable;
	/**
	 * Disabled icons. All three arrays must keep the same length and order, because getCount uses
	 * imageIdEnable's length and getView indexes all three by position.
	 */
	private int[] imageIdUnable;
	// appname
	private int[] appname = null;

	public ExploreShareAdapter(Context context, int selecFiletType) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selecFiletType = selecFiletType;
		initResourceId();

	}

	/**
	 * Index 0 is Facebook, 1 photo, 2 email and 3 favorite, in all three arrays.
	 */
	private void initResourceId() {
		// init the appname
		appname = new int[] { R.string.Explorer_Label_Share_Facebook, R.string.Explorer_Label_Share_Photo,
				R.string.Explorer_Label_Share_Email, R.string.Explorer_Label_Share_Favorite };
		// init the image icon
		imageIdEnable = new int[] { R.drawable.phone_explore_share_facebook_icon_enable,
				R.drawable.phone_explore_share_disk_icon_enable, R.drawable.phone_explore_share_email_icon_enable,
				R.drawable.phone_explore_share_favorite_icon_enable };

		imageIdUnable = new int[] { R.drawable.phone_explore_share_facebook_icon_unable,
				R.drawable.phone_explore_share_disk_icon_unable, R.drawable.phone_explore_share_email_icon_unable,
				R.drawable.phone_explore_share_favorite_icon_unable };
	}

	@Override
	public int getCount() {
		// Four, the number of share targets built in initResourceId.
		return imageIdEnable.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not a resource id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		if (null == convertView) {
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(R.layout.explore_popup_share_item, null);
			// init the holder
			holder.popup_share_item_rl_icon = (ImageView) convertView.findViewById(R.id.explore_popup_share_item_rl_icon);
			holder.popup_share_item_ll_tvname = (TextView) convertView.findViewById(R.id.explore_popup_share_item_ll_tvname);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		// The label is set first because the rules below identify entries by comparing this text
		// with the localized strings rather than by position.
		holder.popup_share_item_ll_tvname.setText(Strings.getString(appname[position], context));
		// no file or a folder selected
		if (selecFiletType == SELECT_TYPE_FILE_NO_ONE || selecFiletType == SELECT_TYPE_FOLDER) {
			// No file or a folder selected: all four entries get disabled icons, are disabled and
			// have gray text.
			holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(false);
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		} else if (selecFiletType == SELECT_TYPE_FILE_ONE_MORE) {
			// Several files selected: only favorite is enabled and the other three are greyed.
			if (holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Favorite, context))) {
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));

			} else {
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		} else if (selecFiletType == SELECT_TYPE_FILE_ONE_NOT_PIC) {
			// One non-picture file: Facebook and photo are greyed, while email and favorite are
			// enabled.
			if (holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Facebook, context))
					|| holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Photo, context))) {
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			} else {
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		} else if (selecFiletType == SELECT_TYPE_FILE_ONE_PIC) {
			// One picture: all four entries are enabled.
			holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(true);
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
		}

		// A selecFiletType outside 1 to 5 runs none of the branches, so the icon, enabled state
		// and colour stay as the inflated or recycled view had them.
		return convertView;
	}

	public int getShareType() {
		return shareType;
	}

	/**
	 * Public holder exposing the two child views through getters; stored as the tag of each
	 * inflated explore_popup_share_item view.
	 */
	public class GridHolder {
		public ImageView getPopup_share_item_rl_icon() {
			return popup_share_item_rl_icon;
		}

		public TextView getPopup_share_item_ll_tvname() {
			return popup_share_item_ll_tvname;
		}

		ImageView popup_share_item_rl_icon;
		TextView popup_share_item_ll_tvname;

	}

}
