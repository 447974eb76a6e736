/*
 * Holds the requested count and starting index of a list page, fixed by the constructor, plus a
 * sort criterion set separately.
 */
package com.wd.jnibean.sendstruct.standardstruct;

/**
 * Paging and sort of a DLNA list request.
 */
public class SendDlnaStandardParam {
	private int mRequestedCount;
	private int mStartingIndex;
	/**
	 * Starts empty rather than null, so a request without setSortCriteria still has a string.
	 */
	private String mSortCriteria = "";

	public SendDlnaStandardParam(int requestedCount, int startingIndex) {
		mRequestedCount = requestedCount;
		mStartingIndex = startingIndex;
	}

	public int getRequestedCount() {
		return mRequestedCount;
	}

	public int getStartingIndex() {
		return mStartingIndex;
	}

	public String getSortCriteria() {
		return mSortCriteria;
	}

	public void setSortCriteria(String sortCriteria) {
		this.mSortCriteria = sortCriteria;
	}
}
