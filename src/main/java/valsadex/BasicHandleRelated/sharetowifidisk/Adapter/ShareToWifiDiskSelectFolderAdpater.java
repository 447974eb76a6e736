/*
 * Backs a list of folder rows, each showing one bean's name in a single text view inflated from a
 * row layout. The adapter counts, returns and draws rows from its own list reference, which
 * setObjects can replace, so these calls follow whatever list was last set rather than
 * ArrayAdapter's internal copy. Rows are recycled by keeping a holder with the row's text view in
 * the view tag.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import asus.wfd.activities.R;

import java.util.List;

public class ShareToWifiDiskSelectFolderAdpater extends ArrayAdapter<ShareToWifiDiskSelectFolderBean> {

	LayoutInflater inflater;
	private List<ShareToWifiDiskSelectFolderBean> mObjects;
	
	public ShareToWifiDiskSelectFolderAdpater(Context context,
			List<ShareToWifiDiskSelectFolderBean> objects,Handler handler) {
		
		super(context, R.layout.share_to_wifidisk_select_item_info,
				android.R.id.text1, objects);
		// Kept as its own reference so setObjects can swap the rows that getView and getItem read
		// and getCount counts.
		this.mObjects = objects;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view requests no row views at all.
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public ShareToWifiDiskSelectFolderBean getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With a null list, or a position at or past the end (for example size 3 and position 3),
		// the given recycled view, which may be null, is returned untouched.
		if(mObjects==null)
			return convertView;
		int num = mObjects.size();
		
		if(num==0||num<=position)
			return convertView;
		
		GridHolder holder;
		// 数据显示
		if(convertView == null){
			holder = new GridHolder();
			convertView = inflater.inflate(R.layout.share_to_wifidisk_select_item_info,
					null);
			holder.mTvName = (TextView) convertView
					.findViewById(R.id.ws_dlna_service_item_name_tv);
			convertView.setTag(holder);
		}else{
			holder = (GridHolder)convertView.getTag();
		}
		
		
		// The recycled holder's text is overwritten on every call, so a reused row never keeps the
		// previous row's name.
		holder.mTvName.setText(mObjects.get(position).getStrName());
		return convertView;
	}


	
	private class GridHolder {
		TextView mTvName;

	}

	public List<ShareToWifiDiskSelectFolderBean> getObjects() {
		return mObjects;
	}

	public void setObjects(List<ShareToWifiDiskSelectFolderBean> mObjects) {
		this.mObjects = mObjects;
	}

}
