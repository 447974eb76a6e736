/*
 * Checked exception for vCard processing errors, created with or without a detail message.
 */
package valsadex.BasicHandleRelated.backup.newcontacts;

/**
 * for process vcard  exception
 */
public class VCardException extends Exception{
	public VCardException() {
		super();
	}

	public VCardException(String detailMessage) {
		super(detailMessage);
	}
}
