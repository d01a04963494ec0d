/*
 * Holds one shop's coupons as a mutable ArrayList in a public field.
 */
package com.torlanix.data.model.ecoupon;

import java.util.ArrayList;

/**
 * The e-coupons of one shop.
 */
public class ECouponShopECoupon {
    public ArrayList<ECouponDetail> ECouponList;
}
