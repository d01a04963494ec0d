/*
 * Passes the result of a coupon exchange back to the presenter's view. Success shows the exchanged
 * coupon and failure shows the error's message. Both paths then hide the loading indicator.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.module.coupon.model.Coupon;

final class CouponPointCallback implements CouponPointDataSource.ExchangeCallback {
    final CouponPointPresenter presenter;
    final Coupon coupon;

    CouponPointCallback(CouponPointPresenter presenter, Coupon coupon) {
        this.presenter = presenter;
        this.coupon = coupon;
    }

    @Override
    public final void onSuccess() {
        presenter.view.showExchangeSuccess(coupon);
        presenter.view.hideLoading();
    }

    @Override
    public final void onFailure(Throwable e) {
        presenter.view.showMessage(e.getMessage());
        presenter.view.hideLoading();
    }
}
