/*
 * Mutable row data for a single-choice list; WSChooseAdapter reads the title and the selected flag
 * and rewrites the flag in setSelect.
 */
package valsadex.BasicHandleRelated.setting.bean;

/**
 * Row model of a single-choice list: title shown, info (the stored value), an int value, whether
 * the row is selected, and a choose type.
 */
public class WSChooseBean {
	private String mWSChTitle = "";
	private String mWSChInfo = "";
	private int mWSChValue = 0;
	/**
	 * Starts false; WSChooseAdapter.setSelect leaves at most one bean true.
	 */
	private boolean isChSelect = false;
	private int mChooseType = 0;

	public String getWSChTitle() {
		return mWSChTitle;
	}

	public void setWSChTitle(String title) {
		mWSChTitle = title;
	}

	public String getWSChInfo() {
		return mWSChInfo;
	}

	public void setWSChInfo(String info) {
		mWSChInfo = info;
	}

	public int getWSChValue() {
		return mWSChValue;
	}

	public void setWSChValue(int value) {
		mWSChValue = value;
	}

	public boolean isChSelect() {
		return isChSelect;
	}

	public void setChSelect(boolean isChSelect) {
		this.isChSelect = isChSelect;
	}

	public void setChooseType(int chooseType) {
		mChooseType = chooseType;
	}
}
