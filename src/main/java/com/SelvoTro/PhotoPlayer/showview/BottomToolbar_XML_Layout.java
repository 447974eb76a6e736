/*
 * Builds the same picture bottom toolbar from the picture_bottom_controlbar XML layout, without
 * the push button. It inflates the layout into itself, looks up four image views by resource ID
 * and sends the same message codes 1 to 4 to its handler when they are tapped. The owner keeps the
 * music and play flags in step through the setters, as onClick never changes them.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

public class BottomToolbar_XML_Layout extends LinearLayout implements
		OnClickListener {

	/* 视图对象引用 */
	private View contentView;
	/* 服务器消息接收句柄 */
	private Handler mComHandler = null; // 服务器句柄

	/* 控件声明 */
	private ImageView mImgBtnRepeat = null;
	private ImageView mImgBtnPlay = null;
	private ImageView mImgBtnMusicSelect = null; // 音乐是否播放按钮
	private ImageView mImgBtnForward = null;

	/**
	 * 控件对应消息定义
	 */

	/* 重复播放 */
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND = 1;
	/* 播放图片（是否播放） */
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND = 2;
	/* 音乐播放 */
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND = 3;
	/* 转发 */
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND = 4;

	/**
	 * This constructor and the AttributeSet one leave mComHandler null, since this class has no
	 * setter for it; only the Handler constructor gives click messages a target.
	 */
	public BottomToolbar_XML_Layout(Context context) {
		super(context);
		initView(context);
	}

	public BottomToolbar_XML_Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BottomToolbar_XML_Layout(Context context, Handler handler) {
		super(context);
		this.mComHandler = handler;
		initView(context);
	}

	private void initView(Context context) {
		this.setGravity(Gravity.CENTER);
		// Inflating with this as root attaches the XML children to this row, and the call returns
		// the root, so contentView is this layout itself.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.picture_bottom_controlbar, this);
		mImgBtnRepeat = (ImageView) contentView
				.findViewById(R.id.pic_bottom_controlbar_repeat_img);
		mImgBtnMusicSelect = (ImageView) contentView
				.findViewById(R.id.pic_bottom_controlbar_musicPlayOrPause_img);
		mImgBtnPlay = (ImageView) contentView
				.findViewById(R.id.pic_bottom_controlbar_playpic_img);
		mImgBtnForward = (ImageView) contentView
				.findViewById(R.id.pic_bottom_controlbar_sharing_img);

		// The music button is disabled at build time if the player is not ready yet, and nothing
		// here enables it again later.
		if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
			mImgBtnMusicSelect.setEnabled(false);
		}

		// Listeners go on the image views only, so taps must land on an icon; nothing else in the
		// inflated layout is wired to this class.
		mImgBtnRepeat.setOnClickListener(this);

		mImgBtnPlay.setOnClickListener(this);
		mImgBtnMusicSelect.setOnClickListener(this);
		mImgBtnForward.setOnClickListener(this);
	}

	/**
	 * 用户点击事件
	 */
	public void onClick(View v) {
		int id = v.getId();
		// The cases match the XML view IDs, so renaming an ID in picture_bottom_controlbar must be
		// mirrored here or the tap falls to the default branch.
		switch (id) {
		case R.id.pic_bottom_controlbar_repeat_img:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND);
			LogASUS.i("Handler", "repeat");

			break;
		case R.id.pic_bottom_controlbar_playpic_img:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND);
			LogASUS.i("Handler", "Play");
			break;
		case R.id.pic_bottom_controlbar_musicPlayOrPause_img:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND);
			LogASUS.i("Handler", "music select");
			break;
		case R.id.pic_bottom_controlbar_sharing_img:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND);
			break;
		default:
			LogASUS.i("Handler", "default");
			break;
		}
	}

	/**
	 * 设置重复播放按钮的图标
	 */
	public void setRepeatImageSource(int id) {
		mImgBtnRepeat.setImageResource(id);
	}

	/**
	 * 此函数的功能描述 得到音乐是否播放
	 */
	public boolean isMusicSelected() {
		return mImgBtnMusicSelect.isSelected();
	}

	/**
	 * 此函数的功能描述 音乐播放
	 */
	public void setMusicSelect(boolean select) {
		// As in the code-built toolbar, a selected flag shows the pause icon and a cleared flag
		// shows the play icon.
		mImgBtnMusicSelect.setSelected(select);
		if (mImgBtnMusicSelect.isSelected()) {
			mImgBtnMusicSelect
					.setImageResource(R.drawable.draw_player_musicpause_bt);
		} else {
			mImgBtnMusicSelect
					.setImageResource(R.drawable.draw_player_musicplay_bt);
		}
	}

	/**
	 * 此函数的功能描述 图片是否播放
	 */
	public boolean isPlaySelected() {
		return mImgBtnPlay.isSelected();
	}

	/**
	 * 此函数的功能描述 播放图片
	 */
	public void setPlaySelect(boolean select) {
		// Only the selected flag changes; the icon is left as it was.
		mImgBtnPlay.setSelected(select);
	}
}
