/*
 * The presenter takes the code the member types. View2 reports the outcome: loading, an error
 * message, a warning toggle, success, or a jump to login.
 */
package com.torlanix.module.coupon.ui.keyin;

/**
 * Contract between the coupon code key-in view and its presenter.
 */
public interface CouponKeyinContract {

    interface View2 {
        void setPresenter(Presenter presenter);

        void showError(String msg);

        void showLoading();

        void setWarningVisible(boolean visible);

        void openLogin();

        void showSuccess();
    }

    interface Presenter {
        void submitCode(String code);

        /** True when the member can redeem now (logged in). */
        boolean isNetworkReady();
    }
}
