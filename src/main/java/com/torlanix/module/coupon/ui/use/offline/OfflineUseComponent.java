/*
 * Injection interface for the offline use screen. Its Builder collects the host Activity, both
 * coupon ids, the brightness listener, the ApiService and the from string before build.
 */
package com.torlanix.module.coupon.ui.use.offline;

import android.app.Activity;

import com.torlanix.module.base.retrofit.ApiService;

/**
 * Graph of the offline coupon use screen: gives it its view and presenter.
 */
public interface OfflineUseComponent {

    void inject(CouponOfflineUseActivity activity);

    interface Builder {
        Builder activity(Activity activity);

        Builder couponSlaveId(int couponSlaveId);

        Builder couponId(int couponId);

        Builder brightnessListener(BrightnessListener listener);

        Builder apiService(ApiService apiService);

        Builder from(String from);

        OfflineUseComponent build();
    }
}
