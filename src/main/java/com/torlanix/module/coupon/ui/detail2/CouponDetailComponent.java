/*
 * Builder collects the activity, coupon id, source tag and hosting view, then build gives a
 * component whose inject supplies the fragment.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.app.Activity;

/**
 * Graph of the coupon detail screen: gives the fragment its view and presenter.
 */
public interface CouponDetailComponent {

    void inject(CouponDetailFragment fragment);

    interface Builder {
        Builder activity(Activity activity);

        Builder couponId(int couponId);

        Builder from(String from);

        Builder contractView(CouponDetailContract.View view);

        CouponDetailComponent build();
    }
}
