/*
 * Classifies a file-type string into an integer category through one stateless if/else-if chain in
 * which the first matching branch decides the result. Every listed video type, MOV, MKV and RMVB
 * included, shares code 6, so no branch assigns 7. Its audio group at 5 includes SF and WMA, and
 * PPS counts as a presentation at 12.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

public class ZHONGLIANAudioSupportFormat implements AudioSupportInterface{
    // Maps an upper-case file type to its category code; unknown types keep the passed-in value.
    @Override
    public int getSupportFormatMarked(int nUpnpSupport, String strName) {
    	// Matching is exact and case-sensitive; a null type throws NullPointerException here, and
    	// a lower-case name matches nothing.
    	if(strName.equals("DIR")){
    		nUpnpSupport=1;
    	}
    	else if(strName.equals("JPG")||strName.equals("JPEG")||strName.equals("GIF")||strName.equals("PNG")||strName.equals("BMP")){
    		nUpnpSupport=2;
    	}
    	else if(strName.equals("TIF")||strName.equals("TIFF")||strName.equals("BMPF")||strName.equals("RAW")||strName.equals("ICO")||strName.equals("CUR")||strName.equals("XBM")){
    		nUpnpSupport=3;
    	}
    	else if(strName.equals("MP3")||strName.equals("M4A")){
    		// Only MP3 and M4A get 4; the other audio types in the next branch get 5.
    		nUpnpSupport=4;
    	}
    	else if(strName.equals("OGG")||strName.equals("FLAC")||strName.equals("APE")||strName.equals("AAC")||strName.equals("ADTS")||strName.equals("CAF")||strName.equals("SND")||strName.equals("AU")||strName.equals("SD2")
    	 		||strName.equals("SF")||strName.equals("SND")||strName.equals("WAV")||strName.equals("AC3")||strName.equals("AIF")||strName.equals("AIFF")||strName.equals("AIFC")||strName.equals("AAC PROTECTED")|| strName.equals("FLA")
    	 		||strName.equals("MP3 VBR")||strName.equals("AUDIBLE")||strName.equals("APPLE LOSSLESS")||strName.equals("M4P")||strName.equals("WMA")){
    		nUpnpSupport=5;
    	}
    	else if(strName.equals("MP4")||strName.equals("MOV") ||strName.equals("RMVB")||strName.equals("RM") ||strName.equals("MKV")||strName.equals("AVI") ||strName.equals("MPG")||strName.equals("FLV")||strName.equals("WMV")||strName.equals("AST")||strName.equals("M4V")||strName.equals("TS")||strName.equals("TP")||strName.equals("3GP")||strName.equals("ASF")||strName.equals("VOB")||strName.equals("MTS")||strName.equals("M2TS")||strName.equals("DIVX")||strName.equals("OGM")||strName.equals("TRP")||strName.equals("MPEG")||strName.equals("MPV")||strName.equals("3G2")||strName.equals("WEBM")||strName.equals("DAT")){
    		// Example: "RMVB" and "MP4" both return 6, because the whole video list sits in this
    		// one branch.
    		nUpnpSupport=6;
    	}
    	else if(strName.equals("DOC")||strName.equals("DOCX")||strName.equals("PAGES")||strName.equals("RTF")||strName.equals("SWF")){
    		nUpnpSupport=8;
    	}
    	else if(strName.equals("TXT")){
    		nUpnpSupport=10;
    	}
    	else if(strName.equals("XLS")||strName.equals("XLSX")||strName.equals("NUMBERS")){
    		nUpnpSupport=11;
    	}
    	else if(strName.equals("PPT")||strName.equals("PPTX")||strName.equals("KEY")||strName.equals("PPS")){
    		// PPS is listed here, so "PPS" returns 12, not the passed-in value.
    		nUpnpSupport=12;
    	}
    	else if(strName.equals("PDF")){
    		nUpnpSupport=13;
    	}
    	else if(strName.equals("HTML")||strName.equals("HTM")){
    		nUpnpSupport=14;
    	}
    	else if(strName.equals("APK")){
    		nUpnpSupport=15;
    	}
    	else if(strName.equals("CHM")){
    		nUpnpSupport=16;
    	}
    	else if(strName.equals("SWF")){
    		nUpnpSupport=17;
    	}
    	else if(strName.equals("ZIP")){
    		nUpnpSupport=18;
    	}
    	else if(strName.equals("RAR")){
    		// RAR gets 20 and VCF gets 19, so the codes are not in branch order; no branch assigns
    		// 9.
    		nUpnpSupport=20;
    	}
    	else if(strName.equals("VCF")){
    		nUpnpSupport=19;
    	}
        // Example: with 0 and "ZIP" the result is 18; with 0 and "XYZ" no branch matches, so 0
        // comes back.
        return nUpnpSupport;
    }
}
