/*
 * A promotion module: both of its context names lead to the list page.
 */
package com.modular.api.promotion;

import com.modular.core.api.ModuleEntry;
import com.module.context.promotion.PromotionContext;

/**
 * The promotion feature module, as the application loads it.
 */
public interface PromotionModule extends ModuleEntry, PromotionContext {

    String getListPageName();

    String getDetailPageName();

    /**
     * The side bar and the home tab both open the list page; the detail page name is never used
     * here.
     */
    @Override
    default String getNavigateName() {
        return getListPageName();
    }

    @Override
    default String getFragmentClassName() {
        return getListPageName();
    }
}
