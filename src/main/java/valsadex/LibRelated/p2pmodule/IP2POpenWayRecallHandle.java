/*
 * A single callback carries the flag, the status and the error code of the way operation.
 */
package valsadex.LibRelated.p2pmodule;

/**
 * Result of opening or closing the P2P way to a device (P2POpenWayHandler).
 */
public interface IP2POpenWayRecallHandle {

	public void recallHandleWithOpenWay(int flag, int status, long errCode);
}
