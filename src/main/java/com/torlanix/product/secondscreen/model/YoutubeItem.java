/*
 * Immutable video address, from which YoutubeViewHolder derives a preview picture.
 */
package com.torlanix.product.secondscreen.model;

/**
 * The product video row.
 */
public final class YoutubeItem {
    public final String url;

    public YoutubeItem(String url) {
        this.url = url;
    }
}
