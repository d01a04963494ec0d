/*
 * Collects one product's fields under the short keys id, nm, pr and qt; HitBuilder.addProduct
 * later prefixes these with the product's index. Every setter returns this for chaining, and set
 * stores any other key, replacing an earlier value.
 */
package com.torlanix.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * A product of an e-commerce hit of the app's own analytics ({@link AnalyticsHub}).
 */
public final class AnalyticsProduct {

    public final Map<String, String> params = new HashMap<>();

    public AnalyticsProduct set(String key, String value) {
        params.put(key, value);
        return this;
    }

    public AnalyticsProduct setId(String id) {
        return set("id", id);
    }

    public AnalyticsProduct setName(String name) {
        return set("nm", name);
    }

    public AnalyticsProduct setPrice(double price) {
        // Uses String.valueOf(double), so a price of 12 becomes "12.0".
        return set("pr", String.valueOf(price));
    }

    public AnalyticsProduct setQuantity(int quantity) {
        return set("qt", String.valueOf(quantity));
    }
}
