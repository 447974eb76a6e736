/*
 * Collects what the player screen asks of video playback in one type: opening a URL, transport and
 * seeking, moving through the list, subtitles, decode mode, caching and network readouts, and
 * saving, deleting or resuming from a play bookmark.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.itf;

import valsadex.UILogicHandleRelated.VideoPlayer.handler.DecodeMode;

/**
 * Video playback as the player screen drives it. Times are in milliseconds.
 */
public interface VideoHandler {
	String getResolution();

	int getVideoResolution();

	String getCurrentNetworkSpeed();

	void compareResolution();

	boolean isManulCache();

	void setManulCache(boolean isManulCache);

	void startSubMethod();

	void start();

	void pause();

	void play();

	void videoViewMode();

	void stop();

	void next();

	void previous();

	void ramdom(int ramdomIndex);

	long getDuration();

	long getCurrentPosition();

	/**
	 * Takes an int while getDuration and getCurrentPosition return long, so the largest target is
	 * Integer.MAX_VALUE ms, about 24.8 days.
	 */
	void seekTo(int pos);

	boolean isPlaying();

	int getBufferPercentage();

	boolean canPause();

	boolean moveSeekBackward();

	boolean moveSeekForward();

	void openVideo(String url);

	void destory();

	String getSubTitleName();

	void isShowSubtitle();

	void setIsShowToast(boolean isShow);

	void setSubTitleFilePath(String subtitleFilePath);

	void setDecodeMode(DecodeMode decodeMode);

	DecodeMode getDecodeMode();

	void recordBookmark();

	void breakpointPlay(boolean breakPointPlay);

	void getWiFiHotSpot();

	void saveRecording();

	void deletePlayRecording();

	int getRecordingTime();
}
