/*
 * Builds the seven-entry command grid for the file explorer popup (select all, create folder,
 * copy, cut, paste, rename, delete) and decides for each entry whether it is drawn active or
 * greyed. The constructor takes an action status and three flags, then initData fills one map per
 * entry holding an image resource id and a string resource id. getView binds that map to a
 * recycled or newly inflated view and then calls setItemFocuse, which applies the rules for the
 * current status. setItemFocuse reads shared state outside the adapter at draw time: the transfer
 * batch's origin path, clipboard and copy flag, the current explorer path and the Dropbox root.
 * The grid therefore reflects that state as it stands at each getView call.
 */
package com.SelvoTro.Explorer.FileOperation.Popview.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ACTIONADATER_* constants double as list positions, so the order of the maps in initData and
 * of both icon arrays must match them exactly; reordering any one misaligns labels, icons and the
 * rules in setItemFocuse.
 */
public class ActionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * One map per grid entry, keyed by ACTION_IMAGE and ACTION_NAME, each value an Android
	 * resource id.
	 */
	private ArrayList<Map<String, Integer>> actionNamelist;
	private LayoutInflater mLayoutInflater;
	private static final String ACTION_NAME = "actionName";
	private static final String ACTION_IMAGE = "actionImage";// 图标的source
	private static final int ACTIONADATER_SELECTALL = 0;// SELECTALL
	private static final int ACTIONADATER_CRETEFOLDER = 1;// CRETEFOLDER
	private static final int ACTIONADATER_COPY = 2;// COPY
	private static final int ACTIONADATER_CUT = 3;// CUT
	private static final int ACTIONADATER_PASTE = 4;// PASTE
	private static final int ACTIONADATER_RENAME = 5;// RENAME
	private static final int ACTIONADATER_DELETE = 6;// DELETE
	// 动作的状态
	private int mActionStatus = 10;
	private boolean mIsRootList = false;
	private boolean mIsEmpty;
    private boolean mIsSearch;
	/**
	 * Active icons indexed by ACTIONADATER_* position; seven entries, matching the seven maps
	 * built in initData.
	 */
	private int[] itemFocuseImageIcon = { R.drawable.explore_action_share_select_all_bt,
			R.drawable.explore_action_share_create_bt, R.drawable.explore_action_share_copy_bt,
			R.drawable.explore_action_share_cut_bt, R.drawable.explore_action_share_paste_bt,
			R.drawable.explore_action_share_rename_bt, R.drawable.explore_action_share_del_bt };

	/**
	 * Greyed icons in the same position order as the active ones; setItemFocuse picks from this
	 * array for every entry it greys.
	 */
	private int[] itemUnFocuseImageIcon = { R.drawable.phone_explore_action_share_select_all_dis_bt,
			R.drawable.phone_explore_action_share_create_dis_bt, R.drawable.phone_explore_action_share_copy_dis_bt,
			R.drawable.phone_explore_action_share_cut_dis_bt, R.drawable.phone_explore_action_share_paste_dis_bt,
			R.drawable.phone_explore_action_share_rename_dis_bt, R.drawable.phone_explore_action_share_del_dis_bt };

	/**
	 * actionStatus selects a rule set in setItemFocuse; only 10, 11, 12, 13 and 14 are handled,
	 * and any other value leaves just the later overrides. rootList greys every entry, isEmpty
	 * greys select all, and isSearch greys create folder and paste.
	 */
	public ActionAdapter(Context context, int actionStatus, boolean rootList, boolean isEmpty, boolean isSearch) {

		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mActionStatus = actionStatus;
		mIsRootList = rootList;
		mIsEmpty = isEmpty;
        mIsSearch = isSearch;

		// Must run after mActionStatus is stored, because the select-all label it puts in the map
		// depends on that status.
		initData();
	}

	@Override
	public int getCount() {
		// Always seven, since initData adds exactly seven maps.
		return actionNamelist.size();
	}

	@Override
	public Object getItem(int position) {
		return actionNamelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		final Map<String, Integer> item = actionNamelist.get(position);
		// View-holder reuse: child views are looked up once when the view is inflated and are
		// recovered from the tag when the view is recycled.
		if (null == convertView) {
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(R.layout.explore_center_action, null);
			holder.center_action_img = (ImageView) convertView.findViewById(R.id.center_action_img);
			holder.center_action_tvname = (TextView) convertView.findViewById(R.id.center_action_tvname);
			holder.center_action_ll = (LinearLayout) convertView.findViewById(R.id.center_action_ll);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		// Icon and label are reset from the map on every call, so a recycled view keeps no other
		// entry's image or text; setItemFocuse may then replace both.
		holder.center_action_img.setBackgroundResource(item.get(ACTION_IMAGE));
		holder.center_action_tvname.setText(Strings.getString(item.get(ACTION_NAME),context));

		convertView.setBackgroundResource(R.drawable.explorer_cmdpopview_listbackground);
		// Must follow the binding above, because it overrides icon, text and colour according to
		// the current state.
		setItemFocuse(holder, position);
		return convertView;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 动作View的初始化数据
		actionNamelist = new ArrayList<Map<String, Integer>>();

		Map<String, Integer> select_allMap = new HashMap<String, Integer>();
		select_allMap.put(ACTION_IMAGE, R.drawable.explore_action_share_select_all_bt);
		select_allMap.put(ACTION_NAME, R.string.Settings_Label_SF_SelectAll);
		// Status 10 labels the entry Select All, and any other status labels it Unselect All; the
		// put just above is overwritten in both cases.
		if (mActionStatus == 10) {
			select_allMap.put(ACTION_NAME, R.string.Settings_Label_SF_SelectAll);
		} else {
			select_allMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Unselect_All);
		}
		actionNamelist.add(select_allMap);

		Map<String, Integer> createMap = new HashMap<String, Integer>();
		createMap.put(ACTION_IMAGE, R.drawable.explore_action_share_create_bt);
		createMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Create_Folder);
		actionNamelist.add(createMap);

		Map<String, Integer> copyMap = new HashMap<String, Integer>();
		copyMap.put(ACTION_IMAGE, R.drawable.explore_action_share_copy_bt);
		copyMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Copy);
		actionNamelist.add(copyMap);

		Map<String, Integer> cutMap = new HashMap<String, Integer>();
		cutMap.put(ACTION_IMAGE, R.drawable.explore_action_share_cut_bt);
		cutMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Cut);
		actionNamelist.add(cutMap);

		Map<String, Integer> pasteMap = new HashMap<String, Integer>();
		pasteMap.put(ACTION_IMAGE, R.drawable.explore_action_share_paste_bt);
		pasteMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Paste);
		actionNamelist.add(pasteMap);

		Map<String, Integer> renameMap = new HashMap<String, Integer>();
		renameMap.put(ACTION_IMAGE, R.drawable.explore_action_share_rename_bt);
		renameMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Rename);
		actionNamelist.add(renameMap);

		Map<String, Integer> delMap = new HashMap<String, Integer>();
		delMap.put(ACTION_IMAGE, R.drawable.explore_action_share_del_bt);
		delMap.put(ACTION_NAME, R.string.Explorer_Button_File_Operate_Delete);
		actionNamelist.add(delMap);

	}

	/**
	 * Holds the three child views of one inflated explore_center_action layout and is stored as
	 * that view's tag.
	 */
	private class GridHolder {
		TextView center_action_tvname;
		ImageView center_action_img;
		LinearLayout center_action_ll;
	}

	/**
	 * 设置选中效果
	 */
	private void setItemFocuse(GridHolder holder, final int position) {

		// Root list: every entry gets its greyed icon and gray text, and none of the status rules
		// or later overrides run. Throughout this method a greyed entry is set focusable(true) and
		// an active one focusable(false).
		if (mIsRootList) {
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));

		} else {
			// Status 10: copy, cut, rename and delete are greyed, paste depends on the paths and
			// the clipboard, and select all and create folder stay active.
			if (mActionStatus == 10) {
				// The pending batch's origin path is passed through
				// UtilTools.getUTF8CodeInfoFromURL before it is compared with the current explorer
				// path.
				String orgPath = UtilTools
						.getUTF8CodeInfoFromURL(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getOriginPath());

				String destPath = AppPathInfo.getCurrentExplorerPath();
				// Number of entries in the batch clipboard; in this status paste is greyed only
				// when this count is non-zero.
				int copyTaskSize = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getClipBoardArray().size();

				if (position == ACTIONADATER_CUT || position == ACTIONADATER_COPY || position == ACTIONADATER_RENAME) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				} else if (position == ACTIONADATER_PASTE) {

					// Example: an origin of "/sdcard/a" equal to a current path of "/sdcard/a"
					// with 2 clipboard entries gives gray text. If either path is null or empty,
					// the paths differ, or the clipboard is empty, the text is black. The icon is
					// left alone here, so it keeps the active image bound in getView.
					if ((orgPath != null) && (destPath != null) && (!orgPath.equals("")) && (!destPath.equals(""))
							&& orgPath.equals(destPath) && (copyTaskSize != 0)) {
						holder.center_action_ll.setFocusable(true);
						holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
					} else {
						holder.center_action_ll.setFocusable(false);
						holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
					}

				} else if (position == ACTIONADATER_DELETE) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				} else {

					if (position == ACTIONADATER_SELECTALL) {

						holder.center_action_ll.setFocusable(false);
						holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
						// Forces the Select All label for status 10 whatever initData stored; the
						// two can differ once setActionStatus has changed the status since
						// construction.
						holder.center_action_tvname.setText(Strings.getString(R.string.Settings_Label_SF_SelectAll,context));
						holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));

					} else {
						holder.center_action_ll.setFocusable(false);
						holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
						holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
					}

				}

			} else if (mActionStatus == 11) {

				// Status 11: select all is active and labelled Unselect All, paste is greyed only
				// when both paths are non-empty and equal, and every other entry gets black text
				// while keeping the icon bound in getView.
				String orgPath = UtilTools
						.getUTF8CodeInfoFromURL(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getOriginPath());

				String destPath = AppPathInfo.getCurrentExplorerPath();

				if (position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All,context));
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				} else {

					if (position == ACTIONADATER_PASTE) {

						// Same path test as status 10 but without the clipboard-size condition.
						if ((orgPath != null) && (destPath != null) && (!orgPath.equals("")) && (!destPath.equals("")) && orgPath.equals(destPath)) {
							holder.center_action_ll.setFocusable(true);
							holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
						} else {
							holder.center_action_ll.setFocusable(false);

							holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
						}

					} else {

						holder.center_action_ll.setFocusable(false);

						holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));

					}

				}

			} else if (mActionStatus == 12) {
				// Status 12: rename is greyed, select all is active as Unselect All, paste follows
				// the status 11 path test, and the rest get active icons and black text.
				String orgPath = UtilTools
						.getUTF8CodeInfoFromURL(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().getOriginPath());

				String destPath = AppPathInfo.getCurrentExplorerPath();
				if (position == ACTIONADATER_RENAME) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				} else if (position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All,context));
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));

				} else {
					if (position == ACTIONADATER_PASTE) {

						if ((orgPath != null) && (destPath != null) && (!orgPath.equals("")) && (!destPath.equals("")) && orgPath.equals(destPath)) {
							holder.center_action_ll.setFocusable(true);
							holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
						} else {
							holder.center_action_ll.setFocusable(false);

							holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
						}
					} else {
						holder.center_action_ll.setFocusable(false);
						holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
						holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
					}
				}
			} else if (mActionStatus == 14) {
				// Status 14 greys copy, cut, paste and rename and makes the rest active, without
				// reading any path.
				if (position == ACTIONADATER_COPY || position == ACTIONADATER_CUT || position == ACTIONADATER_PASTE || position == ACTIONADATER_RENAME) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));

				} else {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				}
			} else if (mActionStatus == 13) {
				// Status 13 matches status 14 except that rename stays active.
				if (position == ACTIONADATER_COPY || position == ACTIONADATER_CUT || position == ACTIONADATER_PASTE) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				} else {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				}
			}
			// 清空时
			if (!TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject().isCopyFile()
					&& position == ACTIONADATER_PASTE) {

				// The overrides from here on run after any status rule, and each one only greys
				// entries, so they can turn an active entry grey but never the reverse. Here paste
				// is greyed whenever the batch's copy flag is false, whatever the path test
				// decided.
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}

			// 空文件夹
			if (mIsEmpty && position == ACTIONADATER_SELECTALL) {
				// Empty folder: select all is greyed.
				holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}

			// dropbox 根目录
			if (CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath() != null
					&& !CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath().equals("")
					&& AppPathInfo.getCurrentExplorerPath().startsWith(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())) {

				// Applies only while the current path starts with a non-empty Dropbox root, and
				// only when the label currently reads Select All as a localized string, so an
				// entry already labelled Unselect All keeps the look set above.
				if (holder.center_action_tvname.getText().equals(Strings.getString(R.string.Settings_Label_SF_SelectAll,context))
						&& position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				}
			}
             //当搜索的时候粘贴，文件夹增加不能用
            if (mIsSearch && (position == ACTIONADATER_CRETEFOLDER || position == ACTIONADATER_PASTE)) {
            	// Search results: create folder and paste are greyed.
            	holder.center_action_ll.setFocusable(true);
				holder.center_action_img.setBackgroundResource(itemUnFocuseImageIcon[position]);
				holder.center_action_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		}
	}
	
	/**
	 * 设置动作状态
	 */
	public void setActionStatus(int actionStatus){
		// Only stores the value: initData is not rerun, so the select-all label in the map stays
		// as built at construction. Statuses 10, 11 and 12 rewrite that label in setItemFocuse,
		// while 13 and 14 show the stored one, and the change appears only at the next getView
		// call for each entry.
		mActionStatus=actionStatus;
	
	}

}
