/*
 * Binds a list of FileNode entries to rows with a title, a thumbnail and an optional check image,
 * and keeps the selection state inside the FileNode objects rather than in the adapter. The
 * constructor reads the registered device IP and port once and clears every node's selection
 * through initDate. Selection changes through each row's check image and through
 * SelectedAllItem/unSelectedAllItem, and getDeleteFile reads it back. The bulk methods and
 * setIsShowCheckBox touch no views, so the caller must refresh the list (for example with
 * notifyDataSetChanged) before rows show the change.
 */
package com.SelvoTro.settingasus.sharefiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class SettingShareFilesAdapter extends BaseAdapter {
	private Context mContext;
	private List<FileNode> list = null;
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView tvTitle;
		ImageView ivThumb;
		ImageView ckSelect;

	}
	private boolean isShowCheckBox = false;
	public SettingShareFilesAdapter(Context c, List<FileNode> arrays) {
		mContext = c;
		list = arrays;
		// IP and port are read once here, so a later change of the registered device is not seen
		// by thumbnails built by this adapter.
		mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		initDate();
	}

    protected String mDeviceIp;
    protected int mDevicePort;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A position beyond the list returns convertView untouched, which may be null.
		if (position < list.size()) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.share_item, null);
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.share_title_tv);
				viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.share_thumb_iv);
				viewHolder.ckSelect = (ImageView) convertView.findViewById(R.id.share_select_cb);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			FileNode file = list.get(position);
			// The stored name is decoded by UtilTools.getInfoUTF8toStr before display.
			String filenNameStr = UtilTools.getInfoUTF8toStr(file.getFileName());
			viewHolder.tvTitle.setText(filenNameStr);
			viewHolder.ivThumb.setTag(file);
			
			initCheckBox(viewHolder,position,file);
			loadThumb(viewHolder.ivThumb, file);

		}
		return convertView;
	}
	public void initDate(){
		// Also creates the list that getDeleteFile reuses, so initDate must have run before
		// getDeleteFile.
		deleteFile = new ArrayList<FileNode>();
		if(list != null && list.size() > 0){
			boolean isSelected = false;
			for(int i = 0; i < list.size(); i++){
				// Every node starts unselected, which discards any selection the caller set before
				// building the adapter.
				list.get(i).setFileIsSelected(isSelected);
			}
		}
		
	}
	private void loadThumb(ImageView ivThumb, FileNode file) {
		if (file.isExistFileThumbForLocal()) {
           // The thumbnail path is built from the device IP and port cached in the constructor.
           String filePath = file.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
			ImageLoader.getInstance().displayImage(filePath, ivThumb,WDApplication.getInstance().getOptions());
		} else {
			// A recycled row may still have a load queued for an earlier file; cancelling it keeps
			// that load from overwriting the type icon.
			ImageLoader.getInstance().cancelDisplayTask(ivThumb);
			int resid = AdapterType.getPicID(file.getFileTypeMarked());
			// A resource id of 0 means the type has no icon, and the image is cleared.
			if (resid != 0) {
				ivThumb.setImageResource(resid);
			} else {
				ivThumb.setImageDrawable(null);
			}
		}
	}
	private void initCheckBox(final ViewHolder viewHolder, final int position,FileNode file){
		// Tag 2 holds the checked state that the click listener reads and flips. Tag 1 holds the
		// bound file.
		viewHolder.ckSelect.setTag(R.id.setting_share_files_ck_tag_1, file);
		if(list.get(position).isFileIsSelected()){
			viewHolder.ckSelect.setImageResource(R.drawable.checkbox_checked);
			viewHolder.ckSelect.setTag(R.id.setting_share_files_ck_tag_2,true);
		}else{
			viewHolder.ckSelect.setImageResource(R.drawable.checkbox_unchecked);
			viewHolder.ckSelect.setTag(R.id.setting_share_files_ck_tag_2,false);
		}
	
		if(isShowCheckBox){
			viewHolder.ckSelect.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ckSelect.setVisibility(View.GONE);
		}
		// A new listener is set on every bind, so a recycled view always captures the position it
		// now shows.
		viewHolder.ckSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state comes from the view tag set during binding, not from the list, and
				// both are updated together below.
				boolean isChecked = (Boolean)v.getTag(R.id.setting_share_files_ck_tag_2);
				if(isChecked){
					list.get(position).setFileIsSelected(false);
					v.setTag(R.id.setting_share_files_ck_tag_2,false);
					((ImageView)v).setImageResource(R.drawable.checkbox_unchecked);
				}else{
					list.get(position).setFileIsSelected(true);
					v.setTag(R.id.setting_share_files_ck_tag_2,true);
					((ImageView) v).setImageResource(R.drawable.checkbox_checked);
				}
			}

		});
	}
	public void unSelectedAllItem(){
		for(int i = 0; i < list.size(); i++){
			list.get(i).setFileIsSelected(false);
		}
	}
	public void SelectedAllItem(){
		for(int i = 0; i < list.size(); i++){
			list.get(i).setFileIsSelected(true);
		}
	}
	private List<FileNode> deleteFile;
	public List<FileNode> getDeleteFile(){
		// The same list object is cleared and refilled on each call, so a list returned earlier
		// changes too. If nodes 0 and 2 of three are selected, it returns [node0, node2].
		deleteFile.clear();
		for(int i = 0; i < list.size(); i++){
			if(list.get(i).isFileIsSelected()){
				deleteFile.add(list.get(i));
			}
		}
		return deleteFile;
	}
	/**
	 * Takes effect only when rows are rebound.
	 */
	public void setIsShowCheckBox(boolean isShow){
		isShowCheckBox = isShow;
	}
}
