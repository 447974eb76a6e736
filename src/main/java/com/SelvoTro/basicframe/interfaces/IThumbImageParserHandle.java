/*
 * Declares the calls that drive thumbnail work over a FileNodeArrayManage list. A begin and end
 * index bound the range handled, and alterThumbImageHandleValue moves that range later.
 */
package com.SelvoTro.basicframe.interfaces;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

/**
 * Walks a file list and makes the thumbnails of its items one by one.
 */
public interface IThumbImageParserHandle {
	public void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileArrayManage,
			int beginHandleIndex, int endHandleIndex, int optRule, Object delegate);

	public void alterThumbImageHandleValue(int beginHandleIndex, int endHandleIndex);

	public void beginHandleThumbImageProcess();

	public void finishGeneThumbImageForFile(boolean isSuccess, Object showView);
}
