/*
 * Builds the home list item for one layout template entry of a shop home component.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Builds the home item of one layout template entry of a shop home component.
 */
public interface LayoutTemplateFactory {

    HomeItem create(ShopHomeTemplateComponent component, LayoutTemplateData data);
}
