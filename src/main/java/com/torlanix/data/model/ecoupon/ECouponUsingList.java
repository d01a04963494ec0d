/*
 * Holds only a return code and a message; no coupon data is carried here.
 */
package com.torlanix.data.model.ecoupon;

/**
 * Response of the member's e-coupons in use call.
 */
public class ECouponUsingList {
    public String ReturnCode;
    public String Message;
}
