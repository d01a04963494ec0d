/*
 * Row holder for the closing button row of the point exchange list.
 */
package com.torlanix.module.coupon.ui.point.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.list.holder.CouponBaseViewHolder;

/**
 * Holds the "more" button row.
 */
public final class MoreViewHolder extends CouponBaseViewHolder {
    public final TextView moreText;

    public MoreViewHolder(View itemView) {
        super(itemView);
        // Found once at creation, so each rebind only sets the text on the stored view; the layout
        // must contain this id.
        moreText = (TextView) itemView.findViewById(R.id.my_coupon_more_button);
    }
}
