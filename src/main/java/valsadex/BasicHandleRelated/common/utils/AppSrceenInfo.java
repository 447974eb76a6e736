/*
 * Keeps one shared width, height and density, read from system metrics when getInstance first
 * creates it. initScreenPixValue overwrites them with the activity's display metrics.
 * dip2px(float), isPhoneVersion and setOrientation all read these cached values, so they reflect
 * whichever source was read last.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen metrics of this phone, read once from the first activity (initScreenPixValue).
 */
public class AppSrceenInfo {
	/** A screen whose smallest side is narrower than this (dp) counts as a phone. */
	private static final int TABLET_MIN_WIDTH_DP = 600;

	private static AppSrceenInfo mInstance = null;

	public int mScreenWidth = 0;		// px
	private int mScreenHeight = 0;		// px
	private float mDensity = 0;

	private AppSrceenInfo() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		setValue(dm);
	}

	public static synchronized AppSrceenInfo getInstance() {
		if (mInstance == null) {
			mInstance = new AppSrceenInfo();
		}
		return mInstance;
	}

	public void initScreenPixValue(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setValue(dm);
	}

	private void setValue(DisplayMetrics dm) {
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		// Falls back to 1 so that a zero density cannot zero dip2px or divide by zero in
		// isPhoneVersion.
		mDensity = dm.density > 0 ? dm.density : 1.0f;
	}

	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public int dip2px(float dpValue) {
		return (int) (dpValue * mDensity + 0.5f);
	}

	public boolean isPhoneVersion() {
		int smallestPx = Math.min(mScreenWidth, mScreenHeight);
		// The shorter side makes rotation irrelevant: 1080 px at density 3 is 360 dp, a phone;
		// 1600 px at density 2 is 800 dp.
		return smallestPx / mDensity < TABLET_MIN_WIDTH_DP;
	}

	public boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Phones are held in portrait; tablets rotate freely. */
	public void setOrientation(Activity activity) {
		if (isPhoneVersion()) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
