package com.ixnodor.transform.util;

import java.util.regex.Pattern;

public class StringUtils {
    private StringUtils() {}

    /**
     * The text before the first sep, or the whole string when sep is absent.
     */
    public static String leftStr(String s, String sep) {
        // s must not be null. For "a::b::c" with "::": leftStr gives "a", rightStr gives "b::c"
        // and lastRightStr gives "c".
        int i = s.indexOf(sep);
        return i < 0 ? s : s.substring(0, i);
    }

    /**
     * The text after the first sep, or the whole string when sep is absent.
     */
    public static String rightStr(String s, String sep) {
        int i = s.indexOf(sep);
        return i < 0 ? s : s.substring(i + sep.length());
    }

    /**
     * The text after the last sep, or the whole string when sep is absent.
     */
    public static String lastRightStr(String s, String sep) {
        int i = s.lastIndexOf(sep);
        return i < 0 ? s : s.substring(i + sep.length());
    }

    /**
     * Only null changes; every other string is returned as it is.
     */
    public static String fixNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Splits on the literal separator; null gives an empty array.
     */
    public static String[] split(String s, String sep) {
        if (s == null) {
            return new String[0];
        }
        // Pattern.quote makes "." or "|" match literally. Trailing empty parts are dropped, so
        // "a,b,," gives [a, b].
        return s.split(Pattern.quote(sep));
    }
}
