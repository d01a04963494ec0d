/*
 * Row for a coupon whose amount is above the member's balance.
 */
package com.torlanix.module.coupon.ui.point.holder.item;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;

/**
 * A coupon that costs more points than the member has.
 */
public final class NotEnoughPointItem implements CouponListItem {
    public final Coupon coupon;

    public NotEnoughPointItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int getViewType() {
        // View type 2. It must stay distinct from the other point list items, which use 1 and 3 to
        // 5.
        return 2;
    }
}
