/*
 * Common base of the reach-quantity list holders. The adapter hands each one the raw Object item,
 * and the subclass decides how to show it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder of the reach-quantity promotion list: binds one item, without a position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the given item in this row.
     */
    public abstract void bind(Object item);
}
