/*
 * Supplies the cells of the share popup grid, one per share target, and greys out or enables each
 * cell's icon based on the kind of file selection given to the constructor. The constructor stores
 * the selection type and fills three parallel arrays (titles, enabled icons, disabled icons), and
 * getView reads all three by the same position. getView decides which targets are usable by
 * comparing each cell's title text with the localized titles from StringsShare. The class also has
 * helpers that list activities able to receive plain-text ACTION_SEND intents and that check
 * whether a given package is installed and enabled.
 */
package com.SelvoTro.sharepop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.StringsShare;

import valsadex.BasicHandleRelated.sharepop.adapter.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter{
	
	/**
	 * Share-type codes; the only use here is the initial value of shareType, which getShareType
	 * returns.
	 */
	public static final int SHARE_NO_WEIBO_WEIXIN = 2;
	public static final int SHARE_ONLY_WEIBO = 3;
	public static final int SHARE_ONLY_WEIXIN = 5;
	public static final int SHARE_TWO_WEIBO_WEIXIN = 6;
	
	/**
	 * Selection-type codes compared in getView; a value matching none of them, such as the field's
	 * default 0, enters none of getView's branches.
	 */
	public static final int SELECT_TYPE_FILE_ONE_PIC = 2;
	public static final int SELECT_TYPE_FILE_ONE_NOT_PIC = 3;
	public static final int SELECT_TYPE_FILE_ONE_MORE = 4;
	public static final int SELECT_TYPE_FILE_NO_ONE = 1;
	public static final int SELECT_TYPE_FOLDER = 5;
	public static final int SELECT_TYPE_FILE_VIRTURL = 6;
	
	private Context context;
	private LayoutInflater mLayoutInflater;

	/**
	 * Parallel to imageIdUnable and appname; getCount uses this array's length, so all three
	 * arrays must keep the same length.
	 */
	private int[] imageIdEnable;
	private int[] imageIdUnable;
	private int shareType=SHARE_NO_WEIBO_WEIXIN;
	/**
	 * Set once by the constructor and read on every getView call to pick enabled or disabled
	 * state.
	 */
	private int selecFiletType = 0;
	
	private String []appname=null;
	
	public ShareAdapter(Context context,int selecFileType) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selecFiletType = selecFileType;
		initUI();
	}

	/**
	 * Fills the three arrays in the same target order, so index i in each array describes the same
	 * target; the branch taken here lists Facebook, Photo and Email, giving getCount a value of 3.
	 */
	private void initUI() {
		if ("ASUS".equals("ASUS")) {
			appname = new String[] { StringsShare.get_Facebook_Title(context),StringsShare.get_Photo_Title(context),
					StringsShare.get_Email_Title(context) };
			imageIdEnable = new int[] { R.drawable.phone_explore_share_facebook_icon_enable,
					R.drawable.phone_explore_share_disk_icon_enable,
					R.drawable.phone_explore_share_email_icon_enable };
			imageIdUnable = new int[] { R.drawable.phone_explore_share_facebook_icon_unable,
					R.drawable.phone_explore_share_disk_icon_unable,
					R.drawable.phone_explore_share_email_icon_unable };
		} else {
			appname = new String[] { StringsShare.get_Facebook_Title(context),StringsShare.get_Photo_Title(context),
					StringsShare.get_Email_Title(context),StringsShare.get_Favorite_Title(context)};
			imageIdEnable = new int[] { R.drawable.phone_explore_share_facebook_icon_enable,
					R.drawable.phone_explore_share_disk_icon_enable,
					R.drawable.phone_explore_share_email_icon_enable,
					R.drawable.phone_explore_share_favorite_icon_enable };
			imageIdUnable = new int[] { R.drawable.phone_explore_share_facebook_icon_unable,
					R.drawable.phone_explore_share_disk_icon_unable,
					R.drawable.phone_explore_share_email_icon_unable ,
					R.drawable.phone_explore_share_favorite_icon_unable };
		}
	}
	
	@Override
	public int getCount() {
		return imageIdEnable.length;
	}

	@Override
	public Object getItem(int position) {
		// Items carry no separate data object, so the position itself serves as both item and id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		// Inflates a new cell only when there is no view to reuse, and keeps the looked-up child
		// views in a GridHolder tag so recycled cells skip findViewById.
		if(convertView==null){
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(R.layout.popup_share_item, null);
			holder.popup_share_item_rl_icon = (ImageView) convertView.findViewById(R.id.popup_share_item_rl_icon);
			holder.popup_share_item_ll_tvname = (TextView) convertView.findViewById(R.id.popup_share_item_ll_tvname);
			convertView.setTag(holder);
		}else{
			holder = (GridHolder) convertView.getTag();
		}
		
		// The title is hidden but still filled in, because the checks below read it back with
		// getText to identify the target.
		holder.popup_share_item_ll_tvname.setVisibility(View.GONE);
		holder.popup_share_item_ll_tvname.setText(appname[position]);
		// No file, a folder or a virtual entry: every target is disabled and gets the grey text
		// color.
		if(selecFiletType==SELECT_TYPE_FILE_NO_ONE || selecFiletType==SELECT_TYPE_FOLDER||selecFiletType==ShareAdapter.SELECT_TYPE_FILE_VIRTURL){
			holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(false);
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}else if(selecFiletType==SELECT_TYPE_FILE_ONE_MORE){
			if(holder.popup_share_item_ll_tvname.getText().equals(StringsShare.get_Favorite_Title(context))){
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.transfer_toptitle_selectcolor));
			}else{
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		}else if(selecFiletType==SELECT_TYPE_FILE_ONE_NOT_PIC){
			if(holder.popup_share_item_ll_tvname.getText().equals(StringsShare.get_Facebook_Title(context))||
					holder.popup_share_item_ll_tvname.getText().equals(StringsShare.get_Photo_Title(context))){
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}else{
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.transfer_toptitle_selectcolor));
			}
		}else if(selecFiletType==SELECT_TYPE_FILE_ONE_PIC){
			holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(true);
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.transfer_toptitle_selectcolor));
		}
		
		return convertView;
	}
	
	/**
	 * Wraps each resolved share activity in an AppInfo with package, activity class, label and
	 * icon loaded through the PackageManager; returns null rather than an empty list if the query
	 * result is null.
	 */
	private List<AppInfo> getShareAppList(){
		List<AppInfo> mShareAppLists = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> infos = getShareApps(context);
		
		if (infos == null){
			return null ;
		}
		
		for (ResolveInfo ri : infos) {
			AppInfo share = new AppInfo();
			share.setAppPkgName(ri.activityInfo.packageName);
			share.setAppLauncherClassName(ri.activityInfo.name);
			share.setAppName(ri.loadLabel(pm).toString());
			share.setAppIcon(ri.loadIcon(pm));
			mShareAppLists.add(share);
		}
		
		return mShareAppLists;
	}
	
	/**
	 * View holder stored as the cell view's tag so getView can reuse the icon and title views.
	 */
	public class GridHolder{
		TextView popup_share_item_ll_tvname;
		ImageView popup_share_item_rl_icon;
		public ImageView getPopup_share_item_rl_icon() {
			return popup_share_item_rl_icon;
		}
		public void setPopup_share_item_rl_icon(ImageView popup_share_item_rl_icon) {
			this.popup_share_item_rl_icon = popup_share_item_rl_icon;
		}
	}
	
	/**
	 * Queries for activities that accept an ACTION_SEND intent in the default category with type
	 * text/plain; flags 0 applies no extra filtering.
	 */
	private List<ResolveInfo> getShareApps(Context context) {
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain"); 
		PackageManager pManager = context.getPackageManager();
		mApps = pManager.queryIntentActivities(intent,0);
		return mApps;
	}
	public boolean isHasWeiBo(){
		return isHasApp("com.sina.weibo");
	}
	
	public boolean isHasWeiXin(){
		return isHasApp("com.tencent.mm");
	}
	/**
	 * The argument is a package name; any exception from the lookup, including a package that is
	 * not installed, yields false, and an installed but disabled app also yields false.
	 */
	private boolean isHasApp(String action) {
		boolean result = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(action, 0);
			if (info != null && info.enabled) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}


	public int getShareType() {
		return shareType;
	}

}
