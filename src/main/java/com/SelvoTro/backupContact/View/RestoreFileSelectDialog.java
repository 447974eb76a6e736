/*
 * Lists backup files by name and lets the user pick one to restore. names supplies the visible
 * rows and fileNameBeans the matching records by position, so both lists must stay in the same
 * order and length. Picking a row hands that record's path to ContactsParserHandler, dismisses the
 * dialog and opens the main frame's progress window. Closing any other way goes through the
 * dismiss override, which notifies the caller's handler.
 */
package com.SelvoTro.backupContact.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RestoreFileSelectDialog extends Dialog implements AdapterView.OnItemClickListener{

	private Context mContext;
	private Handler mCmdHandler;
	private ArrayList<ContactsRecordBean> fileNameBeans = new ArrayList<ContactsRecordBean>();
	/**
	 * The row text comes from this list; index i here must describe the record at index i in
	 * fileNameBeans.
	 */
	private List<String> names = new LinkedList<String>();
	private boolean isClickDialog = false;
	public RestoreFileSelectDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public RestoreFileSelectDialog(Context context, int theme ,Handler handler,
			ArrayList<ContactsRecordBean> fileNameBean,List<String> name) 
	{
		super(context, theme);
		this.mContext = context;
		this.mCmdHandler = handler;
		this.fileNameBeans = fileNameBean;
		this.names = name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_contact_showfiles);
		ListView mListView = (ListView)findViewById(R.id.contacts_showfiles_lv);
		// The adapter wraps names directly, so rows appear in that list's order.
		ArrayAdapter<String> fileAdapter = new ArrayAdapter<String>(mContext, R.layout.backup_contact_showfiles_item , R.id.backup_contact_showfiles_item_tv, names);
		mListView.setAdapter(fileAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// Must be set before dismiss below, so the override treats this close as a selection and
		// sends no message.
		isClickDialog = true;
		String filapath = fileNameBeans.get(position).getFilePath();
		ContactsParserHandler.getInstance().fileListSelectPath(filapath);
		dismiss();
		// The progress window opens after the dialog is dismissed, once the selected path has been
		// handed to the parser.
		MainFrameHandleInstance.getInstance().showProgressWin(true);
	}

	@Override
	public void dismiss() {
		// closed without choosing a file: report back and reset the restore status
		if(!isClickDialog)
		{
			mCmdHandler.sendEmptyMessage(12);
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
		super.dismiss();
	}
	
}
