/*
 * Spec type for the official info module rows, with no fields beyond the component.
 */
package com.torlanix.shopapp.theme.spec;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Official info module rows of the shop home.
 */
public final class OfficialInfoModuleSpec extends HomeSpec {

    public OfficialInfoModuleSpec(ShopHomeTemplateComponent component) {
        super(component);
    }
}
