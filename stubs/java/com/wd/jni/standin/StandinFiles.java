/*
 * Serves the disk's file commands for StandinDisk.runCommand, which checks isTransfer and handles
 * to choose the route. Transfers run on their own threads and report progress and their end
 * through the answers callback. Every other command runs at once in run. Device paths under /data
 * are mapped by toHostFile onto folders below the disk folder; ".." parts, parts holding a
 * backslash, and a removed SD card give null. Copies and moves are kept by their decoded source
 * and target, so copy-speed and cancel queries find them afterwards. Searches are kept by folder
 * and key word until the search is ended, and a result query with no kept search runs the search
 * first.
 */
package com.wd.jni.standin;

import com.wd.jni.standin.StandinDisk.DiskError;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetSDBackupEnable;
import com.wd.jnibean.sendstruct.sendwebdavstruct.BeginSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.SetCancelTransport;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFileRangeGet;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiConsumer;

/**
 * Stand-in for the disk's storage: its drives are folders under the disk folder
 * (UsbDisk1/Volume1, the hard disk, and SDCard/Volume1, the SD card), seen by the app under the
 * device paths /data/UsbDisk1/Volume1 and /data/SDCard/Volume1. File commands do the file work
 * there; transfers run on their own threads and report progress.
 */
class StandinFiles {

	static final String DEV_ROOT = "/data";
	static final String HDD = "UsbDisk1";
	static final String SD = "SDCard";
	static final String VOLUME = "Volume1";

	private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "wma", "aac", "m4a", "flac", "ogg", "ape", "amr", "mid");
	private static final List<String> VIDEO = Arrays.asList("mp4", "avi", "mkv", "mov", "3gp", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v", "ts", "mts", "m2ts", "vob", "asf");
	private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff", "webp");
	// the app's document types (AdapterType marks 8 and 10 to 14)
	private static final List<String> DOCUMENT = Arrays.asList("doc", "docx", "pages", "rtf", "txt", "xls", "xlsx", "numbers", "ppt", "pptx", "key", "pps", "pdf", "html", "htm");

	/** A running transfer or device copy; ends with done or cancelled. */
	private static class Job {
		final TaskSend mTaskSend;
		volatile boolean mCancelled;
		volatile int mStatus = 2; // 2 running, 1 done, 0 stopped
		volatile int mProgress;

		Job(TaskSend taskSend) {
			mTaskSend = taskSend;
		}
	}

	private final StandinDisk mDisk;
	private boolean mSdMounted = true;
	private final List<Job> mTransfers = new ArrayList<Job>();
	private final Map<String, Job> mCopies = new HashMap<String, Job>();
	private final Map<String, List<File>> mSearches = new HashMap<String, List<File>>();
	private Job mSdBackup;
	private String mSdBackupDest = "";

	StandinFiles(StandinDisk disk) {
		mDisk = disk;
		new File(mDisk.mRoot, HDD + "/" + VOLUME + "/Share").mkdirs();
		new File(mDisk.mRoot, SD + "/" + VOLUME).mkdirs();
	}

	boolean isTransfer(int type) {
		return type == 2111 || type == 2112 || type == 2118 || type == 2120;
	}

	boolean handles(int type) {
		switch (type) {
		case 60: case 410: case 605: case 606: case 610: case 619: case 624: case 628: case 629:
		case 2101: case 2102: case 2114: case 2115: case 2116: case 2117: case 2119: case 2121:
		case 2123: case 2124: case 2125: case 2127: case 2302:
			return true;
		default:
			return false;
		}
	}

	Object run(int type, Object para) throws DiskError {
		switch (type) {
		case 60: return cancel((TaskSend) para);
		case 410: return aclDirList(((GetUserDirList) para).getUser());
		case 605: return partInfo(((AcceptPartInfo) para).getDiskName());
		case 606: return diskInfo();
		case 610: return removeDisk(((RemoveUsbDevice) para).getDevName());
		case 619: return fileExists((GetFileExists) para);
		case 624: return dirFreeSize(((GetDirFreeSize) para).getPath());
		case 628: return sdBackup(((SetSDBackupEnable) para).getEnable());
		case 629: return sdBackupSchedule();
		case 2101:
		case 2102: return propFind(para);
		case 2114: return delete(((DeleteFile) para).getSendWebDavParam().getOpt());
		case 2115: return mkcol(((MkcolFoloder) para).getSendWebDavParam().getOpt());
		case 2116: return move(((MoveFile) para).getSendWebDavParam().getOpt(), ((MoveFile) para).getSavePath());
		case 2117: return copy(((CopyFile) para).getSendWebDavParam().getOpt(), ((CopyFile) para).getSavePath());
		case 2119: return uploadRange(((UploadFileRangeGet) para).getSendWebDavParam().getOpt());
		case 2121: return copySpeed(((CopyFileSpeed) para).getSendWebDavParam().getOpt(), ((CopyFileSpeed) para).getSavePath());
		case 2123: return cancelCopy(((SetCancelTransport) para).getSendWebDavParam().getOpt(), ((SetCancelTransport) para).getTargetPath());
		case 2124: return beginSearch(((BeginSearchFile) para).getSendWebDavParam().getOpt(), ((BeginSearchFile) para).getKeyWord());
		case 2125: return endSearch(((com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile) para).getSendWebDavParam().getOpt(),
				((com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile) para).getKeyWord());
		case 2127: return searchResult((GetSearchFile) para);
		case 2302: return dlnaList((DlnaGetFileList) para);
		default:
			throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "unknown command " + type);
		}
	}

	// ---------------------------------------------------------------- paths

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException e) {
			return s;
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/** The drive root of a top folder name, or null when there is none (or it is removed). */
	private File driveRoot(String name) {
		if (HDD.equals(name) || (SD.equals(name) && mSdMounted)) {
			return new File(mDisk.mRoot, name + "/" + VOLUME);
		}
		return null;
	}

	/**
	 * The file of a device path ("/data/...", also inside a URL, with a query, URL-encoded), or
	 * null when it is no path of the disk.
	 */
	File toHostFile(String path) {
		if (path == null) {
			return null;
		}
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		int i = path.indexOf(DEV_ROOT + "/");
		if (i < 0) {
			return path.endsWith(DEV_ROOT) ? mDisk.mRoot : null;
		}
		String[] parts = decode(path.substring(i + DEV_ROOT.length())).split("/");
		File f = mDisk.mRoot;
		for (String p : parts) {
			if (p.isEmpty() || p.equals(".")) {
				continue;
			}
			if (p.equals("..") || p.indexOf('\\') >= 0) {
				return null;
			}
			if (f.equals(mDisk.mRoot) && !HDD.equals(p) && !(SD.equals(p) && mSdMounted)) {
				return null;
			}
			f = new File(f, p);
		}
		return f;
	}

	private File existing(String path) throws DiskError {
		File f = toHostFile(path);
		if (f == null || !f.exists()) {
			throw new DiskError(StandinDisk.ERR_NOT_FOUND, "not found: " + path);
		}
		return f;
	}

	/** The device path of a file of the disk, URL-encoded. */
	String devPath(File f) {
		String rel = mDisk.mRoot.toPath().relativize(f.toPath()).toString();
		StringBuilder sb = new StringBuilder(DEV_ROOT);
		for (String p : rel.split("/")) {
			if (!p.isEmpty()) {
				sb.append('/').append(encode(p));
			}
		}
		return sb.toString();
	}

	private String url(File f) {
		return "http://" + mDisk.mIP + ":" + mDisk.mPort + devPath(f);
	}

	/** A drive root or anything above: folders that can not be removed or renamed. */
	private boolean isFixedFolder(File f) {
		File root = mDisk.mRoot;
		return f.equals(root) || root.equals(f.getParentFile())
				|| (f.getParentFile() != null && root.equals(f.getParentFile().getParentFile()));
	}

	/** The limit of the logged-in user: admin writes, guest reads. */
	private String limit() {
		return "admin".equals(mDisk.getSessionUser()) ? "rw" : "r";
	}

	private void checkWrite(File f) throws DiskError {
		if (!"rw".equals(limit())) {
			throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "permission denied");
		}
		if (isFixedFolder(f)) {
			throw new DiskError(StandinDisk.ERR_PUBLIC_FOLDER, "can not change the public folder");
		}
	}

	/** A path of the phone: as given when that file exists, else URL-decoded (as the app keeps it). */
	private static File localFile(String path) {
		File raw = new File(path);
		if (raw.exists() || path.indexOf('%') < 0) {
			return raw;
		}
		return new File(decode(path.replace("+", "%2B")));
	}

	private static boolean isHidden(File f) {
		return f.getName().startsWith(".");
	}

	/** The entries of a folder that are shown: no hidden ones, no removed drive. */
	private List<File> children(File dir) {
		List<File> list = new ArrayList<File>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (!isHidden(f) && (!dir.equals(mDisk.mRoot) || driveRoot(f.getName()) != null)) {
					list.add(f);
				}
			}
		}
		return list;
	}

	private static String suffix(File f) {
		int dot = f.getName().lastIndexOf('.');
		return dot < 0 || f.isDirectory() ? "" : f.getName().substring(dot + 1).toLowerCase(Locale.US);
	}

	/** Folders first, each part sorted by name, time, suffix or size. */
	private static void sort(List<File> list, String by, boolean down) {
		Comparator<File> c;
		if ("time".equals(by)) {
			c = Comparator.comparingLong(File::lastModified);
		} else if ("suffix".equals(by)) {
			c = Comparator.comparing(StandinFiles::suffix);
		} else if ("size".equals(by)) {
			c = Comparator.comparingLong(File::length);
		} else {
			c = Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT));
		}
		if (down) {
			c = c.reversed();
		}
		Comparator<File> folders = Comparator.comparing(f -> f.isDirectory() ? 0 : 1);
		Collections.sort(list, folders.thenComparing(c));
	}

	private static String gmtTime(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(millis));
	}

	private static Map<String, String> query(String opt) {
		Map<String, String> map = new HashMap<String, String>();
		int q = opt.indexOf('?');
		if (q >= 0) {
			for (String kv : opt.substring(q + 1).split("&")) {
				int e = kv.indexOf('=');
				if (e > 0) {
					map.put(kv.substring(0, e), kv.substring(e + 1));
				}
			}
		}
		return map;
	}

	// ---------------------------------------------------------------- listing and search

	private ReceiveWebdavProfindFileInfo fileInfo(File f) {
		ReceiveWebdavProfindFileInfo info = new ReceiveWebdavProfindFileInfo();
		info.setFilePath(url(f));
		info.setFileName(encode(f.getName()));
		info.setFileSize(f.isDirectory() ? "0" : String.valueOf(f.length()));
		info.setFileTime(gmtTime(f.lastModified()));
		info.setFileUserPerm(limit());
		return info;
	}

	/** Splits files into the folder and file lists of a listing. */
	private void fill(List<File> files, List<ReceiveWebdavProfindFileInfo> folders, List<ReceiveWebdavProfindFileInfo> apps) {
		for (File f : files) {
			(f.isDirectory() ? folders : apps).add(fileInfo(f));
		}
	}

	private static List<File> page(List<File> list, int start, int count) {
		if (count <= 0) {
			return list;
		}
		int from = Math.max(0, Math.min(start, list.size()));
		return list.subList(from, (int) Math.min((long) from + count, list.size()));
	}

	/** PROPFIND: the entry itself (depth 0) or its children, sorted and paged. */
	private ReceiveWebdavProfindFileList propFind(Object para) throws DiskError {
		String opt;
		int depth;
		int start = 0;
		int count = 0;
		if (para instanceof PropFindPageFile) {
			PropFindPageFile page = (PropFindPageFile) para;
			opt = page.getSendWebDavParam().getOpt();
			depth = page.getDepth();
			start = page.getPageIndex() * page.getPageSize();
			count = page.getPageSize();
		} else {
			opt = ((PropFindFile) para).getSendWebDavParam().getOpt();
			depth = ((PropFindFile) para).getDepth();
		}
		Map<String, String> q = query(opt);
		File f = existing(opt);
		List<File> files;
		if (depth == 0 || !f.isDirectory()) {
			files = new ArrayList<File>(Collections.singletonList(f));
		} else {
			files = children(f);
			sort(files, q.get("sort"), "down".equals(q.get("order")));
			if (q.containsKey("start")) {
				start = Math.max(0, Integer.parseInt(q.get("start")) - 1);
				count = Integer.parseInt(q.get("count"));
			}
			files = page(files, start, count);
		}
		ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
		fill(files, list.getListFolderInfo(), list.getListAppInfo());
		return list;
	}

	private static String searchKey(String path, String keyWord) {
		return decode(path) + "\n" + decode(keyWord == null ? "" : keyWord);
	}

	/** Finds the entries below the folder whose names hold the key word. */
	private Object beginSearch(String path, String keyWord) throws DiskError {
		File dir = existing(path);
		List<File> found = new ArrayList<File>();
		String word = decode(keyWord == null ? "" : keyWord).toLowerCase(Locale.ROOT);
		find(dir, word, found);
		sort(found, "name", false);
		synchronized (mSearches) {
			mSearches.put(searchKey(path, keyWord), found);
		}
		return null;
	}

	private void find(File dir, String word, List<File> found) {
		for (File f : children(dir)) {
			if (f.getName().toLowerCase(Locale.ROOT).contains(word)) {
				found.add(f);
			}
			if (f.isDirectory()) {
				find(f, word, found);
			}
		}
	}

	private ReceiveSearchFileList searchResult(GetSearchFile para) throws DiskError {
		String path = para.getSendWebDavParam().getOpt();
		List<File> found;
		synchronized (mSearches) {
			found = mSearches.get(searchKey(path, para.getKeyWord()));
		}
		if (found == null) {
			beginSearch(path, para.getKeyWord());
			synchronized (mSearches) {
				found = mSearches.get(searchKey(path, para.getKeyWord()));
			}
		}
		ReceiveSearchFileList list = new ReceiveSearchFileList();
		fill(page(found, para.getStart(), para.getCount()), list.getmListFolderInfo(), list.getmListAppInfo());
		// the search runs to its end when it begins
		list.setmSeachStatu("stop");
		return list;
	}

	private Object endSearch(String path, String keyWord) {
		synchronized (mSearches) {
			mSearches.remove(searchKey(path, keyWord));
		}
		return null;
	}

	// ---------------------------------------------------------------- file commands

	private Object mkcol(String path) throws DiskError {
		File f = toHostFile(path);
		if (f == null || f.getParentFile() == null || !f.getParentFile().isDirectory()) {
			throw new DiskError(StandinDisk.ERR_NOT_FOUND, "no parent folder: " + path);
		}
		if (f.exists()) {
			throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "exists: " + path);
		}
		checkWrite(f);
		if (!f.mkdir()) {
			throw new DiskError(StandinDisk.ERR_UPLOAD_STORE, "can not create " + path);
		}
		return null;
	}

	private Object delete(String path) throws DiskError {
		File f = existing(path);
		checkWrite(f);
		if (!deleteTree(f)) {
			throw new DiskError(StandinDisk.ERR_UPLOAD_STORE, "can not delete " + path);
		}
		return null;
	}

	private static boolean deleteTree(File f) {
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				deleteTree(c);
			}
		}
		return f.delete();
	}

	private File target(String path) throws DiskError {
		File dst = toHostFile(path);
		if (dst == null || dst.getParentFile() == null || !dst.getParentFile().isDirectory()) {
			throw new DiskError(StandinDisk.ERR_NOT_FOUND, "no target folder: " + path);
		}
		checkWrite(dst);
		return dst;
	}

	private static String copyKey(String src, String dst) {
		int i = src.indexOf(DEV_ROOT + "/");
		int j = dst.indexOf(DEV_ROOT + "/");
		return decode(i < 0 ? src : src.substring(i)) + "\n" + decode(j < 0 ? dst : dst.substring(j));
	}

	/** MOVE (also rename): done at once; a later copy-speed query reports it done. */
	private Object move(String src, String dst) throws DiskError {
		Job job = new Job(null);
		synchronized (mCopies) {
			mCopies.put(copyKey(src, dst), job);
		}
		job.mStatus = 0;
		File from = existing(src);
		checkWrite(from);
		File to = target(dst);
		if (to.toPath().startsWith(from.toPath()) || from.toPath().startsWith(to.toPath())) {
			throw new DiskError(StandinDisk.ERR_PARAM, "target and source overlap");
		}
		deleteTree(to); // an existing target is replaced, as by a WebDAV MOVE
		try {
			Files.move(from.toPath(), to.toPath());
		} catch (IOException e) {
			throw new DiskError(StandinDisk.ERR_UPLOAD_STORE, "can not move: " + e.getMessage());
		}
		job.mProgress = 100;
		job.mStatus = 1;
		return null;
	}

	/** COPY: runs on its own thread; its progress is asked with copy-speed (2121). */
	private Object copy(String src, String dst) throws DiskError {
		final Job job = new Job(null);
		synchronized (mCopies) {
			mCopies.put(copyKey(src, dst), job);
		}
		final File from;
		final File to;
		try {
			from = existing(src);
			to = target(dst);
			if (to.toPath().startsWith(from.toPath()) || from.toPath().startsWith(to.toPath())) {
				throw new DiskError(StandinDisk.ERR_PARAM, "target and source overlap");
			}
			deleteTree(to); // an existing target is replaced, as by a WebDAV COPY
		} catch (DiskError e) {
			job.mStatus = 0;
			throw e;
		}
		final long total = Math.max(1, treeSize(from));
		new Thread(new Runnable() {
			@Override
			public void run() {
				long[] done = { 0 };
				boolean ok = copyTree(from, to, job, total, done);
				job.mStatus = ok ? 1 : 0;
				if (!ok) {
					deleteTree(to);
				}
			}
		}, "standin-copy").start();
		return null;
	}

	private static long treeSize(File f) {
		long size = f.isFile() ? f.length() : 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				size += treeSize(c);
			}
		}
		return size;
	}

	private static boolean copyTree(File from, File to, Job job, long total, long[] done) {
		if (job.mCancelled) {
			return false;
		}
		if (from.isDirectory()) {
			if (!to.mkdir()) {
				return false;
			}
			File[] files = from.listFiles();
			for (File c : files != null ? files : new File[0]) {
				if (!copyTree(c, new File(to, c.getName()), job, total, done)) {
					return false;
				}
			}
			return true;
		}
		try (InputStream in = new FileInputStream(from); RandomAccessFile out = new RandomAccessFile(to, "rw")) {
			byte[] buf = new byte[64 * 1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				if (job.mCancelled) {
					return false;
				}
				out.write(buf, 0, n);
				done[0] += n;
				job.mProgress = (int) Math.min(99, done[0] * 100 / total);
			}
			to.setLastModified(from.lastModified());
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private ReceiveCopyFileSpeed copySpeed(String src, String dst) throws DiskError {
		Job job;
		synchronized (mCopies) {
			job = mCopies.get(copyKey(src, dst));
		}
		if (job == null) {
			throw new DiskError(StandinDisk.ERR_NOT_FOUND, "no copy of " + src);
		}
		ReceiveCopyFileSpeed speed = new ReceiveCopyFileSpeed();
		speed.setStatus(job.mStatus);
		speed.setProcess(job.mStatus == 1 ? 100 : job.mProgress);
		return speed;
	}

	private Object cancelCopy(String src, String dst) throws DiskError {
		Job job;
		synchronized (mCopies) {
			job = mCopies.get(copyKey(src, dst));
		}
		if (job == null) {
			throw new DiskError(StandinDisk.ERR_NOT_FOUND, "no copy of " + src);
		}
		job.mCancelled = true;
		return null;
	}

	// ---------------------------------------------------------------- transfers

	/** Cancels the running transfer that has the type and sub command of the given task. */
	private Object cancel(TaskSend cancelled) {
		TaskSendInfo info = cancelled == null ? null : cancelled.getTaskSendInfo();
		synchronized (mTransfers) {
			for (Job job : mTransfers) {
				TaskSendInfo running = job.mTaskSend.getTaskSendInfo();
				if (info != null && running.getTaskTypeID() == info.getTaskTypeID()
						&& running.getTaskCmdID() == info.getTaskCmdID()) {
					job.mCancelled = true;
				}
			}
		}
		return null;
	}

	void startTransfer(final TaskSend taskSend, final BiConsumer<TaskSend, TaskReceive> answers) {
		final Job job = new Job(taskSend);
		synchronized (mTransfers) {
			mTransfers.add(job);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				TaskReceive end;
				try {
					transfer(job, answers);
					end = StandinDisk.answer(1, null, null);
				} catch (DiskError e) {
					end = StandinDisk.answer(3, null, e);
				} catch (RuntimeException e) {
					e.printStackTrace();
					end = StandinDisk.answer(3, null, new DiskError(StandinDisk.ERR_PARAM, "request param is invalid: " + e));
				}
				synchronized (mTransfers) {
					mTransfers.remove(job);
				}
				answers.accept(taskSend, end);
			}
		}, "standin-transfer").start();
	}

	private void transfer(Job job, BiConsumer<TaskSend, TaskReceive> answers) throws DiskError {
		Object para = job.mTaskSend.getTaskSendInfo().getTaskPara();
		switch (job.mTaskSend.getTaskSendInfo().getTaskTypeID()) {
		case 2111: {
			DownloadFile d = (DownloadFile) para;
			download(job, answers, d.getSendWebDavParam().getOpt(), d.getSavePath(), false);
			break;
		}
		case 2118: {
			DownloadRangeFile d = (DownloadRangeFile) para;
			download(job, answers, d.getSendWebDavParam().getOpt(), d.getSavePath(), true);
			break;
		}
		case 2112: {
			UploadFile u = (UploadFile) para;
			File dir = existing(u.getSendWebDavParam().getOpt());
			upload(job, answers, u.getFilePath(), new File(dir, decode(u.getSaveName())), 0, false, null);
			break;
		}
		default: {
			UploadRangeFile u = (UploadRangeFile) para;
			Map<String, String> q = query(u.getSendWebDavParam().getOpt());
			File dir = existing(q.get("uploadpath"));
			boolean resume = "continue".equals(q.get("opt"));
			upload(job, answers, u.getFilePath(), new File(dir, decode(u.getSaveName())),
					resume ? u.getRange() : 0, resume, u.getAlterTime());
			break;
		}
		}
	}

	private void download(Job job, BiConsumer<TaskSend, TaskReceive> answers, String src, String save, boolean resume)
			throws DiskError {
		File from = existing(src);
		if (from.isDirectory()) {
			throw new DiskError(StandinDisk.ERR_NOT_ALLOWED, "is a folder: " + src);
		}
		File to = localFile(save);
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		long offset = resume && to.isFile() && to.length() <= from.length() ? to.length() : 0;
		try {
			stream(job, answers, from, offset, to, offset);
		} catch (IOException e) {
			throw new DiskError(StandinDisk.ERR_DOWN_RECEIVE, "download failed: " + e.getMessage());
		}
	}

	/**
	 * Uploads into a hidden part file next to the target, which takes the target's place when
	 * complete; a resumed upload goes on from the range it is given.
	 */
	private void upload(Job job, BiConsumer<TaskSend, TaskReceive> answers, String local, File to, long range,
			boolean resume, String time) throws DiskError {
		File from = local == null ? null : localFile(local);
		if (from == null || !from.isFile()) {
			throw new DiskError(StandinDisk.ERR_UPLOAD_OPEN, "can not open " + local);
		}
		checkWrite(to);
		File part = partFile(to);
		long offset = resume ? Math.min(range, part.isFile() ? part.length() : 0) : 0;
		try {
			stream(job, answers, from, offset, part, offset);
			Files.move(part.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new DiskError(StandinDisk.ERR_UPLOAD_STORE, "upload failed: " + e.getMessage());
		}
		long seconds = 0;
		try {
			seconds = time == null ? 0 : Long.parseLong(time);
		} catch (NumberFormatException e) {
			seconds = 0;
		}
		if (seconds > 0) {
			to.setLastModified(seconds * 1000);
		}
	}

	private static File partFile(File to) {
		return new File(to.getParentFile(), "." + to.getName() + ".part");
	}

	/** The size of an upload's part file, from which it can go on. */
	private ReceiveUploadFileRangeGet uploadRange(String path) throws DiskError {
		File to = toHostFile(path);
		if (to == null || to.getParentFile() == null || !to.getParentFile().isDirectory()) {
			throw new DiskError(StandinDisk.ERR_NOT_FOUND, "not found: " + path);
		}
		File part = partFile(to);
		ReceiveUploadFileRangeGet range = new ReceiveUploadFileRangeGet();
		range.setTmpRange(part.isFile() ? part.length() : 0);
		return range;
	}

	/** Waits as a link of standin.disk.rate bytes per second would (unset or 0: no wait). */
	private static void pace(int bytes) {
		long rate = Long.getLong("standin.disk.rate", 0);
		if (rate > 0) {
			try {
				Thread.sleep(bytes * 1000L / rate);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Copies from[from..] to to[offset..], reporting progress (recall type 2) in percent. */
	private static void stream(Job job, BiConsumer<TaskSend, TaskReceive> answers, File from, long fromOffset, File to,
			long offset) throws IOException, DiskError {
		long total = Math.max(1, from.length());
		long done = fromOffset;
		int reported = -1;
		try (RandomAccessFile in = new RandomAccessFile(from, "r"); RandomAccessFile out = new RandomAccessFile(to, "rw")) {
			in.seek(fromOffset);
			out.setLength(offset);
			out.seek(offset);
			byte[] buf = new byte[64 * 1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				if (job.mCancelled) {
					throw new DiskError(StandinDisk.ERR_EXIT, "cancelled");
				}
				out.write(buf, 0, n);
				done += n;
				pace(n);
				int percent = (int) (done * 100 / total);
				if (percent != reported) {
					reported = percent;
					answers.accept(job.mTaskSend, StandinDisk.answer(2, new RecallProgressInfo(percent), null));
				}
			}
		}
	}

	// ---------------------------------------------------------------- users, drives

	/** The drives as ACL roots; a guest may read them, admin also write. */
	private AclDirList aclDirList(String user) throws DiskError {
		if (!"admin".equals(user) && !"guest".equals(user)) {
			throw new DiskError(StandinDisk.ERR_PARAM, "no user " + user);
		}
		AclDirList list = new AclDirList();
		for (String drive : new String[] { HDD, SD }) {
			File root = driveRoot(drive);
			if (root == null) {
				continue;
			}
			AclPathInfo info = new AclPathInfo();
			info.setPath(devPath(root));
			info.setName(drive + "_" + VOLUME);
			info.setLimit("admin".equals(user) ? "rw" : "r");
			list.getListAclInfo().add(info);
			if ("admin".equals(user)) {
				list.getListWriteAclInfo().add(info);
			}
		}
		return list;
	}

	private DiskInfoList diskInfo() {
		DiskInfoList list = new DiskInfoList();
		for (String drive : new String[] { HDD, SD }) {
			if (driveRoot(drive) != null) {
				DiskInfo info = new DiskInfo();
				info.setDiskName(drive);
				info.setNickySecond(SD.equals(drive) ? "SDCard" : "USB");
				info.setVendor(mDisk.getVendor());
				list.getmListDiskInfo().add(info);
			}
		}
		return list;
	}

	/** The drive's one partition, sized (in KB) from the file store the disk folder is on. */
	private DiskPartInfoList partInfo(String disk) throws DiskError {
		File root = driveRoot(disk);
		if (root == null) {
			throw new DiskError(StandinDisk.ERR_NO_DEV, "no disk " + disk);
		}
		DiskPartInfo part = new DiskPartInfo();
		part.setUsed(true);
		part.setPath(devPath(root));
		try {
			FileStore store = Files.getFileStore(root.toPath());
			part.setTotal(store.getTotalSpace() / 1024);
			part.setFree(store.getUsableSpace() / 1024);
			part.setUnFree((store.getTotalSpace() - store.getUsableSpace()) / 1024);
		} catch (IOException e) {
			throw new DiskError(StandinDisk.ERR_NO_DEV, "no disk " + disk);
		}
		DiskPartInfoList list = new DiskPartInfoList();
		list.setDevName(disk);
		list.getListDiskPartInfo().add(part);
		return list;
	}

	/** Safe removal: only the SD card can be removed. */
	private Object removeDisk(String name) throws DiskError {
		if (!SD.equals(name) || !mSdMounted) {
			throw new DiskError(StandinDisk.ERR_NO_DEV, "no removable disk " + name);
		}
		mSdMounted = false;
		return null;
	}

	/** Whether a folder, or a file (of the same size when incremental), is there. */
	private FileExists fileExists(GetFileExists para) {
		File f = toHostFile(para.getPath());
		boolean exists;
		if (f == null || !f.exists()) {
			exists = false;
		} else if (para.getIsFolder() == 1) {
			exists = f.isDirectory();
		} else {
			exists = f.isFile() && (para.getIncre() != 1 || f.length() == para.getSize());
		}
		FileExists result = new FileExists();
		result.setFileFlag(exists ? 1 : 0);
		return result;
	}

	/** Free bytes of the drive a path is on. */
	private DirFreeSize dirFreeSize(String path) throws DiskError {
		File f = existing(path);
		DirFreeSize size = new DirFreeSize();
		try {
			size.setSize(String.valueOf(Files.getFileStore(f.toPath()).getUsableSpace()));
		} catch (IOException e) {
			throw new DiskError(StandinDisk.ERR_NO_DEV, "no disk for " + path);
		}
		return size;
	}

	// ---------------------------------------------------------------- SD card backup

	/**
	 * Starts (1) or stops (0) copying the SD card into a new folder SDCardBackup/<time> of the
	 * hard disk.
	 */
	private synchronized SDBackupSchduleInfo sdBackup(int enable) throws DiskError {
		if (enable == 0) {
			if (mSdBackup != null) {
				mSdBackup.mCancelled = true;
			}
			return sdBackupSchedule();
		}
		if (mSdBackup != null && mSdBackup.mStatus == 2) {
			return sdBackupSchedule();
		}
		final File sd = driveRoot(SD);
		if (sd == null) {
			throw sdBackupError(6, "no SD card");
		}
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
		final File dest = new File(driveRoot(HDD), "SDCardBackup/" + name);
		final long total = Math.max(1, treeSize(sd));
		try {
			if (Files.getFileStore(driveRoot(HDD).toPath()).getUsableSpace() < total) {
				throw sdBackupError(4, "not enough space");
			}
		} catch (IOException e) {
			throw sdBackupError(5, "no disk");
		}
		if (!dest.getParentFile().isDirectory() && !dest.getParentFile().mkdirs()) {
			throw sdBackupError(5, "no disk");
		}
		final Job job = new Job(null);
		mSdBackup = job;
		mSdBackupDest = devPath(dest);
		new Thread(new Runnable() {
			@Override
			public void run() {
				long[] done = { 0 };
				boolean ok = copyTree(sd, dest, job, total, done);
				job.mProgress = ok ? 100 : job.mProgress;
				job.mStatus = ok ? 1 : 0;
			}
		}, "standin-sdbackup").start();
		return sdBackupSchedule();
	}

	private DiskError sdBackupError(int flag, String text) {
		SDBackupSchduleInfo info = new SDBackupSchduleInfo();
		info.setStartflag(flag);
		info.setSchdule(0);
		info.setDest_path("");
		return new DiskError(StandinDisk.ERR_NOT_ALLOWED, text, info);
	}

	/** Start flag 0 while copying, 1 when ended; progress in percent (100 when complete). */
	private synchronized SDBackupSchduleInfo sdBackupSchedule() {
		SDBackupSchduleInfo info = new SDBackupSchduleInfo();
		if (mSdBackup == null) {
			info.setStartflag(1);
			info.setSchdule(0);
			info.setDest_path("");
		} else {
			info.setStartflag(mSdBackup.mStatus == 2 ? 0 : 1);
			info.setSchdule(mSdBackup.mProgress);
			info.setDest_path(mSdBackupDest);
		}
		return info;
	}

	// ---------------------------------------------------------------- DLNA

	/** The media files of a kind (1 music, 2 video, 3 photo, 4 document) in the DLNA folders, sorted and paged. */
	private DlnaFileList dlnaList(DlnaGetFileList para) throws DiskError {
		StandinSettings settings = mDisk.mSettings;
		if (!settings.mDlnaEnable) {
			throw new DiskError(StandinDisk.ERR_NO_DEV, "DLNA service is off");
		}
		List<String> kinds = para.getFileType() == 1 ? MUSIC : para.getFileType() == 2 ? VIDEO : para.getFileType() == 4 ? DOCUMENT : PHOTO;
		List<File> media = new ArrayList<File>();
		for (String path : settings.mDlnaPaths) {
			File dir = toHostFile(path);
			if (dir != null && dir.isDirectory()) {
				findMedia(dir, kinds, media);
			}
		}
		String sort = para.getSendDlnaStandardParam().getSortCriteria();
		String by = sort.endsWith("date") ? "time" : sort.endsWith("suffix") ? "suffix" : "name";
		sort(media, by, sort.startsWith("-"));
		media = page(media, para.getSendDlnaStandardParam().getStartingIndex(),
				para.getSendDlnaStandardParam().getRequestedCount());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		DlnaFileList list = new DlnaFileList();
		for (File f : media) {
			DlnaFileInfo info = new DlnaFileInfo();
			String path = devPath(f);
			info.setFileInfoValue(Integer.toHexString(path.hashCode()), encode(f.getName()), path,
					String.valueOf(f.length()), suffix(f), format.format(new Date(f.lastModified())));
			list.addListAppInfo(info);
		}
		return list;
	}

	private void findMedia(File dir, List<String> kinds, List<File> media) {
		for (File f : children(dir)) {
			if (f.isDirectory()) {
				findMedia(f, kinds, media);
			} else if (kinds.contains(suffix(f))) {
				media.add(f);
			}
		}
	}
}
