/*
 * Fans shopping, screen, event and campaign tracking out from one static entry point to several
 * analytics back ends: Google Analytics trackers, an in-app hub whose dispatcher sends parameter
 * maps, Facebook and AppsFlyer wrappers or the AppsFlyer SDK directly, Firebase, and Crashlytics
 * breadcrumbs. initialize must run before any other tracking call. It creates the hub, fills the
 * shared GoogleTrackers.trackers map with an app tracker and a global tracker that carry user
 * dimensions, builds the hub dispatcher, and sets up AppsFlyer and Firebase user properties. Cart
 * events walk the groups and sale pages of a ShoppingCartV4 through the collect helpers, which all
 * visit items in the same order so their lists line up by index. Screen methods also set title and
 * screen name on every tracker and on the dispatcher, and later hits share that state.
 */
package com.torlanix.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.modular.api.login.FeatureChecker;
import com.torlanix.AppGlobals;
import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.cms.CmsContext;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.log.AnalyticsLogger;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.config.ConditionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central class to track shopping behavior on all trackers of the app.
 */
public final class ShoppingAnalytics {
    /**
     * Hub shared by every tracking method. It stays null until initialize assigns it, so any
     * method that reaches manager before initialize throws a NullPointerException.
     */
    private static AnalyticsHub manager;
    /**
     * Currency code read from AppConfig once, when the class loads. It is never read again, so the
     * same value goes to every tracker for the life of the process.
     */
    private static String currency;

    static {
        currency = AppConfig.getInstance().getCurrencyCode();
    }

    /**
     * Track purchase.
     *
     * @param v4            The {@link ShoppingCartV4}.
     * @param transactionId The transaction id.
     */
    public static void trackPurchase(Context ctx, ShoppingCartV4 v4, String transactionId) {
        // These four lists come from identical nested walks over the cart, so index i in each list
        // refers to the same sale page. The AppsFlyer loop below depends on that alignment.
        List<Integer> sourceShopCategoryIdList = collectShopCategoryIds(v4);
        List<Integer> salePageIdList = collectSalePageIds(v4);
        List<String> titleList = collectTitles(v4);
        List<Integer> qtyList = collectQuantities(v4);
        String currency = ShoppingAnalytics.currency;
        // Total quantity is taken from the cart data as a whole, not summed from qtyList.
        int totalQty = v4.getShoppingCartData().getTotalQty();
        String jsSalePageIdList = toQuotedList(sourceShopCategoryIdList);
        String fbSalePageIdList = toQuotedList(salePageIdList);
        // For titles Mug and Cap with ids 12 and 7, this yields "(12)Mug,(7)Cap".
        String fbDescriptionList = buildDescriptionList(titleList, salePageIdList);
        FacebookTracker.trackPurchase(ctx, fbSalePageIdList, fbDescriptionList, currency, totalQty, v4, transactionId);

        // Total payment goes to AppsFlyer as a string built with String.valueOf.
        String totalPayment = String.valueOf(v4.getShoppingCartData().getTotalPayment());
        // The AppsFlyer purchase is sent only when the app config enables AppsFlyer. The Google
        // and hub calls below run either way.
        if (AppConfig.getInstance().hasAppsFlyer()) {
            Map<String, Object> eventValue = new HashMap<>();
            // One map per cart item, sized from the category list. The id, title and quantity
            // lists have the same length because they come from the same walk.
            Map<String, Object>[] products = new Map[sourceShopCategoryIdList
                    .size()];
            for (int i = 0; i < sourceShopCategoryIdList.size(); i++) {
                Map<String, Object> product = new HashMap<>();
                product.put("af_content_type",
                        sourceShopCategoryIdList.get(i));
                product.put("af_content_id",
                        salePageIdList.get(i));
                product.put("af_description", titleList.get(i));
                product.put("af_quantity", qtyList.get(i));
                products[i] = product;
            }
            eventValue.put("af_currency", currency);
            eventValue.put("af_revenue", totalPayment);
            // The product entry holds the array of per-item maps, not a List.
            eventValue.put("product", products);
            eventValue.put("custom_transaction_id",
                    transactionId);
            AppsFlyerLib.getInstance().trackEvent(ctx, "af_purchase",
                    eventValue);
        }
        AppConfig.getInstance().getShopId();
        // Google trackers and the hub each receive the purchase with the same transaction id and
        // cart.
        GoogleTrackers.trackPurchase(transactionId, v4);
        AppConfig.getInstance().getShopId();
        manager.trackPurchase(transactionId, v4);
    }

    /**
     * Track checkout.
     *
     * @param v4 The shopcart.
     */
    public static void trackCheckout(Context ctx, ShoppingCartV4 v4) {
        List<Integer> sourceShopCategoryIdList = collectShopCategoryIds(v4);
        List<Integer> salePageIdList = collectSalePageIds(v4);
        List<String> titleList = collectTitles(v4);
        ArrayList<String> productNameList = new ArrayList<>();
        // Both lists come from the same walk, so their sizes match and each index pairs a title
        // with its sale page id.
        int size = Math.max(titleList.size(), salePageIdList.size());
        for (int i = 0; i < size; i++) {
            // Names use the "(id)title" form, for example "(12)Mug", the same form as the
            // descriptions sent to Facebook.
            productNameList.add(formatProductName(titleList.get(i), salePageIdList.get(i)));
        }
        List<Double> averagePaymentList = collectAveragePayments(v4);
        List<Integer> qtyList = collectQuantities(v4);
        String currency = ShoppingAnalytics.currency;
        int totalQty = v4.getShoppingCartData().getTotalQty();
        String fbSalePageIdList = toQuotedList(salePageIdList);
        String fbDescriptionList = buildDescriptionList(titleList, salePageIdList);
        // Checkout start goes only to Facebook and AppsFlyer here. Google and hub checkout steps
        // are sent by trackCheckoutBegin, trackCheckoutStep2 and trackCheckoutStep3.
        FacebookTracker.trackInitiatedCheckout(ctx, fbSalePageIdList, fbDescriptionList, currency, totalQty, v4);
        AppsFlyerTracker.trackInitiatedCheckout(ctx, sourceShopCategoryIdList, salePageIdList,
                productNameList, qtyList, currency, averagePaymentList);
    }

    /**
     * Sends checkout step 1, with every cart item as a product, to each Google tracker and to the
     * hub. Steps 2 and 3 come from trackCheckoutStep2 and trackCheckoutStep3.
     */
    public static void trackCheckoutBegin(ShoppingCartV4 v4) {
        ProductAction pa = new ProductAction("checkout");
        pa.setCheckoutStep(1);
        // One EventBuilder collects all products. build is called once per tracker below, so each
        // tracker gets its own hit map.
        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder().setProductAction(pa);
        for (SalePageGroupList s : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList sl : s.getSalePageList()) {
                String productId = sl.getSalePageId().toString();
                // The product name puts the id in parentheses before the title: id 12 and title
                // Mug give "(12)Mug".
                String productName = String.format("(%s)%s", productId, sl.getTitle());
                // Price is the item's average payment from the cart, and quantity is its cart
                // quantity.
                double price = sl.getAveragePayment();
                int qty = sl.getQty();
                eb.addProduct(new Product().setId(productId).setName(productName).setPrice(price).setQuantity(qty));
            }
        }

        // Every tracker that initialize registered, app and global, receives the same checkout
        // hit.
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).send(eb.build());
        }

        // The hub gets the same step-1 checkout, built with its own product and action types. The
        // cart is walked a second time to fill it.
        AnalyticsProductAction hubAction = new AnalyticsProductAction("checkout");
        hubAction.setCheckoutStep(1);
        AnalyticsHub.HitBuilder hubBuilder = new AnalyticsHub.HitBuilder();
        hubBuilder.productAction = hubAction;
        for (SalePageGroupList s : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList sl : s.getSalePageList()) {
                String productId = sl.getSalePageId().toString();
                String productName = String.format("(%s)%s", productId, sl.getTitle());
                double price = sl.getAveragePayment();
                int qty = sl.getQty();
                hubBuilder.addProduct(new AnalyticsProduct().setId(productId).setName(productName).setPrice(price).setQuantity(qty));
            }
        }
        // The hub dispatcher receives the built parameter map, which includes the products and the
        // checkout action.
        manager.dispatcher.send(hubBuilder.build());
    }

    /**
     * Step 2 is delegated to GoogleTrackers and to the hub with the same step number.
     */
    public static void trackCheckoutStep2(ShoppingCartV4 v4) {
        GoogleTrackers.trackCheckoutStep(v4, 2);
        manager.trackCheckoutStep(v4, 2);
    }

    /**
     * Same as step 2 but with step number 3.
     */
    public static void trackCheckoutStep3(ShoppingCartV4 v4) {
        GoogleTrackers.trackCheckoutStep(v4, 3);
        manager.trackCheckoutStep(v4, 3);
    }

    /**
     * Track session start.
     *
     * @param ctx The context.
     */
    public static void trackSessionStart(Context ctx, String searchString) {

        // The search string is passed to FacebookTracker.trackPaymentInfo, and no other back end
        // is called.
        FacebookTracker.trackPaymentInfo(ctx, searchString);

    }

    /**
     * Track add to shoppingcart.
     *
     * @param ctx         The context.
     * @param salePrice   The sale page price.
     * @param contentType The content type.
     * @param itemId      The productId;
     * @param itemName    The product name.
     */
    public static void trackAddToCart(Context ctx, double salePrice, int contentType, int itemId, String itemName, int qty) {
        // The category wording comes from string resources and goes only to AppsFlyer. Facebook
        // receives the price, id, title and shared currency.
        String category = ctx.getResources().getString(
                R.string.ga_wording_add_to_shoppingcart);
        FacebookTracker.trackAddToCart(ctx, salePrice, itemId, itemName, currency);
        AppsFlyerTracker.trackAddToCart(ctx, salePrice, contentType, itemId,
                itemName, currency, qty, category);

        // Also records the id and title in the local AnalyticsLogger.
        AnalyticsLogger.logAddToCart(itemId, itemName);
    }

    /**
     * Track go to shoppingcart now.
     *
     * @param ctx         The context.
     * @param salePrice   The sale page price.
     * @param contentType The content type.
     * @param itemId      The productId;
     * @param itemName    The product name.
     */
    public static void trackGoToCartNow(Context ctx, double salePrice, int contentType, int itemId, String itemName, int qty) {
        // Differs from trackAddToCart only in the category wording and the Facebook call. It also
        // does not write to AnalyticsLogger.
        String category = ctx
                .getResources()
                .getString(R.string.ga_wording_go_to_shoppingcart_now);
        FacebookTracker.trackAddToCartFromCheckout(ctx, salePrice, itemId, itemName, currency);
        AppsFlyerTracker.trackAddToCart(ctx, salePrice, contentType, itemId,
                itemName, currency, qty, category);
    }

    /**
     * Track sale page view.
     *
     * @param ctx         The context.
     * @param salePrice   The sale page price.
     * @param contentType The content type.
     * @param itemId      The productId;
     * @param itemName    The product name.
     */
    public static void trackSalePageView(Context ctx, double salePrice, int contentType, int itemId,
                                         String itemName, @Nullable String shopCategoryName) {

        FacebookTracker.trackContentView(ctx, salePrice, itemId, itemName,
                currency, shopCategoryName);

        // The af_currency value below is the shared currency code, held in a local variable named
        // category.
        String category = currency;

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_price", salePrice);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", itemId);
        eventValue.put("af_description", itemName);
        eventValue.put("af_currency", category);
        // The AppsFlyer event name is read from string resources rather than written inline.
        AppsFlyerLib.getInstance().trackEvent(ctx,
                ctx.getString(R.string.appflyer_event_name_af_content_view),
                eventValue);

        // Google trackers and the hub both get a detail product action for this one sale page. The
        // hub product id is the item id as a string, and no quantity is set.
        GoogleTrackers.trackProductDetail(itemId, itemName, salePrice);

        // For id 12 and name Mug, the product name is "(12)Mug".
        String productName = String.format("(%d)%s", itemId, itemName);
        AnalyticsProduct hubProduct = new AnalyticsProduct().setId(String.valueOf(itemId)).setName(productName).setPrice(salePrice);
        AnalyticsProductAction hubAction = new AnalyticsProductAction("detail");
        AnalyticsHub.HitBuilder hubBuilder = new AnalyticsHub.HitBuilder().addProduct(hubProduct);
        hubBuilder.productAction = hubAction;
        manager.dispatcher.send(hubBuilder.build());

        // The Crashlytics breadcrumb joins id and name with an underscore, for example "12_Mug".
        Crashlytics.log(Log.INFO, "salepage_id", itemId + "_" + itemName);
    }

    /**
     * Track call to registration.
     *
     * @param ctx The context.
     */
    public static void trackRegistration(Context ctx) {
        // Facebook always gets the phone registration. AppsFlyer gets it only when enabled, with
        // the registration method string taken from resources.
        FacebookTracker.trackPhoneRegistration(ctx);
        if (AppConfig.getInstance().hasAppsFlyer()) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_registration_method", ctx
                    .getString(R.string.appflyer_use_91_register));
            AppsFlyerLib.getInstance().trackEvent(ctx,
                    "af_complete_registration",
                    eventValue);
        }
    }

    /**
     * Same flow as trackRegistration, but it uses the Facebook registration call and the Facebook
     * method string for AppsFlyer.
     */
    public static void trackFacebookRegistration(Context ctx) {
        FacebookTracker.trackFbRegistration(ctx);

        if (AppConfig.getInstance().hasAppsFlyer()) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_registration_method", ctx
                    .getString(R.string.appflyer_use_fb_register));
            AppsFlyerLib.getInstance().trackEvent(ctx,
                    "af_complete_registration",
                    eventValue);
        }
    }

    /**
     * Track search
     *
     * @param ctx
     * @param searchString
     */
    public static void trackSearch(Context ctx, @Nullable String searchString) {

        // The search string may be null. It is passed unchanged to Facebook and into the AppsFlyer
        // map, which accepts null values.
        FacebookTracker.trackSearch(ctx, searchString);

        if (AppConfig.getInstance().hasAppsFlyer()) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_search_string", searchString);
            AppsFlyerLib.getInstance().trackEvent(ctx, "af_search",
                    eventValue);
        }
    }

    /**
     * Sends the wishlist add to Facebook and AppsFlyer. It then sends a category event using the
     * caller's category and the add-to-trace action wording.
     */
    public static void trackAddToWishlist(Context ctx, double salePageSalePrice, int contentType,
                                          int salePageId, String salePageTitle, String eventCategory) {

        FacebookTracker.trackAddToWishlist(ctx, salePageSalePrice, salePageId, salePageTitle, ShoppingAnalytics.currency);

        String category = ShoppingAnalytics.currency;
        // Resources come from AppGlobals.application rather than ctx, so the application global
        // must already be set.
        String action = AppGlobals.application.getResources()
                .getString(R.string.ga_action_product_page_add_to_trace);
        if (AppConfig.getInstance().hasAppsFlyer()) {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_price", salePageSalePrice);
            eventValue.put("af_content_type",
                    contentType);
            eventValue.put("af_content_id", salePageId);
            eventValue.put("af_description",
                    salePageTitle);
            eventValue.put("af_currency", category);
            AppsFlyerLib.getInstance().trackEvent(ctx,
                    "af_add_to_wishlist", eventValue);
        }
        // trackCategoryEvent fans this event out to Google, the hub, Firebase and Crashlytics.
        trackCategoryEvent(eventCategory, action);
    }

    /* Screen Tracking
     */

    /**
     * Track a screen with name , category and action
     *
     * @param screenName     The name of the screen track.
     * @param screenCategory The category of the screen track.
     * @param screenAction   The action of the screen track.
     */
    public static void trackScreenView(String screenName, String screenCategory, String screenAction) {
        // Logs locally first, then sends the screen view to every Google tracker and to the hub.
        EventLogger.logScreenView(screenName, screenCategory, screenAction);

        // Build and send a screenview.
        HitBuilders.ScreenViewBuilder bldBuilder = new HitBuilders.ScreenViewBuilder();
        // Custom dimension 5 carries the screen category. The hub receives the same value under
        // the key "5".
        bldBuilder.setCustomDimension(5, screenCategory);
        // Built once, then copied into a fresh builder for each tracker through setAll, so every
        // tracker sends identical parameters.
        final Map<String, String> hitParm = bldBuilder.build();

        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            // The title is "category/action", so Home and Open give "Home/Open". Title and screen
            // name are set on the tracker before send, so the hit carries them and they stay set
            // for later hits.
            GoogleTrackers.trackers.get(trackerType).setTitle(
                    screenCategory + "/" + screenAction);
            GoogleTrackers.trackers.get(trackerType).setScreenName(screenName);
            HitBuilders.ScreenViewBuilder dtBuilder = new HitBuilders.ScreenViewBuilder().setAll(hitParm);
            GoogleTrackers.trackers.get(trackerType).send(dtBuilder.build());
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("5", screenCategory);
        // The dispatcher's title and screen name are assigned before send, mirroring the state
        // just set on the Google trackers.
        manager.dispatcher.title = screenCategory + "/" + screenAction;
        manager.dispatcher.screenName = screenName;
        manager.dispatcher.send(new AnalyticsHub.ScreenViewBuilder().setAll(extras).params);
    }

    /**
     * Clears only screen names. Titles set earlier stay on the trackers and the dispatcher.
     */
    public static void clearScreenName() {
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).setScreenName(null);
        }
        manager.dispatcher.screenName = null;
    }

    /**
     * Set the screen name and title on all trackers and send a screen view.
     *
     * @param screenName     The name of the screen track.
     * @param screenCategory The category of the screen track.
     * @param screenAction   The action of the screen track.
     */
    public static void trackScreenChange(String screenName, String screenCategory, String screenAction) {
        // Like trackScreenView, but it sends a screen view with no custom dimension and logs only
        // after sending.
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).setTitle(
                    screenCategory + "/" + screenAction);
            GoogleTrackers.trackers.get(trackerType).setScreenName(screenName);
            HitBuilders.ScreenViewBuilder dtBuilder = new HitBuilders.ScreenViewBuilder();
            GoogleTrackers.trackers.get(trackerType).send(dtBuilder.build());
        }

        manager.dispatcher.screenName = screenName;
        manager.dispatcher.title = screenCategory + "/" + screenAction;
        // The hub screen view carries only the default parameters of a new ScreenViewBuilder, plus
        // the dispatcher state set above.
        manager.dispatcher.send(new AnalyticsHub.ScreenViewBuilder().params);
        EventLogger.logScreenView(screenName, screenCategory, screenAction);
    }

    /**
     * Track a screen with title.
     *
     * @param screenName The name of the screen to track.
     */
    public static void trackScreen(String screenName) {
        // GoogleTrackers and the hub each handle the screen name themselves. Both loggers record
        // it with a null source.
        GoogleTrackers.trackScreen(screenName);
        manager.trackScreen(screenName);
        EventLogger.logScreen(screenName, null);
        AnalyticsLogger.logScreenName(screenName, null);
    }

    /**
     * Track a screen with its source as the screen title.
     *
     * @param screenClassName The name of the screen to track.
     * @param screenSource    The name of the source of the screen to track.
     */
    public static void trackScreenWithSource(String screenClassName, String screenSource) {
        // The title is set to the source before the screen hits, so they go out under that title.
        // It then stays set for later hits until replaced.
        setScreenTitle(screenSource);

        GoogleTrackers.trackScreen(screenClassName);

        manager.trackScreen(screenClassName);

        EventLogger.logScreen(screenClassName, screenSource);
        AnalyticsLogger.logScreenName(screenClassName, screenSource);
    }

    /**
     * Send a events to analytics.
     *
     * @param category The category of the event.
     * @param action   The action of the event.
     * @param label    The label of the event.
     */
    public static void trackCustomEvent(String category, String action, String label) {
        GoogleTrackers.trackEventWithLabel(category, action, label);
        // The same category, action and label go to the hub as a built map.
        Map<String, String> hit = new AnalyticsHub.HitBuilder().setAction(action).setCategory(category).setLabel(label).build();
        manager.dispatcher.send(hit);
        EventLogger.logEvent(category, action, label);
        AnalyticsLogger.logEvent(category, action, label);
    }

    /**
     * Track an event with extra values on the hub tracker.
     *
     * @param category The category of the event.
     * @param action   The action of the event.
     * @param label    The label of the event.
     * @param extras   The extra information.
     */
    public static void trackEventWithMap(String category, String action, String label, HashMap<String, String> extras) {

        // Only the hub receives this event and its extras. Google trackers and the loggers are not
        // called.
        manager.trackEvent(category, action, label, extras);
    }

    /**
     * Send a category/action event to all trackers, Firebase and Crashlytics.
     *
     * @param category The category
     * @param action   The action
     */
    public static void trackCategoryEvent(String category, String action) {
        // The Google and hub events carry no label.
        GoogleTrackers.trackEvent(category, action);
        manager.trackEvent(category, action);

        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        // Firebase always logs the fixed event name "event", with category and action as bundle
        // parameters.
        FirebaseAnalytics.getInstance(AppGlobals.application).logEvent("event", bundle);

        // Crashlytics receives "category_action", for example "Cart_Open".
        Crashlytics.log(Log.INFO, "event", category + "_" + action);
    }

    /**
     * Track event
     *
     * @param category
     * @param action
     * @param label
     * @param map
     */
    public static void trackEventDetailed(String category, String action, String label, Map<String, String> map) {
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            HitBuilders.EventBuilder eb;
            // The caller's map is added to each Google hit with setAll, after category, action and
            // label are set.
            eb = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setAll(map);

            GoogleTrackers.trackers.get(trackerType).send(eb.build());
        }

        Map<String, String> hit = new AnalyticsHub.HitBuilder().setAction(action).setCategory(category).setLabel(label).build();
        // putAll runs after build, so a map key equal to a built parameter key overwrites that
        // parameter.
        hit.putAll(map);
        manager.dispatcher.send(hit);

        EventLogger.logEvent(category, action, label);
        AnalyticsLogger.logEvent(category, action, label);
    }

    /**
     * Track the campaign from deeplink.
     *
     * @param campaignIdUri The uri string.
     */
    public static void trackCampaignUri(Uri campaignIdUri) {
        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder();

        // Default source and medium when the uri does not carry them.
        if (campaignIdUri.getQueryParameter("utm_source") == null) {
            // The uri's host becomes the source: a uri with host promo and no utm_source gains
            // utm_source=promo.
            campaignIdUri = campaignIdUri.buildUpon().appendQueryParameter("utm_source", campaignIdUri.getHost()).build();
        }
        if (campaignIdUri.getQueryParameter("utm_medium") == null) {
            // The medium defaults to the literal "referrer".
            campaignIdUri = campaignIdUri.buildUpon().appendQueryParameter("utm_medium", "referrer").build();
        }

        // Campaign parameters are parsed from the completed uri. Empty category, action and label
        // make this an event hit that carries the campaign data.
        eb.setCampaignParamsFromUrl(campaignIdUri.toString()).setCategory("").setAction("").setLabel("");
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).send(eb.build());
        }

        AnalyticsHub.HitBuilder hubBuilder = new AnalyticsHub.HitBuilder();
        // When this runs, the uri already holds both parameters from the steps above.
        if (campaignIdUri.getQueryParameter("utm_source") == null) {
            campaignIdUri = campaignIdUri.buildUpon().appendQueryParameter("utm_source", campaignIdUri.getHost()).build();
        }
        if (campaignIdUri.getQueryParameter("utm_medium") == null) {
            campaignIdUri = campaignIdUri.buildUpon().appendQueryParameter("utm_medium", "referrer").build();
        }
        // The uri string is turned into the hub's document location and stored under "dl", but
        // only when non-empty.
        String documentLocation = AnalyticsHub.HitBuilder.buildDocumentLocation(campaignIdUri.toString());
        if (!TextUtils.isEmpty(documentLocation) && documentLocation != null) {
            hubBuilder.params.put("dl", documentLocation);
        }
        hubBuilder.setCategory("").setAction("").setLabel("");
        manager.dispatcher.send(hubBuilder.build());

        // The breadcrumb records the uri including any default parameters that were added.
        Crashlytics.log(Log.INFO, "open_uri", campaignIdUri.toString());
    }

    public static void flush() {
        // Calls FacebookTracker.activate and nothing else.
        FacebookTracker.activate();
    }

    /**
     * Initialize the Google Analytics tracker by ID, based on your app config.
     */
    public static void initialize(final Application application) {
        // Initialize manager
        manager = new AnalyticsHub();

        // Trackers from an earlier initialize are cleared and replaced. Calling initialize again
        // rebuilds both trackers and a new hub.
        if (GoogleTrackers.trackers != null) {
            GoogleTrackers.trackers.clear();
        }
        GoogleTrackers.trackers = new HashMap<>();
        // Exactly two trackers are built, app first and then global.
        List<GoogleTrackers.TrackerType> trackerTypes = new ArrayList<>();
        trackerTypes.add(GoogleTrackers.TrackerType.APP_TRACKER);
        trackerTypes.add(GoogleTrackers.TrackerType.GLOBAL_TRACKER);
        for (GoogleTrackers.TrackerType trackerType : trackerTypes) {

            Tracker t;
            String strDryRun, strExceptionHandle, strLogLevel, strAppTrackerId, strGlobalTrackerId;

            // The GoogleAnalytics instance and config strings are the same on both passes. Only
            // the tracker id and the app name differ.
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);

            strDryRun = application.getString(R.string.ga_global_dryRun);
            // Double quotes are stripped from each resource value. Boolean.parseBoolean then
            // returns true only for "true", ignoring case; any other text gives false.
            strDryRun = strDryRun.replaceAll("\"", "");

            strExceptionHandle = application.getString(R.string.ga_global_reportUncaughtExceptions);
            strExceptionHandle = strExceptionHandle.replaceAll("\"", "");

            strLogLevel = application.getString(R.string.ga_global_logLevel);
            strLogLevel = strLogLevel.replaceAll("\"", "");

            strAppTrackerId = application.getString(R.string.ga_app_trackingId);
            strAppTrackerId = strAppTrackerId.replaceAll("\"", "");

            strGlobalTrackerId = application.getString(R.string.ga_global_apptracker);
            strGlobalTrackerId = strGlobalTrackerId.replaceAll("\"", "");

            analytics.setDryRun(Boolean.parseBoolean(strDryRun));
            // Hits stored locally are dispatched every 1800 seconds.
            analytics.setLocalDispatchPeriod(1800);

            new StringBuilder().append("---> dryRun:").append(strDryRun)
                .append(",").append(Boolean.parseBoolean(strDryRun))
                .append(", exceptionHandle:").append(strExceptionHandle)
                .append(",").append(Boolean.parseBoolean(strExceptionHandle))
                .append(",strLogLevel:").append(strLogLevel)
                .append(",appId:").append(strAppTrackerId)
                .append(",globalId:").append(strGlobalTrackerId);

            if (trackerType == GoogleTrackers.TrackerType.APP_TRACKER) {
                // The app tracker uses the app tracking id, and the global tracker uses the global
                // id.
                t = analytics.newTracker(strAppTrackerId);
            } else {
                t = analytics.newTracker(strGlobalTrackerId);
            }

            // Enable advertising id collection unless the data config turns it off.
            t.enableAdvertisingIdCollection(!ApiUrls.getConfig().subDomain);

            // Set the application name.
            if (trackerType == GoogleTrackers.TrackerType.GLOBAL_TRACKER) {
                // Only the global tracker is renamed, to "All_" followed by the app name.
                String name = "All_" + application.getString(R.string.app_name);
                t.setAppName(name);
            }

            // With exception reporting on, each pass wraps the current default handler. The two
            // reporters are therefore chained, with the global tracker's outermost.
            if (Boolean.parseBoolean(strExceptionHandle)) {
                new StringBuilder().append("---> strExceptionHandle:").append(strExceptionHandle);
                // Report uncaught exceptions through this tracker
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(t,
                    Thread.getDefaultUncaughtExceptionHandler(), application));
            }

            if (t != null) {
                // cd1 holds the member code when the login component exists and is enabled,
                // otherwise the stored name. cd2 to cd4 hold the id type, the login type and the
                // combined id.
                AppPreferences appPreferences = new AppPreferences();
                // User Tracker
                String userId = appPreferences.getMemberCode();
                FeatureChecker loginCheck = AppGlobals.getLoginComponent();
                String loginType;
                if (loginCheck != null && loginCheck.isEnabled()) {
                    loginType = "1";
                    t.set("&cd1", userId);
                } else {
                    t.set("&cd1", appPreferences.getName());
                    loginType = "0";
                }

                final String idType;
                final String mixedUserId;
                // An empty member code counts as GUID: with login off this gives "//GUID//0".
                // Member code M12 with login on gives "M12//MID//1" and also sets the tracker's
                // user id.
                if ("".equals(userId)) {
                    idType = "GUID";
                    mixedUserId = "//GUID//" + loginType;
                } else {
                    mixedUserId = userId + "//MID//" + loginType;
                    t.set("&uid", userId);
                    idType = "MID";
                }
                t.set("&cd2", idType);
                t.set("&cd3", loginType);
                t.set("&cd4", mixedUserId);

            }

            // Stored under its type. The tracking methods iterate this map to reach every tracker.
            GoogleTrackers.trackers.put(trackerType, t);

        }

        // Initialize dispatcher
        manager.dispatcher = new AnalyticsHub.Dispatcher(application, new AppPreferences(), new AnalyticsStorage(),
                AnalyticsClient.getInstance());

        // init appsFlyer
        if (AppConfig.getInstance().hasAppsFlyer()) {
            // AppsFlyer starts with the value of getAppsFlyerUrl and uses the same currency code
            // as the rest of this class.
            AppsFlyerLib.getInstance().startTracking(application, AppConfig.getInstance().getAppsFlyerUrl());
            AppsFlyerLib.getInstance().setCurrencyCode(AppConfig.getInstance().getCurrencyCode());
            // The same project number string is passed to both the GCM setting and uninstall
            // tracking.
            AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
            AppsFlyerLib.getInstance().enableUninstallTracking("YOUR_GCM_PROJECT_NUMBER");
        }

        // init firebase user trackers
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppGlobals.application);
        // Firebase user properties repeat the tracker's derivation. loginType is "1" only when the
        // login component exists and is enabled.
        AppPreferences appPreferences = new AppPreferences();
        // User Tracker
        String userId = appPreferences.getMemberCode();
        FeatureChecker loginCheck = AppGlobals.getLoginComponent();
        String loginType = (loginCheck != null && loginCheck.isEnabled())
                ? "1" : "0";
        final String idType;
        final String mixedUserId;
        if ("".equals(userId)) {
            idType = "GUID";
            mixedUserId = "//GUID//" + loginType;
        } else {
            idType = "MID";
            mixedUserId = userId + "//MID//" + loginType;
            // The uid property is set only when a member code is present.
            firebaseAnalytics.setUserProperty("uid", userId);
        }
        firebaseAnalytics.setUserProperty("idType", idType);
        firebaseAnalytics.setUserProperty("loginType", loginType);
        firebaseAnalytics.setUserProperty("mixCode", mixedUserId);
    }

    /**
     * Collect the sale page ids of the shopping cart.
     *
     * @param v4 The shopping card.
     * @return The sale page ids.
     */
    private static List<Integer> collectSalePageIds(ShoppingCartV4 v4) {
        // Adds one id per sale page, in group order and then page order. A cart with no groups or
        // pages gives an empty list.
        ArrayList<Integer> salePageIdList = new ArrayList<>();
        for (SalePageGroupList group : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                salePageIdList.add(salePage.getSalePageId());
            }
        }
        return salePageIdList;
    }

    /**
     * Uses the same walk as collectSalePageIds, so entries align with it by index.
     */
    private static List<Integer> collectShopCategoryIds(ShoppingCartV4 v4) {
        ArrayList<Integer> sourceShopCategoryIdList = new ArrayList<>();
        for (SalePageGroupList group : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                sourceShopCategoryIdList.add(salePage.getSourceShopCategoryId());
            }
        }
        return sourceShopCategoryIdList;
    }

    /**
     * Uses the same walk, so title i belongs to sale page id i.
     */
    private static List<String> collectTitles(ShoppingCartV4 v4) {
        ArrayList<String> titleList = new ArrayList<>();
        for (SalePageGroupList group : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                titleList.add(salePage.getTitle());
            }
        }
        return titleList;
    }

    /**
     * Average payment per item, in the same order as the other collect lists.
     */
    private static List<Double> collectAveragePayments(ShoppingCartV4 v4) {
        ArrayList<Double> averagePaymentList = new ArrayList<>();
        for (SalePageGroupList group : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                averagePaymentList.add(salePage.getAveragePayment());
            }
        }
        return averagePaymentList;
    }

    /**
     * Cart quantity per item, in the same order as the other collect lists.
     */
    private static List<Integer> collectQuantities(ShoppingCartV4 v4) {
        ArrayList<Integer> qtyList = new ArrayList<>();
        for (SalePageGroupList group : v4.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                qtyList.add(salePage.getQty());
            }
        }
        return qtyList;
    }

    /**
     * Build a comma separated list of "(id)title" descriptions.
     *
     * @param titleList
     * @param salePageIdList
     * @return
     */
    private static String buildDescriptionList(List<String> titleList, List<Integer> salePageIdList) {
        // The sizes match because both lists come from the same walk. Entries are comma separated
        // with no trailing comma, for example "(12)Mug,(7)Cap". An empty cart yields an empty
        // string.
        int size = Math.max(titleList.size(), salePageIdList.size());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(formatProductName(titleList.get(i), salePageIdList.get(i)));
            if (i < size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    static String formatProductName(String title, int salePageId) {
        // Id 12 and title Mug give "(12)Mug". A null title prints as "null".
        return String.format("(%d)%s", salePageId, title);
    }

    /**
     * Build a quoted list is JSON style.
     *
     * @param list The list of the {@link ArrayList}.
     * @return The string represents the quoted list.
     */
    private static String toQuotedList(List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Each element's toString is quoted and comma separated inside brackets: 12 and 7 become
        // ["12","7"], and an empty list becomes [].
        for (int i = 0; i < list.size(); i++) {
            sb.append("\"");
            sb.append(list.get(i).toString());
            sb.append("\"");
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Send the event to Google trackers with a label and to the hub with extra values.
     *
     * @param category The category of the event.
     * @param action   The action of the event.
     * @param label    The label of the event.
     * @param extras   The extra information.
     */
    public static void trackEventWithExtras(String category, String action, String label, HashMap<String, String> extras) {
        // Google receives category, action and label. The hub receives those plus the extras.
        GoogleTrackers.trackEventWithLabel(category, action, label);
        manager.trackEvent(category, action, label, extras);
    }

    /**
     * Track a product added to the shopping cart.
     *
     * @param price      The product price.
     * @param salePageId The sale page id.
     * @param title      The sale page title.
     * @param qty        The quantity.
     */
    public static void trackProductAdd(double price, int salePageId, String title, int qty) {
        // Google and the hub both get an add action with one product named "(id)title", with the
        // given price and quantity.
        String productName = String.format("(%d)%s", salePageId, title);
        Product product = new Product().setId(String.valueOf(salePageId)).setName(productName).setPrice(price).setQuantity(qty);
        ProductAction action = new ProductAction("add");
        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder().addProduct(product).setProductAction(action);
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).send(eb.build());
        }

        String hubProductName = String.format("(%d)%s", salePageId, title);
        AnalyticsProduct hubProduct = new AnalyticsProduct().setId(String.valueOf(salePageId)).setName(hubProductName)
                .setPrice(price).setQuantity(qty);
        AnalyticsProductAction hubAction = new AnalyticsProductAction("add");
        AnalyticsHub.HitBuilder hubBuilder = new AnalyticsHub.HitBuilder().addProduct(hubProduct);
        hubBuilder.productAction = hubAction;
        manager.dispatcher.send(hubBuilder.build());

        // The local logger gets the id and title, as in trackAddToCart.
        AnalyticsLogger.logAddToCart(salePageId, title);
    }

    /**
     * Track layout template events.
     *
     * @param theme Current theme.
     */
    public static void trackLayoutTemplate(String theme) {
        ConditionType conditionType = AppConfig.getInstance().getLegacyConditionType();
        // Only condition type A selects the theme-A action. Any other type uses the default
        // action. The theme is sent as the label either way.
        if (conditionType.equals(ConditionType.A)) {
            trackCustomEvent(AppGlobals.application.getResources().getString(
                    R.string.ga_category_layout_template),
                    AppGlobals.application.getResources().getString(
                            R.string.ga_action_theme_a),
                    theme);
        } else {
            trackCustomEvent(AppGlobals.application.getResources().getString(
                    R.string.ga_category_layout_template),
                    AppGlobals.application.getResources().getString(
                            R.string.ga_action_theme_default),
                    theme);
        }
    }

    /**
     * Get homepage Category.
     *
     * @return Homepage Category.
     */
    public static String getHomepageCategory() {
        String category;
        // CMS takes precedence over the condition type. Otherwise the theme action wording is
        // joined directly to the home tab screen name, with no separator.
        if (CmsContext.isEnabled()) {
            category = AppGlobals.application.getResources().getString(
                    R.string.ga_category_homepage_cms);
        } else if (AppConfig.getInstance().getLegacyConditionType().equals(ConditionType.A)) {
            category = AppGlobals.application.getResources().getString(
                    R.string.ga_action_theme_a)
                    + AppGlobals.application.getResources().getString(
                    R.string.ga_screen_name_shop_main_tab_home);
        } else {
            category = AppGlobals.application.getResources().getString(
                    R.string.ga_action_theme_default)
                    + AppGlobals.application.getResources().getString(
                    R.string.ga_screen_name_shop_main_tab_home);
        }
        return category;
    }

    /**
     * Set product click event.
     *
     * @param id       Product id.
     * @param name     Product name.
     * @param position The position of the product in the list.
     * @param list     The name of the product list.
     */
    public static void trackProductClick(String id, String name, BigDecimal price, Integer position, String list, Integer quantity) {

        // The name uses the "(id)name" form, for example "(12)Mug".
        String productName = String.format("(%s)%s", id, name);
        Product product = new Product()
                .setId(id).setName(productName);
        if (position != null) {
            // Position arrives zero-based and is sent one-based, so position 0 goes out as 1. With
            // null, no position is set.
            product.setPosition(position + 1);
        }

        ProductAction action = new ProductAction("click")
                .setProductActionList(list);

        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder().addProduct(product).setProductAction(action);

        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).send(eb.build());
        }

        String hubProductName = String.format("(%s)%s", id, name);
        AnalyticsProduct hubProduct = new AnalyticsProduct().setId(id).setName(hubProductName);
        if (position != null) {
            // The hub stores the position under "ps", and the list name goes under "pal" in the
            // action parameters.
            hubProduct.set("ps", Integer.toString(position + 1));
        }
        AnalyticsProductAction hubAction = new AnalyticsProductAction("click");
        hubAction.params.put("pal", list);
        AnalyticsHub.HitBuilder hubBuilder = new AnalyticsHub.HitBuilder().addProduct(hubProduct);
        hubBuilder.productAction = hubAction;
        manager.dispatcher.send(hubBuilder.build());
    }

    /**
     * The title set here persists on all trackers and on the dispatcher until replaced, so later
     * hits carry it.
     */
    public static void setScreenTitle(String title) {

        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).setTitle(title);
        }

        manager.dispatcher.title = title;
    }

    public static void trackScreenWithSourceId(String screenClassName, String screenSource) {

        // Sent as a plain event: the class name is the category and the source is the action. No
        // screen view is sent.
        GoogleTrackers.trackEvent(screenClassName, screenSource);

        manager.trackEvent(screenClassName, screenSource);
    }

    public static void trackScreenWithPath(String screenClassName, String screenPath) {

        // Same shape as trackScreenWithSourceId, with the path as the action.
        GoogleTrackers.trackEvent(screenClassName, screenPath);

        manager.trackEvent(screenClassName, screenPath);

    }

    /**
     * Send the first sale page ids of a list view to AppsFlyer.
     *
     * @param context
     * @param productList
     */
    public static void trackProductListView(
            final Context context, final java.util.ArrayList<SalePageShort> productList) {
        // At most the first three sale page ids are sent. A shorter list sends all of its ids.
        if (AppConfig.getInstance().hasAppsFlyer()) {
            final java.util.ArrayList<Integer> listCompat = new java.util.ArrayList<>();

            for (SalePageShort p : productList) {
                listCompat.add(p.SalePageId);
                if (listCompat.size() == 3) {
                    break;
                }
            }

            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_content_list", listCompat);
            AppsFlyerLib.getInstance().trackEvent(context,
                    context.getString(R.string.appflyer_event_name_af_list_view),
                    eventValue);
        }
    }

    public static void trackTiming(String category, String variable, String label, Long timeMillisecond) {
        // Timing hits go only to Google trackers, with the duration in milliseconds as given.
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).send(new HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setValue(timeMillisecond)
                    .setVariable(variable)
                    .setLabel(label)
                    .build());
        }
    }

    /**
     * Send the activity's deep link data to AppsFlyer.
     */
    public static void trackDeepLinkActivity(Activity activity) {
        if (AppConfig.getInstance().hasAppsFlyer()) {
            // Passes the activity to AppsFlyer only when AppsFlyer is enabled.
            AppsFlyerLib.getInstance().sendDeepLinkData(activity);
        }
    }

    /**
     * This event is used to track impression in google.
     * @param id the sale page id
     * @param name the sale page title
     * @param position the position of the sale page item
     * @param list the tag of list that this sale page lives in
     */
    public static void trackProductImpression(String id, String name, int position, String list) {
        // Impressions reach only the Google trackers. Position is sent one-based, so 0 becomes 1.
        String productName = String.format("(%s)%s", id, name);
        Product product = new Product()
                    .setId(id)
                    .setName(productName)
                    .setPosition(position + 1);
        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder().addImpression(product, list);
        for (GoogleTrackers.TrackerType trackerType : GoogleTrackers.trackers.keySet()) {
            GoogleTrackers.trackers.get(trackerType).send(eb.build());
        }

    }

    public static void trackPromotion(int promotionId){
        // The promotion id is recorded only as a Crashlytics breadcrumb.
        Crashlytics.log(Log.INFO, "promotion_id", promotionId + "");
    }

    /**
     * Returns 1. Together with getCodeTwo and getCodeFour, the three values each occupy a
     * different single bit.
     */
    public static int getCodeOne(){
        return 0x1;
    }

    public static int getCodeTwo(){
        return 0x2;
    }

    public static int getCodeFour(){
        return 0x4;
    }

}
