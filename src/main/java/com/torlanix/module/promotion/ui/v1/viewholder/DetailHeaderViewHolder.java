/*
 * Gives the adapter a typed handle on the promotion detail header view, so binding needs no cast
 * of itemView.
 */
package com.torlanix.module.promotion.ui.v1.viewholder;

import android.support.v7.widget.RecyclerView;

import com.torlanix.module.promotion.ui.view.PromotionDetailHeader;

/**
 * Holder of the promotion detail header (title, period, detail and rules).
 */
public final class DetailHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same object as itemView, since the constructor passes it to super.
     */
    public final PromotionDetailHeader header;

    public DetailHeaderViewHolder(PromotionDetailHeader header) {
        super(header);
        this.header = header;
    }
}
