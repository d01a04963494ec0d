/*
 * Plain response holder: a return code, a message and one coupon in Data.
 */
package com.torlanix.data.model.ecoupon;

/**
 * Response of the e-coupon detail call.
 */
public class ECouponIncludeDetail {
    public String ReturnCode;
    public String Message;
    public ECouponDetail Data;
}
