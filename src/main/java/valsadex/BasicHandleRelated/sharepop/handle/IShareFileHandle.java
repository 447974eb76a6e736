/*
 * Share actions: one general share call described by tapped icon, window kind and source page,
 * plus one no-argument method per share target.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

/**
 * Share actions on the chosen file(s).
 */
public interface IShareFileHandle
{
	/**
	 * @param type position of the tapped share icon
	 * @param shareType kind of share window
	 * @param pageFrom page that opened the share window
	 */
	public void share(int type, int shareType, int pageFrom);

	public void shareToFacebook();

	public void shareToEmail();

	public void shareToOpenIn();

	public void shareToShare();

	public void shareToWeibo();

	public void shareToWeixin();

	public void shareToTimeLine();

	public void shareToPhotos();

	public void shareToFavorite();
}
