/*
 * Root Dagger component of the Coupon module, with one builder accessor for each screen
 * subcomponent: detail, list, my coupons, history, point, online use and offline use. Each screen
 * builds its own child graph from this parent. The nested Builder must receive a FeatureChecker
 * through setSource before build, as CouponModule.initialize does.
 */
package com.torlanix.module.coupon.di;

import com.modular.api.login.FeatureChecker;
import com.torlanix.module.coupon.ui.detail2.CouponDetailComponent;
import com.torlanix.module.coupon.ui.history.CouponHistoryComponent;
import com.torlanix.module.coupon.ui.list.CouponListComponent;
import com.torlanix.module.coupon.ui.my.MyCouponComponent;
import com.torlanix.module.coupon.ui.point.main.PointComponent;
import com.torlanix.module.coupon.ui.use.offline.OfflineUseComponent;
import com.torlanix.module.coupon.ui.use.online.OnlineUseComponent;

public interface CouponComponent {
    CouponDetailComponent.Builder detailComponentBuilder();

    CouponListComponent.Builder getListBuilder();

    MyCouponComponent.Builder getMyCouponBuilder();

    CouponHistoryComponent.Builder getHistoryBuilder();

    PointComponent.Builder pointExchangeComponentBuilder();

    OnlineUseComponent.Builder couponOnlineUseBuilder();

    OfflineUseComponent.Builder offlineUseBuilder();

    interface Builder {
        Builder setSource(FeatureChecker source);

        CouponComponent build();
    }
}
