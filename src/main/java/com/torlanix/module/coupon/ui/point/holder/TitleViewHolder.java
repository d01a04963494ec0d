/*
 * Row holder for section titles of the point exchange list.
 */
package com.torlanix.module.coupon.ui.point.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.list.holder.CouponBaseViewHolder;

/**
 * Holds a section title row of the point exchange list (layout coupon_list_item_separator).
 */
public final class TitleViewHolder extends CouponBaseViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        // Accepts either a bare TextView as the whole row or a layout whose title view carries the
        // separator title id, so either inflation works.
        titleView = itemView instanceof TextView ? (TextView) itemView
                : (TextView) itemView.findViewById(R.id.coupon_list_item_separator_title);
    }
}
