/*
 * Fills the two inherited lists with one row each, titled Phone and Contacts, and answers a tap by
 * inflating the matching detail view and pushing it onto the navigation bar held in navivageView.
 * A static selectListViewId remembers the list chosen last, so its row can be restyled white
 * before another list's row is highlighted. setFirstlvSelect and setSinglebackupView set the
 * starting look of both rows, and both branch on the registered user's RegStatus being 2. Only the
 * two-argument constructor builds the adapters and data; the other constructors leave them null.
 */
package com.SelvoTro.backupContact.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.View.BackupLeftListAdapter.GridHolder;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

public class BackupMainCenterView extends BackupLeftCenterView {

    /**
     * Static, so the remembered list id is shared by all instances and outlives any one of them;
     * -1 means no list has been chosen yet.
     */
    private static int selectListViewId = -1;
    /**
     * 第一页中我的备份的Phone数据
     */
    private ArrayList<BackupListViewBean> mBackupPhoneList = new ArrayList<BackupListViewBean>();
    /**
     * 第一页中我的备份contacts数据
     */
    private ArrayList<BackupListViewBean> mBackupContactsList = new ArrayList<BackupListViewBean>();

    /** phone适配器 */
    private BackupLeftListAdapter mBackupPhoneListAdapter;

    /**
     * contacts适配器
     */
    private BackupLeftListAdapter mBackupContactsListAdapter;
    /**
     * Used for string lookups in the helpers below; set only by the two-argument constructor.
     */
    private Context context;

    public BackupMainCenterView(Context context) {
        super(context);
    }

    public BackupMainCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Must be set before addBackupUIData runs, because the bean builders read their titles
        // through it.
        this.context = context;
        
        /**
         * 第一个列表的填充
         */
        mBackupPhoneListAdapter = new BackupLeftListAdapter(context, mBackupPhoneList);
        // The adapters wrap the same list objects that the builders later clear and refill, so
        // notifyDataSetChanged alone refreshes the rows.
        backupPhoneListView.setAdapter(mBackupPhoneListAdapter);
        
        mBackupContactsListAdapter = new BackupLeftListAdapter(context, mBackupContactsList);
        backupContactsListView.setAdapter(mBackupContactsListAdapter);
        
        // 设置UI数据
        addBackupUIData();
        
    }
    
    public BackupMainCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
    }
    
    /**
     * 设置第一个列表和第二个列表的数据
     */

    @Override
    public void addBackupUIData() {
        
        // 将第一个列表放进去
        addBeansToBackupPhoneList();
        // Height is recomputed right after the refill, so ListHeightUtils sees the list with its
        // new data already in the adapter.
        ListHeightUtils.setListViewHeightBasedOnChildren(backupPhoneListView);
        
        mBackupPhoneListAdapter.notifyDataSetChanged();
        
        // 将第二个列表放进去
        addBeansToBackupContactsList();
        ListHeightUtils.setListViewHeightBasedOnChildren(backupContactsListView);
        mBackupContactsListAdapter.notifyDataSetChanged();
        
    }
    
    /**
     * 创建第一个列表中的bean数据
     */
    private void addBeansToBackupPhoneList() {
        // Clearing before adding keeps exactly one Phone row however often addBackupUIData runs.
        mBackupPhoneList.clear();
        BackupListViewBean bean = new BackupListViewBean();
        String title = Strings.getString(R.string.Backup_Label_Phone, context);
        bean.setWSTitle(title);
        
        mBackupPhoneList.add(bean);
        
    }
    
    /**
     * 创建第二个列表中的bean数据
     */
    private void addBeansToBackupContactsList() {
        // Cleared first so repeated calls keep a single Contacts row.
        mBackupContactsList.clear();
        BackupListViewBean bean = new BackupListViewBean();
        String title = Strings.getString(R.string.Backup_Label_Contacts, context);
        bean.setWSTitle(title);
        
        mBackupContactsList.add(bean);
        
    }
    
    @SuppressLint("InflateParams")
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        BackupCenterView view = null;
        String title = "";
        
        // Moving to the other list first restyles the previous list's row; a second tap on the
        // same list skips that. On the very first tap, -1 matches neither list id, so
        // cancelHeightList changes nothing.
        if (arg0.getId() != selectListViewId) {
            cancelHeightList();
            selectListViewId = arg0.getId();
        }
        
        // The tapped row gets the fully rounded background as its highlight.
        arg1.setBackgroundResource(R.drawable.app_list_corner_round);
        
        switch (arg0.getId()) {
        case R.id.backup_phone_listview:
            // Inflated without a parent, and the cast needs the layout's root to be a
            // BackupCenterView.
            view = (BackupCenterView) getInflater().inflate(R.layout.backup_phone, null);
            // 设置标题头
            title = Strings.getString(R.string.Backup_Label_Phone, context);
            
            ListHeightUtils.getShowViewFromPosition(backupPhoneListView, position);
            
            break;
        case R.id.backup_contacts_listview:
            view = (BackupCenterView) getInflater().inflate(R.layout.backup_contacts, null);
            // 设置标题头
            title = Strings.getString(R.string.Backup_Label_Contacts, context);
            ListHeightUtils.getShowViewFromPosition(backupContactsListView, position);
            break;
        
        default:
            break;
        }
        
        // When isPhoneVersion is false, the navigation bar unwinds its back stack through
        // removeAllView before the new view is pushed; otherwise the new view goes on top of the
        // current one.
        if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
            navivageView.removeAllView();
        }
        
        // view stays null when the list id matches neither case, and then nothing is pushed and
        // the title is left alone.
        if (view != null) {
            view.setCvTitle(title);
            navivageView.addCenterView(view, navivageView);
            navivageView.setTitle(title);
        }
        
    }
    
    // 将Phone或Contacts列表改成白色并将图片重置
    public void cancelHeightList() {
        // Only row 0 is reset, because each list holds a single row; its head image goes back to
        // that list's default picture.
        if (selectListViewId == R.id.backup_phone_listview) {
            View views = ListHeightUtils.getShowViewFromPosition(backupPhoneListView, 0);
            views.setBackgroundResource(R.drawable.app_list_corner_round_white);
            // The tag is the GridHolder that BackupLeftListAdapter.getView stored on the row.
            GridHolder holder1 = (GridHolder) views.getTag();
            holder1.getBackup_list_item_head_img().setImageResource(R.drawable.backup_phone_head_bg2);
            
            mBackupPhoneListAdapter.notifyDataSetChanged();
            backupPhoneListView.refreshDrawableState();
        } else if (selectListViewId == R.id.backup_contacts_listview) {
            View views = ListHeightUtils.getShowViewFromPosition(backupContactsListView, 0);
            views.setBackgroundResource(R.drawable.app_list_corner_round_white);
            GridHolder holder1 = (GridHolder) views.getTag();
            holder1.getBackup_list_item_head_img().setImageResource(R.drawable.backup_contacts_head_bg);
            
            mBackupContactsListAdapter.notifyDataSetChanged();
            backupContactsListView.refreshDrawableState();
        }
    }
    
    /**
     * getChildAt counts only laid-out children and returns null for a missing index, so both lists
     * must already show their single row before this runs.
     */
    @Override
    public void setFirstlvSelect(boolean selected) {
        
        // RegStatus 2 hides the Phone list, leaving only Contacts visible.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
            backupPhoneListView.setVisibility(View.GONE);
            
        }
        
        // false draws the default highlight through setSinglebackupView; true only resets both
        // head images and leaves backgrounds alone.
        if (!selected) {
            
            setSinglebackupView();
        } else {
            // view0为我的备份布局
            View views = backupPhoneListView.getChildAt(0);
            GridHolder holder1 = (GridHolder) views.getTag();
            holder1.getBackup_list_item_head_img().setImageResource(R.drawable.backup_phone_head_bg2);
            
            View views1 = backupContactsListView.getChildAt(0);
            GridHolder holder2 = (GridHolder) views1.getTag();
            holder2.getBackup_list_item_head_img().setImageResource(R.drawable.backup_contacts_head_bg);
        }
        
    }
    
    /**
     * Phone或Contacts背景设置
     */
    private void setSinglebackupView() {
        // view0为我的备份布局
        View views = backupPhoneListView.getChildAt(0);
        // The Phone row is highlighted in both branches below, even when RegStatus 2 has hidden
        // its list.
        views.setBackgroundResource(R.drawable.app_list_corner_round);
        GridHolder holder1 = (GridHolder) views.getTag();
        holder1.getBackup_list_item_head_img().setImageResource(R.drawable.backup_phone_head_bg2);
        
        View views1 = backupContactsListView.getChildAt(0);
        
        GridHolder holder2 = (GridHolder) views1.getTag();
        
        // With RegStatus 2, Contacts is highlighted and stored as the selected list; otherwise the
        // Phone id is stored, so a later tap on Contacts first resets the Phone row.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
            views1.setBackgroundResource(R.drawable.app_list_corner_round);
            holder2.getBackup_list_item_head_img().setImageResource(R.drawable.backup_contacts_head_bg);
            selectListViewId = backupContactsListView.getId();
        } else {
            holder2.getBackup_list_item_head_img().setImageResource(R.drawable.backup_contacts_head_bg);
            selectListViewId = backupPhoneListView.getId();
        }
    }
    
}
