/*
 * Binds BackupListViewBean titles to rows of the backup_list_item layout and reuses recycled rows
 * through a holder object stored in each row's tag. getView sets the bean's title and a
 * right-arrow background; the head image view is only cached in the holder, for other code to set.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import java.util.List;

public class BackupLeftListAdapter extends ArrayAdapter<BackupListViewBean> {
	/**
	 * Same list handed to ArrayAdapter, kept so getView can index it; the owner refills this list
	 * and then calls notifyDataSetChanged.
	 */
	private List<BackupListViewBean> mObjects;
    LayoutInflater inflater;
    
 
   
	public BackupLeftListAdapter(Context context,
		List<BackupListViewBean> mObjects) {
	super(context, R.layout.backup_list_item, android.R.id.text1, mObjects);
	this.mObjects = mObjects;
    this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  	// A null list, an empty list or a position past the end returns convertView unchanged,
	  	// which can be null.
	  	if (mObjects == null ) {
		    return convertView;
		}
	  	
	  	int objVSize = mObjects.size();
	  	if (objVSize == 0 || objVSize <= position) {
	  		return convertView;
	  	}
	  	GridHolder holder = null;
	    // Inflated against parent without attaching, so the row gets the parent's layout params;
	    // the three child views are looked up once and cached in the tag.
	    if (convertView == null) {
	        holder = new GridHolder();
	        convertView = inflater.inflate(R.layout.backup_list_item, parent, false);
	        
	        holder.backup_list_item_head_img = (ImageView) convertView.findViewById(R.id.backup_list_item_head_img);
	        holder.backup_list_item_tv = (TextView) convertView.findViewById(R.id.backup_list_item_tv);
	        holder.backup_list_item_arrow = (ImageView) convertView.findViewById(R.id.backup_list_item_arrow);
	        convertView.setTag(holder);
	    
	    } else {
	        holder = (GridHolder) convertView.getTag();
	    }
	    
	    BackupListViewBean object = mObjects.get(position);
	     // A null bean leaves the row showing whatever a recycled view last held.
	     if (object != null){
	    	 holder.backup_list_item_arrow.setBackgroundResource(R.drawable.draw_right_button);
	    	 holder.backup_list_item_tv.setText(object.getWSTitle());
	     }
	    	
	     return convertView;
}
    
  
 
  /**
   * Cached child views of one row; BackupMainCenterView reads it back from row tags to change the
   * head image.
   */
  public class GridHolder {

	  ImageView backup_list_item_head_img;  
	    ImageView backup_list_item_arrow; 
	    TextView backup_list_item_tv;


	    public ImageView getBackup_list_item_head_img() {
	        return backup_list_item_head_img;
	    }

	    public ImageView getItemArrowImg() {
	        return backup_list_item_arrow;
	    }

	    public TextView getItemTv() {
	        return backup_list_item_tv;
	    }

	   
	}
}
