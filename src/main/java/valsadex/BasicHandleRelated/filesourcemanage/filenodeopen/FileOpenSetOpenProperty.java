/*
 * Works out how one file node is opened from its type mark and extension. setOpenProperty fills
 * every field in one pass: a fresh VIEW Intent, a MIME type from the platform extension table with
 * a mark-based fallback, whether and how the app's own player handles it, and a DLNA category.
 * isMediaFile(FileNode) works separately and caches its answer, so the no-argument getter reflects
 * only the last node passed to it. setIntent reads mIntent and mPlayType, so it must come after
 * setOpenProperty.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.Locale;

/**
 * How a file is opened: its MIME type, whether it is a media file, whether the app's own player
 * opens it (and which one), the Intent for an outside app, and its DLNA type for the Top25 list.
 */
public class FileOpenSetOpenProperty
{
	/**
	 * Values stored under the "PlayType" extra by setIntent; empty when the app does not play the
	 * file itself.
	 */
	public static final String PLAY_TYPE_MUSIC = "MusicOpen";
	public static final String PLAY_TYPE_IMAGE = "ImageOpen";
	public static final String PLAY_TYPE_VIDEO = "VideoOpen";

	// DLNA types of the Top25 list; 0 = not recorded
	private static final int DLNA_TYPE_NONE = 0;
	private static final int DLNA_TYPE_MUSIC = 1;
	private static final int DLNA_TYPE_VIDEO = 2;
	private static final int DLNA_TYPE_PICTURE = 3;
	private static final int DLNA_TYPE_DOCUMENT = 4;

	/**
	 * setOpenProperty replaces all of these except mIsMediaFile, which only isMediaFile(FileNode)
	 * writes.
	 */
	private Intent mIntent = null;
	private String mMimeType = "";
	private String mPlayType = "";
	private boolean mIsMediaFile = false;
	private boolean mIsInternalAppOpen = false;
	private int mFileDlnaType = DLNA_TYPE_NONE;

	public FileOpenSetOpenProperty()
	{
	}

	/**
	 * Works out every open property from the node's type mark and extension.
	 */
	public void setOpenProperty(FileNode fileNode)
	{
		int typeMarked = fileNode.getFileTypeMarked();

		// A new Intent on every call, so extras from an earlier file never carry over; the flags
		// allow a start from a non-Activity context and let the receiving app read the URI.
		mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		mMimeType = acceptMimeType(fileNode.getFileType(), typeMarked);

		// Only the supported picture, music and movie types play in the app itself.
		mIsInternalAppOpen = false;
		mPlayType = "";
		if (typeMarked == FileNode.FILE_TYPE_MARKED_PIC)
		{
			mIsInternalAppOpen = true;
			mPlayType = PLAY_TYPE_IMAGE;
		}
		else if (typeMarked == FileNode.FILE_TYPE_MARKED_MUSIC)
		{
			mIsInternalAppOpen = true;
			mPlayType = PLAY_TYPE_MUSIC;
		}
		else if (typeMarked == FileNode.FILE_TYPE_MARKED_MOVIE)
		{
			mIsInternalAppOpen = true;
			mPlayType = PLAY_TYPE_VIDEO;
		}

		// Unsupported media still get a DLNA type, so an unplayable AVI is recorded as video (2);
		// HTML, archives and any other mark get 0.
		switch (typeMarked)
		{
		case FileNode.FILE_TYPE_MARKED_MUSIC:
		case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
			mFileDlnaType = DLNA_TYPE_MUSIC;
			break;
		case FileNode.FILE_TYPE_MARKED_MOVIE:
		case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT:
			mFileDlnaType = DLNA_TYPE_VIDEO;
			break;
		case FileNode.FILE_TYPE_MARKED_PIC:
		case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
			mFileDlnaType = DLNA_TYPE_PICTURE;
			break;
		case FileNode.FILE_TYPE_MARKED_DOCUMENT:
		case FileNode.FILE_TYPE_MARKED_TXT:
		case FileNode.FILE_TYPE_MARKED_XLS:
		case FileNode.FILE_TYPE_MARKED_PPT:
		case FileNode.FILE_TYPE_MARKED_PDF:
			mFileDlnaType = DLNA_TYPE_DOCUMENT;
			break;
		default:
			mFileDlnaType = DLNA_TYPE_NONE;
			break;
		}
	}

	/**
	 * Pictures, music and movies (played or not by the app) are media files: a device copy is
	 * streamed instead of downloaded.
	 */
	public boolean isMediaFile(FileNode fileNode)
	{
		int typeMarked = fileNode.getFileTypeMarked();
		// A numeric range check, so any mark whose value lies between PIC and MOVIE_NOSUPPORT
		// counts as media.
		mIsMediaFile = (typeMarked >= FileNode.FILE_TYPE_MARKED_PIC && typeMarked <= FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT);
		return mIsMediaFile;
	}

	/**
	 * The result of the last isMediaFile(FileNode).
	 */
	public boolean isMediaFile()
	{
		return mIsMediaFile;
	}

	/**
	 * "" when no MIME type is known for the file.
	 */
	private String acceptMimeType(String fileType, int typeMarked)
	{
		String mimeType = null;
		// A null or empty extension skips the lookup; lower-casing uses a fixed locale so the
		// result does not depend on the device language.
		if (fileType != null && fileType.length() > 0)
		{
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.toLowerCase(Locale.US));
		}
		if (mimeType != null)
		{
			return mimeType;
		}

		switch (typeMarked)
		{
		case FileNode.FILE_TYPE_MARKED_PIC:
		case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
			return "image/*";
		case FileNode.FILE_TYPE_MARKED_MUSIC:
		case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
			return "audio/*";
		case FileNode.FILE_TYPE_MARKED_MOVIE:
		case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT:
			return "video/*";
		case FileNode.FILE_TYPE_MARKED_DOCUMENT:
			return "application/msword";
		case FileNode.FILE_TYPE_MARKED_TXT:
			return "text/plain";
		case FileNode.FILE_TYPE_MARKED_XLS:
			return "application/vnd.ms-excel";
		case FileNode.FILE_TYPE_MARKED_PPT:
			return "application/vnd.ms-powerpoint";
		case FileNode.FILE_TYPE_MARKED_PDF:
			return "application/pdf";
		case FileNode.FILE_TYPE_MARKED_HTML:
			return "text/html";
		case FileNode.FILE_TYPE_MARKED_APK_NOSUPPORT:
			return "application/vnd.android.package-archive";
		case FileNode.FILE_TYPE_MARKED_CHM_NOSUPPORT:
			return "application/x-chm";
		case FileNode.FILE_TYPE_MARKED_SWF_NOSUPPORT:
			return "application/x-shockwave-flash";
		case FileNode.FILE_TYPE_MARKED_ZIP_NOSUPPORT:
			return "application/zip";
		case FileNode.FILE_TYPE_MARKED_VCF_NOSUPPORT:
			return "text/x-vcard";
		case FileNode.FILE_TYPE_MARKED_RAR:
			return "application/x-rar-compressed";
		// Any mark not listed gives "", which getMimeType then returns unchanged.
		default:
			return "";
		}
	}

	public String getMimeType()
	{
		return mMimeType;
	}

	public Intent getIntent()
	{
		return mIntent;
	}

	/**
	 * Adds what the app's own player needs to the Intent.
	 */
	public void setIntent()
	{
		// Works on the Intent built by the last setOpenProperty; before that call mIntent is still
		// null.
		mIntent.putExtra("PlayType", mPlayType);
	}

	public boolean isInternalAppOpen()
	{
		return mIsInternalAppOpen;
	}

	/**
	 * Overrides the decision made by setOpenProperty until the next setOpenProperty call resets
	 * it.
	 */
	public void setInternalAppOpen(boolean isInternalAppOpen)
	{
		this.mIsInternalAppOpen = isInternalAppOpen;
	}

	public String getPlayType()
	{
		return mPlayType;
	}

	public int getFileDlnaType()
	{
		return mFileDlnaType;
	}
}
