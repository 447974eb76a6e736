/*
 * Keeps the app's display language and, for non-automatic mode, a map from resource ID to
 * localized text read from one per-language XML resource. initLanguage picks that resource from
 * the default locale, and setLanguage picks it from a display name. Both pass it to
 * readStringsXML, which resolves each string and string-array element's first attribute to an ID
 * with getIdentifier and hands arrays to readStringArray. getString asks the platform when
 * LanguageInfo.isAUTO is true and reads the map otherwise, and the named getters wrap it and turn
 * null into an empty string. Both static fields are shared by every caller.
 */
package com.SelvoTro.Language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Strings {
	/**
	 * These are display names, not locale codes: setLanguage matches its argument against them,
	 * and getLanguage reports one of them, or "auto" before initLanguage has run.
	 */
	public final static String LANGUAGE_AUTO = "auto";
	public final static String LANGUAGE_ENGLISH = "English";
	public final static String LANGUAGE_CZECH = "Czech";	
	public final static String LANGUAGE_GERMAN = "Deutsch";
	public final static String LANGUAGE_SPANISH = "Español";
	public final static String LANGUAGE_FRENCH = "Français";
	public final static String LANGUAGE_DUTCH = "Holandés";
	public final static String LANGUAGE_HUNGARIAN = "Magyar";
	public final static String LANGUAGE_INDONESIAN = "Indonesia";
	public final static String LANGUAGE_ITALIAN = "Italiano";
	public final static String LANGUAGE_JANPANESE = "日本語";
	public final static String LANGUAGE_KOREAN = "한국어";
	public final static String LANGUAGE_POLISH = "Polski";
	public final static String LANGUAGE_PORTUGUS = "Português";
	public final static String LANGUAGE_RUSSIAN = "русский";
	public final static String LANGUAGE_SCHINESE = "简体中文";
	public final static String LANGUAGE_TCHINESE = "繁體中文";
	public final static String LANGUAGE_SWEDISH = "Svenska";
	public final static String LANGUAGE_THAI = "ไทย";
	public final static String LANGUAGE_TURKISH = "Türk";
	public final static String LANGUAGE_ARABIC = "العربية";
	public final static String LANGUAGE_FARSI = "فارسی";
	/**
	 * Holds "auto" until initLanguage or setLanguage stores a display name; setLanguage compares
	 * against it to skip reloading the table already in stringCustom.
	 */
	public static String language = LANGUAGE_AUTO;
	
	/**
	 * The four with a region are compared with language_country; the others with the language
	 * alone. "en_GB" or "zh_HK" match none of these and fall through to English.
	 */
	private final static String LANGUAGE_en = "en_US";
	private final static String LANGUAGE_zh_rCN = "zh_CN";
	private final static String LANGUAGE_zh_rTW = "zh_TW";
	private final static String LANGUAGE_cs_rCZ = "cs_CZ";	
	private final static String LANGUAGE_fr = "fr";
	private final static String LANGUAGE_th = "th";
	private final static String LANGUAGE_de = "de";
	private final static String LANGUAGE_pl = "pl";
	private final static String LANGUAGE_ko = "ko";
	private final static String LANGUAGE_sv = "sv";
	private final static String LANGUAGE_tr = "tr";
	private final static String LANGUAGE_it = "it";
	private final static String LANGUAGE_nl = "nl";
	private final static String LANGUAGE_pt = "pt";
	private final static String LANGUAGE_es = "es";
	private final static String LANGUAGE_ru = "ru";
	private final static String LANGUAGE_hu = "hu";
	private final static String LANGUAGE_ar = "ar";
	private final static String LANGUAGE_fa = "fa";
	private final static String LANGUAGE_id = "id";
	private final static String LANGUAGE_jp = "ja";
	
	/**
	 * Maps a string resource ID to a String and an array resource ID to a String[], so the caller
	 * must cast according to what it asked for. It is null until initLanguage or setLanguage loads
	 * a table, and each load swaps in a fresh map rather than editing the old one.
	 */
	public static HashMap<Integer, Object> stringCustom;
	
	public static String getLanguage(){
		return language;
	}
	
	/**
	 * Picks the table from the default locale; any locale without a match loads the English
	 * XML. Must run before any non-auto getString or getStringArray, or stringCustom is still
	 * null.
	 */
	public static void initLanguage(Context context) {
		language = LANGUAGE_AUTO;
		Locale defLocale = Locale.getDefault();
		// Example: a default locale of fr_CA first gives "fr_CA", which is none of the four region
		// keys, so it is cut to "fr" below and selects the French table; zh_TW stays whole and
		// selects Traditional Chinese.
		String mLocale = defLocale.getLanguage() + "_" + defLocale.getCountry();
		if (!mLocale.equals(LANGUAGE_en) && !mLocale.equals(LANGUAGE_zh_rCN)
				&& !mLocale.equals(LANGUAGE_zh_rTW) && !mLocale.equals(LANGUAGE_cs_rCZ)) {
			mLocale = defLocale.getLanguage();
		}
		if(mLocale.equals(LANGUAGE_en)){
			language = LANGUAGE_ENGLISH;
			stringCustom = readStringsXML(context, R.xml.strings_en);
		}
		else if(mLocale.equals(LANGUAGE_zh_rCN)){
			language = LANGUAGE_SCHINESE;
			stringCustom = readStringsXML(context, R.xml.strings_cn);
		}
		else if(mLocale.equals(LANGUAGE_zh_rTW)){
			language = LANGUAGE_TCHINESE;
			stringCustom = readStringsXML(context, R.xml.strings_tw);
		}
		else if(mLocale.equals(LANGUAGE_fr)){
			language = LANGUAGE_FRENCH;
			stringCustom = readStringsXML(context, R.xml.strings_fr);
		}
		else if(mLocale.equals(LANGUAGE_th)){
			language = LANGUAGE_THAI;
			stringCustom = readStringsXML(context, R.xml.strings_th);
		}
		else if(mLocale.equals(LANGUAGE_de)){
			language = LANGUAGE_GERMAN;
			stringCustom = readStringsXML(context, R.xml.strings_de);
		}
		else if(mLocale.equals(LANGUAGE_pl)){
			language = LANGUAGE_POLISH;
			stringCustom = readStringsXML(context, R.xml.strings_pl);
		}
		else if(mLocale.equals(LANGUAGE_ko)){
			language = LANGUAGE_KOREAN;
			stringCustom = readStringsXML(context, R.xml.strings_kr);
		} 
		else if(mLocale.equals(LANGUAGE_sv)){
			language = LANGUAGE_SWEDISH;
			stringCustom = readStringsXML(context, R.xml.strings_sv);
		}
		else if(mLocale.equals(LANGUAGE_tr)) {
			language = LANGUAGE_TURKISH;
			stringCustom = readStringsXML(context, R.xml.strings_tr);
		}
		else if(mLocale.equals(LANGUAGE_it)) {
			language = LANGUAGE_ITALIAN;
			stringCustom = readStringsXML(context, R.xml.strings_it);
		}
		else if(mLocale.equals(LANGUAGE_cs_rCZ)){
			language = LANGUAGE_CZECH;
			stringCustom = readStringsXML(context, R.xml.strings_cs);
		}		
		else if(mLocale.equals(LANGUAGE_nl)){
			language = LANGUAGE_DUTCH;
			stringCustom = readStringsXML(context, R.xml.strings_nl);
		}
		else if(mLocale.equals(LANGUAGE_pt)){
			language = LANGUAGE_PORTUGUS;
			stringCustom = readStringsXML(context, R.xml.strings_pt);
		}
		else if(mLocale.equals(LANGUAGE_es)){
			language = LANGUAGE_SPANISH;
			stringCustom = readStringsXML(context, R.xml.strings_es);
		}
		else if(mLocale.equals(LANGUAGE_ru)){
			language = LANGUAGE_RUSSIAN;
			stringCustom = readStringsXML(context, R.xml.strings_ru);
		}
		else if(mLocale.equals(LANGUAGE_hu)){
			language = LANGUAGE_HUNGARIAN;
			stringCustom = readStringsXML(context, R.xml.strings_hu);
		}
		else if(mLocale.equals(LANGUAGE_ar)){
			language = LANGUAGE_ARABIC;
			stringCustom = readStringsXML(context, R.xml.strings_ar);
		}
		else if(mLocale.equals(LANGUAGE_fa)){
			language = LANGUAGE_FARSI;
			stringCustom = readStringsXML(context, R.xml.strings_fa);
		}
		else if(mLocale.equals(LANGUAGE_id) || mLocale.equals(new Locale(LANGUAGE_id).getLanguage())){
			language = LANGUAGE_INDONESIAN;
			stringCustom = readStringsXML(context, R.xml.strings_id);
		}
		else if(mLocale.equals(LANGUAGE_jp)) {
			language = LANGUAGE_JANPANESE;
			stringCustom = readStringsXML(context, R.xml.strings_jp);
		}else{
			language = LANGUAGE_ENGLISH;
			stringCustom = readStringsXML(context, R.xml.strings_en);
		}
	}
	
	/**
	 * LanguageInfo.isAUTO is read on every call, so flipping it switches the next lookup between
	 * platform resources and the custom table without reloading anything.
	 */
	public static String getString(int strId, Context context) {
		return getString(strId, LanguageInfo.isAUTO, context);
	}
	
	/**
	 * In auto mode the platform resolves the ID through its own resource qualifiers. Otherwise the
	 * value comes from stringCustom and is null when the current table has no entry for the ID.
	 * Any exception, such as a null context, a table not yet loaded, or an ID whose entry is a
	 * String[], is logged and turned into an empty string.
	 */
	private static String getString(int strId, boolean isAuto, Context context) {
		try {
			if(isAuto) {
				return context.getString(strId);
			}
			else {
				// A string-array entry fails this cast with ClassCastException, which the catch
				// below turns into an empty string.
				String tmp = (String) stringCustom.get(Integer.valueOf(strId));
				return tmp;
			}
		}
		catch (Exception e) {
			LogASUS.writeMsg(e);
			return "";
		}
	}
	
	/**
	 * Always reads the custom table, whatever LanguageInfo.isAUTO says, and has no catch. It
	 * throws NullPointerException before a table is loaded and ClassCastException if the ID maps
	 * to a String, and it returns null for an absent ID.
	 */
	public static String[] getStringArray(int strArrId) {
		return (String[]) stringCustom.get(strArrId);
	}
	
	/**
	 * Expects the parser on a string-array start tag and consumes events up to the string-array
	 * end tag, returning the items in document order. After each item start tag it calls next()
	 * once and takes the text there, so <item>A</item><item>B</item> gives {"A", "B"}.
	 */
	private static String[] readStringArray(XmlResourceParser xmlParser) throws XmlPullParserException, IOException {
		LinkedList<String> array = new LinkedList<String>();
		while (true) {
			xmlParser.next();
			// getName is null on text events, hence the constant-first equals.
			String name = xmlParser.getName();
			if("string-array".equals(name))
				break;
			name = xmlParser.getName();
			// The event-type test runs first, so name.equals is reached only on start tags, where
			// the name is not null.
			if(xmlParser.getEventType() == XmlPullParser.START_TAG && name.equals("item")){
				xmlParser.next();
				String item = xmlParser.getText();
				array.add(item);
			}
		}
		// A string-array with no items yields a zero-length array rather than null.
		String[] res = new String[array.size()];
		res = array.toArray(res);
		return res;
	}
	
	/**
	 * Builds a new map from one XML resource. Each string element's first attribute is resolved as
	 * a "string" resource name in this package and its text is stored; each string-array is
	 * resolved as an "array" name and stored as String[]. getIdentifier returns 0 for an unknown
	 * name, so such entries all share key 0 and the last one wins. A parse or I/O error is logged
	 * and the map read so far is returned, so later entries are simply missing.
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, Object> readStringsXML(Context context, int xmlId) {
		HashMap<Integer, Object> result = new HashMap<Integer, Object>();
		Resources res = context.getResources();
		String packageName = context.getPackageName();

		int eventType;
		XmlResourceParser xmlParser = context.getResources().getXml(xmlId);
		try {
			eventType = xmlParser.next();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType != XmlPullParser.START_DOCUMENT && eventType != XmlPullParser.END_DOCUMENT){
					if(eventType == XmlPullParser.START_TAG){
					    String name = xmlParser.getName();
					    if ("string".equals(name)){
					    	// Takes the first attribute whatever it is called, so the name
					    	// attribute must come first on every element.
					    	String pref = xmlParser.getAttributeValue(0);
						    eventType = xmlParser.next();
						    // An empty element goes straight to its end tag, so no entry is stored
						    // and getString later returns null for that ID.
						    if (eventType == XmlPullParser.TEXT) {
						    	String value = xmlParser.getText();	
						        result.put(res.getIdentifier(pref, "string", packageName), value); 
						    }
					    }
					    else if("string-array".equals(name)){
					    	String pref = xmlParser.getAttributeValue(0);
							int resId = res.getIdentifier(pref, "array", packageName);
							// readStringArray leaves the parser on the array's end tag; the next()
							// at the bottom of the loop steps past it.
							String[] arr = readStringArray(xmlParser);
							result.put(resId, arr);
					    }
					}
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			LogASUS.writeMsg(e);
		} catch (IOException e) {
			LogASUS.writeMsg(e);
		}
		return result;
	}
	
	/**
	 * Does nothing when newLanguage equals the current name. A matching display name loads its
	 * table before the name is recorded. Any other value, "auto" included, loads English unless
	 * English is already current; for example, setLanguage(ctx, "auto") while Deutsch is active
	 * leaves language as English. It does not touch LanguageInfo.isAUTO, which still decides in
	 * getString whether the table is consulted. A null newLanguage throws NullPointerException.
	 */
	public static void setLanguage(Context context, String newLanguage){
		if(! newLanguage.equals(language)){
			if(newLanguage.equals(LANGUAGE_ENGLISH)){
				stringCustom = readStringsXML(context, R.xml.strings_en);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_SCHINESE)){
				stringCustom = readStringsXML(context, R.xml.strings_cn);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_TCHINESE)){
				stringCustom = readStringsXML(context, R.xml.strings_tw);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_FRENCH)){
				stringCustom = readStringsXML(context, R.xml.strings_fr);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_THAI)){
				stringCustom = readStringsXML(context, R.xml.strings_th);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_GERMAN)) {
				stringCustom = readStringsXML(context, R.xml.strings_de);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_POLISH)) {
				stringCustom = readStringsXML(context, R.xml.strings_pl);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_KOREAN)) {
				stringCustom = readStringsXML(context, R.xml.strings_kr);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_SWEDISH)){
				stringCustom = readStringsXML(context, R.xml.strings_sv);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_TURKISH)){
				stringCustom = readStringsXML(context, R.xml.strings_tr);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_CZECH)){
				stringCustom = readStringsXML(context, R.xml.strings_cs);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_ITALIAN)){
				stringCustom = readStringsXML(context, R.xml.strings_it);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_DUTCH)){
				stringCustom = readStringsXML(context, R.xml.strings_nl);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_PORTUGUS)){
				stringCustom = readStringsXML(context, R.xml.strings_pt);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_SPANISH)){
				stringCustom = readStringsXML(context, R.xml.strings_es);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_RUSSIAN)){
				stringCustom = readStringsXML(context, R.xml.strings_ru);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_HUNGARIAN)){
				stringCustom = readStringsXML(context, R.xml.strings_hu);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_ARABIC)){
				stringCustom = readStringsXML(context, R.xml.strings_ar);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_FARSI)){
				stringCustom = readStringsXML(context, R.xml.strings_fa);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_INDONESIAN)) {
				stringCustom = readStringsXML(context, R.xml.strings_id);
				language = newLanguage;
			}
			else if(newLanguage.equals(LANGUAGE_JANPANESE)) {
				stringCustom = readStringsXML(context, R.xml.strings_jp);
				language = newLanguage;
			}
			else {
				if(! language.equals(LANGUAGE_ENGLISH)){
					stringCustom = readStringsXML(context, R.xml.strings_en);
					language = LANGUAGE_ENGLISH;
				}
			}
		}
	}
	
	/**
	 * getString gives null when the custom table lacks the ID and an empty string on any
	 * exception; this null check means the result is never null. The three getters below follow
	 * the same pattern.
	 */
	public static String getAppName(Context context){
		String strContent = getString(R.string.App_Name,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getLow_BettryTop(Context context){
		String strContent = getString(R.string.Main_MSG_Low_Bettry,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getTemperature_HeightTop(Context context){
		String strContent = getString(R.string.Main_MSG_Bettry_Temperature_Height,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

	public static String getTemperature_LowerTop(Context context){
		String strContent = getString(R.string.Main_MSG_Bettry_Temperature_Lower,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
}
