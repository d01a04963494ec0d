// Stand-in for Google Analytics' ecommerce Product (com.google.android.gms:play-services-analytics), which no registry serves.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * A product of an e-commerce hit.
 */
public class Product {

    public final Map<String, String> params = new HashMap<>();

    public Product setId(String id) {
        params.put("id", id);
        return this;
    }

    public Product setName(String name) {
        params.put("nm", name);
        return this;
    }

    public Product setPrice(double price) {
        params.put("pr", String.valueOf(price));
        return this;
    }

    public Product setQuantity(int quantity) {
        params.put("qt", String.valueOf(quantity));
        return this;
    }

    public Product setPosition(int position) {
        params.put("ps", String.valueOf(position));
        return this;
    }
}
