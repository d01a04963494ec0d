/*
 * Maps promotion type texts to constants, with Unknown as the catch-all, so callers never need a
 * null check.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.navigation.ArrayLookup;

/**
 * Kinds of cart promotion, matched by name with a promotion type text.
 */
public enum PromotionTypeDef {
    ReachQty,
    TotalPrice,
    TotalQty,
    TotalPriceFreeGift,
    /** Any type this app does not know. */
    Unknown;

    /** The type of the given name (case ignored); Unknown for null or an unknown name, never null. */
    public static PromotionTypeDef from(String name) {
        // A null name skips the lookup; for example "totalqty" gives TotalQty, while "Gift" finds
        // nothing and the next line returns Unknown.
        PromotionTypeDef type = name == null ? null : ArrayLookup.findByNameIgnoreCase(name, values());
        return type == null ? Unknown : type;
    }
}
