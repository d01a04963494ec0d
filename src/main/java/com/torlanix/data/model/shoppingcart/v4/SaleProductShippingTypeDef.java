/*
 * Names the product shipping types and maps strings to them, falling back to Unknown.
 */
package com.torlanix.data.model.shoppingcart.v4;

public enum SaleProductShippingTypeDef {
    Normal,
    PreOrderWithStartDate,
    PreOrderWithStartDateAndEndDate,
    CustomMade,
    CustomerAppointment,
    PreOrderWithWorkingDay,
    RegularOrder,
    Unknown;

    /**
     * Matching is exact and case sensitive: "Normal" gives Normal, but "normal" or null gives
     * Unknown.
     */
    public static SaleProductShippingTypeDef from(String value) {
        if (value != null) {
            try {
                return valueOf(value);
            } catch (IllegalArgumentException ignore) {
                return Unknown;
            }
        } else {
            return Unknown;
        }
    }
}
