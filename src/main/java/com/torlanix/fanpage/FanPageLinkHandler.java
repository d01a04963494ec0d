/*
 * Turns a fan page link into the URL to open. RedirectResolver requests the link without following
 * redirects and takes its Location header, but falls back to the link itself when that header is
 * missing or not http(s), or when the link is already this shop's web page. The result is posted
 * on the default EventBus as a FanPageRedirectEvent, so callers subscribe to it instead of waiting
 * for a return value.
 */
package com.torlanix.fanpage;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.torlanix.AppGlobals;
import com.torlanix.event.FanPageRedirectEvent;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.CookieHelper;

import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * Resolves fan page links off the main thread (see RedirectResolver).
 */
final class FanPageLinkHandler {

    /** True for an absolute http or https URL. */
    static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return (lower.startsWith("http://") && lower.length() > 7)
                || (lower.startsWith("https://") && lower.length() > 8);
    }

    /**
     * Resolves one redirect hop off the main thread and posts the result as a FanPageRedirectEvent.
     */
    static final class RedirectResolver implements Runnable {
        final FanPageLinkHandler handler;
        final String url;

        RedirectResolver (FanPageLinkHandler handler, String url) {
            this.handler = handler;
            this.url = url;
        }

        @Override
        public final void run() {
            String s = this.url;
            String target;
            try {
                URL requestUrl = new URL(url);
                // Firebase Performance wraps the connection to record it; a non-http scheme fails
                // the cast and lands in the catch.
                HttpURLConnection httpurlconnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                // Login cookie is sent only to the configured web domain or its subdomains.
                if (isWebDomainHost(requestUrl.getHost()))
                    httpurlconnection.setRequestProperty("Cookie", CookieHelper.buildCookieString(AppGlobals.application));
                // Redirects are not followed, so the first Location header is read.
                httpurlconnection.setInstanceFollowRedirects(false);
                // Reading a header sends the request; a response without Location gives null,
                // which the check below replaces with the original url.
                target = httpurlconnection.getHeaderField("Location");
            } catch (Exception exception) {
                // Any failure, including a null or bad url, falls back to the original link.
                target = s;
                exception.printStackTrace();
            }
            // A missing or invalid Location, such as a non-redirect response, keeps the original url.
            if (!FanPageLinkHandler.isValidUrl(target))
                target = this.url;
            // Play Store redirects are not followed; the original url is kept.
            if (target != null && target.toLowerCase().startsWith("market://details?id="))
                target = this.url;
            // Links to this shop on the web domain always open as given.
            if (this.url != null && (this.url.contains(AppConfig.getInstance().getWebDomain()) && this.url.contains(AppConfig.getInstance().getShopKey())))
                target = this.url;
            // Posted on the thread running this Runnable; subscribers that need the main thread
            // must ask for it through their event mode.
            EventBus.getDefault().post(new FanPageRedirectEvent(target));
        }

        private static boolean isWebDomainHost(String host) {
            // Without a configured domain no host matches, so no cookie is sent.
            String domain = AppConfig.getInstance().getWebDomain();
            if (host == null || host.isEmpty() || domain == null || domain.isEmpty())
                return false;
            String h = host.toLowerCase();
            String d = domain.toLowerCase();
            // Matches "shop.example.com" to "example.com" but not "badexample.com".
            return h.equals(d) || h.endsWith("." + d);
        }
    }
}
