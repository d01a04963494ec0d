/*
 * Holds a placeholder row: it adds no fields and no bind, so binding does only what the base
 * holder does.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageModel;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

/**
 * 只有 Placeholder
 */
public final class PlaceholderHolder extends ViewHolderBase.BaseViewHolder<SalePageModel> {

    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
