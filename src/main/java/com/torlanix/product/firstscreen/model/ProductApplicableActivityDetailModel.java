/*
 * Turns three source types into one uniform row model. Each constructor fixes the type, id, title,
 * tag, stock and picture. Coupons and promotions have no stock (-1) and no picture, while gifts
 * have no tag. All fields are final, so a model never changes after construction.
 */
package com.torlanix.product.firstscreen.model;

import android.text.TextUtils;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.types.CodedValue;

/**
 * One activity that applies to the product: a gift, an e-coupon or a promotion, with the tag and
 * title shown in its row.
 */
public final class ProductApplicableActivityDetailModel {

    /**
     * Kind of activity; decides the row's look and where a click goes.
     */
    public enum ActivityType {
        GIFT,
        FREE_GIFT,
        COUPON,
        PROMOTION
    }

    public final ActivityType type;
    public final int id;
    public final String title;
    public final String tagText;
    /**
     * Gifts left in stock; -1 for activities that have no stock.
     */
    public final int stockQty;
    public final String giftImageUrl;

    /**
     * A gift given with the purchase.
     */
    public ProductApplicableActivityDetailModel(SalePageGift gift) {
        this.type = ActivityType.GIFT;
        // For a gift, the id is the gift's SalePageId and stockQty is its SellingQty.
        this.id = gift.SalePageId;
        this.title = gift.Title;
        this.tagText = null;
        this.stockQty = gift.SellingQty;
        // An empty or null PicUrl gives null, which makes isAvailable false; otherwise the https:
        // scheme is put in front of the stored text.
        this.giftImageUrl = TextUtils.isEmpty(gift.PicUrl) ? null : "https:" + gift.PicUrl;
    }

    public ProductApplicableActivityDetailModel(ECouponDetail coupon, String tag) {
        this.type = ActivityType.COUPON;
        this.id = coupon.Id;
        this.title = coupon.Name;
        this.tagText = tag;
        this.stockQty = -1;
        this.giftImageUrl = null;
    }

    /**
     * A promotion; one whose discount is a free gift leads to the free gift page.
     */
    public ProductApplicableActivityDetailModel(Promotion promotion, String tag) {
        // Only the FreeGift discount type maps to FREE_GIFT; every other discount type becomes
        // PROMOTION.
        this.type = promotion.getDiscountTypeDef() == CodedValue.FreeGift
                ? ActivityType.FREE_GIFT : ActivityType.PROMOTION;
        // A missing promotion id becomes 0.
        this.id = promotion.getPromotionId() != null ? promotion.getPromotionId() : 0;
        this.title = promotion.getName();
        this.tagText = tag;
        this.stockQty = -1;
        this.giftImageUrl = null;
    }

    /**
     * True when the gift has a picture to show.
     */
    public boolean isAvailable() {
        return giftImageUrl != null;
    }
}
