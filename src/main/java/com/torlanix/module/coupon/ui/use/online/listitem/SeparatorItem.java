/*
 * Entry of the use list that holds only a section title, set once at construction.
 */
package com.torlanix.module.coupon.ui.use.online.listitem;

/**
 * Section title ("can use", "can't use").
 */
public final class SeparatorItem extends CouponOnlineUseItem {
    public final String title;

    public SeparatorItem(String title) {
        this.title = title;
    }
}
