/*
 * Spec type for hot sale cards; it adds nothing to HomeSpec but its type.
 */
package com.torlanix.shopapp.theme.spec;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Hot sale ranking cards of the shop home.
 */
public final class HotSaleSpec extends HomeSpec {

    public HotSaleSpec(ShopHomeTemplateComponent component) {
        super(component);
    }
}
