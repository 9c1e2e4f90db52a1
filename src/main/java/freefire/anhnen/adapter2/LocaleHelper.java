/*
 * Stores a language code in private preferences and returns contexts whose configuration uses it,
 * falling back to the device language until one is saved. The device locale is read once, at
 * construction, and feeds both that fallback and the country code.
 */
package freefire.anhnen.adapter2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

import freefire.anhnen.AppManager;

/**
 * Keeps the chosen language and builds contexts whose resources use it.
 */
public class LocaleHelper {

    private static final String PREFS_NAME = "locale_prefs";
    private static final String KEY_LANGUAGE = "LANGUAGE";

    private final SharedPreferences prefs;
    private final Locale systemLocale;

    public LocaleHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        systemLocale = context.getResources().getConfiguration().locale;
    }

    /**
     * The stored language, or the device's one while none was chosen.
     */
    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, systemLocale.getLanguage());
    }

    /**
     * Writes to the same preferences file that prefs reads, so getLanguage sees the value at once;
     * apply() saves it to disk asynchronously.
     */
    public void saveLanguage(Context context, String language) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
    }

    public String getCountryCode() {
        return systemLocale.getCountry();
    }

    /**
     * Returns the flag as the text "true" or "false".
     */
    public String isProPaid() {
        return String.valueOf(AppManager.isProPaid());
    }

    /**
     * Also makes the stored language the default Locale of the process.
     */
    public Context wrapContext(Context context) {
        // Only a language is set, so a saved "pt" gives a Locale with language pt and no country.
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Only the returned context carries the new locale; the context passed in keeps its old
        // configuration.
        return context.createConfigurationContext(config);
    }
}
