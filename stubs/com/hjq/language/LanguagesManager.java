// Stand-in for MultiLanguages 3.0 (com.hjq.language): the app's chosen locale, kept in SharedPreferences.
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LanguagesManager {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        update(application, getAppLanguage(application));
    }

    public static Context attach(Context context) {
        Locale locale = getAppLanguage(context);
        if (locale.equals(context.getResources().getConfiguration().locale)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Locale getAppLanguage(Context context) {
        SharedPreferences sp = prefs(context);
        String language = sp.getString("key_language", null);
        return language == null ? Locale.getDefault() : new Locale(language, sp.getString("key_country", ""));
    }

    /** Returns true when the locale changed, so open screens must be recreated. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        prefs(context).edit().putString("key_language", locale.getLanguage()).putString("key_country", locale.getCountry()).apply();
        boolean changed = update(context, locale);
        if (sApplication != null) {
            update(sApplication, locale);
        }
        return changed;
    }

    /** Forgets the chosen locale and returns to the system's; true when the locale changed. */
    public static boolean setSystemLanguage(Context context) {
        boolean changed = setAppLanguage(context, Locale.getDefault());
        prefs(context).edit().clear().apply();
        return changed;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    private static boolean update(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (locale.equals(config.locale)) {
            return false;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return true;
    }
}
