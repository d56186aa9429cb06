/*
 * Describes the interface languages by code and native name, and converts a code to a Locale. The
 * selection list holds every constant in declaration order and flags the one whose code equals the
 * given language, by default Machines.getLanguage(). getLanguage and getName map a stored code
 * back, falling back to SIMPLIFIED_CHINESE and to an empty string.
 */
package com.obteno.lifan.obdtool.core.enums;

import com.obteno.lifan.obdtool.core.domian.SelectListItem;
import com.obteno.lifan.obdtool.services.Machines;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语言相关枚举
 */
public enum LanguageEnums {
    SIMPLIFIED_CHINESE("zh", "简体中文"),
    ENGLISH("en", "ENGLISH"),
    PERSIAN("fa", "فارسی");

    ;
    /**
     * 简体中文
     */
    String value = "zh";
    String name = "简体中文";

    LanguageEnums(String value, String name) {

        this.value = value;
        this.name = name;
    }

    /**
     * "zh" maps to Locale.CHINA, "en" to Locale.ENGLISH and "fa" to a Locale built from the bare
     * code; any other code returns null. A null argument makes the string switch throw
     * NullPointerException, which the catch also turns into null.
     */
    public static Locale getLocale(String language) {
        try {
            switch (language) {
                case "zh":
                    return Locale.CHINA;
                case "en":
                {
                    return Locale.ENGLISH;
                }
                case "fa": {
                    return new Locale("fa");
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static String getName(String value) {
        for (LanguageEnums item : LanguageEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * Matching is exact and case-sensitive, so "EN" or null give SIMPLIFIED_CHINESE.
     */
    public static LanguageEnums getLanguage(String value) {
        for (LanguageEnums item : LanguageEnums.values()
        ) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return SIMPLIFIED_CHINESE;
    }

    public static List<SelectListItem> getSelectListItem() {
        return getSelectListItem(Machines.getLanguage());
    }

    public static List<SelectListItem> getSelectListItem(String selectedValue) {
        List<SelectListItem> list = new ArrayList<>();
        ;
        for (LanguageEnums item : LanguageEnums.values()
        ) {
            SelectListItem selectListItem = new SelectListItem();
            selectListItem.setText(item.getName());
            selectListItem.setValue(item.getValue());

            // When no constant has selectedValue as its code, no item is marked selected.
            if (item.getValue().equals(selectedValue)) {
                selectListItem.setSelected(true);
            }

            list.add(selectListItem);
        }

        return list;
    }
}
