/*
 * Drives the coupon point screen by asking the data source for the coupon list, the total point
 * balance and coupon exchanges, and turning each callback into view calls. exchange and
 * getPointList both show the loading indicator first. Their item, exchange and error callbacks
 * hide it again, but the total-point callback never touches it. The view field must be set before
 * either method runs, since both call it at once.
 */
package com.torlanix.module.coupon.ui.point;

import android.support.annotation.NonNull;

import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;

import java.util.List;

public final class CouponPointPresenter {
    PointExchangeContract.View view;

    /**
     * 電子票券載入的資料來源
     */
    CouponPointDataSource pointSource;

    public CouponPointPresenter(CouponPointDataSource source) {
        this.pointSource = source;
    }

    public final void exchange(Coupon coupon) {
        this.view.showLoading();
        // Only the coupon's remaining value goes to the data source. The coupon itself travels
        // inside CouponPointCallback so the success path can show it.
        this.pointSource.exchange(coupon.remaining, new CouponPointCallback(this, coupon));
    }

    /**
     * 載入電子票券列表
     */
    public final void getPointList() {
        this.view.showLoading();

        this.pointSource.loadCouponPoints(new CouponPointDataSource.LoadCallback() {
            @Override
            public final void onItemsLoaded(@NonNull List<CouponListItem> items) {
                // A null or empty list shows the empty state instead of the list.
                if (items != null && items.size() > 0) {
                    CouponPointPresenter.this.view.showCoupons(items);
                } else {
                    CouponPointPresenter.this.view.showEmpty();
                }

                CouponPointPresenter.this.view.hideLoading();
            }

            @Override
            public final void onTotalPointLoaded(TotalBalancePointData totalBalancePointData) {
                // getTotalBalancePoint must be non-null because it is unboxed to a double here.
                CouponPointPresenter.this.view.showTotalPoint(totalBalancePointData.getTotalBalancePoint().doubleValue());

                // Expiry details appear only when an earliest-expiring record exists with a
                // non-zero balance. Otherwise the view gets 0 points and a null date.
                if (totalBalancePointData.getEarliestExpirationPoint() != null && totalBalancePointData.getEarliestExpirationPoint().getBalancePoint() != 0) {
                    CouponPointPresenter.this.view.showExpireDate(totalBalancePointData.getEarliestExpirationPoint().getExpireDate());
                    CouponPointPresenter.this.view.showEarliestExpirePoint(totalBalancePointData.getEarliestExpirationPoint().getBalancePoint());
                } else {
                    CouponPointPresenter.this.view.showEarliestExpirePoint(0d);
                    CouponPointPresenter.this.view.showExpireDate(null);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // A GetCouponPointListException is passed to the view as it is, and any other
                // failure offers a reload dialog instead.
                if (e instanceof GetCouponPointListException) {
                    GetCouponPointListException ex = (GetCouponPointListException) e;

                    CouponPointPresenter.this.view.showError(ex);
                } else {
                    CouponPointPresenter.this.view.showReloadDialog();
                }

                CouponPointPresenter.this.view.hideLoading();
            }
        });
    }
}
