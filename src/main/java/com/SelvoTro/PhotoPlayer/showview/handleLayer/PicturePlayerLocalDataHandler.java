/*
 * Deletes a picture from local storage. deleteFile converts the node's device path with
 * UtilTools.getUTF8CodeInfoFromURL and deletes the file at the result. It then removes that path
 * from the local media library and clears favourite and top records under the unconverted path,
 * before reporting success to the listener.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer;

import com.SelvoTro.PhotoPlayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate.UpdateForDeleteLocalMediaLib;

import java.io.File;

@SuppressWarnings("all")
public class PicturePlayerLocalDataHandler extends PicturePlayerDataHandler {

	public PicturePlayerLocalDataHandler(IPicturePlayerDeleteFileFinished iPicturePlayerDeleteFileFinished,FileNode deleteFileNode) {
		super(iPicturePlayerDeleteFileFinished, deleteFileNode);
	}

	private boolean deleteFileCommand(String filePath){
		File myFilePath = new File(filePath);
		return myFilePath.delete();
	}
	
	protected void updateDeleteLocalMediaLib(String deletePath){
		UpdateForDeleteLocalMediaLib ufdlml = new UpdateForDeleteLocalMediaLib();
		ufdlml.updateDeleteLocalMediaLib(deletePath);
	}
	
	/*
	 * #(non-Javadoc)
	 * @see com.SelvoTro.PhotoPlayer.showview.handleLayer.PicturePlayerDataHandler#deleteFile()
	 */
	@Override
	public void deleteFile() {
		super.deleteFile();
		
		String filePath = UtilTools.getUTF8CodeInfoFromURL(mCurrDeleteFileNode.getFileDevPath());
		File deleteFile = new File(filePath);
		// If the file is already absent, the listener is never called with either success or
		// failure.
		if(deleteFile.exists()){
			if(deleteFileCommand(filePath)){
				updateDeleteLocalMediaLib(filePath);
				// Records are cleared under the raw device path, while the media library gets the
				// converted one.
				updateDeleteFavAndTop(mCurrDeleteFileNode.getFileDevPath());
				mIPicturePlayerDeleteFileFinished.deleteFileSuccess();
			}else{
				mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
			}
		}
	}
	
}
