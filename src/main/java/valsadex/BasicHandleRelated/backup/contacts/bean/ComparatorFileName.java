/*
 * Orders WebDAV file-info entries by file name using String.compareTo, so ordering is
 * case-sensitive and a null name throws.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import java.util.Comparator;

public class ComparatorFileName implements Comparator<ReceiveWebdavProfindFileInfo> {
	@Override
	public int compare(ReceiveWebdavProfindFileInfo lhs,
                       ReceiveWebdavProfindFileInfo rhs) {
		return lhs.getFileName().compareTo(rhs.getFileName());
	}
}
