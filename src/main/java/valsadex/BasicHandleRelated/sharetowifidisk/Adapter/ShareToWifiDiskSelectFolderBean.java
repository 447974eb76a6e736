/*
 * Name and device path of one folder in the share-to-disk picker; both start as empty strings
 * rather than null.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.Adapter;

/**
 * One folder row of the share-to-disk folder picker.
 */
public class ShareToWifiDiskSelectFolderBean {

	private String strName = "";	// name shown
	private String strPath = "";	// device path of the folder

	public ShareToWifiDiskSelectFolderBean() {
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrPath() {
		return strPath;
	}

	public void setStrPath(String strPath) {
		this.strPath = strPath;
	}
}
