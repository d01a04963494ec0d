/*
 * Wraps the screen's extras and replaces null with an empty Bundle. The Builder holds a fresh
 * empty Bundle for the sender to fill.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the free gift detail screen: the id of the gift's sale page.
 */
public final class PromotionFreeGiftDetailArgumentProvider {

    public final Bundle bundle;

    public PromotionFreeGiftDetailArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /**
     * Collects the extras to send.
     */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
