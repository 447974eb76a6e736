/*
 * A dialog that collects a new name for creating (position 1) or renaming (position 5) an item,
 * checks it, and hands the outcome back to the caller's Handler. The caller sets position, local
 * flag, path, name, node and message code before showing it, because onCreate and the click
 * handler read them. On OK the name is validated; a local target is checked with java.io.File,
 * while a device target is queried with a depth-0 PROPFIND whose callbacks decide. Success posts
 * msgwhat to the caller's Handler; failure posts to handlerError, which toasts mErrorMsg.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class RenameFileDialog extends Dialog implements TextWatcher, IRecallHandle {
	// ========================
	// Constant
	// ========================
	private static final int MSG_FILE_OPERATE_CREATE_FILE_ERROR = 1;
	private static final int MSG_FILE_OPERATE_RENAME_FILE_ERROR = 2;

	private Context context;
	private TextView renamefile_dialog_title;
	private TextView wd_input_dialog_describe;
	private TextView renamefile_label_limit_length;

	private EditText renamefile_dialog_text;
	private BaseButtonDialog renamefile_btns;
	private boolean isLocal;

	private int itemposition;
	private Handler mHandler;
	private int msgwhat = 0;
	private String fnameStr = "";
	private String title = "";
	private String describe = "";
	private String oldFilePath = "";
	private String oldFileName = "";
	private String mErrorMsg = " ";
	private FileNode fileNode = new FileNode();

	/**
	 * Before either button is handled, the parent path is rebuilt from the node by cutting "/"
	 * plus the node's name out of its device path. For example, "/a/b/doc.txt" with name "doc.txt"
	 * gives index 4, so "/a/b" plus the text after index 12 (empty) yields "/a/b". If the name is
	 * not found, the whole device path is kept. A node with a non-empty name overrides any value
	 * given to setFilePath.
	 */
	View.OnClickListener on_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (fileNode != null && !fileNode.getFileName().equals("")) {
				String devPath = fileNode.getFileDevPath();
				int nameIndex = devPath.lastIndexOf("/" + fileNode.getFileName());
				oldFilePath = nameIndex >= 0 ? devPath.substring(0, nameIndex)
						+ devPath.substring(nameIndex + fileNode.getFileName().length() + 1) : devPath;
			}
			if (v.getId() == renamefile_btns
					.getBaseDialogCancelbtn()) { // 取消按钮
				hideKeyboard(context, v);
				cancelTypeHandle();
			} else if (v.getId() == renamefile_btns
					.getBaseDialogOKbtn()) { // 确定按钮
				hideKeyboard(context, v);
				// A local target is checked right away, so success or failure is known here. A
				// device target is checked asynchronously, and the result arrives through the
				// recallHandle callbacks.
				if (isNameValid()) {
					if (isLocal) {
						if (okTypeHandleLocal()) {
							mHandler.sendEmptyMessage(msgwhat);
						} else {
							failRenameAndCreate(itemposition);
						}
					} else {
						okTypeHandleDevice();
					}
				} else {
					// On a rejected name, mErrorMsg already holds the text set by isNameValid, so
					// the toast explains the rule that was broken.
					showSpecCharError(itemposition);
				}
			}

		}
	};

	// Handler处理消息
	@SuppressLint("HandlerLeak")
	private Handler handlerError = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both error codes share one toast. They differ only in which of showSpecCharError's
			// branches sent them.
			switch (msg.what) {
			case MSG_FILE_OPERATE_CREATE_FILE_ERROR:
			case MSG_FILE_OPERATE_RENAME_FILE_ERROR:
				// Nothing is shown when the error text is empty, which is the case after a name
				// passes isNameValid.
				if (!mErrorMsg.equalsIgnoreCase("")) {
					WDApplication.getInstance().showToastMsg(mErrorMsg, 0);
				}
				break;
			default:
				break;
			}
		}
	};

	// 文件夹重命名标志
	private boolean isFoler = false;

	/**
	 * onCreate reads itemposition, oldFileName and isFoler, so their setters must run before the
	 * dialog is first shown.
	 */
	public RenameFileDialog(Context context, int theme, Handler mHandler,
			String title, String describe) {
		super(context, theme);
		this.context = context;
		this.mHandler = mHandler;
		this.title = title;
		this.describe = describe;
	}

	public void dialogDismiss() {
		this.dismiss();
	}

	public void setItemposition(int itemposition) {
		this.itemposition = itemposition;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.renamefile_dialog);
		renamefile_dialog_title = (TextView) findViewById(R.id.renamefile_dialog_title);
		wd_input_dialog_describe = (TextView) findViewById(R.id.renamefile_dialog_describe);

		renamefile_dialog_text = (EditText) findViewById(R.id.renamefile_dialog_text);
		renamefile_label_limit_length = (TextView) findViewById(R.id.renamefile_label_limit_length);
		String lableLimitLength = Strings.getString(R.string.Explorer_Label_limit_length, context)
				+ " \\ / : * ? \"< > |";
		renamefile_label_limit_length.setText(lableLimitLength);
		// Position 1 starts with an empty field. Otherwise the decoded old name is filled in: a
		// folder gets the whole name selected, and a file gets only the prefix length reported by
		// getFilePrefixLength selected, so typing replaces that part.
		if (itemposition == 1) {
			renamefile_dialog_text.setText("");
		} else {
			renamefile_dialog_text.setText(UtilTools
					.getUTF8CodeInfoFromURL(oldFileName));
			if(isFoler){
				renamefile_dialog_text.setSelection(0,UtilTools
						.getUTF8CodeInfoFromURL(oldFileName).length());
			}else{
				renamefile_dialog_text.setSelection(
						0, 
						UtilTools.getFilePrefixLength(UtilTools
						.getUTF8CodeInfoFromURL(oldFileName)));
			}
		}
		renamefile_dialog_text.addTextChangedListener(this);
		renamefile_btns = (BaseButtonDialog) findViewById(R.id.renamefile_button);
		renamefile_dialog_title.setText(title);
		wd_input_dialog_describe.setText(describe);
		renamefile_btns.setViewText();
		renamefile_btns.setBtnOnClickListener(on_Click);
		// OK stays disabled until onTextChanged sees a usable name.
		renamefile_btns.setBtnOkValid(false);
		// 提示键盘
		 UtilTools.showKeyboard(renamefile_dialog_text);

	}

	private void cancelTypeHandle() {
		fnameStr = "";
		dialogDismiss();
	}

	/**
	 * Returns true when the name is acceptable. It rejects a leading dot
	 * and any of \ / : * " < > | ?, and sets mErrorMsg to the matching text, or to empty on
	 * success.
	 */
	private boolean isNameValid() {
		// fnameStr keeps the raw, untrimmed text. getFnameStr trims and encodes it only when
		// building device paths.
		fnameStr = renamefile_dialog_text.getText().toString();
		if (fnameStr.startsWith(".")) {
			mErrorMsg = Strings
					.getString(R.string.Explorer_MSG_FileName_Format_Error, context);
			return false;
		} else if (fnameStr.contains("\\") || fnameStr.contains("/")
				|| fnameStr.contains(":") || fnameStr.contains("*")
				|| fnameStr.contains("\"") || fnameStr.contains("<")
				|| fnameStr.contains(">") || fnameStr.contains("|")
				|| fnameStr.contains("?")) {
			mErrorMsg = Strings.getString(R.string.Explorer_Label_limit_length, context)
					+ " \\ / : * ? \"< > |";
			return false;
		}
		mErrorMsg = "";
		return true;
	}

	private boolean okTypeHandleLocal() {
		// The dialog is dismissed before the check, so on a conflict only the toast remains
		// visible.
		dialogDismiss();
		boolean isNotExist = true;
		// The decoded parent path is joined with the raw name. For example, "/sdcard/Docs" and
		// "new" give "/sdcard/Docs/new".
		File newFile = new File(UtilTools.getUTF8CodeInfoFromURL(oldFilePath) + "/" + fnameStr);
		if (newFile.exists()) {
			mErrorMsg = Strings.getString(
					R.string.Explorer_MSG_File_Operate_File_Exist, context);
			isNotExist = false;
		}
		return isNotExist;

	}

	private void okTypeHandleDevice() {
		dialogDismiss();
		// Only positions 1 and 5 send a query. Any other position just closes the dialog with no
		// result message.
		if (itemposition == 1) {
			// 创建文件夹
			String path = oldFilePath + "/" + getFnameStr();
			sendPropFileCommand(path);
		} else if (itemposition == 5) {
			// 重命名文件夹
			String path = oldFilePath + "/" + getFnameStr();
			sendPropFileCommand(path);
		}
	}

	public String getFnameStr() {
		// The name is trimmed first and then encoded, so surrounding spaces never reach the device
		// path.
		return UtilTools.getURLCodeInfoFromUTF8(fnameStr.trim());
	}

	public void setMsgwhat(int msgwhat) {
		this.msgwhat = msgwhat;
	}

	public void setFilePath(String filePath) {
		this.oldFilePath = filePath;
	}

	public void setFileName(String fileName) {
		this.oldFileName = fileName;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 * @param v
	 */
	public void hideKeyboard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// OK is disabled when the text equals oldFileName as stored, is over 200 characters, or is
		// blank. For example, 201 characters or "   " both disable it.
		if (s.toString().equals(oldFileName) || s.length() > 200
				|| s.toString().trim().equals("")) {
			renamefile_btns.setBtnOkValid(false);
		} else {
			renamefile_btns.setBtnOkValid(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 发送文件命令，查询目标路径是否已存在
	 * 
	 * @param filePath
	 */
	private void sendPropFileCommand(String filePath) {
		String strPropFilePath = filePath;
		PropFindFile FindFile = new PropFindFile(
				strPropFilePath,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		// Depth 0 asks only about the path itself, not its children. This is enough to tell
		// whether the target exists.
		FindFile.setDepth(0); // 取不到子类
		// This dialog is passed as the IRecallHandle, so the query's result returns through the
		// recallHandle methods below.
		DeviceCommunicateJniLibInstance
				.getInstance().sendTaskSendcommand(this,
						2101, 11, FindFile);
	}

	// 查询成功说明目标已存在，创建或重命名失败
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// The error text depends on the position: position 1 gets the create-folder failure, and
		// any other position gets the rename failure.
		if (itemposition == 1) {
			mErrorMsg = Strings.getString(R.string.Explorer_MSG_File_Create_Folder_Fail, context);
		} else {
			mErrorMsg = Strings.getString(R.string.Explorer_MSG_Rename_Folder_fail, context);
		}
		failRenameAndCreate(itemposition);
	}

	// 查询失败说明目标不存在，可以继续操作
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// The caller's Handler receives the same msgwhat as a successful local check.
		mHandler.sendEmptyMessage(msgwhat);
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// mErrorMsg was cleared by isNameValid and is not set here, so handlerError shows no toast
		// for an exception.
		failRenameAndCreate(itemposition);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

	/**
	 * 重命名或者新建文件失败处理
	 */
	public void failRenameAndCreate(int itemposition) {
		showSpecCharError(itemposition);
	}

	private void showSpecCharError(int itemposition) {
		// Only positions 1 and 5 post an error message. Other positions fail silently.
		if (itemposition == 1) {
			handlerError
					.sendEmptyMessage(MSG_FILE_OPERATE_CREATE_FILE_ERROR);
		} else if (itemposition == 5) {
			handlerError
					.sendEmptyMessage(MSG_FILE_OPERATE_RENAME_FILE_ERROR);
		}
	}

	public void setIsFolder(boolean isFolder) {
		this.isFoler = isFolder;
	}

	public FileNode getFileNode() {
		return fileNode;
	}

	/**
	 * The node set here is what the OK and Cancel click handler uses to derive the parent path.
	 */
	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}

}
