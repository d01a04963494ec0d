/*
 * Holds only public fields and no logic. Amounts are doubles and the use period is two
 * TorlanixDate values, which nothing here checks for order or null.
 */
package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * An e-coupon of the member as the shopping cart offers it: its discount and limits, where it can be used and its use period.
 */
public class ECouponCouponDetail {
    public int ECouponId;
    public int ECouponSlaveId;
    public String TypeDef;
    public double DiscountPrice;
    public double ECouponUsingMinPrice;
    public boolean IsReachUsingMinPrice;
    public double ECouponMaxDiscountLimit;
    public boolean IsOnline;
    public boolean IsOffline;
    public TorlanixDate UsingStartDateTime;
    public TorlanixDate UsingEndDateTime;
}
