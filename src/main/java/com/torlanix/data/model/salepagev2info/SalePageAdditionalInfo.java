/*
 * Nests coupons, promotions and gifts under Data; any of these lists, and Data itself, can be
 * null. SalePageWrapper turns a missing list into null coupons or into empty promotion and gift
 * lists.
 */
package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.salepage.SalePageGift;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the sale page additional info call: its e-coupons, promotions and gifts.
 */
public class SalePageAdditionalInfo {
    public String ReturnCode;
    public AdditionalInfo Data;

    public static class AdditionalInfo {
        public List<ECouponShopECoupon> ECoupons;
        public ArrayList<Promotion> Promotions;
        public List<SalePageGift> Gifts;
    }
}
