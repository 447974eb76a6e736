package com.wd.jni.standin;

import com.wd.jni.standin.StandinDisk.DiskError;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfoList;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpVolumeInfo;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProPlayUri;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProSeek;
import com.wd.jnibean.sendstruct.sendupnpstruct.SetProVolume;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the UPnP renderers (TVs) that the disk's control point sees on its network
 * (commands 2400-2413). Setting standin.renderers: how many there are (default 1). Each keeps
 * the pushed URI, a play/pause/stop state with a clock, and a volume; every item plays as a
 * track of TRACK_MS.
 */
class StandinRenderer {

	static final String COUNT_PROPERTY = "standin.renderers";
	static final long TRACK_MS = 5 * 60 * 1000;

	private final String mUdn;
	private final String mName;
	String mUri = "";
	String mState = "STOPPED";
	private long mBase;
	private long mResumedAt;
	String mVolume = "50";

	private StandinRenderer(int n) {
		mUdn = "uuid:standin-renderer-" + n;
		mName = "Renderer " + n;
	}

	/** The renderers of the disk's network. */
	static List<StandinRenderer> create() {
		List<StandinRenderer> list = new ArrayList<StandinRenderer>();
		int count = Integer.parseInt(System.getProperty(COUNT_PROPERTY, "1"));
		for (int i = 1; i <= count; i++) {
			list.add(new StandinRenderer(i));
		}
		return list;
	}

	static UpnpDeviceInfoList list(List<StandinRenderer> renderers) {
		UpnpDeviceInfoList list = new UpnpDeviceInfoList();
		for (StandinRenderer r : renderers) {
			UpnpDeviceInfo info = new UpnpDeviceInfo();
			info.setStrUdn(r.mUdn);
			info.setStrFriendlyName(r.mName);
			list.getDeviceInfoList().add(info);
		}
		return list;
	}

	/** Runs a control command (2401-2413) on the renderer that the command names. */
	static synchronized Object run(List<StandinRenderer> renderers, int type, Object para) throws DiskError {
		StandinRenderer r = null;
		String udn;
		try {
			udn = (String) para.getClass().getMethod("getStrUdn").invoke(para);
		} catch (ReflectiveOperationException e) {
			udn = null;
		}
		for (StandinRenderer x : renderers) {
			if (x.mUdn.equals(udn)) {
				r = x;
			}
		}
		if (r == null) {
			throw new DiskError(StandinDisk.ERR_NO_DEV, "no such renderer");
		}
		switch (type) {
		case 2402: r.mUri = ((SetProPlayUri) para).getStrPath(); r.mBase = 0; r.setState("PLAYING"); return null;
		case 2404: r.setState("PLAYING"); return null;
		case 2405: r.mBase = 0; r.setState("STOPPED"); return null;
		case 2406: r.setState("PAUSED_PLAYBACK"); return null;
		case 2407: {
			UpnpGetInfo info = new UpnpGetInfo();
			info.setStrRelTime(time(r.position()));
			info.setStrTrackDuration(r.mUri.isEmpty() ? time(0) : time(TRACK_MS));
			return info;
		}
		case 2408: r.mBase = Math.min(TRACK_MS, ms(((SetProSeek) para).getStrTarget())); r.mResumedAt = System.currentTimeMillis(); return null;
		case 2411: {
			UpnpVolumeInfo info = new UpnpVolumeInfo();
			info.setStrCurrentVolume(r.mVolume);
			return info;
		}
		case 2412: r.mVolume = ((SetProVolume) para).getStrDesiredVolume(); return null;
		case 2413: return new UpnpTransportInfo();
		default:
			// sync, next item, next, previous: nothing to change on a single item
			return null;
		}
	}

	private long position() {
		long pos = mBase + ("PLAYING".equals(mState) ? System.currentTimeMillis() - mResumedAt : 0);
		return Math.min(pos, TRACK_MS);
	}

	private void setState(String state) {
		mBase = position();
		mResumedAt = System.currentTimeMillis();
		mState = state;
	}

	private static String time(long ms) {
		long s = ms / 1000;
		return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/** "H:MM:SS" (fractions dropped) in milliseconds. */
	private static long ms(String t) {
		long v = 0;
		for (String part : t.split("\\.")[0].split(":")) {
			v = v * 60 + Long.parseLong(part.trim());
		}
		return v * 1000;
	}
}
