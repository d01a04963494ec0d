/*
 * Each row reports an int view type, and the adapter picks that row's holder from it.
 */
package com.torlanix.module.coupon.ui.list.item;

/**
 * One row of a coupon list; its view type picks the row's holder.
 */
public interface CouponListItem {
    int getViewType();
}
