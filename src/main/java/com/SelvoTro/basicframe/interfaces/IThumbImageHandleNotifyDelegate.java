package com.SelvoTro.basicframe.interfaces;

/**
 * A page that shows thumbnails; told when the thumbnail of one item is ready.
 */
public interface IThumbImageHandleNotifyDelegate {
	/**
	 * Called from a worker thread once the thumbnail of the item at index is made.
	 */
	public void refreshThumbImageShowForFileNode(int index);
}
