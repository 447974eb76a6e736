/*
 * Holds one phone, email or website entry as type id, label and content; all three start non-null
 * (1, empty, empty), so a fresh row reads as a typed entry with no text.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * Phone, email or website row of a contact (typeID 0 = custom type named by label).
 */
public class PublicBean {
	private int typeID = 1;
	private String label = "";
	private String content = "";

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
