/*
 * Holds a row with nothing to fill in: bind ignores its item and does not call the base bind.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.cart.QuantityRange;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class EmptyViewHolder extends ViewHolderBase.BaseViewHolder<QuantityRange> {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(QuantityRange item) {
    }
}
