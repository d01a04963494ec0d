/*
 * Row carrying the text of the list's closing button.
 */
package com.torlanix.module.coupon.ui.point.holder.item;

import com.torlanix.module.coupon.ui.list.item.CouponListItem;

/**
 * The button at the end of the list that opens the member's coupons.
 */
public final class MoreItem implements CouponListItem {
    public final String text;

    public MoreItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        // View type 5. It always comes last when the list is not empty.
        return 5;
    }
}
