/*
 * Entry point of the promotion module. The constructor records itself as the static instance, and
 * init builds the dependency component into andes. The page-name getters report the list and
 * detail fragments by their class names.
 */
package com.torlanix.module.promotion;

import com.modular.core.api.ModuleEntry;
import com.torlanix.module.promotion.di.PromotionComponent;
import com.torlanix.module.promotion.di.PromotionComponentImpl;
import com.torlanix.module.promotion.ui.v2.PromotionDetailFragment;
import com.torlanix.module.promotion.ui.list.PromotionListFragment;

public class PromotionModule implements com.modular.api.promotion.PromotionModule {
    private static PromotionModule instance;

    public PromotionModule() {
        // getInstance returns whichever instance was constructed last, and null before any
        // instance exists.
        PromotionModule.instance = this;
    }

    @Override
    public final void init() {
        this.andes = (
            new PromotionComponentImpl.PromotionComponentBuilder().build()
        );
    }

    @Override
    public final String getListPageName() {
        return PromotionListFragment.class.getName();
    }

    @Override
    public final String getDetailPageName() {
        return PromotionDetailFragment.class.getName();
    }

    /**
     * Null until init runs.
     */
    public PromotionComponent andes;

    public static PromotionModule getInstance() {
        return PromotionModule.instance;
    }
}
