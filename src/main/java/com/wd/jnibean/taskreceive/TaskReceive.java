/*
 * Holds the recall type, the error info and the received bean; every field starts as 0 or null and
 * is filled through its setter.
 */
package com.wd.jnibean.taskreceive;

/**
 * Result of a command: recall type (1 success, 2 progress, 3 error, 4 exception), error info and the received bean.
 */
public class TaskReceive {
	private int mRecallType;
	private RecErrorInfo mErrorinfo;
	/**
	 * Typed as Object, so the reader casts it to the bean it expects.
	 */
	private Object mReceiveData;

	public int getRecallType() {
		return mRecallType;
	}

	public void setRecallType(int recallType) {
		this.mRecallType = recallType;
	}

	public RecErrorInfo getErrorinfo() {
		return mErrorinfo;
	}

	public void setErrorinfo(RecErrorInfo errorinfo) {
		this.mErrorinfo = errorinfo;
	}

	public Object getReceiveData() {
		return mReceiveData;
	}

	public void setReceiveData(Object receiveData) {
		this.mReceiveData = receiveData;
	}
}
