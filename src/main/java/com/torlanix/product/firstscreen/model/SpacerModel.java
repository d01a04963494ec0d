/*
 * Immutable one-field holder; the height is stored without any check.
 */
package com.torlanix.product.firstscreen.model;

/**
 * A blank row of the given height in pixels.
 */
public final class SpacerModel {
    public final int height;

    public SpacerModel(int height) {
        this.height = height;
    }
}
