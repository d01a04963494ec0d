/*
 * One public list of components with no logic, null until filled.
 */
package com.torlanix.data.model.shopapp.home;

import java.util.List;

/**
 * The home page template: its components in order.
 */
public class ShopHomeTemplate {
    public List<ShopHomeTemplateComponent> ComponentList;
}
