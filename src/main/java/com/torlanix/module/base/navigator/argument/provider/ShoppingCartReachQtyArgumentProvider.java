/*
 * Wraps the extras, with null becoming an empty Bundle, and reads the promotion id.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the reach-quantity promotion screen: promotionId (int), under a key prefixed with this class's name.
 */
public final class ShoppingCartReachQtyArgumentProvider {

    public final Bundle bundle;

    public ShoppingCartReachQtyArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    public int getPromotionId() {
        // getInt without a default returns 0 when promotionId is missing, the same as for an empty
        // Bundle.
        return bundle.getInt("com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyArgumentProvider.promotionId");
    }

    /** Collects the extras for opening the screen. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
