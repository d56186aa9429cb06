/*
 * Singleton string helpers: emptiness checks, a bounded substring, fixed-size chunking and a split
 * that keeps each match at the start of its piece.
 */
package com.obteno.lifan.obdtool.core.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringHelper {
    private static final StringHelper INSTANCE = new StringHelper();

    public static StringHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public boolean isNotNullAndSpace(String s) {
        // Whitespace-only text counts as empty here, unlike in isEmpty.
        return s != null && s.trim().length() > 0;
    }

    /** 从start截取length个字符,超出末尾时截到末尾 */
    public String subString(String s, int start, int length) {
        int end = Math.min(s.length(), start + length);
        // ("ABCDEF", 4, 5) clamps the end to 6 and gives "EF"; a start at or past the end gives
        // "".
        return start >= end ? "" : s.substring(start, end);
    }

    /** 按长度分段 */
    public List<String> getStrList(String s, int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < s.length(); i += size) {
            // ("ABCDE", 2) gives "AB", "CD" and "E".
            list.add(s.substring(i, Math.min(s.length(), i + size)));
        }
        return list;
    }

    /** 在每个匹配处之前切分,各段保留匹配到的包头 */
    public String[] split(String s, String regex) {
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(s);
        int last = 0;
        while (matcher.find()) {
            // Input that starts with a match yields a leading empty piece: "55AA0155AA02" split on
            // "55AA" gives "", "55AA01" and "55AA02".
            list.add(s.substring(last, matcher.start()));
            last = matcher.start();
        }
        list.add(s.substring(last));
        return list.toArray(new String[0]);
    }
}
