package com.app.core.ecoupon;

/**
 * The e-coupon module as the side bar sees it.
 */
public interface EcouponModule {

    /** Class name of the fragment that opens the module. */
    String getNavigateName();
}
