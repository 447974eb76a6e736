package com.SelvoTro.backupContact.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base view for the backup screens; the data and title hooks do nothing here, and subclasses
 * override the ones they need.
 */
public class BackupCenterView extends LinearLayout implements IBackupCenterView{
	
    /**
     * 
     * 导航View
     */
    protected BackupNavivageBarView navivageView;
    
    /**
     * 
     * 导航View Nav
     */
    protected BackupNavivageBarView navivageViewNav;    
   
   
    /**
     * 布局加载
     */
    protected LayoutInflater inflater;
    
    /**
     * 标题
     */
    protected String mCvTitle = "";
    
    /**
     * 错误信息
     */
    protected String mErrorMsg;
    
	/**
	 * This constructor leaves inflater null, so a subclass that calls getInflater() must be built
	 * through the two-argument constructor.
	 */
	public BackupCenterView(Context context) {
		super(context);
	}
    
	/**
	 * Only this constructor sets inflater; the layout-inflating subclass relies on it.
	 */
	public BackupCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BackupCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
	public void addBackupUIData(){
		
	}
	
	/**
	 * 设置SD卡根目录
	 * @param text
	 */
	public void setTVPath(String text){
		
	}
	
	public void reflushData()
	{
		
	}
	
	public void deleteObject(){
		
	}
	
	/**
	 * Drops references so the view can be collected; mCvTitle becomes null, not "", so later
	 * readers must allow for null.
	 */
	public void clearProperMemory(){
		navivageView = null;
		navivageViewNav = null;
		
		inflater = null;
		mErrorMsg = null;
		mCvTitle = null;
	}

    /**
     * method getNavivageView.
     * 
     * @return the navivageView.
     */
	public BackupNavivageBarView getNavivageView() {
		return navivageView;
	}

	/**
	 * method setNavivageView.
	 * 
	 * @param navivageView The navivageView to set.
	 */
	public void setNavivageView(BackupNavivageBarView navivageView) {
		this.navivageView = navivageView;
	}
	
	/**
	 * method getNavivageViewNav.
	 * 
	 * @return the navivageViewNav.
	 */
	public BackupNavivageBarView getNavivageViewNav() {
		return navivageViewNav;
	}
	
	/**
	 * method setNavivageViewNav.
	 * 
	 * @param navivageViewNav The navivageViewNav to set.
	 */
	public void setNavivageViewNav(BackupNavivageBarView navivageViewNav) {
		this.navivageViewNav = navivageViewNav;
	}
	
	/**
	 * method getInflater.
	 * 
	 * @return the inflater.
	 */
	public LayoutInflater getInflater() {
		return inflater;
	}
	

	/**
	 * method setInflater.
	 * 
	 * @param inflater The inflater to set.
	 */
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	
	/**
	 * method getCvTitle.
	 * 
	 * @return the mCvTitle.
	 */
	public String getCvTitle() {
		return mCvTitle;
	}
	
	/**
	 * method setCvTitle.
	 * 
	 * @param mCvTitle The mCvTitle to set.
	 */
	public void setCvTitle(String mCvTitle) {
		this.mCvTitle = mCvTitle;
	}
	
	/**
	 * method getErrorMsg.
	 * 
	 * @return the mErrorMsg.
	 */
	public String getErrorMsg() {
		return mErrorMsg;
	}
	
	/**
	 * method setErrorMsg.
	 * 
	 * @param mErrorMsg The mErrorMsg to set.
	 */
	public void setErrorMsg(String mErrorMsg) {
		this.mErrorMsg = mErrorMsg;
	}

	public void setFirstlvSelect(boolean isPhone) {
		
	}

	@Override
	public void addCC(int ccType, boolean isDLNA) {
		
	}
	
	/**
	 * Returns null here, so callers must check for null unless a subclass overrides it.
	 */
	public LinearLayout getExplore_center_topll(){
		return null;
	}
	
	/**
	 * 获取标题TexView
	 * @return
	 */
	public TextView getExplore_center_topll_title_tv(){
		return null;
	}
	
}
