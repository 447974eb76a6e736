/*
 * Screen for backing up the phone or contacts, built from two navigation bars and their center
 * views. onCreate fixes the orientation (portrait on phones, landscape otherwise) and builds the
 * UI. On phones only the right bar is used, and it holds the menu view. On tablets the left bar
 * holds the menu and the right bar holds a detail view chosen by the registration status. onResume
 * hands this activity and its root view to the main frame, and onDestroy releases every view.
 */
package com.SelvoTro.backupContact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.View.BackupCenterView;
import com.SelvoTro.backupContact.View.BackupNavivageBarView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * 备份联系人的界面
 */
@SuppressWarnings("all")
public class BackupActivity extends Activity {

	/**左侧导航条*/
	private BackupNavivageBarView backupLeftSideNaview;

	/**右侧导航条*/
	private BackupNavivageBarView backupRightSideNaview;

	/**this Activity's Root view*/
	private LinearLayout backup_root_view;

	/**左侧View*/
	private BackupCenterView leftSideMainCenterView;

	/** 右侧View */
	private BackupCenterView rightSideMainDetailCenterView;

	/** 判断Activity是否是从Home/Back返回 */
	private boolean isActivityOnPause = false;

	/*
	 * #(non-Javadoc)
	 * @see android.app.Activity#onCreate()
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts true so that the first focus gain after creation selects the first menu entry.
		isActivityOnPause = true;
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_backup);
		initUI();
	}

	/*
	 * #(non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Registers this activity and its root view with the main frame on each resume, so it is
		// the current one while in front.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(backup_root_view);
		super.onResume();
	}
	
	/*
	 * #(non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * #(non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged()
	 */
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first entry is selected on each focus gain until the first loss of focus. After that
		// the flag stays false for this instance, so coming back from another window keeps the
		// current selection. Phones pass true to setFirstlvSelect, tablets false.
		if (hasFocus && isActivityOnPause) {
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				leftSideMainCenterView.setFirstlvSelect(true);
			} else {
				leftSideMainCenterView.setFirstlvSelect(false);
			}
		} else {
			isActivityOnPause = false;
		}
	}

	/*
	 * #(non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		clearProperMemory();
		super.onDestroy();
	}

	/*
	 * #(non-Javadoc)
	 * @see android.app.Activity#onKeyDown()
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("InflateParams")
	private void initUI() {
		backup_root_view = (LinearLayout) findViewById(R.id.backup_root_view);
		backupLeftSideNaview = (BackupNavivageBarView) findViewById(R.id.backup_leftside_naviview);
		backupRightSideNaview = (BackupNavivageBarView) findViewById(R.id.backup_rightside_naviview);
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			backupLeftSideNaview.setVisibility(View.GONE);
		}
		// Inflated without a parent; setBackupNaview later adds it to whichever bar acts as the
		// left one.
		leftSideMainCenterView = (BackupCenterView) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.backup_leftside_content_view, null);
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			isPhoneInit();
		} else {
			isPadInit();
		}
	}

	
	private void isPadInit() {
		// The right bar is given an empty BackupCenterView first, then the detail view chosen by
		// showBackupView.
		backupRightSideNaview.setViewIsOneInvBack(true);
		BackupCenterView centerView = new BackupCenterView(BackupActivity.this);
		backupRightSideNaview.addCenterView(centerView, backupRightSideNaview);
		addCentenView(backupRightSideNaview);
		setBackupNaview(backupLeftSideNaview, backupRightSideNaview, leftSideMainCenterView);
		backupLeftSideNaview.setWidgetGone(203);
		backupLeftSideNaview.setWidgetGone(207);
		backupLeftSideNaview.setWidgetGone(204);
		backupRightSideNaview.setWidgetGone(203);
		backupRightSideNaview.setWidgetGone(204);
		backupRightSideNaview.setWidgetGone(206);
	}

	private void isPhoneInit() {
		// On phones one bar plays both roles: the menu view is added to the right bar, with that
		// same bar as its target.
		setBackupNaview(backupRightSideNaview, backupRightSideNaview, leftSideMainCenterView);
		backupRightSideNaview.setWidgetGone(206);
	}
	
	private  void addCentenView(BackupNavivageBarView ws_nav_wsnv) {
			showBackupView(ws_nav_wsnv);
	}

	/**
	 * 备份手机联系和备份联系人
	 * @param ws_nav_wsnv
	 */
	@SuppressLint("InflateParams")
	private void showBackupView(BackupNavivageBarView ws_nav_wsnv) {
		rightSideMainDetailCenterView = null;
		String title = "";
		LayoutInflater li = (LayoutInflater) (this)
				.getSystemService(LAYOUT_INFLATER_SERVICE);
			// 如果已经为手机模式
			if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
					.getDevUserInfoBean().getRegStatus() == 1) {
				rightSideMainDetailCenterView = (BackupCenterView) li
						.inflate(R.layout.backup_phone, null);
				title = Strings.getString(R.string.Backup_Label_Phone, BackupActivity.this);
				//如果已经为联系人模式
			} else if (RegistDeviceUserInfoInStance.getInstance()
					.getRegestDeviceUserInfo().getDevUserInfoBean()
					.getRegStatus() == 2) {
				rightSideMainDetailCenterView = (BackupCenterView) li
						.inflate(R.layout.backup_contacts, null);
				title = Strings.getString(R.string.Backup_Label_Contacts, BackupActivity.this);
			}
		if (rightSideMainDetailCenterView != null) {
			rightSideMainDetailCenterView.setCvTitle(title);
			ws_nav_wsnv.addCenterView(rightSideMainDetailCenterView, ws_nav_wsnv);
			ws_nav_wsnv.setTitle(title);
		}
	}

	private void setBackupNaview(BackupNavivageBarView leftNav,BackupNavivageBarView rightNav,BackupCenterView leftCenterView) {
		leftNav.addCenterView(leftCenterView, rightNav);
		leftNav.setWidgetGone(203);
		leftNav.setTitle(Strings.getString(R.string.Settings_Main_Label_Backup, BackupActivity.this));
		leftCenterView.setCvTitle(Strings.getString(R.string.Settings_Main_Label_Backup, BackupActivity.this));
		// The listener is set on the bar acting as left, which on phones is the right bar.
		leftNav.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backup_topbar_back_btn:
				//右边的返回键是否关闭当前的Activity
				if (backupRightSideNaview.isActivityFinished()) {
					finish();
				}
				break;
			case R.id.backup_topbar_home_btn:
				finish();
				break;
			case R.id.backup_topbar_left_home_btn:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 清除View的内存等
	 */
	private void clearProperMemory() {
		// Each view is released and then nulled. The null checks cover a phone setup, where the
		// detail view is never built, and a status with no matching layout.
		if (backupLeftSideNaview != null) {
			backupLeftSideNaview.clearProperMemory();
			backupLeftSideNaview = null;
		}
		if (backupRightSideNaview != null) {
			backupRightSideNaview.clearProperMemory();
			backupRightSideNaview = null;
		}
		if (leftSideMainCenterView != null) {
			leftSideMainCenterView.clearProperMemory();
			leftSideMainCenterView = null;
		}
		if (rightSideMainDetailCenterView != null) {
			rightSideMainDetailCenterView.clearProperMemory();
			rightSideMainDetailCenterView = null;
		}
	}

}
