/*
 * Wraps a coupon with its content and shop. The item's own id is separate from coupon.id.
 */
package com.torlanix.data.model.php;

/**
 * A coupon of the coupon list or detail, with its content and shop.
 */
public class PhpCouponItem {
    public int id;
    public PhpCoupon coupon;
    public Content content;
    public Shop shop;

    /**
     * Returns the nested coupon, which is null when the item has none.
     */
    public PhpCoupon getCoupon() {
        return coupon;
    }

    /**
     * The coupon's content: title and picture.
     */
    public static class Content {
        public int id;
        public String title;
        public String uuid;
    }

    public static class Shop {
        public String title;
    }
}
