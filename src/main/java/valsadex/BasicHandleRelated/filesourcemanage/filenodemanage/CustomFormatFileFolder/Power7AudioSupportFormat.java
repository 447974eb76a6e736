/*
 * Classifies an upper-case file type into a numeric type mark by testing it against fixed lists in
 * a set order, and returns the caller's default when nothing matches.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

import java.util.Arrays;
import java.util.List;

/**
 * Type marks for the fallback vendor profile: the common picture, music and video types play,
 * the other media types are marked unsupported.
 */
public class Power7AudioSupportFormat implements AudioSupportInterface{

	/**
	 * The six lists give marks 2, 3, 4, 5, 6 and 7 in declaration order; each is tested only if
	 * every earlier test failed.
	 */
	private static final List<String> PIC = Arrays.asList("JPG", "JPEG", "GIF", "PNG", "BMP");
	private static final List<String> PIC_NOSUPPORT = Arrays.asList("TIF", "TIFF", "RAW", "ICO");
	private static final List<String> MUSIC = Arrays.asList("MP3", "M4A");
	private static final List<String> MUSIC_NOSUPPORT = Arrays.asList("OGG", "FLAC", "APE", "AAC", "WAV", "AC3", "WMA");
	private static final List<String> MOVIE = Arrays.asList("MP4", "MOV", "3GP");
	private static final List<String> MOVIE_NOSUPPORT = Arrays.asList("MPG", "MPEG", "RM", "RMVB", "WMV", "AVI", "M4V", "TS", "FLV", "MKV", "VOB");

	/**
	 * Matching is exact and case-sensitive, so "jpg" falls through every branch and returns
	 * nUpnpSupport unchanged; strName must not be null because the first test calls equals on it.
	 */
	@Override
	public int getSupportFormatMarked(int nUpnpSupport, String strName) {
		if (strName.equals("DIR")) {
			nUpnpSupport = 1;
		} else if (PIC.contains(strName)) {
			nUpnpSupport = 2;
		} else if (PIC_NOSUPPORT.contains(strName)) {
			nUpnpSupport = 3;
		} else if (MUSIC.contains(strName)) {
			nUpnpSupport = 4;
		} else if (MUSIC_NOSUPPORT.contains(strName)) {
			nUpnpSupport = 5;
		} else if (MOVIE.contains(strName)) {
			nUpnpSupport = 6;
		} else if (MOVIE_NOSUPPORT.contains(strName)) {
			// Mark 9 is never produced here; documents, text, sheets and slides take 8, 10, 11 and
			// 12.
			nUpnpSupport = 7;
		} else if (strName.equals("DOC") || strName.equals("DOCX") || strName.equals("RTF")) {
			nUpnpSupport = 8;
		} else if (strName.equals("TXT")) {
			nUpnpSupport = 10;
		} else if (strName.equals("XLS") || strName.equals("XLSX")) {
			nUpnpSupport = 11;
		} else if (strName.equals("PPT") || strName.equals("PPTX") || strName.equals("PPS")) {
			nUpnpSupport = 12;
		} else if (strName.equals("PDF")) {
			nUpnpSupport = 13;
		} else if (strName.equals("HTML") || strName.equals("HTM")) {
			nUpnpSupport = 14;
		} else if (strName.equals("APK")) {
			nUpnpSupport = 15;
		} else if (strName.equals("CHM")) {
			nUpnpSupport = 16;
		} else if (strName.equals("SWF")) {
			nUpnpSupport = 17;
		} else if (strName.equals("ZIP")) {
			nUpnpSupport = 18;
		} else if (strName.equals("VCF")) {
			nUpnpSupport = 19;
		} else if (strName.equals("RAR")) {
			nUpnpSupport = 20;
		}
		// Example: "FLAC" hits MUSIC_NOSUPPORT and returns 5, while "XYZ" matches nothing, so a
		// default of 0 comes back as 0.
		return nUpnpSupport;
	}
}
