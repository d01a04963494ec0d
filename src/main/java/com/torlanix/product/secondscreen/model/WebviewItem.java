/*
 * Immutable HTML text. A null value makes WebviewViewHolder.load do nothing.
 */
package com.torlanix.product.secondscreen.model;

/**
 * The HTML description row.
 */
public final class WebviewItem {
    public final String html;

    public WebviewItem(String html) {
        this.html = html;
    }
}
