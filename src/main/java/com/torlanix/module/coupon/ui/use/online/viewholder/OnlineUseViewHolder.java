/*
 * Base holder for the rows of the use list: each subclass binds its row from an untyped data
 * object and the adapter position.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row of the online coupon use list.
 */
public abstract class OnlineUseViewHolder extends RecyclerView.ViewHolder {

    public OnlineUseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object data, int position);
}
