/*
 * Defines how the detail screen is split up. The presenter loads the coupon and carries out the
 * button's action. The DetailView shows the loading, coupon, error, dialog and navigation states.
 * MenuDelegate passes menu visibility up to the hosting View. Button actions are plain int codes
 * from ActionType rather than an enum.
 */
package com.torlanix.module.coupon.ui.detail2;

import com.torlanix.module.coupon.model.Coupon;

/**
 * Contract of the coupon detail screen: the hosting fragment (View), the detail view (DetailView)
 * and the presenter.
 */
public interface CouponDetailContract {

    /** The action the detail screen's button offers. */
    final class ActionType {
        public static final int NONE = 0;
        public static final int COLLECT = 1;
        public static final int USE_AT_STORE = 2;
        public static final int BACK_TO_HOME = 3;

        /**
         * Private, so ActionType only holds constants and is never instantiated.
         */
        private ActionType() {
        }
    }

    /** The hosting screen, which owns the share menu item. */
    interface View {
        void setShareVisible(boolean isVisible);
    }

    /** Shows or hides the screen's menu. */
    interface MenuDelegate {
        void setMenuVisible(boolean visible);
    }

    interface DetailView {
        void setPresenter(Presenter presenter);

        void showLoading();

        void showCoupon(Coupon coupon);

        void setMenuVisible(boolean visible);

        void showActionLoading();

        void showCollectSuccess();

        void showErrorDialog(int titleRes, String message);

        void showEmpty();

        void showError();

        void showMessage(int messageRes);

        void showDetailError();

        void openLogin();

        void openHomepage();

        void showOfflineUseConfirm();

        /**
         * actionType is one of the ActionType codes; the overload below also takes a string
         * resource id.
         */
        void setAction(int actionType);

        void setAction(int actionType, int reasonRes);

        void hideActionButton();

        void scheduleRefresh(long time);
    }

    interface Presenter {
        void load();

        boolean isLoggedIn();

        /**
         * Expects an ActionType code, such as COLLECT or USE_AT_STORE.
         */
        void performAction(int actionType);

        /** Starts the screen: loads the coupon. */
        default void start() {
            // An implementation that only defines load gets this start for free.
            load();
        }
    }
}
