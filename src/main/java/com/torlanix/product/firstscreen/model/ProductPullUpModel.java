/*
 * Holder of one flag; showHint is not final, so it can change after the row is created.
 */
package com.torlanix.product.firstscreen.model;

/**
 * The last row of the first screen, hinting to pull up for the details.
 */
public final class ProductPullUpModel {
    public boolean showHint;

    public ProductPullUpModel(boolean showHint) {
        this.showHint = showHint;
    }
}
