/*
 * Exposes the app's server requests as static methods on one shared instance that holds eight
 * service objects from the apiservice package. init must run before any other static method,
 * because each one dereferences the instance and reads a service field from it. setCdnService can
 * later swap the CDN service on its own. Each request method hands its arguments to exactly one
 * service method and returns that Flowable after composing it with a fresh ApiFlowableTransformer.
 * Some methods first reshape their input by joining id lists into comma-separated strings,
 * expanding lists into indexed form keys, serializing to JSON or encrypting, or by adding fixed
 * values such as platform names, page sizes and flags.
 */
package com.torlanix.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torlanix.data.ApiUrls;
import com.torlanix.navigation.ApiFlowableTransformer;
import com.torlanix.data.aes.AesCipher;
import com.torlanix.data.aes.CipherData;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.activity.ActivityDetail;
import com.torlanix.data.model.activity.ActivityList;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.appmain.Announcement;
import com.torlanix.data.model.appmain.ForceLogout;
import com.torlanix.data.model.brand.CustomizeBrand;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.data.model.category.SalePageListReturnCode;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.cms.CmsComposeRequestData;
import com.torlanix.data.model.cms.CmsState;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.ecoupon.ECouponListResponse;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.ecoupon.ECouponPointListResponse;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusListBody;
import com.torlanix.data.model.ecoupon.ECouponUsingList;
import com.torlanix.data.model.ecoupon.ECouponVerify;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.infomodule.albumdetailv2.InfoModuleAlbumDetail;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articledetailv2.InfoModuleArticleDetail;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videodetailv2.InfoModuleVideoDetail;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.data.model.login.GetCountryProfileListResponse;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.TransactionReturnCode;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.data.model.memberzone.VipShopInfo;
import com.torlanix.data.model.newlbs.DONETLbsList;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationDetailRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.data.model.notify.EmailNotification;
import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.NotifyProfileInputData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.notify.NotifyRegister;
import com.torlanix.data.model.notify.UpdateEmailNotification;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.AppProfile;
import com.torlanix.data.model.openapp.GetShopStaticSetting;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.data.model.promotion.FreeGiftSalePage;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.PromotionListReturnCode;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.v2.PromoteSalePage;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.referee.IsHasRefereeInfo;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.reward.MemberRewardPointRoot;
import com.torlanix.data.model.reward.RewardPointDetailRoot;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageListByIds;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepage.SellingQty;
import com.torlanix.data.model.salepage.SkuPostRawData;
import com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.data.model.search.ShopCategoryListBySearch;
import com.torlanix.data.model.search.ShopHotKeywordList;
import com.torlanix.data.model.search.ShopPayTypeAndShippingTypeList;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.data.model.shopapp.ShopContractSetting;
import com.torlanix.data.model.shopapp.ShopStatus;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.shopintroduction.ShopInformation;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtra;
import com.torlanix.data.model.shoppingcart.v4.LocationListForPickup;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Query;

/**
 * 使用RxJava的方式來進行呼叫WebServer的動作
 */
public class TorlaNixApiClient {

    /**
     * The single shared instance. It is null until the first init call, and later init calls
     * refill it rather than replace it. Every static request reads its service through this
     * reference, so calling any of them before init throws a NullPointerException.
     */
    private static TorlaNixApiClient instance;
    /**
     * Service fields are set together by init, and each request method routes through exactly one
     * of them. They hold whatever init last received, including null, and no method here checks
     * them before use.
     */
    private WebApiService webApiService;
    private Api2Service api2Service;
    /**
     * This is the only service that can be replaced on its own, through setCdnService. Flowables
     * already returned from the old CDN service stay bound to it.
     */
    private CdnService cdnService;
    private ECouponService eCouponService;
    private LoginApiService loginApiService;
    private TrackService trackService;
    private CmsService cmsService;
    private DynamicApiService dynamicApiService;

    /**
     * The constructor is private, so the only instance that can exist is the one init creates.
     */
    private TorlaNixApiClient(){

    }

    /**
     * Creates the instance on the first call, then on every call overwrites all eight services.
     * Calling init again therefore redirects every later request, but Flowables already returned
     * keep their old services. The parameter order differs from the assignment order below:
     * cdnService is the fifth argument and trackService the fourth, so callers must pass the
     * services positionally as declared.
     */
    public static void init(
            WebApiService webApiService,
            Api2Service api2Service,
            ECouponService eCouponService,
            TrackService trackService,
            CdnService cdnService,
            LoginApiService loginApiService,
            CmsService cmsService,
            DynamicApiService dynamicApiService) {
        // Lazy creation: only the first init allocates. Later calls skip this block and refill the
        // same object.
        if(instance == null) {
            instance = new TorlaNixApiClient();
        }
        instance.webApiService = webApiService;
        instance.api2Service = api2Service;
        instance.eCouponService = eCouponService;
        instance.cdnService = cdnService;
        instance.loginApiService = loginApiService;
        instance.trackService = trackService;
        instance.cmsService = cmsService;
        instance.dynamicApiService = dynamicApiService;
    }

    /**
     * Replaces only the CDN service and keeps the other seven. It reads the instance directly, so
     * it must follow init or it throws a NullPointerException.
     */
    public static void setCdnService(CdnService cdnService) {
        instance.cdnService = cdnService;
    }

    public static Flowable<AppNotificationData> getAppNotification() {
        return instance.webApiService.getAppNotification()
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Serializes the whole request object into one JSON string with a fresh default Gson, then
     * sends that string and the shop id through the CDN service. The JSON keys follow
     * CmsComposeRequestData's field names and any Gson annotations on them, so renaming those
     * fields changes the request that goes out.
     */
    public static Flowable<CmsComposeDataByCategoryId> getCmsComposeByCategoryId(
            CmsComposeRequestData requestData,
            int shopId) {
        Gson gson = new Gson();
        String data = gson.toJson(requestData);

        return instance.cdnService.getCmsComposeByCategoryId(data, shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Flattens the id list with TextUtils.join. For example, [12, 34, 56] becomes "12,34,56" with
     * no spaces, and an empty list gives an empty string. Unlike the category-based compose call,
     * this one goes through the web service, not the CDN.
     */
    public static Flowable<CmsComposeDataBySalePageId> getCmsComposeBySalePageId(
            List<Integer> salePageIdList,
            int shopId) {
        String salePageIdListString = TextUtils.join(",", salePageIdList);
        return instance.webApiService.getCmsComposeBySalePageId(salePageIdListString, shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The public name differs from the service call: this invokes getAppSettings on the web
     * service with just the shop id.
     */
    public static Flowable<AppProfile> getAppProfile(int shopId) {
        return instance.webApiService.getAppSettings(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Appends two fixed values after the setting name, "AndroidApp" and "Mobile", so callers
     * choose only the shop and the setting.
     */
    public static Flowable<GetShopStaticSetting> getShopStaticSetting(int shopId,
                                                                      String settingName) {
        return instance.webApiService
                .getGetShopStaticSetting(shopId, settingName, "AndroidApp", "Mobile")
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The cart comes back as an unparsed String, so callers decode it themselves. The action token
     * is forwarded unchanged.
     */
    public static Flowable<String> getShoppingCart(int shopId, String shoppingCartActionToken) {
        return instance.webApiService.getShoppingCart(shopId, shoppingCartActionToken)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Both buy-extra calls go through the CDN service and share the BuyExtra result type. They
     * differ only in which service method they invoke.
     */
    public static Flowable<BuyExtra> getBuyExtra(int shopId) {
        return instance.cdnService.getBuyExtra(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<BuyExtra> getThresholdBuyExtra(int shopId) {
        return instance.cdnService.getThresholdBuyExtra(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Takes an already-serialized payload string. Nothing here builds, encodes or validates it, so
     * the caller must produce the format the service expects.
     */
    public static Flowable<ReturnCode> updateShoppingCartQty(String updateRawData) {
        return instance.webApiService.updateShoppingCartQty(updateRawData)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Converts both ids to decimal strings before forwarding, because the service method takes
     * Strings. For example, salePageId 123 and shopId 7 become "123" and "7".
     */
    public static Flowable<String> getTraceSalePageInsertItem(int salePageId, int shopId) {
        return instance.webApiService.getTraceSalePageInsertItem(String.valueOf(salePageId),
                String.valueOf(shopId))
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Forwards four ints in this order: shop, sale page, SKU, quantity. The response is returned
     * as a raw String.
     */
    public static Flowable<String> removeShoppingCartItem(int shopId, int salePageId, int skuId,
                                                          int qty) {
        return instance.webApiService
                .getShoppingCartRemoveItem(shopId, salePageId, skuId, qty)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The shop id is sent as its decimal string, and the count comes back as a String that callers
     * must parse.
     */
    public static Flowable<String> getShoppingCartItemCount(int shopId) {
        return instance.webApiService.getShoppingCartItemCount(String.valueOf(shopId))
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Both cart arguments are strings prepared by the caller and passed through as they are. The
     * result is returned unparsed, unlike getBasketListAfterCalculate, which takes the same two
     * inputs.
     */
    public static Flowable<String> calculateShoppingCart(String postCart, String checkoutInfo) {
        return instance.webApiService.calculateShoppingCart(postCart, checkoutInfo)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> requestPayProcess(String IsReguestPayProcessEntity) {
        return instance.webApiService.requestPayProcess(IsReguestPayProcessEntity)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Builds a NotifyRegister from the arguments with the platform fixed to "Android", serializes
     * it, encrypts it and signs it. It then posts a map of exactly three entries: timeStamp,
     * cipherText and signature. All of this work runs when the method is called, not when the
     * Flowable is subscribed, so the timestamp and signature reflect the call time.
     */
    public static Flowable<ReturnCode> registerNotify(String udid,
                                                      int shopId,
                                                      String token,
                                                      String adertisingId,
                                                      String appVer
    ) {
        NotifyRegister notifyRegister = new NotifyRegister();
        notifyRegister.UDID = udid;
        notifyRegister.ShopID = shopId;
        notifyRegister.PlatformID = "Android";
        notifyRegister.token = token;
        notifyRegister.AdvertisingId = adertisingId;
        notifyRegister.appVer = appVer;

        // Uses the shared Gson held by ApiUrls, not a new instance, so any configuration on that
        // object shapes the JSON that gets encrypted.
        String registerString = ApiUrls.gson.toJson(notifyRegister);

        // The cipher is read from the current ApiUrls config on every call, so a replaced config
        // applies from the next registration onward.
        AesCipher aes = ApiUrls.getConfig().aesCipher;
        CipherData cipherData = new CipherData();
        // Encryption has to happen before signing, because the signature below is computed over
        // this ciphertext.
        cipherData.cipherText = aes.encrypt(registerString);
        // Whole epoch seconds plus 28800, as a decimal string. Integer division drops the
        // milliseconds first, so 1000000000123 ms gives 1000000000 s, and the result is
        // "1000028800".
        cipherData.timeStamp = Long.toString(System.currentTimeMillis() / 1000 + 28800);
        // Signs the timestamp together with the ciphertext. Changing either value after this line
        // would leave the posted signature not matching the posted fields.
        cipherData.signature = aes.sign(cipherData.timeStamp, cipherData.cipherText);

        // Only the encrypted form is posted; the plain registration JSON never goes into the map.
        // The three keys are exact, case-sensitive names.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("timeStamp", cipherData.timeStamp);
        postData.put("cipherText", cipherData.cipherText);
        postData.put("signature", cipherData.signature);

        return instance.webApiService.getNotifyRegisterRequest(postData)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Unlike registerNotify, this sends its four values in plain form, with no encryption,
     * timestamp or signature.
     */
    public static Flowable<ReturnCode> updateNotifyToken(String udidValue,
                                                         String tokenValue,
                                                         String adertisingId,
                                                         String appVer
    ) {
        return instance.webApiService
                .getNotifyUpdateTokenRequest(udidValue, tokenValue, adertisingId, appVer)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Goes through the CDN service. The enable flag is an int forwarded unchanged.
     */
    public static Flowable<PromotionListReturnCode> getPromotionList(
            int shopId,
            int promotionSettingEnable) {
        return instance.cdnService.getPromotionList(shopId, promotionSettingEnable)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * promotionId and salePageId are boxed Integers, so callers may pass null. They are forwarded
     * as they are, and the service decides how a null is sent. This call uses the web service,
     * while getPromotionDetailV2 uses the CDN.
     */
    public static Flowable<PromotionDetail> getPromotionDetailList(
            int shopId,
            Integer promotionId,
            Integer salePageId) {
        return instance.webApiService
                .getPromotionDetailList(shopId, promotionId, salePageId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LocationListForPickup> getShoppingCartLocationList(int shopId,
                                                                              int cityAreaId,
                                                                              int language) {
        return instance.webApiService
                .getShoppingCartLocationList(shopId, cityAreaId,
                        50, "")
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<VipMemberDataRoot> getVipInfo(int shopId,
                                                         boolean isFilterVipMember) {
        return instance.webApiService.getVipInfo(shopId, isFilterVipMember)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PhantomMember> getPhantomMember() {
        return instance.webApiService.getIsPhantomMember()
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ShopHotKeywordList> getShopHotKeywordList(int shopId,
                                                                     int top) {
        return instance.webApiService.getShopHotKeywordList(shopId, 12)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The search term goes first and the shop id second. The term is not trimmed, encoded or
     * checked here.
     */
    public static Flowable<ArrayList<SearchTerm>> getSearchTermList(
            String term,
            int shopId) {
        return instance.webApiService.getShopSalePageTermListByKeyword(term, shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The shop id and cart action token are forwarded in that order.
     */
    public static Flowable<ShopPayTypeAndShippingTypeList> getShopPayTypeAndShippingTypeList(
            int shopId, String shoppingCartActionToken) {
        return instance.webApiService
                .getShopPayTypeAndShippingTypeList(shopId, shoppingCartActionToken)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * A positional pass-through of thirteen arguments. Several of them share the type String, so
     * swapping two compiles but sends wrong values; keep this order aligned with the service
     * method. The id-list arguments arrive as pre-built strings, so callers format them before
     * calling.
     */
    public static Flowable<ShopSalePageBySearch> getShopSalePageBySearch(
            int shopId,
            String keyword,
            String categoryIdsStr,
            int startIndex,
            int maxCount,
            boolean isIncludeUnder,
            String promotionSalePageIdsStr,
            String orderBy,
            String orderDirection,
            String priceRange,
            String colorIdStr,
            double micro,
            boolean isHiddenSoldOut) {
        return instance.webApiService.getShopSalePageBySearch(
                shopId,
                keyword,
                categoryIdsStr,
                startIndex,
                maxCount,
                isIncludeUnder,
                promotionSalePageIdsStr,
                orderBy,
                orderDirection,
                priceRange,
                colorIdStr,
                micro,
                isHiddenSoldOut)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Follows the same positional pass-through pattern as the sale page search, with eight
     * arguments. inputInfo and the id-list string are sent exactly as given.
     */
    public static Flowable<ShopCategoryListBySearch> getShopCategoryListBySearch(
            int shopId,
            String keyword,
            String inputInfo,
            String promotionSalePageIdsStr,
            String orderBy,
            String orderDirection,
            double threshould,
            boolean isHiddenSoldOut) {
        return instance.webApiService.getShopCategoryListBySearch(
                shopId,
                keyword,
                inputInfo,
                promotionSalePageIdsStr,
                orderBy,
                orderDirection,
                threshould,
                isHiddenSoldOut)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Goes through the CDN service. The five arguments are forwarded in order, and no defaults are
     * added.
     */
    public static Flowable<PromotionDiscount> getShopPromotionDiscountList(
            int shopId,
            String pageType,
            int startIndex,
            int maxCount,
            String discountType) {
        return instance.cdnService.getShopPromotionDiscountList(
                shopId,
                pageType,
                startIndex,
                maxCount,
                discountType)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Keyed by promotion id alone and fetched from the CDN. getPromotionDetailList instead uses
     * the web service with a shop id and optional sale page id.
     */
    public static Flowable<PromotionV2Detail> getPromotionDetailV2(int promotionId) {
        return instance.cdnService.getPromotionDetailV2(promotionId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PromoteSalePage> getPromoteSalePageList(
            int shopId,
            int promotionCampaignId,
            int startIndex,
            int sortOrderType,
            int page) {
        return instance.cdnService
                .getPromoteSalePageList(shopId, promotionCampaignId, startIndex, sortOrderType, 100)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Takes the same two cart strings as calculateShoppingCart but returns a parsed Basket instead
     * of a raw String.
     */
    public static Flowable<Basket> getBasketListAfterCalculate(
            String postCart,
            String checkoutCartInfo) {
        return instance.webApiService.getBasketListAfterCalculate(postCart, checkoutCartInfo)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * skuId and salepageId are longs here, while removeShoppingCartItem takes ints for the same
     * kinds of id. Ids beyond the int range can therefore be passed only on this path.
     */
    public static Flowable<ReturnCode> addToShoppingCart(
            int shopId,
            long skuId,
            long salepageId,
            int quantity) {
        return instance.webApiService.getAddToShoppingCart(shopId, skuId, salepageId, quantity)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Fetches all home layout templates for the shop from the CDN, as a list of code-and-data
     * pairs.
     */
    public static Flowable<ArrayList<LayoutTemplateCodeAndData>> getShopAllHomeLayoutTemplate(
            int shopId) {
        return instance.cdnService.getShopAllHomeLayoutTemplate(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Turns the client list into indexed form fields, so the service receives one flat map instead
     * of a list. Each entry i adds three keys: infos[i].InfoModuleId, infos[i].InfoModuleType and
     * infos[i].Order. Two clients yield six keys, all the infos[0] keys first and then the
     * infos[1] keys. An empty list yields an empty map, leaving only the shop id.
     */
    public static Flowable<ArrayList<InfoModuleItemOfficial>> getInfoModuleOfficial(
            InfoModuleOfficialValues request) {
        // LinkedHashMap keeps insertion order, so the parameters come out grouped by index in
        // ascending order rather than in hash order.
        Map<String, String> options = new LinkedHashMap<>();
        for (int index = 0; index < request.infoModuleClients.size(); index++) {
            InfoModuleClientOfficial infoModuleClient = request.infoModuleClients.get(index);
            options.put("infos[" + index + "].InfoModuleId", infoModuleClient.InfoModuleId);
            options.put("infos[" + index + "].InfoModuleType", infoModuleClient.InfoModuleType);
            // Order is an int turned into its decimal string, so 3 becomes "3". The id and type
            // are already Strings and are put in unchanged.
            options.put("infos[" + index + "].Order", String.valueOf(infoModuleClient.Order));
        }

        int shopId = request.shopId;
        return instance.cdnService.getInfoModuleOfficial(shopId, options)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<SaleRanking> getHotSaleRanking(int shopId, int startIndex, String title) {
        return instance.webApiService.getHotSaleRanking(shopId, startIndex, title)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Builds the form map in a fixed sequence: one cidList[i] key per category id, then maxCount,
     * orderBy and startIndex. With cidList [5, 9], maxCount 20, orderby "Sales" and startIndex 0,
     * the map is cidList[0]=5, cidList[1]=9, maxCount=20, orderBy=sales, startIndex=0. An empty
     * cidList leaves only the last three keys.
     */
    public static Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(
            RecommendSalePageListValue value) {
        Map<String, String> options = new LinkedHashMap<>();

        for (int index = 0; index < value.cidList.size(); index++) {
            Integer cid = value.cidList.get(index);
            // cid.toString() throws a NullPointerException on a null element, so the list must not
            // contain nulls.
            options.put("cidList[" + index + "]", cid.toString());
        }
        options.put("maxCount", String.valueOf(value.maxCount));
        // toLowerCase() uses the default locale. The orderby value must not be null, or this line
        // throws.
        options.put("orderBy", String.valueOf(value.orderby.toLowerCase()));
        options.put("startIndex", String.valueOf(value.startIndex));
        return instance.cdnService.getRecommendSalePageList(value.shopId, options)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<GetCountryProfileListResponse> getCountryProfileList(int shopId) {
        return instance.webApiService.getCountryProfileList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The layout templates stored under the given version code, sent as it is.
     */
    public static Flowable<ArrayList<LayoutTemplateData>> getLayoutTemplates(int shopId, String code) {
        // Hits the same CDN service method as getLayoutTemplateData, which builds its code from a
        // prefix instead of taking it verbatim.
        return instance.cdnService.getLayoutTemplateData(shopId, code)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The shop's category tree (the list of getShopCategoryList).
     */
    public static Flowable<List<Category>> getCategoryList(int shopId) {
        // Requests the same CDN resource as getShopCategoryList, but unwraps it to the bare
        // category list before the transformer is composed.
        return instance.cdnService.getShopCategoryList(shopId)
                .map(new Function<ShopCategoryList, List<Category>>() {
                    @Override
                    public List<Category> apply(ShopCategoryList list) {
                        // A null List becomes a new empty list, so subscribers never receive null
                        // from this step. As a consequence, they cannot tell an absent list from
                        // an empty one.
                        return list.List != null ? list.List : new ArrayList<Category>();
                    }
                })
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Uses the same CDN service method as getLayoutTemplates, but builds the code here from the
     * display type.
     */
    public static Flowable<ArrayList<LayoutTemplateData>> getLayoutTemplateData(int shopId,
                                                                                String displayTypeCode) {
        // For example, displayTypeCode "Grid" gives "MobileHome_Grid". A null code gives
        // "MobileHome_null", because string concatenation renders null as text.
        String layoutTemplateVersionCode = "MobileHome_" + displayTypeCode;

        return instance.cdnService
                .getLayoutTemplateData(shopId, layoutTemplateVersionCode)
                .compose(new ApiFlowableTransformer());
    }
    /**
     * 取得店家商品類別下的商品頁
     * @param shopId 店家id
     * @param categoryId 店家商品類別id
     * @param pageIndex 頁數
     * @param autoBundling 商品排序
     * @param parameterType 排列方式
     * @return 單位商品頁列表
     */
    public static Flowable<SalePageListReturnCode> getSalePageListByShopCategory(
            int shopId,
            int categoryId,
            int pageIndex,
            String autoBundling,
            int parameterType,
            boolean IsShowOutOfStock) {
        // Goes through the CDN service. All six values pass in their declared order, including the
        // out-of-stock flag, which the doc above does not list.
        return instance.cdnService.getSalePageListByShopCategory(
                shopId,
                categoryId,
                pageIndex,
                autoBundling,
                parameterType,
                IsShowOutOfStock)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<InfoModuleRecommandation> getInfoModuleRecommandation(int shopId) {
        return instance.webApiService.getInfoModuleRecommandation(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ShopShipping> getShopShippingDetailList(int shopId,
                                                                   String shoppingCartActionToken) {
        return instance.webApiService
                .getShopShippingDetailList(shopId, shoppingCartActionToken)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CityAreaListRoot> getCityAreaList(int shopId) {
        return instance.webApiService.getCityAreaList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Latitude and longitude are boxed Doubles, so null is accepted here and forwarded unchanged
     * to the web service.
     */
    public static Flowable<LocationListRoot> getLocationList(int shopId, Double latitude, Double longitude) {
        return instance.webApiService.getLocationList(shopId, latitude, longitude)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得地區店點列表
     *
     * @param shopId    店家Id
     * @param countryId 國家Id
     * @param cityId    縣市Id
     * @param areaId    區域Id
     * @return 地區店點列表
     */
    public static Flowable<LocationListByCityRoot> getLocationListByArea(
            int shopId,
            int countryId,
            int cityId,
            int areaId) {
        // The area-level lookup: it adds areaId after the country and city ids, which the
        // city-level calls below do not take.
        return instance.webApiService.getLocationListByArea(shopId, countryId, cityId, areaId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得海外縣市店點列表
     *
     * @param shopId    店家Id
     * @param countryId 國家Id
     * @param cityId    縣市Id
     * @return 縣市店點列表
     */
    public static Flowable<LocationListByCityRoot> getOverseaLocationList(
            int shopId,
            int countryId,
            int cityId) {
        // Takes three ids only: no area id and no display flag, unlike getLocationListByCity.
        return instance.webApiService.getOverseaLocationList(shopId, countryId, cityId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得縣市店點列表
     *
     * @param shopId    店家Id
     * @param countryId 國家Id
     * @param cityId    縣市Id
     * @return 縣市店點列表
     */
    public static Flowable<LocationListByCityRoot> getLocationListByCity(
            int shopId,
            int countryId,
            int cityId,
            int stateItemDisplay) {
        // stateItemDisplay is an int forwarded as given, as the fourth argument after the three
        // ids.
        return instance.webApiService
                .getLocationListByCity(shopId, countryId, cityId, stateItemDisplay)
                .compose(new ApiFlowableTransformer());
    }
    /**
     * 取得展示店點資訊
     * @param locationId 展示店點Id
     * @return 展示店點資訊
     */
    public static Flowable<LocationDetailRoot> getLocationDetail(int locationId) {
        // The only location call keyed by location id alone, with no shop id.
        return instance.webApiService.getLocationDetail(locationId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The shop introduction comes from the CDN service, not the web service.
     */
    public static Flowable<ShopIntroduction> getShopIntroduction(int shopId) {
        return instance.cdnService.getShopIntroduction(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Reads the push profile data for the given udid. The result type is exactly what
     * setAppPushProfileData accepts.
     */
    public static Flowable<NotifyProfileReturnCode> getAllAppPhshProfileDataV2(String udid) {
        return instance.webApiService.getAllAppPhshProfileDataV2(udid)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> setAppPushProfileData(NotifyProfileReturnCode setData) {
        // Copies only the profile list from the read result into a fresh input object. setData and
        // its Data field must both be non-null, or this throws a NullPointerException. The list is
        // assigned by reference, not copied.
        NotifyProfileInputData inputData = new NotifyProfileInputData();
        inputData.appPushProfileDataEntites = setData.Data.APPPushProfileList;
        return instance.webApiService.setAPPPushProfileDataV2(inputData)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<Announcement> getAppAnnouncementList(int shopId, String startDate,
                                                                String endDate, String stringVersionName) {
        // The platform string is "Android_" followed by the version name, so a version name v
        // yields "Android_v". Both dates pass through as strings, in whatever format the caller
        // supplies.
        final String platform = "Android_" + stringVersionName;
        return instance.cdnService.getAppAnnouncementList(shopId, startDate, endDate, platform)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ForceLogout> getForcedLogoutVersionList(int shopId) {
        return instance.webApiService.getForcedLogoutVersionList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The shop id and application version string are forwarded to the web service as given.
     */
    public static Flowable<ShopStatus> checkAppIsEnable(int shopId, String applicationVersion) {
        return instance.webApiService.checkAppIsEnable(shopId, applicationVersion)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 回傳追蹤商品頁數
     * @param shopId 店家id
     */
    public static Flowable<Integer> traceSalePageList(int shopId) {
        return instance.webApiService.traceSalePageList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ActivityList> getActivityList(int shopId) {
        return instance.webApiService.getActivityList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得店家的商品類別列表
     * @param shopId 店家id
     * @return 商品類別列表
     */
    public static Flowable<ShopCategoryList> getShopCategoryList(int shopId) {
        // Returns the wrapper object itself; getCategoryList requests the same resource but
        // unwraps it.
        return instance.cdnService.getShopCategoryList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LocationRefereeSetting> getAppRefereeProfile(int shopId) {
        return instance.webApiService.getAppRefereeProfile(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The member account and the gotReferee flag pass through unchanged after the shop id.
     */
    public static Flowable<IsHasRefereeInfo> getIsHasReferee(
            int shopId,
            String memberAccount,
            boolean gotReferee) {
        return instance.webApiService.getIsHasReferee(shopId, memberAccount, gotReferee)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PhpCouponList> getCouponList(int shopId) {
        // These coupons come from api2Service, not from the e-coupon service used by the ECoupon
        // calls.
        return instance.api2Service.couponList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<SalePageRealTimeData> getSalePageRealTimeData(int salePageId) {
        return instance.webApiService.getSalePageRealTimeData(salePageId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<SalePageHotList> getSalePageHotListByShopCategoryId(
            int shopId,
            String shopCategoryId,
            int pageSize) {
        // shopCategoryId is a String here, so a caller holding an int id must convert it first.
        // pageSize is forwarded as given.
        return instance.cdnService
                .getSalePageHotListByShopCategoryId(shopId, shopCategoryId, pageSize)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * joinIds strips brackets and whitespace from the list's toString. For example, [101, 202]
     * prints as "[101, 202]" and becomes "101,202", and an empty list becomes "". A null element
     * would appear as the text null. The result goes out as one string parameter.
     */
    public static Flowable<SalePageListByIds> getSalePageListByIds(ArrayList<Integer> salePageIds) {
        String requestParameter = joinIds(salePageIds);
        return instance.webApiService.getSalepageDataByIds(requestParameter)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<RewardPointDetailRoot> getRewardPointDetail(int rewardPointId) {
        return instance.webApiService.getRewardPointDetail(rewardPointId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<MemberRewardPointRoot> getMemberRewardPoint(int shopId) {
        return instance.webApiService.getMemberRewardPoint(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Facebook registration goes through the login service, with five values forwarded in the
     * declared order.
     */
    public static Flowable<LoginReturnCode> createFacebookMemberRegister(
            String authSessionToken,
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId) {
        return instance.loginApiService.createFacebookMemberRegisterRequest(
                authSessionToken,
                countryCode,
                countryProfileId,
                cellPhone,
                shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Same argument shape as the Facebook registration but with no session token.
     */
    public static Flowable<LoginReturnCode> createTorlaNixMemberRegister(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId) {
        return instance.loginApiService
                .createTorlaNixMemberRegisterRequest(countryCode, countryProfileId, cellPhone, shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> getFacebookMemberRegisterStatus(
            String facebookAccessToken,
            int shopId) {
        return instance.loginApiService
                .getFacebookMemberRegisterStatus(facebookAccessToken, shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> getTorlaNixMemberRegisterStatus(
            int shopId, String cellphone, String countryCode, String password) {
        return instance.loginApiService
                .getTorlaNixMemberRegisterStatus(shopId, cellphone, countryCode, password)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The five values go to the login service in the same order as this method's parameters.
     */
    public static Flowable<LoginReturnCode> loginFacebookMember(
            @Query("token")     String authSessionToken,
            @Query("shopId")     int shopId,
            @Query("source") String source,
            @Query("device") String device,
            @Query("appVer") String appVer) {
        return instance.loginApiService
                .loginFacebookMember(authSessionToken, shopId, source, device, appVer)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * Takes no arguments; the merge result comes back as a raw String.
     */
    public static Flowable<String> mergeMemberFavorites() {
        return instance.webApiService.mergeMemberFavorites()
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The public name differs from the service call: this invokes getDataList on the web service.
     */
    public static Flowable<TraceSalePageList> getTraceDataList(int shopId) {
        return instance.webApiService.getDataList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    // ==========================  Login API ===================================

    public static Flowable<LoginThirdPartyReturnCode> getThirdpartyMemberRegisterStatus(
            @Query("loginId") String loginId,
            @Query("password") String password,
            @Query("shopId") int shopId
    ) {
        // Forwards the login id, password and shop id in that order.
        return instance.loginApiService.getThirdpartyMemberRegisterStatus(loginId, password, shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> createThirdpartyMemberRegisterRequest(
            @Query("authSessionToken") String authSessionToken,
            @Query("countryCode") String countryCode,
            @Query("countryProfileId") int countryProfileId,
            @Query("cellPhone") String cellPhone,
            @Query("shopId") int shopId
    ) {
        // Returns ReturnCode, while the Facebook and own-member registration calls return
        // LoginReturnCode for the same five kinds of input.
        return instance.loginApiService.createThirdpartyMemberRegisterRequest(
                authSessionToken,
                countryCode,
                countryProfileId,
                cellPhone,
                shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> createTorlaNixMemberResetPassword(String countryCode,
                                                                            int countryProfileId,
                                                                            String cellPhone,
                                                                            int shopId
    ) {
        // Forwards four values in the same order as createTorlaNixMemberRegister; only the service
        // method differs.
        return instance.loginApiService.createTorlaNixMemberResetPasswordRequest(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> loginTorlaNixMember(
            @Query("countryCode") String countryCode,
            @Query("countryProfileId") int countryProfileId,
            @Query("cellPhone") String cellPhone,
            @Query("password") String password,
            @Query("shopId") int shopId,
            @Query("source") String source,
            @Query("device") String device,
            @Query("appVer") String appVer
    ) {
        // shopId is passed before password here, the reverse of this method's own parameter order,
        // so the service's parameter order decides which value goes where. Keep the two signatures
        // in step when editing either one.
        return instance.loginApiService.loginTorlaNixMember(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                password,
                source,
                device,
                appVer)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> getPhoneDialVerifyStatus(String authSessionToken) {
        return instance.loginApiService.getPhoneDialVerifyStatus(authSessionToken)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * The shop id and source string go to the login service unchanged.
     */
    public static Flowable<ThirdPartyAuthInfoRoot> getShopThirdpartyAuthInfo(int shopId,
                                                                             String source) {
        return instance.loginApiService.getShopThirdpartyAuthInfo(shopId, source)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<VipMemberBenefitsModel> getVipMemberBenefits(int shopId) {
        return instance.webApiService.getVipMemberBenefits(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<VIPMemberDisplaySettings> getVIPMemberDisplaySettings(int shopId) {
        return instance.webApiService.getVIPMemberDisplaySettings(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginThirdPartyReturnCode> getThirdpartyMemberRegisterStatusWithToken(
            int shopId,
            String token,
            String loginId,
            String appVer,
            String gcmRegId) {
        // The argument order is shopId, token, loginId, appVer, gcmRegId. loginThirdpartyMember
        // takes the same five values but starts with the token.
        return instance.loginApiService.getThirdpartyMemberRegisterStatusWithToken(shopId,
                token, loginId, appVer, gcmRegId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> loginThirdpartyMember(
            String token,
            int shopId,
            String loginId,
            String appVer,
            String gcmRegId) {
        return instance.loginApiService.loginThirdpartyMember(token, shopId, loginId, appVer,
                gcmRegId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> resendVerifyCode(String countryCode,
                                                             int countryProfileId,
                                                             String cellPhone,
                                                             int shopId,
                                                             String token,
                                                             String passWordRecovery) {
        // The token sits between the shop id and the passWordRecovery string, and both are
        // forwarded as given.
        return instance.loginApiService.resendVerifyCode(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                token,
                passWordRecovery)
                .compose(new ApiFlowableTransformer());
    }

    // Call FB Api

    public static Flowable<LoginReturnCode> confirmFacebookMemberVerifyCode(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId,
            String authSessionToken,
            String verifyCode,
            String source,
            String device,
            String appVer) {
        // Forwards nine values in order, ending with source, device and app version.
        return instance.loginApiService.confirmFacebookMemberVerifyCode(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                verifyCode,
                source,
                device,
                appVer)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> confirmFacebookMemberPhoneDialVerify(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId,
            String authSessionToken,
            String dialCode,
            String source,
            String device) {
        // The dial variant takes dialCode where the verify-code call takes verifyCode, and it has
        // no app version.
        return instance.loginApiService.confirmFacebookMemberPhoneDialVerify(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                dialCode,
                source,
                device)
                .compose(new ApiFlowableTransformer());
    }

    // Call TorlaNix Login Api

    public static Flowable<LoginReturnCode> confirmTorlaNixMemberVerifyCode(String countryCode,
                                                                          int countryProfileId,
                                                                          String cellPhone,
                                                                          int shopId,
                                                                          String authSessionToken,
                                                                          String verifyCode) {
        // Carries no source, device or app version, unlike the Facebook and third-party
        // verify-code calls.
        return instance.loginApiService.confirmTorlaNixMemberVerifyCode(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                verifyCode)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> confirmTorlaNixMemberPhoneDialVerify(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId,
            String authSessionToken) {
        // Sends only five values and no code at all, unlike confirmTorlaNixMemberVerifyCode.
        return instance.loginApiService.confirmTorlaNixMemberPhoneDialVerify(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> confirmThirdpartyMemberVerifyCode(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId,
            String authSessionToken,
            String verifyCode,
            String source,
            String device,
            String appVer) {
        // Same nine-value shape as confirmFacebookMemberVerifyCode; only the service method
        // differs.
        return instance.loginApiService.confirmThirdpartyMemberVerifyCode(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                verifyCode,
                source,
                device,
                appVer)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> confirmThirdpartyMemberPhoneDialVerify(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId,
            String authSessionToken,
            String dialCode,
            String source,
            String device) {
        // Same eight-value shape as the Facebook dial confirmation; only the service method
        // differs.
        return instance.loginApiService.confirmThirdpartyMemberPhoneDialVerify(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                dialCode,
                source,
                device)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> finishTorlaNixMemberResetPassword(
            String countryCode,
            int countryProfileId,
            String cellPhone,
            int shopId,
            String authSessionToken,
            String password,
            String source,
            String device) {
        // The reset and register finish calls take the same eight arguments in the same order.
        // Only the service method each one invokes differs.
        return instance.loginApiService.finishTorlaNixMemberResetPassword(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                password,
                source,
                device)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> finishTorlaNixMemberRegister(String countryCode,
                                                                       int countryProfileId,
                                                                       String cellPhone,
                                                                       int shopId,
                                                                       String authSessionToken,
                                                                       String password,
                                                                       String source,
                                                                       String device
    ) {
        return instance.loginApiService.finishTorlaNixMemberRegister(
                countryCode,
                countryProfileId,
                cellPhone,
                shopId,
                authSessionToken,
                password,
                source,
                device)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<RefereeEmployeeList> getLocationEmployeeList(
            int shopId,
            int locationId) {
        // The shop id and location id are forwarded in that order.
        return instance.webApiService.getLocationEmployeeList(shopId, locationId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<RefereeInsert> insertAppReferee(
            String account,
            int shopId,
            int storeId,
            Integer marketingSalerUserId,
            boolean isUpdate) {
        // marketingSalerUserId is a boxed Integer and may be null. It and isUpdate are forwarded
        // unchanged.
        return instance.webApiService
                .insertAppReferee(account, shopId, storeId, marketingSalerUserId, isUpdate)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponMemberList> getMemberECouponList(int storeId) {
        return instance.eCouponService.getMemberECouponList(storeId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponVerify> setECouponVerify(int shopId,
                                                           int eCouponCode,
                                                           String dengerousTokenHash
    ) {
        // eCouponCode is an int here, while setMemberECouponByECouponId takes its code as a
        // String. The token hash string is forwarded as given.
        return instance.eCouponService.setECouponVerify(shopId, eCouponCode, dengerousTokenHash)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponIncludeDetail> getECouponDetail(@Query("id") int eCouponId) {
        return instance.eCouponService.getECouponDetail(eCouponId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponStatusList> getMemberECouponStatusList(
            ECouponStatusListBody body) {
        // The body object is sent exactly as the caller built it.
        return instance.eCouponService.getMemberECouponStatusList(body)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> setMemberECouponByECouponId(int shopId, String code) {
        return instance.eCouponService.setMemberECouponByECouponId(shopId, code)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> setMemberFirstDownloadECouponByECouponId(int shopId,
                                                                                String code) {
        // Takes the same two arguments as setMemberECouponByECouponId; only the service method
        // differs.
        return instance.eCouponService.setMemberFirstDownloadECouponByECouponId(shopId, code)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LocationWizardMemberInfoRoot> getMemberInfo() {
        return instance.webApiService.getMemberInfo()
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LocationWizardBeaconInfoRoot> addLocationMember(
            String userName,
            String gender,
            String birthday,
            String email,
            String cellphone,
            String address,
            int shopId,
            int locationId) {
        // Eight values are forwarded in order. The personal fields are all Strings, so formats
        // such as birthday and gender are left to the caller.
        return instance.webApiService
                .addLocationMemberRequest(
                        userName,
                        gender,
                        birthday,
                        email,
                        cellphone,
                        address,
                        shopId,
                        locationId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ActivityDetail> getActivityDetail(int shopId, int activityId) {
        return instance.webApiService.getActivityDetail(shopId, activityId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<String> deleteItem(int shopId, int traceItemId) {
        // The deletion result comes back as a raw String.
        return instance.webApiService.deleteItem(shopId, traceItemId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<InfoModuleArticleDetail> getArticleDetail(int articleId) {
        // The article, album and video detail calls each take one id and use the web service.
        return instance.webApiService.getArticleDetail(articleId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<InfoModuleAlbumDetail> getAlbumDetail(int albumId) {
        return instance.webApiService.getAlbumDetail(albumId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<InfoModuleVideoDetail> getVideoDetail(int videoId) {
        return instance.webApiService.getVideoDetail(videoId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> bindingShopLocationVIPMember(
            VipMemberPostData vipMemberPostData) {
        return instance.webApiService.bindingShopLocationVIPMember(vipMemberPostData)
                .compose(new ApiFlowableTransformer());
    }

    // ==========================  Api2Service  ===================================

    public static Flowable<PhpCouponList> getCouponDetail(int couponId) {
        // Returns PhpCouponList, the same type as getCouponList, but keyed by coupon id.
        return instance.api2Service.couponDetail(couponId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PhpCouponTakeStatus> takeCoupon(int couponId) {
        return instance.api2Service.takeCoupon(couponId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PhpCouponUseStatus> useCoupon(int couponId, Double lat, Double lng) {
        // The position arrives as boxed Doubles, so null is accepted and forwarded unchanged.
        return instance.api2Service.useCoupon(couponId, lat, lng)
                .compose(new ApiFlowableTransformer());
    }

    // ==========================  E-Coupon Service ===================================

    public static Flowable<ReturnCode> setMemberECouponByCode(int shopId, String qrCode,
                                                              String dengerousTokenHash) {
        // The QR code and token hash strings are forwarded unchanged.
        return instance.eCouponService.setMemberECouponByCode(shopId, qrCode, dengerousTokenHash)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> exchangePointCoupon(int shopId, int couponId,
                                                           String securityCode
    ) {
        // The security code string is forwarded unchanged after the shop and coupon ids.
        return instance.eCouponService.exchangePointCoupon(shopId, couponId, securityCode)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<VipMemberItemData> getVIPMemberItem(
            int shopId,
            long memberId,
            int vipItemId,
            String shopMemberLevelId) {
        // Appends a fixed true as the fifth argument. memberId is a long, while the level id is a
        // String.
        return instance.webApiService
                .getVIPMemberItem(shopId, memberId, vipItemId, shopMemberLevelId, true)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<VipMemberDisplayLink> getVipMemberCustomLinkSettings(int shopId) {
        return instance.webApiService.getVipMemberCustomLinkSettings(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PresentStatus> getNonVIPOpenCardPresentStatus(
            int shopId, String shopMemberId) {
        // The three present-status calls share their arguments and their PresentStatus result;
        // only the service method differs.
        return instance.webApiService.getNonVIPOpenCardPresentStatus(shopId, shopMemberId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PresentStatus> getOpenCardPresentStatus(
            int shopId, String shopMemberId) {
        return instance.webApiService.getOpenCardPresentStatus(shopId, shopMemberId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PresentStatus> getBirthdayPresentStatus(
            int shopId, String shopMemberId) {
        return instance.webApiService.getBirthdayPresentStatus(shopId, shopMemberId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<LoginReturnCode> changeTorlaNixMemberPassword(
            String password,
            String newPassword,
            int shopId) {
        // The current password goes first and the new one second, followed by the shop id.
        return instance.loginApiService.changeTorlaNixMemberPassword(password, newPassword, shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<VipShopInfo> getVipShopInfo(int shopId) {
        return instance.webApiService.getVipShopInfo(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> registerVIPMember(
            VipMemberPostData postData) {
        // registerVIPMember and insertOrUpdateVIPMember post the same VipMemberPostData type, each
        // through its own service method.
        return instance.webApiService.registerVIPMember(postData)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ReturnCode> insertOrUpdateVIPMember(
            VipMemberPostData postData) {
        return instance.webApiService.insertOrUpdateVIPMember(postData)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ArticleModule> getArticleList(
            int shopId,
            int activityId,
            int shopCountryId) {

        // Requests a fixed page size of 100 in one call.
        int pageSize = 100;
        return instance.webApiService.getArticleList(shopId, activityId, pageSize)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 回傳相簿商品頁清單
     *
     * @param shopId      店家id
     * @param activityId  相簿商品頁類別
     * @param subActivity 相簿商品頁分類
     */
    public static Flowable<AlbumModule> getAlbumList(
            int shopId,
            int activityId,
            int subActivity) {

        // Uses the same fixed page size of 100 as the article and video lists.
        int pageSize = 100;
        return instance.webApiService.getAlbumList(shopId, activityId, pageSize)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 回傳影片商品頁清單
     *
     * @param shopId      店家id
     * @param activityId  影片商品頁類別
     * @param subActivity 影片商品頁分類
     */
    public static Flowable<VideoModule> getVideoList(
            int shopId,
            int activityId,
            int subActivity) {

        // Uses the same fixed page size of 100 as the article and album lists.
        int pageSize = 100;
        return instance.webApiService.getVideoList(shopId, activityId, pageSize)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得推薦店員清單
     *
     * @param storeId 店家id
     */
    public static Flowable<RefereeLocationList> getAppRefereeLocationList(int storeId) {
        return instance.webApiService.getAppRefereeLocationList(storeId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<FreeGiftSalePage> getIsGiftSalePage(int salePageId) {
        return instance.webApiService.getIsGiftSalePage(salePageId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得商品頁可售數量
     * @return 回傳商品頁可售數量列表
     */
    public static Flowable<ArrayList<SellingQty>> getSellingQtyListNew(ArrayList<Integer> salePageIds) {
        // Wraps the joined ids in a SkuPostRawData object instead of sending them as a plain
        // string like getSalePageListByIds. For example, [7, 8, 9] becomes "7,8,9" inside it.
        SkuPostRawData postRawData = new SkuPostRawData(joinIds(salePageIds));
        return instance.webApiService.getSellingQtyListNew(postRawData)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得店家地區店點資訊
     *
     * @param shopId 店家id
     * @return 店家地區店點資訊
     */
    public static Flowable<DONETLbsList> getLbsList(
            int shopId,
            Double lat,
            Double lang) {
        // The shop id and boxed coordinates are forwarded unchanged; null coordinates are accepted
        // here.
        return instance.webApiService.getLbsList(shopId, lat, lang)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponListResponse> getECouponList(int shopId) {
        // The three e-coupon list calls take only a shop id, and each returns its own response
        // type.
        return instance.eCouponService.getECouponList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得會員集點卡
     * @param shopId 店家Id
     * @return 集點卡
     */
    public static Flowable<ECouponPointListResponse> getECouponPointList(int shopId) {
        return instance.eCouponService.getECouponPointList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponShopECouponList> getECouponListWithoutCode(
            int shopId
    ) {
        return instance.eCouponService.getECouponListWithoutCode(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<RewardPointRoot> getRewardPointList(
            int shopId
    ) {
        return instance.webApiService.getRewardPointList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得會員公告清單
     *
     * @param shopId 店家id
     */
    public static Flowable<ArrayList<NotifyMessage>> getFrontendList(
            int shopId, int memberId, int systemType) {

        // Always starts at position 0 and asks for 30 entries, so only the first 30 are requested.
        int dataStartNumber = 0;
        int dataCount = 30;
        return instance.webApiService.getFrontendList(shopId, dataStartNumber, dataCount)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PhpCouponUseStatus> getCouponSerialNumber(
            int shopId
    ) {
        // Goes through api2Service. The result uses the same type as useCoupon.
        return instance.api2Service.getCouponSerialNumber(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<PhpCouponList> getMyCoupon(
            int shopId
    ) {
        // Goes through api2Service, returning the same list type as getCouponList.
        return instance.api2Service.getMyCoupon(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CrmMemberTierData> getCrmMemberTier(int shopId) {
        return instance.webApiService.getCrmMemberTier(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CrmShopMemberCard> getCrmShopMemberCardInfo(int shopId) {
        return instance.webApiService.getCrmShopMemberCardInfo(shopId)
                .compose(new ApiFlowableTransformer());
    }


    public static Flowable<ShopContractSetting> getShopContractSetting(int shopId) {
        // The contract setting comes from the CDN service.
        return instance.cdnService.getShopContractSetting(shopId)
                .compose(new ApiFlowableTransformer());
    }


    public static Flowable<EmailNotification> getEmailNotificationSetting(int shopId) {
        return instance.webApiService.getEmailNotificationSetting(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<UpdateEmailNotification> updateEmailNotificationSetting(
            int shopId, EmailNotificationData emailNotificationSettingList) {
        // Sends the whole settings object for the shop in one call.
        return instance.webApiService
                .updateEmailNotificationSetting(shopId, emailNotificationSettingList)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ShopInformation> getShopInformation(
            int shopId, String getShopInfoSetAppContactUsMode) {
        return instance.webApiService
                .getShopInformation(shopId, getShopInfoSetAppContactUsMode)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<String> collectTrackData(Map<String, String> postMap) {
        // The only call through the tracking service. The map is forwarded as given, and the raw
        // String response is returned.
        return instance.trackService.collect(postMap)
                .compose(new ApiFlowableTransformer());
    }

    // ==========================  Private Function  ===================================


    private static String joinIds(List<Integer> skuIds) {
        //input format: [1,2,3]
        //output format: 1,2,3
        return skuIds.toString().replaceAll("[\\s\\[\\]]", "");
    }


    public static Flowable<PromotionDiscount> getListForCrmMemberTier(int shopId, int promotionId) {
        return instance.webApiService.getListForCrmMemberTier(shopId, promotionId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得商品頁申請通路和活動通路
     */
    public static Flowable<SalePageAdditionalInfo> getSalePageAdditionalInfo(int shopId, int salePageId) {
        // Comes from the CDN service, keyed by shop and sale page.
        return instance.cdnService.getSalePageAdditionalInfo(shopId, salePageId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<SalePageV2Info> getSalePageV2Info(int salePageId, String shopMemberLevelId) {
        // Goes through the CDN service. shopMemberLevelId is a String forwarded unchanged.
        return instance.cdnService.getSalePageV2Info(salePageId, shopMemberLevelId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<FullCostGift> getMemberPresentWithPurchase(int shopId) {
        return instance.webApiService.getMemberPresentWithPurchase(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ShippingStatus> getShippingStatusForUser(int shopId) {
        return instance.webApiService.getShippingStatusForUser(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得會員目前綁定關係狀態
     */
    public static Flowable<ReturnCode> checkLoginMemberStatus() {
        return instance.webApiService.checkLoginMemberStatus()
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponUsingList> getEcouponUsingList(int shopId) {
        return instance.eCouponService.getEcouponUsingList(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<ECouponVerify> getECouponUsingBarcode(
            int shopId,
            int eCouponId,
            int memberId) {
        // The member id travels with the shop and e-coupon ids, as three ints in that order.
        return instance.eCouponService.getECouponUsingBarcode(shopId, eCouponId, memberId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得商店自訂標籤列表
     * @param shopId 店家id
     * @return 自訂標籤列表
     */
    public static Flowable<CustomizeBrand> getCustomizedBrandIdentityDisplaySettings(int shopId) {
        return instance.webApiService.getCustomizedBrandIdentityDisplaySettings(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CmsTheme> getMainPageCmsTheme(int shopId, String identifier) {
        // CMS theme requests fix the third argument to "app".
        return instance.cmsService.getMainPageCmsTheme(shopId, identifier, "app")
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CmsSidebarInfo> getCmsSidebarInfo(int shopId) {
        // Adds the fixed values "shared" and "header" after the shop id.
        return instance.cmsService.getCmsSidebarInfo(shopId, "shared", "header")
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CmsState> getCmsStatus(int shopId) {
        return instance.cmsService.getCmsStatus(shopId)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<CmsTheme> getCustomPageCmsTheme(int shopId, String identifier, String pageType) {
        // The custom page variant adds pageType after the fixed "app".
        return instance.cmsService.getCustomPageCmsTheme(shopId, identifier, "app", pageType)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<OuterPoint> getFamilyPoint(String cellphone) {
        // The only call routed through dynamicApiService. It is keyed by cellphone alone, with no
        // shop id.
        return instance.dynamicApiService.getFamilyPoint(cellphone)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得會員整合點及歸戶點總和
     * @return 會員點數總和
     */
    public static Flowable<TotalBalancePointReturnCode> getLoyaltyPoints(int shopId) {
        return instance.webApiService.getLoyaltyPoints(shopId)
                .compose(new ApiFlowableTransformer());
    }

    /**
     * 取得會員整合點歷史記錄
     * @param shopId 店家Id
     * @param startIndex 開始索引值
     * @return 會員整合點歷史記錄
     */
    public static Flowable<TransactionReturnCode> getTransaction(int shopId, int startIndex, int partition) {
        // startIndex and partition are forwarded in that order after the shop id.
        return instance.webApiService.getTransaction(shopId, startIndex, partition)
                .compose(new ApiFlowableTransformer());
    }

    public static Flowable<MemberzoneSettingListReturnCode> getMemberzonSettingList(int shopId) {
        // The member zone setting list comes from the CDN service.
        return instance.cdnService.getMemberzonSettingList(shopId)
                .compose(new ApiFlowableTransformer());
    }
}
