/*
 * Singleton of number and string conversions. Only objectToInt turns bad input into a default; the
 * others throw or truncate.
 */
package com.obteno.lifan.obdtool.core.helper;

/**
 * 类型转换工具
 */
public class TypeHelper {
    private static final TypeHelper INSTANCE = new TypeHelper();

    public static TypeHelper getInstance() {
        return INSTANCE;
    }

    public String doubleToString(double d) {
        return String.valueOf(d);
    }

    public String intToString(int i) {
        return String.valueOf(i);
    }

    public int doubleToInt(double d) {
        // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return (int) d;
    }

    public int stringToInt(String s) {
        return Integer.parseInt(s);
    }

    public int objectToInt(Object o, int def) {
        try {
            // null becomes "null" and falls back to def, as does text such as "12 " with a space.
            return Integer.parseInt(String.valueOf(o));
        } catch (Exception e) {
            return def;
        }
    }
}
