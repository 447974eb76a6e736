/*
 * Holder filled with a share target's package name, launcher class name, label and icon; the
 * strings start empty and the icon null.
 */
package valsadex.BasicHandleRelated.sharepop.adapter;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can take a share.
 */
public class AppInfo {

	private String mAppPkgName = "";
	private String mAppLauncherClassName = "";
	private String mAppName = "";
	private Drawable mAppIcon = null;

	public AppInfo() {
	}

	public void setAppPkgName(String appPkgName) {
		this.mAppPkgName = appPkgName;
	}

	public void setAppLauncherClassName(String appLauncherClassName) {
		this.mAppLauncherClassName = appLauncherClassName;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	public void setAppIcon(Drawable appIcon) {
		this.mAppIcon = appIcon;
	}
}
