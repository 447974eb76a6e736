/*
 * Adds nothing to RootListShowListItemView: the constructor passes the context, item index and
 * file node straight to it.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import android.annotation.SuppressLint;
import android.content.Context;

import com.SelvoTro.basicframe.filelist.adapter.item.RootListShowListItemView;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

@SuppressLint("ViewConstructor")
public class ExplorerRootListShowListItemView extends RootListShowListItemView
{
	public ExplorerRootListShowListItemView(Context context, int itemIndex, FileNode fileNode) 
	{
		super(context, itemIndex, fileNode);
	}
}
