/*
 * Lists seventeen layout target kinds; a TargetType text must equal one of these names, apart from
 * case, to map to a constant.
 */
package com.torlanix.deeplink2;

/**
 * What a layout template item (LayoutTargetInfo.TargetType, matched ignoring case) leads to.
 */
public enum LayoutTargetType {
    Shop,
    Custom,
    SalePage,
    ShopSalePageCategory,
    SalePageCategory,
    Search,
    LocationList,
    Coupon,
    Video,
    Article,
    Album,
    ECoupon,
    ECouponList,
    Promotion,
    PromotionList,
    Activity,
    HotSaleWeekly
}
