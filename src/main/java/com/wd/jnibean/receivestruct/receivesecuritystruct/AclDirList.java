/*
 * Pairs a general AclPathInfo list with a write list, each starting empty. Nothing keeps the two
 * in step: an entry in one is never added to or checked against the other. Each setter stores
 * whatever reference it is given, including null.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Folders a user may access, and those the user may write.
 */
public class AclDirList {
	private List<AclPathInfo> mListAclInfo = new ArrayList<AclPathInfo>();
	private List<AclPathInfo> mListWriteAclInfo = new ArrayList<AclPathInfo>();

	public List<AclPathInfo> getListAclInfo() {
		return mListAclInfo;
	}

	public void setListAclInfo(List<AclPathInfo> listAclInfo) {
		this.mListAclInfo = listAclInfo;
	}

	public List<AclPathInfo> getListWriteAclInfo() {
		return mListWriteAclInfo;
	}

	public void setListWriteAclInfo(List<AclPathInfo> listWriteAclInfo) {
		this.mListWriteAclInfo = listWriteAclInfo;
	}
}
