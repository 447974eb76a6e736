/*
 * Builds and maintains the list of FileNode entries shown for one folder view. It fills that list
 * from WebDAV PROPFIND results, ACL directory lists, cloud roots, DLNA lists, database rows, local
 * File arrays and the Android MediaStore. Each source-specific adapter turns its input into id,
 * path, name, type, size, time and permission strings and passes them to addFileNodeToArray, which
 * appends a node to both the main list and tempFileNodeArray. Most bulk loaders clear the main
 * list under a shared ReentrantLock first and add folders before files, while the single-node
 * insert helpers keep folders ahead of files. Selection, rename, delete and search then work on
 * that same list, and searchFileNodeArray must run before addSearchFileNodeArray so the filtered
 * results exist to copy back.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.provider.MediaStore;

import com.SelvoTro.Language.StringsCloud;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudPathInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileNodeArrayManage
{	
	/**
	 * The list the view reads; bulk loaders replace its contents, and getFileNodeArray hands out
	 * this same instance rather than a copy.
	 */
	private List<FileNode> mFileNodeArray;  
	/**
	 * Only stored and returned here; nothing in this class reads it while building nodes.
	 */
	private String curFolderPath;
	
	/**
	 * Receives every node created by addFileNodeToArray in parallel with the main list; no method
	 * here clears or reads it.
	 */
	private List<FileNode> tempFileNodeArray;
	/**
	 * Holds the matches from the last searchFileNodeArray call until addSearchFileNodeArray copies
	 * them into the main list.
	 */
	private List<FileNode> searchFileNodeArray;
	
	/**
	 * Guards mFileNodeArray in the bulk loaders, index lookup, selection queries, rename and
	 * delete. It is not re-entered across threads by try/finally, so every early return below
	 * unlocks by hand first; skipping that would leave the lock held and block the next caller.
	 */
	private Lock mNodeArrayReadLock = new ReentrantLock();

	public static final int PROPFIND_ADD_NODE_MODE_FOLDER_ONLY = 1;//只显示文件夹
	public static final int PROPFIND_ADD_NODE_MODE_FILE_ALL = 2;//显示文件和文件夹
	
    //当前选择情况
    public static final int HAS_SELECT_NONE_ITEM = 10;
    /**
     * These codes are the possible results of getStatus.
     */
    public static final int HAS_SELECT_SINGLE_ITEM = 11;
    public static final int HAS_SELECT_MULTIPLE_ITEM = 12;
    public static final int HAS_SELECT_VIRTURL_FILE = 13;
    public static final int HAS_SELECT_VIRTURL_FOLDER = 14;

	/**
	 * All three lists start empty and are never set to null here, so later size checks never meet
	 * a null list.
	 */
	public FileNodeArrayManage(){
		
		mFileNodeArray = new ArrayList<FileNode>();
		tempFileNodeArray = new ArrayList<FileNode>();
		searchFileNodeArray = new ArrayList<FileNode>();
	}


    /**
     * Appends a single DIR node for the Dropbox root, named with the localized Dropbox label,
     * without clearing the list or taking the lock. A null info or empty path adds nothing.
     */
    public void setFileNodeArrayValueFromDropBoxFolder(CloudPathInfo droPathInfo) {
        if (droPathInfo == null || droPathInfo.getPath().equals(""))
            return;

        String itemID = "";
        String itemPath;
        // Only one trailing slash is dropped: "/Dropbox/" becomes "/Dropbox" because the substring
        // ends at the last '/' index.
        if (droPathInfo.getPath().endsWith("/"))
        {
            itemPath = droPathInfo.getPath().substring(0, droPathInfo.getPath().lastIndexOf("/"));
        }
        else
        {
            itemPath = droPathInfo.getPath();
        }

        String itemDisplayName = StringsCloud.getCloudDropbox(WDApplication.getInstance());
        String itemSize = "0";
        String itemLastModifiedTime = "";
        String itemLimit = "";
        String itemType = "DIR";

        // Cloud roots are marked non-local with origin type 7, the same value used for ACL
        // directory entries.
        addFileNodeToArray(itemID, itemPath, itemDisplayName, itemType, itemSize, itemLastModifiedTime, itemLimit, false, 7);
    }

    /**
     * Same as the Dropbox case but keeps the path exactly as given and uses the localized Baidu
     * label; it also appends without clearing.
     */
    public void setFileNodeArrayValueFromBaiduFolder(BaiduPathInfo baiduPathInfo) {
        if (baiduPathInfo == null || baiduPathInfo.getPath().equals(""))
            return;

        String itemID = "";
        String itemPath= baiduPathInfo.getPath();
        String itemDisplayName = StringsCloud.getCloudBaidu(WDApplication.getInstance());
        String itemSize = "0";
        String itemLastModifiedTime = "";
        String itemLimit = "";
        String itemType = "DIR";

        addFileNodeToArray(itemID, itemPath, itemDisplayName, itemType, itemSize, itemLastModifiedTime, itemLimit, false, 7);
    }

	/**
	 * Replaces the list with one DIR node per ACL entry, in the order the list supplies them. The
	 * list is cleared before the null check, so a null argument leaves it empty rather than
	 * unchanged.
	 */
	public void setFileNodeArrayValueFromAclDirList(AclDirList pUDirList)
    {

		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
        if(pUDirList == null){
        	mNodeArrayReadLock.unlock();
        	return;
        }

		for (int i = 0; i < pUDirList.getListAclInfo().size(); i++) {
			 AclPathInfo aclPathInfo = pUDirList.getListAclInfo().get(i);
			 addUserDirToArray(aclPathInfo);
		}
		
		mNodeArrayReadLock.unlock();
	}
		
	/**
	 * Replaces the list with a PROPFIND result. Folder entries always come first and are forced to
	 * type DIR; file entries are added after them only when mode is not FOLDER_ONLY. Any mode
	 * value other than 1 behaves like FILE_ALL.
	 */
	public void setFileNodeArrayValueFromPropFind(ReceiveWebdavProfindFileList pFileList,int mode)
    {
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();

        if(pFileList == null){
        	mNodeArrayReadLock.unlock();
        	return;
        }

		if (mode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY)
        {
            addFileListNodeInfoToArray(pFileList.getListFolderInfo(),true);
		}
        else
        {
            addFileListNodeInfoToArray(pFileList.getListFolderInfo(),true);
            addFileListNodeInfoToArray(pFileList.getListAppInfo(),false);
		}

		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Same filling rules as setFileNodeArrayValueFromPropFind, but appends to the current list for
	 * paging, so earlier pages stay in front. A null page leaves the list untouched.
	 */
	public void addFileNodeArrayValueNextPage(ReceiveWebdavProfindFileList pFileList,int mode){
		mNodeArrayReadLock.lock();
		
        if(pFileList == null){
        	mNodeArrayReadLock.unlock();
        	return;
        }
        
	    if (mode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY)
        {
            addFileListNodeInfoToArray(pFileList.getListFolderInfo(),true);
		}
        else
        {
            addFileListNodeInfoToArray(pFileList.getListFolderInfo(),true);
            addFileListNodeInfoToArray(pFileList.getListAppInfo(),false);
		}

		mNodeArrayReadLock.unlock();	
	}

    /**
     * Appends search results without clearing, using the same folder-then-file order; callers
     * wanting a fresh list must clear it themselves.
     */
    public void setFileNodeArrayValueFromSearchFileList(ReceiveSearchFileList pFileList,int mode) {

        mNodeArrayReadLock.lock();

        if(pFileList == null){
            mNodeArrayReadLock.unlock();
            return;
        }

        //用于搜索
        if (mode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY)
        {
            addFileListNodeInfoToArray(pFileList.getmListFolderInfo(),true);
        }
        else
        {
            addFileListNodeInfoToArray(pFileList.getmListFolderInfo(),true);
            addFileListNodeInfoToArray(pFileList.getmListAppInfo(),false);
        }

        mNodeArrayReadLock.unlock();
    }
	
	/**
	 * Maps an ACL entry to a DIR node with size "0", no time, and the entry's own permission
	 * string as the limit.
	 */
	private void addUserDirToArray(AclPathInfo pFolderInfo)
    {
		String itemID = "";
		String itemPath = pFolderInfo.getPath();

        String itemDisplayName = pFolderInfo.getName();
        // The upper-cased copy is used only for matching, so "sd card", "SDCard" and "SdCard-1"
        // all hit the first branch while the node keeps a fixed display name.
        String sDisplayName = itemDisplayName.toUpperCase(Locale.getDefault());

        // 统一显示设备存储的名称
        if ("ASUS".equals("ASUS")) {
            if (sDisplayName.contains("SD CARD") || sDisplayName.contains("SDCARD")) {
                itemDisplayName = "SDCard";
            } else if (sDisplayName.contains("USBDISK")) {
                itemDisplayName = "HDD";
            } else if (sDisplayName.contains("TRAVELAIRAC")) {
                itemDisplayName = "TravelairAC";
            }
        }

        String itemSize = "0";
		String itemLastModifiedTime = "";
		String itemLimit = pFolderInfo.getLimit();
		String itemType = "DIR";

        addFileNodeToArray(itemID,itemPath,itemDisplayName,itemType,itemSize,itemLastModifiedTime,itemLimit,false, 7);
	}
	
	/**
	 * Preserves the order of the incoming list; bFolder applies to every entry in it.
	 */
	private void addFileListNodeInfoToArray(List<ReceiveWebdavProfindFileInfo> pFileList,boolean bFolder)
    {
		for(int i= 0;i < pFileList.size();i++)
        {
			ReceiveWebdavProfindFileInfo fileInfo = pFileList.get(i);
		    addProfindFileToArray(fileInfo,bFolder);
		}
	}
	
	/**
	 * Converts one PROPFIND entry. The GMT time is reformatted by UtilTools, the type comes from
	 * the name's extension unless bFolder forces DIR, and nodes are marked non-local with origin
	 * type 8.
	 */
	private void addProfindFileToArray(ReceiveWebdavProfindFileInfo pFileInfo,boolean bFolder)
    {
		String itemID = "";
		String itemPath = pFileInfo.getFilePath();
		String itemDisplayName = pFileInfo.getFileName();
        String itemSize = pFileInfo.getFileSize();

        String itemLastModifiedTime = UtilTools.formatGMTDate(pFileInfo.getFileTime());
		String itemLimit = pFileInfo.getFileUserPerm();
        String itemType = UtilTools.getFileTypeFromName(itemDisplayName);
		
		if (bFolder) {
	         itemType = "DIR";
		}

        addFileNodeToArray(itemID,itemPath,itemDisplayName,itemType,itemSize,itemLastModifiedTime,itemLimit,false, 8);
	}
	
	/**
	 * Replaces the list with mount entries in their given order, marked local with the caller's
	 * origin type. A null list clears it and returns.
	 */
	public void addLocalFileInfoToArray(ArrayList<MountFileBean> mountFileBeans,int fileOriginType){
        mNodeArrayReadLock.lock();

        mFileNodeArray.clear();
        if(mountFileBeans == null){
        	mNodeArrayReadLock.unlock();
        	return;
        }

        for (final MountFileBean mountFileBean : mountFileBeans)
        {
        	addFileInfoToArray(mountFileBean,fileOriginType);
        }

        mNodeArrayReadLock.unlock();
	}
	
    /**
     * Keeps both folders and files and sorts each group with the given sort type.
     */
    public void addLocalFileInfoToArray(File[] files,int fileOriginType,int sortType)
    {
		addLocalFileInfoToArray(files,fileOriginType,PROPFIND_ADD_NODE_MODE_FILE_ALL,sortType);
	}

    /**
     * Keeps both folders and files and passes -1, which skips sorting, so each group keeps
     * listFiles order.
     */
    public void addLocalFileInfoToArray(File[] files,int fileOriginType)
    {
		addLocalFileInfoToArray(files,fileOriginType,PROPFIND_ADD_NODE_MODE_FILE_ALL, -1);
	}
    
    /**
     * Mount entries already carry size, time, limit and type, so only path and name go through the
     * UTF-8 conversion; the type is not re-derived from the extension.
     */
    private void addFileInfoToArray(MountFileBean mountFileBean,int fileOriginType)
    {
		LogASUS.writeMsg(this, 4098, "addFileInfoToArray()");
		String itemID = "";
		String itemPath = UtilTools.getURLCodeInfoFromUTF8(mountFileBean.getMFBPath());
		String itemDisplayName = UtilTools.getURLCodeInfoFromUTF8(mountFileBean.getMFBName());
	    String itemSize = mountFileBean.getMFBSize();
		String itemLastModifiedTime = mountFileBean.getMFBTime();
		String itemLimit = mountFileBean.getMFBLimit();
		String itemType = mountFileBean.getMFBType();
		 
		addFileNodeToArray(itemID,itemPath,itemDisplayName,itemType,itemSize,itemLastModifiedTime,itemLimit,true,fileOriginType);
	}
	
	/**
	 * Shared loader for local File arrays. Hidden entries are dropped, the rest are split into
	 * folders and regular files, each group is optionally sorted, and folders are added before
	 * files. Anything that is not a regular file, such as a directory, goes to the folder group.
	 */
	private void addLocalFileInfoToArray(File[] files,int fileOriginType,int mode,int sortType)
    {
		mNodeArrayReadLock.lock();

		mFileNodeArray.clear();

        if(files == null){
        	mNodeArrayReadLock.unlock();
        	return;
        }

        List<File> filelist = new ArrayList<File>();
        List<File> filefolder = new ArrayList <File>();
		for (final File f : files) {
			if(!f.isHidden()){
                if (f.isFile()) {
                    filelist.add(f);
                } else {
                    filefolder.add(f);
                }
            }
		}

        // -1 is the no-sort sentinel used by the two-argument overload; any other value is passed
        // to ShowSortStyle for both groups separately, so folders never mix with files.
        if(sortType != -1){
            ShowSortStyle.doSortForFile(filefolder,sortType);
            ShowSortStyle.doSortForFile(filelist,sortType);
        }

		if (mode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY) {
			addFileListInfoToArray(filefolder,true,fileOriginType);
		} else {
			addFileListInfoToArray(filefolder,true,fileOriginType);
			addFileListInfoToArray(filelist,false,fileOriginType);
		}

		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Returns null for any index outside 0..size-1, for example index 5 on a three-node list,
	 * instead of throwing.
	 */
	public FileNode getObjectAtIndex(int index){
		mNodeArrayReadLock.lock();
		
		FileNode fNode = null;
		int count = mFileNodeArray.size();
		if(index >= 0 && index < count) {
			fNode = mFileNodeArray.get(index);
		}
		
		mNodeArrayReadLock.unlock();		
		return fNode;
	}
	
	private void addFileListInfoToArray(List<File> files,boolean bFolder,int fileOriginType){
		for (final File f : files) {
	    	 addFileInfoToArray(f,bFolder,fileOriginType);  
		}
	}
	
	/**
	 * Reads size, modification time and write permission from disk at call time: limit is "rw" if
	 * the file is writable and "r" otherwise, and size is the byte length as a string.
	 */
	private void addFileInfoToArray(File file, boolean isFolder,int fileOriginType) {
		 String itemID = "";
		 String itemPath = UtilTools.getURLCodeInfoFromUTF8(file.getPath());
		 String itemDisplayName = UtilTools.getURLCodeInfoFromUTF8(file.getName());
		 String itemSize = file.length() + "";
		 String itemLastModifiedTime = UtilTools.getFileLastModifiedTime(file);
		 String itemLimit;
		 if(file.canWrite()){
			 itemLimit = "rw";
		 }else{
			 itemLimit = "r";
		 }
		 String itemType = UtilTools.getFileTypeFromName(itemDisplayName);
		 
		// Folders get type DIR whatever their extension, so a folder named "photos.jpg" is still
		// treated as a directory.
		if(isFolder){
			itemType = "DIR";
		}
		
		addFileNodeToArray(itemID,itemPath,itemDisplayName,itemType,itemSize,itemLastModifiedTime,itemLimit,true,fileOriginType);
	}
	
	/**
	 * Single point where nodes are built. The device path is derived from the stored path and the
	 * local flag, the numeric type mark comes from AdapterType, and the node is appended at the
	 * end, so the order of calls decides list order.
	 */
	private void addFileNodeToArray(String id,String path,String name,
			String type,String size,String time,String limit,boolean isLocal,int fileOriginType){
		
	    FileNode curFileNode = new FileNode();
	    curFileNode.setFileID(id);
	    curFileNode.setFilePath(path);
		curFileNode.setFileName(name);

        curFileNode.setFileDevPath(curFileNode.converToDevicePath(path,isLocal));

		curFileNode.setFileType(type);
		curFileNode.setFileSize(size);
		curFileNode.setFileCreateTime(time);

		curFileNode.setLimit(limit);
	    curFileNode.setFileTypeMarked(getFileTypeMarked(type));
		curFileNode.setFileIsLocal(isLocal);
        curFileNode.setfileOriginType(fileOriginType);

		mFileNodeArray.add(curFileNode);
		tempFileNodeArray.add(curFileNode);
	}
	
	/**
	 * Reloads the folder's non-hidden entries into the main list with origin type 4, then fills
	 * searchFileNodeArray with nodes whose name contains the search text, ignoring case. The main
	 * list itself is not filtered here; addSearchFileNodeArray does that.
	 */
	@SuppressLint("DefaultLocale")
	public void searchFileNodeArray(String folderPath,String searchContent){

        // listFiles returns null for a missing or unreadable folder; the loader then just clears
        // the list and the search finds nothing.
        File[] files = new File(folderPath).listFiles();
		addLocalFileInfoToArray(files,4);
		
	    String searchFileName = UtilTools.getInfoUTF8toStr(searchContent);
        searchFileNodeArray.clear();
        
        if(mFileNodeArray != null && mFileNodeArray.size() > 0){
        	
    		for(int i = 0;i < mFileNodeArray.size();i++){
    			 if(UtilTools.getInfoUTF8toStr(mFileNodeArray.get(i).getFileName()).toLowerCase().contains(searchFileName.toLowerCase())){
    				 searchFileNodeArray.add(mFileNodeArray.get(i));
    			 }else{
    				 // An empty search text keeps every node; for example "" against
    				 // ["a.txt","b.mp3"] copies both.
    				 if(searchFileName.equalsIgnoreCase("")){
    					 searchFileNodeArray.add(mFileNodeArray.get(i));
    				 }
    			 }
    		}
        }
	}
	
	/**
	 * Changes selection on every node in the main list; the search list shares the same node
	 * objects, so their flags change too.
	 */
	public void selectAll()
	{
		for (FileNode node : mFileNodeArray) {
			node.setFileIsSelected(true);
		}
	}
	
	public void unSelect(){
		for (FileNode node : mFileNodeArray) {
			node.setFileIsSelected(false);
		}
		
	}
	
	public void unClickAll(){
		for (FileNode node : mFileNodeArray) {
			node.setClicked(false);
		}
		
	}
	
	/**
	 * Returns the first selected node in list order, or null when none is selected.
	 */
	public FileNode getSelectFileNode() {

		mNodeArrayReadLock.lock();

		FileNode fileNode = null;

		for (FileNode fNode : mFileNodeArray){

			if(fNode.isFileIsSelected()){
                fileNode = fNode;
				break;
			}
		}

		mNodeArrayReadLock.unlock();

		return fileNode;
	}
	
	public List<FileNode> getAllSelectedFileNode() {
		mNodeArrayReadLock.lock();
		
		List<FileNode> fileNodeArray = new ArrayList<FileNode>();
		
		for (FileNode fNode : mFileNodeArray){
			if(fNode.isFileIsSelected()){
				fileNodeArray.add(fNode);
			}
			
		}
		
		mNodeArrayReadLock.unlock();
		return fileNodeArray;
	}
	
	/**
	 * Selection state for the UI. With zero selected the result is NONE; otherwise a selected
	 * virtual folder wins over a selected virtual file, and only when neither is present does the
	 * count choose SINGLE (1) or MULTIPLE (2 or more).
	 */
	public int getStatus() {
        int status;

        int count = selectedItemCount();
		if (count == 0) {
            status = HAS_SELECT_NONE_ITEM;
		} else if (count == 1) {
			if(isChooseVirturlFolder()){ 
				status = HAS_SELECT_VIRTURL_FOLDER;
			}else if(isChooseVirturlFile()){
				status = HAS_SELECT_VIRTURL_FILE;
			}else{
				status = HAS_SELECT_SINGLE_ITEM;
			}
		}else{
			if(isChooseVirturlFolder()){ 
				status = HAS_SELECT_VIRTURL_FOLDER;
			}else if(isChooseVirturlFile()){
				status = HAS_SELECT_VIRTURL_FILE;
			}else{
				status = HAS_SELECT_MULTIPLE_ITEM;
			}
		}
		
		return status;
	}
	
	public int selectedItemCount(){
		int itemCount = 0;
		if(mFileNodeArray != null){
			
			for (FileNode fileNode : mFileNodeArray) {
				if(fileNode.isFileIsSelected()){
					itemCount++;
				}
			}
		}
		return itemCount;
	}
	
	/**
	 * True when at least one selected node reports itself as a virtual cloud file.
	 */
	public boolean isChooseVirturlFile(){
		boolean isChoose = false;
		
		for (FileNode fileNode : mFileNodeArray) {
			if(fileNode.isFileIsSelected() && fileNode.isFileVirtualCloud()){
				isChoose = true;
				break;
			}
		}
		
		return isChoose;
		
	}
	
	/**
	 * True when at least one selected node has type mark 1 and a cloud sync status of 3 or 4.
	 */
	public boolean isChooseVirturlFolder(){
		boolean isChoose = false;
		
		for (FileNode fileNode : mFileNodeArray) {
			if(fileNode.isFileIsSelected() && fileNode.getFileTypeMarked() == 1 
			   && (fileNode.getCloudSyncStatus() == 4 
			   || fileNode.getCloudSyncStatus() == 3)){
				isChoose = true;
				break;
			}
		}
		return isChoose;
	}
	
	public String getCurFolderPath() {
		return curFolderPath;
	}
	
	public void setCurFolderPath(String curFolderPath) {
		this.curFolderPath = curFolderPath;
	}
	
	/**
	 * Renames the first node whose name equals oldName exactly, rebuilding both paths from their
	 * parent folder. For example "/a/x.txt" renamed to "y.txt" becomes "/a/y.txt". The type mark
	 * is recomputed only when the extension changes, and set to 0 when the new name has no dot.
	 */
	public int alterFileNameInfoToArray(String oldName, String newName){
		
        int nIndex = -1;

		mNodeArrayReadLock.lock();
		int nCount=mFileNodeArray.size();
		
		for(int i = 0;i < nCount;i++){
			
			FileNode tmpNode=mFileNodeArray.get(i);
			
			if(!tmpNode.getFileName().equals(oldName)){
				continue;
			}

            String filePath = UtilTools.getFilePath(tmpNode.getFilePath()) + "/" + newName;
            String fileDevPath = UtilTools.getFilePath(tmpNode.getFileDevPath()) + "/" + newName;

            tmpNode.setFileName(newName);
			tmpNode.setFilePath(filePath);
            tmpNode.setFileDevPath(fileDevPath);

            // With no dot in oldName, lastIndexOf gives -1, so the whole name counts as the
            // extension; "notes" then differs from any new extension and forces a recompute.
            String oldFileType = oldName.substring(oldName.lastIndexOf(".") + 1);

			if(newName.contains(".")){
                String newFileType = newName.substring(newName.lastIndexOf(".") + 1);
                // "a.txt" to "b.txt" keeps the old mark; "a.txt" to "a.jpg" looks up the mark for
                // "jpg".
                if(!oldFileType.equals(newFileType)){
                    int type = AdapterType.getFileTypeMarked(newFileType);
                    tmpNode.setFileTypeMarked(type);
                }
			}else{
				int type = 0;
				tmpNode.setFileTypeMarked(type);
			}
			break;
		}

		mNodeArrayReadLock.unlock();	

		return nIndex;
	}
	
	/**
	 * Type mark 1 routes to the folder insert; every other mark goes to the file insert.
	 */
	public void addFileOrFolderToArray(FileNode fileNode) {
		
		if(fileNode.getFileTypeMarked()==1){
			addFolderToArray(fileNode);
		}else{
			addFileToArray(fileNode);
		}
		
	}
	
	public void addFileToArray(FileNode fileNode) {
	    addFileNodeForSequence(fileNode);
	}
	
	public void addFolderToArray(FileNode fileNode) {
		addFolderNodeForSequence(fileNode);
	}
	
	/**
	 * Creates a DIR node for a new folder under path, with size "0" and no time or limit, and
	 * inserts it among the folders rather than appending it.
	 */
	public void addNewFolderInfoToArray(String name,String path,boolean isLocal,int fileOriginType)
    {
		FileNode curFileNode = new FileNode();
	    curFileNode.setFileID("");

        String folderPath = path + "/" + name;

        curFileNode.setFilePath(folderPath);
		curFileNode.setFileName(name);
        curFileNode.setFileDevPath(curFileNode.converToDevicePath(folderPath,isLocal));
		curFileNode.setFileType("DIR");
		curFileNode.setFileSize("0");
		curFileNode.setFileCreateTime("");
		curFileNode.setLimit("");
	    curFileNode.setFileTypeMarked(getFileTypeMarked("DIR"));
		curFileNode.setFileIsLocal(isLocal);
        curFileNode.setfileOriginType(fileOriginType);
		addFolderNodeForSequence(curFileNode);
	}
	
	/**
	 * Inserts a non-folder node by scanning only non-DIR nodes. A node with the same name is not
	 * added; otherwise it goes right after the first file whose name compares less than or equal
	 * to it, else at the end. For example, with files ["c","a"], new "b" goes after "a" at the
	 * end, and new "d" goes after "c" at index 1.
	 */
	private void addFileNodeForSequence(FileNode fileNode){
    	
    	boolean bInsert = false;
    	
    	int nCount = mFileNodeArray.size();
    	
		for(int i = 0;i < nCount;i++)
        {
			FileNode tmpNode = mFileNodeArray.get(i);
			
			if(!tmpNode.getFileType().equals("DIR"))
            {
				// Same-name check prevents a duplicate entry when the file is already listed.
				if(fileNode.getFileName().equals(tmpNode.getFileName()))
                {
					bInsert = true;
					break;
				}

				if(fileNode.getFileName().compareTo(tmpNode.getFileName()) >= 0)
                {
					mFileNodeArray.add(i + 1,fileNode);
					bInsert = true;
					break;
				}
			}
		}

		if(!bInsert)
        {
		   mFileNodeArray.add(fileNode);
		}
	}
	
    /**
     * Inserts a folder among the leading DIR nodes, stopping at the first non-DIR node. A
     * duplicate name is not added. It goes right after the first folder whose name compares less
     * than or equal to it; if none does, it is placed where the scan stopped, just before the
     * first file.
     */
    private void addFolderNodeForSequence(FileNode fileNode)
    {
    	boolean bInsert = false;
    	
    	int nCount = mFileNodeArray.size();
    	int nIndex = 0;
		for(nIndex=0;nIndex<nCount;nIndex++)
        {
			
			FileNode tmpNode=mFileNodeArray.get(nIndex);
			
			if(!tmpNode.getFileType().equals("DIR"))
            {
				break;
			}
			
			if(fileNode.getFileName().equals(tmpNode.getFileName()))
            {
				bInsert = true;
				break;
			}
				
			if(fileNode.getFileName().compareTo(tmpNode.getFileName()) >= 0)
			{
				mFileNodeArray.add(nIndex + 1, fileNode);
				bInsert = true;
				break;
			}
		}

		if(!bInsert)
		{
			// Worked case: folders ["b","c"] then file "x", new folder "a" compares lower than
			// both, the scan stops at index 2, giving ["b","c","a","x"]. With an empty list nIndex
			// is 0 and the folder becomes the only node.
			mFileNodeArray.add(nIndex, fileNode);
		}
	}
	
	/**
	 * Removes by equals on FileNode; if the node is not in the list, nothing changes.
	 */
	public void deleteFileNode(FileNode fileNode) {
		mNodeArrayReadLock.lock();
		mFileNodeArray.remove(fileNode);
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Replaces the list with stored rows in their given order, with types taken from the file
	 * name.
	 */
	public void setFileNodeArrayValueFromDataBase(List<DlnaFileInfoBean> fileList) {
		
        mNodeArrayReadLock.lock();

		mFileNodeArray.clear();
		
		for (int i = 0;i < fileList.size();i++) {
			DlnaFileInfoBean dlnaFileInfoBean = fileList.get(i);
			addDlnaFileInfoBeanToArrayFromDataBase(dlnaFileInfoBean);
		}
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Loads DLNA entries either replacing or extending the current list, depending on clearBefore.
	 * Folders are added first and forced to DIR; files follow only in FILE_ALL mode.
	 */
	public void setFileNodeArrayValueFromDlnaInfo(DlnaFileList pFileList,int mode,boolean clearBefore)
	{

		mNodeArrayReadLock.lock();
        if(clearBefore){
            mFileNodeArray.clear();
        }

        if(pFileList == null){
        	mNodeArrayReadLock.unlock();
        	return;
        }

		if (mode==PROPFIND_ADD_NODE_MODE_FOLDER_ONLY)
		{
			addDlnaFileListNodeInfoToArray(pFileList.getListFolderInfo(),true);
		}
		else
		{
			addDlnaFileListNodeInfoToArray(pFileList.getListFolderInfo(),true);
			addDlnaFileListNodeInfoToArray(pFileList.getListAppInfo(),false);
		}

		mNodeArrayReadLock.unlock();
	}

	/**
	 * Origin type is 2 unless the row's save type is 1, in which case it is 1. The local flag is
	 * true for any non-zero stored value. The limit is always empty.
	 */
	private void addDlnaFileInfoBeanToArrayFromDataBase(DlnaFileInfoBean dlnaFileInfoBean){
		String itemID ="";
		String itemPath = dlnaFileInfoBean.getFilePath();
		String itemDisplayName = dlnaFileInfoBean.getFileName();
		String itemSize =  dlnaFileInfoBean.getFileSize();
		String itemLastModifiedTime = dlnaFileInfoBean.getFileTime();
		String itemType = UtilTools.getFileTypeFromName(itemDisplayName);
		boolean isLocal = dlnaFileInfoBean.getIslocal()!=0;
		int fileOriginType = 2;
		if(dlnaFileInfoBean.getSaveType() == 1){
			fileOriginType = 1;
		}
		addFileNodeToArray(itemID,itemPath,itemDisplayName,itemType,itemSize,itemLastModifiedTime,"",isLocal,fileOriginType);
	}
	
	private void addDlnaFileListNodeInfoToArray(List<DlnaFileInfo> pFileList,boolean bFolder)
	{
		for(int i= 0;i < pFileList.size();i++)
		{
		    DlnaFileInfo dlnaFileInfo= pFileList.get(i);
		    addDlnaFileInfoToArray(dlnaFileInfo,bFolder);
		}
	}

	
	/**
	 * Keeps the DLNA-provided id, prefixes the path with the head for key 2, marks the node
	 * non-local with origin type 10, and leaves the limit empty.
	 */
	private void addDlnaFileInfoToArray(DlnaFileInfo pFileInfo,boolean bFolder)
	{
		String itemID = pFileInfo.getFileID();
		String itemPath = AppPathInfo.getPathHead(2) + pFileInfo.getFilePath();
		String itemDisplayName = pFileInfo.getFileName();
		String itemSize = pFileInfo.getFileSize();
		String itemLastModifiedTime = pFileInfo.getFileTime();
		String itemType = UtilTools.getFileTypeFromName(itemDisplayName);
		int fileOriginTYpe = 10;
		if(bFolder){
			itemType = "DIR";
		}
		addFileNodeToArray(itemID,itemPath,itemDisplayName,itemType,itemSize,itemLastModifiedTime,"",false,fileOriginTYpe);
	}

	/**
	 * Replaces the list with every matching file found under the given entries, searching
	 * recursively.
	 */
	public void addLocalAllFileInfoToArray(File[] files,int dlnaFileType)
	{
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		if(files!=null)
			addLocalAllFileInfo(files,dlnaFileType);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Depth-first walk that adds matching regular files with origin type 6 and never adds folders
	 * themselves. Hidden entries and anything under the thumbnail path are skipped. A null or
	 * empty array simply ends that branch.
	 */
	public void addLocalAllFileInfo(File[] files,int dlnaFileType)
	{
		if(files != null && files.length > 0){
			for (final File f : files){
				if(!f.isHidden())
				{
					if(f.isDirectory())
					{
						File[] newFileList = new File(f.getAbsolutePath()).listFiles();
						// An exception from one subfolder is logged and the walk continues with
						// its siblings, so files found earlier stay in the list.
						try {
							addLocalAllFileInfo(newFileList, dlnaFileType);
						}catch(Exception e){
							LogASUS.writeMsg(e);
						}
					}
					else
					{
						if(!f.getPath().contains(AppPathInfo.getThumbPath())){
							// Filter by requested kind: 1 keeps type mark 4, 2 keeps mark 6, 3
							// keeps mark 2, 4 keeps marks 8, 10, 11, 12, 13 and 14, and any other
							// value keeps every file.
							if(dlnaFileType==1)
							{
								if(getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 4)
									addFileInfoToArray(f, false, 6);
							}
							else if(dlnaFileType==2)
							{
								if(getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 6)
									addFileInfoToArray(f, false, 6);
							}
							else if(dlnaFileType==3)
							{
								if(getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 2)
									addFileInfoToArray(f, false, 6);
							}
							else if(dlnaFileType==4)
							{
								if(getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 8 ||
										getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 10 ||
										getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 13 ||
										getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 12 ||
										getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 11 ||
										getFileTypeMarked(UtilTools.getFileTypeFromName(f.getName())) == 14)
									addFileInfoToArray(f, false, 6);
							}
							else
							{
								addFileInfoToArray(f, false, 6);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Replaces the list from the MediaStore: 1 loads music, 2 video, 3 pictures. Any other value
	 * leaves the list empty.
	 */
	public void addLocalAllFileInfoToArray(int dlnaFileType)
	 {
		 mNodeArrayReadLock.lock();

		 mFileNodeArray.clear();
		 if(dlnaFileType==1)
		 {
			 getMusicData();
		 }
		 else if(dlnaFileType==2)
		 {
			 getVideoData();
		 }
		 else if(dlnaFileType==3)
		 {
			 getPicData();
		 }
		 mNodeArrayReadLock.unlock();
	 }

	/**
	 * Queries external image rows for id, path and title with no filter or sort order. It drops
	 * null paths and thumbnail paths, skips a row whose "/legacy/" and "/0/" twin path is already
	 * collected, then adds each kept path as a local file with origin type 6.
	 */
	public void getPicData()
	{
		String[] ImageColumns =  new String[]{
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.TITLE
		};
		Cursor cursor = null;
		DlnaFileList picDataList = new DlnaFileList();
		boolean isNotExist = true;
		cursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				ImageColumns, null , null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
				String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
				// The twin check runs only once at least one entry exists and the path holds one
				// of the two markers; isNotExist is reset after every kept row so one skip does
				// not affect the next.
				if(filePath != null && !filePath.contains(AppPathInfo.getCompareThumbPath())) {
					// 同一文件可能同时以 /legacy/ 和 /0/ 路径出现，只保留一份
					if(picDataList.getListAppInfo().size() != 0 && (filePath.contains("/legacy/") || filePath.contains("/0/")))
					{
						String path = "";
						if (filePath.contains("/legacy/"))
							path = filePath.replace("/legacy/", "/0/");
						else if (filePath.contains("/0/"))
							path = filePath.replace("/0/", "/legacy/");
						for (int i = 0; i < picDataList.getListAppInfo().size(); i++) {
							if (path.equals(picDataList.getListAppInfo().get(i).getFilePath())) {
								isNotExist = false;
								break;
							}
						}
					}
					if(isNotExist) {
						DlnaFileInfo info = new DlnaFileInfo();
						filePath = UtilTools.changeDefSDCardToMnt(filePath);
						// The extension is the text after the last dot: "/x/p.jpg" gives "jpg"; a
						// path with no dot yields the whole path because lastIndexOf returns -1.
						info.setFileInfoValue(id, title, filePath, "", filePath.substring(filePath.lastIndexOf(".") + 1), "");
						picDataList.addListAppInfo(info);
					}
					isNotExist = true;
				}
			}
			cursor.close();
		}

		// Each path becomes a File, so size, time and write permission are read from disk now; a
		// file removed since indexing still gets a node with whatever File reports.
		for (DlnaFileInfo dlna : picDataList.getListAppInfo()) {
			File file = new File(dlna.getFilePath());

			addFileInfoToArray(file, false, 6);
		}
	}

	/**
	 * Same flow as getPicData but over the audio MediaStore table, including the twin-path check
	 * and origin type 6.
	 */
	public void getMusicData()
	{
		Cursor cursor = null;
		String[] AideoColumns =  new String[]{
				MediaStore.Audio.AudioColumns._ID,
				MediaStore.Audio.AudioColumns.DATA,
				MediaStore.Audio.AudioColumns.TITLE
		};

		boolean isNotExist = true;
		DlnaFileList musicDataList = new DlnaFileList();
		cursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				AideoColumns, null , null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID));
				String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
				if(filePath != null && !filePath.contains(AppPathInfo.getCompareThumbPath())) {
					if(musicDataList.getListAppInfo().size() != 0 && (filePath.contains("/legacy/") || filePath.contains("/0/")))
					{
						String path = "";
						if (filePath.contains("/legacy/"))
							path = filePath.replace("/legacy/", "/0/");
						else if (filePath.contains("/0/"))
							path = filePath.replace("/0/", "/legacy/");
						for (int i = 0; i < musicDataList.getListAppInfo().size(); i++) {
							if (path.equals(musicDataList.getListAppInfo().get(i).getFilePath())) {
								isNotExist = false;
								break;
							}
						}
					}
					if(isNotExist) {
						DlnaFileInfo info = new DlnaFileInfo();
						filePath = UtilTools.changeDefSDCardToMnt(filePath);
						info.setFileInfoValue(id, title, filePath, "", filePath.substring(filePath.lastIndexOf(".") + 1), "");
						musicDataList.addListAppInfo(info);
					}
					isNotExist = true;
				}
			}
			cursor.close();
		}
		for(DlnaFileInfo info :musicDataList.getListAppInfo())
		{
			File file = new File(info.getFilePath());
			addFileInfoToArray(file, false, 6);
		}
	}

	/**
	 * Same flow as getPicData but over the video MediaStore table.
	 */
	public void getVideoData()
	{
		Cursor cursor = null;
		String[] VideoColumns =  new String[]{
				MediaStore.Video.VideoColumns._ID,
				MediaStore.Video.VideoColumns.DATA,
				MediaStore.Video.VideoColumns.TITLE
		};

		boolean isNotExist = true;
		DlnaFileList videoDataList = new DlnaFileList();
		cursor = WDApplication.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				VideoColumns, null , null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
				String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
				if(filePath != null && !filePath.contains(AppPathInfo.getCompareThumbPath())) {
					if(videoDataList.getListAppInfo().size() != 0 && (filePath.contains("/legacy/") || filePath.contains("/0/")))
					{
						String path = "";
						if (filePath.contains("/legacy/"))
							path = filePath.replace("/legacy/", "/0/");
						else if (filePath.contains("/0/"))
							path = filePath.replace("/0/", "/legacy/");
						for (int i = 0; i < videoDataList.getListAppInfo().size(); i++) {
							if (path.equals(videoDataList.getListAppInfo().get(i).getFilePath())) {
								isNotExist = false;
								break;
							}
						}
					}
					if(isNotExist) {
						DlnaFileInfo info = new DlnaFileInfo();
						filePath = UtilTools.changeDefSDCardToMnt(filePath);
						info.setFileInfoValue(id, title, filePath, "", filePath.substring(filePath.lastIndexOf(".") + 1), "");
						videoDataList.addListAppInfo(info);
					}
					isNotExist = true;
				}
			}
			cursor.close();
		}

		for(DlnaFileInfo info :videoDataList.getListAppInfo())
		{
			File file = new File(info.getFilePath());
			addFileInfoToArray(file, false, 6);
		}
	}

	/**
	 * Delegates to AdapterType so the bulk loaders and the rename path use one mapping from type
	 * string to mark.
	 */
	private int getFileTypeMarked(String type){
		return AdapterType.getFileTypeMarked(type);
	}
	
	/**
	 * Empties the main and search lists but leaves tempFileNodeArray as it is.
	 */
	public void clearPropertyInfo(){
		if(mFileNodeArray!=null && mFileNodeArray.size()>0){
			mFileNodeArray.clear();
		}
		
		if(searchFileNodeArray!=null && searchFileNodeArray.size()>0){
			searchFileNodeArray.clear();
		}
	}
   
	public List<FileNode> getFileNodeArray() {
		return mFileNodeArray;
	}

	/**
	 * Copies references from the given list into the existing main list under the lock, so holders
	 * of getFileNodeArray see the new contents.
	 */
	public void setFileNodeArray(List<FileNode> fileNodeArray) {
		
		mNodeArrayReadLock.lock();
		
		mFileNodeArray.clear();
		
		for (FileNode fNode : fileNodeArray) {
			mFileNodeArray.add(fNode);
		}
		
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Replaces the main list with the nodes gathered by the last searchFileNodeArray call; if no
	 * search has run, the main list ends up empty.
	 */
	public void addSearchFileNodeArray(){
		mNodeArrayReadLock.lock();
		mFileNodeArray.clear();
		for (FileNode fNode : searchFileNodeArray) {
			mFileNodeArray.add(fNode);
		}
		mNodeArrayReadLock.unlock();
	}

}
