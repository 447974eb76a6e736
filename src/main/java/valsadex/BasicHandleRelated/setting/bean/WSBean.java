/*
 * Plain mutable record for one settings row: a title and info text, whether the row has an on/off
 * switch and its state, and whether the row cannot be selected. Strings start empty and every flag
 * starts false.
 */
package valsadex.BasicHandleRelated.setting.bean;

public class WSBean {
	private String mWSTitle = "";
	private String mWSInfo = "";
	private boolean isHasOnOff = false;
	private boolean isOn = false;
	private boolean isCanNotSelect = false;

	public String getWSTitle() {
		return mWSTitle;
	}

	public void setWSTitle(String title) {
		mWSTitle = title;
	}

	public String getWSInfo() {
		return mWSInfo;
	}

	public void setWSInfo(String info) {
		this.mWSInfo = info;
	}

	public boolean isHasOnOff() {
		return isHasOnOff;
	}

	public void setHasOnOff(boolean isHasOnOff) {
		this.isHasOnOff = isHasOnOff;
	}

	public boolean isCanNotSelect() {
		return isCanNotSelect;
	}

	public void setCanNotSelect(boolean isCanNotSelect) {
		this.isCanNotSelect = isCanNotSelect;
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}
}
