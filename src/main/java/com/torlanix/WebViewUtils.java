/*
 * Applies one fixed set of WebView settings. Call setup once for each web view; it changes only
 * that view's settings and its JavaScript bridges.
 */
package com.torlanix;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings every web view of the app shares.
 */
public final class WebViewUtils {

    /**
     * Only static helpers live here, so instances are never created.
     */
    private WebViewUtils() {
    }

    /**
     * Text encoding UTF-8, text zoom fixed at 100% so the page ignores the system font scale, no
     * file access, and the legacy accessibility script bridges removed.
     */
    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setTextZoom(100);
        settings.setAllowFileAccess(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
