/*
 * Defines three user actions for a promotion banner inside a BannerViewFlipper, with two
 * implementations that differ only in what openPromotion opens. Both log the same layout-template
 * analytics label before navigating. ECouponDetailActions opens a coupon detail screen by the
 * coupon's Id, while ECouponIdActions opens a promotion by a bare id. In both, refresh moves the
 * flipper to the next page and dismiss moves it to the previous one, so neither removes the
 * banner.
 */
package com.torlanix.ui.ecoupon;

import android.support.v4.app.FragmentActivity;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.ui.BannerViewFlipper;

public interface ECouponActions {

    void openPromotion();

    void refresh();

    void dismiss();

    final class ECouponDetailActions implements ECouponActions {

        private FragmentActivity activity;
        private ECouponDetail detail;
        private BannerViewFlipper page;

        public ECouponDetailActions(BannerViewFlipper page,
                                    FragmentActivity activity,
                                    ECouponDetail detail) {
            this.activity = activity;
            this.detail = detail;
            this.page = page;
        }

        @Override
        public void openPromotion() {
            ShoppingAnalytics.trackLayoutTemplate(this.activity
                    .getString(R.string.ga_label_promotion_flipper));
            // The detail's Id is read at click time, so the ECouponDetail given to the constructor
            // has to be non-null by then. The origin argument is always the literal
            // "arg_from_other".
            AppNavigator.openCouponDetail(this.activity, this.detail.Id, "arg_from_other");
        }

        @Override
        public void refresh() {
            this.page.flipToNext();
        }

        @Override
        public void dismiss() {
            this.page.flipToPrevious();
        }
    }

    /**
     * Keeps only a promotion id rather than a detail object, for banners that know just the id.
     */
    final class ECouponIdActions implements ECouponActions {

        private int promotionId;
        private FragmentActivity activity;
        private BannerViewFlipper page;

        public ECouponIdActions(BannerViewFlipper page,
                                FragmentActivity activity,
                                int promotionId) {
            this.promotionId = promotionId;
            this.activity = activity;
            this.page = page;
        }

        @Override
        public void openPromotion() {
            ShoppingAnalytics.trackLayoutTemplate(this.activity
                    .getString(R.string.ga_label_promotion_flipper));
            // The id and the false flag are passed unchanged to AppNavigator.openPromotion.
            AppNavigator.openPromotion(this.activity, this.promotionId, false);
        }

        @Override
        public void refresh() {
            this.page.flipToNext();
        }

        @Override
        public void dismiss() {
            this.page.flipToPrevious();
        }
    }
}
