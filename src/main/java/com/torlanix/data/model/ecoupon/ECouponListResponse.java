/*
 * Holds only a return code and a message; it carries no coupon list itself.
 */
package com.torlanix.data.model.ecoupon;

/**
 * Response of the shop's e-coupon list call.
 */
public class ECouponListResponse {
    public String ReturnCode;
    public String Message;
}
