package com.torlanix.module.coupon.ui.use.online.listitem;

/**
 * One entry of the online coupon use list.
 */
public abstract class CouponOnlineUseItem {
}
