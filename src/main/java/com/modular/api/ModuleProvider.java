/*
 * Has the application list its loaded feature modules, and maps them onto the context getters of
 * AppCore and ModuleContextProvider. Each module type also implements the matching context type,
 * so the defaults return the module itself with no wrapper. A module that is not loaded yields
 * null both from its own getter and from the context getter that forwards to it.
 */
package com.modular.api;

import com.app.core.AppCore;
import com.app.core.ecoupon.EcouponModule;
import com.modular.api.coupon.CouponModule;
import com.modular.api.hotsale.HotSaleModule;
import com.modular.api.info.InfoModule;
import com.modular.api.login.LoginModule;
import com.modular.api.promotion.PromotionModule;
import com.modular.api.shoppingcart.ShoppingCartModule;
import com.module.context.hotsale.HotSaleRankingContext;
import com.module.context.infomodule.InfoModuleContext;
import com.module.context.promotion.PromotionContext;

/**
 * An application that loads the feature modules; a getter gives null for a module that is not
 * loaded.
 */
public interface ModuleProvider extends AppCore {

    ShoppingCartModule getShoppingCartModule();

    CouponModule getCouponModule();

    HotSaleModule getHotSaleModule();

    InfoModule getInfoModule();

    LoginModule getLoginModule();

    PromotionModule getPromotionModule();

    /** Resolves the links of push messages (and other deep links). */
    DeepLinkHandler getNotifyDispatcher();

    /**
     * CouponModule extends EcouponModule, so the coupon module itself is the side bar's e-coupon
     * entry; it is null when coupons are not loaded.
     */
    @Override
    default EcouponModule getEcouponModule() {
        return getCouponModule();
    }

    /**
     * Returns the promotion module itself, which is also a PromotionContext.
     */
    @Override
    default PromotionContext getPromotionContext() {
        return getPromotionModule();
    }

    /**
     * Returns the info module itself, which is also an InfoModuleContext.
     */
    @Override
    default InfoModuleContext getInfoModuleContext() {
        return getInfoModule();
    }

    /**
     * Returns the hot sale module itself, which is also a HotSaleRankingContext.
     */
    @Override
    default HotSaleRankingContext getHotSaleRankingContext() {
        return getHotSaleModule();
    }
}
