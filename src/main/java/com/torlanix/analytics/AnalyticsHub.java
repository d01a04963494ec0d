/*
 * Builds analytics hits as string maps keyed by the Measurement Protocol parameter names, then
 * hands them to a Dispatcher. HitBuilder and ScreenViewBuilder write the keys specific to each
 * hit, and AnalyticsProduct and AnalyticsProductAction add the e-commerce keys. The Dispatcher
 * adds the keys every hit shares and sends the result through AnalyticsClient. The dispatcher
 * field must be assigned before any track method is called.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.net.Uri;

import com.torlanix.AppPreferences;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own analytics: screen views, events and e-commerce hits in the form of the Google
 * Analytics parameters, sent to the shop's tracking service by the {@link Dispatcher}.
 */
public final class AnalyticsHub {

    public Dispatcher dispatcher;

    public void trackScreen(String screenName) {
        // The name is stored on the dispatcher, so it is sent as "cd" with this screen view and
        // with every hit after it, until the next trackScreen call.
        dispatcher.screenName = screenName;
        dispatcher.send(new ScreenViewBuilder().params);
    }

    public void trackEvent(String category, String action) {
        dispatcher.send(new HitBuilder().setCategory(category).setAction(action).build());
    }

    public void trackEvent(String category, String action, String label, Map<String, String> extras) {
        HitBuilder builder = new HitBuilder().setCategory(category).setAction(action).setLabel(label);
        // Extras are copied after category, action and label, so an extra with the key "ec", "ea"
        // or "el" replaces that value. Null extras are skipped.
        if (extras != null) {
            builder.params.putAll(extras);
        }
        dispatcher.send(builder.build());
    }

    public void trackCheckoutStep(ShoppingCartV4 cart, int step) {
        dispatcher.send(cartHit(cart, new AnalyticsProductAction("checkout").setCheckoutStep(step)).build());
    }

    public void trackPurchase(String transactionId, ShoppingCartV4 cart) {
        AnalyticsProductAction action = new AnalyticsProductAction("purchase");
        // The transaction id and revenue go into the action's parameters, which build merges over
        // the hit. Revenue is the cart's total payment converted to a string.
        action.params.put("ti", transactionId);
        action.params.put("tr", String.valueOf(cart.getShoppingCartData().getTotalPayment()));
        dispatcher.send(cartHit(cart, action).build());
    }

    /**
     * Products are numbered in cart order across all groups, so two groups holding one and two
     * sale pages become pr1, pr2 and pr3. Sale page 42 is named "(42)Title".
     */
    private static HitBuilder cartHit(ShoppingCartV4 cart, AnalyticsProductAction action) {
        HitBuilder builder = new HitBuilder();
        builder.productAction = action;
        for (SalePageGroupList group : cart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                String id = String.valueOf(salePage.getSalePageId());
                builder.addProduct(new AnalyticsProduct().setId(id)
                        .setName(String.format("(%s)%s", id, salePage.getTitle()))
                        .setPrice(salePage.getAveragePayment()).setQuantity(salePage.getQty()));
            }
        }
        return builder;
    }

    /** Builds an event hit, with the products and product action of e-commerce hits. */
    public static final class HitBuilder {

        public final Map<String, String> params = new HashMap<>();
        public AnalyticsProductAction productAction;
        /**
         * Counts the products added so far; this gives each product its 1-based index in the key
         * prefix.
         */
        private int products;

        public HitBuilder() {
            params.put("t", "event");
        }

        public HitBuilder setCategory(String category) {
            params.put("ec", category);
            return this;
        }

        public HitBuilder setAction(String action) {
            params.put("ea", action);
            return this;
        }

        public HitBuilder setLabel(String label) {
            params.put("el", label);
            return this;
        }

        public HitBuilder addProduct(AnalyticsProduct product) {
            // For the first product with id "42", the key "id" becomes "pr1id". The second
            // product's keys start with "pr2".
            products++;
            for (Map.Entry<String, String> entry : product.params.entrySet()) {
                params.put("pr" + products + entry.getKey(), entry.getValue());
            }
            return this;
        }

        public Map<String, String> build() {
            // Returns a new map, so the builder can still be changed afterwards. The product
            // action's keys are written last and win over any matching keys in params.
            Map<String, String> hit = new HashMap<>(params);
            if (productAction != null) {
                hit.putAll(productAction.params);
            }
            return hit;
        }

        /**
         * The document location of an opened link: the URL with only its campaign (utm_)
         * parameters kept, or null for a URL that cannot be read.
         */
        public static String buildDocumentLocation(String url) {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                return null;
            }
            // Starts from the same URL with the query removed, then adds back only the utm_ names
            // in the order getQueryParameterNames returns them. A repeated name keeps only its
            // first value.
            Uri.Builder location = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (name.startsWith("utm_")) {
                    location.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            return location.build().toString();
        }
    }

    /** Builds a screen view hit. */
    public static final class ScreenViewBuilder {

        public final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("t", "screenview");
        }

        public ScreenViewBuilder setAll(Map<String, String> values) {
            // Null is ignored. Keys in values overwrite existing ones, including "t".
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }
    }

    /**
     * Adds the parameters every hit has (the app, the shop, this installation, the current
     * screen and title) and sends the hit, keeping the ones that fail for the next send.
     */
    public static final class Dispatcher {

        /**
         * The app's label is read once, at construction, and sent as "an".
         */
        private final String appName;
        private final AppPreferences preferences;
        private final AnalyticsStorage storage;
        private final AnalyticsClient client;
        /**
         * Both fields are public and can be changed at any time. Their current values are added as
         * "dt" and "cd" to every hit sent afterwards, and are left out while they are null.
         */
        public String title;
        public String screenName;

        public Dispatcher(Context context, AppPreferences preferences, AnalyticsStorage storage,
                          AnalyticsClient client) {
            this.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            this.preferences = preferences;
            this.storage = storage;
            this.client = client;
        }

        public void send(Map<String, String> hit) {
            // The hit is copied so the caller's map is not changed. The common keys below replace
            // any keys of the same name in the hit.
            Map<String, String> full = new HashMap<>(hit);
            full.put("an", appName);
            full.put("av", AppConfig.getAppVersion());
            full.put("tid", String.valueOf(AppConfig.getShopId()));
            full.put("cid", preferences.getName());
            if (screenName != null) {
                full.put("cd", screenName);
            }
            if (title != null) {
                full.put("dt", title);
            }
            // Hits that failed earlier go out before the new one. Because takeAll empties the
            // storage first, a hit that fails again is stored once more by onFailed rather than
            // duplicated.
            for (Map<String, String> pending : storage.takeAll()) {
                client.send(pending, onFailed);
            }
            client.send(full, onFailed);
        }

        /**
         * Puts a failed hit back into storage, where it waits for the next send call.
         */
        private final AnalyticsClient.FailureCallback onFailed = new AnalyticsClient.FailureCallback() {
            @Override
            public void onFailed(Map<String, String> hit) {
                storage.add(hit);
            }
        };
    }
}
