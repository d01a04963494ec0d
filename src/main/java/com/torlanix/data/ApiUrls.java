/*
 * Builds absolute web URLs and URL-matching regular expressions from one shared shop
 * configuration, and holds the app-wide Gson instance. Every getter reads the static config field
 * when it is called, so setConfig has to run before URLs are built for them to carry the intended
 * shop id and host names. Page URLs join the https scheme, the config host name, a path and
 * usually the shop id, and several append the tracking query. Pattern getters all start from the
 * ref path /ref/<shopId>, and most also accept an optional /v2/official prefix and a trailing
 * slash.
 */
package com.torlanix.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torlanix.data.gson.TorlaNixDateDeserializer;
import com.torlanix.data.gson.TorlaNixDateSerializer;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.types.CodedValue;
import com.torlanix.types.ConditionType;
import com.torlanix.data.gson.ConditionTypeAdapter;
import com.torlanix.data.gson.DefTypeAdapter;

public final class ApiUrls {
    /**
     * Starts as the value built from Builder(0) and is replaced by setConfig; each getter reads it
     * again on every call, so results built before and after a setConfig call can differ.
     */
    static ShopConfig config = new Builder(0).build();
    /**
     * Created once when the class loads, from the same adapter set that gsonBuilder returns.
     */
    public static Gson gson = gsonBuilder().create();

    public static void setConfig(ShopConfig shopConfig) {
        config = shopConfig;
    }

    public static ShopConfig getConfig() {
        return config;
    }

    public static GsonBuilder gsonBuilder() {
        // Returns a new builder on each call so callers can add their own settings before
        // create(). The date type gets two separately registered adapters, and serializeNulls
        // makes null fields appear in output as JSON null instead of being left out.
        return new GsonBuilder().registerTypeAdapter(TorlanixDate.class, new TorlaNixDateDeserializer()).registerTypeAdapter(TorlanixDate.class, new TorlaNixDateSerializer()).registerTypeAdapter(ConditionType.class, new ConditionTypeAdapter()).registerTypeAdapter(CodedValue.class, new DefTypeAdapter()).serializeNulls();
    }

    public static final String getApiBaseUrl() {
        // The trailing slash lets callers append a relative API path directly.
        return "https://" + config.apiHostName + "/";
    }

    public static final String getHostUrl() {
        return "https://" + config.hostName + "/";
    }

    public static final boolean isTestServer() {
        return config.testServer;
    }

    // Shop id 0 means the mall app, otherwise the tracking names the shop.
    private static String getTrackingQuery() {
        if (config.shopId == 0) {
            return "utm_source=MallApp&utm_medium=Mall&utm_campaign=Android&act=MallAppA";
        }
        // %06d zero-pads the shop id to six digits, so shop id 42 gives utm_medium=s000042 and
        // act=s000042A.
        return String.format("utm_source=ShopApp&utm_medium=s%06d&utm_campaign=Android&act=s%06dA", new Object[]{Integer.valueOf(config.shopId), Integer.valueOf(config.shopId)});
    }

    public static final String getCustomerServiceUrl() {
        // The query begins with "?&", so the first parameter is empty and shopId comes second; the
        // tracking query follows after another "&".
        return "https://" + config.hostName + "/Question/CustomerServiceCenter?&shopId=" + config.shopId + "&" + getTrackingQuery();
    }

    public static final String getQuestionInsertUrl() {
        return "https://" + config.hostName + "/Question/QuestionInsert/0?&sId=" + config.shopId + "&" + getTrackingQuery();
    }

    public static final String getQuestionInsertBaseUrl() {
        // Unlike getQuestionInsertUrl, uses "?sId=" directly and adds no tracking query, leaving
        // callers to append their own parameters.
        return "https://" + config.hostName + "/Question/QuestionInsert/0?sId=" + config.shopId;
    }

    public static final String getHostOrigin() {
        // Scheme and host only, with no trailing slash, giving the origin form of the host.
        return "https://" + config.hostName;
    }

    public static final String getShopIntroduceUrlFormat() {
        // The first %d takes a shop id and the second the t value; the trailing "&" lets a further
        // query be appended straight after formatting.
        return "https://" + config.hostName + "/shop/introduce/%d?t=%d&";
    }

    public static final String getShopIntroduceUrl() {
        // Fills the format with the config shop id and t=1; for shop id 42 the result starts with
        // "/shop/introduce/42?t=1&utm_source=ShopApp".
        return String.format(getShopIntroduceUrlFormat(), new Object[]{Integer.valueOf(config.shopId), Integer.valueOf(1)}) + getTrackingQuery();
    }

    public static final String tradesOrderListUrl() {
        return "https://" + config.hostName + "/V2/TradesOrder/TradesOrderList?&shopId=" + config.shopId;
    }

    public static final String getCustomLinkRelayUrl(String groupName) {
        return "https://" + config.hostName + "/V2/VIPMember/CustomLinkRelay?&shopId=" + config.shopId + "&GroupName=" + groupName + "&" + getTrackingQuery();
    }

    public static final String getLocationBooksUrl() {
        return "https://" + config.hostName + "/MyAccount/LocationBooks?&shopId=" + config.shopId + "&" + getTrackingQuery();
    }

    public static final String getInvoiceListUrl() {
        return "https://" + config.hostName + "/MyAccount/InvoiceList?&shopId=" + config.shopId + "&" + getTrackingQuery();
    }

    public static final String getLoginInfoUrl() {
        return "https://" + config.hostName + "/Login/LoginInfo?&shopId=" + config.shopId + "&" + getTrackingQuery();
    }

    public static final String getTradesOrderDetailUrlFormat() {
        // The three %s slots (tid, sid, seq) are left for callers to fill with String.format,
        // while the shop id is fixed in when this string is built.
        return "https://" + config.hostName + "/TradesOrder/tradesOrderDetail?tid=%s&sid=%s&seq=%s&&shopId=" + config.shopId;
    }

    public static final String getTradesOrderDetailUrl(String orderId) {
        // Puts the order id in the path rather than in the query and adds no shop id.
        return "https://" + config.hostName + "/V2/TradesOrder/TradesOrderDetail/" + orderId;
    }

    public static final String getTradesOrderDetailRedirectUrl(String orderId) {
        return "https://" + config.hostName + "/V2/LoyaltyPoint/TradesOrderDetailRedirect?orderId=" + orderId + "&shopId=" + config.shopId;
    }

    public static final String getInvoiceUrlFormat() {
        // Five %s slots (ts, tid, sid, seq, src) are filled by callers; this format holds no shop
        // id.
        return "https://" + config.hostName + "/Invoice/Invoice?ts=%s&tid=%s&sid=%s&seq=%s&src=%s&";
    }

    public static final String getInvoiceDetailUrl(String invoiceId) {
        return "https://" + config.hostName + "/V2/Invoice/InvoiceDetail/" + invoiceId;
    }

    /**
     * Takes the shop id as an argument instead of reading it from config; only the host comes from
     * config.
     */
    public static final String getAppPrivacyUrl(int shopId) {
        return "https://" + config.hostName + "/MyAccount/AppPrivacy?shopId=" + shopId;
    }

    public static final String getShopShippingWeightProfileUrl(int shopId, int shopShippingTypeId) {
        return "https://" + config.hostName + "/v2/ShippingArea/ShopShippingWeightProfile?shopId=" + shopId + "&shopShippingTypeId=" + shopShippingTypeId;
    }

    public static final String getLoyaltyPointInstructionUrl(int shopId) {
        return "https://" + config.hostName + "/V2/LoyaltyPoint/Instruction?shopId=" + shopId;
    }

    public static final String getRegularOrderUrl() {
        return "https://" + config.hostName + "/V2/RegularOrder/index?shopId=" + config.shopId;
    }

    /** The path of the page that shares the app (under the ref path). */
    public static final String getShareAppPath() {
        // For shop id 42 this gives "/ref/42/shareapp".
        return getRefPath() + "/shareapp";
    }

    public static final String getRefPath() {
        return "/ref/" + config.shopId;
    }

    public static final String getSalePagePattern() {
        // "(/v2/official|)" makes the prefix optional and "/{0,1}" the trailing slash; with shop
        // id 42 both "/ref/42/salepage/123" and "/v2/official/ref/42/salepage/123/" match.
        return "(/v2/official|)" + getRefPath() + "/salepage/\\d+/{0,1}";
    }

    public static final String getSalePageFlexiblePattern() {
        // The embedded (?i) makes only the part after it case-insensitive, so "/SalePage/" matches
        // but the prefix and ref path must match exactly. The class [\d\S&&[^/]] is any
        // non-whitespace character except "/", so the second group captures ids with letters too,
        // such as "abc-1".
        return "(/v2/official|)" + getRefPath() + "(?i)/salepage/([\\d\\S&&[^/]]+)/{0,1}";
    }

    public static final String getMallSalePageCategoryPattern() {
        // Has no optional /v2/official prefix, so only the bare ref path form matches.
        return getRefPath() + "/mallsalepagecategory/\\d+/{0,1}";
    }

    public static final String getShopSalePageCategoryPattern() {
        return "(/v2/official|)" + getRefPath() + "/shopsalepagecategory/\\d+/{0,1}";
    }

    public static final String getLocationListPattern() {
        return "(/v2/official|)" + getRefPath() + "/locationlist/{0,1}";
    }

    public static final String getCouponPattern() {
        return "(/v2/official|)" + getRefPath() + "/coupon/\\d+/{0,1}";
    }

    public static final String getCouponListPattern() {
        return "(/v2/official|)" + getRefPath() + "/couponlist/{0,1}";
    }

    public static final String getArticlePattern() {
        return "(/v2/official|)" + getRefPath() + "/article/\\d+/{0,1}";
    }

    public static final String getVideoPattern() {
        return "(/v2/official|)" + getRefPath() + "/video/\\d+/{0,1}";
    }

    public static final String getAlbumPattern() {
        return "(/v2/official|)" + getRefPath() + "/album/\\d+/{0,1}";
    }

    public static final String getECouponPattern() {
        return "(/v2/official|)" + getRefPath() + "/ecoupon/\\d+/{0,1}";
    }

    public static final String getECouponListPattern() {
        return "(/v2/official|)" + getRefPath() + "/ecouponlist/{0,1}";
    }

    public static final String getMyECouponPattern() {
        // Like getHotSaleDailyPattern, accepts no /v2/official prefix and no id segment.
        return getRefPath() + "/myecoupon/{0,1}";
    }

    public static final String getHotSaleWeeklyPattern() {
        return "(/v2/official|)" + getRefPath() + "/hotsaleweekly/{0,1}";
    }

    public static final String getHotSaleDailyPattern() {
        return getRefPath() + "/hotsaledaily/{0,1}";
    }

    public static final String getArticleListPattern() {
        return "(/v2/official|)" + getRefPath() + "/articlelist/{0,1}";
    }

    public static final String getVideoListPattern() {
        return "(/v2/official|)" + getRefPath() + "/videolist/{0,1}";
    }

    public static final String getAlbumListPattern() {
        return "(/v2/official|)" + getRefPath() + "/albumlist/{0,1}";
    }

    public static final String getPromotionPattern() {
        return "(/v2/official|)" + getRefPath() + "/promotion/\\d+/{0,1}";
    }

    public static final String getActivityPattern() {
        return "(/v2/official|)" + getRefPath() + "/activity/\\d+/{0,1}";
    }

    public static final String getTradesOrderListPattern() {
        return "(/v2/official|)" + getRefPath() + "/tradesorderlist/{0,1}";
    }

    public static final String getQuestionListPattern() {
        return "(/v2/official|)" + getRefPath() + "/questionlist/{0,1}";
    }

    public static final String getSecondaryLocationListPattern() {
        // Yields the same string as getLocationListPattern.
        return "(/v2/official|)" + getRefPath() + "/locationlist/{0,1}";
    }

    public static final String getSecondaryHotSaleWeeklyPattern() {
        // Yields the same string as getHotSaleWeeklyPattern.
        return "(/v2/official|)" + getRefPath() + "/hotsaleweekly/{0,1}";
    }

    public static final String getSecondaryArticleListPattern() {
        // Yields the same string as getArticleListPattern.
        return "(/v2/official|)" + getRefPath() + "/articlelist/{0,1}";
    }

    public static final String getSecondaryVideoListPattern() {
        // Yields the same string as getVideoListPattern.
        return "(/v2/official|)" + getRefPath() + "/videolist/{0,1}";
    }

    public static final String getSecondaryAlbumListPattern() {
        // Yields the same string as getAlbumListPattern.
        return "(/v2/official|)" + getRefPath() + "/albumlist/{0,1}";
    }

    public static final String getLocationRewardPointPattern() {
        return "(/v2/official|)" + getRefPath() + "/locationrewardpoint/\\d+/{0,1}";
    }

    public static final String getPromotionListPattern() {
        return "(/v2/official|)" + getRefPath() + "/promotionlist/{0,1}";
    }

    public static final String getLoyaltyPointPattern() {
        // Unlike the other patterns, takes no optional trailing slash or id segment.
        return "(/v2/official|)" + getRefPath() + "/loyaltypoint";
    }

    public static final String getRegularOrderPattern() {
        // Accepts the optional prefix and trailing slash but no id segment.
        return "(/v2/official|)" + getRefPath() + "/regularorder/{0,1}";
    }
}
