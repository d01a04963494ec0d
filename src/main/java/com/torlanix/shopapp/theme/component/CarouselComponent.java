/*
 * Spec of the carousel component, built from its template component data.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.spec.HomeSpec;

/**
 * The carousel component of the shop home.
 */
public final class CarouselComponent extends HomeSpec {

    public CarouselComponent(ShopHomeTemplateComponent component) {
        super(component);
    }
}
