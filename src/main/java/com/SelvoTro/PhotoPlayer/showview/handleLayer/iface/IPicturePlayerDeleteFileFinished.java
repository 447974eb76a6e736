/*
 * Callback pair through which a picture delete reports success, or failure with a reason.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer.iface;

/**
 * Result of deleting the shown picture.
 */
public interface IPicturePlayerDeleteFileFinished {
	void deleteFileSuccess();

	void deleteFileFailed(String reason);
}
