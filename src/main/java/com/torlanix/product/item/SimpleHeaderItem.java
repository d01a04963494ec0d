/*
 * Immutable holder of a header's string. It may be null.
 */
package com.torlanix.product.item;

/**
 * A section header row.
 */
public final class SimpleHeaderItem {
    public final String text;

    public SimpleHeaderItem(String text) {
        this.text = text;
    }
}
