/*
 * Maps each shipping option to a string resource used as an analytics label. The text is resolved
 * through the application-wide context in AppGlobals, so callers need no Context of their own.
 */
package com.torlanix.cart;

import android.support.annotation.StringRes;

import com.torlanix.AppGlobals;
import com.torlanix.R;

public enum ShippingGaLabel {
    Family(R.string.ga_shoppingcart_shipping_family),
    SevenEleven(R.string.ga_shoppingcart_shipping_seven),
    Home(R.string.ga_shoppingcart_shipping_home),
    LocationPickup(R.string.ga_shoppingcart_shipping_location_pickup),
    FamilyPickup(R.string.ga_shoppingcart_shipping_family_pickup),
    SevenElevenPickup(R.string.ga_shoppingcart_shipping_seven_pickup),
    CashOnDelivery(R.string.ga_shoppingcart_shipping_cash_on_delivery),
    Oversea(R.string.ga_shoppingcart_shipping_oversea),
    Unknown(-1);

    @StringRes
    int id;

    ShippingGaLabel(@StringRes int resId) {
        this.id = resId;
    }

    /**
     * Unknown returns an empty string before any lookup, so its -1 id never reaches getString. The
     * other constants resolve their resource text again on each call.
     */
    public final String getGaLabel() {
        return this == Unknown ? "" : AppGlobals.application.getString(
                this.id);
    }
}
