/*
 * Rewrites picture URLs into protocol-relative form.
 */
package com.torlanix.navigation;

/**
 * URL helpers for picture paths.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Returns the URL without its scheme, in protocol-relative form ("//host/path"), so callers
     * can prefix the scheme they load with. Null stays null.
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        int schemeEnd = trimmed.indexOf("://");
        if (schemeEnd > 0 && trimmed.substring(0, schemeEnd).matches("[A-Za-z][A-Za-z0-9+.-]*")) {
            return trimmed.substring(schemeEnd + 1);
        }
        return trimmed.startsWith("//") ? trimmed : "//" + trimmed;
    }
}
