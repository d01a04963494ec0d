/*
 * Keeps the WebView cookie jar in step with the auth values held in CookieStore. The uAUTH and
 * AUTH cookies are written only when a value is stored, while appVer is always written, and each
 * is set on the host URL once per configured domain. buildCookieString gives the same three values
 * as one header string, and parseCookies reads the WebView's cookies back into a map. Clearing all
 * cookies writes the stored auth cookies straight back, so a stored login survives the wipe.
 */
package com.torlanix.navigation;

import android.content.Context;
import android.webkit.CookieManager;

import com.torlanix.CookieStore;
import com.torlanix.data.ApiUrls;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.config.AppConfig;

import java.net.HttpCookie;
import java.util.HashMap;

/**
 * Reads and writes the WebView cookies used by the app.
 */
public final class CookieHelper {

    public static void setCookie2(String domain, String name, String value, String subDomain, String path) {
        CookieManager cookieManager = CookieManager.getInstance();

        // Version 0 makes HttpCookie.toString produce the plain Netscape form "name=value".
        HttpCookie httpCookie = new HttpCookie(name, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(subDomain);
        httpCookie.setPath(path);

        cookieManager.setCookie(domain, httpCookie.toString());
    }

    private static String getExpiresSuffix() {
        // An empty value with an expiry in the past makes the WebView drop the cookie it is set
        // on.
        return "=; expires=" + DateUtil.getOneYearAgo();
    }

    public static void clearAllCookies(Context context) {
        CookieManager.getInstance().removeAllCookie();
        // Runs after the wipe so the stored login cookies are written back; in the other order
        // they would be deleted.
        setAuthCookies(context);
    }

    public static void setAuthCookies(Context context) {
        String uAuthCookieString = CookieStore.getInstance(context).getUAuthCookie();
        if (uAuthCookieString != null) {
            setAuthCookie("uAUTH", uAuthCookieString);
        }

        String authCookieString = CookieStore.getInstance(context).getAuthCookie();
        if (authCookieString != null) {
            setAuthCookie("AUTH", authCookieString);
        }

        setAuthCookie("appVer", AppConfig.getInstance().getAppVersion());
    }

    private static void setAuthCookie(String key, String value) {
        // The same key and value are set twice, with the app service host and then the web domain
        // as the cookie domain.
        setCookie2(ApiUrls.getHostUrl(), key, value, AppConfig.getInstance().getAppServiceHost(), "/");
        setCookie2(ApiUrls.getHostUrl(), key, value, AppConfig.getInstance().getWebDomain(), "/");
    }

    public static String buildCookieString(Context context) {
        // Pairs are joined without spaces and each ends in ';', e.g. "uAUTH=a;AUTH=b;appVer=v;".
        StringBuilder stringBuilder = new StringBuilder();
        String jsonString = CookieStore.getInstance(context).getUAuthCookie();
        if (jsonString != null) {
            appendCookie(stringBuilder, "uAUTH", jsonString);
        }

        jsonString = CookieStore.getInstance(context).getAuthCookie();
        if (jsonString != null) {
            appendCookie(stringBuilder, "AUTH", jsonString);
        }

        appendCookie(stringBuilder, "appVer", AppConfig.getInstance().getAppVersion());

        return stringBuilder.toString();
    }

    private static void appendCookie(StringBuilder stringBuilder, String key, String value) {
        stringBuilder.append(key)
                .append("=")
                .append(value)
                .append(";");
    }

    public static HashMap<String, String> parseCookies(String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The argument is used as the URL to look up; the WebView returns its cookies for it as
        // one "k=v; k2=v2" string, or null when there are none, which gives an empty map.
        cookies = cookieManager.getCookie(cookies);
        HashMap<String, String> map = new HashMap<>();
        if (cookies != null && !cookies.isEmpty()) {
            for (String s: cookies.split("; ")) {
                // A pair with no '=' has no second element and throws; a value holding '=' is kept
                // whole after the first '='.
                String[] array = s.split("=", 2);
                // A repeated name keeps the later value.
                map.put(array[0],array[1]);
            }
        }
        return map;
    }

    public static boolean isLoggedIn(Context context) {
        // Only the uAUTH value counts; an AUTH value on its own does not make this true.
        return (CookieStore.getInstance(context).getUAuthCookie() != null);
    }

    public static void clearAuthCookies() {
        CookieManager.getInstance().setCookie(ApiUrls.getHostUrl(), "AUTH" + getExpiresSuffix());
    }
}
