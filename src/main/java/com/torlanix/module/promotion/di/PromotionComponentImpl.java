/*
 * Hand-written PromotionComponent. The private constructor leaves the nested builder as the only
 * way to get one, and each build call returns a new instance.
 */
package com.torlanix.module.promotion.di;

/**
 * The promotion module's graph, written out by hand (there is no annotation processing).
 */
public final class PromotionComponentImpl implements PromotionComponent {

    private PromotionComponentImpl() {
    }

    public static final class PromotionComponentBuilder implements PromotionComponent.Builder {
        @Override
        public PromotionComponent build() {
            return new PromotionComponentImpl();
        }
    }
}
