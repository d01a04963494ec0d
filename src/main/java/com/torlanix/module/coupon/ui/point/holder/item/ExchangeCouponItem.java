/*
 * Row for a coupon the balance covers.
 */
package com.torlanix.module.coupon.ui.point.holder.item;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;

/**
 * A coupon the member has enough points to exchange for.
 */
public final class ExchangeCouponItem implements CouponListItem {
    public final Coupon coupon;

    public ExchangeCouponItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int getViewType() {
        // View type 1. It must stay distinct from the other point list items, which use 2 to 5, or
        // rows would get the wrong holder.
        return 1;
    }
}
