package valsadex.BasicHandleRelated.backup.newcontacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * One property line of a vCard, decoded.
 */
public class PropertyNode {

	/** Upper-case name without group, e.g. TEL. */
	public String propName;

	/** Decoded and unescaped text value. */
	public String propValue;

	/** The value split at ';' (N, ADR, ORG), each part unescaped. */
	public List<String> propValue_vector = new ArrayList<String>();

	/** Binary value of a BASE64 property (PHOTO), else null. */
	public byte[] propValue_bytes;

	/** TYPE parameter values as written (case kept, compared ignoring case). */
	public Set<String> paramMap_TYPE = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
}
