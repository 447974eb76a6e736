/*
 * Fills a list of cloud storage rows, one per BaiduAccountInfo, showing used space against total
 * quota and the percentage used. getView inflates the row once per recycled view and caches its
 * views in a GridHolder tag. It then reads the used and quota strings and formats both through
 * UtilTools for the text line. The same strings become a percentage for the label and the progress
 * bar.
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

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

public class WSBaiduCloudStorageUsedSpaceAdapter extends
		ArrayAdapter<BaiduAccountInfo> {
	private List<BaiduAccountInfo> mObjects;

	public WSBaiduCloudStorageUsedSpaceAdapter(Context context,
			List<BaiduAccountInfo> wsChooseBeans, Handler myhandler) {
		super(context, R.layout.ws_baidu_cloud_usedspace_listchoose_item,
				android.R.id.text1, wsChooseBeans);
		mObjects = wsChooseBeans;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mObjects != null) {
			int size = mObjects.size();
			// An empty list or an out-of-range position binds nothing and returns the incoming
			// view unchanged.
			if (size != 0 && size > position) {
				BaiduAccountInfo object = mObjects.get(position);
				GridHolder holder = null;
				if (convertView == null) {
					holder = new GridHolder();
					LayoutInflater inflater = (LayoutInflater) getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(
							R.layout.ws_baidu_cloud_usedspace_listchoose_item,
							parent, false);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.ws_baidu_cloud_usedspace_progressbar);

					holder.info_tv = (TextView) convertView
							.findViewById(R.id.ws_baidu_cloud_list_item_info_tv);
					holder.tag_tv = (TextView) convertView
							.findViewById(R.id.ws_baidu_cloud_textview);
					convertView.setTag(holder);
				} else {
					holder = (GridHolder) convertView.getTag();
				}
				String normal = object.getUsed();// 正常使用空间大小
				String quota = object.getQuota();// 总空间大小
				String normalSpace = convertFileSize(normal);
				String allSpace = convertFileSize(quota);

				holder.info_tv.setText(normalSpace + "  " + "of" + "  "
						+ allSpace);

				double progress = percentProgress(normal, quota);
				holder.tag_tv.setText(progress+"%");
				// The bar is set to ten times the percentage, so 33.33 percent becomes 333 after
				// truncation to int.
				holder.progressBar.setProgress((int) (progress * 10));
			}
		}
		return convertView;
	}

	/**
	 * Converts the used and total sizes into a percentage rounded to two decimals.
	 */
	private double percentProgress(String normal, String all) {

		// Both strings must parse as long, or parseLong throws. For used "1" and quota "3": 1 *
		// 100.0 / 3 = 33.333..., times 100 rounds to 3333, and dividing by 100.0 gives 33.33.
		double progressSpace = Long.parseLong(normal) * 100.0
				/ Long.parseLong(all);
		return Math.round(progressSpace * 100) / 100.0;
	}

	/**
	 * Formats a size string into a readable unit for display.
	 */
	private String convertFileSize(String fileSize) {
		return UtilTools.FormetFileSize(fileSize);
	}

	private class GridHolder {
		TextView info_tv, tag_tv;
		ProgressBar progressBar;
	}
}
