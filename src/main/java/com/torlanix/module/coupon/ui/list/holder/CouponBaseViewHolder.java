/*
 * Base holder for the point exchange rows; it only hands the row view to RecyclerView.ViewHolder.
 */
package com.torlanix.module.coupon.ui.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the holders of the coupon lists.
 */
public class CouponBaseViewHolder extends RecyclerView.ViewHolder {

    public CouponBaseViewHolder(View itemView) {
        super(itemView);
    }
}
