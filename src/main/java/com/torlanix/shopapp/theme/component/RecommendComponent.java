/*
 * Spec of the recommended sale pages component, built from its template component data.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.spec.HomeSpec;

/**
 * The recommended sale pages component of the shop home, also used for the pages loaded on scrolling.
 */
public final class RecommendComponent extends HomeSpec {

    public RecommendComponent(ShopHomeTemplateComponent component) {
        super(component);
    }
}
