/*
 * Holds language codes as string constants, most two lowercase letters; "zh-hant" adds a script
 * subtag after a hyphen.
 */
package com.obteno.lifan.obdtool.core.constants;

public class LanguageConstants {
    public static final String SIMPLIFIED_CHINESE="zh";
    public static final String ENGLISH="en";

    public static final String TRADITIONAL_CHINESE="zh-hant";
    public static final String FRANCE="fr";

    public static final String JAPAN="ja";
    public static final String ITALIAN="it";

    public static final String HINDI="in";
    public static final String GERMAN="de";
}
