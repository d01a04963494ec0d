/*
 * Base holder for promotion list rows. bind only stores the item in a protected field, so
 * subclasses can reach the row's current item.
 */
package com.torlanix.module.promotion.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.promotion.ui.list.item.PromotionListItem;

/**
 * Holder of a promotion list row; bind keeps the row's item.
 */
public class PromotionDiscountItemViewHolder extends RecyclerView.ViewHolder {

    /** The item bound last. */
    protected PromotionListItem item;

    public PromotionDiscountItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(PromotionListItem item) {
        this.item = item;
    }
}
