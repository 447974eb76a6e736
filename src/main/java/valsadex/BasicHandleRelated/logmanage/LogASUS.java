/*
 * Thin static wrappers over android.util.Log that replace null messages with "null" and derive a
 * tag from any object.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.util.Log;

/**
 * The app's log calls, written to logcat. The int of writeMsg is either an android.util.Log
 * priority (2..7) or a module bit (16, 64, 512, 4096, ...), which logs at DEBUG.
 */
public class LogASUS {
	private static final String TAG = "WDApp";

	public static void writeMsg(Object tag, int mask, String msg) {
		// Values 2 to 7 pass through as priorities; anything else, e.g. the module bit 4096, logs
		// at DEBUG (3).
		int priority = (mask >= Log.VERBOSE && mask <= Log.ASSERT) ? mask : Log.DEBUG;
		Log.println(priority, tagName(tag), msg == null ? "null" : msg);
	}

	public static void writeMsg(Throwable e) {
		if (e == null) {
			return;
		}
		// Throwables go under the default tag at WARN, with the full stack trace.
		Log.w(TAG, Log.getStackTraceString(e));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg == null ? "null" : msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg == null ? "null" : msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg == null ? "null" : msg);
	}

	public static void println(String msg) {
		Log.i(TAG, msg == null ? "null" : msg);
	}

	/**
	 * A String is the tag itself, a Class gives its simple name, any other object its class's
	 * simple name, and null the default tag.
	 */
	private static String tagName(Object tag) {
		if (tag == null) {
			return TAG;
		}
		if (tag instanceof String) {
			return (String) tag;
		}
		if (tag instanceof Class) {
			return ((Class<?>) tag).getSimpleName();
		}
		return tag.getClass().getSimpleName();
	}
}
