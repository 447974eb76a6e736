/*
 * Holds the title of one backup list row, which is an empty string until set.
 */
package com.SelvoTro.backupContact.View;

/**
 * One row of the backup lists: its title.
 */
public class BackupListViewBean {

	private String mWSTitle = "";

	public String getWSTitle() {
		return mWSTitle;
	}

	public void setWSTitle(String title) {
		this.mWSTitle = title;
	}
}
