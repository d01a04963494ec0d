/*
 * Redeems a coupon code typed by the user. If networkChecker is disabled, the code is saved in
 * shared preferences and the login page is opened. Otherwise a request adds the code for the
 * current account in couponService's shop, and its response goes through CouponRedeemFunction. The
 * view then shows success or the error message. The constructor shows or hides the warning panel
 * at once.
 */
package com.torlanix.module.coupon.ui.keyin;

import android.content.SharedPreferences;

import com.modular.api.login.FeatureChecker;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.service.CouponPreferenceHolder;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.CouponService.CouponRedeemFunction;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableCompletableObserver;

/**
 * 優惠券序號輸入 Presenter
 *
 */
public final class CouponKeyinPresenter implements CouponKeyinContract.Presenter {

    final CouponService couponService;
    private final FeatureChecker networkChecker;
    final CouponKeyinContract.View2 view;
    public final CouponPreferenceHolder preferences;

    public CouponKeyinPresenter(CouponService couponService, FeatureChecker networkChecker, CouponKeyinContract.View2 view,
                         ApiService retrofitManager, boolean needCheckInvalidCodeTicker,
                         CouponPreferenceHolder preferences) {
        this.couponService = couponService;
        this.networkChecker = networkChecker;
        this.view = view;
        this.retrofitManager = retrofitManager;
        this.preferences = preferences;
        this.view.setWarningVisible(needCheckInvalidCodeTicker);
    }

    @Override
    public final void submitCode(String code) {
        if (!networkChecker.isEnabled()) {
            //若沒有登入，暫存序號並開啟登入頁
            SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
            // apply saves the code asynchronously without blocking the calling thread.
            editor.putString("com.torlanix.module.coupon.pending_code_coupon_code", code);
            editor.apply();
            view.openLogin();
            return;
        }
        view.showLoading();
        // doOnError sits before flatMapCompletable, so errorConsumer sees only failures of the
        // request itself; errors from CouponRedeemFunction go to onError alone. The disposable
        // returned by subscribeWith is handed to retrofitManager.
        retrofitManager.add(TorlaNixApiClient.setMemberECouponByCode(couponService.shopId, code,
                        couponService.accountProvider.getAccountId())
                .doOnError(couponService.errorHandler.errorConsumer)
                .flatMapCompletable(new CouponRedeemFunction(couponService))
                .subscribeWith(new DisposableCompletableObserver() {
                    // Success is shown before couponService is told of the redemption.
                    @Override
                    public void onComplete() {
                        view.showSuccess();
                        couponService.onCouponRedeemed();
                    }

                    @Override
                    public final void onError(@NonNull Throwable e) {
                        view.showError(e.getMessage());
                    }
                }));
    }

    private final ApiService retrofitManager;

    /**
     * This is the same check submitCode uses to choose between redeeming and the login path.
     */
    @Override
    public final boolean isNetworkReady() {
        return networkChecker.isEnabled();
    }
}
