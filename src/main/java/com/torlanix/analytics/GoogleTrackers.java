/*
 * Sends each hit to every Tracker in the static trackers map, so the app tracker and the global
 * tracker receive the same hits. trackers must be assigned before any method runs, because send
 * and trackScreen iterate it directly. E-commerce hits are event hits with an empty category and
 * action that carry the products and a ProductAction.
 */
package com.torlanix.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.Map;

/**
 * The app's Google Analytics trackers (set up by ShoppingAnalytics.initialize) and the hits every
 * one of them gets.
 */
final class GoogleTrackers {

    /** The app's own tracker and the one shared by all shop apps. */
    enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    /**
     * Static and package-visible. Its values are all the trackers that receive hits.
     */
    static Map<TrackerType, Tracker> trackers;

    private GoogleTrackers() {
    }

    private static void send(Map<String, String> hit) {
        for (Tracker tracker : trackers.values()) {
            tracker.send(hit);
        }
    }

    static void trackScreen(String screenName) {
        // The screen name is stored on each tracker, so it also goes with later hits from those
        // trackers. The screen view itself is built once and sent to all of them.
        for (Tracker tracker : trackers.values()) {
            tracker.setScreenName(screenName);
        }
        send(new HitBuilders.ScreenViewBuilder().build());
    }

    static void trackEvent(String category, String action) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }

    static void trackEventWithLabel(String category, String action, String label) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    static void trackProductDetail(int salePageId, String title, double price) {
        // Sale page 42 becomes "(42)Title". The hit is a detail action with an empty category and
        // action.
        Product product = new Product().setId(String.valueOf(salePageId))
                .setName(String.format("(%d)%s", salePageId, title)).setPrice(price);
        send(new HitBuilders.EventBuilder().addProduct(product).setProductAction(new ProductAction("detail"))
                .setCategory("").setAction("").build());
    }

    static void trackCheckoutStep(ShoppingCartV4 cart, int step) {
        send(cartHit(cart, new ProductAction("checkout").setCheckoutStep(step)).build());
    }

    static void trackPurchase(String transactionId, ShoppingCartV4 cart) {
        // Revenue is the cart's total payment. cartHit attaches the action after all the cart's
        // products.
        ProductAction action = new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionId(transactionId)
                .setTransactionRevenue(cart.getShoppingCartData().getTotalPayment());
        send(cartHit(cart, action).build());
    }

    private static HitBuilders.EventBuilder cartHit(ShoppingCartV4 cart, ProductAction action) {
        // Walks every sale page of every group. Each one gets its id, an "(id)title" name, its
        // average payment as the price, and its quantity.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("").setAction("");
        for (SalePageGroupList group : cart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                String id = String.valueOf(salePage.getSalePageId());
                builder.addProduct(new Product().setId(id).setName(String.format("(%s)%s", id, salePage.getTitle()))
                        .setPrice(salePage.getAveragePayment()).setQuantity(salePage.getQty()));
            }
        }
        return builder.setProductAction(action);
    }
}
