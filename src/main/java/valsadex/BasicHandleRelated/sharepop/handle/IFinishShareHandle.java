/*
 * One completion callback per share target, each given the status the share ended with, so a
 * listener can react per target.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

/**
 * Outcome of each share action (ShareFileHandle.FINISH_SHARE_* status).
 */
public interface IFinishShareHandle
{
	public void finishShareFacebook(int status);

	public void finishShareEmail(int status);

	public void finishShareFavorite(int status);

	public void finishShareOpenIn(int status);

	public void finishShareShare(int status);

	public void finishShareWeixin(int status);

	public void finishShareTimeLine(int status);

	public void finishShareWeibo(int status);

	public void finishSharePhotos(int status);
}
