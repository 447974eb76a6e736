/*
 * Base handler for deleting one picture: it holds the node to delete and the listener told of the
 * outcome, both set by the constructor or the setter. Subclasses override deleteFile to remove the
 * file, then call updateDeleteFavAndTop to clear the favourite and top records kept for its path.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer;

import com.SelvoTro.PhotoPlayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate.UpdateForDeleteFavAndTopRecord;

@SuppressWarnings("all")
public class PicturePlayerDataHandler {

	protected FileNode mCurrDeleteFileNode = null;
	protected IPicturePlayerDeleteFileFinished mIPicturePlayerDeleteFileFinished = null;
	
	public PicturePlayerDataHandler(IPicturePlayerDeleteFileFinished iPicturePlayerDeleteFileFinished, FileNode deleteFileNode){
		mIPicturePlayerDeleteFileFinished = iPicturePlayerDeleteFileFinished;
		mCurrDeleteFileNode = deleteFileNode;
	}
	
	/**
	 * Does nothing here; both subclasses call it first and then do their own deletion.
	 */
	public void deleteFile(){
		
	}
	
	protected void updateDeleteFavAndTop(final String deletePath){
		// Both record removals run on a new thread, so the caller does not wait and gets no signal
		// when they finish.
		new Thread(){
			public void run() {
				UpdateForDeleteFavAndTopRecord ufdfatr = new UpdateForDeleteFavAndTopRecord();
				ufdfatr.deleteFav(deletePath);
				ufdfatr.deleteTop(deletePath);
			}
		}.start();
		
	}
	
	public FileNode getCurrDeleteFileNode() {
		return mCurrDeleteFileNode;
	}

	public void setCurrDeleteFileNode(FileNode mCurrDeleteFileNode) {
		this.mCurrDeleteFileNode = mCurrDeleteFileNode;
	}
	
}
