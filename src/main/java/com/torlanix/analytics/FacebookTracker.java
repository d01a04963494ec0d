/*
 * Builds Facebook app-event parameters for purchase, checkout, add to cart, content view,
 * registration, search, wishlist and payment info, then logs them through FacebookManager or
 * FacebookEventLogger. The event label fields are read from string resources when the class is
 * loaded, so AppGlobals.application must be set before first use. The add-to-cart, content-view
 * and wishlist methods first pass the product name through ShoppingAnalytics.formatProductName.
 * The purchase and checkout methods read their amounts from the ShoppingCartV4 data.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookEventLogger;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.navigation.ArrayLookup;

import java.util.Currency;
import java.util.Locale;

final class FacebookTracker {

    /**
     * These static initializers run on class load. A null application at that point makes class
     * initialization fail.
     */
    private static final String addToCartEventName = AppGlobals.application.getString(R.string.fb_event_add_shopping_cart);
    private static final String checkoutEventName = AppGlobals.application.getString(R.string.fb_event_shopping_cart_checkout);
    private static final String phoneLoginEventName = AppGlobals.application.getString(R.string.fb_event_phone_login);
    private static final String fbLoginEventName = AppGlobals.application.getString(R.string.fb_event_fb_login);
    private static final String productEventName = AppGlobals.application.getString(R.string.fb_event_product);

    public static void trackPurchase(Context context,String id, String name, String currencyCode,
            int quantity, ShoppingCartV4 cart, String transactionId) {
        // The logged value is the cart's total payment. The shipping fee is sent separately as the
        // "shippingfee" parameter.
        double value = cart.getShoppingCartData().getTotalPayment();
        boolean hasECoupon = FacebookTracker.hasECoupon(cart);
        double shippingFee = cart.getShoppingCartData().getTotalFee();

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", productEventName);
        bundle.putString("fb_content_id", id);
        bundle.putString("fb_description", name);
        bundle.putInt("fb_num_items", quantity);
        bundle.putString("fb_currency", currencyCode);
        // The coupon flag is sent as the string "1" or "0", not as a boolean.
        bundle.putString("CouponUsed", hasECoupon ? "1" : "0");
        bundle.putDouble("shippingfee", shippingFee);
        bundle.putString("transaction_id", transactionId);
        FacebookManager.getInstance();
        // The logged currency is always the one Currency gives for Locale.TAIWAN, whatever
        // currencyCode says. currencyCode only fills the fb_currency parameter.
        FacebookEventLogger.logPurchase(context,value, Currency.getInstance(Locale.TAIWAN), bundle);
    }

    public static void trackInitiatedCheckout(Context context, String productId,
                                              String name, String currencyCode,
                                              int quantity, ShoppingCartV4 cart) {
        // Checkout reports the subtotal, while trackPurchase reports the total payment.
        double value = cart.getShoppingCartData().getSubTotalPayment();
        Bundle params = new Bundle();
        params.putString("fb_content_type", productEventName);
        params.putString("fb_content_id", productId);
        params.putString("fb_description", name);
        params.putInt("fb_num_items", quantity);
        params.putString("fb_currency", currencyCode);
        FacebookManager.getInstance().logEventValue(context,"fb_mobile_initiated_checkout",
                value, params);
    }

    public static void trackAddToCart(
        Context context,
        double price,
        int productId,
        String productName,
        String currencyCode) {
        productName = ShoppingAnalytics.formatProductName(productName, productId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productEventName);
        // fb_content_id goes in as an int here, while trackPurchase and trackInitiatedCheckout put
        // it in as a String.
        params.putInt("fb_content_id", productId);
        params.putString("fb_description", productName);
        params.putString("fb_currency", currencyCode);
        params.putString("AddtocartMethod", addToCartEventName);
        FacebookManager.getInstance().logEventValue(context,"fb_mobile_add_to_cart",
                price, params);
    }

    public static void trackAddToCartFromCheckout(
        Context context,
        double price,
        int productId,
        String productName,
        String currencyCode) {
        productName = ShoppingAnalytics.formatProductName(productName, productId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productEventName);
        params.putInt("fb_content_id", productId);
        params.putString("fb_description", productName);
        params.putString("fb_currency", currencyCode);
        // Same event as trackAddToCart; only the AddtocartMethod label differs.
        params.putString("AddtocartMethod", checkoutEventName);
        FacebookManager.getInstance().logEventValue(context, "fb_mobile_add_to_cart", price, params);
    }

    public static void trackContentView(
        Context context,
        double price,
        int productId,
        String productName,

        String currencyCode,
        @Nullable String searchString) {

        productName = ShoppingAnalytics.formatProductName(productName, productId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productEventName);
        params.putInt("fb_content_id", productId);
        params.putString("fb_description", productName);
        params.putString("fb_currency", currencyCode);
        // The search key is added only for a non-null search, so plain content views carry no
        // fb_search_string.
        if (searchString != null) {
            params.putString("fb_search_string", searchString);
        }
        FacebookManager.getInstance().logEventValue(context,"fb_mobile_content_view",
                price, params);
    }

    public static void trackPhoneRegistration(Context context) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", phoneLoginEventName);
        FacebookManager.getInstance();
        FacebookEventLogger.logEvent(context, "fb_mobile_complete_registration", params);
    }

    public static void trackFbRegistration(Context context) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", fbLoginEventName);
        FacebookManager.getInstance();
        FacebookEventLogger.logEvent(context, "fb_mobile_complete_registration", params);
    }

    public static void trackSearch(Context context, @Nullable String query) {
        // A null query becomes "", so fb_search_string is always present.
        if (query == null) {
            query = "";
        }
        Bundle params = new Bundle();
        params.putString("fb_search_string", query);
        FacebookManager.getInstance();
        FacebookEventLogger.logEvent(context, "fb_mobile_search", params);
    }

    public static void trackAddToWishlist(
        Context context,
        double price,
        int productId,
        String productName,
        String currencyCode) {
        productName = ShoppingAnalytics.formatProductName(productName, productId);
        Bundle params = new Bundle();
        params.putString("fb_content_type", productEventName);
        params.putInt("fb_content_id", productId);
        params.putString("fb_description", productName);
        params.putString("fb_currency", currencyCode);
        FacebookManager.getInstance().logEventValue(context, "fb_mobile_add_to_wishlist", price, params);
    }

    /**
     * True only when the selected e-coupon slave id is above 0, so an id of 0 means no coupon. Any
     * exception, such as missing cart data, also counts as no coupon.
     */
    private static boolean hasECoupon(ShoppingCartV4 cart) {
        boolean hasECoupon = false;
        try {
            hasECoupon = cart.getShoppingCartData().getSelectedECouponSlaveId() > 0;
        }
        catch (Exception e) {
        }
        return hasECoupon;
    }

    public static void trackPaymentInfo(Context context, String transferType) {
        // The transfer type is matched against StatisticsTypeDef names ignoring case, and an
        // unmatched name returns before anything is logged.
        StatisticsTypeDef statisticsTypeDef = ArrayLookup.findByNameIgnoreCase(transferType, StatisticsTypeDef.values());
        String paymentMethod = "";
        if (statisticsTypeDef == null) {
            return;
        }
        // A StatisticsTypeDef value without a case here leaves paymentMethod empty, but the event
        // is still logged. GlobalPay uses the delivery_online_payment string rather than an
        // fb_event_pay_info one.
        switch (statisticsTypeDef) {
            case StorePay:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.fb_event_pay_info_store_pay);
                break;
            case CreditCardInstallment:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.fb_event_pay_info_credit_card_installment);
                break;
            case CreditCardOnce:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.fb_event_pay_info_credit_card_once);
                break;
            case ATM:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.fb_event_pay_info_atm);
                break;
            case CashOnDelivery:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.fb_event_pay_info_cash_on_delivery);
                break;
            case LinePay:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.fb_event_pay_info_line_pay);
                break;
            case GlobalPay:
                paymentMethod = AppGlobals.application.getResources().getString(R.string.delivery_online_payment);
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("PaymentMethod", paymentMethod);
        FacebookManager.getInstance();
        FacebookEventLogger.logEvent(context, "fb_mobile_add_payment_info", bundle);
    }

    public static void activate() {
        AppConfig.getInstance().activateFacebook();
    }
}
