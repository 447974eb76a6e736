/*
 * Checks the string tables in Strings: the language picked from the default locale, the language
 * set explicitly, and that every table answers every R.string id. restore runs after each test,
 * putting back the default locale and re-initialising Strings from it. It must, because both the
 * locale and the chosen language are static and would carry into later tests.
 */
package com.SelvoTro.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import asus.wfd.activities.R;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
        Strings.initLanguage(context);
    }

    @Test
    public void englishUnderEnUsAndTheChosenLanguageAfterSetLanguage() {
        LanguageInfo.isAUTO = false;
        Locale.setDefault(Locale.US);
        Strings.initLanguage(context);
        // Under en-US, initLanguage picks the English table.
        assertEquals("Music", Strings.getString(R.string.Main_Label_Music, context));

        Strings.setLanguage(context, Strings.LANGUAGE_GERMAN);
        // setLanguage switches the table for the very next lookup.
        assertEquals("Musik", Strings.getString(R.string.Main_Label_Music, context));

        // A locale with a country the tables don't name still picks its language's table.
        Locale.setDefault(Locale.FRANCE);
        Strings.initLanguage(context);
        assertEquals(Strings.LANGUAGE_FRENCH, Strings.getLanguage());
        assertEquals("Musique", Strings.getString(R.string.Main_Label_Music, context));
    }

    @Test
    public void everyLanguageTableHoldsEveryStringInItsOwnLanguage() throws Exception {
        LanguageInfo.isAUTO = false;
        String[] languages = {Strings.LANGUAGE_CZECH, Strings.LANGUAGE_GERMAN, Strings.LANGUAGE_SPANISH,
                Strings.LANGUAGE_FRENCH, Strings.LANGUAGE_DUTCH, Strings.LANGUAGE_HUNGARIAN,
                Strings.LANGUAGE_INDONESIAN, Strings.LANGUAGE_ITALIAN, Strings.LANGUAGE_JANPANESE,
                Strings.LANGUAGE_KOREAN, Strings.LANGUAGE_POLISH, Strings.LANGUAGE_PORTUGUS,
                Strings.LANGUAGE_RUSSIAN, Strings.LANGUAGE_SCHINESE, Strings.LANGUAGE_TCHINESE,
                Strings.LANGUAGE_SWEDISH, Strings.LANGUAGE_THAI, Strings.LANGUAGE_TURKISH,
                Strings.LANGUAGE_ARABIC, Strings.LANGUAGE_FARSI, Strings.LANGUAGE_ENGLISH};
        for (String language : languages) {
            Strings.setLanguage(context, language);
            // Every public field of R.string is a string id, and each must resolve to a non-null
            // string in this language.
            for (Field f : R.string.class.getFields()) {
                assertNotNull(language + " lacks " + f.getName(), Strings.getString(f.getInt(null), context));
            }
            if (!language.equals(Strings.LANGUAGE_ENGLISH)) {
                // A non-English table must translate App_Button_Cancel instead of keeping the
                // English word.
                assertNotEquals(language, "Cancel", Strings.getString(R.string.App_Button_Cancel, context));
            }
        }
    }
}
