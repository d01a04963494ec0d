/*
 * Converts one server coupon detail into a flat model through the static factory from, copying
 * fields and deriving three flags. The flags are fixed at conversion time, so a model kept past
 * its end date still reports its old availability.
 */
package com.torlanix.module.coupon.model;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.gson.TorlanixDate;

/**
 * One e-coupon of the member as the shopping cart offers it, with whether it can be used for the
 * cart's order.
 */
public final class CouponModel {

    public int couponId;
    public int slaveId;
    public String couponType;
    public double discountPrice;
    public double minPrice;
    public boolean hasMinPrice;
    public boolean isMinPriceAchieved;
    public double maxDiscountRate;
    public TorlanixDate endDateTime;
    public boolean isOnlineUsable;
    public boolean isOfflineUsable;
    /** Within its use period. */
    public boolean isAvailable;
    /** Usable online and the order reaches the minimum price. */
    public boolean isUsable;

    public static CouponModel from(ECouponCouponDetail detail) {
        CouponModel coupon = new CouponModel();
        coupon.couponId = detail.ECouponId;
        coupon.slaveId = detail.ECouponSlaveId;
        coupon.couponType = detail.TypeDef;
        coupon.discountPrice = detail.DiscountPrice;
        coupon.minPrice = detail.ECouponUsingMinPrice;
        // A minimum of 0 or less counts as none: 0 gives false, 300 gives true.
        coupon.hasMinPrice = detail.ECouponUsingMinPrice > 0;
        coupon.isMinPriceAchieved = detail.IsReachUsingMinPrice;
        coupon.maxDiscountRate = detail.ECouponMaxDiscountLimit;
        coupon.endDateTime = detail.UsingEndDateTime;
        coupon.isOnlineUsable = detail.IsOnline;
        coupon.isOfflineUsable = detail.IsOffline;
        // The clock is read once, so both bounds are checked against the same instant.
        long now = System.currentTimeMillis();
        // A null bound is open and both bounds are inclusive: with start 1000 and end 2000, now
        // 2000 is available and now 2001 is not.
        coupon.isAvailable = (detail.UsingStartDateTime == null || detail.UsingStartDateTime.getTimeLong() <= now)
                && (detail.UsingEndDateTime == null || now <= detail.UsingEndDateTime.getTimeLong());
        // Relies on the server's IsReachUsingMinPrice flag; minPrice is not compared with any
        // order total here.
        coupon.isUsable = coupon.isOnlineUsable && coupon.isMinPriceAchieved;
        return coupon;
    }
}
