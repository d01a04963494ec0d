/*
 * Component interface of the online coupon use screen. Its Builder takes the activity, the API
 * service, the presenter's close listener and the warning-panel flag. build() then yields the
 * component whose inject call fills a CouponOnlineUseActivity.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.app.Activity;

import com.torlanix.module.base.retrofit.ApiService;

/**
 * Graph of the online coupon use screen: its code key-in part and its coupon list, each with its
 * presenter.
 */
public interface OnlineUseComponent {

    void inject(CouponOnlineUseActivity activity);

    interface Builder {
        Builder activity(Activity activity);

        Builder apiService(ApiService apiService);

        Builder closeListener(CouponOnlineUsePresenter.CloseListener closeListener);

        /** Whether the key-in part shows its warning panel. */
        Builder enabled(boolean enabled);

        OnlineUseComponent build();
    }
}
