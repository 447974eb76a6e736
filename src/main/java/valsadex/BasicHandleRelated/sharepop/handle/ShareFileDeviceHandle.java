/*
 * Shares a file stored on a network disk to social, mail, photo and open-in targets, making a
 * local copy first when none exists. Each shareTo method first looks for a local copy. If it finds
 * one, it passes that path to the matching base-class share method. Otherwise it stores a target
 * code in shareType and starts a range download, with this object receiving the result. The
 * download callbacks read shareType to finish the chosen share on success or to post a failure
 * message to mHandler. shareType is the only state carried from the request to its callback.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.SelvoTro.Language.StringsExplorer;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("unchecked")
public class ShareFileDeviceHandle extends ShareFileHandle  implements IRecallHandle
{

	
	public ShareFileDeviceHandle(Context mContext,FileNode stSourceNode) {
		super(mContext,stSourceNode);
	}
	
	public ShareFileDeviceHandle(Context mContext,List<FileNode> stSourceNodes) {
		super(mContext, stSourceNodes);

	}
	
	@Override
	public void shareToFacebook()
	{
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		// An empty path means no local copy exists; the target code is stored so that
		// recallHandleSuccess can finish this share after the download.
		if(sharepath.equals(""))
		{
		  shareType=1;
		  downlaodFile();
		}
		else
		  shareToFacebook(sharepath);
	}
	@Override
	public void shareToEmail()
	{	
		// Email is refused with a long toast when isFileMoreThan20M is true, before any progress
		// bar is shown.
		if(isFileMoreThan20M())
		{
			WDApplication.getInstance().showToastMsg(StringsExplorer.getExplorerShareToEmailPrompt(WDApplication.getInstance()),Toast.LENGTH_LONG);
			return;
			
		}
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  shareType=2;
		  downlaodFile();
	      showProgressBar(true);
		}
		else 
		  shareToEmail(sharepath);
	}
	
	@Override
	public void shareToFavorite()
	{
		// No download step here; the base class handles favorites as it is.
		super.shareToFavorite();
	}
	
	@Override
	public void shareToOpenIn()
	{	
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  // Open-in also needs the file's type marker, taken from the node here and from the
		  // extension in the download callback.
		  shareType=5;
		  downlaodFile();
		}
		else
		  super.shareToOpenIn(sharepath,fileNode.getFileTypeMarked());
	}
	
	@Override
	public void shareToShare()
	{
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  shareType=6;
		  downlaodFile();
		}
		else
		  super.shareToShare(sharepath);
	}
	
	@Override
	public void shareToWeibo()
	{
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  shareType=8;
		  downlaodFile();
		}
		else
		  super.shareToWeibo(sharepath);
	}
	
	@Override
	public void shareToWeixin()
	{
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  shareType=7;
		  downlaodFile();
		}
		else
		  super.shareToWeixin(sharepath);
	}
	
	@Override
	public void shareToTimeLine()
	{
		showProgressBar(true);
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  shareType=9;
		  downlaodFile();
		}
		else
		  super.shareToTimeLine(sharepath);
	}
	
	@Override
	public void shareToPhotos()
	{
		// Unlike the other targets, no progress bar is shown, and an existing copy is renamed to
		// the decoded file name before it is shared.
		String sharepath=isExistLocalTmpFile();
		if(sharepath.equals(""))
		{
		  shareType=3;
		  downlaodFile();
		}
		else
		{
		  String shoretfilename=UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		  String realSavePath=renameLocalSaveFile(sharepath,shoretfilename);
		  super.shareToPhotos(realSavePath);
		}
	}

	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{

		  // The task parameter is cast to DownloadRangeFile; it holds the local save path, and
		  // getOpt gives the remote path.
		  String DownLoadSavePath=((DownloadRangeFile)tasksend.getTaskSendInfo().getTaskPara()).getSavePath();
		 
		  String path=((DownloadRangeFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
		  // For example, a remote path ending "/a/photo.jpg" gives filename "photo.jpg" and exname
		  // "jpg". A name with no dot, such as "README", makes lastIndexOf return -1, so exname
		  // becomes the whole name "README".
		  String filename=UtilTools.getInfoUTF8toStr(path.substring(path.lastIndexOf("/")+1));
		  String exname=filename.substring(filename.lastIndexOf(".")+1);
		  int type=0;
		  if(exname.equals(""))
			  type=0;
		  else
		      type=AdapterType.getFileTypeMarked(exname);
		  
		  // Renames the downloaded file within its folder to the decoded name so that the target
		  // receives a readable file name.
		  String DownLoadSavePathAISC=renameLocalSaveFile(DownLoadSavePath,filename);
		
		  // A shareType that matches none of these codes, such as 0, finishes nothing.
		  if(shareType==2)
			  shareToEmail(DownLoadSavePathAISC);
		  else if(shareType==8)
			  shareToWeibo(DownLoadSavePathAISC);
		  else if(shareType==7)
			  shareToWeixin(DownLoadSavePathAISC);
		  else if(shareType==5)
			  shareToOpenIn(DownLoadSavePathAISC,type);
		  else if(shareType==9)
			  shareToTimeLine(DownLoadSavePathAISC);
		  else if(shareType==6)
			  shareToShare(DownLoadSavePathAISC);
		  else if(shareType==3)  
			  shareToPhotos(DownLoadSavePathAISC);
		  else if(shareType==1)
			  shareToFacebook(DownLoadSavePathAISC);
		 
	}

	/**
	 * Download progress is ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// 2118: range download task
		if(tasksend.getTaskSendInfo().getTaskTypeID()==2118)
		{
			// msg.what stays 0 when shareType matches none of the codes below.
			Message msg=new Message();
			msg.arg1=32;
			msg.arg2=-1;
			msg.obj=App.DEFAULT_Obj;
			// failure message code for the pending share target
			if(shareType==2)
			  msg.what=18;
			else if(shareType==8)
			  msg.what=24;
			else if(shareType==7)
			  msg.what=23;
			else if(shareType==5)
			  msg.what=21;
			else if(shareType==9)
			  msg.what=25;
			else if(shareType==6)
			  msg.what=22;
			else if(shareType==3)  
			  msg.what=19;
			else if(shareType==1)
			  msg.what=17;
			mHandler.sendMessage(msg);
		}

	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// Exceptions get the same failure message as errors.
		recallHandleError(tasksend,taskreceive);
	}

	/**
	 * Checks the thumbnail folder first for a file with the decoded name, then the node's own save
	 * path, which is renamed when found. Returns an empty string when neither exists.
	 */
	private String isExistLocalTmpFile()
	{
        String sharepath="";
        String filename=UtilTools.getInfoUTF8toStr(fileNode.getFileName());
        String localSavePath=fileNode.acceptFileLocalSavePath(); 
		String localSourceSavePath=AppPathInfo.getThumbPath()+filename;
		// The decoded name may contain "/" or ".."; for example, "../x" resolves outside the
		// thumbnail folder, so it fails this check and falls through.
		if(isDirectChildOf(new File(AppPathInfo.getThumbPath()),localSourceSavePath) && new File(localSourceSavePath).exists())
		{
			sharepath=localSourceSavePath;
		}
		else if(new File(localSavePath).exists())
		{
			sharepath=renameLocalSaveFile(localSavePath,filename);
		}
		return sharepath;
	}
	
	/**
	 * Renames the file within its own folder and returns the new path. It returns the original
	 * path when the new name would not resolve directly inside that folder.
	 */
	private String renameLocalSaveFile(String localSavePath,String shortfilename)
	{
		File file=new File(localSavePath);
		// localSavePath must contain "/"; otherwise lastIndexOf returns -1 and substring throws.
		String filepath=localSavePath.substring(0,localSavePath.lastIndexOf("/"));
		String realSavePath=filepath+"/"+shortfilename;
		if(!isDirectChildOf(file.getAbsoluteFile().getParentFile(),realSavePath))
			return localSavePath;
		file.renameTo(new File(realSavePath));
		return realSavePath;
	}
	
	/**
	 * Compares canonical paths, so "." and ".." segments are resolved. Returns false for a null
	 * folder, a root path with no parent, or an IOException.
	 */
	private boolean isDirectChildOf(File folder,String path)
	{
		if(folder==null)
			return false;
		try
		{
			File parent=new File(path).getCanonicalFile().getParentFile();
			return parent!=null && parent.equals(folder.getCanonicalFile());
		}
		catch(IOException e)
		{
			return false;
		}
	}
	
	/**
	 * Downloads the node's device path to its local save path; the result arrives through the
	 * IRecallHandle methods above.
	 */
	private void downlaodFile()
	{
		String filePath=fileNode.getFileDevPath();
        String savePath=fileNode.acceptFileLocalSavePath();
        WifiDiskWebDavJNIDaoImpl wifiDiskJNIDaoImpl=new WifiDiskWebDavJNIDaoImpl();
        wifiDiskJNIDaoImpl.sendDownloadRangeCommand(this,filePath,savePath,1011);
	}

}
