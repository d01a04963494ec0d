/*
 * Entry of the use list that holds only the divider's text, fixed once at construction.
 */
package com.torlanix.module.coupon.ui.use.online.listitem;

/**
 * Space between the usable and the unusable coupons, with an optional text (null for none).
 */
public final class DividerItem extends CouponOnlineUseItem {
    public final String text;

    public DividerItem(String text) {
        this.text = text;
    }
}
