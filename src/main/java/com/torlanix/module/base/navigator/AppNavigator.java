/*
 * Opens the app's screens through URI schemes whose strings come from string resources. Methods
 * fill an argument Bundle, either through a provider builder's setters or by writing fully
 * qualified keys straight into that builder's bundle, and hand it to SchemeNavigator.Builder. The
 * create methods return the built SchemeNavigator unstarted so the caller can launch it later,
 * while the open methods navigate at once. The shopping cart, when no account is logged in, and
 * the coupon point exchange list built with args are both reached through the login scheme,
 * carrying the target scheme as an extra.
 */
package com.torlanix.module.base.navigator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.app.core.BaseApplication;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.types.ContentType;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.common.CommonArgumentHelper;
import com.torlanix.module.base.navigator.argument.provider.CouponDetailArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.InfoModuleDetailArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.InfoModuleListArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.PromotionFreeGiftDetailArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.PromotionInfoArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.PromotionPageArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartPayReadyArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider;
import com.torlanix.module.base.navigator.argument.provider.ShoppingCartWebArgumentProvider;
import com.torlanix.module.base.util.MemoryUtils;
import theme.module.base.res.R;

public final class AppNavigator {

    /**
     * Resolved once during class initialization, so AppContextHolder must already hold the
     * application context before any member of this class is first used; every scheme string below
     * is read from it.
     */
    private static final Resources resources = AppContextHolder.getInstance().getResources();

    public static void openScheme(Context context, String scheme) {
        // The raw scheme string becomes the host of the URI that SchemeNavigator builds, with no
        // extras and no flags.
        new SchemeNavigator.Builder(scheme).build().navigate(context);
    }

    /*
     *
     * @schemeDefault homepage
     *
     */

    public static void openHomepage(Context context) {
        new SchemeNavigator.Builder(resources.getString(R.string.scheme_homepage)).build().navigate(context);
    }

    public static void openHomepageClearTop(Context context) {
        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_homepage));
        // FLAG_ACTIVITY_CLEAR_TOP is the only flag set; if the homepage activity is already in the
        // task, the activities above it are finished instead of another copy being stacked on top.
        builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        builder.build()
                .navigate(context);
    }

    /**
     * Returns the navigator without starting it, so a caller can hold it and call navigate later;
     * openHotSale is the immediate form.
     */
    public static SchemeNavigator createHotSale() {
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_hotsale)).build();
    }


    public static void openHotSale(Context context) {
        createHotSale().navigate(context);
    }

    public static void openProductPage(Context context, int salePageId, @Nullable String from) {
        // The product page is opened as a Normal sale-page kind with no sale-page code, so only
        // salePageId varies between calls.
        Bundle extras = new ProductPageArgumentProvider.Builder()
                .setSalePageId(salePageId)
                .setSalePageCode(null)
                .setSalePageKind(SalePageKindDef.Normal.name())
                .setFrom(null).bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_productpage));
        builder.extras = extras;
        builder.build()
                .navigate(context);
    }

    /**
     * entrance becomes the URL argument and extras are applied by the provider builder; nothing is
     * started here.
     */
    public static SchemeNavigator createLogin(String entrance, Bundle extras) {
        Bundle args = new LoginPageArgumentProvider.Builder()
                .setUrl(entrance)
                .setExtras(extras)
                .bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_login));
        builder.extras = args;
        return builder.build();

    }

    @SuppressWarnings("UnusedParameters")
    public static void openLogin(Context context, String entrance, Bundle extras) {
        createLogin(entrance, null).navigate(context);
    }

    /**
     * Builds the same login navigator as createLogin, but also stores the caller's target scheme
     * under the RealScheme key and the post-sticky flag under the IsPostSticky key.
     */
    public static SchemeNavigator createLoginWithRealScheme(String entrance, String realScheme, Bundle extras, boolean isPostSticky) {
        LoginPageArgumentProvider.Builder argsBuilder = new LoginPageArgumentProvider.Builder()
                .setUrl(entrance);
        // Keys are spelled out as literals, so they must match the keys the receiving screen
        // reads; a mismatch shows up only as a missing extra.
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.RealScheme", realScheme);
        LoginPageArgumentProvider.Builder argsBuilderWithExtras = argsBuilder.setExtras(extras);
        // The flag is written after setExtras, into the bundle of the builder that setExtras
        // returned, and that same bundle becomes the intent extras.
        argsBuilderWithExtras.bundle.putBoolean("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.IsPostSticky", isPostSticky);
        Bundle args = argsBuilderWithExtras.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_login));
        builder.extras = args;
        return builder.build();
    }

    public static void openLoginWithRealScheme(Context context, String entrance, String realScheme, Bundle extras, boolean isPostSticky) {
        createLoginWithRealScheme(entrance, realScheme, extras, isPostSticky).navigate(context);
    }

    /**
     * Starts login through the fragment, so the result is delivered to that fragment's
     * onActivityResult with the given requestCode.
     */
    public static void startLoginForResult(Fragment fragment, @SuppressWarnings("UnusedParameters") String entrance, Bundle extras, int requestCode) {
        SchemeNavigator loginNavigator = createLogin(null, null);
        // The context comes from the fragment's activity, so the fragment must be attached when
        // this is called.
        Context context = fragment.getActivity();
        // Under low memory a homepage intent with FLAG_ACTIVITY_CLEAR_TOP is started and a toast
        // shown before the login screen is launched for a result.
        if (MemoryUtils.isLowMemory()) {
            Intent startActivityIntent = loginNavigator.createIntent(context);

            Toast.makeText(context, R.string.low_memory, Toast.LENGTH_SHORT).show();
            context.startActivity(startActivityIntent);
        }

        // Reads SchemeNavigator's package-private intent field directly, which compiles only
        // because both classes share this package.
        fragment.startActivityForResult(loginNavigator.intent, requestCode);
    }

    public static void openSearch(Context context) {
        new SchemeNavigator.Builder(resources.getString(R.string.scheme_search)).build().navigate(context);
    }

    public static void openShoppingCart(Context context) {
        // The application context is cast to BaseApplication, so the app's Application class must
        // extend it; the account manager's login state picks the branch.
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();

        if (baseApplication.getAppComponent().getAccountManager().isLoggedIn()) {
            createShoppingCart().navigate(context);

        } else {
            // Logged-out path: a fresh bundle holding the common arguments goes to login together
            // with the cart scheme as the target, with no entrance URL and post-sticky off.
            Bundle extras = new Bundle();
            CommonArgumentHelper.putCommonArguments(extras);

            openLoginWithRealScheme(context, null, resources.getString(R.string.scheme_shoppingcart), extras, false);
        }
    }

    public static SchemeNavigator createShoppingCart() {
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart)).build();
    }

    public static void openCouponOnlineUse(Context context) {
        new SchemeNavigator.Builder(resources.getString(R.string.scheme_coupon_online_use)).build().navigate(context);
    }

    /**
     * Values are written into the provider builder's bundle directly; a null from is stored as a
     * null string extra.
     */
    public static SchemeNavigator createCouponDetail(int couponId, String from) {
        CouponDetailArgumentProvider.Builder argsBuilder = new CouponDetailArgumentProvider.Builder();
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.CouponDetailArgumentProvider.CouponId", couponId);
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.CouponDetailArgumentProvider.From", from);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_coupon_detail));
        builder.extras = args;
        return builder.build();
    }

    public static void openCouponDetail(Context context, int couponId, String from) {
        createCouponDetail(couponId, from).navigate(context);
    }

    public static SchemeNavigator createCouponList() {
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_coupon_list)).build();
    }

    public static void openCouponList(Context context) {
        createCouponList().navigate(context);
    }

    public static SchemeNavigator createMyCoupon() {
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_my_coupon)).build();
    }

    public static void openMyCoupon(Context context) {
        createMyCoupon().navigate(context);
    }

    /*
     *
     * Coupon Point Exchange
     *
     */

    public static SchemeNavigator createCouponPointExchangeListWithArgs() {
        // Unlike createCouponPointExchangeList, this goes through the login screen with the
        // exchange list as the target scheme and an empty extras bundle.
        Bundle args = new Bundle();
        return createLoginWithRealScheme(null, resources.getString(R.string.scheme_coupon_point_exchange_list), args, false);
    }

    public static SchemeNavigator createCouponPointExchangeList() {
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_coupon_point_exchange_list)).build();
    }

    public static void openCouponPointExchangeList(Context context) {
        createCouponPointExchangeList().navigate(context);
    }

    public static void openCouponOfflineUse(Context context, int couponId, int couponSlaveId, String from) {
        CouponOfflineUseArgumentProvider.Builder argsBuilder = new CouponOfflineUseArgumentProvider.Builder();
        // The coupon id and the couponSlaveId both travel as int extras next to the from string.
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponId", couponId);
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponSlaveId",
                couponSlaveId);
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider.From", from);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_coupon_offline_use));
        builder.extras = args;
        builder.build()
                .navigate(context);
    }

    public static void openFreeGiftDetail(Context context, int freeGiftSalePageId) {
        PromotionFreeGiftDetailArgumentProvider.Builder argsBuilder = new PromotionFreeGiftDetailArgumentProvider.Builder();
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.PromotionFreeGiftDetailArgumentProvider.freeGiftSalePageId",
                freeGiftSalePageId);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_promotion_free_gift_detail));
        builder.extras = args;
        builder.build()
                .navigate(context);
    }

    public static void openPromotionInfo(Context context, PromotionV2Data promotionV2Data) {
        // The parcelable is packed into an inner bundle under its own key, and that bundle is
        // nested under the provider's RealArgument key, so the receiver must unwrap two levels to
        // reach the data.
        Bundle extras = new Bundle();
        extras.putParcelable("com.torlanix.promoteinfo.activity.data", promotionV2Data);

        PromotionInfoArgumentProvider.Builder argsBuilder = new PromotionInfoArgumentProvider.Builder();
        argsBuilder.bundle.putBundle("com.torlanix.module.base.navigator.argument.provider.PromotionInfoArgumentProvider.RealArgument",
                extras);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_promotion_info));
        builder.extras = args;
        builder.build()
                .navigate(context);
    }

    public static SchemeNavigator createPromotionList() {
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_promotion_list)).build();
    }


    /**
     * The final modifiers only stop reassignment; promotionId and isShoppingCart are stored
     * unchanged as int and boolean extras.
     */
    public static SchemeNavigator createPromotion(final int promotionId, final boolean isShoppingCart) {
        PromotionPageArgumentProvider.Builder argsBuilder = new PromotionPageArgumentProvider.Builder();
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.PromotionPageArgumentProvider.promotionId", promotionId);
        argsBuilder.bundle.putBoolean("com.torlanix.module.base.navigator.argument.provider.PromotionPageArgumentProvider.isShoppingCart",
                isShoppingCart);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_promotion));
        builder.extras = args;
        return builder.build();
    }

    public static void openPromotion(Context context, final int promotionId, final boolean isShoppingCart) {
        createPromotion(promotionId, isShoppingCart).navigate(context);
    }

    public static void openCouponHistory(Context context) {
        new SchemeNavigator.Builder(resources.getString(R.string.scheme_coupon_history))
                .build()
                .navigate(context);
    }

    public static void openDeliveryOtherOptions(Context context, int position) {
        // The cart position is the only argument passed to the other-delivery-options screen.
        ShoppingCartDeliveryOtherOptionArgumentProvider.Builder argsBuilder = new ShoppingCartDeliveryOtherOptionArgumentProvider.Builder();
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.ShoppingCartDeliveryOtherOptionArgumentProvider.position",
                position);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart_delivery_other_potion));
        builder.extras = args;
        builder.build()
                .navigate(context);
    }

    public static void openStoreList(Context context) {
        new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart_store_list))
                .build()
                .navigate(context);
    }

    public static void openReachQty(Context context, int promotionId) {
        ShoppingCartReachQtyArgumentProvider.Builder argsBuilder = new ShoppingCartReachQtyArgumentProvider.Builder();
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyArgumentProvider.promotionId",
                promotionId);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart_reachqty));
        builder.extras = args;
        builder.build()
                .navigate(context);
    }

    public static void openReachQtyPromoteRule(Context context, PromotionDetail promotionDetail) {
        // Same two-level packing as openPromotionInfo: the PromotionDetail parcelable sits in an
        // inner bundle nested under the RealArgument key.
        Bundle extras = new Bundle();
        extras.putParcelable("com.torlanix.shoppingcart.reachqty.promote.detail", promotionDetail);

        ShoppingCartReachQtyPromoteRuleArgumentProvider.Builder argsBuilder = new ShoppingCartReachQtyPromoteRuleArgumentProvider.Builder();
        argsBuilder.bundle.putBundle("com.torlanix.module.base.navigator.argument.provider.ShoppingCartReachQtyPromoteRuleArgumentProvider.RealArgument",
                extras);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart_reachqty_promote_rule));
        builder.extras = args;
        builder.build()
                .navigate(context);

    }

    /**
     * The url is the only argument and may be null; the navigator is returned unstarted for the
     * caller to launch.
     */
    public static SchemeNavigator createPayReady(String url) {
        ShoppingCartPayReadyArgumentProvider.Builder argsBuilder = new ShoppingCartPayReadyArgumentProvider.Builder();
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.ShoppingCartPayReadyArgumentProvider.Url", url);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart_pay_ready));
        builder.extras = args;
        return builder.build();
    }

    /**
     * Both parameters are declared non-null; content is passed unchanged as a string extra under
     * the content key.
     */
    public static void openProductWebView(@NonNull Context context, @NonNull String content) {
        ShoppingCartWebArgumentProvider.Builder argsBuilder = new ShoppingCartWebArgumentProvider.Builder();
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.ShoppingCartWebArgumentProvider.content", content);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_shoppingcart_product_webview));
        builder.extras = args;
        builder.build()
                .navigate(context);
    }

    public static SchemeNavigator createInfoModuleDetail(String salePageCode, int id, String publicPage) {
        InfoModuleDetailArgumentProvider.Builder argsBuilder = new InfoModuleDetailArgumentProvider.Builder();
        // salePageCode is stored under the Type key and publicPage under the Title key, next to
        // the int id.
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.InfoModuleDetailArgumentProvider.Type", salePageCode);
        argsBuilder.bundle.putInt("com.torlanix.module.base.navigator.argument.provider.InfoModuleDetailArgumentProvider.Id", id);
        argsBuilder.bundle.putString("com.torlanix.module.base.navigator.argument.provider.InfoModuleDetailArgumentProvider.Title", publicPage);
        Bundle args = argsBuilder.bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_infomodule_detail));
        builder.extras = args;
        return builder.build();
    }

    public static void openInfoModuleDetail(Context context, String salePageCode, int id, String publicPage) {
        createInfoModuleDetail(salePageCode, id, publicPage).navigate(context);
    }

    public static SchemeNavigator createInfoModuleList(ContentType salePageCode, String publicPage) {
        // The ContentType constant is converted with name(), so a null salePageCode throws
        // NullPointerException here, before any navigator is built.
        Bundle args = new InfoModuleListArgumentProvider.Builder()
                .setSalePageCode(salePageCode.name())
                .setPublicPage(publicPage)
                .bundle;

        SchemeNavigator.Builder builder = new SchemeNavigator.Builder(resources.getString(R.string.scheme_infomodule_list));
        builder.extras = args;
        return builder.build();
    }

    public static void openInfoModuleRecommendation(Context context) {
        new SchemeNavigator.Builder(resources.getString(R.string.scheme_infomodule_recommendation))
                .build()
                .navigate(context);
    }

    /*
     *
     * MemberZone
     *
     */

    public static SchemeNavigator createMemberZoneLoyaltyPoint() {
        // Carries no extras; the loyalty point screen is identified by its scheme alone.
        return new SchemeNavigator.Builder(resources.getString(R.string.scheme_memberzone_loyalty_point)).build();
    }

    public static void openMemberZoneLoyaltyPoint(Context context) {
        createMemberZoneLoyaltyPoint().navigate(context);
    }

}
