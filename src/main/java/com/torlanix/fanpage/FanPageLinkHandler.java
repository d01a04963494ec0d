package com.torlanix.fanpage;

/**
 * Resolves fan page links off the main thread (see FanPageLinkHandler$1). Declares no anonymous
 * class, so that name stays free for the resolver.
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
}
