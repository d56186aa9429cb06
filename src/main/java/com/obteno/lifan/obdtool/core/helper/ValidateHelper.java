/*
 * Singleton regex check that compiles the pattern on each call.
 */
package com.obteno.lifan.obdtool.core.helper;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class ValidateHelper {
    private static final ValidateHelper INSTANCE = new ValidateHelper();

    public static ValidateHelper getInstance() {
        return INSTANCE;
    }

    /** 查找匹配(锚点由正则自身给出) */
    public boolean match(String regex, String input) {
        // find accepts a match anywhere in the input, so "\\d+" matches "ab12".
        return Pattern.compile(regex).matcher(input).find();
    }
}
