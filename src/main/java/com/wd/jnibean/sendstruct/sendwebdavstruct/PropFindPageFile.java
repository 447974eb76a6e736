/*
 * Builds the query path for a paged, sorted WebDAV file listing and keeps page and depth values
 * alongside it. The full constructor folds get mode, sort order, start and count into one option
 * string. It then wraps host, that string and port in a SendStandardWebdavParam. The two short
 * constructors pass the plain path and leave page index and size at 0. Later changes to the page
 * fields or depth are stored only in this object and do not rewrite the path already held by the
 * webdav param.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

import java.util.Locale;

/**
 * 
 * 功能描述：分页获取文件列表
 */
public class PropFindPageFile 
{
	//升序
	public static final int PROFIND_FILE_INFO_SORT_MODE_UP = 0;
	//降序
	public static final int PROFIND_FILE_INFO_SORT_MODE_DOWN = 1;
	//根据名称排序
	public static final int PROFIND_FILE_INFO_GET_MODE_NAME = 0;
	//根据最后修改时间排序
	public static final int PROFIND_FILE_INFO_GET_MODE_MTINE = 1;
	//根据文件后缀名排序
	public static final int PROFIND_FILE_INFO_GET_MODE_SUFFIX = 2;
	//根据文件大小排序
	public static final int PROFIND_FILE_INFO_GET_MODE_SIZE = 3;
	
	private SendStandardWebdavParam mSendWebDavParam;
	/**
	 * Defaults to 1 and is not part of the built query string.
	 */
	private int mDepth = 1;
	private int mPageIndex;
	private int mPageSize;
	
	public PropFindPageFile(String Path,String IP) 
	{	
		mSendWebDavParam = new SendStandardWebdavParam(IP,Path,80);
	}
	
	public PropFindPageFile(String Path,String IP,int port) 
	{	
		mSendWebDavParam = new SendStandardWebdavParam(IP,Path,port);
	}
	
	public PropFindPageFile(String Path,String IP,int nStartPos,
			int nCount,int nGetMode,int nSortMode,int Port) 
	{	
		// Stays empty when nGetMode matches none of the four cases, because the default branch
		// leaves it untouched.
		String _tmpOpt = "";
		
		mPageIndex = nStartPos;
		mPageSize = nCount;
		
		switch(nGetMode)
		{
			default:
				break;
			case PROFIND_FILE_INFO_GET_MODE_NAME:
			{
				// Only SORT_MODE_UP gives order=up. Any other sort value, not just 1, yields
				// order=down.
				if(nSortMode == PROFIND_FILE_INFO_SORT_MODE_UP)
				{
					// Example: Path /share, get mode name, sort up, start 20 and count 10 give
					// /share?opt=getlist&sort=name&order=up&start=20&count=10. Locale.US keeps the
					// numbers in ASCII digits.
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=name"
							+"&order=up&start=%d&count=%d",Path,nStartPos,nCount);
				}
				else
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=name"
							+"&order=down&start=%d&count=%d",Path,nStartPos,nCount);
				}
				
				break;
			}
				
			case PROFIND_FILE_INFO_GET_MODE_MTINE:
			{
				if(nSortMode == PROFIND_FILE_INFO_SORT_MODE_UP)
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=time"
							+"&order=up&start=%d&count=%d",Path,nStartPos,nCount);
				}
				else
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=time"
							+"&order=down&start=%d&count=%d",Path,nStartPos,nCount);
				}
				
				break;
			}
				
			case PROFIND_FILE_INFO_GET_MODE_SUFFIX:
			{
				if(nSortMode == PROFIND_FILE_INFO_SORT_MODE_UP)
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=suffix"
							+"&order=up&start=%d&count=%d",Path,nStartPos,nCount);
				}
				else
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=suffix"
							+"&order=down&start=%d&count=%d",Path,nStartPos,nCount);
				}
				
				break;
			}
				
			case PROFIND_FILE_INFO_GET_MODE_SIZE:
			{
				if(nSortMode == PROFIND_FILE_INFO_SORT_MODE_UP)
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=size"
							+"&order=up&start=%d&count=%d",Path,nStartPos,nCount);
				}
				else
				{
					_tmpOpt = String.format(Locale.US,"%s?opt=getlist&sort=size"
							+"&order=down&start=%d&count=%d",Path,nStartPos,nCount);
				}
				
				break;
			}
		}
		mSendWebDavParam = new SendStandardWebdavParam(IP,_tmpOpt,Port);
	}
	
	/**
	 * Sets both page fields at once. The query path built by the constructor keeps its original
	 * start and count.
	 */
	public void setPageValue(int iPage,int iSize) 
	{
		this.mPageIndex = iPage;
		this.mPageSize = iSize;
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public void setSendWebDavParam(SendStandardWebdavParam mSendWebDavParam) {
		this.mSendWebDavParam = mSendWebDavParam;
	}

	public int getDepth() {
		return mDepth;
	}

	public void setDepth(int mDepth) {
		this.mDepth = mDepth;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public void setPageIndex(int mPageIndex) {
		this.mPageIndex = mPageIndex;
	}

	public int getPageSize() {
		return mPageSize;
	}

	public void setPageSize(int mPageSize) {
		this.mPageSize = mPageSize;
	}
}
