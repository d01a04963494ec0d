/*
 * Turns incoming links into DeepLinkAction navigation results from three sources: raw URLs, layout
 * template entries and push notification messages. resolveUrl lowercases and parses the URL,
 * accepts it only when its host belongs to one of the configured web, shop or app-service domains,
 * then tests the path against an ordered chain of site rules and, if none returns, a second chain
 * of patterns supplied by ApiUrls. resolveTemplate and resolveNotification map a type name,
 * ignoring case, onto an enum and switch on it; their free-form link cases call resolveUrl first
 * and fall back to a plain URL request when it returns null. Member-only targets read the login
 * state from AppGlobals to choose between a direct screen and a login-gated one. No instance state
 * is kept: every method reads only the AppConfig singleton, the login component and its arguments.
 */
package com.torlanix.deeplink2;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.category.CategoryFactory;
import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.CategorySortType;
import com.torlanix.cms.CustomPageFragment;
import com.torlanix.cms.HiddenPageFragment;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.types.ContentType;
import com.torlanix.data.types.LinkType;
import com.torlanix.data.types.ViewMode;
import com.torlanix.memberzone.MemberzoneSettingFragment;
import com.torlanix.memberzone.v2.MemberZoneFragment;
import com.torlanix.memberzone.v2.loyaltypoint.MemberLoyaltyPointFragment;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.ArrayLookup;
import com.torlanix.navigation.UiUtils;
import com.torlanix.navigation.UrlChecker;
import com.torlanix.navigation.UrlParser;
import com.torlanix.navigation2.ActivityLauncher;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.notify.NotifyTab;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.o2oshop.storedetail.StoreDetailFragment;
import com.torlanix.rewardpoint.RewardPointFragment;
import com.torlanix.web.UrlArgumentFragment;
import com.torlanix.web.InvoiceDetailFragment;
import com.torlanix.web.InvoiceDetailWebFragment;
import com.torlanix.web.MemberOrderFragment;
import com.torlanix.web.QuestionFragment;
import com.torlanix.web.ServiceWebFragment;
import com.torlanix.web.TradeDetailFragment;
import com.torlanix.web.TradeDetailWebFragment;
import com.torlanix.web.UrlArgumentFragment;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless implementation of the DeepLinkHandler contract, so one instance can serve any number
 * of calls. Every resolve method returns null to mean that no native screen applies to the input.
 */
public class DeepLinkResolver implements DeepLinkHandler {

    private static final String TAG = DeepLinkResolver.class.toString();

    // returns -999 when the pattern is not found
    private static int extractId(String ptnStr, int groupIdx, String str){
        String idStr = "0";

        Pattern ptn = Pattern.compile(ptnStr);
        Matcher m = ptn.matcher(str);

        if (m.find() == true) {
            idStr = m.group(groupIdx);
            int id = Integer.valueOf(idStr);
            return id;
        }

        return -999;
    }

    /**
     * Only the -999 sentinel is rejected. A path segment "/0" yields 0, which counts as valid.
     */
    private static boolean isValidId(int id){
        return id != -999;
    }

    /**
     * Host test used by resolveUrl. It matches the domain itself or any subdomain of it, and
     * returns false when either argument is null.
     */
    private static boolean isHostOf(String host, String domain) {
        if (host == null || domain == null) {
            return false;
        }
        String d = domain.toLowerCase().replaceFirst(":\\d+$", ""); // a configured host may carry a port
        // The leading dot keeps the match on a label boundary: configured "a.b:8080" becomes
        // "a.b", which matches host "a.b" or "x.a.b" but not "xa.b". The host comes from a URL
        // that was lowercased first, so the lowercasing of the domain makes the comparison
        // case-insensitive.
        return host.equals(d) || host.endsWith("." + d);
    }


    /**
     * Resolves a web URL in four stages: parse, domain gate, a site-rule chain and a global-rule
     * chain. Within each chain only the first matching branch runs. A branch that matches but
     * builds nothing lets control fall through to the global chain. Some branches return null at
     * once, which skips the global chain too. The final null tells callers such as resolveTemplate
     * to open the link as a plain URL instead.
     */
    @Override
    public final DeepLinkAction resolveUrl(String rawUrl) {
        if (rawUrl == null) return null;

        // Everything below is matched against this lowercased copy. Query values read from it,
        // such as the search keyword, are therefore lowercase too. Branches that need
        // case-preserved hash codes parse rawUrl again.
        String url = rawUrl != null ? rawUrl.toLowerCase() : rawUrl;

        URL parsedURL;

        try {
            // An unknown protocol or bad syntax throws MalformedURLException here, and the link is
            // then declined with null.
            parsedURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        if (null == parsedURL.getPath()) {
            return null;
        }

        // check is from our domain or not
        boolean isOurDomain = false;

        if (parsedURL.getHost() != null) {
            isOurDomain |= isHostOf(parsedURL.getHost(), AppConfig.getInstance().getWebDomain());
        }

        boolean isShopDomain = false;

        if (!isOurDomain) {
            if (parsedURL.getHost() != null) {
                isShopDomain = isHostOf(parsedURL.getHost(), AppConfig.getInstance().getShopDomain());
            }

            if (!isShopDomain) {
                if (parsedURL.getHost() != null) {
                    isOurDomain |= isHostOf(parsedURL.getHost(), AppConfig.getInstance().getAppServiceHost());
                }

                if (!isOurDomain) {
                    return null;
                }
            }
        }

        // Only the path is matched below. Query and fragment parts are read from url separately,
        // through Uri.parse or by searching for '#'.
        String fullPath = parsedURL.getPath();

        // Ref paths are allowed through only for this app's own shop id. With shop id 12,
        // "/ref/12/x" continues on, while "/ref/7" is declined here. Non-ref paths are unaffected
        // by this check.
        if (isRefUrl(fullPath) && !isShopRefPath(fullPath)) {
            return null;
        }

        // read site defined url
        if (fullPath.matches(".*/salepage/index/\\d+(/.*|)")) {
            int id = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(id)) {
                return AppRouter.buildSalePageRequest(id);
            }
        } else if (fullPath.matches("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)")) {
            try {
                // The path is parsed again from rawUrl because url was lowercased. This keeps the
                // original case of the hidden page code taken from group 1.
                URL parsedForHiddersPageURL = new URL(rawUrl);
                String fullPathForHidders = parsedForHiddersPageURL.getPath();

                // The character class means any non-whitespace character other than '/', so the
                // code is the single path segment after "/index/".
                Pattern ptn = Pattern.compile("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)");
                Matcher m = ptn.matcher(fullPathForHidders);

                if (m.find() == true) {
                    String hashcode = m.group(1);
                    return AppRouter.buildHiddenSalePageRequest(hashcode);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

        } else if(fullPath.matches("(/v2/official/\\d+/{0,1}|/\\d+/{0,1})")) { // home
            return AppRouter.buildMainActivityRequest();
        } else if (fullPath.matches("/shop/home/\\d+(/.*|)")) {
            return AppRouter.buildMainActivityRequest();
        } else if (fullPath.matches("/home/salepagecategory/\\d+(/.*|)")) {
            return AppRouter.buildMainActivityRequest();
        } else if (fullPath.matches(".*/salepagecategory/\\d+(/.*|)")) { // 子類別
            int catId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(catId)) {
                ViewMode vm = UrlParser.parseMediaType(url);
                CategoryOrderBy by = UrlParser.parseCategoryOrder(url);
                return AppRouter.buildCategoryRequest(catId, CategoryType.Shop, vm, by);
            }
        } else if (fullPath.matches(".*/coupon/detail/\\d+(/.*|)")) { // e-coupon detail
            int couponID = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(couponID)) {
                return AppRouter.buildCouponRequest(couponID,false);
            }
        } else if (fullPath.matches(".*/coupon/list(/.*|)")) { // e-coupon list
            // Tab index 0 of the coupon tabs. The notification MyCouponList case opens index 1.
            return AppRouter.buildCouponTabRequest(0);
        } else if (fullPath.matches(".*/article/detail/\\d+(/.*|)")) { //news
            int articleId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(articleId)) {
                // The module name string passed here ("article", "video", "album") matches the
                // lowercased enum names that resolveNotification passes for the same content.
                return AppRouter.buildModuleRequest("article", articleId, AppConfig.getInstance().getArticleUrl());
            }
        } else if (fullPath.matches(".*/video/detail/\\d+(/.*|)")) { //video
            int videoId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(videoId)) {
                return AppRouter.buildModuleRequest("video", videoId, AppConfig.getInstance().getVideoUrl());
            }

        } else if (fullPath.matches(".*/album/detail/\\d+(/.*|)")) { // album
            int albumId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(albumId)) {
                return AppRouter.buildModuleRequest("album", albumId, AppConfig.getInstance().getAlbumUrl());
            }
        } else if(fullPath.matches(".*/search")){
            String keyword = Uri.parse(url).getQueryParameter("q");
            ViewMode vm = UrlParser.parseMediaType(url);
            CategorySortType so = UrlParser.parseProductOrder(url);
            return AppRouter.buildSearchRequest(keyword, -1, CategoryType.Shop, vm, so, AppConfig.getInstance().getShopId());
        } else if (fullPath.matches(".*/ecoupon/list(/.*|)")) {
            return AppNavigator.createCouponList();
        } else if (fullPath.matches(".*/ecoupon/detail/\\d+(/.*|)")) {
            int couponId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(couponId)) {
                // The mere presence of redirectactivity in the query, whatever its value, marks
                // the detail as opened from a promotion. Without it the source argument is
                // arg_from_other.
                String comeFromPromotion = Uri.parse(url).getQueryParameter("redirectactivity");

                if (null != comeFromPromotion) {
                    return AppNavigator.createCouponDetail(couponId, "arg_from_promotion");
                } else {
                    return AppNavigator.createCouponDetail(couponId, "arg_from_other");
                }
            }
        } else if (fullPath.matches(".*/ecoupon/myecoupon(/.*|)")) {
            return AppNavigator.createMyCoupon();
        } else if (fullPath.matches("/hotsaleranking/\\w+(/.*|)")) {
            return AppNavigator.createHotSale();
        } else if (fullPath.matches(".*/hotsaleranking(/.*|)")) {
            return AppNavigator.createHotSale();
        } else if (fullPath.matches(".*/promotion/detail/\\d+(/.*|)")) {
            int promotionId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(promotionId)) {
                return AppNavigator.createPromotion(promotionId, false);
            }
        } else if (fullPath.matches(".*/page/([\\d\\S&&[^/]]+)(/.*|)")) {
            try {
                URL parsedForPageURL = new URL(rawUrl);
                String fullPathForPage = parsedForPageURL.getPath();

                Pattern ptn = Pattern.compile(".*/page/([\\d\\S&&[^/]]+)(/.*|)");
                Matcher m = ptn.matcher(fullPathForPage);

                if (m.find() == true) {
                    String hashcode = m.group(1);

                    Bundle cmsFragmentBundle = new Bundle();
                    cmsFragmentBundle.putString("CustomPageHashCode",hashcode);

                    FragmentLauncher launcher = FragmentLauncher.forFragment(CustomPageFragment.class);
                    launcher.arguments = cmsFragmentBundle;
                    return launcher;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        } else if (fullPath.matches(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)")) {
            try {
                URL parsedForHiddersPageURL = new URL(rawUrl);
                String fullPathForHidders = parsedForHiddersPageURL.getPath();

                Pattern ptn = Pattern.compile(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)");
                Matcher m = ptn.matcher(fullPathForHidders);

                if (m.find() == true) {
                    String hashcode = m.group(1);
                    Bundle hiddenFragmentBundle = new Bundle();
                    hiddenFragmentBundle.putString("HiddenSalePageHashCode", hashcode);
                    FragmentLauncher launcher = FragmentLauncher.forFragment(HiddenPageFragment.class);
                    launcher.arguments = hiddenFragmentBundle;
                    return launcher;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        } else if (fullPath.matches(".*/storelist/\\d+(/.*|)")) {
            int shopId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(shopId)) {
                return AppRouter.buildShopListRequest(shopId);
            }
        // read previous rule
        } else if (fullPath.matches("(/v2/official/{0,1}|/{0,1})")) { // home
            return AppRouter.buildMainActivityRequest();
        }
        else if (fullPath.matches(".*/articledetail/\\d+/\\d+(/.*|)")) { //news
            int articleId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, fullPath);
            if (isValidId(articleId)) {
                return AppRouter.buildModuleRequest("article", articleId, AppConfig.getInstance().getArticleUrl());
            }
        } else if (fullPath.matches(".*/videodetail/\\d+/\\d+(/.*|)")) { //video
            int videoId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, fullPath);
            if (isValidId(videoId)) {
                return AppRouter.buildModuleRequest("video", videoId, AppConfig.getInstance().getVideoUrl());
            }
        } else if (fullPath.matches(".*/albumdetail/\\d+/\\d+(/.*|)")) { // album
            int albumId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, fullPath);
            if (isValidId(albumId)) {
                return AppRouter.buildModuleRequest("album", albumId, AppConfig.getInstance().getAlbumUrl());
            }
        } else if (fullPath.matches(".*/infomodulelist")) { // news list
            // Content after '#' selects the list type. When there is no '#', indexOf returns -1,
            // so substring(0) keeps the whole url, and the list patterns are tested against it. If
            // none of the list patterns match, control falls through to the global chain.
            String path = url.substring(url.indexOf("#") + 1);
            if (path.matches(".*/articlelist(/.*|)")) { //news list
                return AppNavigator.createInfoModuleList(ContentType.Article, AppConfig.getInstance().getArticleUrl());
            } else if(path.matches(".*/albumlist(/.*|)")) { //album list
                return AppNavigator.createInfoModuleList(ContentType.Album, AppConfig.getInstance().getAlbumUrl());
            } else if(path.matches(".*/videolist(/.*|)")) { //video list
                return AppNavigator.createInfoModuleList(ContentType.Video, AppConfig.getInstance().getVideoUrl());
            }
        } else if (fullPath.matches(".*/activity/\\d+(/.*|)")) { // activity detail
            int newsId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(newsId)) {
                return AppRouter.buildActivityDetailRequest(newsId);
            }
        } else if (fullPath.matches(".*/tradesorder/tradesorderlist(/.*|)")) {
            if (AppGlobals.getLoginComponent().isLogin()) {
                return null;
            } else {
                return AppRouter.buildPageWithBundleRequest(ServiceWebFragment.class.getName(), null, false);
            }
        } else if (fullPath.matches(".*/question/customerservicecenter(/.*|)")) {
            if (AppGlobals.getLoginComponent().isLogin()) {
                return null;
            } else {
                return AppRouter.buildPageWithBundleRequest(QuestionFragment.class.getName(), null, false);
            }
        } else if (fullPath.matches(".*/question/questioninsert/0")) {
            if (AppGlobals.getLoginComponent().isLogin()) {
                return null;
            }
            Bundle orderBundle = new Bundle();
            orderBundle.putString("com.torlanix.extra.url", rawUrl);
            return AppRouter.buildPageWithBundleRequest(UrlArgumentFragment.class.getName(), orderBundle, false);
        } else if (fullPath.matches(".*/vipmember/profile(/.*|)")) { // vipmember //
            if (AppGlobals.getLoginComponent().isLogin()) {
                return FragmentLauncher.forFragment(MemberzoneSettingFragment.class);
            } else {
                return AppRouter.buildPageWithBundleRequest(MemberzoneSettingFragment.class.getName(), null, false);
            }
        } else if (fullPath.matches(".*/loyaltypoint/ecouponlist(/.*|)")) { //coupon list //
            if (AppGlobals.getLoginComponent().isLogin()) {
                return AppNavigator.createCouponPointExchangeList();
            } else {
                return AppNavigator.createCouponPointExchangeListWithArgs();
            }
        } else if (fullPath.matches(".*/loyaltypoint/index(/.*|)")) { // point list //
            if (AppGlobals.getLoginComponent().isLogin()) {
                return AppNavigator.createMemberZoneLoyaltyPoint();
            } else {
                return AppNavigator.createLogin(MemberLoyaltyPointFragment.class.getName(), null);
            }
        } else if (fullPath.matches(".*/promotion/list(/.*|)")) { // promotion list
            return AppNavigator.createPromotionList();
        } else if (fullPath.matches(".*/storedetail/\\d+/\\d+(/.*|)")) { // store detail
            int shopId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, fullPath);

            if (isValidId(shopId)) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.torlanix.o2oshop.shopDetail", shopId);
                FragmentLauncher launcher = FragmentLauncher.forFragment(StoreDetailFragment.class);
                launcher.arguments = bundle;
                return launcher;
            }

        } else if (fullPath.matches(".*/shoppingcart/index.*")) { // shopping cart
            return AppNavigator.createShoppingCart();
        } else if (fullPath.matches("/shop/\\d+/{0,1}")) {
            int shopId = extractId("/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(shopId)) {
                return AppRouter.buildMainActivityRequest();
            }
        }


        // read global rule
        if (fullPath.matches(ApiUrls.getSalePagePattern())) {
            int id = extractId("/salepage/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(id)) {
                return AppRouter.buildSalePageRequest(id);
            }
        } else if (fullPath.matches(ApiUrls.getSalePageFlexiblePattern())) {
            try {
                URL parsedForHiddersPageURL = new URL(rawUrl);
                String fullPathForHidders = parsedForHiddersPageURL.getPath();

                Pattern ptn = Pattern.compile(ApiUrls.getSalePageFlexiblePattern());
                Matcher m = ptn.matcher(fullPathForHidders);

                if (m.find() == true) {
                    String hashcode = m.group(2);
                    return AppRouter.buildHiddenSalePageRequest(hashcode);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

        } else if (fullPath.matches(ApiUrls.getMallSalePageCategoryPattern())) { // 綜合類別
            int catId = extractId("/mallsalepagecategory/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(catId)) {
                return AppRouter.buildCategoryRequest(catId, CategoryType.Mall, null, null);
            }
        } else if (fullPath.matches(ApiUrls.getShopSalePageCategoryPattern())) { // 分店類別
            int catId = extractId("/shopsalepagecategory/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(catId)) {
                return AppRouter.buildCategoryRequest(catId, CategoryType.Shop, null, null);
            }
        } else if (fullPath.matches(ApiUrls.getLocationListPattern())) { // store list
            return AppRouter.buildShopListRequest(AppConfig.getInstance().getShopId());
        } else if (fullPath.matches(ApiUrls.getCouponListPattern())) { // e-coupon list
            return AppRouter.buildCouponTabRequest(0);
        } else if (fullPath.matches(ApiUrls.getCouponPattern())) { // e-coupon detail
            int couponID = extractId("/coupon/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(couponID)) {
                return AppRouter.buildCouponRequest(couponID,false);
            }
        } else if (fullPath.matches(ApiUrls.getArticlePattern())) { //news
            int articleId = extractId("/article/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(articleId)) {
                return AppRouter.buildModuleRequest("article", articleId, AppConfig.getInstance().getArticleUrl());
            }
        } else if (fullPath.matches(ApiUrls.getVideoPattern())) { //video
            int videoId = extractId("/video/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(videoId)) {
                return AppRouter.buildModuleRequest("video", videoId, AppConfig.getInstance().getVideoUrl());
            }

        } else if (fullPath.matches(ApiUrls.getAlbumPattern())) { // album
            int albumId = extractId("/album/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(albumId)) {
                return AppRouter.buildModuleRequest("album", albumId, AppConfig.getInstance().getAlbumUrl());
            }

        }else if (fullPath.matches(ApiUrls.getECouponPattern())) {
            int couponId = extractId("/ecoupon/(\\d+)/{0,1}", 1, fullPath);

            if (isValidId(couponId)) {
                return AppNavigator.createCouponDetail(couponId, "arg_from_other");
            }

        } else if (fullPath.matches(ApiUrls.getECouponListPattern())) {
            return AppNavigator.createCouponList();
        } else if (fullPath.matches(ApiUrls.getMyECouponPattern())) {
            return AppNavigator.createMyCoupon();
        } else if (fullPath.matches(ApiUrls.getHotSaleDailyPattern())) {
            return AppNavigator.createHotSale();
        } else if (fullPath.matches(ApiUrls.getHotSaleWeeklyPattern())) {
            return AppNavigator.createHotSale();
        } else if (fullPath.matches(ApiUrls.getArticleListPattern())) {
            return AppNavigator.createInfoModuleList(ContentType.Article, AppConfig.getInstance().getArticleUrl());
        } else if(fullPath.matches(ApiUrls.getVideoListPattern())) {
            return AppNavigator.createInfoModuleList(ContentType.Video, AppConfig.getInstance().getVideoUrl());
        } else if(fullPath.matches(ApiUrls.getAlbumListPattern())) {
            return AppNavigator.createInfoModuleList(ContentType.Album, AppConfig.getInstance().getAlbumUrl());
        } else if (fullPath.matches(ApiUrls.getPromotionPattern())) { // promotion detail
            int promotionId = extractId("/promotion/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(promotionId)) {
                return AppNavigator.createPromotion(promotionId,false);
            }
        }
        else if (fullPath.matches(ApiUrls.getSecondaryLocationListPattern())) { // location list
            return AppRouter.buildShopListRequest(AppConfig.getInstance().getShopId());
        }
        else if (fullPath.matches(ApiUrls.getSecondaryHotSaleWeeklyPattern())) { // hot sale
            return AppNavigator.createHotSale();
        }
        else if (fullPath.matches(ApiUrls.getSecondaryArticleListPattern())) { // article list
            return AppNavigator.createInfoModuleList(ContentType.Article, AppConfig.getInstance().getArticleUrl());
        }
        else if (fullPath.matches(ApiUrls.getSecondaryVideoListPattern())) { // video list
            return AppNavigator.createInfoModuleList(ContentType.Video, AppConfig.getInstance().getVideoUrl());
        }
        else if (fullPath.matches(ApiUrls.getSecondaryAlbumListPattern())) { // album list
            return AppNavigator.createInfoModuleList(ContentType.Album, AppConfig.getInstance().getAlbumUrl());
        }
        else if (fullPath.matches(ApiUrls.getActivityPattern())) { // activity detail
            int newsId = extractId("/activity/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(newsId)) {
                return AppRouter.buildActivityDetailRequest(newsId);
            }
        } else if (fullPath.matches(ApiUrls.getTradesOrderListPattern())) {
            if (AppGlobals.getLoginComponent().isLogin()) {
                return AppRouter.buildDefaultWebRequest();
            } else {
                return AppRouter.buildPageWithBundleRequest(ServiceWebFragment.class.getName(), null, false);
            }
        } else if (fullPath.matches(ApiUrls.getQuestionListPattern())) {
            if (AppGlobals.getLoginComponent().isLogin()) {
                return AppRouter.buildWebRequest();
            } else {
                return AppRouter.buildPageWithBundleRequest(QuestionFragment.class.getName(), null, false);
            }
        } else if (fullPath.matches(ApiUrls.getLocationRewardPointPattern())) {
            int index = extractId("/locationrewardpoint/(\\d+)/{0,1}", 1, fullPath);
            if (isValidId(index)) {
                ShoppingAnalytics.trackCustomEvent(
                        AppGlobals.appContext.getString(R.string.ga_category_reward_point),
                        AppGlobals.appContext.getString(R.string.ga_action_message_press),
                        AppGlobals.appContext.getString(R.string.ga_label_receive_sms_link));

                if (AppGlobals.getLoginComponent().isLogin()) {
                    return AppRouter.buildRewardPointRequest(0,index);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("rewardpoint.activity.id", index);
                    return AppRouter.buildPageWithBundleRequest(RewardPointFragment.class.getName(), bundle, false);
                }
            }
        } else if (fullPath.matches(ApiUrls.getPromotionListPattern())) { // promotion list
            return AppNavigator.createPromotionList();

        } else if (fullPath.matches(ApiUrls.getLoyaltyPointPattern())) { // point list //

            if (AppGlobals.getLoginComponent().isLogin()) {
                return AppNavigator.createMemberZoneLoyaltyPoint();
            } else {
                return AppNavigator.createLogin(MemberLoyaltyPointFragment.class.getName(), new Bundle());
            }

        } else if (fullPath.matches(ApiUrls.getRegularOrderPattern())) { //regular order //
            if (AppGlobals.getLoginComponent().isLogin()) {
                return AppRouter.buildSecondaryWebRequest();
            } else {
                return AppNavigator.createLogin(MemberOrderFragment.class.getName(), new Bundle());
            }

        } else if(fullPath.equals(ApiUrls.getRefPath()) || (ApiUrls.getRefPath() + "/").equals(fullPath)) {
            return AppRouter.buildMainActivityRequest();
        } else if(isShopRefPath(fullPath)) {
            return AppRouter.buildMainActivityRequest();
        }

        return null;
    }

    /**
     * Resolves a layout template entry by its TargetInfo type. Numeric targets are parsed from
     * TargetInfo.TargetId, and parse failures or unknown enum names are logged and yield null.
     * data and data.TargetInfo must be non-null, because a NullPointerException is not among the
     * caught exceptions. The Custom and Search cases may rewrite data.Link in place on the
     * caller's object.
     */
    @Override
    public final DeepLinkAction resolveTemplate(LayoutTemplateData data, int salesId) {
        LayoutTargetType type = null;
        try {
            // read template url
            type = ArrayLookup.findByNameIgnoreCase(data.TargetInfo.TargetType, LayoutTargetType.values());
            if (type == null)
                return null;

            switch (type) {
                case Shop:
                    return AppRouter.buildMainActivityRequest();
                case Custom:
                    if(data.Link != null) {
                        URI link = null;

                        try {
                            // URI.create throws IllegalArgumentException on bad syntax. That is
                            // caught here so that the link is simply left unprefixed rather than
                            // ending the whole method.
                            link = URI.create(data.Link);
                        } catch (IllegalArgumentException ee) {
                            link = null;
                        }

                        if (link != null && link.getHost() == null) {
                            data.Link = "http://" + AppConfig.getInstance().getAppServiceHost() + data.Link;
                        }

                        // The domain names are joined into a regex alternation, and only links
                        // with the http scheme are tested. Group 2 is the branch id after "/ref/".
                        if (link != null && link.getHost() != null
                                && data.Link.matches("http://(" + AppConfig.getInstance().getWebDomain()
                                + "|" + AppConfig.getInstance().getShopDomain() + "|" + AppConfig.getInstance().getAppServiceHost() + ")/ref/(\\d+)(/{0,1}|/.*)")) {
                            Pattern ptn = Pattern.compile("http://(" + AppConfig.getInstance().getWebDomain()
                            + "|" + AppConfig.getInstance().getShopDomain() + "|" + AppConfig.getInstance().getAppServiceHost() + ")/ref/(\\d+)(/{0,1}|/.*)");
                            Matcher m = ptn.matcher(data.Link);

                            while (m.find()) {
                                String branchId = m.group(2);

                                // A ref link to another branch opens home. With shop id 12,
                                // ".../ref/7/" returns here. ".../ref/12/" falls through to
                                // resolveUrl, which also maps this shop's ref path to home.
                                if (!branchId.equals(String.valueOf(AppConfig.getInstance().getShopId()))) {
                                    return AppRouter.buildMainActivityRequest();
                                }
                            }
                        }

                        // A native screen is preferred. When resolveUrl finds none, the link opens
                        // as a plain URL request.
                        DeepLinkAction ret = resolveUrl(data.Link);

                        if (ret != null) {
                            return ret;
                        }

                        return AppRouter.buildUrlRequest(data.Link);
                    } else {
                        // With no link, the shop introduction page is opened. Its format string is
                        // filled with salesId and the constant 1, then handed to
                        // UrlArgumentFragment under the extra-url key.
                        Bundle bundle = new Bundle();
                        bundle.putString(
                                "com.torlanix.extra.url",
                                String.format(ApiUrls.getShopIntroduceUrlFormat(), salesId,1));
                        return AppRouter.buildContentRedirectRequest(UrlArgumentFragment.class, bundle);
                    }

                case SalePage:
                    // TargetId must be a decimal int. Otherwise NumberFormatException is logged
                    // below and null is returned.
                    return AppRouter.buildSalePageRequest(Integer.parseInt(data.TargetInfo.TargetId));

                case ShopSalePageCategory:
                    // TargetProperty carries the view mode and ordering as single characters at
                    // fixed offsets, decoded by the two helpers at the end of the class.
                    return buildFragmentResult(
                            CategoryFactory.newInstance(
                                    Integer.parseInt(data.TargetInfo.TargetId),
                                    CategoryType.Shop,
                                    parseTargetCategory(data.TargetInfo),
                                    parseTargetType(data.TargetInfo)));

                case SalePageCategory:
                    return buildFragmentResult(
                            CategoryFactory.newInstance(
                                    Integer.parseInt(data.TargetInfo.TargetId),
                                    CategoryType.Mall,
                                    parseTargetCategory(data.TargetInfo),
                                    parseTargetType(data.TargetInfo)));

                case Search:
                    // Handled like the Custom link, including making a relative link absolute, but
                    // without the ref-branch check.
                    if(data.Link != null) { // redirect
                        URI link = null;

                        try {
                            link = URI.create(data.Link);
                        } catch (IllegalArgumentException ee) {
                            link = null;
                        }

                        if(link != null && link.getHost() == null) {
                            data.Link = "http://" + AppConfig.getInstance().getAppServiceHost() + data.Link;
                        }

                        DeepLinkAction ret = resolveUrl(data.Link);

                        if (ret != null) {
                            return ret;
                        }

                        return AppRouter.buildUrlRequest(data.Link);
                    } else {
                        // Leaving the switch reaches the final return null, so a Search entry with
                        // no link opens nothing.
                        break; // ignore
                    }

                case LocationList:
                    return buildFragmentResult(LocationListFragment.newInstance(Integer.parseInt(data.TargetInfo.TargetId)));

                case Coupon:
                    // Built by hand instead of through buildFragmentResult: it sets the same
                    // container and animations but does not call replaceWithBackStack.
                    Fragment fragment = CouponDetailFragment.newInstance(Integer.parseInt(data.TargetInfo.TargetId));
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = fragment;
                    navigator.containerId = R.id.content_frame;
                    return navigator.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
                case Video:
                    int videoId = Integer.parseInt(data.TargetInfo.TargetId);
                    // type.name().toLowerCase() yields "video", "article" or "album", the same
                    // module names resolveUrl passes.
                    return AppNavigator.createInfoModuleDetail(type.name().toLowerCase(), videoId, AppConfig.getInstance().getVideoUrl());

                case Article:
                    int articleId = Integer.parseInt(data.TargetInfo.TargetId);
                    return AppNavigator.createInfoModuleDetail(type.name().toLowerCase(), articleId, AppConfig.getInstance().getArticleUrl());

                case Album:
                    int albumId = Integer.parseInt(data.TargetInfo.TargetId);
                    return AppNavigator.createInfoModuleDetail(type.name().toLowerCase(), albumId, AppConfig.getInstance().getAlbumUrl());

                case ECoupon:
                    return AppNavigator.createCouponDetail(Integer.parseInt(data.TargetInfo.TargetId), "arg_from_other");

                case ECouponList:
                    return AppNavigator.createCouponList();

                case Promotion:
                    return AppNavigator.createPromotion(Integer.valueOf(data.TargetInfo.TargetId), false);

                case PromotionList:
                    return AppNavigator.createPromotionList();

                case Activity:
                    // The activity id travels as an int extra under "activityId", and the launcher
                    // opens ActivityDetailActivity with transitions.
                    Bundle bundle = new Bundle();
                    bundle.putInt("activityId", Integer.parseInt(data.TargetInfo.TargetId));

                    ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
                    launcher.targetActivity = ActivityDetailActivity.class;
                    launcher.extras = bundle;
                    return launcher;

                case HotSaleWeekly:
                    return AppNavigator.createHotSale();
            }
        } catch (NumberFormatException ex) {
            // NumberFormatException is a subclass of IllegalArgumentException, so both handlers
            // cover bad ids as well as unknown enum names.
            UiUtils.logCaller("unknown type? " + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            UiUtils.logCaller("unknown type? " + ex.getMessage());
        }

        return null;
    }

    /**
     * Resolves a push message from TargetType plus two free-form fields. Any exception, such as
     * null fields, too few comma-separated parts or non-numeric ids passed to Integer.valueOf, is
     * reported to Crashlytics and turns into a null result. A null message or a missing or unknown
     * type also gives null.
     */
    @Override
    public final DeepLinkAction resolveNotification(NotifyMessage msg) {
        try {
            if (msg == null || msg.TargetType == null)
                return null;

            //convert to type
            LinkType type = ArrayLookup.findByNameIgnoreCase(msg.TargetType, LinkType.values());
            if (type == null)
                return null;

            // field1 is the main payload: an id, a code, a comma-separated list or a full URL,
            // depending on the type. field2 is read only by the Coupon case.
            String field1 = msg.CustomField1;
            String field2 = msg.CustomField2;
            switch (type) {
                case ShopSalePageCategory:
                    return AppRouter.buildCategoryRequest(UiUtils.parseIntSafe(field1), CategoryType.Shop, null, null);

                case MallSalePageCategory:
                    return AppRouter.buildCategoryRequest(UiUtils.parseIntSafe(field1), CategoryType.Mall, null, null);

                case NotificationCenter:
                    return  AppRouter.buildNotifyTabRequest(NotifyTab.NormalMessage);

                case SalePage:
                    // A purely numeric field1 opens the sale page by id. Anything else that is a
                    // run of non-slash, non-whitespace characters is treated as a hidden sale-page
                    // code.
                    if (field1.trim().matches("(\\d+)")) {
                        int id = extractId("(\\d+)",1, field1.trim());
                        if (isValidId(id)) {
                            return AppRouter.buildSalePageRequest(id);
                        }
                    } else if (field1.trim().matches("([\\d\\S&&[^/]]+)")) {
                        // The token goes through URI parsing, and the first non-slash,
                        // non-whitespace run of its path is used as the code. If field1 contains
                        // characters URI.create rejects, it throws and the outer handler returns
                        // null.
                        URI link = URI.create(field1.trim());
                        String path = link.getPath();

                        Pattern ptn = Pattern.compile("([\\d\\S&&[^/]]+)");
                        Matcher m = ptn.matcher(path);
                        if (m.find()) {
                            return AppRouter.buildHiddenSalePageRequest(m.group());
                        }
                    }

                case QuestionList:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        return AppRouter.buildWebRequest();
                    } else {
                        return AppRouter.buildPageWithBundleRequest(QuestionFragment.class.getName(), null, false);
                    }
                case TradesOrderList:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        return AppRouter.buildDefaultWebRequest();
                    } else {
                        return AppRouter.buildPageWithBundleRequest(ServiceWebFragment.class.getName(), null, false);
                    }
                case ShopHome:
                    return AppRouter.buildMainActivityRequest().setPostSticky(true);

                case Custom:
                    // field1 is appended to a fixed https base URL, and the result opens as a
                    // plain URL request.
                    return AppRouter.buildUrlRequest("https://goo.gl/" + field1);

                case LocationList:
                    return AppRouter.buildShopListRequest(AppConfig.getInstance().getShopId());

                case Coupon:
                    // A blank field1 breaks out of the switch, giving null. field2 equal to
                    // "taking" sets the coupon request flag to true. Anything else, including
                    // null, sets it to false.
                    if (!StringUtil.isBlank(field1)) {
                        int couponId = UiUtils.parseIntSafe(field1);
                        if (field2 != null && field2.equals("taking"))
                            return AppRouter.buildCouponRequest(couponId, true);
                        else{
                            return AppRouter.buildCouponRequest(couponId, false);
                        }
                    }
                    break;

                case CouponList:
                    return AppRouter.buildCouponTabRequest(0);

                case Video:
                    return AppRouter.buildModuleRequest(
                            type.name().toLowerCase(), UiUtils.parseIntSafe(field1),
                            AppConfig.getInstance().getVideoUrl());

                case Article:
                    return AppRouter.buildModuleRequest(
                            type.name().toLowerCase(), UiUtils.parseIntSafe(field1),
                            AppConfig.getInstance().getArticleUrl());

                case Album:
                    return AppRouter.buildModuleRequest(
                            type.name().toLowerCase(), UiUtils.parseIntSafe(field1),
                            AppConfig.getInstance().getAlbumUrl());

                // field1 must hold at least three comma-separated values, e.g. "a,b,c" fills the
                // detail format with a, b and c. Fewer values throw
                // ArrayIndexOutOfBoundsException, which the outer handler turns into null. Both
                // branches build the same URL. Logged-out users go through the login screen with
                // TradeDetailFragment as the target.
                case TradesOrderDetail:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        String[] idArry = field1.split(",");
                        Bundle argBundle = new Bundle();
                        argBundle.putString("com.torlanix.extra.url",
                                String.format(ApiUrls.getTradesOrderDetailUrlFormat(),
                                        idArry[0], idArry[1], idArry[2]));
                        return AppRouter.buildContentRedirectRequest(
                                TradeDetailFragment.class,
                                argBundle);
                    } else {
                        String[] idArry = field1.split(",");
                        Bundle argBundle = new Bundle();
                        argBundle.putString("com.torlanix.extra.url",
                                String.format(ApiUrls.getTradesOrderDetailUrlFormat(),
                                        idArry[0], idArry[1], idArry[2]));
                        return AppNavigator.createLogin(TradeDetailFragment.class.getName(), argBundle);
                    }

                // field1 is passed whole to ApiUrls to build the detail URL. Logged-out users are
                // sent through the login screen targeting TradeDetailWebFragment.
                case TradesOrderDetailV2:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", ApiUrls.getTradesOrderDetailUrl(field1));
                        return AppRouter.buildContentRedirectRequest(
                            TradeDetailWebFragment.class,
                            b);
                    } else {
                        Bundle argBundle = new Bundle();
                        argBundle.putString("com.torlanix.extra.url", ApiUrls.getTradesOrderDetailUrl(field1));
                        return AppNavigator.createLogin(TradeDetailWebFragment.class.getName(), argBundle);
                    }

                // Needs five comma-separated values for the invoice format. Unlike the trade
                // detail case, logged-out users get the page-with-bundle request rather than the
                // login screen.
                case Invoice:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        String[] idArry = field1.split(",");
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url", String.format(
                                ApiUrls.getInvoiceUrlFormat(), idArry[0],
                                idArry[1], idArry[2], idArry[3], idArry[4]));
                        return AppRouter.buildContentRedirectRequest(
                                InvoiceDetailFragment.class,
                                b);
                    } else {
                        String[] idArry = field1.split(",");
                        Bundle argBundle = new Bundle();
                        argBundle.putString("com.torlanix.extra.url", String.format(
                                ApiUrls.getInvoiceUrlFormat(), idArry[0], idArry[1],
                                idArry[2], idArry[3], idArry[4]));
                        return AppRouter.buildPageWithBundleRequest(InvoiceDetailFragment.class.getName(), argBundle, false);
                    }
                // field1 is "code,source,base". "TS01,7,p" contains "ts" ignoring case and gives
                // "p?tsCode=TS01&source=7". A code containing "tm" uses tmCode instead. The ts
                // test is made first, so a code containing both uses tsCode. A code with neither
                // leaves url as "", which still goes to getInvoiceDetailUrl.
                case InvoiceV2:
                    String [] idArray = field1.split(",");
                    String url = "";

                    if (UrlChecker.containsIgnoreCase(idArray[0], "ts")) {
                        url = String.format("%s?tsCode=%s&source=%s", idArray[2], idArray[0], idArray[1]);
                    } else if (UrlChecker.containsIgnoreCase(idArray[0], "tm")) {
                        url = String.format("%s?tmCode=%s&source=%s", idArray[2], idArray[0], idArray[1]);
                    }

                    if (AppGlobals.getLoginComponent().isLogin()) {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url",
                                ApiUrls.getInvoiceDetailUrl(url));
                        return AppRouter.buildContentRedirectRequest(
                                InvoiceDetailWebFragment.class,
                                b);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("com.torlanix.extra.url",
                                ApiUrls.getInvoiceDetailUrl(url));
                        return AppRouter.buildPageWithBundleRequest(InvoiceDetailWebFragment.class.getName(), b, false);
                    }

                case ECoupon:
                    // Integer.valueOf throws on a non-numeric field1, which ends in null, unlike
                    // the cases that use parseIntSafe.
                    return AppNavigator.createCouponDetail(Integer.valueOf(field1), "arg_from_other");

                case MyECoupon:
                    return AppNavigator.createMyCoupon();

                // Opens tab 1 of the coupon tabs. CouponList opens tab 0.
                case MyCouponList:
                    return AppRouter.buildCouponTabRequest(1);

                case ECouponList:
                    return AppNavigator.createCouponList();

                case HotSaleWeekly:
                    return AppNavigator.createHotSale();

                case HotSaleDaily:
                    return null;

                // Notification searches take field1 as the raw keyword, with the Simple view mode
                // and the Default sort.
                case Search:
                    return AppRouter.buildSearchRequest(
                            field1, -1, CategoryType.Shop, ViewMode.Simple,
                            CategorySortType.Default, AppConfig.getInstance().getShopId());


                case ArticleList:
                    return AppNavigator.createInfoModuleList(ContentType.Article, AppConfig.getInstance().getArticleUrl());

                case VideoList:
                    return AppNavigator.createInfoModuleList(ContentType.Video, AppConfig.getInstance().getVideoUrl());

                case AlbumList:
                    return AppNavigator.createInfoModuleList(ContentType.Album, AppConfig.getInstance().getAlbumUrl());

                case Promotion:
                    return AppNavigator.createPromotion(Integer.valueOf(field1), false);

                case PromotionList:
                    return AppNavigator.createPromotionList();

                case Activity:
                    Bundle bundle = new Bundle();

                    bundle.putInt("activityId", UiUtils.parseIntSafe(field1));

                    ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
                    launcher.targetActivity = ActivityDetailActivity.class;
                    launcher.extras = bundle;
                    return launcher;


                // The analytics event is recorded first, so it is logged even if the id parse that
                // follows fails. The logged-in path uses Integer.valueOf, and the logged-out path
                // uses parseIntSafe for the bundle id.
                case LocationRewardPoint:
                    ShoppingAnalytics.trackCustomEvent(
                            AppGlobals.appContext.getString(R.string.ga_category_reward_point),
                            AppGlobals.appContext.getString(R.string.ga_action_push_press),
                            AppGlobals.appContext.getString(R.string.ga_label_receive_and_click_notify_sms));

                    if (AppGlobals.getLoginComponent().isLogin()) {
                        return AppRouter.buildRewardPointRequest(0,Integer.valueOf(field1));
                    } else {
                        Bundle rewardPointBundle = new Bundle();
                        rewardPointBundle.putInt("rewardpoint.activity.id", UiUtils.parseIntSafe(field1));
                        return AppRouter.buildPageWithBundleRequest(RewardPointFragment.class.getName(), rewardPointBundle, false);
                    }


                // Opens the v2 MemberZoneFragment, whereas the URL profile rule opens the settings
                // fragment.
                case MemberProfile: // member property
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        return FragmentLauncher.forFragment(MemberZoneFragment.class);
                    } else {
                        return AppRouter.buildPageWithBundleRequest(MemberZoneFragment.class.getName(), new Bundle(), false);
                    }

                case LoyaltyPoint:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        return AppNavigator.createMemberZoneLoyaltyPoint();
                    } else {
                        return AppNavigator.createLogin(MemberLoyaltyPointFragment.class.getName(), new Bundle());
                    }

                case RegularOrder:
                    if (AppGlobals.getLoginComponent().isLogin()) {
                        return AppRouter.buildSecondaryWebRequest();
                    } else {
                        return AppNavigator.createLogin(MemberOrderFragment.class.getName(), new Bundle());
                    }

                case LinePayConfirm:
                    //（for pay ready use）
                    return AppNavigator.createPayReady(field1);

                case LinePayCancel:
                    //（for pay ready use）
                    return AppNavigator.createPayReady(field1);
                // field1 is a full URL. A native screen from resolveUrl wins, otherwise field1
                // opens as a plain URL request.
                case FullUrl:
                    DeepLinkAction ret = resolveUrl(field1);

                    if (ret != null) {
                        return ret;
                    }

                    return AppRouter.buildUrlRequest(field1);
            }
        } catch (Exception e) {
            Crashlytics.logException(new Exception(e)); //Ex : NumberFormat in some cases
        }

        // Reached when a case breaks, falls off the switch or throws.
        return null;
    }

    /**
     * Shared builder for template results: it puts the fragment into content_frame, adds the
     * transaction to the back stack and sets the slide animations for enter, exit and pop.
     */
    private static FragmentNavigator buildFragmentResult(Fragment contentFragment) {
        FragmentNavigator navigator = FragmentNavigator.create();
        navigator.fragment = contentFragment;
        navigator.containerId = R.id.content_frame;
        return navigator
                .replaceWithBackStack()
                .setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
    }

    /**
     * Takes only the path. A path with characters URI.create rejects returns false. It matches the
     * whole path, so "/ref/7/x" and "/v2/official/ref/7" are ref paths, while "/ref" without a
     * trailing slash is not.
     */
    private static boolean isRefUrl(String path) {
        URI link = null;
        try {
            link = URI.create(path);
        } catch (IllegalArgumentException e) {
            return false;
        }

        if(link != null && link.getPath() != null) {
            String refPath = link.getPath();
            Pattern ptn = Pattern.compile("/(ref|v2/official/ref)/\\S*");
            Matcher m = ptn.matcher(refPath);
            return m.matches();
        }

        return false;
    }

    /**
     * The pattern is built from the configured shop id and must match the whole path. With id 12,
     * "/ref/12", "/ref/12/" and "/ref/12/a" match, but "/ref/123" does not, because only nothing,
     * "/" or "/..." may follow the id.
     */
    private static boolean isShopRefPath(String path) {

        int branchId = AppConfig.getInstance().getShopId();

        Pattern ptn = Pattern.compile("/(ref|v2/official/ref)/" + branchId + "(/|/\\S*|)");
        Matcher m = ptn.matcher(path);

        return m.matches();
    }

    /**
     * Reads the single character at index 2 of TargetProperty and hands it to
     * CategoryOrderBy.valueOf. The property must be at least three characters long, otherwise
     * substring throws StringIndexOutOfBoundsException, which resolveTemplate does not catch. It
     * returns null when there is no property.
     */
    private static CategoryOrderBy parseTargetType(LayoutTargetInfo targetInfo) {
        if (targetInfo == null || targetInfo.TargetProperty == null)
            return null;


        return CategoryOrderBy.valueOf(targetInfo.TargetProperty.substring(2, 3));
    }

    /**
     * Reads the single character at index 6 and parses it into a ViewMode, so TargetProperty must
     * be at least seven characters long. Like the helper above, it returns null when targetInfo or
     * its property is null.
     */
    private static ViewMode parseTargetCategory(LayoutTargetInfo targetInfo) {
        if (targetInfo == null || targetInfo.TargetProperty == null)
            return null;

        return ViewMode.parse(targetInfo.TargetProperty.substring(6, 7));
    }
}
