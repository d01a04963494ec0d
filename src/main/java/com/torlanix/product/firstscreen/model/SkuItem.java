/*
 * Mutable one-flag holder; enabled can be switched after the row exists.
 */
package com.torlanix.product.firstscreen.model;

/**
 * The "choose a SKU" row; clicks are taken only while it is enabled.
 */
public final class SkuItem {
    public boolean enabled;

    public SkuItem(boolean enabled) {
        this.enabled = enabled;
    }
}
