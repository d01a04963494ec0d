/*
 * Maps promotion condition types to their integer codes, from 1 to 6. Lookups by code return null
 * for anything outside that set.
 */
package com.torlanix.types;

/**
 * Condition type of a promotion (what the buyer must reach), sent by the server as an integer code
 * (see ConditionTypeAdapter) and as the constant's name in other fields.
 */
public enum ConditionType {
    ReachQty(1),
    TotalPrice(2),
    TotalQty(3),
    TotalPriceV2(4),
    TotalQtyV2(5),
    CrmMemberTierTotalPrice(6);

    /**
     * The integer code in the JSON.
     */
    public final int mConditionType;

    ConditionType(int conditionType) {
        this.mConditionType = conditionType;
    }

    /**
     * The type with the given code, or null when no type has it.
     */
    public static ConditionType fromValue(int conditionType) {
        // values() builds a new array on each call, so every lookup does a fresh linear pass; a
        // code such as 7 finds nothing and yields null.
        for (ConditionType type : values()) {
            if (type.mConditionType == conditionType) {
                return type;
            }
        }
        return null;
    }
}
