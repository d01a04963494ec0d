/*
 * Turns one page module into both names that the home page and the side bar ask for.
 */
package com.modular.api.hotsale;

import com.module.context.hotsale.HotSaleRankingContext;
import com.module.router.page.PageModule;

/**
 * The hot sale ranking module, as the application loads it.
 */
public interface HotSaleModule extends PageModule, HotSaleRankingContext {

    /**
     * Both names give the same getFragmentName, so the side bar and the home tab open the same
     * fragment.
     */
    @Override
    default String getNavigateName() {
        return getFragmentName();
    }

    @Override
    default String getFragmentClassName() {
        return getFragmentName();
    }
}
