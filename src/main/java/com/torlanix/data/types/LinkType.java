/*
 * Names of link destinations, parsed from strings by exact constant name, with Unknown as the
 * result for anything that does not match.
 */
package com.torlanix.data.types;

public enum LinkType {
    ShopSalePageCategory,
    MallSalePageCategory,
    NotificationCenter,
    SalePage,
    QuestionList,
    TradesOrderList,
    ShopHome,
    MallHome,
    Custom,
    LocationList,
    Coupon,
    CouponList,
    Article,
    Video,
    Album,
    TradesOrderDetail,
    TradesOrderDetailV2,
    Invoice,
    InvoiceV2,
    ECoupon,
    MyECoupon,
    ECouponList,
    HotSaleWeekly,
    HotSaleDaily,
    Search,
    ArticleList,
    VideoList,
    AlbumList,
    Promotion,
    PromotionList,
    Activity,
    LocationRewardPoint,
    MyCouponList,
    MemberProfile,
    LoyaltyPoint,
    RegularOrder,
	FullUrl,
    LinePayConfirm,
    LinePayCancel,
    /** special type for handling exceptional outcome */
    Unknown;


    /**
     * @return Matched link type of the given name, or {@code Unknown}
     */
    public static LinkType parse(String s) {
        // Checked first because valueOf throws NullPointerException on null, and the catch below
        // does not handle that.
        if (s == null) {
            return Unknown;
        }
        try {
			return LinkType.valueOf(s);
        } catch (IllegalArgumentException e) {
            return Unknown;
        }
    }
}
