package com.torlanix.data.types;

/**
 * <p/>
 * This enum has ALL activity names.
 */
public enum ActivityFilter {

    /**
     * All activities.
     */
    AllAct,

    /**
     * The shop home.
     */
    ShopAct,

    /**
     * The mall home.
     */
    MallAct,

    /**
     * The page serving as the newest trace list.
     */
    TraceListNewest,

    /**
     * The page serving as the price reduction trace list.
     */
    TraceListPriceReduction,

    /**
     * Customer service pages.
     */
    CustomerService,

    /**
     * Trades order page (V1)
     */
    TradesOrderDetail,

    /**
     * Trades order page (V2)
     */
    TradesOrderDetailV2,

    /**
     * Trades list page
     */
    TradesOrderList,

    /**
     * invoice page (V1)
     */
    Invoice,

    /**
     * invoice page (V2)
     */
    InvoiceV2,

    /**
     * my ecoupon page
     */
    MyECoupon,

    /**
     * ecoupon home
     */
    ECoupon,

    /**
     * ecoupon list
     */
    EcouponList,

    /**
     * SmartWiFi
     */
    SmartWiFi,

    /**
     * Location Reward Point
     * */
    LocationRewardPoint,

    /**
     * Coupon
     */
    Coupon,

    /**
     * Store Close Cancel
     */
    StoreCloseCancel,

    /**
     * Loyalty Point
     */
    LoyaltyPoint,

    /**
     * Regular order entrance
     */
    RegularOrder

}
