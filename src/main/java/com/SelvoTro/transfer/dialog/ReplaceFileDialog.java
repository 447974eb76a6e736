/*
 * Activity shown as a modal dialog when a copy would overwrite an existing file, letting the user
 * override or skip one file or all of them. onCreate reads the copy task and a folder flag from
 * the launching intent, derives display names and wires four buttons. Each click runs its work on
 * a background thread and then finishes the activity. For folder copies the choice goes to the
 * static callback as a code from 1 to 4; otherwise it drives the shared transfer parser handle
 * directly. Overriding into a different folder first asks the device to delete the existing
 * target, and both outcomes of that request continue with the capacity check.
 */
package com.SelvoTro.transfer.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Activity替换文件对话框
 */

public class ReplaceFileDialog extends Activity implements OnClickListener, IRecallHandle {
    /**
     * The last path segment of the source and save folders and the file name, each passed through
     * UtilTools.getUTF8CodeInfoFromURL for display; empty until getReplaceFileName runs.
     */
    private String strFileSrc= "",strFileDes= "",strFileName="";
    /**
     * Static and shared by every instance, so setCallBack must run before a folder copy's button
     * is clicked, since the click tasks call it without a null check.
     */
    public static ICopyTaskTransferDelegate iCallBack;
    /**
     * Fetched at the end of iniChildValue; used by the non-folder branches and by the delete
     * callbacks.
     */
    private TransferFileParserHandle handle;
    private CopyTaskInfoBean copyTask;
    private boolean isFromFolder = false;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.replacedialog);
        // Together with onKeyDown swallowing Back, this leaves the four buttons as the user's only
        // way to close the dialog.
        setFinishOnTouchOutside(false);
        // Must run before iniChildValue, because the texts are built from the names derived here.
        getReplaceFileName();
        iniChildValue();
    }

    private void getReplaceFileName(){
        Intent intent = getIntent();
        // The "copytast" extra must carry a CopyTaskInfoBean; without it copyTask is null and the
        // calls that follow throw.
        copyTask = (CopyTaskInfoBean) intent.getSerializableExtra("copytast");
        isFromFolder = intent.getBooleanExtra("isfromfolder", false);
        strFileSrc = copyTask.getFileFolder();
        // Keeps only the last segment, e.g. "/share/docs" gives lastIndexOf 6 and substring(7)
        // "docs"; a value with no slash is used whole, and a trailing slash leaves an empty name.
        if(strFileSrc.contains("/"))
            strFileSrc = strFileSrc.substring(strFileSrc.lastIndexOf("/")+1);
        strFileSrc = UtilTools.getUTF8CodeInfoFromURL(strFileSrc);
        strFileDes = copyTask.getSaveFolder();
        if(strFileDes.contains("/"))
            strFileDes = strFileDes.substring(strFileDes.lastIndexOf("/")+1);
        strFileDes = UtilTools.getUTF8CodeInfoFromURL(strFileDes);
        // The file name is only decoded, not cut to its last segment.
        strFileName = copyTask.getFileName();
        strFileName = UtilTools.getUTF8CodeInfoFromURL(strFileName);
    }

    private void iniChildValue(){
        TextView textviewTitle = (TextView) findViewById(R.id.filename);
        TextView textviewMsg = (TextView) findViewById(R.id.replace_msg);
        // Title is the localized prompt followed by the file name; the message joins the localized
        // labels with the source and destination folder names and ends with a question mark.
        textviewTitle.setText(Strings.getString(R.string.Transfer_Label_Transfer_isReplace_File,this)+strFileName);
        textviewMsg.setText(Strings.getString(R.string.Transfer_Label_Transfer_is_from,this)+" "+strFileSrc+" "+Strings.getString(R.string.Transfer_Label_Transfer_Stick_to,this)+strFileDes+"?");
        Button BtnOverride = (Button) findViewById(R.id.btn_override);
        Button BtnOverrideAll = (Button) findViewById(R.id.btn_override_all);
        Button BtnSkip = (Button) findViewById(R.id.btn_skip);
        Button BtnSkipAll = (Button) findViewById(R.id.btn_skip_all);
        BtnOverride.setOnClickListener(this);
        BtnOverrideAll.setOnClickListener(this);
        BtnSkip.setOnClickListener(this);
        BtnSkipAll.setOnClickListener(this);
        BtnOverride.setText(Strings.getString(R.string.Transfer_File_Operation_Override,this));
        BtnOverrideAll.setText(Strings.getString(R.string.Transfer_File_Operation_OverrideAll,this));
        BtnSkip.setText(Strings.getString(R.string.Transfer_File_Operation_Skip,this));
        BtnSkipAll.setText(Strings.getString(R.string.Transfer_File_Operation_SkipAll,this));
        // Obtained last; the click tasks read it later on their worker thread.
        handle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
    }

    //按钮事件监听
    public void onClick(View v) {
        // A new pool is created on each click, and finish() is called right after the task is
        // submitted, so the task runs independently of the closing activity.
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        switch (v.getId()){
            case R.id.btn_override:
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(isFromFolder)
                            iCallBack.finishChooiceReplaceResult(1);
                        else {
                            // Equal save and source folders mean a copy onto a duplicate name in
                            // the same place, so no delete is sent and the capacity check starts
                            // at once; otherwise the existing target is deleted first and the
                            // check follows in the callbacks.
                            if(copyTask.getSaveFolder().equals(copyTask.getFileFolder()))
                                handle.getCurTransferHandle().judgeDestCapacityIsEnough();//重名复制
                            else
                                sendDeleteSrc();
                        }
                    }
                });
                break;
            case R.id.btn_override_all:
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(isFromFolder)
                            iCallBack.finishChooiceReplaceResult(2);
                        else {
                            if(copyTask.getSaveFolder().equals(copyTask.getFileFolder())) {
                                // checkBachReplace(1) is called before continuing exactly as a
                                // single override does.
                                handle.getCurTransferHandle().checkBachReplace(1);
                                handle.getCurTransferHandle().judgeDestCapacityIsEnough();//重名复制
                            }else{
                                handle.getCurTransferHandle().checkBachReplace(1);
                                sendDeleteSrc();
                            }
                        }
                    }
                });
                break;
            case R.id.btn_skip:
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(isFromFolder)
                            iCallBack.finishChooiceReplaceResult(3);
                        else {
                            // Only the current file is marked with replace type 2, the same value
                            // checkBachReplace gets for skip all, then the copy check resumes.
                            handle.getmCurCoppingTaskFile().setReplaceType(2);
                            handle.getCurTransferHandle().startCopyTaskCheck();
                        }
                    }
                });
                break;
            case R.id.btn_skip_all:
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if(isFromFolder)
                            iCallBack.finishChooiceReplaceResult(4);
                        else {
                            handle.getCurTransferHandle().checkBachReplace(2);
                            handle.getCurTransferHandle().startCopyTaskCheck();
                        }
                    }
                });
                break;
        }
        // Runs for every click; an unmatched id submits no task.
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendDeleteSrc(){
        String strSrcFile= "";
        // The deleted path is in the save folder, e.g. "/share/docs" and "a.txt" give
        // "/share/docs/a.txt".
        strSrcFile = copyTask.getSaveFolder() +"/"+ copyTask.getSaveName();
        DeleteFile deleteFile = new DeleteFile(
                strSrcFile,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Passes this activity as the callback, so the IRecallHandle methods below receive the
        // result of command 2114.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2114,
                1, deleteFile);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend,
                                    TaskReceive taskreceive) {
        // Success and error both resume with the capacity check, so a failed delete does not stop
        // the copy.
        handle.getCurTransferHandle().judgeDestCapacityIsEnough();
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        handle.getCurTransferHandle().judgeDestCapacityIsEnough();
    }

    @Override
    public void recallHandleException(TaskSend tasksend,
                                      TaskReceive taskreceive) {
        // Exceptions take the same path as errors.
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }

    /**
     * Instance getter that reads the static field, so every instance returns the same callback.
     */
    public ICopyTaskTransferDelegate getCallBack() {
        return iCallBack;
    }

    public static void setCallBack(ICopyTaskTransferDelegate callBack) {
        ReplaceFileDialog.iCallBack = callBack;
    }

}
