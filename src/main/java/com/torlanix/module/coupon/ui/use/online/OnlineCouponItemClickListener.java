/*
 * onItemClick carries the row's list position along with the coupon; onDetailClick carries only
 * the coupon.
 */
package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.module.coupon.model.CouponModel;

/**
 * Clicks on a coupon row: the row itself (pick it) or its detail link.
 */
public interface OnlineCouponItemClickListener {
    void onItemClick(CouponModel coupon, int position);

    void onDetailClick(CouponModel coupon);
}
