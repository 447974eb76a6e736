/*
 * Left-side panel that inflates a layout holding two lists, one for phone backups and one for
 * contact backups, and registers itself as both lists' item-click listener. The click handlers
 * here do nothing, so any behavior comes from subclasses that override them. Only the two-argument
 * constructor inflates the layout; the other constructors leave both list fields null.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import asus.wfd.activities.R;

public class BackupLeftCenterView extends BackupCenterView implements AdapterView.OnItemClickListener, View.OnClickListener
    {

    // 我的备份的Phone和contacts两个数据
    
    /*
     * Phone备份数据
     */
    protected ListView backupPhoneListView;
    /**
     * contacts备份数据
     */
    protected ListView backupContactsListView;
    
    public BackupLeftCenterView(Context context)
        {
        super(context);
        }
    
    public BackupLeftCenterView(Context context,AttributeSet attrs)
        {
        super(context, attrs);
        
        // inflater comes from BackupCenterView; passing this as root attaches the layout to this
        // view, so the lookups below search inside it.
        View view = inflater.inflate(R.layout.backup_main_leftside_info, this);
        
        backupPhoneListView = (ListView) view.findViewById(R.id.backup_phone_listview);
        backupPhoneListView.setOnItemClickListener(this);
        
        backupContactsListView = (ListView) view.findViewById(R.id.backup_contacts_listview);
        backupContactsListView.setOnItemClickListener(this);
        }
    
    public BackupLeftCenterView(Context context,AttributeSet attrs,int defStyle)
        {
        // Like the one-argument form, this does not inflate, so both list fields stay null.
        super(context, attrs, defStyle);
        
        }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
        
        }
    
    @Override
    public void onClick(View v)
        {
        
        }
    
    // 获取phone
    public ListView getBackupPhoneListView()
        {
        return backupPhoneListView;
        }
    
    /**
     * Replaces only the field; the new list gets no click listener, and the old list keeps this
     * view as its listener.
     */
    public void setBackupPhoneListView(ListView backupPhoneListView)
        {
        this.backupPhoneListView = backupPhoneListView;
        }
    
    // 获取contacts
    public ListView getBackupContactsListView()
        {
        return backupContactsListView;
        }
    
    public void setBackupContactsListView(ListView backupContactsListView)
        {
        this.backupContactsListView = backupContactsListView;
        }
    }
