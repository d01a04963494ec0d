/*
 * Response holder whose Data lists one status entry per coupon, keyed by ECouponId.
 */
package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * Response of the member e-coupon status call.
 */
public class ECouponStatusList {
    public String ReturnCode;
    public String Message;
    public List<ECouponMemberECouponStatusList> Data;
}
