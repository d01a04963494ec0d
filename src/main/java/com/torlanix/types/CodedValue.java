/*
 * Maps promotion discount types to their integer codes in both directions. Unknown codes map to
 * null.
 */
package com.torlanix.types;

/**
 * Discount type of a promotion, sent by the server as an integer code (see DefTypeAdapter).
 */
public enum CodedValue {
    DiscountPrice(1),
    DiscountRate(2),
    FreeGift(3),
    FixedPrice(4);

    /**
     * The integer code in the JSON.
     */
    public final int mDef;

    CodedValue(int def) {
        this.mDef = def;
    }

    /**
     * The value with the given code, or null when no value has it.
     */
    public static CodedValue fromValue(int def) {
        // Linear scan over the constants; a code such as 0 or 5 matches none and returns null, so
        // callers must handle null.
        for (CodedValue value : values()) {
            if (value.mDef == def) {
                return value;
            }
        }
        return null;
    }
}
