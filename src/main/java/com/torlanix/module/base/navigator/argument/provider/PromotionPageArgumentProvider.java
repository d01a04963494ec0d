/*
 * Wraps the promotion page's extras, with an empty Bundle standing in for null. The Builder holds
 * its own empty Bundle to fill.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of a promotion page: promotionId (int) and isShoppingCart (boolean), under keys prefixed with this class's name.
 */
public final class PromotionPageArgumentProvider {

    public final Bundle bundle;

    public PromotionPageArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /** Collects the extras for opening the screen. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
