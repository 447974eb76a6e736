/*
 * Immutable set of six values fixed by one constructor: address, port, path, a long size and two
 * int flags, IsFolder and Incre. None of them is validated.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Asks whether a file or folder exists on the device.
 */
public class GetFileExists {
	private String mIP;
	private int mPort = 80;
	private String mPath;
	/**
	 * A long, so sizes above the int range are held exactly.
	 */
	private long mSize;
	private int mIsFolder;
	private int mIncre;

	public GetFileExists(String IP, int Port, String Path, long Size, int IsFolder, int Incre) {
		mIP = IP;
		mPort = Port;
		mPath = Path;
		mSize = Size;
		mIsFolder = IsFolder;
		mIncre = Incre;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getPath() {
		return mPath;
	}

	public long getSize() {
		return mSize;
	}

	public int getIsFolder() {
		return mIsFolder;
	}

	public int getIncre() {
		return mIncre;
	}
}
