/*
 * Wraps the screen's extras, using an empty Bundle when they are null, so later reads never meet
 * null. The Builder starts from an empty Bundle.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the promotion info screen: the real arguments bundle (RealArgument) with the promotion, under keys prefixed with this class's name.
 */
public final class PromotionInfoArgumentProvider {

    public final Bundle bundle;

    public PromotionInfoArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /** Collects the extras for opening the screen. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
