/*
 * Builds the coupon detail view for the screen's graph. It creates a new CouponDetailView on the
 * stored activity and gives it the source tag, the message manager it is handed and a fresh
 * CouponAnalytics. Its menu delegate forwards every visibility change to the hosting view's share
 * item, so share appears and hides with the detail view's menu.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponMsgManager;

/**
 * Provides the detail screen's view, wired to the hosting screen's share menu.
 */
public final class DetailModule {

    private final Activity activity;
    private final String from;
    private final CouponDetailContract.View contractView;

    public DetailModule(Activity activity, String from, CouponDetailContract.View contractView) {
        this.activity = activity;
        this.from = from;
        this.contractView = contractView;
    }

    public final CouponDetailView provideView(CouponMsgManager msgManager) {
        CouponDetailView view = new CouponDetailView(activity);
        view.setFrom(from);
        view.setMsgManager(msgManager);
        view.setCouponAnalytics(new CouponAnalytics());
        view.setMenuDelegate(new CouponDetailContract.MenuDelegate() {
            @Override
            public void setMenuVisible(boolean visible) {
                contractView.setShareVisible(visible);
            }
        });
        return view;
    }
}
