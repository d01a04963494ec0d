/*
 * Lists the callbacks a point-exchange screen offers its presenter: loading state, empty and error
 * display, dialogs, the coupon list, and the balance and expiry values.
 */
package com.torlanix.module.coupon.ui.point;

import android.support.annotation.NonNull;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;

import java.util.List;

public interface PointExchangeContract {
    interface View {
        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError(GetCouponPointListException exception);

        void showReloadDialog();

        void showMessage(String message);

        void showExchangeSuccess(Coupon coupon);

        void showCoupons(@NonNull List<CouponListItem> items);

        void showTotalPoint(double diff);

        /**
         * The activity treats a null date as there being no expiring points.
         */
        void showExpireDate(TorlanixDate nextExchangeDate);

        void showEarliestExpirePoint(double point);
    }
}
