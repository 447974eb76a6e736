/*
 * Holds one vCard node: its name, a parse status that starts at 1, and an empty property list
 * ready to be filled.
 */
package valsadex.BasicHandleRelated.backup.newcontacts;

import java.util.ArrayList;

/**
 * read vcard information node
 */
public class VNode {
	public String VName;
	public int parseStatus;
	public ArrayList<PropertyNode> propList;

	public VNode() {
		propList = new ArrayList<PropertyNode>();
		parseStatus = 1;
	}
}
