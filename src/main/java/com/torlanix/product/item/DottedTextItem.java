/*
 * Immutable holder of a single string for one row. The text may be null.
 */
package com.torlanix.product.item;

/**
 * A text row shown with a leading dot.
 */
public final class DottedTextItem {
    public final String text;

    public DottedTextItem(String text) {
        this.text = text;
    }
}
