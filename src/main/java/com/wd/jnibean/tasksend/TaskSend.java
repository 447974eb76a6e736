/*
 * Bundles the device ID, the command description as a TaskSendInfo, the object that takes the raw
 * callback and the caller's parameter; every field starts null and is filled through a setter.
 */
package com.wd.jnibean.tasksend;

/**
 * A command sent to the device: the device SN, the command info, the object that takes the raw callback and the caller's parameter.
 */
public class TaskSend {
	private String mID;
	private TaskSendInfo mTaskSendInfo;
	/**
	 * Typed as Object, so any receiver can be stored; nothing here checks its type.
	 */
	private Object mTaskRecallHandle;
	private Object mTaskWParam;

	public String getID() {
		return mID;
	}

	public void setID(String ID) {
		this.mID = ID;
	}

	public TaskSendInfo getTaskSendInfo() {
		return mTaskSendInfo;
	}

	public void setTaskSendInfo(TaskSendInfo taskSendInfo) {
		this.mTaskSendInfo = taskSendInfo;
	}

	public Object getTaskRecallHandle() {
		return mTaskRecallHandle;
	}

	public void setTaskRecallHandle(Object taskRecallHandle) {
		this.mTaskRecallHandle = taskRecallHandle;
	}

	public Object getTaskWParam() {
		return mTaskWParam;
	}

	public void setTaskWParam(Object taskWParam) {
		this.mTaskWParam = taskWParam;
	}
}
