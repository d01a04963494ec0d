// Stand-in for Google Analytics' ecommerce ProductAction (com.google.android.gms:play-services-analytics), which no registry serves.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * What happened to the products of an e-commerce hit (detail, click, add, checkout, purchase).
 */
public class ProductAction {

    /**
     * Only the purchase action is declared here, while the library's ProductAction also defines
     * ACTION_ADD, ACTION_CHECKOUT, ACTION_CLICK and ACTION_DETAIL.
     */
    public static final String ACTION_PURCHASE = "purchase";

    public final Map<String, String> params = new HashMap<>();

    public ProductAction(String action) {
        params.put("&pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        params.put("&cos", String.valueOf(step));
        return this;
    }

    public ProductAction setProductActionList(String listName) {
        params.put("&pal", listName);
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        params.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        params.put("&tr", String.valueOf(revenue));
        return this;
    }
}
