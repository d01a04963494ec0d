/*
 * Strategy that fills a coupon's detail rows into the content view it is given.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.view.View;

/**
 * Fills the detail rows of the coupon the detail view holds.
 */
public interface CouponInfoDisplay {
    void display(View contentView);
}
