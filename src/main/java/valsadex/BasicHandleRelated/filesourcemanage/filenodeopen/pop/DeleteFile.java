/*
 * Recursively deletes the contents of a folder while leaving the folder itself in place.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

import java.io.File;

/**
 * Empties the folder that holds the downloaded copies of opened files.
 */
public class DeleteFile {

	public DeleteFile() {
	}

	/**
	 * Deletes everything inside the folder; the folder itself stays.
	 */
	public void fileAllDel(String folderPath) {
		File folder = new File(folderPath);
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subfolders are emptied first because File.delete fails on a non-empty directory;
				// a failed delete is ignored.
				fileAllDel(file.getPath());
			}
			file.delete();
		}
	}
}
