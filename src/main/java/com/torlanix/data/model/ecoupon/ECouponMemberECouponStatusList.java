/*
 * Plain public fields keyed by ECouponId, with two independent flags.
 */
package com.torlanix.data.model.ecoupon;

/**
 * The member's status for one e-coupon: collected and used.
 */
public class ECouponMemberECouponStatusList {
    public int ECouponId;
    public boolean IsCollected;
    public boolean IsUsed;
}
