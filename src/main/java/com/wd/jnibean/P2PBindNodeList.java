/*
 * The getter returns the held list itself, so changes made through it show here. The setter copies
 * its argument, so later changes to that argument do not.
 */
package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices bound to the P2P account.
 */
public class P2PBindNodeList {
	private List<P2PBindNode> mListP2pBindNode = new ArrayList<P2PBindNode>();

	public List<P2PBindNode> getListP2pBindNode() {
		return mListP2pBindNode;
	}

	public void setListP2pBindNodeWithCopy(List<P2PBindNode> list) {
		mListP2pBindNode = new ArrayList<P2PBindNode>(list);
	}
}
