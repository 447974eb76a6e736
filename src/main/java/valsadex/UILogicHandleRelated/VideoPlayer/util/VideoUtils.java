/*
 * Sends an empty message with the what code, at once or after delayMillis, and does nothing for a
 * null handler.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.os.Handler;

/**
 * Posts player events to the player screen's handler.
 */
public class VideoUtils {

	public static void handlerMsgToUI(Handler handler, int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	public static void handlerMsgToUI(Handler handler, int what, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}
}
