/*
 * Response holder: a return code, a message and a list of coupons in Data, each an ECouponDetail.
 */
package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * Response of the point-exchange e-coupon list call.
 */
public class ECouponPointListResponse {
    public String ReturnCode;
    public String Message;
    public List<ECouponDetail> Data;
}
