/*
 * Single callback through which a backup screen page is asked to add an entry of a type, with a
 * DLNA flag.
 */
package com.SelvoTro.backupContact.View;

/**
 * Page of the backup screen that can add a child page of the given type.
 */
public interface IBackupCenterView {

	void addCC(int ccType, boolean isDLNA);
}
