/*
 * Joins the loader's FeatureModule and the side bar's EcouponModule, so one object serves both
 * roles.
 */
package com.modular.api.coupon;

import com.app.core.ecoupon.EcouponModule;
import com.modular.core.module.FeatureModule;

/**
 * The coupon feature module, as the application loads it.
 */
public interface CouponModule extends FeatureModule, EcouponModule {

    String getStartScreenClassName();

    /**
     * The side bar opens the coupon module's start screen.
     */
    @Override
    default String getNavigateName() {
        return getStartScreenClassName();
    }
}
