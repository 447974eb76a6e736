package valsadex.BasicHandleRelated.backup;

/**
 * Callbacks of BackupSdCardSingleHandler. They arrive on the device callback thread, so the
 * implementer posts them to its UI handler.
 */
public interface BackupSdCardInterface {

	/** A new progress value is ready in BackupSdCardSingleHandler.getBackup_progress_value(). */
	void updateSDCardBakcupProgressValue();

	/** The copy ended; the destination is in BackupSdCardSingleHandler.getBackup_destpath(). */
	void sdCardBackupSuccess();

	/** The copy failed; the cause is in BackupSdCardSingleHandler.getBackup_status(). */
	void sdCardBackupFail();
}
