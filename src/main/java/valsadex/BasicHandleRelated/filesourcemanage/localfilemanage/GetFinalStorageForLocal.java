/*
 * Builds the list of storage roots shown by the local explorer. acceptMountDir clears and refills
 * the list: the primary storage goes first, then each extra root derived from the app's per-volume
 * files folders. getStorageDirList returns the live list, so a later acceptMountDir changes what
 * earlier callers hold.
 */
package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

import android.content.Context;

import com.SelvoTro.Language.StringsExplorer;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the mounted storages of the phone: the primary card first, then removable cards.
 */
public class GetFinalStorageForLocal {

	private ArrayList<MountFileBean> mStorageDirList = new ArrayList<MountFileBean>();

	public GetFinalStorageForLocal() {
	}

	/**
	 * Fills the storage list. The primary card is always listed, so the list is never empty.
	 */
	public void acceptMountDir() {
		mStorageDirList.clear();
		Context context = WDApplication.getInstance();

		String primaryPath = UtilTools.getExternalStoragePath();
		if (primaryPath == null) {
			primaryPath = AppPathInfo.app_sdcard;
		}
		addStorageDir(primaryPath, StringsExplorer.getExplorerSdCard(context));

		// Removable cards: their app folders are "<root>/Android/data/<package>/files".
		File[] appDirs = context.getExternalFilesDirs(null);
		if (appDirs == null) {
			return;
		}
		// Index 0 is the primary volume, already added, so the loop starts at 1; null entries are
		// volumes not currently available.
		for (int i = 1; i < appDirs.length; i++) {
			if (appDirs[i] == null) {
				continue;
			}
			String path = appDirs[i].getPath();
			// Cuts at the first "/Android/": "/storage/ABCD-1234/Android/data/p/files" becomes
			// "/storage/ABCD-1234"; if the marker is absent or at index 0, the full path is kept.
			int index = path.indexOf("/Android/");
			if (index > 0) {
				path = path.substring(0, index);
			}
			// A root equal to the primary path is skipped so it is not listed twice.
			if (!path.equals(primaryPath) && new File(path).isDirectory()) {
				addStorageDir(path, StringsExplorer.getExplorerExtendSdCard(context));
			}
		}
	}

	private void addStorageDir(String path, String name) {
		File root = new File(path);
		MountFileBean bean = new MountFileBean();
		bean.setMFBPath(path);
		bean.setMFBName(name);
		bean.setMFBSize(String.valueOf(root.getTotalSpace()));
		bean.setMFBTime(UtilTools.getFileLastModifiedTime(root));
		bean.setMFBLimit(root.canWrite() ? "rw" : "r");
		bean.setMFBType("DIR");
		mStorageDirList.add(bean);
		LogASUS.writeMsg(this, 4096, "addStorageDir() path = " + path);
	}

	public ArrayList<MountFileBean> getStorageDirList() {
		return mStorageDirList;
	}
}
