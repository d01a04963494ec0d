/*
 * Holds the "pa" action name given at construction and, for checkout, the "cos" step number.
 * HitBuilder.build merges these keys over the rest of the hit.
 */
package com.torlanix.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * What happened to the products of an e-commerce hit of {@link AnalyticsHub}: detail, click, add,
 * checkout or purchase.
 */
public final class AnalyticsProductAction {

    public final Map<String, String> params = new HashMap<>();

    public AnalyticsProductAction(String action) {
        params.put("pa", action);
    }

    public AnalyticsProductAction setCheckoutStep(int step) {
        params.put("cos", String.valueOf(step));
        return this;
    }
}
