/*
 * Gives a closed set of kinds, so callers can switch on an enum instead of comparing strings.
 */
package com.torlanix.data.model.salepagev2info;

import com.torlanix.navigation.ArrayLookup;

/**
 * Kinds of sale page, matched by name with a SalePageKindDef text.
 */
public enum SalePageKindDef {
    Normal,
    /** A sale page reached only by its code, not listed in the shop. */
    Hidden,
    /** Any kind this app does not know. */
    Unknown;

    /** The kind of the given name (case ignored); Unknown for null or an unknown name, never null. */
    public static SalePageKindDef from(String name) {
        // Null skips the lookup entirely; both it and a lookup that finds nothing become Unknown
        // on the next line.
        SalePageKindDef kind = name == null ? null : ArrayLookup.findByNameIgnoreCase(name, values());
        return kind == null ? Unknown : kind;
    }
}
