package valsadex.BasicHandleRelated.thumbnails.music;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Song details of an MP3 file: from the media store, or from its ID3v1 block and ID3v2 frames.
 */
public class SongInfo {
	private String title;
	private String artist;
	private String album;
	private String albumId;
	private String fileName;
	private String duration;
	private String fileType;
	private String fileSize;
	private String year;

	public SongInfo() {
	}

	/**
	 * @param id3v1 the last 128 bytes of the file (an ID3v1 block when they start with "TAG")
	 * @param frames the parsed ID3v2 frames; their text wins over the ID3v1 block
	 */
	public SongInfo(byte[] id3v1, List<FrameDataInfo> frames) {
		if (id3v1 != null && id3v1.length >= 128 && id3v1[0] == 'T' && id3v1[1] == 'A' && id3v1[2] == 'G') {
			title = readV1Text(id3v1, 3, 30);
			artist = readV1Text(id3v1, 33, 30);
			album = readV1Text(id3v1, 63, 30);
			year = readV1Text(id3v1, 93, 4);
		}
		if (frames == null) {
			return;
		}
		for (FrameDataInfo frame : frames) {
			String head = frame.getFrameHead();
			String text = readV2Text(frame.getFrameData());
			if (head == null || text == null || text.length() == 0) {
				continue;
			}
			if (head.equals("TIT2")) {
				title = text;
			} else if (head.equals("TPE1")) {
				artist = text;
			} else if (head.equals("TALB")) {
				album = text;
			} else if (head.equals("TYER") || head.equals("TDRC")) {
				year = text;
			}
		}
	}

	private static String readV1Text(byte[] data, int start, int length) {
		int end = start;
		while (end < start + length && data[end] != 0) {
			end++;
		}
		try {
			return new String(data, start, end - start, "ISO-8859-1").trim();
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * An ID3v2 text frame: one encoding byte, then the text.
	 */
	private static String readV2Text(byte[] data) {
		if (data == null || data.length < 2) {
			return null;
		}
		String charset;
		switch (data[0]) {
		case 1:
			charset = "UTF-16";
			break;
		case 2:
			charset = "UTF-16BE";
			break;
		case 3:
			charset = "UTF-8";
			break;
		default:
			charset = "ISO-8859-1";
			break;
		}
		try {
			return new String(data, 1, data.length - 1, charset).replace("\u0000", "").trim();
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
