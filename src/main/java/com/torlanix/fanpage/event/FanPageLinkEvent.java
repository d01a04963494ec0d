/*
 * Carries the URL of a tapped fan page post link to whoever receives the posted event.
 */
package com.torlanix.fanpage.event;

/**
 * Posted when a link inside a fan page post is tapped.
 */
public final class FanPageLinkEvent {

    public final String url;

    public FanPageLinkEvent(String url) {
        this.url = url;
    }
}
