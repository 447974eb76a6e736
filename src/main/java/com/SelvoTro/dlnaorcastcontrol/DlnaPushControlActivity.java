/*
 * Pushes one file, passed in the launching Intent as a FileNode, to a DLNA renderer and shows
 * remote controls for it. onCreate builds the views, reads the file and creates the Handler, and
 * only then creates a DlnaPushLogicLayer bound to that Handler, whose first request is the device
 * list. Replies arrive as Handler messages. The device count chooses between a search state,
 * direct playback or a device-choice popup. A set-URI reply starts a five-second Timer that polls
 * position info while isPlaying is true, and each position reply refreshes the time labels and
 * seek bar. Button, seek-bar and list callbacks send play, pause, seek, volume, stop and device
 * changes through the same logic object.
 */
package com.SelvoTro.dlnaorcastcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.DlnaPushLogicLayer;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.VerticalSeekBar;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DlnaPushControlActivity extends Activity implements OnClickListener,OnSeekBarChangeListener,OnItemClickListener
{
	
	/**
	 * Message codes carried in msg.what. Codes 1 to 5 are routed by handlerMessageCommandHandler;
	 * anything else, 6 included, falls to its default branch and is ignored.
	 */
	public static final int HANDLER_MESSAGE_RECEIVE_DEVICE_INFO = 1;
	public static final int HANDLER_MESSAGE_RECEIVE_VOLUME_INFO = 2;
	public static final int HANDLER_MESSAGE_RECEIVE_GET_INFO = 3;
	public static final int HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO = 4;
	public static final int HANDLER_MESSAGE_RECEIVE_SET_PLAY_URI = 5;
	public static final int SEND_MESSAGE_GET_TRANSPOTT_INFO = 6;
	
	private LinearLayout topToolbarLayout;
	private Button mBtnBack;
	private TextView mTvFileName;
	private Button mBtnDevSearch;
	private ImageView mImgVInfo;
	private TextView mTvInfo;
	private VerticalSeekBar mVSekBarVolume;
	private Button mBtnChange;
	private RelativeLayout dlnaPushLayout;
	private ImageButton mImgBtnPlayOrPause;
	private SeekBar mSekBarTime;
	private TextView mTvUsedTime;
	/**
	 * Static, so the last elapsed and total times outlive this Activity. A new instance shows the
	 * previous values in adjustPlayVideoUI until its first position reply overwrites them.
	 */
	private static String mUsedTime = "00:00:00";
	private TextView mTvAllTime;
	private static String mAllTime = "00:00:00";

	/**
	 * Written on the UI thread and read on the timer thread in mTaskSekBarUpdata. It gates polling
	 * and decides whether the play/pause button sends play or pause.
	 */
	private boolean isPlaying;
	private String mStrFileName;
	private String mStrFilePath;
	private boolean mIsLocal;
	private int mCurrentVolume = 0;

	/**
	 * True once a target device is settled, either because exactly one was found or because one
	 * was picked from the popup. finishPlay sends stop only when it is set.
	 */
	private boolean isFinishSearch = false;
	/**
	 * Lets the first position reply through even when elapsed equals total, so playback is not
	 * ended by the very first report.
	 */
	private boolean isFirstGetInfo = true;

	/**
	 * Cancelled and nulled by finishPlay and onDestroy. getVideoInfo checks for null, so no
	 * polling can be scheduled after that.
	 */
	private Timer mTimer = new Timer();

	private int mFileTypeMarked;

	private PopupWindow mPopMultiDev;
	private ImageButton mImgBtnFlash;
	private ImageButton mImgBtnClosePop;
	private TextView mTvChooseDev;

	private DlnaPushLogicLayer logic;
	private Handler mHandler;

	private int mDevCount;
	private boolean isStartGetTime = false;
	/**
	 * Runs on the Timer's own thread every five seconds once getVideoInfo schedules it. While
	 * paused it sends nothing, so the time display freezes until play resumes.
	 */
	TimerTask mTaskSekBarUpdata = new TimerTask()
	{	
		@Override
		public void run() 
		{
			if (isPlaying)
			{
				try 
				{
					logic.sendGetRpoInfo();
				} 
				catch (Exception e) 
				{
					LogASUS.writeMsg(e);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must come before setContentView, because a window feature cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		//Adjust to phone/pad version screen orientation 
		// phone/pad/pad port and land switch
		if(!FunctionSwitch.phone_port_land_switch)
		{
			// Portrait is forced only for the phone version and only when the switch is off;
			// otherwise the system decides orientation.
			if(AppSrceenInfo.getInstance().isPhoneVersion())
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		setContentView(R.layout.dlna_push_control);
		initView();
		getDataInfo();
		// The Handler has to exist before playDlnaPushData, because getDevInfo passes mHandler
		// into the DlnaPushLogicLayer constructor. Reversing these calls would hand it null.
		initCommandHandler();
		playDlnaPushData();
	}

	public final void getDataInfo() 
	{
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Expects the extras to carry a FileNode under "file"; without extras getExtras returns
		// null and this line throws. mFileTypeMarked later selects the photo path (2, 3) or the
		// media path (4 to 7).
		FileNode currFile = (FileNode) bundle.getSerializable("file");
		String fileName = UtilTools.getUTF8CodeInfoFromURL(currFile.getFileName());
		mStrFilePath = currFile.getFileDevPath();
		mStrFileName = fileName;
		mIsLocal = currFile.isFileIsLocal();
		mFileTypeMarked = currFile.getFileTypeMarked();
	}

	private void initView() 
	{
		topToolbarLayout = (LinearLayout) findViewById(R.id.dlna_push_control_topnavbar_id);
		mBtnBack = (Button) topToolbarLayout.findViewById(R.id.top_tool_back_bt);
		mTvFileName = (TextView) topToolbarLayout.findViewById(R.id.top_tool_title_textview);
		mBtnDevSearch = (Button) topToolbarLayout.findViewById(R.id.top_tool_delete_bt);
		mImgVInfo = (ImageView) findViewById(R.id.dlna_push_center_imgV_info);
		mTvInfo = (TextView) findViewById(R.id.dlna_push_center_tv_info);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, this));
		mVSekBarVolume = (VerticalSeekBar) findViewById(R.id.dlna_push_sekbar_volume);	
		// Volume, seek bar and play button start disabled. They are enabled only by the play UI
		// adjusters once a device is chosen.
		mVSekBarVolume.setEnabled(false);
		mBtnChange = (Button) findViewById(R.id.dlna_push_center_btn_change);
		mBtnChange.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Check_Back,this));
		dlnaPushLayout = (RelativeLayout) findViewById(R.id.dlna_push_control_controlbar_id);
		mImgBtnPlayOrPause = (ImageButton) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause);
		mSekBarTime = (SeekBar) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_sekbar);
		mSekBarTime.setEnabled(false);
		mImgBtnPlayOrPause.setEnabled(false);
		mTvUsedTime = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_tv_usedTime);
		mTvAllTime = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_tv_allTime);
		bindOnClickListener();
	}

	private void bindOnClickListener() 
	{
		mBtnBack.setOnClickListener(this);
		mBtnDevSearch.setOnClickListener(this);
		mBtnChange.setOnClickListener(this);
		mImgBtnPlayOrPause.setOnClickListener(this);
		mVSekBarVolume.setOnSeekBarChangeListener(VSeekbarLister);
		mSekBarTime.setOnSeekBarChangeListener(this);
	}

	@SuppressLint("HandlerLeak")
	protected void initCommandHandler() 
	{
		// Overriding dispatchMessage instead of handleMessage sends every message straight to
		// handlerMessageCommandHandler, so a Runnable posted to this Handler would not run.
		mHandler = new Handler() 
		{
			public void dispatchMessage(Message msg) 
			{
				handlerMessageCommandHandler(msg);
			}
		};
	}

	protected final void handlerMessageCommandHandler(Message msg) 
	{
		switch (msg.what) 
		{
		case HANDLER_MESSAGE_RECEIVE_DEVICE_INFO:
			receiveDevInfo((Integer) msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_VOLUME_INFO:
			receiveVolumeInfo((String) msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_GET_INFO:
			receiveVideoInfo((UpnpGetInfo) msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO:
			receiveTransportInfo((UpnpTransportInfo) msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_SET_PLAY_URI:
			getVideoInfo();
			break;
		default:
			break;
		}
	}

	public final void receiveDevInfo(int data) 
	{
		// A count of 0 clears isFinishSearch, and playDlnaFile then shows the search UI. A count
		// of 1 marks the search finished and starts playback. More than 1 opens the choice popup.
		mDevCount =  data;
		if(mDevCount == 0)
		{
			isFinishSearch = false;
		}
		else 
		{
			if(mDevCount == 1)
			{
				isFinishSearch = true;
			}
			else
			{
				showPopWin();
				// When a device is already settled, keep using it and leave the popup open for a
				// switch. Otherwise fall through so playDlnaFile shows the search UI until a
				// device is picked.
				if(isFinishSearch)
					return;
			}
		}
		playDlnaFile();
	}

	public void receiveVolumeInfo(String string) 
	{
		// Empty text maps to volume 0; any other non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if(string.equals(""))
		{
			mCurrentVolume = 0;
		}
		else 
			mCurrentVolume = Integer.parseInt(string);
		mVSekBarVolume.setVerticalProgress(mCurrentVolume);
	}

	public void receiveVideoInfo(UpnpGetInfo data) 
	{
		// Types 2 and 3 take the photo path in playDlnaFile and have no timeline, so their
		// position replies are ignored.
		if(mFileTypeMarked == 2 || mFileTypeMarked == 3)
		{
		}
		else
		{
			mUsedTime = data.getStrRelTime();
			mAllTime = data.getStrTrackDuration();
			mTvUsedTime.setText(mUsedTime);
			mTvAllTime.setText(mAllTime);
			// A total of "00:00:00" means there is no usable duration yet, so the seek bar stays
			// disabled and is not moved.
			if(!mAllTime.equals("00:00:00"))
			{
				// Elapsed reaching total after the first report counts as the end of playback. For
				// example, "00:03:10" of "00:03:10" stops the renderer and closes the screen.
				if(mUsedTime.equals(mAllTime)&&!isFirstGetInfo)
				{
					finishPlay();
				}

				mSekBarTime.setEnabled(true);
				// stringToTarget converts the elapsed/total pair into a progress value on
				// mSekBarTime's scale.
				mSekBarTime.setProgress(logic.stringToTarget(mUsedTime, mAllTime, mSekBarTime));
			}
			isFirstGetInfo = false;

		}
	
	}

	public void receiveTransportInfo(UpnpTransportInfo data) 
	{
	}

	/**
	 * Builds a new focusable popup on every call, listing friendly names from getDevData. Its
	 * refresh and close buttons report to onClick, and its list items report to onItemClick.
	 */
	@SuppressLint("InflateParams")
	public void showPopWin() 
	{

		LayoutInflater inflater = getLayoutInflater();
		LinearLayout devChoosePop = (LinearLayout) inflater.inflate(R.layout.dlna_push_dev_choose_popup_layout, null);
		ListView list = (ListView) devChoosePop.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		mImgBtnFlash = (ImageButton) devChoosePop.findViewById(R.id.btnFlash);
		mImgBtnClosePop = (ImageButton) devChoosePop.findViewById(R.id.btnClose);
		mTvChooseDev = (TextView) devChoosePop.findViewById(R.id.tv_choose_dev);
		mTvChooseDev.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Title,this));
		mImgBtnFlash.setOnClickListener(this);
		mImgBtnClosePop.setOnClickListener(this);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.item_dlna_listview,R.id.dlna_listItem_tv, getDevData()));
		mPopMultiDev = new PopupWindow(devChoosePop, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		mPopMultiDev.setFocusable(true);
		try 
		{
			// Display failures are logged instead of propagated, so the Activity stays up without
			// the popup.
			mPopMultiDev.showAtLocation((View) findViewById(R.id.dlna_push_control_layout),Gravity.CENTER, 0, 0);
		} 
		catch (Exception e) 
		{
			LogASUS.writeMsg(e);
		}
		
	}

	public List<String> getDevData()
	{
		List<String> listname = new ArrayList<String>();
		// Names are added in device-list order, so a list position in onItemClick indexes the same
		// device in getDeviceInfoList.
		for (int i = 0; i < logic.getmDevInfoList().getDeviceInfoList().size(); i++)
		{
			listname.add(((UpnpDeviceInfo) logic.getmDevInfoList().getDeviceInfoList().get(i)).getStrFriendlyName());
		}
		return listname;
	}

	/**
	 * 播放dlna文件
	 */
	public final void playDlnaFile() 
	{
		// Playback starts only once a device is settled; otherwise the search UI is shown. File
		// types outside 2 to 7 do nothing here.
		if (isFinishSearch) 
		{
			if(mFileTypeMarked == 2 || mFileTypeMarked == 3)
			{
				// Photo path: no volume request is made, and adjustPlayPhotoUI leaves play/pause
				// and seeking disabled.
				logic.setStrPath(mStrFilePath);
				logic.setLocal(mIsLocal);
				isPlaying = true;
				logic.sendSetProPlayUri();
				adjustPlayPhotoUI();
			}
			else if(mFileTypeMarked == 4||mFileTypeMarked == 5 ||
					mFileTypeMarked == 6 ||mFileTypeMarked == 7)
			{
				logic.setStrPath(mStrFilePath);
				logic.setLocal(mIsLocal);
				logic.sendSetProPlayUri();
				// isPlaying must be true before adjustPlayVideoUI so the button shows the pause
				// icon and the poll task sends requests once scheduled.
				isPlaying = true;
				logic.sendGetRroValume();
				adjustPlayVideoUI();
			}
		}
		else 
			adjustSearchUI();
		
	}
	

	public final void adjustPlayPhotoUI()
	{
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(true);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
		mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_play_bt);
		mImgBtnPlayOrPause.setEnabled(false);
		mSekBarTime.setEnabled(false);
		mSekBarTime.setProgress(0);
	}
	public final void adjustSearchUI() 
	{
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(false);

		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, this));
		mVSekBarVolume.setEnabled(false);
		mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_play_bt);
		mImgBtnPlayOrPause.setEnabled(false);
		mSekBarTime.setEnabled(false);
		mSekBarTime.setProgress(0);
	}

	public final void adjustPlayVideoUI() 
	{
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(true);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
		mVSekBarVolume.setEnabled(true);
		// Shows the last known volume. The time seek bar stays disabled until a position reply
		// with a non-zero duration enables it.
		mVSekBarVolume.setVerticalProgress(mCurrentVolume);
		mTvUsedTime.setText(mUsedTime);
		mTvAllTime.setText(mAllTime);
		mSekBarTime.setEnabled(false);
		mSekBarTime.setProgress(0);
		mImgBtnPlayOrPause.setEnabled(true);
		if (isPlaying)
		{
			mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_pause_bt);
		} 
		else 
		{
			mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_play_bt);
		}
	}

	public final void getVideoInfo() 
	{
		// isStartGetTime stops a later set-URI reply from rescheduling the same TimerTask, which
		// Timer would reject with IllegalStateException.
		if(mTimer != null && !isStartGetTime)
		{
			// The first poll runs at once, then every 5000 ms.
			mTimer.schedule(mTaskSekBarUpdata, 0, 5 * 1000);
			isStartGetTime = true;
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.top_tool_back_bt:
			finishPlay();
			break;
		case R.id.top_tool_delete_bt:
			showPopWin();
			break;
		case R.id.dlna_push_center_btn_change:
			finishPlay();
			break;
		case R.id.dlna_push_bottom_imgBtn_playOrPause:
			// isPlaying is toggled by videoPlay and videoPsuse, which also swap the button icon.
			if (isPlaying) 
			{
				videoPsuse();
			} 
			else 
			{
				videoPlay();
			}
			break;
		case R.id.btnFlash:
			// Refresh closes the popup and asks for the list again; the reply re-enters
			// receiveDevInfo through the Handler.
			mPopMultiDev.dismiss();
			logic.sendGetProList();
			break;
		case R.id.btnClose:
			if (mPopMultiDev != null)
			{
				mPopMultiDev.dismiss();
			}
			break;
		default:
			break;
		}
	}

	private void videoPlay() 
	{
		logic.sendSetProPlay();
		mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_pause_bt);
		isPlaying = true;

	}

	private void videoPsuse() 
	{
		logic.sendSetProPause();
		mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_play_bt);
		isPlaying = false;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// If a device is already in use with a non-empty UDN and friendly name, picking the same
		// one (both fields equal) changes nothing. Picking a different one stops current playback
		// first, then switches and replays.
		if(logic.getmDevInfo()!=null&&logic.getmDevInfo().getStrUdn()!=null
					&&!logic.getmDevInfo().getStrUdn().equals("")&&
						logic.getmDevInfo().getStrFriendlyName()!=null&&
						!logic.getmDevInfo().getStrFriendlyName().equals(""))
		{
				UpnpDeviceInfo devInfo = (UpnpDeviceInfo) logic.getmDevInfoList().getDeviceInfoList().get(position);
				if(logic.getmDevInfo().getStrUdn().equals(devInfo.getStrUdn())&&
						logic.getmDevInfo().getStrFriendlyName().equals(devInfo.getStrFriendlyName()))
				{}
				else
				{
					logic.sendSetProStop();
					logic.setmDevInfo((UpnpDeviceInfo) logic.getmDevInfoList().getDeviceInfoList().get(position));
					isFinishSearch = true;
					playDlnaFile();
				}
		}
		else
		{
			// No device is in use yet, so adopt the picked one and start playback.
			logic.setmDevInfo((UpnpDeviceInfo) logic.getmDevInfoList().getDeviceInfoList().get(position));
			isFinishSearch = true;
			playDlnaFile();
		}
		// The list belongs to the popup that showPopWin stored in mPopMultiDev, so it is set here.
		mPopMultiDev.dismiss();
	}
	
	
	/*
	 * UPnP control part: device list, volume, progress bar and video info.
	 */
	
	public void playDlnaPushData() 
	{
		getDevInfo();
	}
	



	/*
	 * Requests the device list.
	 */
	public  void getDevInfo()
	{
		// Each call builds a new logic layer bound to mHandler, replacing any earlier one.
		logic = new DlnaPushLogicLayer(mHandler);
		logic.sendGetProList();
	}

	/**
	 * Listener for the vertical volume bar. It does not check fromUser, so every change it is
	 * notified of is sent to the renderer as the desired volume.
	 */
	OnSeekBarChangeListener VSeekbarLister = new OnSeekBarChangeListener() 
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
		{
			mCurrentVolume = progress;
			logic.setStrDesiredVolume(Integer.toString(mCurrentVolume));
			logic.sendSetProVolume();
		}
	};
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
	{
		if(fromUser)
		{
			switch (seekBar.getId())
			{
				case R.id.dlna_push_sekbar_volume:
					mCurrentVolume = progress;
					logic.setStrDesiredVolume(Integer.toString(mCurrentVolume));
					logic.sendSetProVolume();
					break;
				// While dragging, each user change is only converted to a target time string and
				// stored; nothing is sent until the touch ends.
				case R.id.dlna_push_bottom_sekbar:
					mUsedTime = logic.stringToTarget(progress, mAllTime, mSekBarTime);
					logic.setStrTarget(mUsedTime);
					seekBar.setEnabled(true);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		switch (seekBar.getId())
		{
			case R.id.dlna_push_bottom_sekbar:
				mTvUsedTime.setText(mUsedTime);
				mSekBarTime.setProgress(logic.stringToTarget(mUsedTime, mAllTime, mSekBarTime));
				// Seek is sent once per drag, after the label and bar are snapped to the converted
				// target time.
				logic.sendSetProSeek();
				break;
			default:
				break;
		}
	}



	/**
	 * Stop is sent only if a device was settled. The timer is cancelled before finish so no
	 * further polls go out, and the target is reset to "00:00:00".
	 */
	public void finishPlay()
	{
		if(isFinishSearch) 
			logic.sendSetProStop();
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer =null;
		}
		logic.setStrTarget("00:00:00");
		finish();
	}

	/**
	 * Covers exits that skip finishPlay; the null check avoids cancelling a timer that finishPlay
	 * already cleared.
	 */
	@Override
	protected void onDestroy()
	{
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer =null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				finishPlay();
				break;
			default:break;
		}
		// The Back event still goes to the superclass after finishPlay, so its default handling
		// also runs.
		return super.onKeyDown(keyCode, event);
	}
}
