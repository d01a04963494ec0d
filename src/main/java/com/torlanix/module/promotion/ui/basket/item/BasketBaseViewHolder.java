/*
 * Common RecyclerView holder base for basket rows. Subclasses supply bind from
 * BasketItemViewHolder2 and only pass their row view up.
 */
package com.torlanix.module.promotion.ui.basket.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the promotion basket's row holders.
 */
public abstract class BasketBaseViewHolder extends RecyclerView.ViewHolder implements BasketItemViewHolder2 {

    public BasketBaseViewHolder(View itemView) {
        super(itemView);
    }
}
