package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

/**
 * Maps an upper-case file type to its FileNode type mark for one device vendor profile.
 */
public interface AudioSupportInterface {
	/**
	 * @param nUpnpSupport the mark to return when the type is not known
	 * @param strName the file type in upper case, "DIR" for a folder
	 */
	public int getSupportFormatMarked(int nUpnpSupport, String strName);
}
