/*
 * Pairs the "more" button with a listener field that the binding code sets, so one holder can
 * serve different sections.
 */
package com.torlanix.module.promotion.ui.v1.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.torlanix.module.promotion.ui.v1.PromotionListContract;

/**
 * Holder of the "more" button under a category's or the targets' first products.
 */
public final class MoreItemViewHolder extends RecyclerView.ViewHolder {

    public final Button moreButton;
    /** Told of taps on the button; read at tap time. */
    public PromotionListContract.OnPromoteItemClickListener clickListener;

    /**
     * The constructor leaves clickListener null; it must be assigned before a tap needs it.
     */
    public MoreItemViewHolder(Button moreButton) {
        super(moreButton);
        this.moreButton = moreButton;
    }
}
