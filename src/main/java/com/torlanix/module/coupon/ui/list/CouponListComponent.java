/*
 * Builder takes the hosting activity; the built component's inject supplies CouponListScreen.
 */
package com.torlanix.module.coupon.ui.list;

import android.app.Activity;

/**
 * Graph of the coupon list screen.
 */
public interface CouponListComponent {

    void inject(CouponListScreen screen);

    interface Builder {
        Builder activity(Activity activity);

        CouponListComponent build();
    }
}
