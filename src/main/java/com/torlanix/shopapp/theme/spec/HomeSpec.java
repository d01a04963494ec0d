/*
 * Base spec of all home items: it holds the template component an item was built from. The
 * subclasses add their own type so items can declare which spec they take.
 */
package com.torlanix.shopapp.theme.spec;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * How one component of the shop home template is shown; every home item carries the component it
 * was built from.
 */
public class HomeSpec {

    public final ShopHomeTemplateComponent component;

    public HomeSpec(ShopHomeTemplateComponent component) {
        // Stored as given, and may be null.
        this.component = component;
    }
}
