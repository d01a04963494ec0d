/*
 * Holds one payment choice with a mutable selection flag; the flag starts false and rows such as
 * CustomRadioView read it when they bind.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;

/**
 * One payment choice of the checkout screen and whether it is the selected one.
 */
public final class PaymentTypeItem {

    public final DisplayPayTypeList payType;
    public boolean selected;

    public PaymentTypeItem(DisplayPayTypeList payType) {
        this.payType = payType;
    }
}
