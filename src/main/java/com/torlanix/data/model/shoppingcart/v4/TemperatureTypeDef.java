/*
 * Maps temperature texts to constants, with Unknown as the catch-all, so callers never get null.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.navigation.ArrayLookup;

/**
 * Shipping temperature of a cart group or delivery type, matched by name with a TemperatureTypeDef text.
 */
public enum TemperatureTypeDef {
    Normal,
    Refrigerator,
    Freezer,
    /** Any temperature this app does not know. */
    Unknown;

    /** The type of the given name (case ignored); Unknown for null or an unknown name, never null. */
    public static TemperatureTypeDef from(String name) {
        // For example "freezer" gives Freezer; a null name skips the lookup, and an unmatched text
        // gives null here, which the next line turns into Unknown.
        TemperatureTypeDef type = name == null ? null : ArrayLookup.findByNameIgnoreCase(name, values());
        return type == null ? Unknown : type;
    }
}
