package com.torlanix.data.model.ecoupon;

/**
 * Response of the member's e-coupon list call.
 */
public class ECouponMemberList {
    public String ReturnCode;
    public String Message;
}
