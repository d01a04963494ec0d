/*
 * Response holder whose items extend ECouponDetail with one extra flag.
 */
package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * Response of the member's e-coupon list call: the coupons the member has collected.
 */
public class ECouponMemberList {
    public String ReturnCode;
    public String Message;
    public List<MemberECoupon> Data;

    /** One collected e-coupon: the coupon's detail and whether the member has used it. */
    public static class MemberECoupon extends ECouponDetail {
        /**
         * Java initialises it to false, so an item whose source never sets it counts as unused.
         */
        public boolean IsUsed;
    }
}
