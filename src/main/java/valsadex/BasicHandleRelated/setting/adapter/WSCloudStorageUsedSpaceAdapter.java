/*
 * Binds cloud storage usage records to list rows, each showing used space of quota as formatted
 * sizes, a percentage label and a progress bar. getView reuses inflated rows through a holder
 * stored in the view tag, parses the used and quota strings as longs, and passes them to
 * percentProgress and UtilTools for display.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudUserInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

public class WSCloudStorageUsedSpaceAdapter extends ArrayAdapter<CloudUserInfo> {
	/**
	 * The same list given to the superclass; getView reads positions from it directly.
	 */
	private List<CloudUserInfo> mObjects = null;

	public WSCloudStorageUsedSpaceAdapter(Context context, List<CloudUserInfo> wsChooseBeans, Handler myhandler) {
		super(context, R.layout.ws_cloud_usedspace_listchoose_item, android.R.id.text1, wsChooseBeans);
		mObjects = wsChooseBeans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no list, or a position past its end, the given convertView is returned unchanged,
		// which is null on a first call.
		if (mObjects == null) {
			return convertView;
		}

		int size = mObjects.size();
		if (size == 0 || size <= position) {
			return convertView;
		}
		CloudUserInfo wsChooseBean = mObjects.get(position);
		GridHolder holder;
		// first time to getView()
		if (null == convertView) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_cloud_usedspace_listchoose_item, parent, false);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ws_clouddrop_usedspace_progressbar);

			holder.info_tv = (TextView) convertView.findViewById(R.id.ws_cloud_list_item_info_tv);

			holder.tag_tv = (TextView) convertView.findViewById(R.id.ws_clouddrop_textview);
			convertView.setTag(holder);

		} else {
			holder = (GridHolder) convertView.getTag();
		}

		String normal = wsChooseBean.getUsed();
		String quota = wsChooseBean.getQuota();
		// Parsing and reprinting normalises the used value, so "0042" becomes "42"; a non-numeric
		// string throws NumberFormatException here.
		String used = Long.toString(Long.parseLong(normal));
		String normalSpace = convertFileSize(used);

		String allSpace = convertFileSize(quota);
		holder.info_tv.setText(normalSpace + "  of  " + allSpace);
		double progress = percentProgress(used, quota);
		holder.tag_tv.setText(progress + "%");
		// The bar gets the percentage times ten, so 12.34% sets 123.
		holder.progressBar.setProgress((int) (progress * 10));

		return convertView;
	}

	/**
	 * Percentage of all taken by normal, rounded to two decimals: 1 of 3 gives 33.333..., times
	 * 100 is 3333.33, which rounds to 3333 and divides back to 33.33.
	 */
	private double percentProgress(String normal, String all) {
		double progressSpace = (Long.parseLong(normal) * 100.0) / Long.parseLong(all);
		double result = (Math.round(progressSpace * 100)) / (100.0);
		return result;
	}

	private String convertFileSize(String fileSize) {
		return UtilTools.FormetFileSize(fileSize);
	}

	private class GridHolder {
		TextView info_tv;
		TextView tag_tv;
		ProgressBar progressBar;
	}
}
