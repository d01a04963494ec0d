/*
 * Sends add-to-cart and initiated-checkout events through the AppsFlyer SDK, and does nothing when
 * the app config reports AppsFlyer is not enabled. Each method fills a map of af_ parameter keys
 * and hands it to trackEvent together with the event name.
 */
package com.torlanix.analytics;

import android.content.Context;

import com.torlanix.module.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AppsFlyerTracker {

    public static void trackAddToCart(
        Context context,

        double price,
        int contentType,
        int contentId,
        String description,
        String currency,
        int quantity,

        String customAddToCartMethod) {

        // The config check comes first, so no map is built and the SDK is never touched when
        // AppsFlyer is off.
        if (!AppConfig.getInstance().hasAppsFlyer()) {
            return;
        }

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_price", price);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_description", description);
        eventValue.put("af_currency", currency);
        eventValue.put("af_quantity", quantity);

        // A custom key sent alongside the standard af_ keys.
        eventValue.put("custom_addtocart_method", customAddToCartMethod);

        com.appsflyer.AppsFlyerLib.getInstance().trackEvent(context, "af_add_to_cart", eventValue);
    }

    public static void trackInitiatedCheckout(

        Context context,

        List<Integer> productContentTypes,
        List<Integer> productContentIds,
        List<String> productDescriptions,
        List<Integer> productQuantities,
        String currency,
        List<Double> productPrices) {

        if (!AppConfig.getInstance().hasAppsFlyer()) {
            return;
        }


        Map<String, Object> eventValue = new HashMap<>();

        // All five product lists are read at the same index, with the count taken from
        // productContentTypes. Each other list needs at least that many elements. Example: two
        // content types and one price make the second pass throw IndexOutOfBoundsException.
        Map[] productList = new Map[productContentTypes.size()];
        for (int i = 0; i < productContentTypes.size(); i++) {
            Map<String, Object> product = new HashMap<>();
            product.put("af_content_type", productContentTypes.get(i));
            product.put("af_content_id", productContentIds.get(i));
            product.put("af_description", productDescriptions.get(i));
            product.put("af_price", productPrices.get(i));
            product.put("af_quantity", productQuantities.get(i));
            productList[i] = product;
        }
        eventValue.put("af_currency", currency);
        // Products go in as an array of maps under "product", and the currency appears once at the
        // top level.
        eventValue.put("product", productList);

        com.appsflyer.AppsFlyerLib.getInstance().trackEvent(context, "af_initiated_checkout", eventValue);
    }
}
