/*
 * Adds the e-coupon module to the home page's module access, and a second name for getting the hot
 * sale ranking page.
 */
package com.app.core;

import com.app.core.ecoupon.EcouponModule;
import com.module.context.ModuleContextProvider;
import com.module.context.hotsale.HotSaleRankingContext;

/**
 * Gives the feature modules that the side bar links to; each is null when the app has none.
 */
public interface AppCore extends ModuleContextProvider {

    EcouponModule getEcouponModule();

    /**
     * Only forwards, so its result is always the same as getHotSaleRankingContext, null included.
     */
    default HotSaleRankingContext getHotSaleContext() {
        return getHotSaleRankingContext();
    }
}
