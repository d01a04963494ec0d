/*
 * Spec type used by RecommendSalePageItem; it holds only the component.
 */
package com.torlanix.shopapp.theme.spec;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Recommended sale page cards of the shop home.
 */
public final class RecommendSalePageSpec extends HomeSpec {

    public RecommendSalePageSpec(ShopHomeTemplateComponent component) {
        super(component);
    }
}
