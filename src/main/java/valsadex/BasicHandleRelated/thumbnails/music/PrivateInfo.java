package valsadex.BasicHandleRelated.thumbnails.music;

/**
 * A block of an MP3 tag that knows its size.
 */
public interface PrivateInfo {
	/**
	 * Size of the block's content in bytes.
	 */
	public int getSize();
}
