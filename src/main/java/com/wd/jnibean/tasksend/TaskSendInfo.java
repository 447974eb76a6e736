/*
 * Holds the task type, command ID, parameter bean and time-out; the no-argument constructor leaves
 * them 0, null and 30, and only type and command have setters.
 */
package com.wd.jnibean.tasksend;

/**
 * One command for the device: task type, sub command, parameter bean and time-out in seconds.
 */
public class TaskSendInfo {
	private int mTaskTypeID;
	private int mTaskCmdID;
	private Object mTaskPara;
	/**
	 * Without a setter, the time-out and parameter can change only through the four-argument
	 * constructor.
	 */
	private long mTaskOutTime = 30L;

	public TaskSendInfo() {
	}

	public TaskSendInfo(int taskTypeID, int taskCmdID, Object taskPara, long taskOutTime) {
		mTaskTypeID = taskTypeID;
		mTaskCmdID = taskCmdID;
		mTaskPara = taskPara;
		mTaskOutTime = taskOutTime;
	}

	public int getTaskTypeID() {
		return mTaskTypeID;
	}

	public void setTaskTypeID(int taskTypeID) {
		this.mTaskTypeID = taskTypeID;
	}

	public int getTaskCmdID() {
		return mTaskCmdID;
	}

	public void setTaskCmdID(int taskCmdID) {
		this.mTaskCmdID = taskCmdID;
	}

	public Object getTaskPara() {
		return mTaskPara;
	}

	public long getTaskOutTime() {
		return mTaskOutTime;
	}
}
