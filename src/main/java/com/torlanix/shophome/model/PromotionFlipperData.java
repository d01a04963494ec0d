/*
 * Immutable bundle of the three lists the promotion flipper shows, with coupons kept apart from
 * the two kinds of promotion.
 */
package com.torlanix.shophome.model;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * What the promotion flipper of the shop home shows: the running e-coupons, the member-tier
 * promotions and the other promotions.
 */
public final class PromotionFlipperData {

    public final ArrayList<ECouponDetail> coupons;
    public final ArrayList<Promotion> crmPromotions;
    public final ArrayList<Promotion> promotions;

    public PromotionFlipperData(ArrayList<ECouponDetail> coupons, ArrayList<Promotion> crmPromotions,
                                ArrayList<Promotion> promotions) {
        // The three lists are kept by reference, not copied, and may be null if the caller passes
        // null.
        this.coupons = coupons;
        this.crmPromotions = crmPromotions;
        this.promotions = promotions;
    }
}
