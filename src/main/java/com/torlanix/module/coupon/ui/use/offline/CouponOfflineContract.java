/*
 * Contract between the offline use screen and its presenter. The view side offers one call per
 * outcome: a use result, a history result, or one of four errors.
 */
package com.torlanix.module.coupon.ui.use.offline;

import com.torlanix.module.coupon.model.CouponOffline;

/**
 * Contract between the offline coupon use screen and its presenter.
 */
public interface CouponOfflineContract {

    /**
     * Each response calls exactly one of these. showUse or showHistory is called on success;
     * otherwise one of the four error calls.
     */
    interface View2 {
        void setPresenter(Presenter presenter);

        void showUse(CouponOffline offline);

        void showHistory(CouponOffline offline);

        void showSystemError();

        void showDataError();

        void showOverUseDateError();

        void showUnknownError();
    }

    interface Presenter {
        /** Uses the coupon at the store and shows its barcodes. */
        void loadUse(boolean showProgress);

        /** Shows the barcodes of a coupon used before, with where and when. */
        void loadHistory(boolean showProgress);

        /**
         * Both reloads always show progress, unlike the first load, which lets the caller choose.
         */
        void reloadUse();

        void reloadHistory();
    }
}
