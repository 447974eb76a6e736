/*
 * Holds one uplink option's title and a flag for whether it is the active mode; they start empty
 * and false.
 */
package valsadex.BasicHandleRelated.setting.bean;

/**
 * Row model of the wired / 3G uplink list: a title and whether it is the current mode.
 */
public class WSWireInfoBean {
	private String mWSTitle = "";
	private boolean isWSCheck = false;

	public String getWSTitle() {
		return mWSTitle;
	}

	public void setWSTitle(String title) {
		mWSTitle = title;
	}

	public boolean isWSCheck() {
		return isWSCheck;
	}

	public void setWSCheck(boolean isWSCheck) {
		this.isWSCheck = isWSCheck;
	}
}
