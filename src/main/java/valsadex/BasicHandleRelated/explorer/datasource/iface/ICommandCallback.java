/*
 * Callback through which a file command reports its outcome as a single int code.
 */
package valsadex.BasicHandleRelated.explorer.datasource.iface;

/**
 * Result of a file command (new folder, rename, delete, select all, paste).<br>
 * 0 paste into its own subfolder, 1 paste started, 2 paste failed or nothing to paste,
 * 3/4 new folder failed/done, 5/6 rename failed/done, 7/8 delete failed/done, 9 select all done,
 * 10 choose a destination, 11 paste refused on the second card.
 */
public interface ICommandCallback {
	/**
	 * The only payload is the code; a listener tells outcomes apart by the number alone.
	 */
	public void callback(int type);
}
