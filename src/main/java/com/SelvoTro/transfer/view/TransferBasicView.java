/*
 * Listens for three copy-task broadcast actions, turns each intent's integer extras into a handler
 * message id, and dispatches that id on mHandler to refresh one of three task lists (copying,
 * completed, failed) or to raise an alert dialog. The lists are reloaded from the arrays held by
 * the TransferFileHandleInStance parser handle, then redrawn. A subclass must supply the three
 * content views through assignTransferList; until then the message handlers that null-check skip
 * their work. currShowViewId records which list is on screen; it picks the delete-all type and is
 * changed when a list empties. The receiver is registered in the constructor and stays registered
 * until unRegisterBoadcastReceiverHandle is called.
 */
package com.SelvoTro.transfer.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.TransferOkCancelDialog;
import com.SelvoTro.transfer.dialog.TransferOnlyOKDialog;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

import java.util.ArrayList;

public class TransferBasicView extends RelativeLayout{
	
	/**
	 * The three content views are set only by assignTransferList, so they are null between
	 * construction and that call, which is why most refresh methods guard against null.
	 */
	protected TransferingContentView 	transferingView;
	protected TransferCompletedContentView	transferCompletedView;
	protected TransferFailedContentView	transferFailedView;
	
	
	private TransferOnlyOKDialog	onlyOKDialog;
	private TransferOkCancelDialog	okCancelDialog;
	
	
	// ids of the list views that can be shown
	public static final int	SHOW_TRANSFERING_VIEW_ID 		= 10;
	public static final int	SHOW_TRANSFER_COMPLETED_VIEW_ID = 11;
	public static final int	SHOW_TRANSFER_FAILED_VIEW_ID 	= 12;
	
	/**
	 * Created and registered in the constructor; the same instance is later passed to
	 * unregisterReceiver.
	 */
	private TransferReceiver transferReceiver;
	
	// the is HANDLER get message from BoradCast 
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_DELETE	 = 111;
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE	 = 112;
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_START	 = 113;
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL = 114;
	
	private final int HANDLE_MESSEAGE_ID_FAILED_DELETE	 = 121;
	private final int HANDLE_MESSEAGE_ID_FAILED_DEL_ALL	 = 122;
	
	private final int HANDLE_MESSEAGE_ID_COMPLETED_DELETE	 = 131;
	private final int HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL	 = 132;
	
	// the is HANDLER get message from BoradCast 
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN		 	= 31;
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED		 	= 32;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS	 	= 33;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAILED	 	= 34;
	
	
	
	/**
	 * Zero matches none of the three list ids, so deleteAllTransferTask sends type 0 until
	 * changeTransferShowView has been called.
	 */
	protected int		currShowViewId	= 0; // default value 0
	

	public TransferBasicView(Context context) {
		super(context);

		// Registration happens on every construction, so every instance needs a matching
		// unregister call.
		registerBoadcastReceiverHandle(context);
		initDialog();
		
		
	}
	private void initDialog()
	{
		// mHandler is a field initializer, so it already exists when this constructor step runs;
		// only the OK-only dialog receives it.
		onlyOKDialog 	= new TransferOnlyOKDialog(getContext(),"",mHandler);
		okCancelDialog = new TransferOkCancelDialog(getContext(),"");
	}

	/**
	 * The id is stored before the refresh, so getCurrShowViewId reflects the new list even when
	 * the id is unknown. The three known ids need assignTransferList to have run first.
	 */
	public void changeTransferShowView(int showId){
		currShowViewId = showId;
		
		if(showId == SHOW_TRANSFERING_VIEW_ID){
			transferingView.notifyDataSetChanged();
		}
		else if(showId == SHOW_TRANSFER_COMPLETED_VIEW_ID){
			transferCompletedView.notifyDataSetChanged();
		}
		else if(showId == SHOW_TRANSFER_FAILED_VIEW_ID){
			transferFailedView.notifyDataSetChanged();
		}
	}
	public int getCurrShowViewId(){
		return currShowViewId;
	}
	
	protected void assignTransferList(	TransferingContentView	transferContentViewCopying,
										TransferCompletedContentView  transferContentViewComplete,
										TransferFailedContentView  transferContentViewFailed){
		
		transferingView =  transferContentViewCopying;
		transferCompletedView =  transferContentViewComplete;
		transferFailedView =  transferContentViewFailed;
	}
	
	/**
	 * Deletes all tasks of the list that is currently shown.
	 */
	public void deleteAllTransferTask(){
		// The type codes follow the list codes in transferCommandFinishNotify: copying 1, failed
		// 2, completed 3. For example, with the completed list on screen, 11 maps to 3.
		int 	typeValue = 0;
		if(currShowViewId == SHOW_TRANSFER_COMPLETED_VIEW_ID){
			typeValue = 3;
		}
		else if(currShowViewId == SHOW_TRANSFERING_VIEW_ID){
			typeValue = 1;
		}
		else if(currShowViewId == SHOW_TRANSFER_FAILED_VIEW_ID){
			typeValue = 2;
		}
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteAllTransferTask(typeValue);
	}
	
	
	/**
	 * Refreshes the copying and failed lists after a task was deleted,
	 * HANDLE_MESSEAGE_ID_TRANSFERING_DELETE
	 */
	protected void deletePausingOrWaitingTask(int taskIDValue){
		// Both views are reloaded below, so both must be assigned.
		if((transferFailedView == null) || (transferingView == null)){
			return;
		}
		// Both lists are reloaded whatever is on screen, so the hidden one is already current when
		// it is switched to.
		transferFailedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
		transferingView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
		// With the completed list on screen, the copying and failed lists are reloaded but nothing
		// is redrawn.
		if(currShowViewId == SHOW_TRANSFER_COMPLETED_VIEW_ID){
			
		}
		else if(currShowViewId == SHOW_TRANSFERING_VIEW_ID){
			transferingView.notifyDataSetChanged();
			int copyListSize = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size();
			// When the last copying task is gone, for example size 0 after the deletion, the
			// screen moves to the failed list, which changeTransferShowView redraws.
			if(copyListSize == 0){
				changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
			}
		}
		else if(currShowViewId == SHOW_TRANSFER_FAILED_VIEW_ID){
			transferFailedView.notifyDataSetChanged();
		}
	}
	
	/**
	 * Refreshes the item of a paused or continued task in the copying list,
	 * HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE, HANDLE_MESSEAGE_ID_TRANSFERING_START
	 */
	protected void pauseWaitingCopyTaskCommand(int IDataBaseTaskID, int taskIDValue){
		if(transferingView != null){
			// A task not in the list gives -1. A row is redrawn only when getShowViewFromPosition
			// returns a view for it; otherwise nothing is updated.
			int position = transferingView.getTaskListItemIdx(IDataBaseTaskID);
			if(position != -1){
				View view = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), position);
				if(view != null){
					transferingView.getTransferCopyingAdapter().updateItemView(view, position, 3);
				}
			}
		}
	}
	
	/**
	 * Refreshes the item of a started task in the copying list.
	 */
	protected void startPauseCopyTaskCommand(int IDataBaseTaskID, int taskIDValue){
		// Same lookup and single-row redraw as pauseWaitingCopyTaskCommand, with the same update
		// argument.
		if(transferingView != null){
			int position = transferingView.getTaskListItemIdx(IDataBaseTaskID);
			if(position != -1){
				View view = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), position);
				if(view != null){
					transferingView.getTransferCopyingAdapter().updateItemView(view, position, 3);
				}
			}
		}
	}
	/**
	 * Refreshes the lists after all copying tasks were deleted,
	 * HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL
	 */
	protected void deleteCoppingAllTransferTask(int IDataBaseTaskID, int taskIDValue){
		
		// The order matters: copying data is reloaded and redrawn, then the failed list is
		// reloaded, and only then does the screen switch to the failed list.
		if(transferingView != null){
			// update copy list in data source
			transferingView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
			// update copy list data list in ui
			transferingView.notifyDataSetChanged();
			// reload error list and display failed list view
			deleteErrorTransferTask(IDataBaseTaskID,taskIDValue);
			// The screen switches to the failed list whichever list was shown before.
			changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
		}
	}
	
	
	/**
	 * Refreshes the failed list after a task was deleted from it,
	 * HANDLE_MESSEAGE_ID_FAILED_DELETE
	 */
	public void deleteErrorTransferTask(int IDataBaseTaskID, int taskIDValue){
		// This and deleteErrorAllTransferTask have the same body, because both reload the whole
		// error array rather than removing single rows.
		if(transferFailedView != null){
			//	load data from database
			transferFailedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
			//	display object data on list view
			transferFailedView.notifyDataSetChanged();
		}
	}
	
	/**
	 * Refreshes the failed list after all its tasks were deleted,
	 * HANDLE_MESSEAGE_ID_FAILED_DEL_ALL
	 */
	public void deleteErrorAllTransferTask(int IDataBaseTaskID, int taskIDValue){
		if(transferFailedView != null){
			//	load data from database
			transferFailedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
			//	display object data on list view
			transferFailedView.notifyDataSetChanged();
		}
	}
	
	/**
	 * Refreshes the completed list after a task was deleted from it,
	 * HANDLE_MESSEAGE_ID_COMPLETED_DELETE
	 */
	public void deleteCompleteTransferTask(int IDataBaseTaskID, int taskIDValue){
		// This and deleteCompleteAllTransferTask both reload the whole finished array, so one
		// deletion and a delete-all are handled the same way.
		if(transferCompletedView != null){
			//	load data from database
			transferCompletedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
			//	display object data on list view
			transferCompletedView.notifyDataSetChanged();
		}
	}
	
	/**
	 * Refreshes the completed list after all its tasks were deleted,
	 * HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL
	 */
	public void deleteCompleteAllTransferTask(int IDataBaseTaskID, int taskIDValue){
		if(transferCompletedView != null){
			//	load data from database
			transferCompletedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
			//	display object data on list view
			transferCompletedView.notifyDataSetChanged();
		}
	}
	
	//	Local and Server , local to server, server to local  Copy Task is Begin
	protected void handleMessageuStatusTaskBegin(int taskID){
		// This only redraws; unlike the speed update, it does not reload the copying array first.
		if(transferingView != null){
			transferingView.notifyDataSetChanged();
		}
	}
	
	protected void handleMessageStatusRefreshTaskSpeed(int taskID){
		if(transferingView != null){
			//	load data from database
			transferingView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
			
			// The reload comes before the lookup, so the position matches the fresh data. Only
			// that row is redrawn, not the whole list.
			int position = transferingView.getTaskListItemIdx(taskID);
			if(position != -1){
				View view = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), position);
				if(view != null){
					transferingView.getTransferCopyingAdapter().updateItemView(view, position, 2);
				}
			}
		}
	}
	
	
	
	protected void handleMessageStatusFinishTaskSuccess(int taskID){
		if((transferingView == null) || (transferCompletedView == null)){
			return;
		}
		// Both arrays are fetched once and used for the reload and for the emptiness check below.
		ArrayList<CopyTaskInfoBean> finishList =  TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray();
		ArrayList<CopyTaskInfoBean> copyList =  TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		//	load data from database
		transferCompletedView.getCurrentTasksFromDatabase(finishList);
		transferingView.getCurrentTasksFromDatabase(copyList);
		//	display object data on list view
		transferCompletedView.notifyDataSetChanged();
		transferingView.notifyDataSetChanged();
		
		
		// When the finished task was the last copying task, copyTaskAllFinishedHandler picks which
		// list to show next.
		if(copyList.isEmpty()){
			copyTaskAllFinishedHandler();
		}
		
	}
	
	
	public void handleMessageStatusFinishTaskFauil(int taskID){
		if((transferFailedView == null) || (transferingView == null)){
			return;
		}
		// Mirrors the success handler, but the task moves to the failed list instead of the
		// completed one.
		ArrayList<CopyTaskInfoBean> failedList =  TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
		ArrayList<CopyTaskInfoBean> copyList =  TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		//	load data from database
		transferFailedView.getCurrentTasksFromDatabase(failedList);
		transferingView.getCurrentTasksFromDatabase(copyList);
		//	display object data on list view
		transferFailedView.notifyDataSetChanged();
		transferingView.notifyDataSetChanged();
		
				
		if(copyList.isEmpty()){
			copyTaskAllFinishedHandler();
		}
	}
	

	private void copyTaskAllFinishedHandler(){
		// The size is read again from the parser handle rather than taken from the caller, so the
		// switch happens only if the copying array is still empty.
		int 	curTaskNumber	= TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size();
		if(curTaskNumber == 0){
			TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
			// The static flag on TransferFileParserHandle decides the destination: true shows the
			// completed list, otherwise the failed list.
			if(TransferFileParserHandle.TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS == true){
				changeTransferShowView(SHOW_TRANSFER_COMPLETED_VIEW_ID);
			}
			else{
				changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
			}
		}
	}
	
	public void copyTaskDeleteOrignErrorHandle(){
		
	}
	public void copyTaskPauseTaskHandle(){
		
	}
	public void copyTaskCancelTaskHandle(){
		
	}

	// alerts for the results of a transfer check
	private void judgeTypeDestCopyFileNoPemit(){
		String infoContent = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart,getContext());
		onlyOKDialog.dialogShow(infoContent);
	}
	
	private void judgeTypeDestCapaCityNotEnough(){
		String infoContent = Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local,getContext());
		// This is the only alert that makes the shared OK-only dialog non-cancelable, and nothing
		// in this class sets it back.
		onlyOKDialog.setCancelable(false);
		onlyOKDialog.dialogShow(infoContent);
	}
	
	private void judgeTypeDestCopyFileGetPermitError(){
		String infoContent = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart,getContext());
		onlyOKDialog.dialogShow(infoContent);
	}
	
	private void judgeTypeDestCopyFileGetExistError(){
		String infoContent = Strings.getString(R.string.Transfer_MSG_File_Operate_Exist_Alart,getContext());
		// An existing destination file is the one alert shown with the OK/Cancel dialog, which was
		// built without a handler.
		okCancelDialog.dialogShow(infoContent);
	}
	
	public void unRegisterBoadcastReceiverHandle(Context context){
		// Nothing is unregistered if registration never produced a receiver.
		if(transferReceiver != null){
			context.unregisterReceiver(transferReceiver);
		}
	}
	
	private void registerBoadcastReceiverHandle(Context context){
		// These three action strings must stay in step with the comparisons in
		// TransferReceiver.onReceive.
		IntentFilter  intentFilter = new IntentFilter();
		intentFilter.addAction("CopyTaskHandleStatusNotification");
		intentFilter.addAction("CopyTaskCommandFinishNotification");
		intentFilter.addAction("CopyTaskCheckTaskNotification");
		
		transferReceiver = new TransferReceiver();
		context.registerReceiver(transferReceiver,intentFilter);
	}
	
	public class TransferReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// An action that matches none of the three strings is ignored.
			if(intent.getAction().equals("CopyTaskHandleStatusNotification") ){
				 transferHandlerStautsNotify(intent);
			}
			else if(intent.getAction().equals("CopyTaskCommandFinishNotification") ){
				 transferCommandFinishNotify(intent);
			}
			else if(intent.getAction().equals("CopyTaskCheckTaskNotification") ){
				 transferCheckTaskNotify(intent);
			}
		}
	}
	
	private void transferHandlerStautsNotify(Intent intent){
		// Missing extras default to 0. A status outside 1 to 4 leaves msgWhat at 0, which no
		// handler case matches, so nothing happens.
		int taskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int statusValue = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		
		int msgWhat = 0;        						
		if(statusValue == 1){//  notify begin of file copy 
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		}
		else if(statusValue == 2){//  notify file copy speed
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		}
		else if(statusValue == 3){//  notify file copy finished
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		}
		else if(statusValue == 4){//  notify file copy error
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_FAILED;
		}
		
		// Routing through mHandler moves the UI work onto the handler's thread. The handler cases
		// read msg.arg1 as the task id and msg.arg2 as the second value.
		App.sendCommandHandlerMessage(mHandler, msgWhat, taskID, statusValue, App.DEFAULT_Obj);
	}
	
	private void transferCommandFinishNotify(Intent intent){
		int taskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int statusValue_list = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		// The second extra picks the list and the third picks the operation. For example, list 1
		// with operation 2 gives 112, which is a pause on the copying list.
		int listIDValue = intent.getIntExtra("BroadcastDefaultParam3Key", 0);
		
		
		
		int msgWhat = 0;        						
		if(statusValue_list == 1){//  copying list
			msgWhat = listIDCopying(listIDValue);
		}
		else if(statusValue_list == 2){//  failed list
			msgWhat = listIDFailed(listIDValue);
		}
		else if(statusValue_list == 3){//  completed list
			msgWhat = listIDSuccess(listIDValue);
		}
		
		
		
		App.sendCommandHandlerMessage(mHandler, msgWhat, taskID, statusValue_list, App.DEFAULT_Obj);
	}
	
	
	private void transferCheckTaskNotify(Intent intent){
		int taskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int typeValue = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		
		//	int, message id
		int msgWhat = 0;  
		
		// Check results 40, 41, 50, 51, 60 and 61 pass through unchanged; any other value becomes
		// 0 and is ignored.
		msgWhat = getTransferMsgWhat(typeValue);
		
		
		App.sendCommandHandlerMessage(mHandler, msgWhat, taskID, typeValue, App.DEFAULT_Obj);
	}
	
	//	int, message id
	private int getTransferMsgWhat(int typeValue){
		int msgWhat = 0;
		if(typeValue == 40){
			msgWhat = 40;
		}
		else if(typeValue == 50){
			msgWhat = 50;
		}
		else if(typeValue == 60){
			msgWhat = 60;
		}
		
		
		
		else if(typeValue == 41){
			msgWhat = 41;
		}
		else if(typeValue == 51){
			msgWhat = 51;
		}
		else if(typeValue == 61){
			msgWhat = 61;
		}
		
		
		return msgWhat;
	}
	
	//	maps a list operation to a handler message id
	private int listIDCopying(int operateID){
		// Operation codes: 1 deletes one task, 2 pauses, 3 starts, 4 deletes all. Any other code
		// gives 0.
		int what = 0;
		if(operateID == 2){
			what = HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE;
		}
		else if(operateID == 1){
			what = HANDLE_MESSEAGE_ID_TRANSFERING_DELETE;
		}
		else if(operateID == 3){
			what = HANDLE_MESSEAGE_ID_TRANSFERING_START;
		}
		else if(operateID == 4){
			what = HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL;
		}
		return what;
	}
	private int listIDFailed(int operateID){
		int what = 0;
		// For the failed and completed lists, only operations 1 and 4 produce an id; 2, 3 and
		// anything else give 0.
		if(operateID == 2){
			
		}
		else if(operateID == 1){
			what = HANDLE_MESSEAGE_ID_FAILED_DELETE;
		}
		else if(operateID == 4){
			what = HANDLE_MESSEAGE_ID_FAILED_DEL_ALL;
		}
		return what;
	}
	private int listIDSuccess(int operateID){
		int what = 0;
		if(operateID == 2){
			
		}
		else if(operateID == 1){
			what = HANDLE_MESSEAGE_ID_COMPLETED_DELETE;
		}
		else if(operateID == 4){
			what = HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL;
		}
		return what;
	}
	
	/**
	 * Handler() binds to the Looper of the thread that constructs this view, so construction must
	 * happen on a thread with a Looper. Overriding dispatchMessage sends every message through
	 * this switch, so a Message carrying a Runnable callback does not run that callback.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
				case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:					//	Local and Server , local to server, server to local  Copy Task is Begin
					handleMessageuStatusTaskBegin(msg.arg1);
					break;
				case HANDLE_MESSEAGE_STATUS_TASK_SPEED:					//	copy speed changed
					handleMessageStatusRefreshTaskSpeed(msg.arg1);
					break;
				case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
					handleMessageStatusFinishTaskSuccess(msg.arg1);
					break;
				case HANDLE_MESSEAGE_STATUS_FINISH_FAILED:
					handleMessageStatusFinishTaskFauil(msg.arg1);
					break;
					
					
				case HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL:
					deleteCoppingAllTransferTask(msg.arg1,msg.arg2);
					break;
				case HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE:
					pauseWaitingCopyTaskCommand(msg.arg1,msg.arg2);
					break;
				case HANDLE_MESSEAGE_ID_TRANSFERING_START:
					// The start command reuses the pause refresh, since both only redraw the
					// task's row.
					pauseWaitingCopyTaskCommand(msg.arg1,msg.arg2);
					break;
				case HANDLE_MESSEAGE_ID_TRANSFERING_DELETE:
					// Only the task id is passed; the list value in arg2 is dropped.
					deletePausingOrWaitingTask(msg.arg1);
					break;
					
				case HANDLE_MESSEAGE_ID_FAILED_DELETE:
					deleteErrorTransferTask(msg.arg1,msg.arg2);
					break;
				case HANDLE_MESSEAGE_ID_FAILED_DEL_ALL:
					deleteErrorAllTransferTask(msg.arg1,msg.arg2);
					break;
					
				case HANDLE_MESSEAGE_ID_COMPLETED_DELETE:
					deleteCompleteTransferTask(msg.arg1,msg.arg2);
					break;
				case HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL:
					deleteCompleteAllTransferTask(msg.arg1,msg.arg2);
					break;
					
				// results of a transfer check
				case 40:
					// Check results: 40 and 41 show the permission alert, 51 shows the file-exists
					// alert, and 60 and 61 both show the storage-capacity alert.
					judgeTypeDestCopyFileNoPemit();
					break;
				case 41:
					judgeTypeDestCopyFileGetPermitError();
					break;
				case 51:
					judgeTypeDestCopyFileGetExistError();
					break;
				case 60:
					judgeTypeDestCapaCityNotEnough();
					break;
				case 61:
					judgeTypeDestCapaCityNotEnough();
					break;
			}
		}
	};
}
