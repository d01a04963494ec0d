// Stand-in for Google Analytics' HitBuilders (com.google.android.gms:play-services-analytics), which no registry serves.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps of hits.
 */
public class HitBuilders {

    /** The parts every kind of hit has. */
    public static class HitBuilder<T extends HitBuilder> {

        private final Map<String, String> params = new HashMap<>();
        private int products;
        private int impressions;

        @SuppressWarnings("unchecked")
        public final T set(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public final T setAll(Map<String, String> values) {
            if (values != null) {
                params.putAll(values);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String value) {
            return set("&cd" + index, value);
        }

        /**
         * This stub stores the whole url under &dl; the real builder parses the url's utm_
         * campaign parameters into campaign fields instead.
         */
        public T setCampaignParamsFromUrl(String url) {
            return set("&dl", url);
        }

        public T addProduct(Product product) {
            products++;
            for (Map.Entry<String, String> entry : product.params.entrySet()) {
                set("&pr" + products + entry.getKey(), entry.getValue());
            }
            return set("&pr", String.valueOf(products));
        }

        /**
         * This stub puts every impression in list 1 and overwrites the list's name on each call;
         * the real builder gives each list name its own list index.
         */
        public T addImpression(Product product, String listName) {
            impressions++;
            set("&il1nm", listName);
            for (Map.Entry<String, String> entry : product.params.entrySet()) {
                set("&il1pi" + impressions + entry.getKey(), entry.getValue());
            }
            return set("&il1pi", String.valueOf(impressions));
        }

        public T setProductAction(ProductAction action) {
            return setAll(action.params);
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", String.valueOf(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {

        public TimingBuilder() {
            set("&t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            return set("&utc", category);
        }

        public TimingBuilder setVariable(String variable) {
            return set("&utv", variable);
        }

        public TimingBuilder setLabel(String label) {
            return set("&utl", label);
        }

        public TimingBuilder setValue(long value) {
            return set("&utt", String.valueOf(value));
        }
    }
}
