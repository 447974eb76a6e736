/*
 * Classifies a file-type string into an integer category through one stateless if/else-if chain in
 * which the first matching branch decides the result. Unlike the other tables in this package, it
 * puts every video type under a single code, 6. Its audio group at 5 includes SF and WMA, and its
 * presentation group at 12 leaves out PPS.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

public class FILEHUBPLUSAudioSupportFormat implements AudioSupportInterface{
    // Maps an upper-case file type to its category code; unknown types keep the passed-in value.
    @Override
    public int getSupportFormatMarked(int nUpnpSupport, String strType) {
    	// Tests are exact and case-sensitive, and a null type fails here with NullPointerException
    	// before any branch is chosen.
    	if(strType.equals("DIR")){
    		nUpnpSupport=1;
    	}
    	else if(strType.equals("JPG")||strType.equals("JPEG")||strType.equals("GIF")||strType.equals("PNG")||strType.equals("BMP")){
    		nUpnpSupport=2;
    	}
    	else if(strType.equals("TIF")||strType.equals("TIFF")||strType.equals("BMPF")||strType.equals("RAW")||strType.equals("ICO")||strType.equals("CUR")||strType.equals("XBM")){
    		nUpnpSupport=3;
    	}
    	else if(strType.equals("MP3")||strType.equals("M4A")){
    		nUpnpSupport=4;
    	}
    	else if(strType.equals("OGG")||strType.equals("FLAC")||strType.equals("APE")||strType.equals("AAC")||strType.equals("ADTS")||strType.equals("CAF")||strType.equals("SND")||strType.equals("AU")||strType.equals("SD2")
    	 		||strType.equals("SF")||strType.equals("SND")||strType.equals("WAV")||strType.equals("AC3")||strType.equals("AIF")||strType.equals("AIFF")||strType.equals("AIFC")||strType.equals("AAC PROTECTED")|| strType.equals("FLA")
    	 		||strType.equals("MP3 VBR")||strType.equals("AUDIBLE")||strType.equals("APPLE LOSSLESS")||strType.equals("M4P")||strType.equals("WMA")){
    		// SF and WMA are in this audio list, so "WMA" returns 5 instead of keeping the
    		// passed-in value.
    		nUpnpSupport=5;
    	}
    	else if(strType.equals("MP4")||strType.equals("MKV")||strType.equals("3GP")||strType.equals("MPG")||strType.equals("RM")||strType.equals("RMVB")||strType.equals("WMV")||strType.equals("AVI")||strType.equals("M4V")
    			||strType.equals("TS")||strType.equals("TP")||strType.equals("FLV")||strType.equals("ASF")||strType.equals("VOB")||strType.equals("MTS")||strType.equals("M2TS")||strType.equals("DIVX")||strType.equals("OGM")
    			||strType.equals("TRP")||strType.equals("WMV")||strType.equals("MPEG")||strType.equals("SWF")||strType.equals("MPV")||strType.equals("MOV")||strType.equals("3G2")||strType.equals("WEBM")||strType.equals("DAT")){
    		// MKV, MOV, AVI and the other video types all land here, so no branch in this chain
    		// assigns 7.
    		nUpnpSupport=6;
    	}
    	else if(strType.equals("DOC")||strType.equals("DOCX")||strType.equals("PAGES")||strType.equals("RTF")){
    		nUpnpSupport=8;
    	}
    	else if(strType.equals("TXT")){
    		nUpnpSupport=10;
    	}
    	else if(strType.equals("XLS")||strType.equals("XLSX")||strType.equals("NUMBERS")){
    		nUpnpSupport=11;
    	}
    	else if(strType.equals("PPT")||strType.equals("PPTX")||strType.equals("KEY")){
    		// PPS is not listed, so "PPS" falls through every later branch and keeps the passed-in
    		// value instead of becoming 12.
    		nUpnpSupport=12;
    	}
    	else if(strType.equals("PDF")){
    		nUpnpSupport=13;
    	}
    	else if(strType.equals("HTML")||strType.equals("HTM")){
    		nUpnpSupport=14;
    	}
    	else if(strType.equals("APK")){
    		nUpnpSupport=15;
    	}
    	else if(strType.equals("CHM")){
    		nUpnpSupport=16;
    	}
    	else if(strType.equals("SWF")){
    		nUpnpSupport=17;
    	}
    	else if(strType.equals("ZIP")){
    		nUpnpSupport=18;
    	}
    	else if(strType.equals("RAR")){
    		// RAR gets 20 and VCF gets 19; the codes do not follow branch order, so a new type
    		// must have its code picked from the table, not from its position.
    		nUpnpSupport=20;
    	}
    	else if(strType.equals("VCF")){
    		nUpnpSupport=19;
    	}
        // Example: passing 0 with "KEY" returns 12, while passing 0 with "pdf" in lower case
        // returns 0.
        return nUpnpSupport;
    }
}
