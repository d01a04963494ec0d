/*
 * Adds the hot sale ranking and promotion pages to the info module getter it inherits.
 */
package com.module.context;

import com.info.module.InfoModuleContextProvider;
import com.module.context.hotsale.HotSaleRankingContext;
import com.module.context.promotion.PromotionContext;

/**
 * Gives the feature modules that the home page shows as tabs; each is null when the app has none.
 */
public interface ModuleContextProvider extends InfoModuleContextProvider {

    HotSaleRankingContext getHotSaleRankingContext();

    PromotionContext getPromotionContext();
}
