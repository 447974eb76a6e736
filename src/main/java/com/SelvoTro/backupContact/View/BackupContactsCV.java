/*
 * Contact backup and restore screen that inflates its layout, wires two buttons and registers
 * itself as the UI callback of the shared ContactsParserHandler singleton. Each callback from that
 * singleton is turned into a Message on mhandle, so every widget update happens in handleMessage
 * on the thread that built the view. Clicks consult the singleton's status value, where 2 blocks
 * with a backing-up toast and 3 with a restoring toast, before showing a confirmation dialog.
 * While showFlashProgress is true, a background thread posts code 25 every 600 ms to cycle a
 * four-frame animation.
 */
package com.SelvoTro.backupContact.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.BackupActivity;
import com.SelvoTro.transfer.dialog.CenterSigleButtonDialog;

import valsadex.BasicHandleRelated.backup.contacts.ContactBackupDialog;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.backup.contacts.bean.GetContactsInfo;
import valsadex.BasicHandleRelated.backup.contacts.interfaces.IContactsHandlerWithUI;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackupContactsCV extends BackupCenterView implements View.OnClickListener,IContactsHandlerWithUI
{
	
	/**
	 * 显示备份按钮
	 */
	public static final int SHOW_BACKUP =11;
	
	/**
	 * 显示恢复按钮
	 */
	public static final int SHOW_RESTORE =12;
	
	/**
	 * 显示异常时恢复按钮
	 */
	public static final int SHOW_RESTORE_EXCEPTION =13;
	
	/**
	 * 显示恢复异常完成，按钮可点击状
	 */
	public static final int SHOW_RESTORE_EXCEPTION_FINISH =27;
	
	/**
	 * 加载动画
	 */
	private static final int SHOW_LOAD_ANIMFLASH = 25;
	
	
	/**
	 * 等待中的Dialog
	 */
	BackupWaittingDialog backupWaittingsDialog;
	
	/**
	 * Contacts类
	 */
	private GetContactsInfo getContactsInfo = null;
	
	/**
	 * 通讯录总数量
	 */
	private int backupCount = 0;
	
	private Context mContext;
	
	private View view;
	
	/**
	 * 开始备份按钮
	 */
	private Button start_backup_btn;
	
	/**
	 *恢复备份
	 */
	private Button restore_backup_btn;
	
	/**
	 * 加载动画图片
	 */
	private ImageView animationImg;
	
	/**
	 * 备份百分比
	 */
	private TextView percentagetv;
	
	/**
	 * 剩余时间父布局
	 */
	private LinearLayout backup_remaintime;
	
	/**
	 * 剩余时间标题
	 */
	private TextView remainTitle;
	
	/**
	 * 剩余时间
	 */
	private TextView remainValue;
	
	private TextView remainTime;
	
	/**
	 * ProgressBar
	 */
	private ProgressBar backupProgressbar;
	
	
	private CenterSigleButtonDialog finishConformDialog;
	private ContactBackupDialog cbdDialog;
	
	private Toast mToast;
	
	/**
	 * A Handler built with no Looper argument is bound to the Looper of the thread running the
	 * constructor, normally the UI thread, so all cases below may touch views.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mhandle =new Handler()
	{
		
		public void handleMessage(final android.os.Message msg) 
		{
			
			   // mContext is nulled by clearProperMemory, so messages that arrive afterwards fall
			   // back to the frame's current context.
			   if(mContext == null)
			   {
				   mContext = MainFrameHandleInstance.getInstance().getCurrentContext();
			   }
			
			   // The progress window is hidden for every message; only codes 20, 21 and 22 turn it
			   // back on.
			   MainFrameHandleInstance.getInstance().showProgressWin(false);
			   
				switch(msg.what)
				{
					case 1: //更新进度
						int value = msg.arg1;
						setTextProgressbar(value);
						break;
						
					case 2: //上传文件成功
						upLoadFileSuccess(msg);
						break;
						
					case 3: //恢复成功
						restoreSuccess();
						break;
						
					case 4: //显示等待框
						showProgressDialog();
						break;
						
					case 5: //隐藏等待框
						dismisProgress();
						break;
						
					case 6: //下载异常
						showToast(R.string.ContactBackup_MSG_Error_Download);
						break;
						
					case 7: //上传失败
						showToast(R.string.ContactBackup_MSG_Error_Upload);
						break;
						
					case 8: //删除失败
						showToast(R.string.DLNA_Delete_Failed);
						break;
						
					case 9: //查询根目录失败
						showToast(R.string.ContactBackup_MSG_Error_QueryRoot);
						break;
						
					case 10: //查询文件失败
						showToast(R.string.ContactBackup_MSG_Error_Queryfile);
						break;
						
					// Resets the animation and stops the animation thread at its next check before
					// restoring the backup label. restoreSuccess and upLoadFileSuccess post 12 and
					// 11 to reach these branches.
					case 11://恢复备份按钮
						initLoadAnim();
						confirmBackupText();
						break;
						
					case 12:
						initLoadAnim();
						confirmRestoreText();
						break;
						
					case 13:
						restoreHaveExcepton();
						break;
						
					case 14:
						// Status 2 gives the backup-failed toast, and any other value gives the
						// file-list error. The reset to 1 then lets both buttons pass the checks
						// in onClick again.
						if(ContactsParserHandler.getInstance().getBackupRestoreStatus() == 2){
							showToast(R.string.Backup_Label_Backup_Failed);
						}else if(ContactsParserHandler.getInstance().getBackupRestoreStatus() == 3){
							showToast(R.string.ContactBackup_MSG_Error_Queryfilelist);
						}else{
							showToast(R.string.ContactBackup_MSG_Error_Queryfilelist);
						}
						
						
						ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
						
						break;
						
					case 15: //显示恢复文件列表
						selectFilePath(msg);
						break;
						
					case 16: //取消恢复
						cancelRestoreText();
						break;
						
					case 17: //取消备份
						cancelBackupText();
						break;
					case 18:
						showToast(R.string.ContactBackup_MSG_NoDivice);
						break;
						
					// No file list to restore. The status resets to 1 and the screen goes back to
					// its idle restore state.
					case 19:
						showToast(R.string.ContactBackup_MSG_NoFilelist);
						ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
						initLoadAnim();
						confirmRestoreText();
						break;
						
					case 20:
						MainFrameHandleInstance.getInstance().showProgressWin(true);
						ContactsParserHandler.getInstance().StartBackup();
						// The flag must be true before the thread starts, or its loop ends at
						// once.
						showFlashProgress = true;
						showLoadAnimaFlash();
						break;
						
					case 21:
						MainFrameHandleInstance.getInstance().showProgressWin(true);
						ContactsParserHandler.getInstance().StartRestore();
						showFlashProgress = true;
						// isRestore makes code 25 draw the reverse frame set.
						isRestore = true;
						showLoadAnimaFlash();
						break;
						
					case 22:
						cancelRestoreText();
						MainFrameHandleInstance.getInstance().showProgressWin(true);
						ContactsParserHandler.getInstance().startRestoreVcfToContacts(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
						break;
						
					case 23:
						MainFrameHandleInstance.getInstance().showProgressWin(false);	
						ContactsParserHandler.getInstance().setAbnormalExitFalse();
						break;
						
					case 24:
						restoreFail();
						break;
					case 25:
						// Draws frame loadImgIndex, which is advanced by the animation thread.
						if(isRestore){
							showLoadAnimaReverseFlashDetail(loadImgIndex);
						}else{
							showLoadAnimaFlashDetail(loadImgIndex);
						}
						break;
						
					case 27:
						ContactsUtils.isAbnormalExit();
						break;
						
				}
		};
		
		// Builds a name list in the same order as the beans, so index i in names matches index i
		// in fileNameBeans for the selection dialog. Nothing is shown if mContext is null.
		private void selectFilePath(Message msg) {
			
			if(mContext != null)
			{
				ArrayList<ContactsRecordBean> fileNameBeans =  (ArrayList<ContactsRecordBean>) msg.obj;
				
				List<String> names = new LinkedList<String>();
				for (int i = 0; i < fileNameBeans.size(); i++) 
				{
					String name = fileNameBeans.get(i).getFileName();	
					names.add(i, name);
				}
				
				RestoreFileSelectDialog dialog = new RestoreFileSelectDialog(mContext, R.style.wdDialog, mhandle,fileNameBeans,names);
				dialog.show();
			}
			
		}
		
		private void restoreHaveExcepton()
		{
			cbdDialog = new ContactBackupDialog(mContext, mhandle,R.string.ContactBackup_MSG_IsAbnormalExitTip,3);
			cbdDialog.dialogShow();
		}
		
		// Posts SHOW_RESTORE, which resets the animation once this handler returns. It also forces
		// the bar to 100%, shows a completion dialog and deletes the temporary restore file.
		private void restoreSuccess(){
			mhandle.sendEmptyMessage( BackupContactsCV.SHOW_RESTORE);
			percentagetv.setText("100%");
			backupProgressbar.setProgress(100);
			
			String showContent = Strings.getString(R.string.Backup_Label_Restore_Success, mContext);
			
			//用于判断dialog显示所需要的Context
			if((mContext instanceof  BackupActivity) && !((Activity)mContext).isFinishing()){
				finishConformDialog = new CenterSigleButtonDialog(mContext,showContent,
						12,mhandle);
			}else{
				finishConformDialog = new CenterSigleButtonDialog(MainFrameHandleInstance.getInstance().getCurrentContext(),showContent,
						12,mhandle);
			}
			finishConformDialog.show();
			confirmRestoreText();
			
			//删除临时文件
			if(null != ContactsParserHandler.getInstance())
			{
				ContactsParserHandler.getInstance().deleteTempRestoreContactsFile();
			}
		}
		
		public void restoreFail()
		{
			mhandle.sendEmptyMessage(BackupContactsCV.SHOW_RESTORE);
			percentagetv.setText("0%");
			confirmRestoreText();
			//删除临时文件
			if(null != ContactsParserHandler.getInstance())
			{
				ContactsParserHandler.getInstance().deleteTempRestoreContactsFile();
			}
			// A duration of 0 is Toast.LENGTH_SHORT. The current frame context is used because
			// mContext may already be null.
			Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(),
					Strings.getString(R.string.Backup_Label_Restore_Failed, 
							MainFrameHandleInstance.getInstance().getCurrentContext()), 0).show();
		}
		
		//上传文件成功后
		private void upLoadFileSuccess(Message msg){
			// SHOW_BACKUP resets the animation after this message. msg.obj carries the saved file
			// path, which is appended to the success text, and the last-backup time is refreshed
			// from stored data.
			mhandle.sendEmptyMessage(BackupContactsCV.SHOW_BACKUP);
			percentagetv.setText("100%");			
			backupProgressbar.setProgress(100);
			remainValue.setText(ContactsUtils.getLastTimeFromData());

			String filepath = (String) msg.obj;

			String showContent = Strings.getString(R.string.ContactBackup_MSG_Backup_Success, mContext)+filepath;
			//用于判断dialog显示所需要的Context
			if((mContext instanceof  BackupActivity) && !((Activity)mContext).isFinishing())
			{
				finishConformDialog = new CenterSigleButtonDialog(mContext,showContent,
						11,mhandle);
			}else{
				finishConformDialog = new CenterSigleButtonDialog(MainFrameHandleInstance.getInstance().getCurrentContext(),showContent,
						11,mhandle);
			}
			finishConformDialog.show();
			
			//删除临时文件
			if(null != ContactsParserHandler.getInstance())
			{
				ContactsParserHandler.getInstance().deleteTempBackupContactsFile();
			}
		}
	
	};
	
	/**
	 * Read by the animation thread's loop; cleared by initLoadAnim.
	 */
	private boolean showFlashProgress = false;
	private boolean isRestore = false;
	public BackupContactsCV(Context context)
	{
		super(context);
	}
	
	/**
	 * The order matters: inflate first, because initWightUI looks views up in it; the texts need
	 * the buttons; then the callback is registered and the status checked. Only this constructor
	 * builds the UI, and it relies on the base constructor having fetched the inflater.
	 */
	public BackupContactsCV(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		view = getInflater().inflate(R.layout.backup_constact_detail, this);
		this.mContext = context;
		
		initWightUI();
		initLanguage();
		initBackupContactsInfo();
		checkStatus();
	}
	
	private void initWightUI()
	{
		start_backup_btn = (Button) view.findViewById(R.id.start_backup_contact_btn);
		restore_backup_btn = (Button) view.findViewById(R.id.restore_backup_contact_btn);
		animationImg = (ImageView) view.findViewById(R.id.backup_animation_contacts_progress_img);
		percentagetv = (TextView) view.findViewById(R.id.backup_contacts_percent);
		
		backup_remaintime = (LinearLayout) view.findViewById(R.id.backup_contacts_remaintime);
		remainTitle = (TextView) view.findViewById(R.id.backup_contacts_remaintime_title);
		remainValue = (TextView) view.findViewById(R.id.backup_contacts_remaintime_value);
		remainTime = (TextView) view.findViewById(R.id.backup_contacts_remaintime_time);
		
		backupProgressbar = (ProgressBar) view.findViewById(R.id.backup_contacts_progressbar);
		
		start_backup_btn.setOnClickListener(this);
		restore_backup_btn.setOnClickListener(this);
	}
	
	private void initLanguage()
	{
		confirmRestoreText();
		confirmBackupText();
		remainTitle.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title, mContext));
		remainTime.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title, mContext));
	}
	
	private void initBackupContactsInfo()
	{
		// Callbacks from the singleton now post to this view's mhandle.
		ContactsParserHandler.getInstance().setContactsHandlerWithUI(this);
		
		getContactsInfo = new GetContactsInfo(mContext, mhandle, percentagetv, backupProgressbar);
		// Snapshot of the contact count used by startBackup; it is refreshed only when a backup
		// finds it zero.
		backupCount = getContactsInfo.getCount();
		
		//显示备份情况
		String date = ContactsUtils.getLastTimeFromData();
		// An empty string means no recorded backup time, so the row keeps its layout visibility.
		if(!"".equals(date)){
			remainValue.setText(date);
			backup_remaintime.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The status lives in the singleton and outlives this view, so a newly built view resumes
	 * showing progress and the animation for a running backup (2) or restore (3).
	 */
	private void checkStatus()
	{
		if(ContactsParserHandler.getInstance().getBackupRestoreStatus() == 2)
		{
			setBackupProgress(ContactsParserHandler.getInstance().getBackupRestoreProcess());
			showFlashProgress = true;
			showLoadAnimaFlash();
		}else if(ContactsParserHandler.getInstance().getBackupRestoreStatus() == 3)
		{
			setBackupProgress(ContactsParserHandler.getInstance().getBackupRestoreProcess());
			showFlashProgress = true;
			isRestore = true;
			showLoadAnimaFlash();
		}
	}
	
	private void cancelBackupText(){
		
	}
	
	private void cancelRestoreText(){
		
	}
	
	private void confirmBackupText(){
		start_backup_btn.setText(Strings.getString(R.string.Backup_Label_Start_Backup, mContext));
		
	}
	
	private void confirmRestoreText(){
		restore_backup_btn.setText(Strings.getString(R.string.Backup_Label_Restore_Backup, mContext));
	}
	
	private void startBackup()
	{
		if(mContext != null){
			// Device status 1 is required for both backup and restore; otherwise a toast asks for
			// a device.
			if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1){
				if(backupCount > 0)
				{
					// The last argument picks the dialog's mode: 1 here, 2 for restore and 3 for
					// the abnormal-exit prompt.
					cbdDialog = new ContactBackupDialog(mContext, mhandle,R.string.ContactBackup_MSG_Confirom_Backup,1);
					cbdDialog.dialogShow();
				}
				else
				{
					showToast(R.string.Backup_Label_No_Address_Contacts);
					confirmBackupText();
					// Recounts so a later click sees contacts added since the view was built.
					backupCount = getContactsInfo.getCount();
				}
			}else{
				showToast(R.string.Backup_Label_LogDevice_Backup);
				confirmBackupText();
			}
		}
	}
	
	//弹出提示框确认是否恢复备份
	private void startRestoreBackup()
	{
		
		//检测设备选择
		if(mContext != null){
			
			if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1){
				cbdDialog = new ContactBackupDialog(mContext, mhandle,R.string.ContactBackup_MSG_Confirom_Restore,2);
				cbdDialog.dialogShow();
			}
			else{
				showToast(R.string.Backup_Label_LogDevice_Restore);
				confirmRestoreText();
			}
		}
	}

	@Override
	public void onClick(View clickedView) 
	{
		switch(clickedView.getId())
		{
			case R.id.start_backup_contact_btn:
				// Example: status 3 while Backup is pressed gives the restoring-wait toast. With
				// status 1 the bar resets to 0% before the confirmation.
				if(ContactsParserHandler.getInstance().getBackupRestoreStatus() != 3)
				{
					if(ContactsParserHandler.getInstance().getBackupRestoreStatus() != 2)
					{
						restoreTextProgressbar();
						startBackup();
					}else
					{
						showToast(R.string.Backup_Label_Backuping_Wait);
					}
				}else
				{
					showToast(R.string.Backup_Label_Restoring_Wait);
				}
				
				
				break;
			case R.id.restore_backup_contact_btn:
				// Mirrors the backup branch with the two status checks swapped.
				if(ContactsParserHandler.getInstance().getBackupRestoreStatus() != 2)
				{
					if(ContactsParserHandler.getInstance().getBackupRestoreStatus() != 3)
					{
						restoreTextProgressbar();
						startRestoreBackup();
					}else
					{
						showToast(R.string.Backup_Label_Restoring_Wait);
					}
				}else
				{
					showToast(R.string.Backup_Label_Backuping_Wait);
				}
				
				break;
		}
	}
	
	/**
	 * Reuses one Toast, so rapid messages replace its text instead of queueing several toasts.
	 */
	private void showToast(int stringId)
	{
		if(mToast != null)
		{
			mToast.setText(Strings.getString(stringId, mContext));
		}else
		{
			mToast = Toast.makeText(mContext, Strings.getString(stringId, mContext), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	//重置加载动画
	private void initLoadAnim(){
		showFlashProgress = false;
		isRestore = false;
		loadImgIndex = 0;
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
	}
	
	//重置Progressbar
	private void restoreTextProgressbar(){
		backupProgressbar.setProgress(0);
		percentagetv.setText("0%");
	}
	
	//设置Progressbar
	private void setTextProgressbar(int value){
		backupProgressbar.setProgress(value);
		percentagetv.setText(value+"%");
	}

	/**
	 * typeid becomes the message code and picks the branch. For example, 2 runs upLoadFileSuccess
	 * with path as the file shown, and 3 runs restoreSuccess.
	 */
	@Override
	public void contactsHandlerSucess(int typeid, String path) 
	{
		Message msg = Message.obtain();
		msg.what = typeid;
		msg.obj = path;
		if (mhandle != null) 
		{
			mhandle.sendMessage(msg);
		}
	}

	/**
	 * Posted as code 1 so a worker thread can report progress; the handler writes value into both
	 * the bar and the "value%" text.
	 */
	@Override
	public void setBackupProgress(int value) 
	{
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = value;
		if (mhandle != null) 
		{
			mhandle.sendMessage(msg);
		}
	}

	@Override
	public void isRestoreExceptionExit()
	{
		if (mhandle != null) 
		{
			mhandle.sendEmptyMessage(13);
		}

	}
	
	@Override
	public void showProgress()
	{
		if (mhandle != null) 
		{
			mhandle.sendEmptyMessage(4);
		}
	}

	@Override
	public void dismissProgress()
	{
		if (mhandle != null) 
		{
			mhandle.sendEmptyMessage(5);
		}
	}
	
	public void showProgressDialog(){
		if(mContext != null){
			backupWaittingsDialog = new BackupWaittingDialog(mContext);
			
			backupWaittingsDialog.setCanceledOnTouchOutside(false);
			
			backupWaittingsDialog.show();
		}
		
	}
	
	//隐藏等待的Dialog
	public void dismisProgress(){
		if(backupWaittingsDialog != null){
			backupWaittingsDialog.dismiss();
		}
		
	}

	/**
	 * errorid is used directly as the message code. For example, 7 shows the upload-failed toast
	 * and 10 the query-file toast.
	 */
	@Override
	public void showErrorMsg(int errorid)
	{
		if (mhandle != null) 
		{
			mhandle.sendEmptyMessage(errorid);
		}
	}
	
	/**
	 * The list travels in msg.obj. Code 15 opens the selection dialog, which casts it to
	 * ArrayList.
	 */
	@Override
	public void handlerFileList(int msgid,List<ContactsRecordBean> fileNames)
	{
		Message msg = Message.obtain();
		msg.what = msgid;
		msg.obj = fileNames;
		if (mhandle != null) 
		{
			mhandle.sendMessage(msg);
		}
	}

	@Override
	public void contactsHandlerOtherMsg(int msgid)
	{
		if (mhandle != null) 
		{
			mhandle.sendEmptyMessage(msgid);
		}
	}
	
	/**
	 * Frees the image and drops the context, so later handler messages use the frame's current
	 * context.
	 */
	@Override
	public void clearProperMemory()
	{
		if(animationImg != null)
		{
			animationImg.setBackgroundDrawable(null);
			animationImg.setImageBitmap(null);
		}

		getContactsInfo = null;
		mContext = null;
		cbdDialog = null;
	}
	
	
	public enum Directory {
		LEFT_IN, RIGNTH_IN
	};
	
	private int loadImgIndex = 0;
	//动画加载
	private void showLoadAnimaFlash(){
		// Each pass posts code 25, advances the index and sleeps 600 ms. This gives one full
		// four-frame cycle about every 2.4 s until showFlashProgress turns false or mhandle is
		// null.
		Thread animProThread = new Thread(new Runnable() 
		{
			@Override
			public void run() {
				while (showFlashProgress) {
					if(mhandle!=null){
						mhandle.sendEmptyMessage(25);
						changeIndex();
						
						try {
							Thread.sleep(600);
						} catch (InterruptedException ex) {
							LogASUS.writeMsg(ex);
						}
					}else{
						break;
					}
				}
			}
		});
		animProThread.start();
	}
	
	/**
	 * Cycles 0, 1, 2, 3, 0, which keeps the index inside the four-entry frame arrays.
	 */
	private void changeIndex(){
		int next = loadImgIndex + 1;
		if(next>3){
			next=0;
		}
		loadImgIndex = next;
	}
	
	

	/**
	 * Index 0 is the transparent frame, the same one initLoadAnim sets when it resets.
	 */
	private void showLoadAnimaFlashDetail(int index) {
		int[] detailIndex = {R.drawable.backup_flash_transparent,
				R.drawable.backup_flash_1,
				R.drawable.backup_flash_2,
				R.drawable.backup_flash_3};
		animationImg.setImageResource(detailIndex[index]);
	}
	
	private void showLoadAnimaReverseFlashDetail(int index) {
		int[] detailIndex = {R.drawable.backup_flash_transparent,
				R.drawable.backup_flash_reverse_1,
				R.drawable.backup_flash_reverse_2,
				R.drawable.backup_flash_reverse_3};
		animationImg.setImageResource(detailIndex[index]);
	}
}
