/*
 * Binds a shipping-area row by building a new ShippingAreaDropdown on each bind and handing it to
 * the model's listener, which then works with that dropdown.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.OverseaShippingItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaDropdown;

final public class ActionHolder extends ViewHolderBase.BaseViewHolder<OverseaShippingItem> {

    public ActionHolder(View view) {

        super(view);
    }

    @Override
    public final void bind(OverseaShippingItem model) {

        // A fresh dropdown is made on every bind, wired to this model's listener and to the
        // recycled item view, so a reused holder never keeps the previous row's listener.
        ShippingAreaDropdown dropdown = new ShippingAreaDropdown(model.listener, this.itemView);
        model.listener.bindView(dropdown);
    }
}
