/*
 * Gives the adapter a typed handle on a product card view of the promotion grid.
 */
package com.torlanix.module.promotion.ui.v1.viewholder;

import android.support.v7.widget.RecyclerView;

import com.torlanix.module.promotion.ui.view.PromotionItemView;

/**
 * Holder of a product card of the promotion grid.
 */
public final class SalePageViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same object as itemView, since the constructor passes it to super.
     */
    public final PromotionItemView salePageView;

    public SalePageViewHolder(PromotionItemView salePageView) {
        super(salePageView);
        this.salePageView = salePageView;
    }
}
