/*
 * Builds the photo viewer's bottom toolbar in code, then turns taps into handler messages. The
 * constructor fills a row of five centred containers, each holding one image button (repeat,
 * music, play, share, push), then sets their layout params and finally attaches click listeners.
 * onClick maps a container or button ID to an empty message sent to the handler given to the
 * constructor. The owner drives the visible state back through setRepeatImageSource,
 * setMusicSelect and setPlaySelect, because a tap only sends a message and never changes a button
 * itself. getViewFromId and getImgBtnDlnaPush expose the buttons by ID.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import asus.wfd.activities.R;

import com.SelvoTro.playerpush.PlayerPush;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/**
 * 图片显示底部工具栏类
 */

@SuppressLint("ViewConstructor")
public class BottomToolbarLayout extends LinearLayout implements OnClickListener {

	/* 上下文引用 */
	private Context mContext = null;
	/* 服务器消息接收句柄 */
	private Handler mComHandler = null; // 服务器句柄

	/**
	 * 控件ID值定义
	 */

	/* 重复播放控件的ID */
	public static final int ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT = 3;
	/**
	 * Button IDs follow the pattern container ID times ten plus one (3 gives 31, 7 gives 71). All
	 * ten values must stay distinct, because onClick and getViewFromId tell the views apart only
	 * by these IDs.
	 */
	public static final int ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON = 31;
	/* 播放图片的ID */
	public static final int ID_BOTTOM_TOOLBAR_PLAY_LAYOUT = 4;
	public static final int ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON = 41;
	/* 音乐（暂停）播放ID */
	public static final int ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT = 5;
	public static final int ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON = 51;
	/* 转发的ID */
	public static final int ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT = 6;
	public static final int ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON = 61;
	/* 投射的ID */
	public static final int ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT = 7;
	public static final int ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON = 71;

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
	/* 投射 */
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND = 6;
	/* 控件的容器 定义 */
	private LinearLayout mRepeatLayout = null; // 重复播放容器
	/**
	 * Each container is added directly to this row and wraps exactly one button, so the container
	 * sets the button's slot and touch area.
	 */
	private LinearLayout mPlayLayout = null; // 播放容器
	private LinearLayout mMusicSelectLayout = null; // 音乐播放容器
	private LinearLayout mForwardLayout = null; // 转发容器
	private LinearLayout mDLnaPushLayout = null; // 投射图标的容器
	/* 控件声明 */
	private ImageButton mImgBtnRepeat = null; // 重复播放按钮
	private ImageButton mImgBtnPlay = null; // 播放按钮
	private ImageButton mImgBtnMusicSelect = null; // 音乐是否播放按钮
	private ImageButton mImgBtnForward = null; // 转发按钮
	private ImageButton mImgBtnDlnaPush = null; // 投射按钮

	/**
	 * Setting gravity before the children are built centres the whole row inside whatever width
	 * this layout is given.
	 */
	public BottomToolbarLayout(Context context, Handler handler) {
		super(context);
		mContext = context;
		mComHandler = handler;
		this.setGravity(Gravity.CENTER);
		// 初始化子UI布局内容以及布局属性
		initChildContentAndLayoutViewInfo();
	}

	/**
	 * 初始化子UI布局内容以及布局属性
	 */
	public void initChildContentAndLayoutViewInfo() {
		// The order matters: the views must exist before initChildViewLayoutInfo calls
		// setLayoutParams on them, or those calls hit null fields. Listeners are bound last for
		// the same reason.
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}

	/**
	 * 初始化所有控件对象默认值
	 */
	public void initAllViewDeafultValueInfo() {
		/* 控件的容器 定义 */
		mRepeatLayout = null; // 重复播放容器
		mPlayLayout = null; // 播放容器
		mMusicSelectLayout = null; // 音乐播放容器
		mForwardLayout = null; // 转发容器
		mDLnaPushLayout = null; // 投射图标的容器
		/* 控件声明 */
		mImgBtnRepeat = null; // 重复播放按钮
		mImgBtnPlay = null; // 播放按钮
		mImgBtnMusicSelect = null; // 音乐是否播放按钮
		mImgBtnForward = null; // 转发按钮
		mImgBtnDlnaPush = null; // 投射按钮
	}

	/**
	 * 初始化子UI内容信息
	 */
	public void initChildViewContentInfo() {
		// The addView order inside these calls fixes the left-to-right order on screen: repeat,
		// music, play, share, push. Music comes before play here even though the layout-param step
		// handles play first; that later step never reorders anything.
		initRepeatContentInfo();
		initMusicSelectContentInfo();
		initPlayContentInfo();
		initForwardContentInfo();
		initDlnaPushContentInfo();
	}

	/**
	 * 初始化重复播放控件的内容信息
	 */
	protected void initRepeatContentInfo() {
		mRepeatLayout = new LinearLayout(mContext);
		mRepeatLayout.setId(ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT);
		mRepeatLayout.setGravity(Gravity.CENTER);
		addView(mRepeatLayout);

		mImgBtnRepeat = new ImageButton(mContext);
		mImgBtnRepeat.setId(ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON);
		// Every button uses the app background colour as its background, so only the icon drawable
		// stands out.
		mImgBtnRepeat.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnRepeat.setImageResource(R.drawable.draw_player_repeat_all_bt);
		mRepeatLayout.addView(mImgBtnRepeat);
	}

	/**
	 * 初始化播放图片控件的内容信息
	 */
	protected void initPlayContentInfo() {
		mPlayLayout = new LinearLayout(mContext);
		mPlayLayout.setId(ID_BOTTOM_TOOLBAR_PLAY_LAYOUT);
		mPlayLayout.setGravity(Gravity.CENTER);
		addView(mPlayLayout);

		mImgBtnPlay = new ImageButton(mContext);
		mImgBtnPlay.setId(ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON);
		mImgBtnPlay.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnPlay.setImageResource(R.drawable.draw_play_button);
		mPlayLayout.addView(mImgBtnPlay);
	}

	/**
	 * 此函数用于初始化UI控件相关的内容信息
	 * 
	 * 内部详细说明：对底部工具栏中播放音乐按钮的相关内容布局信息属性进行赋值
	 */
	protected void initMusicSelectContentInfo() {
		mMusicSelectLayout = new LinearLayout(mContext);
		mMusicSelectLayout.setId(ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT);
		mMusicSelectLayout.setGravity(Gravity.CENTER);
		addView(mMusicSelectLayout);

		mImgBtnMusicSelect = new ImageButton(mContext);
		mImgBtnMusicSelect.setId(ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON);
		mImgBtnMusicSelect.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnMusicSelect.setImageResource(R.drawable.draw_player_musicplay_bt);
		// The player's state is checked only once, at construction. If the player is not ready
		// then, the music button stays disabled, because nothing in this class enables it again.
		if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
			mImgBtnMusicSelect.setEnabled(false);
		}
		mMusicSelectLayout.addView(mImgBtnMusicSelect);
	}

	/**
	 * 初始化转发的内容信息
	 */
	protected void initForwardContentInfo() {
		mForwardLayout = new LinearLayout(mContext);
		mForwardLayout.setId(ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT);
		mForwardLayout.setGravity(Gravity.CENTER);
		addView(mForwardLayout);

		mImgBtnForward = new ImageButton(mContext);
		mImgBtnForward.setId(ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON);
		mImgBtnForward.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnForward.setImageResource(R.drawable.draw_share_bt);
		mForwardLayout.addView(mImgBtnForward);
	}

	/**
	 * 初始化投射的内容信息
	 */
	protected void initDlnaPushContentInfo() {
		mDLnaPushLayout = new LinearLayout(mContext);
		mDLnaPushLayout.setId(ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT);
		mDLnaPushLayout.setGravity(Gravity.CENTER);
		addView(mDLnaPushLayout);
		mImgBtnDlnaPush = new ImageButton(mContext);
		mImgBtnDlnaPush.setId(ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON);
		mImgBtnDlnaPush.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		// PlayerPush chooses the push icon, unlike the other buttons, whose icons are fixed
		// drawables here.
		PlayerPush.setImageResourceForImageButton(mImgBtnDlnaPush, mContext);
		mDLnaPushLayout.addView(mImgBtnDlnaPush);
	}

	/**
	 * 初始化子UI布局控件属性信息
	 */
	public void initChildViewLayoutInfo() {
		// Only assigns layout params to views that already exist. Calling these in another order
		// changes nothing, but calling them before initChildViewContentInfo fails on null fields.
		initCurrentLayoutInfo();
		initRepeatLayoutInfo();
		initPlayLayoutInfo();
		initMusicSelectLayoutInfo();
		initForwardLayoutInfo();
		initDlnaPushLayoutInfo();
	}

	/**
	 * 初始化当前内部布局容器信息
	 */
	public void initCurrentLayoutInfo() {
		/* 重复播放控件相关布局信息 */
		LinearLayout.LayoutParams repeatLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// All five containers have weight 1, so the row's leftover width is split equally among
		// them. The WRAP_CONTENT height is replaced by 56 dp, converted to pixels through dip2px,
		// which gives the bar a fixed height.
		repeatLayoutParams.weight = 1.0f;
		repeatLayoutParams.height = AppSrceenInfo.getInstance().dip2px(
				mContext, 56);
		mRepeatLayout.setLayoutParams(repeatLayoutParams);
		// 播放图片控件相关信息
		LinearLayout.LayoutParams playLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		playLayoutParams.weight = 1.0f;
		playLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,
				56);
		mPlayLayout.setLayoutParams(playLayoutParams);
		// 音乐播放按钮控件信息
		LinearLayout.LayoutParams musicSelectLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		musicSelectLayoutParams.weight = 1.0f;
		musicSelectLayoutParams.height = AppSrceenInfo.getInstance().dip2px(
				mContext, 56);
		mMusicSelectLayout.setLayoutParams(musicSelectLayoutParams);
		// 转发按钮控件信息
		LinearLayout.LayoutParams forwardLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		forwardLayoutParams.weight = 1.0f;
		forwardLayoutParams.height = AppSrceenInfo.getInstance().dip2px(
				mContext, 56);
		mForwardLayout.setLayoutParams(forwardLayoutParams);

		// 投射图标按钮控件信息
		LinearLayout.LayoutParams dlnaPushLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dlnaPushLayoutParams.weight = 1.0f;
		dlnaPushLayoutParams.height = AppSrceenInfo.getInstance().dip2px(
				mContext, 56);
		mDLnaPushLayout.setLayoutParams(dlnaPushLayoutParams);
	}

	/**
	 * 初始化重复播放控件内容信息布局容器信息
	 */
	public void initRepeatLayoutInfo() {
		// The repeat, play and music buttons fill their whole container, so a tap anywhere in the
		// slot lands on the button. FILL_PARENT is the older name for MATCH_PARENT.
		LinearLayout.LayoutParams repeatImgBtnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		repeatImgBtnLayoutParams.gravity = Gravity.CENTER;
		mImgBtnRepeat.setLayoutParams(repeatImgBtnLayoutParams);
	}

	/**
	 * 初始化播放图片控件内容信息布局容器信息
	 */
	public void initPlayLayoutInfo() {
		LinearLayout.LayoutParams playImgBtnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		playImgBtnLayoutParams.gravity = Gravity.CENTER;
		mImgBtnPlay.setLayoutParams(playImgBtnLayoutParams);
	}

	/**
	 * 初始化音乐播放按钮内容信息布局容器信息
	 */
	public void initMusicSelectLayoutInfo() {
		LinearLayout.LayoutParams musicSelectImgBtnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		musicSelectImgBtnLayoutParams.gravity = Gravity.CENTER;
		mImgBtnMusicSelect.setLayoutParams(musicSelectImgBtnLayoutParams);
	}

	/**
	 * 初始化转发内容信息布局容器信息
	 */
	public void initForwardLayoutInfo() {
		// Unlike the first three buttons, share and push only wrap their icon and are centred, so
		// a tap on the space around them reaches the container instead. onClick treats both IDs
		// the same.
		LinearLayout.LayoutParams forwardImgBtnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		forwardImgBtnLayoutParams.gravity = Gravity.CENTER;
		mImgBtnForward.setLayoutParams(forwardImgBtnLayoutParams);
	}

	/**
	 * 初始化投射内容信息布局容器信息
	 */
	public void initDlnaPushLayoutInfo() {
		LinearLayout.LayoutParams dlnaPushImgBtnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dlnaPushImgBtnLayoutParams.gravity = Gravity.CENTER;
		mImgBtnDlnaPush.setLayoutParams(dlnaPushImgBtnLayoutParams);
	}

	/**
	 * 函数功能：绑定监听器
	 * <p>
	 * 函数详细说明：绑定所有内部要进行监听的事件信息
	 */
	protected void bandingClickListener() {
		// Static switches read once when the toolbar is built; changing them later does not affect
		// a toolbar that already exists.
		boolean isDlnaOpen = FunctionSwitch.dlna_push_function_switch;
		boolean isCastOpen = FunctionSwitch.chromecast_function_switch;
		mRepeatLayout.setOnClickListener(this);
		mImgBtnRepeat.setOnClickListener(this);

		mPlayLayout.setOnClickListener(this);
		mImgBtnPlay.setOnClickListener(this);
		mMusicSelectLayout.setOnClickListener(this);
		mImgBtnMusicSelect.setOnClickListener(this);
		mForwardLayout.setOnClickListener(this);
		mImgBtnForward.setOnClickListener(this);
		// With both switches off, the push container is set to GONE, which takes it out of the
		// layout so the other four containers split the width. The button inside still gets a
		// listener but cannot be seen or tapped.
		if (isDlnaOpen || isCastOpen) {
			mDLnaPushLayout.setOnClickListener(this);
		} else {
			mDLnaPushLayout.setVisibility(GONE);
		}
		mImgBtnDlnaPush.setOnClickListener(this);
	}

	/**
	 * 用户点击事件
	 */
	public void onClick(View v) {
		// Container and button IDs fall through to the same case, so tapping an icon or the
		// padding around it sends the same message. For example, IDs 4 and 41 both send code 2.
		int id = v.getId();

		switch (id) {
		case ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT:
		case ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND);
			LogASUS.i("Handler", "repeat");
			break;
		case ID_BOTTOM_TOOLBAR_PLAY_LAYOUT:
		case ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND);
			LogASUS.i("Handler", "Play");
			break;
		case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT:
		case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND);
			LogASUS.i("Handler", "music select");
			break;
		case ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT:
		case ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND);
			// Share and push send their messages without a log line.
			break;
		case ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT:
		case ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND);
			break;
		// Reached only for a view that has this class as its listener but none of the ten IDs.
		default:
			LogASUS.i("Handler", "default");
			break;
		}
	}

	/**
	 * 设置重复播放按钮的图标
	 */
	public void setRepeatImageSource(int id) {
		// Takes a drawable resource ID, letting the owner switch the icon to show the current
		// repeat mode.
		mImgBtnRepeat.setImageResource(id);
	}

	/**
	 * 此函数的功能描述 得到音乐是否播放
	 */
	public boolean isMusicSelected() {
		// The selected flag is the only record of the music state here. onClick does not toggle
		// it, so it stays as the owner last set it through setMusicSelect.
		return mImgBtnMusicSelect.isSelected();
	}

	/**
	 * 此函数的功能描述 音乐播放
	 */
	public void setMusicSelect(boolean select) {
		// Reads the flag back after setting it and picks the icon to match: a pause icon while
		// selected, a play icon otherwise.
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
		// Only sets the selected flag; this method never changes the icon drawable.
		mImgBtnPlay.setSelected(select);
	}

	/**
	 * 获取投屏图标
	 */
	public ImageButton getImgBtnDlnaPush() {
		return mImgBtnDlnaPush;
	}

	/**
	 * Description:根据按钮ID得到对应的view，未知ID返回null
	 */
	public View getViewFromId(int id) {
		// Only the five button IDs are mapped; container IDs return null as well. For example, 41
		// returns the play button, while 4, the play container, returns null.
		View v = null;

		switch (id) {
		case ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON:
			v = mImgBtnRepeat;
			break;
		case ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON:
			v = mImgBtnPlay;
			break;
		case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON:
			v = mImgBtnMusicSelect;
			break;
		case ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON:
			v = mImgBtnForward;
			break;
		case ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON:
			v = mImgBtnDlnaPush;
			break;
		}
		return v;
	}

	/**
	 * <p/>
	 * Description:
	 * 关闭投屏按钮使能 
	 *<p>
	 */
	public void setPushEnable(boolean isEnable) {
		mImgBtnDlnaPush.setEnabled(false);
		mDLnaPushLayout.setEnabled(false);
	}
}
