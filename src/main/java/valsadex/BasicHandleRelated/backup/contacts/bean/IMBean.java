/*
 * Holds one IM entry filled by getIMInfo: a category id with an optional custom label, a protocol
 * id with an optional custom protocol name, and the handle itself.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * IM信息
 */
public class IMBean {
	/**
	 * These defaults of 1 remain when getIMInfo matches no case.
	 */
	private int typeID = 1;
	private String label = "";

	private int IMType = 1;
	private String IMLabel = "";

	private String IMContent = "";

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

	public int getIMType() {
		return IMType;
	}

	public void setIMType(int iMType) {
		IMType = iMType;
	}

	public String getIMLabel() {
		return IMLabel;
	}

	public void setIMLabel(String iMLabel) {
		IMLabel = iMLabel;
	}

	public String getIMContent() {
		return IMContent;
	}

	public void setIMContent(String iMContent) {
		IMContent = iMContent;
	}

}
