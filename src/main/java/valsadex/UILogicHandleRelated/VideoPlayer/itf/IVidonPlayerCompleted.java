/*
 * A callback set with one method per playback event; only playerOnSeekState also receives a value,
 * the int adjust_state.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.itf;

/**
 * Playback events of the native player, passed on by VidonPlayer.
 */
public interface IVidonPlayerCompleted {
	void playerOnCompleted();

	void playerOnStarted();

	void playerOnStopped();

	void playerOnResumed();

	void playerOnPaused();

	void playerOnSeeked();

	void playerOnHwDecodeFailed();

	void playerOnFailed();

	void playerOnSeekState(int adjust_state);
}
