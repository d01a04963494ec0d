/*
 * Dependency graph of the promotion module, obtained through a Builder whose build returns the
 * graph.
 */
package com.torlanix.module.promotion.di;

/**
 * Object graph of the promotion module, built once when the module is initialised. The
 * promotion screens create their own helpers, so the graph provides nothing yet.
 */
public interface PromotionComponent {

    interface Builder {
        PromotionComponent build();
    }
}
