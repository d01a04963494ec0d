/*
 * Tests URLs by plain prefix and substring matching against the configured web domain and app
 * service host.
 */
package com.torlanix.navigation;

import com.torlanix.module.config.AppConfig;

public final class UrlChecker {

    public static boolean isOwnDomain(String url) {
        return (url.startsWith("http://" + AppConfig.getInstance().getWebDomain() + "/")
                || url.startsWith("https://" + AppConfig.getInstance().getWebDomain() + "/")
                || url.startsWith("http://" + AppConfig.getInstance().getAppServiceHost() + "/")
                || url.startsWith("https://" + AppConfig.getInstance().getAppServiceHost() + "/"))
                ;
    }

    public static boolean containsIgnoreCase(String s, String substring) {
        return s.toLowerCase().contains(substring.toLowerCase());
    }

    public static boolean isNotEmpty(String url) { return url != null && !url.isEmpty(); }
    public static boolean isLineLink(String url) {
        return url.startsWith("line://");
    }
}
