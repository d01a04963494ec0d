/*
 * Wraps the extras, with null becoming an empty Bundle, and reads the PromotionDetail from the
 * nested RealArgument Bundle.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * Extras of the reach-quantity promotion rule screen: the real arguments bundle (RealArgument) with the promotion detail, under a key prefixed with this class's name.
 */
public final class ShoppingCartReachQtyPromoteRuleArgumentProvider {

    public final Bundle bundle;

    public ShoppingCartReachQtyPromoteRuleArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    public PromotionDetail getPromotionDetail() {
        // Requires RealArgument to be present: without it getBundle returns null and the chained
        // getParcelable throws. A missing detail key inside the nested Bundle gives null.
        return bundle.getBundle("com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider.RealArgument")
                .getParcelable("com.torlanix.shoppingcart.reachqty.promote.detail");
    }

    /** Collects the extras for opening the screen. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
