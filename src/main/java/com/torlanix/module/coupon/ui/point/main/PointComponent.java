/*
 * Injection interface for the point exchange list screen. Its Builder takes the hosting Activity
 * and the shared ApiService before build.
 */
package com.torlanix.module.coupon.ui.point.main;

import android.app.Activity;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;

/**
 * Graph of the point exchange list: gives the screen its presenter and adapter.
 */
public interface PointComponent {

    void inject(CouponPointExchangeListActivity activity);

    interface Builder {
        Builder activity(Activity activity);

        Builder apiService(ApiService apiService);

        PointComponent build();
    }
}
