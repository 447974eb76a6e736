/*
 * Mutable holder for one P2P command: a task type, a command ID, two string parameters and the
 * handler to call back. The initCommandInfoBean overloads each set the type and handler plus a
 * subset of the other fields. Only the two-argument form resets the command ID to 0, and fields an
 * overload does not take keep their earlier values when a bean is reused.
 */
package valsadex.LibRelated.p2pmodule;

public class P2PCmdInfoBean {
	
	/**
	 * Handler to notify with the command result; P2PBindNodeListInstance implements this interface
	 * and dispatches on getP2PTaskTypeID, treating 4 as bind and 5 as unbind.
	 */
	private IP2PCmdRecallHandle mP2PRecallHandleObject;
	private int mP2PTaskCmdID;
	private int mP2PTaskTypeID;
	private String mLParam;
	private String mWParem;
	
	public void initCommandInfoBean(int typeID, IP2PCmdRecallHandle recallHandleObj)
	{	
		setP2PTaskTypeID(typeID);
		setP2PTaskCmdID(0);
		setP2PRecallHandleObject(recallHandleObj);
	}
	
	/**
	 * Leaves the command ID and wParem untouched, so a fresh bean keeps command ID 0 and a null
	 * wParem.
	 */
	public void initCommandInfoBean(int typeID, String lParam, IP2PCmdRecallHandle recallHandleObj) {
		setP2PTaskTypeID(typeID);
		setLParam(lParam);
		setP2PRecallHandleObject(recallHandleObj);
	}
	
	public void initCommandInfoBean(int typeID, String lParam,String wParem, IP2PCmdRecallHandle recallHandleObj) {
		setP2PTaskTypeID(typeID);
		setLParam(lParam);
		setWParem(wParem);
		setP2PRecallHandleObject(recallHandleObj);
	}
	
	public void initCommandInfoBean(int typeID, int cmdID , IP2PCmdRecallHandle recallHandleObj) {
		setP2PTaskTypeID(typeID);		
		setP2PTaskCmdID(cmdID);
		setP2PRecallHandleObject(recallHandleObj);
	}
	
	public void initCommandInfoBean(int typeID, int cmdID,String lParam,String wParem,  IP2PCmdRecallHandle recallHandleObj) {
		setP2PTaskTypeID(typeID);		
		setP2PTaskCmdID(cmdID);
		setLParam(lParam);
		setWParem(wParem);
		setP2PRecallHandleObject(recallHandleObj);
	}

	public IP2PCmdRecallHandle getP2PRecallHandleObject() {
		return mP2PRecallHandleObject;
	}

	public void setP2PRecallHandleObject(IP2PCmdRecallHandle mP2PRecallHandleObject) {
		this.mP2PRecallHandleObject = mP2PRecallHandleObject;
	}

	public int getP2PTaskCmdID() {
		return mP2PTaskCmdID;
	}

	public void setP2PTaskCmdID(int mP2PTaskCmdID) {
		this.mP2PTaskCmdID = mP2PTaskCmdID;
	}

	public int getP2PTaskTypeID() {
		return mP2PTaskTypeID;
	}

	public void setP2PTaskTypeID(int mP2PTaskTypeID) {
		this.mP2PTaskTypeID = mP2PTaskTypeID;
	}

	public String getLParam() {
		return mLParam;
	}

	public void setLParam(String mLParam) {
		this.mLParam = mLParam;
	}

	public String getWParem() {
		return mWParem;
	}

	public void setWParem(String mWParem) {
		this.mWParem = mWParem;
	}
}
