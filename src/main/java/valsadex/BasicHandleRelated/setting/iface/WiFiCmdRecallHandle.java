/*
 * Success and error callbacks, each given the task type ID of the finished command.
 */
package valsadex.BasicHandleRelated.setting.iface;

/**
 * Result of a settings command; the argument is the task type ID of the command.
 */
public interface WiFiCmdRecallHandle {

	public void successRecall(int commandSendID);

	public void errorRecall(int commandSendID);
}
