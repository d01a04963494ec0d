/*
 * Wraps the web screen's extras, with null becoming an empty Bundle. The Builder starts with an
 * empty Bundle.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the product HTML web screen: the HTML content.
 */
public final class ShoppingCartWebArgumentProvider {

    public final Bundle bundle;

    public ShoppingCartWebArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /**
     * Collects the extras to send.
     */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
