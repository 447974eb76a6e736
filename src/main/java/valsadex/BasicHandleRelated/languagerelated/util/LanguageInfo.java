/*
 * Reads and writes the chosen language code in a private preferences file, sharing the
 * SharedPreferences handle through WDApplication so both methods work on one object.
 */
package valsadex.BasicHandleRelated.languagerelated.util;

import android.content.Context;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * The language the user chose, kept in SharedPreferences: "" (never chosen), "auto" or one of
 * the language names of com.SelvoTro.Language.Strings.
 */
public class LanguageInfo {
	private static final String SET_LANGUAGE = "setLanguage";
	private static final String LANGUAGE_CODE = "languageCode";

	/** true while the text follows the system locale instead of the loaded table */
	public static boolean isAUTO = true;

	private static LanguageInfo mInstance = null;

	private LanguageInfo() {
	}

	public static synchronized LanguageInfo getInstance() {
		if (mInstance == null) {
			mInstance = new LanguageInfo();
		}
		return mInstance;
	}

	/**
	 * Also caches the preferences handle on the application, where setLanguage reuses it; returns
	 * "" until a language is stored.
	 */
	public String getSetLanguage(Context context) {
		SharedPreferences languageRecord = context.getSharedPreferences(SET_LANGUAGE, Context.MODE_PRIVATE);
		WDApplication.getInstance().setLanguageRecord(languageRecord);
		return languageRecord.getString(LANGUAGE_CODE, "");
	}

	public void setLanguage(String language) {
		WDApplication app = WDApplication.getInstance();
		SharedPreferences languageRecord = app.getLanguageRecord();
		// Opens and caches the preferences itself when getSetLanguage has not run yet, so the two
		// calls may come in either order.
		if (languageRecord == null) {
			languageRecord = app.getSharedPreferences(SET_LANGUAGE, Context.MODE_PRIVATE);
			app.setLanguageRecord(languageRecord);
		}
		// commit writes synchronously, so the value is stored when this returns.
		languageRecord.edit().putString(LANGUAGE_CODE, language).commit();
	}
}
