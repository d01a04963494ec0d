package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.ActionItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaDropdown;

/**
 * Hands the row's view to a shipping-area dropdown and has the listener take it over.
 */
final public class ActionHolder extends ViewHolderBase.BaseViewHolder<ActionItem> {

    public ActionHolder(View view) {

        super(view);
    }

    @Override
    public final void bind(ActionItem model) {

        // A new dropdown is built on every bind, so the listener must replace any dropdown it held
        // before.
        ShippingAreaDropdown dropdown = new ShippingAreaDropdown(model.listener, this.itemView);
        // super.bind is not called here, unlike the other holders.
        model.listener.bindShippingAreaDropdown(dropdown);
    }
}
