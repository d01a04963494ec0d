package com.torlanix.cart;

import android.support.annotation.StringRes;

import com.torlanix.AppGlobals;
import com.torlanix.AppResources;

/**
 * Analytics labels for shipping methods, with the same constant names as ShippingType.
 */
public enum ShippingGaLabel {
    Family(AppResources.StringRes2.ga_shoppingcart_shipping_family),
    SevenEleven(AppResources.StringRes2.ga_shoppingcart_shipping_seven),
    Home(AppResources.StringRes2.ga_shoppingcart_shipping_home),
    LocationPickup(AppResources.StringRes2.ga_shoppingcart_shipping_location_pickup),
    FamilyPickup(AppResources.StringRes2.ga_shoppingcart_shipping_family_pickup),
    SevenElevenPickup(AppResources.StringRes2.ga_shoppingcart_shipping_seven_pickup),
    CashOnDelivery(AppResources.StringRes2.ga_shoppingcart_shipping_cash_on_delivery),
    Oversea(AppResources.StringRes2.ga_shoppingcart_shipping_oversea),
    Unknown(-1);

    @StringRes
    int id;

    ShippingGaLabel(@StringRes int resId) {
        this.id = resId;
    }

    /**
     * Resolved through the global application context, so no Context is needed. Unknown gives an
     * empty label.
     */
    public final String getGaLabel() {
        return this == Unknown ? "" : AppGlobals.application.getString(
                this.id);
    }
}
