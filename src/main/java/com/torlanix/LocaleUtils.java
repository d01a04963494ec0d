/*
 * Chooses and applies the app's locale from values kept in the shared preference file.
 * applyStoredLocale prefers a saved alien locale, falls back to the fixed zh-TW locale while the
 * lock flag is on, and otherwise returns the context unchanged. createLocaleContext sets the JVM
 * default locale. On API 24 and up it builds a new configuration context, and on older versions it
 * updates the resources in place. Callers must use the Context it returns.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public final class LocaleUtils {

    private static final String DEFAULT_ALIEN_LANG = "zh";
    private static final String DEFAULT_ALIEN_REGION = "TW";

    private static final String KEY_LOCALE_LOCKED = "com.torlanix.app.locale.lock";

    private static final String KEY_ALIEN_LOCALE = "com.torlanix.app.alien.toggle";
    private static final String KEY_ALIEN_LANG = "com.torlanix.app.alien.lang";
    private static final String KEY_ALIEN_REGION = "com.torlanix.app.alien.region";

    // Must use the exact same setting as AppPreferences
    private static SharedPreferences getSharedPref(Context context) {
        final String appSharedPreferences = "com.torlanix.shared.preference";
        return context.getSharedPreferences(appSharedPreferences,
                Context.MODE_PRIVATE);
    }

    public static Context applyStoredLocale(Context context) {
        // The alien check runs first, so a saved locale wins even while the lock flag is still
        // true.
        if (isAlienEnabled(context)) {
            final String lang = getAlienLanguage(context);
            final String region = getAlienRegion(context);

            context = createLocaleContext(context, lang, region);
        }
        else if (isLocaleLocked(context)) {
            final String defaultLang = "zh";
            final String defaultRegion = "TW";

            context = createLocaleContext(context, defaultLang, defaultRegion);
        }

        return context;
    }

    public static Context createLocaleContext(Context context, String lang, String region) {
        final Locale TARGET_LOCALE = new Locale(lang, region);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setDefault changes the locale of the whole process, not just this context, which
            // affects date and number formatting everywhere.
            Locale.setDefault(TARGET_LOCALE);

            Resources res = context.getResources();
            Configuration config = res.getConfiguration();

            config.setLocale(TARGET_LOCALE);
            config.setLayoutDirection(TARGET_LOCALE);

            // The returned context carries the new configuration, and the context that was passed
            // in is left as it was.
            context = context.createConfigurationContext(config);

        } else {

            Locale.setDefault(TARGET_LOCALE);

            Resources res = context.getResources();
            Configuration config = res.getConfiguration();

            config.locale = TARGET_LOCALE;
            config.setLayoutDirection(TARGET_LOCALE);

            // On older versions the passed context's resources are updated in place and that same
            // context is returned.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return context;
    }

    public static boolean isLocaleLocked(Context context) {
        // Defaults to true, so a fresh install stays locked to zh-TW until unlockLocale is called.
        return getSharedPref(context).getBoolean(KEY_LOCALE_LOCKED, true);
    }

    public static void unlockLocale(Context context) {
        getSharedPref(context).edit().putBoolean(KEY_LOCALE_LOCKED, false).apply();
    }

    public static Locale getCurrentLocale(Resources resources) {
        Configuration config = resources.getConfiguration();

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ? config.getLocales().get(0)
                : config.locale;
    }

    public static void saveAlienLocale(Context context, String lang, String region) {
        // Once the toggle is set it stays true, since no method here clears it.
        getSharedPref(context).edit().putBoolean(KEY_ALIEN_LOCALE, true).apply();
        getSharedPref(context).edit().putString(KEY_ALIEN_LANG, lang).apply();
        getSharedPref(context).edit().putString(KEY_ALIEN_REGION, region).apply();
    }

    public static boolean isAlienEnabled(Context context) {
        return (getSharedPref(context).getBoolean(KEY_ALIEN_LOCALE, false));
    }

    public static String getAlienLanguage(Context context) {
        // These defaults match the locked locale, so an enabled toggle without saved values still
        // yields zh-TW.
        return getSharedPref(context).getString(KEY_ALIEN_LANG, DEFAULT_ALIEN_LANG);
    }

    public static String getAlienRegion(Context context) {
        return getSharedPref(context).getString(KEY_ALIEN_REGION, DEFAULT_ALIEN_REGION);
    }
}
