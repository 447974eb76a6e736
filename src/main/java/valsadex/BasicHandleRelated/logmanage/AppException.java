/*
 * Crash handler singleton: it captures whatever default handler existed when it was built, logs
 * each uncaught exception, appends a timestamped stack trace to a file, then forwards the
 * exception to the captured handler. Only the first Context passed to getInstance is kept.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.content.Context;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default handler for uncaught exceptions: logs the crash, appends it to crash.log in the app's
 * log folder, then hands it to the handler that was the default before.
 */
public class AppException implements Thread.UncaughtExceptionHandler {
	private static final String CRASH_FILE_NAME = "crash.log";

	private static AppException mInstance = null;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppException(Context context) {
		mContext = context;
		// Captured once here; if this instance is itself the default, the check in
		// uncaughtException keeps it from calling itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized AppException getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppException(context);
		}
		return mInstance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogASUS.writeMsg(this, android.util.Log.ERROR, "uncaught exception in thread " + thread.getName());
		LogASUS.writeMsg(ex);
		saveCrashInfo(thread, ex);
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		PrintWriter writer = null;
		try {
			File logDir = new File(AppPathInfo.getLogPath());
			// If the folder cannot be created, the crash is only in logcat.
			if (!logDir.exists() && !logDir.mkdirs()) {
				return;
			}
			// Append mode keeps earlier crashes in the same file.
			writer = new PrintWriter(new FileWriter(new File(logDir, CRASH_FILE_NAME), true));
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			// Each entry is one header line of time, package and thread name, followed by the
			// stack trace.
			writer.println(time + " " + mContext.getPackageName() + " thread " + thread.getName());
			ex.printStackTrace(writer);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}
