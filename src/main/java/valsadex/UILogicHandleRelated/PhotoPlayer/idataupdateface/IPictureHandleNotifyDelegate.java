/*
 * A one-method callback; the int picks which list entry to redraw.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

/**
 * Told when the picture of a list index is ready to show.
 */
public interface IPictureHandleNotifyDelegate {
    void refreshPictureShowForFileNode(int index);
}
