/*
 * Gives the adapter a typed handle on the free gift header view, so binding can fill it without
 * casting itemView.
 */
package com.torlanix.module.promotion.ui.v1.viewholder;

import android.support.v7.widget.RecyclerView;

import com.torlanix.module.promotion.ui.view.PromotionDetailFreeGiftHeader;

/**
 * Holder of a free gift promotion's header, with its gifts.
 */
public final class FreeGiftDetailViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same view object that super received as itemView.
     */
    public final PromotionDetailFreeGiftHeader header;

    public FreeGiftDetailViewHolder(PromotionDetailFreeGiftHeader header) {
        super(header);
        this.header = header;
    }
}
