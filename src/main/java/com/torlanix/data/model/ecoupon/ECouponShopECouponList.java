/*
 * Holds a return code and one coupon group per shop, and has no message field.
 */
package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * Response of the e-coupon list without code: the e-coupons by shop.
 */
public class ECouponShopECouponList {
    public String ReturnCode;
    public List<ECouponShopECoupon> ShopECouponList;
}
