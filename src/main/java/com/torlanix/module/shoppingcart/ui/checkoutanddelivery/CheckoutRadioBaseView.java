/*
 * The base for payment rows that CheckoutView fills through bind.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A payment row of CheckoutView.
 */
public abstract class CheckoutRadioBaseView extends LinearLayout {

    /**
     * There is only a context constructor, so subclasses cannot be inflated from XML, which needs
     * a (Context, AttributeSet) constructor.
     */
    public CheckoutRadioBaseView(Context context) {
        super(context);
    }

    /**
     * Shows the item; position is its index in the payment list.
     */
    public abstract void bind(int position, PaymentTypeItem item);
}
