/*
 * Picks the handler that opens one file node and forwards open requests to it. Each constructor
 * calls fileOpen at once, so fileOpenHandler is set before either openFile method runs. A node
 * whose isFileIsLocal is true gets FileOpenOfLocalHandler, and any other node gets
 * FileOpenOfDeviceHandler. The two overloads differ only in whether the handler receives a list
 * data source or a FileNodeArrayManage.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.view.View;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public class FileNodeOpen
{
	// 文件打开操作实现类的父类对象
	FileOpenHandler fileOpenHandler = null;

	public FileNodeOpen(View v, FileNode currOpenFileNode, FileListDataSourceOptHandle fileListDataSourceHandle)
	{
		// 文件分类打开
		fileOpen(currOpenFileNode, v, fileListDataSourceHandle);
	}

	public FileNodeOpen(View v, FileNode currOpenFileNode, FileNodeArrayManage fileNodeArrayManage)
	{
		// 文件分类打开
		fileOpen(currOpenFileNode, v, fileNodeArrayManage);
	}

	/**
	 * Replaces fileOpenHandler on each call; this handler's constructor also registers the data
	 * source with the user-info singleton.
	 */
	public void fileOpen(FileNode currOpenFileNode, View v, FileListDataSourceOptHandle fileListDataSourceHandle)
	{
		// 如果是本地文件
		if (currOpenFileNode.isFileIsLocal())
		{
			fileOpenHandler = new FileOpenOfLocalHandler(currOpenFileNode, v, fileListDataSourceHandle);
		}
		else
		// 其他情况
		{
			fileOpenHandler = new FileOpenOfDeviceHandler(currOpenFileNode, v, fileListDataSourceHandle);
		}
	}

	/**
	 * Same split as the other overload, but the handler gets no data source, so the internal media
	 * player takes its play list from the given array manager.
	 */
	public void fileOpen(FileNode currOpenFileNode, View v, FileNodeArrayManage fileNodeArrayManage)
	{
		// 如果是本地文件
		if (currOpenFileNode.isFileIsLocal())
		{
			fileOpenHandler = new FileOpenOfLocalHandler(currOpenFileNode, v, fileNodeArrayManage);
		}
		else
		// 其他情况
		{
			fileOpenHandler = new FileOpenOfDeviceHandler(currOpenFileNode, v, fileNodeArrayManage);
		}
	}

	public void openFile(int openMode)
	{
		// Only 1 counts as a plain click; any other value, such as 0 or 2, takes the long-click
		// path, which sends non-media files down the Intent route.
		if (openMode == 1)
		{
			fileOpenHandler.openFile();
		}
		else
		{
			// 当前调用是长按调用
			fileOpenHandler.openFile(true);
		}
	}

	public void openFile()
	{
		fileOpenHandler.openFile();
	}
}
