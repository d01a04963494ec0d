/*
 * Lets coupon rows and the section header share one list, told apart by the view type each
 * returns.
 */
package com.torlanix.coupon.list;

import com.torlanix.data.model.php.PhpCouponItem;

/**
 * One row of the coupon list: a coupon (view type 0) or the "used" section header (view type 1).
 */
public interface CouponListEntry {
    int getViewType();

    /** The coupon of the row; null for the section header. */
    PhpCouponItem getCouponItem();
}
