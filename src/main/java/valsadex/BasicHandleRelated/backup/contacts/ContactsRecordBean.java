/*
 * Holds one contacts backup file as its decoded name, its device path and its name's timestamp as
 * a long, with plain getters and setters that check nothing.
 */
package valsadex.BasicHandleRelated.backup.contacts;

/**
 * One contacts backup file found on the device.
 */
public class ContactsRecordBean {

	// decoded file name, e.g. 20240105093012_Model.vcf
	private String fileName;

	// device path, used to download the file
	private String filePath;

	// yyyyMMddHHmmss taken from the name
	private long mDate;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getmDate() {
		return mDate;
	}

	/**
	 * Takes the stamp as a long, e.g. 20240105093012; since the digits run from year down to
	 * second at fixed width, a larger value is always a later time.
	 */
	public void setmDate(long mDate) {
		this.mDate = mDate;
	}
}
