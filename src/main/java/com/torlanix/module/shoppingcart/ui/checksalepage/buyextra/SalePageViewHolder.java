/*
 * Holder whose itemView field hides the inherited one with the SalePageItemView2 type, so the
 * adapter can call card methods without a cast.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.support.v7.widget.RecyclerView;

/**
 * Holder of one purchase-extra card; itemView is typed so the adapter can update the card.
 */
final class SalePageViewHolder extends RecyclerView.ViewHolder {

    final SalePageItemView2 itemView;

    SalePageViewHolder(SalePageItemView2 itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
