/*
 * Immutable one-field holder; the height is stored as given, with no check for zero or negative
 * values.
 */
package com.torlanix.product.firstscreen.model;

/**
 * Blank filler below the hot-sale products, of the given height in pixels.
 */
public final class HotSaleEmptyModel {
    public final int height;

    public HotSaleEmptyModel(int height) {
        this.height = height;
    }
}
