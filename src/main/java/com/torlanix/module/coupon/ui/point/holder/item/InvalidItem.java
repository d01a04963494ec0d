/*
 * Row for a coupon whose level is not 0.
 */
package com.torlanix.module.coupon.ui.point.holder.item;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;

/**
 * A coupon that can no longer be exchanged (ended or none left).
 */
public final class InvalidItem implements CouponListItem {
    public final Coupon coupon;

    public InvalidItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int getViewType() {
        // View type 3. It must stay distinct from the other point list items, which use 1, 2, 4
        // and 5.
        return 3;
    }
}
