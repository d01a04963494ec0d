/*
 * Ties the Coupon module into the host app. The constructor stores the instance in a static field,
 * initialize builds the Dagger CouponComponent from the host's feature checker, and
 * getStartScreenClassName names the list screen class.
 */
package com.torlanix.module.coupon;

import android.app.Application;

import com.modular.core.ModularApplication;
import com.modular.core.module.FeatureModule;
import com.torlanix.module.coupon.di.CouponComponent;
import com.torlanix.module.coupon.di.DaggerCouponComponent;
import com.torlanix.module.coupon.ui.list.CouponListScreen;

/**
 * Initializes the Coupon module's dependency graph and provides the class name of its
 * start screen, {@link CouponListScreen}, to the host.
 */

public class CouponModule implements com.modular.api.coupon.CouponModule {
    /**
     * Holds the most recently constructed module; getInstance returns null until a constructor has
     * run.
     */
    private static CouponModule instance;

    private ModularApplication application;
    public CouponComponent  component;

    public CouponModule() {
        instance = this;
    }

    @Override
    public final void initialize(Application application) {
        // Throws ClassCastException unless the host Application is a ModularApplication; component
        // stays null until this method runs.
        this.application = (ModularApplication) application;
        component = DaggerCouponComponent
                .builder()
                .setSource(this.application.getCoreComponent().getFeatureChecker())
                .build();
    }

    public static CouponModule getInstance() {
        return instance;
    }

    @Override
    public final String getStartScreenClassName() {
        return CouponListScreen.class.getName();
    }
}
