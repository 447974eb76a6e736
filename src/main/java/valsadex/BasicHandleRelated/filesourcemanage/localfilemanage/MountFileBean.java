/*
 * Plain holder of one storage root's display data; every value, the size included, is kept as a
 * String.
 */
package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

/**
 * One mounted storage of the phone, shown as a root folder of the local explorer.
 */
public class MountFileBean {

	private String mMFBPath = "";	// absolute path of the storage root
	private String mMFBName = "";	// name shown for the root
	/**
	 * Decimal string of File.getTotalSpace(), so "0" also results when the path names no
	 * partition.
	 */
	private String mMFBSize = "0";	// total bytes
	private String mMFBTime = "";	// last modified time
	/**
	 * Starts read-only; GetFinalStorageForLocal sets "rw" only when the root is writable at
	 * listing time.
	 */
	private String mMFBLimit = "r";	// "rw" or "r"
	private String mMFBType = "DIR";

	public String getMFBPath() {
		return mMFBPath;
	}

	public void setMFBPath(String path) {
		this.mMFBPath = path;
	}

	public String getMFBName() {
		return mMFBName;
	}

	public void setMFBName(String name) {
		this.mMFBName = name;
	}

	public String getMFBSize() {
		return mMFBSize;
	}

	public void setMFBSize(String size) {
		this.mMFBSize = size;
	}

	public String getMFBTime() {
		return mMFBTime;
	}

	public void setMFBTime(String time) {
		this.mMFBTime = time;
	}

	public String getMFBLimit() {
		return mMFBLimit;
	}

	public void setMFBLimit(String limit) {
		this.mMFBLimit = limit;
	}

	public String getMFBType() {
		return mMFBType;
	}

	public void setMFBType(String type) {
		this.mMFBType = type;
	}
}
