/*
 * Immutable holder of the block's title text, stored as given, null included.
 */
package com.torlanix.product.firstscreen.model;

/**
 * The advertising text block of the first screen.
 */
public final class ProductDescriptionModel {
    public final String title;

    public ProductDescriptionModel(String title) {
        this.title = title;
    }
}
