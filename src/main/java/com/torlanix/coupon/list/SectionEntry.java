/*
 * A row that carries no coupon and always reports view type 1, so a list can mark where the used
 * coupons begin.
 */
package com.torlanix.coupon.list;

import com.torlanix.data.model.php.PhpCouponItem;

/**
 * Header above the used coupons of the coupon list.
 */
public final class SectionEntry implements CouponListEntry {

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public PhpCouponItem getCouponItem() {
        return null;
    }
}
