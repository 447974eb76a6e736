/*
 * Holds the settings of one batch transfer: the FileNode clipboard list, the origin and
 * destination paths, a source kind for each side, and the copy and delete-origin flags.
 * getCopyTaskType reads the two source kinds and the delete-origin flag and turns them into a
 * numeric task type. That means the setters for those three fields must run before it is called.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class BatchTransferTaskObject{
	/**
	 * The two values the code recognises for originSource and destiSource.
	 */
	public static final int BATCH_DATA_SOURCE_FROM_LOCAL = 1;
	public static final int BATCH_DATA_SOURCE_FROM_DEVICE = 2;
	
	/**
	 * Starts as an empty list. The setter replaces the reference and the getter returns the field
	 * itself, so callers share one list object with this instance.
	 */
	private List<FileNode> clipBoardArray = new ArrayList<FileNode>();
	private String destiPath;
	private String originPath;
	private boolean isCopyFile = false;
	private boolean isDelOrigin = false;
	/**
	 * Both sources default to 0, which matches neither constant. With both left at 0,
	 * getCopyTaskType falls through to the device-origin branch, matches no destination, and
	 * returns 0.
	 */
	private int originSource = 0;
	private int destiSource = 0;
	
	// Maps origin/destination source and move flag to the copy task type code
	public int getCopyTaskType() {
		// Odd results keep the origin and even results delete it. For example, local to device
		// with isDelOrigin true gives 2, and device to device with it false gives 5. An
		// unrecognised destination leaves 0. isCopyFile plays no part in the result.
		int nTaskType = 0;
		if ((originSource == BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_LOCAL)){
			if ((destiSource == BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_LOCAL)){
				if (isDelOrigin){
					nTaskType = 8;
				}else{
					nTaskType = 7;
				}
			}else if ((destiSource == BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_DEVICE)){
				if (isDelOrigin){
					nTaskType = 2;
				}else{
					nTaskType = 1;
				}
			}
		}else{
			if ((destiSource == BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_LOCAL)){
				if (isDelOrigin){
					nTaskType = 4;
				}else{
					nTaskType = 3;
				}
			}else if ((destiSource == BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_DEVICE)){
				if (isDelOrigin){
					nTaskType = 6;
				}else{
					nTaskType = 5;
				}
			}
		}
		return nTaskType;
	}
	
	public List<FileNode> getClipBoardArray() {
		return clipBoardArray;
	}
	
	public void setClipBoardArray(List<FileNode> clipBoardArray) {
		this.clipBoardArray = clipBoardArray;
	}
	
	public String getDestiPath() {
		return destiPath;
	}
	
	public void setDestiPath(String destiPath) {
		this.destiPath = destiPath;
	}
	
	public String getOriginPath() {
		return originPath;
	}
	
	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}
	
	public boolean isCopyFile() {
    	return isCopyFile;
    }
	
	public void setCopyFile(boolean isCopyFile) {
    	this.isCopyFile = isCopyFile;
    }
	
	public boolean isDelOrigin() {
    	return isDelOrigin;
    }
	
	public void setDelOrigin(boolean isDelOrigin) {
    	this.isDelOrigin = isDelOrigin;
    }
	
	 public int getOriginSource() {
		return originSource;
	}

	public void setOriginSource(int originSource) {
		this.originSource = originSource;
	}

	public int getDestiSource() {
		return destiSource;
	}

	public void setDestiSource(int destiSource) {
		this.destiSource = destiSource;
	}
}
