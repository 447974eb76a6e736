/*
 * Carries out a share action for one file node or a list of them. share() turns the clicked icon
 * index into a SHARE_TO_* code and dispatches to a target method. Most targets show the central
 * progress dialog, then either start an Android intent or write a favorite record, and post a
 * FINISH_SHARE_TO_* message. mHandler receives that message, hides the dialog and, for email,
 * photos and favorite, passes the result code in arg1 to the matching finishShare* callback.
 * Single-file targets read fileNode, while favorite and DLNA push also handle the list given to
 * the second constructor.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.SelvoTro.Language.StringsShare;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the share entry points and the finish callbacks, so one object starts each share
 * and also reacts to its completion message.
 */
public class ShareFileHandle implements IShareFileHandle,IFinishShareHandle
{
	protected static final String TAG = "ShareFileHandle";
	
	protected int shareType;
	protected FileNode fileNode;                            //单个文件的时候  通过构造函数得到
    protected List<FileNode> fileNodes;                     //多个文件的时候  通过构造函数得到
	
	   /*when share*/
	public  static final int SHARE_TO_FACEBOOK = 1;
	public  static final int SHARE_TO_EMAIL = 2;
	public  static final int SHARE_TO_PHOTOS = 3;
	public  static final int SHARE_TO_FAVORITE = 4;
	public  static final int SHARE_TO_OPEN_IN = 5;
	public  static final int SHARE_TO_SHARE = 6;
	public  static final int SHARE_TO_WEIXIN = 7;
	public  static final int SHARE_TO_WEIBO = 8;
	public  static final int SHARE_TO_TIME_LINE = 9;	
	/**
	 * Only reachable in share() if getClickShareIcon returns it, and that method's taken branch
	 * never adds it.
	 */
	public  static final int SHARE_TO_DLNA_PUSH = 16;
	
	/*finish share*/
	public  static final int FINISH_SHARE_TO_FACEBOOK = 17;
	public  static final int FINISH_SHARE_TO_EMAIL = 18;
	public  static final int FINISH_SHARE_TO_PHOTOS = 19;
	public  static final int FINISH_SHARE_TO_FAVORITE = 20;
	public  static final int FINISH_SHARE_TO_OPEN_IN = 21;
	public  static final int FINISH_SHARE_TO_SHARE = 22;
	public  static final int FINISH_SHARE_TO_WEIXIN = 23;
	public  static final int FINISH_SHARE_TO_WEIBO = 24;
	public  static final int FINISH_SHARE_TO_TIME_LINE = 25;
	
	/**
	 * Result codes carried in Message.arg1 alongside a FINISH_SHARE_TO_* value in Message.what.
	 */
	public  static final int FINISH_SHARE_FAIL 		   = 32;
	public  static final int FINISH_SHARE_SUCCESS 	   = 33;
	public  static final int FINISH_SHARE_IS_EXIST 	   = 34;
	
	/**
	 * Context used for intents, toasts, broadcasts and string lookups; it must be able to start
	 * activities.
	 */
	private Context mContext ;
    
    public ShareFileHandle(Context context,FileNode fileNode)  //单个文件的时候  通过构造函数得到
	{
		this.mContext = context;
		this.fileNode = fileNode;
	}
	
	/**
	 * With this constructor fileNode stays null; shareToFavorite, shareToDlnaPush and
	 * finishShareFavorite check the list first, while the other targets read fileNode.
	 */
	public ShareFileHandle (Context context,List<FileNode> fileNodes)   //多个文件的时候  通过构造函数得到
	{
		this.mContext = context;
		this.fileNodes = fileNodes;
	}
	
	@Override
	public void share(int type,int shareType2,int pageFrom)
    {
        // The icon index is mapped first, so the switch below only sees SHARE_TO_* codes. For
        // example, type 2 yields SHARE_TO_EMAIL.
        int clickShareIType = getClickShareIcon(type,pageFrom);
        
        switch (clickShareIType)
        {
        	case ShareFileHandle.SHARE_TO_FACEBOOK:
        		shareToFacebook();
        		break;
        	case ShareFileHandle.SHARE_TO_PHOTOS:
        		// On page 2, if PhotoScrollViewLayout reports the download unfinished, only a
        		// static flag is set and nothing is shared or shown now.
        		if(pageFrom == 2)
        		{
        			if(PhotoScrollViewLayout.isDownloadComplete)
        				HandlerShareToPhotos();
        			else
        			{
        				PhotoScrollViewLayout.isShareToPhotos  = true;
        			}
        		}
        		else
        		{
        			HandlerShareToPhotos();
        		}
        		break;
        	case ShareFileHandle.SHARE_TO_EMAIL:
        		if(pageFrom == 2)
        		{
        			if(PhotoScrollViewLayout.isDownloadComplete)
        				shareToEmail();
        			else
        				PhotoScrollViewLayout.isShareToEmail  = true;
        		}
        		else
        		{
        			shareToEmail();
        		}
        		break;
        	case ShareFileHandle.SHARE_TO_FAVORITE:
        		shareToFavorite();
        		break;
        	case ShareFileHandle.SHARE_TO_SHARE:
        		shareToShare();
        		break;
        	case ShareFileHandle.SHARE_TO_OPEN_IN:
        		shareToOpenIn();
        		break;
        	case ShareFileHandle.SHARE_TO_TIME_LINE:
        		shareToTimeLine();
        		break;
        	case ShareFileHandle.SHARE_TO_WEIBO:
        		shareToWeibo();
        		break;
        	case ShareFileHandle.SHARE_TO_WEIXIN:
        		shareToWeixin();
        		break;
        	case ShareFileHandle.SHARE_TO_DLNA_PUSH:
        		shareToDlnaPush();
        		break;

        }
    }
	
	/**
	 * Builds the ordered list of icons for the page and returns the entry at the clicked position.
	 * The position must be within the list, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	private int getClickShareIcon(int type,int pageFrom)
	{
		ArrayList<Integer> iconList = new ArrayList<Integer>();
		
		// The first test compares two different string literals, so it is false and the four-entry
		// list is always built: 0 → FACEBOOK, 1 → PHOTOS, 2 → EMAIL, 3 → FAVORITE.
		if("ASUS".equals("EMTEC") 
				&&  (pageFrom == 4) )
		{
			 iconList.add(ShareFileHandle.SHARE_TO_FACEBOOK);
			 iconList.add(ShareFileHandle.SHARE_TO_EMAIL);
			 iconList.add(ShareFileHandle.SHARE_TO_DLNA_PUSH);
		}
		else 
		{
			iconList.add(ShareFileHandle.SHARE_TO_FACEBOOK);
			iconList.add(ShareFileHandle.SHARE_TO_PHOTOS);
			iconList.add(ShareFileHandle.SHARE_TO_EMAIL);
			iconList.add(ShareFileHandle.SHARE_TO_FAVORITE);
		}
		return (Integer) iconList.get(type);
	}
	
	@Override
	public void shareToFacebook()
	{
		showProgressBar(true);
		shareToFacebook(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath()));
	}

	@Override
	public void shareToEmail()
	{
		showProgressBar(true);
		// Any exception while building or starting the email intent is logged and swallowed here.
		try {
			shareToEmail(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath()));
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}
	
	@Override
	public void shareToOpenIn()
	{
		showProgressBar(true);
		shareToOpenIn(fileNode.getFilePath(),fileNode.getFileTypeMarked());
	}
	
	/**
	 * Checks whether the decoded file name already exists among photos before copying. If it does,
	 * an IS_EXIST result is posted so finishSharePhotos shows the already-exists toast instead of
	 * copying again.
	 */
	private void HandlerShareToPhotos()
	{
		showProgressBar(true);	
		String fileName = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		boolean isExist = fileNode.isExistPhotos(fileName);
		if(isExist)
		{
			mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,FINISH_SHARE_IS_EXIST));
		}
		else
			shareToPhotos();
	}
	
	@Override
	public void shareToShare() 
	{	
		showProgressBar(true);
		shareToShare(fileNode.getFilePath());
	}
	
	@Override
	public void shareToWeibo() 
	{	
		showProgressBar(true);
		shareToWeibo(fileNode.getFilePath());
	}
	@Override
	public void shareToWeixin() 
	{	
		showProgressBar(true);
		shareToWeixin(fileNode.getFilePath());
	}
	
	@Override
	public void shareToTimeLine() 
	{	
		showProgressBar(true);
		shareToTimeLine(fileNode.getFilePath());
	}
	
	public void shareToDlnaPush()
	{
		FileNode curFileNode = null;
		
		// A list of exactly one node takes priority. Otherwise fileNode must have a non-empty name
		// and path. A list of two or more nodes with no usable fileNode returns without doing
		// anything.
		if(fileNodes != null && fileNodes.size() == 1)
		{
			curFileNode = fileNodes.get(0);
		}
		else if(fileNode != null && !fileNode.getFileName().equals("") && !fileNode.getFilePath().equals(""))
		{
			curFileNode = fileNode;
		}
		else return;
		
		// This target shows no progress dialog and posts no FINISH message; control passes to the
		// DLNA push screen.
		MainFrameHandleInstance.getInstance().showDlnaPushControlActivity(mContext, curFileNode);
	}
	@Override
	public void shareToPhotos()
	{
		showProgressBar(true);
		shareToPhotos(fileNode.getFilePath());
	}
	
	//分享到facebook
	@SuppressLint("DefaultLocale")
	public void shareToFacebook(String  file_share)
	{
		String shareTitle = "";
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// Lists every activity that can receive an image ACTION_SEND; an empty result means
		// nothing can take the share at all.
		List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
		
		int shareToFlag = 0;
		
		if (resInfo.isEmpty()) 
    	{
			shareTitle = StringsShare.get_ShareFail_Top(mContext);
            WDApplication.getInstance().showToast(shareTitle, 0,mContext);
        }
		else
		{
			for (ResolveInfo info : resInfo) 
			{
		        // Matches the package or class name case-insensitively. The first match wins, and
		        // setPackage then sends the intent straight to that app without a chooser.
		        if (info.activityInfo.packageName.toLowerCase(Locale.getDefault()).contains("facebook")  
		        		|| info.activityInfo.name.toLowerCase(Locale.getDefault()).contains("facebook") )
		        {
		        	//系统安装了facebook
		        	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file_share)));
		        	shareIntent.setPackage(info.activityInfo.packageName);
		        	shareToFlag=1;
		        	break;
		        }
		    }
			if(shareToFlag==1)
			{
				mContext.startActivity(shareIntent);
			}
			else
			{
				shareTitle = StringsShare.get_Facebook_ShareFail_Top(mContext);
				WDApplication.getInstance().showToast(shareTitle, 0,mContext);
			}
		}
		
		// Posted whether or not an activity was started, so the progress dialog is always hidden
		// for this target.
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_FACEBOOK);
	}
	
	//分享到email
	protected void shareToEmail(String file_share)
	{
		Log.i(TAG, "Path: "+file_share);
		File file = new File(file_share);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// A generic binary type lets any mail-capable app accept the attachment; the address, text
		// and subject extras are left empty.
		shareIntent.setType("application/octet-stream");
		shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
		shareIntent.putExtra(Intent.EXTRA_TEXT,"");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		
		mContext.startActivity(shareIntent);
		// sendEmptyMessage leaves arg1 at 0, which is not FINISH_SHARE_FAIL, so finishShareEmail
		// shows no toast for this path.
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_EMAIL);
	}
	
	//分享到favorite
	@Override
	public void shareToFavorite()
	{
		showProgressBar(true);
		boolean isSuccess = true;
		int favStet = -1;
		
		// A null list means the single-file constructor was used.
		if(fileNodes == null)
		{
			favStet = shareToFavorite(fileNode);
			if(favStet == FINISH_SHARE_FAIL || favStet == FINISH_SHARE_IS_EXIST)
				isSuccess = false;
						
		}
		else
		{
			for (int i = 0; i < fileNodes.size(); i++) 
			{
				favStet = shareToFavorite(fileNodes.get(i));
				if(favStet == FINISH_SHARE_FAIL || favStet == FINISH_SHARE_IS_EXIST)
					isSuccess = false;
			}
		}
		
		Message msg = new Message();
		msg.what = FINISH_SHARE_TO_FAVORITE;
		// If any node failed or already existed, arg1 carries the status of the last node
		// processed. Example: nodes returning FAIL then SUCCESS give arg1 = 33. An empty list
		// leaves isSuccess true, so arg1 = SUCCESS.
		msg.arg1 =  isSuccess? FINISH_SHARE_SUCCESS : favStet;
		msg.arg2 = -1;
		msg.obj =  App.DEFAULT_Obj;
		mHandler.sendMessage(msg);
	}
	
	private int shareToFavorite(FileNode fileNode)
	{
		int statsu = 0;
		// Looks up the registered user first; each favorite record is keyed by this user ID. A
		// null node skips the rest and returns 0, which the caller does not count as a failure.
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		if(fileNode != null)
		{
			// map the node's type mark to the type stored in the favorite table
			int fileType = fileNode.getFileTypeMarked();
			// Remaps the node's type mark to the value stored in the favorite record. For example,
			// 6 or 7 becomes 2, and any mark not listed becomes 4.
			if(fileType ==  4 || fileType ==  5)
 			   fileType = 1;
 		   else if(fileType ==  2 ||  fileType ==  3)
 			   fileType = 3;
 		   else if(fileType ==  6 ||  fileType ==  7)
 			   fileType = 2;
 		   else 
 			   fileType = 4;
		
			// Looks for a record with the same user, path and save type 2; a match is reported as
			// IS_EXIST without inserting.
			boolean isAdd= SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, fileNode.getFilePath(), 2);
			if(isAdd)
			{
				statsu = FINISH_SHARE_IS_EXIST;
			}
			else
			{
				DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
				dlnaFileInfoBean.setFileName(fileNode.getFileName());
				dlnaFileInfoBean.setFileOriginType(fileNode.getfileOriginType());
				dlnaFileInfoBean.setFilePath(fileNode.getFilePath());
				dlnaFileInfoBean.setFileSize(fileNode.getFileSize());
				dlnaFileInfoBean.setFileTime(fileNode.getFileCreateTime());
				dlnaFileInfoBean.setIslocal(fileNode.isFileIsLocal()?1:0);
				dlnaFileInfoBean.setFileType(fileType);
				dlnaFileInfoBean.setSaveType(2);
				dlnaFileInfoBean.setUserID(userID);
				
				isAdd = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dlnaFileInfoBean);
				// A failed insert is checked again by lookup. If the record is present anyway, it
				// is still reported as SUCCESS.
				if(!isAdd)
				{					
					boolean isExit = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, fileNode.getFilePath(), 2);
												
					statsu = isExit? FINISH_SHARE_SUCCESS : FINISH_SHARE_FAIL;
				}
				else
					statsu = FINISH_SHARE_SUCCESS;	
			}
		}
		return statsu;
	}
	
	//分享到openIn
	protected void shareToOpenIn(String filePath,int fileTypeMarked)
	{
		Uri path;
		
		if (filePath.startsWith("http://"))
			path = Uri.parse(filePath);
		else 
		{
			filePath = UtilTools.getInfoUTF8toStr(filePath);
			path = Uri.fromFile(new File(filePath));
		}
			
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Each known type mark gets its own MIME type, and most also get NEW_TASK and the default
		// category. Marks 18 and unlisted ones set no data or type.
		if (fileTypeMarked == 8 || fileTypeMarked == 9)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "application/msword");
		} 
		else if (fileTypeMarked == 11)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "application/vnd.ms-excel");
		} 
		else if (fileTypeMarked == 12)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "application/vnd.ms-powerpoint");
		} 
		else if (fileTypeMarked == 13)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "application/pdf");
		} 
		else if (fileTypeMarked == 14)
		{
			intent.setDataAndType(path, "text/html");
		} 
		else if (fileTypeMarked == 15)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "application/vnd.android.package-archive");
		} 
		else if (fileTypeMarked == 16)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "application/x-chm");
		} 
		else if (fileTypeMarked == 17)
		{
			intent.setDataAndType(path, "flash/*");
		} 
		else if (fileTypeMarked == 19)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "text/x-vcard");
		} 
		else if (fileTypeMarked == 18) 
		{
			// ipa is iphone apk
			String iOpenIpaByPHPAppStri = StringsShare.get_NoAppOpen_Top(mContext);
			// No type is set on this branch, so the check below skips startActivity and only the
			// toast appears.
			WDApplication.getInstance().showToastMsg(iOpenIpaByPHPAppStri, 0);
		} 
		else if (fileTypeMarked == 4 || fileTypeMarked == 5)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			intent.setDataAndType(path, "audio/*");
		} 
		else if (fileTypeMarked == 6 || fileTypeMarked == 7)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			intent.setDataAndType(path, "video/*");
		} 
		else if (fileTypeMarked == 2 || fileTypeMarked == 3)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "image/*");
		} 
		else if (fileTypeMarked == 10)
		{
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(path, "text/plain");
		} 
		else 
		{
			String iOpenByPHPAppStri = StringsShare.get_NoAppOpen_Top(mContext);
			WDApplication.getInstance().showToastMsg(iOpenByPHPAppStri, 0);
		}
		
		// getType() stays null only when no branch called setDataAndType, which prevents starting
		// a typeless VIEW intent.
		if (intent.getType() != null) 
		{
			mContext.startActivity(intent);
		}
		// Posted on every path, including the no-app toast paths, so the progress dialog is always
		// hidden.
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_OPEN_IN);		
	}
	
	//分享到share
	protected void shareToShare(String file_share)
	{
		File file = new File(file_share);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
			
		Uri uri = Uri.fromFile(file);
		// The extension is taken from the file URI and looked up in Android's MIME map. For
		// example, ".../a.jpg" gives "jpg" and then "image/jpeg".
		String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String type = mime.getMimeTypeFromExtension(ext);
		String mimtype = type;
		
		if (mimtype == null || mimtype.equals(""))
		{
			mimtype =  "*/*";
		}
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimtype);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		mContext.startActivity(intent);
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_SHARE);
	}
		
	//分享到weibo
	protected void shareToWeibo(String file_share)
	{
		Intent weibo = new Intent(Intent.ACTION_SEND);
		weibo.setPackage("com.sina.weibo");
		weibo.setType("image/*");
		weibo.putExtra(Intent.EXTRA_TITLE, "");
		weibo.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file_share)));
		// The chooser is still shown, but setPackage limits its choices to that package.
		mContext.startActivity(Intent.createChooser(weibo, "title"));
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_WEIBO);
	}
	
	//分享到weixin
	protected void shareToWeixin(String file_share)
	{
		Intent intent = new Intent();
		// An explicit component sends the intent to exactly this activity; no chooser or
		// resolution step is involved.
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file_share)));
		mContext.startActivity(intent);
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_WEIXIN);
	}
	
	//分享到TimeLine
	protected void shareToTimeLine(String file_share)
	{
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file_share)));
		mContext.startActivity(intent);
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_TIME_LINE);
	}
	
	//分享到photos
	protected void shareToPhotos(String file_share)
	{
		String fileName = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		// Path the copy is expected to land at: the system photos directory plus the decoded file
		// name. MediaStore and the media scan broadcast both point here.
		String curOptPath = AppPathInfo.getSystemPhotosPaht()+"/"+fileName;
		
		// Copy first; on failure nothing is inserted or scanned, and a FAIL result is posted.
		boolean isSuccess = UtilTools.copyLocalFileToPhotos(file_share,fileName);
		if(!isSuccess)
		{
			mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,FINISH_SHARE_FAIL));
		}
		else
		{
			try 
	    	{
				// Registers the copied image with MediaStore. This can throw
				// FileNotFoundException, caught below along with out-of-memory and null-pointer
				// errors; each of these posts FAIL.
				MediaStore.Images.Media.insertImage(mContext.getContentResolver(), curOptPath, fileName, null);
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(curOptPath);
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				// Asks the media scanner to index the new file so it shows in gallery apps.
				mContext.sendBroadcast(mediaScanIntent);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,FINISH_SHARE_SUCCESS));
			}
			catch (OutOfMemoryError e) 
			{
				LogASUS.writeMsg(e);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,FINISH_SHARE_FAIL));
			} 
			catch (FileNotFoundException e) 
			{
				LogASUS.writeMsg(e);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,FINISH_SHARE_FAIL));
			} catch (NullPointerException e) {
				LogASUS.writeMsg(e);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,FINISH_SHARE_FAIL));
			}
		}
	}
	
	
	protected boolean isFileMoreThan20M() 
	{	
		boolean isMoreThan20M = false;
		// Parses the node's size string as bytes; a non-numeric size makes Long.parseLong throw
		// NumberFormatException.
		long byteNuber = Long.parseLong(fileNode.getFileSize()); 
		
		// The limit is 20 × 1024 × 1024 = 20,971,520 bytes, and a file of exactly that size is not
		// over it.
		if(byteNuber > 20*1024*1024)
	 	{
			isMoreThan20M = true;
	 	}
	 	return isMoreThan20M;
	}
	
	protected void showProgressBar(boolean isShow)
	{
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(isShow);
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds this object. Overriding dispatchMessage handles every message here before
	 * handleMessage could run.
	 */
	protected  Handler mHandler = new Handler()
	{
		public void dispatchMessage(android.os.Message msg)
		{
			switch (msg.what) 
			{
				case FINISH_SHARE_TO_FACEBOOK:
					showProgressBar(false);
					break;
				case FINISH_SHARE_TO_EMAIL:
					showProgressBar(false);
					// arg1 is the result code; the empty messages from shareToEmail carry 0.
					finishShareEmail(msg.arg1);
					break;
				case FINISH_SHARE_TO_PHOTOS:
					showProgressBar(false);
					finishSharePhotos(msg.arg1);
					break;
				case FINISH_SHARE_TO_FAVORITE:
					showProgressBar(false);
					finishShareFavorite(msg.arg1);
					break;
				case FINISH_SHARE_TO_OPEN_IN:
					showProgressBar(false);
					break;
				case FINISH_SHARE_TO_SHARE:
					showProgressBar(false);
					break;
				case FINISH_SHARE_TO_WEIXIN:
					showProgressBar(false);
					break;
				case FINISH_SHARE_TO_WEIBO:
					showProgressBar(false);
					break;
				case FINISH_SHARE_TO_TIME_LINE:
					showProgressBar(false);
					break;
			}
		}
	};
	
	
	@Override
	public void finishShareFacebook(int status)
	{
		
	}

	@Override
	public void finishShareEmail(int status)
	{
		if(status== FINISH_SHARE_FAIL)
    	{
			WDApplication.getInstance().showToast(StringsShare.get_ShareFail_Top(mContext), 0);
    	}
	}

	@Override
	public void finishShareFavorite(int status)
	{
		if(status == FINISH_SHARE_IS_EXIST)
			WDApplication.getInstance().showToast(StringsShare.get_ShareFile_Exist_Top(mContext), 0);
		else if(status == FINISH_SHARE_SUCCESS)
		{
			WDApplication.getInstance().showToast(StringsShare.get_ShareSuccess_Top(mContext), 0);
			// The favorite-added broadcast goes out only for a one-node list or a single fileNode.
			// A multi-node list gets the success toast but no broadcast.
			if(fileNodes != null && fileNodes.size() == 1)
				sendBroadcast("ActionFavoriteAdd",fileNodes.get(0));
			else  if(fileNode != null)
				sendBroadcast("ActionFavoriteAdd",fileNode);
		}
		else
			WDApplication.getInstance().showToast(StringsShare.get_ShareFile_AddFail_Top(mContext), 0);
	}

	@Override
	public void finishShareOpenIn(int status) {
		
	}

	@Override
	public void finishShareShare(int status) {
		
	}

	@Override
	public void finishShareWeixin(int status) {
		
	}

	@Override
	public void finishShareTimeLine(int status) {
		
	}

	@Override
	public void finishShareWeibo(int status) {
		
	}

	@Override
	public void finishSharePhotos(int status) 
	{
		if(status == FINISH_SHARE_SUCCESS)
			WDApplication.getInstance().showToast(StringsShare.get_ShareFile_Success_Top(mContext), 0);
		else if (status == FINISH_SHARE_IS_EXIST)
			WDApplication.getInstance().showToast(StringsShare.get_ShareFile_Exist_Top(mContext), 0);
		else 
			WDApplication.getInstance().showToast(StringsShare.get_ShareFail_Top(mContext), 0);
	}
	
	/**
	 * Wraps a FINISH_SHARE_TO_* code and a result code into the arg1 format read by mHandler, with
	 * arg2 = -1 and the app's default object.
	 */
	private Message getMessage(int what, int result)
	{
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = result;
		msg.arg2 = -1;
		msg.obj =  App.DEFAULT_Obj;
        return msg;
	} 
	
	/**
	 * Broadcasts the given action with the node under the "FileNode" extra.
	 */
	private void sendBroadcast(String action,FileNode fileNode)
   	{
   		Intent broadcast = new Intent();
   		broadcast.setAction(action);
   		broadcast.putExtra("FileNode", fileNode);
   		mContext.sendBroadcast(broadcast);
   	}
}
