/*
 * Lists the two store pick-up pay types; a name outside them has no constant.
 */
package com.torlanix.data.types;

/**
 * Payment types that are paid at pick-up in a store, matched by name with a pay type text.
 */
public enum ShippingPaymentType {
    SevenEleven,
    Family
}
