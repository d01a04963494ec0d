/*
 * Pairs each shipping option with a display string resource and turns option names received as
 * text back into constants. fromName is the lenient entry point: an exact constant name maps to
 * its constant, and anything else falls back to Unknown instead of throwing.
 */
package com.torlanix.cart;

import android.content.Context;
import android.support.annotation.StringRes;

import com.torlanix.R;

public enum ShippingType {
    Family(R.string.shoppingcart_shipping_family),
    SevenEleven(R.string.shoppingcart_shipping_seven),
    Home(R.string.shoppingcart_shipping_home),
    LocationPickup(R.string.shoppingcart_shipping_location_pickup),
    FamilyPickup(R.string.shoppingcart_shipping_family_pickup),
    SevenElevenPickup(R.string.shoppingcart_shipping_seven_pickup),
    CashOnDelivery(R.string.shoppingcart_shipping_cash_on_delivery),
    Oversea(R.string.shoppingcart_shipping_oversea),
    Unknown(-1);

    @StringRes
    int id;

    ShippingType(@StringRes int resId) {
        this.id = resId;
    }

    /**
     * Unknown returns an empty string and never passes its -1 id to the given context.
     */
    public final String getLabel(Context context) {
        return this == Unknown ? "" : context.getString(this.id);
    }

    /**
     * valueOf is case-sensitive, so "Home" gives Home while "home" gives Unknown. The null check
     * keeps valueOf from throwing NullPointerException on a null name.
     */
    public static ShippingType fromName(String name) {
        if (name != null) {
            try {
                return ShippingType.valueOf(name);
            } catch (IllegalArgumentException e) {
                return Unknown;
            }
        }

        return Unknown;
    }
}
