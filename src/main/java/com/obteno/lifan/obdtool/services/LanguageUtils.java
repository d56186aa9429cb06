/*
 * At application start, applies the saved machine language as the app locale when LanguageEnums
 * maps it to one; a null locale leaves the language unchanged.
 */
package com.obteno.lifan.obdtool.services;

import android.app.Application;

import com.obteno.lifan.obdtool.core.enums.LanguageEnums;
import com.hjq.language.LanguagesManager;

import java.util.Locale;

/**
 * 应用保存的语言
 */
public class LanguageUtils {

    public static void init(Application application) {
        Locale locale = LanguageEnums.getLocale(Machines.getLanguage());
        if (locale != null) {
            LanguagesManager.setAppLanguage(application, locale);
        }
    }
}
