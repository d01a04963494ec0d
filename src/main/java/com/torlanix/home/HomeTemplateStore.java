/*
 * Process-wide holder of the shop home template. It is one instance made at class load, and other
 * code assigns and reads its template field.
 */
package com.torlanix.home;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;

/**
 * Holds the shop home template read at start-up; its component order is the order of the shop
 * home's sections.
 */
public final class HomeTemplateStore {

    private static final HomeTemplateStore INSTANCE = new HomeTemplateStore();

    /**
     * Null until some caller assigns it.
     */
    public ShopHomeTemplate template;

    private HomeTemplateStore() {
    }

    public static HomeTemplateStore getInstance() {
        return INSTANCE;
    }
}
