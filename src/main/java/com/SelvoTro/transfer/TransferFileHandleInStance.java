/*
 * Holds one process-wide TransferFileParserHandle for the registered user. getInstance creates the
 * holder lazily, and the constructor builds the handle from the current user's UID. The user info
 * must therefore be available before the first call.
 */
package com.SelvoTro.transfer;

import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TransferFileHandleInStance
{
	public static TransferFileHandleInStance transFHInStance = null;
	private TransferFileParserHandle mTransferFileParserHandle;

	private static Lock reentantLock = new ReentrantLock();

	/**
	 * Lazily creates the shared instance, checking again under the lock.
	 */
	public static TransferFileHandleInStance getInstance()
	{
		// The outer check skips locking once created; finally releases the lock even if
		// construction throws.
		if (transFHInStance == null)
		{
			try
			{
				reentantLock.lock();
				if (transFHInStance == null)
				{
					transFHInStance = new TransferFileHandleInStance();
				}
			} finally
			{
				reentantLock.unlock();
			}
		}
		return transFHInStance;
	}

	public TransferFileHandleInStance()
	{
		// The UID is read once here; the handle keeps it until setTransferFileParserHandle
		// replaces it.
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		mTransferFileParserHandle = new TransferFileParserHandle(userID);
	}

	public TransferFileParserHandle getTransferFileParserHandle()
	{
		return mTransferFileParserHandle;
	}

	public void setTransferFileParserHandle(TransferFileParserHandle mTransferFileParserHandle)
	{
		this.mTransferFileParserHandle = mTransferFileParserHandle;
	}
}
