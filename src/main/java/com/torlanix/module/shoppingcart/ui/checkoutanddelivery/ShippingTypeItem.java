/*
 * Holds one shipping choice with a mutable selection flag, false until set, that is passed to each
 * shipping row's bind.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;

/**
 * One shipping choice of the checkout screen and whether it is the selected one.
 */
public final class ShippingTypeItem {

    public final DisplayShippingTypeList shippingType;
    public boolean selected;

    public ShippingTypeItem(DisplayShippingTypeList shippingType) {
        this.shippingType = shippingType;
    }
}
