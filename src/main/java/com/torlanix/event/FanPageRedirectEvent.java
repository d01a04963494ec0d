/*
 * Immutable carrier of the URL that a fan page link resolved to.
 */
package com.torlanix.event;

/**
 * Carries the resolved target of a fan page link.
 */
public final class FanPageRedirectEvent {
    private final String redirectUrl;

    public FanPageRedirectEvent(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
