/*
 * Immutable holder of one row's string. The constructor does not check it.
 */
package com.torlanix.product.item;

/**
 * A plain text row.
 */
public final class PlainTextItem {
    public final String text;

    public PlainTextItem(String text) {
        this.text = text;
    }
}
