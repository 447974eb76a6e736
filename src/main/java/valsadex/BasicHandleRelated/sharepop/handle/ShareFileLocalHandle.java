/*
 * Variant for local files that adds a size limit before email sharing. Every other share target
 * passes straight through to ShareFileHandle.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

import android.content.Context;

import com.SelvoTro.Language.StringsShare;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class ShareFileLocalHandle extends ShareFileHandle
{
	/**
	 * Own copy of the context, because the parent's field is private; it is only used for the
	 * oversize toast.
	 */
	private Context mContext;
	
	public ShareFileLocalHandle(Context context,FileNode fileNode) 
	{
		super(context, fileNode);
		this.mContext = context;
	}
	
	public ShareFileLocalHandle(Context context,List<FileNode> fileNodes) 
	{
		super(context, fileNodes);
		this.mContext = context;
	}
	
	@Override
	public void shareToEmail() 
	{
		// Files over 20 MiB get an oversize toast and are not sent. In that case no progress
		// dialog appears, because super.shareToEmail() is never called.
		if(isFileMoreThan20M())
		{		
			String shareFailTop20MStr = StringsShare.get_ShareFile_Oversize_Top(mContext);
			WDApplication.getInstance().showToast(shareFailTop20MStr, 1);
		}	 
		else
		{
			super.shareToEmail();
		}
	}
	
	@Override
	public void shareToOpenIn() 
	{
		super.shareToOpenIn();
	}
	
	@Override
	public void shareToShare() 
	{
		super.shareToShare();
	}
	
	@Override
	public void shareToWeibo()
	{
		super.shareToWeibo();
	}
	@Override
	public void shareToWeixin() 
	{
		super.shareToWeixin();
	}
	

	@Override
	public void shareToTimeLine() 
	{
		super.shareToTimeLine();
	}
	@Override
	public void shareToPhotos()
	{
		super.shareToPhotos();		
	}

	@Override
	public void shareToFacebook()
	{
		super.shareToFacebook();
	}

	@Override
	public void shareToFavorite()
	{
		super.shareToFavorite();
	}
}
