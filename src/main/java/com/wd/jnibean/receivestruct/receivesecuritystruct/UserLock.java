/*
 * Wraps one boolean lock flag, which is false until setIsUserLock is called.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * Whether a user is locked.
 */
public class UserLock {
	private boolean mIsUserLock;

	public boolean isUserLock() {
		return mIsUserLock;
	}

	public void setIsUserLock(boolean isUserLock) {
		this.mIsUserLock = isUserLock;
	}
}
