/*
 * Gives the adapter a typed handle on a section header view of the promotion grid, used for
 * category and target titles.
 */
package com.torlanix.module.promotion.ui.v1.viewholder;

import android.support.v7.widget.RecyclerView;

import com.torlanix.module.promotion.ui.view.PromotionSectionHeaderView;

/**
 * Holder of a section title of the promotion grid (a category, or the gift's target products).
 */
public final class FreeGiftTitleViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same object as itemView, since the constructor passes it to super.
     */
    public final PromotionSectionHeaderView titleView;

    public FreeGiftTitleViewHolder(PromotionSectionHeaderView titleView) {
        super(titleView);
        this.titleView = titleView;
    }
}
