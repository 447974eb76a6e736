/*
 * Collects one contact's display name, id, phones and other entries for VCardComposer, which walks
 * phoneList and then contactmethodList in insertion order. The add methods only append, so
 * duplicates are kept and the order of calls sets the order of lines in the card. Kind, type and
 * data are not checked here; the composer skips empty data and any kind it has no case for.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact as handed to VCardComposer: a display name, phones and the other contact methods.
 */
public class ContactStruct {

	/** Contact method kinds used by addContactmethod. */
	public static final int KIND_EMAIL = 1;
	public static final int KIND_POSTAL = 2;
	public static final int KIND_IM = 3;
	public static final int KIND_ORGANIZATION = 4;
	public static final int KIND_PHOTO = 6;
	public static final int KIND_NOTE = 9;
	public static final int KIND_WEBSITE = 10;

	/** Display name; may be null or empty. */
	public String name;

	/** Id of the contact in the phone's contacts. */
	public long contactId;

	/**
	 * Public and mutable; entries with null or empty data are dropped by the composer, not on
	 * insert.
	 */
	public List<PhoneData> phoneList = new ArrayList<PhoneData>();

	public List<ContactMethod> contactmethodList = new ArrayList<ContactMethod>();

	/** A phone number; type is a ContactsContract Phone.TYPE value. */
	public static class PhoneData {
		public int type;
		public String data;
		public String label;
	}

	/**
	 * Any other entry. type is the ContactsContract TYPE value of its kind; data is the address,
	 * company, note, URL or base64 JPEG photo text.
	 */
	public static class ContactMethod {
		public int kind;
		public int type;
		public String data;
		public String label;
	}

	/**
	 * isPrimary is not kept: the backup passes true for every row, so it tells nothing.
	 */
	public void addPhone(int type, String data, String label, boolean isPrimary) {
		PhoneData phone = new PhoneData();
		phone.type = type;
		phone.data = data;
		phone.label = label;
		phoneList.add(phone);
	}

	/**
	 * Like addPhone, it ignores isPrimary and appends without checking kind or data.
	 */
	public void addContactmethod(int kind, int type, String data, String label, boolean isPrimary) {
		ContactMethod method = new ContactMethod();
		method.kind = kind;
		method.type = type;
		method.data = data;
		method.label = label;
		contactmethodList.add(method);
	}
}
