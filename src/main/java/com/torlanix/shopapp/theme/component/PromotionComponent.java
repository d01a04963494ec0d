/*
 * Spec of the promotion flipper component, built from its template component data.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.spec.HomeSpec;

/**
 * The promotion flipper component of the shop home.
 */
public final class PromotionComponent extends HomeSpec {

    public PromotionComponent(ShopHomeTemplateComponent component) {
        super(component);
    }
}
