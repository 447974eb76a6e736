/*
 * Shows a list of audio entries as text-only rows for a popup play list, coloring one row as the
 * current one. getView binds each row through a cached holder. It also remembers the parent
 * ListView, so updateView can later recolor a visible row in place. The highlighted row comes from
 * curPosition, or from controlplaystatus when curPosition is past the end of the list. Row click
 * listeners post a message with what 8 and the row index to the shared handler. setCurPosition
 * only stores the new index, and rows change color the next time they are bound.
 */
package com.SelvoTro.AudioPlayer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MusicPopPlayListAdapter extends BaseAdapter{
	private ArrayList<FileNode> pathArray;
	private Context context;
	private LayoutInflater mLayoutInflater;
	/**
	 * Index of the highlighted row; it may equal or exceed the list size, which switches getView
	 * to the controlplaystatus rule.
	 */
	private int curPosition;
	private Handler mHandler;
	/**
	 * Taken from getView's parent, so it stays null until the first row is bound, and updateView
	 * does nothing before then.
	 */
	private ListView listView;
	/**
	 * Only read when curPosition is out of range; the four-argument constructor leaves it at 0,
	 * which highlights the last row.
	 */
	private int controlplaystatus;
	
	public MusicPopPlayListAdapter(Context context, Handler mHandler,
			ArrayList<FileNode> pathArray, int curPosition, int controlplaystatus) {
		super();
		this.context = context;
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.mHandler = mHandler;
		this.pathArray = pathArray;
		this.curPosition = curPosition;
		this.controlplaystatus=controlplaystatus;
	}
	

	public MusicPopPlayListAdapter(Context context, Handler mHandler,
			ArrayList<FileNode> pathArray, int curPosition) {
		super();
		this.context = context;
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.mHandler = mHandler;
		this.pathArray = pathArray;
		this.curPosition = curPosition;
	}
	
   /**
    * Maps the adapter index to a child index by subtracting the first visible position. For
    * example, item 7 with first visible 5 becomes child 2. Rows above the visible range are
    * skipped, and rows below give a null child. The white color lasts only until that row is bound
    * again.
    */
   public void updateView(int itemIndex){
        if(listView==null){
            return;
        }
        int visibleFirstPosi=listView.getFirstVisiblePosition();
        if(itemIndex-visibleFirstPosi>=0){
            View view=listView.getChildAt(itemIndex-visibleFirstPosi);
            if(view!=null){
            	GridHolder holderOne = new GridHolder();
				holderOne.musicplayer_pop_list_tvname = (TextView) view
						.findViewById(R.id.musicplayer_pop_list_ll01_tvtitle);
 				holderOne.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));
            }
        }
    }

	@Override
	public int getCount() {
		return pathArray.size();
	}

	@Override
	public Object getItem(int position) {
		return pathArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (parent instanceof ListView) {
			listView = (ListView) parent;
		}
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.musicplayer_pop_list, null);
			holder.musicplayer_pop_icon_ll = (LinearLayout) convertView
					.findViewById(R.id.musicplayer_pop_list_ll);
			holder.musicplayer_pop_list_tvname = (TextView) convertView
					.findViewById(R.id.musicplayer_pop_list_ll01_tvtitle);
			holder.musicplayer_pop_list_ll00 = (LinearLayout) convertView
					.findViewById(R.id.musicplayer_pop_list_ll00);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		String title = "";
		if (title.equals("")) {
			try {
				// Drops the last four characters (the length of ".mp3") whatever the real
				// extension is, takes the file name, then URL-decodes it as UTF-8 so sequences
				// such as %20 become spaces; the path must have at least four characters.
				title = URLDecoder.decode(UtilTools.getFileName(pathArray
						.get(position).getFilePath().toString()
						.substring(
								0,
								pathArray.get(position).getFilePath()
										.toString().length()
										- ".mp3".length())), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// On failure the title stays empty.
				LogASUS.writeMsg(e);
			}
		}
		
		holder.musicplayer_pop_list_tvname.setTextSize(16);
		holder.musicplayer_pop_list_tvname.setText(title);

		// For example, with 5 entries and curPosition 5: status 0 or 1 highlights row 4, while
		// status 2, 3 or 4 highlights row 0.
		if(curPosition<pathArray.size()){
			if (position == curPosition) {
				holder.musicplayer_pop_list_tvname
						.setTextColor(context.getResources().getColor(
								R.color.apptopbgcolor));
			} else {
				holder.musicplayer_pop_list_tvname
						.setTextColor(context.getResources().getColor(
								R.color.videoplayer_time_color));

			}	
		}else{
			if(controlplaystatus!=2 && controlplaystatus!=3 && controlplaystatus!=4){
				if(position==pathArray.size()-1){
				holder.musicplayer_pop_list_tvname
				.setTextColor(context.getResources().getColor(
						R.color.apptopbgcolor));
				}else{
					holder.musicplayer_pop_list_tvname
					.setTextColor(context.getResources().getColor(
							R.color.videoplayer_time_color));
				}
			}else {
				if(position==0){
					holder.musicplayer_pop_list_tvname
					.setTextColor(context.getResources().getColor(
							R.color.apptopbgcolor));
				}else{
					holder.musicplayer_pop_list_tvname
					.setTextColor(context.getResources().getColor(
							R.color.videoplayer_time_color));
				}
			}
		}

		Bitmap bitmap = null;
		// Returns null when no cached thumbnail exists, in which case a bundled music icon is
		// decoded instead.
		String thumbPath = getFileThumbForLocal(pathArray.get(position)
				.getFilePath());
		if (thumbPath != null) {
			bitmap = acceptFileThumbImage(thumbPath);
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.phone_explorer_music);

		}
		// Both containers are hidden on every bind, recycled rows included, so only the title text
		// is visible.
		holder.musicplayer_pop_icon_ll.setVisibility(View.GONE);
		holder.musicplayer_pop_list_ll00
				.setOnClickListener(new selectListener(position));
		holder.musicplayer_pop_list_ll00.setVisibility(View.GONE);
		return convertView;
	}

	private class GridHolder {
		LinearLayout musicplayer_pop_icon_ll, musicplayer_pop_list_ll00;
		TextView musicplayer_pop_list_tvname;
	}

	/**
	 * 检查本地该文件是否存在
	 */
	public static String getFileThumbForLocal(String mFileDevPath) {
		String fDevPath = UtilTools.subPath(mFileDevPath);
		String thumbPath = UtilTools.getFilePath(fDevPath)
				+ "/.Thumbs/"
				+ UtilTools.getFileName(mFileDevPath)
						+ ".png";
				File fileManager = new File((AppPathInfo.getThumbPath())
						+ UtilTools.cachePathMD5ValueForKey(thumbPath));
				String fileTumbLocalPath = (AppPathInfo.getThumbPath())
						+ UtilTools.cachePathMD5ValueForKey(thumbPath);
				if (!fileManager.exists()) {
					fileTumbLocalPath = null;
				}
				return fileTumbLocalPath;
	}

	/**
	 * 根据本地路径返回的
	 */
	public static Bitmap acceptFileThumbImage(String path) {
		// BitmapFactory returns null when the file is missing or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap;
	}

	/**
	 * A new listener is made on every bind, so a recycled row always carries the position it
	 * currently shows.
	 */
	class selectListener implements View.OnClickListener {
		private int position;

		selectListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			Message msg = new Message();
			msg.what = 8;
			msg.arg1 = position;
			mHandler.sendMessage(msg);
		}
	}
	
	public void setCurPosition(int curPosition){
		this.curPosition=curPosition;
	}

}
