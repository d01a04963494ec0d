/*
 * Base of the shipping rows that ShippingView creates: for each row it sets the click listener
 * first and then calls bind with the row's index, its item and the shared promotion data.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.widget.LinearLayout;

import com.torlanix.data.model.shoppingcart.v4.ShopShipping;

/**
 * A shipping row of ShippingView.
 */
public abstract class ShippingRadioBaseView extends LinearLayout {

    public ShippingRadioBaseView(Context context) {
        super(context);
    }

    /**
     * Row clicks go to this listener; ShippingView sets it before calling bind.
     */
    public abstract void setOnCheckRadioClickListener(ShippingRadioView.OnShippingClickListener listener);

    /**
     * Shows the item; position is its index in the shipping list and shopShipping, which may be
     * null, holds the shipping promotions.
     */
    public abstract void bind(int position, ShippingTypeItem item, ShopShipping shopShipping);
}
