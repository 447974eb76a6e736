/*
 * On success the callback gets the command and its received object; on failure it gets the command
 * and an error code.
 */
package valsadex.LibRelated.p2pmodule;

/**
 * Result of a P2P command run by P2PJniLibInstance.
 */
public interface IP2PCmdRecallHandle {

	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject);

	public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode);
}
