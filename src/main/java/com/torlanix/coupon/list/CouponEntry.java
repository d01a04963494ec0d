/*
 * Wraps one coupon as a row of the coupon list, always reporting view type 0 and handing back the
 * coupon it was built with.
 */
package com.torlanix.coupon.list;

import com.torlanix.data.model.php.PhpCouponItem;

/**
 * Coupon row of the coupon list.
 */
public final class CouponEntry implements CouponListEntry {
    private final PhpCouponItem item;

    public CouponEntry(PhpCouponItem item) {
        this.item = item;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public PhpCouponItem getCouponItem() {
        return item;
    }
}
