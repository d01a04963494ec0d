/*
 * Plain holder, not a RecyclerView holder, that keeps the notice view and an ExpandableDescription
 * built over it at construction.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.oversea;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ExpandableDescription;

/**
 * Top notice shown when the cart holds oversea items that cannot be shipped overseas; tapping it
 * expands or collapses the description.
 */
public final class OverseaErrorViewHolder {

    public final View itemView;
    /**
     * Package-private, so only code in this package drives the expand and collapse.
     */
    final ExpandableDescription description;

    public OverseaErrorViewHolder(View itemView) {
        this.itemView = itemView;
        this.description = new ExpandableDescription(itemView);
    }
}
