/*
 * Wraps the delivery-options screen's extras, with null replaced by an empty Bundle. The Builder
 * starts with an empty Bundle.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the delivery-options screen: the position of the shipping group.
 */
public final class ShoppingCartDeliveryOtherOptionArgumentProvider {

    public final Bundle bundle;

    public ShoppingCartDeliveryOtherOptionArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /**
     * Collects the extras to send.
     */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
