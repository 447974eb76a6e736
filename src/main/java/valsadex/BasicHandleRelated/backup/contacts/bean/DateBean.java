/*
 * Holds one event date with its type id and label; type starts at 1 and label at empty, while the
 * date text stays null until set and is never parsed here.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * Event date row of a contact (anniversary and others; typeID 0 = custom).
 */
public class DateBean {
	private int typeID = 1;
	private String label = "";
	private String date;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
