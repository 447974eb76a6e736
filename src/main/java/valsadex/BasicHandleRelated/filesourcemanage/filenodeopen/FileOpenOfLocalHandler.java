/*
 * Opens files kept on the device itself. It adds nothing to FileOpenHandler, so the URI comes from
 * the node's local save path and every open step uses the base behaviour. Both constructors only
 * pass their arguments on.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.view.View;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public class FileOpenOfLocalHandler extends FileOpenHandler
{
	public FileOpenOfLocalHandler(FileNode currOpenFileNode, View parentView, FileNodeArrayManage fileNodeArrayManage)
	{
		super(currOpenFileNode, parentView, fileNodeArrayManage);
	}

	public FileOpenOfLocalHandler(FileNode currOpenFileNode, View fileContainerView, FileListDataSourceOptHandle fileListDataSourceHandle)
	{
		super(currOpenFileNode, fileContainerView, fileListDataSourceHandle);
	}
}
