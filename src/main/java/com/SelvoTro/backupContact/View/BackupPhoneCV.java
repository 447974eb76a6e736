/*
 * Drives the phone-backup screen: one button that starts or cancels a backup, a progress bar with
 * a percent label, and a four-frame animation. The transfer layer reports through five broadcast
 * actions, which the inner receiver turns into message codes and posts to mHandler.
 * handlerMessageCommandHandler then updates the widgets on the thread that built the view. A start
 * runs in two steps: the click asks the logic layer for the root directory, and code 40 then
 * starts the copy on the first ACL path. The static isBackingup flag, the singleton's task lists
 * and stored schedule, and the fields showFlashProgress and loadImgIndex are shared state. The
 * fields are shared with a background animation thread.
 */
package com.SelvoTro.backupContact.View;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.dialog.CenterSigleButtonDialog;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupLogicLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份手机的业务应用主控制类
 * 
 */
public class BackupPhoneCV extends BackupCenterView implements View.OnClickListener
{
	private static final String TAG = "WSBackupPhoneCV";

	/**
	 * Codes 111–132 come from list commands in transferCommandFinishNotify.
	 * handlerMessageCommandHandler has no case for them, so they reach its default branch.
	 */
	private final int HANDLE_MESSEAGE_ID_COPPING_DELETE = 111;// 删除正在复制的某一项
	private final int HANDLE_MESSEAGE_ID_COPPING_PAUSE = 112;// 暂停正在复制的某一项
	private final int HANDLE_MESSEAGE_ID_COPPING_START = 113;// 开始正在复制的某一项
	private final int HANDLE_MESSEAGE_ID_COPPING_DEL_ALL = 114;// 删除所有正在复制的项
	private final int HANDLE_MESSEAGE_ID_ERROR_DELETE = 121;// 删除一个错误复制项
	private final int HANDLE_MESSEAGE_ID_ERROR_DEL_ALL = 122;// 删除所有错误的项
	private final int HANDLE_MESSEAGE_ID_FINISH_DELETE = 131;// 删除完成复制中的一项
	private final int HANDLE_MESSEAGE_ID_FINISH_DEL_ALL = 132;// 删除所有完成的复制项
	/**
	 * These codes share one numbering space with HANDLER_FINISH_GET_ROOT_DIR (40) and the raw
	 * values 50, 60, 41, 51 and 61 from getTransferMsgWhat, so they must stay distinct from them.
	 */
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 31;// 处理备份任务开始
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 32;// 处理备份任务速度
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 33;// 处理备份任务成功
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL = 34;// 处理备份任务失败
	private final int HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL = 35;// 检测备份路径失败
	private final int HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP = 36;// 当前不需要备份数据，已经备份过了
	private final int HANDLE_MESSEAGE_STATUS_FINISH = 37;// 处理备份任务完成
	private final int SHOW_LOAD_ANIMFLASH = 38;// 显示手机图片动画

	/**
	 * A scratch copy that each initCurrentTaskArray call overwrites; getTaskListItemIdx searches
	 * whatever list was copied last.
	 */
	protected List<BackupPhoneTaskInfoBean> mCurrentTaskArray;// 当前要处理的备份的任务

	public static final int HANDLER_FINISH_GET_ROOT_DIR = 40;// 处理获取手机的根目录

	private View backupPhoneView;
	private Button start_backup_phone_btn;
	private ImageView phoneIconImg;
	private ImageView animationImg;
	private TextView percentageBackupPhonetv;
	private TextView remainBackuPhoneTitle;
	private TextView remainBackupPhoneTime;
	private ProgressBar backupPhoneProgressbar;
	/**
	 * Static, so every instance of this view shares it; only isBackupButtonHandler writes it, and
	 * onClick reads it to choose between cancel and start.
	 */
	private static boolean isBackingup = false;

	// 备份电话的业务逻辑类
	private BackupLogicLayer mBackupPhoneLogicLayer;

	private Context mContext;

	private BakucpPhoneReceiver mTransferReceiver;

	/**
	 * Loop condition of the animation thread; setting it false stops the thread after its current
	 * 600 ms sleep.
	 */
	private boolean showFlashProgress = false;// 是否进行动画的播放
	/**
	 * Frame index in the range 0..3; the animation thread advances it and message 38 reads it.
	 */
	private int loadImgIndex = 0;

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so every message is
	 * handled there.
	 */
	protected Handler mHandler;

	public BackupPhoneCV(Context context)
	{
		super(context);
	}

	public BackupPhoneCV(Context context, AttributeSet attrs)
	{
		// Only this constructor inflates the layout and wires the handler, logic layer and
		// receiver. initCommandHandler must run before initLogicLayerValue, because the logic
		// layer receives mHandler. The widgets must exist before initLanguage and
		// updateStartCopyAndSettingsGroup use them.
		super(context, attrs);
		backupPhoneView = getInflater().inflate(R.layout.backup_phone_detail,
				this);
		mContext = context;
		initWightUI();
		initLanguage();
		// 于消息处理有关的部分
		initCommandHandler();
		initLogicLayerValue();
		updateStartCopyAndSettingsGroup();
		// 注册广播的接受器
		registerBoadcastReceiverHandle(mContext);
	}

	public BackupPhoneCV(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 备份手机消息处理的解析
	 */
	protected void handlerMessageCommandHandler(Message msg)
	{
		switch (msg.what)
		{
		case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:// 开始备份会执行
			handleMessageuStatusTaskBegin();
			break;
		case HANDLE_MESSEAGE_STATUS_TASK_SPEED:// 当前备份的速度
			handleMessageStatusRefreshTaskSpeed(msg.arg1);
			break;
		case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:// 备份成功会执行
			handleMessageStatusFinishTaskSuccess();
			break;
		case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
			handleMessageStatusFinishTaskFauil();// 备份失败会执行
			break;
		// Path-check failure, "nothing to back up" and a normal finish all reset the screen the
		// same way.
		case HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL:
		case HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP:
		case HANDLE_MESSEAGE_STATUS_FINISH:
			// 备份完成会执行
			finishBackupTask();
			break;
		case SHOW_LOAD_ANIMFLASH:
			showLoadAnimaFlashDetail(loadImgIndex);
			break;
		case HANDLER_FINISH_GET_ROOT_DIR:
			// msg.obj must be a Boolean here, because the cast unboxes it.
			handlerFinishGetRootDir((Boolean) msg.obj);
			break;
		// 60 arrives unchanged from getTransferMsgWhat; 50, 41, 51 and 61 have no case and reach
		// default.
		case 60:// 目标磁盘容量不足
			judgeTypeDestCapaCityNotEnough();
			break;
		default:
			break;
		}
	}

	/**
	 * 如果正在备份，禁用按钮并显示当前的进度
	 */
	private void updateStartCopyAndSettingsGroup()
	{
		// Restores the screen when this view is built while a backup is already running. The
		// button is disabled and the schedule stored in the singleton is shown, but the label and
		// isBackingup are left as they are.
		boolean isWork = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle()
				.getIsBeginWorkThread();
		if (isWork == true)
		{
			setButtonEnable(!isWork);
			setProgressBarAndText(BackupTransferFileHandleInStance.getInstance()
					.getSchdule());
		}
	}

	@SuppressLint({ "HandlerLeak", "HandlerLeak" })
	protected void initCommandHandler()
	{
		mHandler = new Handler()
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				// Overriding dispatchMessage instead of handleMessage sends every message to the
				// switch, so a posted Runnable would not be run.
				handlerMessageCommandHandler(msg);
			}
		};
	}

	/**
	 * 初始化界面按钮
	 */
	private void initWightUI()
	{
		start_backup_phone_btn = (Button) backupPhoneView
				.findViewById(R.id.start_backup_phone_btn);
		phoneIconImg = (ImageView) backupPhoneView
				.findViewById(R.id.backup_phone_icon);
		phoneIconImg.setImageResource(R.drawable.backup_phone_icon);
		animationImg = (ImageView) backupPhoneView
				.findViewById(R.id.backup_animation_phone_progress_img);
		percentageBackupPhonetv = (TextView) backupPhoneView
				.findViewById(R.id.backup_phone_percent);
		remainBackuPhoneTitle = (TextView) backupPhoneView
				.findViewById(R.id.backup_phone_remaintime_title);
		remainBackupPhoneTime = (TextView) backupPhoneView
				.findViewById(R.id.backup_phone_remaintime_time);
		backupPhoneProgressbar = (ProgressBar) backupPhoneView
				.findViewById(R.id.backup_phone_progressbar);
		start_backup_phone_btn.setOnClickListener(this);
	}

	private void initLanguage()
	{
		start_backup_phone_btn.setText(Strings.getString(
				R.string.Backup_Label_Start_Backup, mContext));
		remainBackuPhoneTitle.setText(Strings.getString(
				R.string.Backup_Label_Remaintime_Title, mContext));
		remainBackupPhoneTime.setText(Strings.getString(
				R.string.Backup_Label_Remaintime_Title, mContext));
	}

	/**
	 * 初始化传输逻辑层的帮助
	 */
	protected void initLogicLayerValue()
	{
		mBackupPhoneLogicLayer = new BackupLogicLayer(mHandler);
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.start_backup_phone_btn:
			// The cancel flag on the parser handle is set before the logic layer is called.
			if (isBackingup == true)
			{
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle()
						.setCancelBacup(true);
				cancelBackupTask();

			} else
			{
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle()
						.setCancelBacup(false);
				startBackup();

			}
			break;
		default:
			break;
		}
	}

	private void setButtonEnable(boolean enable)
	{
		start_backup_phone_btn.setEnabled(enable);
	}

	/**
	 * 切换按钮的开始备份/取消备份状态
	 */
	private void isBackupButtonHandler(boolean isBackup)
	{
		isBackingup = isBackup;
		if (isBackup == true)
		{
			start_backup_phone_btn.setText(Strings.getString(
					R.string.Backup_Label_Cancel_Backup, mContext));
		} else
		{
			start_backup_phone_btn.setText(Strings.getString(
					R.string.Backup_Label_Start_Backup, mContext));
		}
	}

	/**
	 * 设置进程条和文字显示百分比
	 * 
	 * @param progress
	 */
	private void setProgressBarAndText(int progress)
	{
		backupPhoneProgressbar.setProgress(progress);
		percentageBackupPhonetv.setText(progress + "%");
		// Progress 0 opens the main frame's progress window and any other value closes it. For
		// example, the reset to 0 at backup start shows it, and the first speed update closes it.
		if(progress!=0)
		{
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}
		else
		{
			MainFrameHandleInstance.getInstance().showProgressWin(true);
		}
	}

	/**
	 * 开始备份
	 */
	protected void startBackup()
	{
		mBackupPhoneLogicLayer.sendGetUdir();
	}

	/**
	 * 取消备份数据
	 */
	protected void cancelBackupTask()
	{
		mBackupPhoneLogicLayer.cancelBackupData();// 数据的逻辑处理
	}

	/**
	 * 处理获取根目录，开始备份
	 * 
	 * @param isSuccess
	 */
	public void handlerFinishGetRootDir(boolean isSuccess)
	{
		String path = getRootPath();
		// getRootPath returns "" when the ACL list is empty, so a successful reply with no ACL
		// entry still leads to the "cannot back up" toast.
		if (isSuccess == true && !path.equals(""))
		{
			// Order: clear the progress, switch the button to Cancel, start the copy, then start
			// the animation thread.
			setProgressBarAndText(0);
			isBackupButtonHandler(true);
			mBackupPhoneLogicLayer.startBackupData(path);
			showFlashProgress = true;
			showLoadAnimaFlash();
		} else
		{
			WDApplication
					.getInstance()
					.showToast(
							Strings.getString(
									R.string.Backup_MSG_Cannot_Backup,
									mContext),
							Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 获取根目录路径
	 */
	private String getRootPath()
	{
		String rootPath = "";
		// Only the first ACL entry is used, and its element must be an AclPathInfo.
		if (mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().size() > 0)
		{
			rootPath = ((AclPathInfo) mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().get(0))
					.getPath();
		}
		return rootPath;
	}

	/**
	 * 处理结束备份任务
	 */
	protected void finishBackupTask()
	{
		// Re-enables the button, which updateStartCopyAndSettingsGroup may have disabled, then
		// runs the cancel reset.
		setButtonEnable(true);
		showFlashProgress = false;
		loadImgIndex = 0;
		cancelBackupTaskUIHanlder();
	}

	private void judgeTypeDestCapaCityNotEnough()
	{
		// Only the button is re-enabled; the label, isBackingup and the animation are left
		// unchanged.
		setButtonEnable(true);
	}

	/**
	 * 取消任务清除界面
	 */
	private void cancelBackupTaskUIHanlder()
	{
		showFlashProgress = false;
		loadImgIndex = 0;
		// Clears the animation frame; the thread stops on its next loop check.
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
		setProgressBarAndText(0);
		// The reset to 0 opens the main frame's progress window; no task runs now, so it closes.
		MainFrameHandleInstance.getInstance().showProgressWin(false);
		isBackupButtonHandler(false);
	}

	/**
	 * 初始化任务列表
	 * 
	 * @param taskArray
	 */
	public void initCurrentTaskArray(List<BackupPhoneTaskInfoBean> taskArray)
	{
		if (mCurrentTaskArray == null)
		{
			// Created lazily and then reused. Elements are copied one by one, so a later clear
			// does not empty the source list, and a null taskArray would throw.
			mCurrentTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
		}
		mCurrentTaskArray.clear();
		for (int i = 0; i < taskArray.size(); i++)
		{
			mCurrentTaskArray.add(taskArray.get(i));
		}
	}

	/**
	 * 寻找出TaskId所对应的数据在当前任务列表中的位置
	 * 
	 * @param taskId
	 */
	public int getTaskListItemIdx(int taskId)
	{
		// Linear search for the first matching task id; returns -1 when nothing matches or the
		// list is null.
		int idx = -1;
		if (mCurrentTaskArray != null)
		{
			for (int i = 0; i < mCurrentTaskArray.size(); i++)
			{
				if (taskId == mCurrentTaskArray.get(i).getTaskID())
				{
					idx = i;
					break;
				}
			}
		}
		return idx;
	}

	/**
	 * 处理开始备份，目前不需要做处理
	 */
	protected void handleMessageuStatusTaskBegin()
	{

	}

	/**
	 * 根据正在复制的任务刷新备份的进度
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int taskId)
	{
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance()
				.getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		// The copying list is copied so getTaskListItemIdx can find taskId, which is msg.arg1 from
		// the speed message.
		initCurrentTaskArray(mCoppingTaskArray);
		int allTaskCount = BackupTransferFileHandleInStance.getInstance().getAllTaskCount();
		int copping = mCoppingTaskArray.size();
		int itemIdx = getTaskListItemIdx(taskId);
		if (itemIdx != -1)
		{
			// 当前任务的进度加上已完成任务所占的百分比
			if (allTaskCount > 0)
			{
				// Integer arithmetic: with allTaskCount 4, copping 2 and item progress 50, the
				// result is 50/4 = 12 plus (2*100)/4 = 50, giving 62. The item still copying is
				// counted in copping, so only finished tasks add a full share.
				int schdule = (mCurrentTaskArray.get(itemIdx).getProgerss())
						/ allTaskCount
						+ ((allTaskCount - copping) * 100) / allTaskCount;
				setProgressBarAndText(schdule);
				BackupTransferFileHandleInStance.getInstance()
						.setSchdule(schdule);
			}
			MainFrameHandleInstance.getInstance().showProgressWin(false);
			// Restarts the animation if it is not running, for example when the view was built
			// mid-backup.
			if (showFlashProgress == false)
			{
				showFlashProgress = true;
				showLoadAnimaFlash();
			}
		}
	}

	protected void handleMessageStatusFinishTaskSuccess()
	{
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance()
				.getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);
		ArrayList<BackupPhoneTaskInfoBean> mFinishTaskArray = BackupTransferFileHandleInStance
				.getInstance()
				.getTransferFileParserHandle()
				.getM_FinishTaskArray();
		// The second copy replaces the first, so mCurrentTaskArray ends up holding the finish
		// list.
		initCurrentTaskArray(mFinishTaskArray);
		debugPrint();
		int copping = mCoppingTaskArray.size();
		// 100% is shown and the animation stopped only when no copy is left. Otherwise the frame
		// is cleared below, but the thread keeps posting and draws the next frame again.
		if (copping == 0)
		{
			setProgressBarAndText(100);
			BackupTransferFileHandleInStance.getInstance()
					.setSchdule(100);
			showFlashProgress = false;
			loadImgIndex = 0;
		}
		MainFrameHandleInstance.getInstance().showProgressWin(false);
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
	}

	public void handleMessageStatusFinishTaskFauil()
	{
		ArrayList<BackupPhoneTaskInfoBean> mErrorTaskArray = BackupTransferFileHandleInStance
				.getInstance()
				.getTransferFileParserHandle()
				.getM_ErrorTaskArray();
		// Like the success path, the second copy wins and mCurrentTaskArray holds the copying
		// list; no widget changes here.
		initCurrentTaskArray(mErrorTaskArray);

		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance()
				.getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);

		int copping = mCoppingTaskArray.size();
		debugPrint();
	}

	/**
	 * 处理Transfer中的HandleStautes的类型
	 * 
	 * @param intent
	 */
	private void transferHandlerStautsNotify(Intent intent)
	{

		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		int msgWhat = 0;
		// param2 values 1–4 map to 31–34; any other value sends code 0, which has no case.
		if (param2 == 1)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		} else if (param2 == 2)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		} else if (param2 == 3)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		} else if (param2 == 4)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1, param2,
				App.DEFAULT_Obj);
	}

	/**
	 * 删除，暂停正在复制，失败和成功四种情况下的某一项
	 * 
	 * @param intent
	 */
	private void transferCommandFinishNotify(Intent intent)
	{
		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		int param3 = intent.getIntExtra(
				"BroadcastDefaultParam3Key", 0);
		int msgWhat = 0;

		// param2 selects the list (1 copying, 2 failed, 3 success), and param3 selects the action
		// inside it.
		if (param2 == 1)// 正在复制列表
		{
			msgWhat = listIDCopying(param3);
		} else if (param2 == 2)// 失败列表
		{
			msgWhat = listIDFailed(param3);
		} else if (param2 == 3)// 成功列表
		{
			msgWhat = listIDSuccess(param3);
		}
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1, param2,
				App.DEFAULT_Obj);
	}

	/**
	 * 转换状态数据信息
	 * 
	 * @param intent
	 */
	private void transferCheckTaskNotify(Intent intent)
	{
		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		// Here param2 carries the type code; for example, 40 becomes HANDLER_FINISH_GET_ROOT_DIR.
		int msgWhat = getTransferMsgWhat(param2);
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1, param2,
				App.DEFAULT_Obj);
	}

	/**
	 * 转换数据的状态进行通知告诉相应的信息数据
	 * 
	 * @param intent
	 */
	private void transferStatusNotify(Intent intent)
	{
		int param1 = intent.getIntExtra(
				"BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra(
				"BroadcastDefaultParam2Key", 0);
		int msgWhat;
		// Any param2 other than 1 or 2 counts as a normal finish, and all three codes end in
		// finishBackupTask.
		if (param2 == 1)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL;
		} else if (param2 == 2)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP;
		} else
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH;
		}
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1, param2,
				App.DEFAULT_Obj);
	}

	/**
	 * 获取当前消息的数据值，已知的类型原样作为消息值，其余为0
	 * 
	 * @param transferType
	 */
	private int getTransferMsgWhat(int transferType)
	{
		int msgWhat = 0;
		// 40 is mapped through the constant, so changing HANDLER_FINISH_GET_ROOT_DIR changes what
		// code is posted for it.
		if (transferType == 40)
		{
			msgWhat = HANDLER_FINISH_GET_ROOT_DIR;
		} else if (transferType == 50) { 
			msgWhat = 50;
		}else if (transferType == 60) {
			msgWhat = 60;
		}else if(transferType == 41)
		{
			msgWhat = 41;
		}else if(transferType == 51)
		{
			msgWhat = 51;
		}else if (transferType == 61) {
			msgWhat = 61;
		}
		return msgWhat;
	}

	/**
	 * 转换左边正在复制列表的id
	 * 
	 * @param param3
	 * @return
	 */
	private int listIDCopying(int param3)
	{
		int what = 0;
		// Action codes: 1 delete, 2 pause, 3 start, 4 delete all; any other value gives 0.
		if (param3 == 2)
		{
			what = HANDLE_MESSEAGE_ID_COPPING_PAUSE;
		} else if (param3 == 1)
		{
			what = HANDLE_MESSEAGE_ID_COPPING_DELETE;
		} else if (param3 == 3)
		{
			what = HANDLE_MESSEAGE_ID_COPPING_START;
		} else if (param3 == 4)
		{
			what = HANDLE_MESSEAGE_ID_COPPING_DEL_ALL;
		}
		return what;
	}

	/**
	 * 转换失败项某一项
	 * 
	 * @param param3
	 * @return
	 */
	private int listIDFailed(int param3)
	{
		int what = 0;
		// The failed list has no pause or start, so 2 and 3 leave the code at 0.
		if (param3 == 2)
		{

		} else if (param3 == 1)
		{
			what = HANDLE_MESSEAGE_ID_ERROR_DELETE;
		} else if (param3 == 3)
		{

		} else if (param3 == 4)
		{
			what = HANDLE_MESSEAGE_ID_ERROR_DEL_ALL;
		}
		return what;
	}

	/**
	 * 转换成功项某一项
	 * 
	 * @param param3
	 * @return
	 */
	private int listIDSuccess(int param3)
	{
		int what = 0;
		// Same mapping as listIDFailed: only delete (1) and delete all (4) produce a code.
		if (param3 == 2)
		{

		} else if (param3 == 1)
		{
			what = HANDLE_MESSEAGE_ID_FINISH_DELETE;
		} else if (param3 == 3)
		{

		} else if (param3 == 4)
		{
			what = HANDLE_MESSEAGE_ID_FINISH_DEL_ALL;
		}
		return what;
	}

	private void debugPrint()
	{
		// Logs the sizes of the four task lists and the total task count from the singleton.
		LogASUS.d(
				TAG,
				"coppingTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_CoppingTaskArray().size());
		LogASUS.d(
				TAG,
				"successTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_SuccessTaskArray().size());
		LogASUS.d(
				TAG,
				"errorTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_ErrorTaskArray().size());
		LogASUS.d(
				TAG,
				"finishTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_FinishTaskArray().size());
		LogASUS.d(
				TAG,
				"allTaskCount = "
						+ BackupTransferFileHandleInStance.getInstance()
								.getAllTaskCount());
	}

	/**
	 * 广播接受，注册相关
	 * 
	 * @param context
	 */
	public void registerBoadcastReceiverHandle(Context context)
	{
		// These action strings must match the sender's exactly; only the five listed reach
		// onReceive.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BackupCopyTaskHandleStatusNotification");
		intentFilter.addAction("BackupCopyTaskCommandFinishNotification");
		intentFilter.addAction("BackupCopyTaskCheckTaskNotification");
		intentFilter.addAction("BackupCompletedStatusNotification");
		intentFilter.addAction("BackupCancelNotify");
		mTransferReceiver = new BakucpPhoneReceiver();
		// This registration must be paired with unRegisterBoadcastReceiverHandle, which
		// clearProperMemory calls.
		context.registerReceiver(mTransferReceiver, intentFilter);
	}

	/**
	 * 注销广播接收器
	 */
	public void unRegisterBoadcastReceiverHandle()
	{
		// clearProperMemory nulls mContext after unregistering, so a second call skips
		// unregistering.
		if (mContext != null)
		{
			mContext.unregisterReceiver(mTransferReceiver);
		}
	}

	public class BakucpPhoneReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A receiver registered without a handler runs on the main thread, so the widget
			// changes below happen on that thread.
			if (intent.getAction().equals("BackupCopyTaskHandleStatusNotification"))
			{
				transferHandlerStautsNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCopyTaskCommandFinishNotification"))
			{
				transferCommandFinishNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCopyTaskCheckTaskNotification"))
			{
				transferCheckTaskNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCompletedStatusNotification"))
			{
				transferStatusNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCancelNotify"))
			{
				// Resets the screen first, then clears the cancel flag, so the next start is not
				// treated as cancelled.
				cancelBackupTaskUIHanlder();
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle()
						.setCancelBacup(false);
				CenterSigleButtonDialog dialog = new CenterSigleButtonDialog(
						mContext,
						Strings.getString(R.string.Backup_Label_Cancel_Success,
								mContext), 0, null);
				if (dialog.isShowing() == false)
				{
					dialog.show();
				}
			
			}
		}
	}

	/**
	 * 清除数据信息
	 */
	@Override
	public void clearProperMemory()
	{
		// The receiver is unregistered before mHandler is nulled, so no broadcast can post to a
		// null handler. Nulling mHandler also ends the animation loop.
		unRegisterBoadcastReceiverHandle();
		if (mCurrentTaskArray != null)
		{
			mCurrentTaskArray.clear();
			mCurrentTaskArray = null;
		}
		if (mBackupPhoneLogicLayer != null)
		{
			mBackupPhoneLogicLayer.clearProperMemory();
			mBackupPhoneLogicLayer = null;
		}
		mTransferReceiver = null;
		mHandler = null;
		mContext = null;
		super.clearProperMemory();
	}

	private void showLoadAnimaFlash()
	{
		Thread animProThread = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Each call starts a new thread; it posts message 38, advances the index, and
				// sleeps 600 ms per round.
				while (showFlashProgress && mHandler != null)
				{
					// The frame drawn is the loadImgIndex value at handling time, not at posting
					// time.
					mHandler.sendEmptyMessage(SHOW_LOAD_ANIMFLASH);
					changeIndex();
					try
					{
						Thread.sleep(600);
					} catch (InterruptedException e)
					{
						LogASUS.writeMsg(e);
					}
				}
			}
		});
		animProThread.start();
	}

	private void changeIndex()
	{
		// Cycles 0→1→2→3→0, which keeps the index valid for the four-entry array.
		int next = loadImgIndex + 1;
		if (next > 3)
			next = 0;
		loadImgIndex = next;
	}

	private void showLoadAnimaFlashDetail(int index)
	{
		// Index 0 is the transparent frame, so each cycle includes one blank frame.
		int[] resources =
		{ R.drawable.backup_flash_transparent, R.drawable.backup_flash_1, R.drawable.backup_flash_2,
				R.drawable.backup_flash_3 };
		animationImg.setImageResource(resources[index]);
	}
}
