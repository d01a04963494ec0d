/*
 * Null, empty and whitespace-only strings count as blank; nullToEmpty turns any of them, e.g. "
 * ", into "".
 */
package com.torlanix.navigation;

public final class StringUtils {

    public static boolean isBlank(String s) {
        return (s == null) || ("".equals(s.trim()));
    }

    public static String nullToEmpty(String str) {
        if (isBlank(str)) {
            return "";
        }
        return str;
    }
}
