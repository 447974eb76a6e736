/*
 * Shows the play list in a popup anchored below a given view and turns user actions in it into
 * handler messages. showPopupWindow inflates the layout and builds a fresh MusicPopPlayListAdapter
 * that highlights the given index. It sizes the popup to 250 by 300 dp, forwards volume keys as
 * messages 16 and 15, and scrolls so the current row is near the top. A row click dismisses the
 * popup, sends what 9 with the row index, and then calls any listener set from outside.
 * getmMusicPlayListAdapter returns null until the popup has been shown once.
 */
package com.SelvoTro.AudioPlayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.adapter.MusicPopPlayListAdapter;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;

public class MusicPlayListPopWindowView implements AdapterView.OnItemClickListener{
	
	private Context context;
	private PopupWindow mPopupWindow;
	private Handler handler;
	private ArrayList<FileNode> pathArray;
	private MusicPopPlayListAdapter mMusicPlayListAdapter;
	
	public MusicPlayListPopWindowView(Context context, Handler handler,ArrayList<FileNode> newsTitleArray) {
		super();
		this.context = context;		
		this.handler = handler;
		this.pathArray=newsTitleArray;
	}
	
	/**
	 * pop顯示
	 */
	@SuppressLint("InflateParams")
	public void showPopupWindow(View dopView,int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View music_popunwindwow = inflater.inflate(R.layout.music_action_pop, null);
		/** ListView的相关设置 **/
		ListView portal_select_listView = (ListView) music_popunwindwow.findViewById(R.id.music_action_pop_list);

		// Uses the four-argument constructor, so an index past the end highlights the last row.
		mMusicPlayListAdapter = new MusicPopPlayListAdapter(context, handler, pathArray,position);
		portal_select_listView.setAdapter(mMusicPlayListAdapter);
		portal_select_listView.setOnItemClickListener(this);	
		portal_select_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(250);
		int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(300);
		// Consumes both press and release of the volume keys so nothing else handles them. It
		// sends a message only on ACTION_DOWN, and all other keys return false.
		portal_select_listView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				boolean flag=false;
				/**
				 * 声音键事件
				 */
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
					flag=true;
					if (arg2.getAction() == KeyEvent.ACTION_DOWN) handler.sendEmptyMessage(16);
				} else if (arg2.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
					flag=true;
					if (arg2.getAction() == KeyEvent.ACTION_DOWN) handler.sendEmptyMessage(15);
				}
				return flag;
			}
		});

		mPopupWindow = null;

		mPopupWindow = new PopupWindow(music_popunwindwow, popupwindowWidth,popupwindowHeigth);
		/**
		 * PopupWindow背景色与动画
		 */
		mPopupWindow.setBackgroundDrawable(context
				.getResources().getDrawable(
						R.drawable.music_pop_white_background));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		// Focus lets the list receive key events. With a background drawable set, touches outside
		// the popup dismiss it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.showAsDropDown(dopView, 0, 0);	
		// For example, with 10 entries and position 6, setSelection(3) puts the current row fourth
		// from the top; positions 0 to 3, or lists of four or fewer, stay scrolled to the top.
		if(pathArray.size()>4 &&position >3){
			portal_select_listView.setSelection(position-3);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The popup closes first, then the handler is told, then the external listener runs.
		mPopupWindow.dismiss();
		Message msg = new Message();
		msg.what = 9;
		msg.arg1 = position;
		handler.sendMessage(msg);
		itemClick(arg0, view, position, arg3);
	}

	/**
	 * Forwards the click to the externally set listener, if any.
	 */
	public void itemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (itemClickListener != null)
			itemClickListener.onItemClick(arg0, arg1, arg2, arg3);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Null until setOnItemClickListener is called, which itemClick checks before forwarding.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	
	public MusicPopPlayListAdapter getmMusicPlayListAdapter() {
		return mMusicPlayListAdapter;
	}

}
