/*
 * Wraps the screen's extras, or an empty Bundle when they are null, and reads the pay page url.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the pay-ready screen: the url of the pay page.
 */
public final class ShoppingCartPayReadyArgumentProvider {

    public final Bundle bundle;

    public ShoppingCartPayReadyArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    public String getUrl() {
        // Null when Url was never put.
        return bundle.getString("com.torlanix.module.base.navigator.argument.provider.ShoppingCartPayReadyArgumentProvider.Url");
    }

    /**
     * Collects the extras to send.
     */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
