/*
 * Declares the shop web API calls for Retrofit, covering app settings, the cart, notification
 * registration, promotions, locations, search, referees, members, info modules and rewards. Each
 * method returns a Flowable that sends its request when subscribed. GET calls carry their values
 * in the query, form posts carry them in the body, and @Body calls send one object through the
 * configured converter. Calls typed Flowable<String> return the raw reply for the caller to parse.
 * Annotation strings are the wire names, and null String or boxed values are left out of the
 * request.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.activity.ActivityDetail;
import com.torlanix.data.model.activity.ActivityList;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.appmain.ForceLogout;
import com.torlanix.data.model.brand.CustomizeBrand;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.data.model.infomodule.albumdetailv2.InfoModuleAlbumDetail;
import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articledetailv2.InfoModuleArticleDetail;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videodetailv2.InfoModuleVideoDetail;
import com.torlanix.data.model.infomodule.videolist.VideoModule;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.data.model.login.GetCountryProfileListResponse;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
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
import com.torlanix.data.model.notify.UpdateEmailNotification;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.AppProfile;
import com.torlanix.data.model.openapp.GetShopStaticSetting;
import com.torlanix.data.model.promotion.FreeGiftSalePage;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.referee.IsHasRefereeInfo;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.reward.MemberRewardPointRoot;
import com.torlanix.data.model.reward.RewardPointDetailRoot;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.data.model.salepage.SalePageListByIds;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepage.SellingQty;
import com.torlanix.data.model.salepage.SkuPostRawData;
import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.data.model.search.ShopCategoryListBySearch;
import com.torlanix.data.model.search.ShopHotKeywordList;
import com.torlanix.data.model.search.ShopPayTypeAndShippingTypeList;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.data.model.shopapp.ShopStatus;
import com.torlanix.data.model.shopintroduction.ShopInformation;
import com.torlanix.data.model.shoppingcart.v4.LocationListForPickup;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.trace.TraceSalePageList;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shop's web API (host: ShopConfig.webHost): members, cart, notifications, stores, search.
 */
public interface WebApiService {

    /**
     * Takes no shop id and no other parameter.
     */
    @GET("/webapi/App/GetAppNotification")
    Flowable<AppNotificationData> getAppNotification();

    /**
     * Sends several sale page ids as one string built by the caller; unlike the CDN call that
     * composes by category id, it goes to the web host.
     */
    @GET("/webapi/SalePage/GetCmsComposeBySalePageId")
    Flowable<CmsComposeDataBySalePageId> getCmsComposeBySalePageId(@Query("salePageIdListString") String salePageIdListString, @Query("shopId") int shopId);

    /**
     * Keyed only by the shop id, and parsed into AppProfile.
     */
    @GET("/webapi/App/GetAppSettings")
    Flowable<AppProfile> getAppSettings(@Query("shopId") int shopId);

    /**
     * Sends settingName, source and device as given, alongside the shop id.
     */
    @GET("/webapi/Shop/GetGetShopStaticSetting")
    Flowable<GetShopStaticSetting> getGetShopStaticSetting(@Query("shopId") int shopId, @Query("settingName") String settingName, @Query("source") String source, @Query("device") String device);

    /**
     * Returns the cart as raw text; shoppingCartActionToken is sent as is and dropped when null.
     */
    @GET("/webapi/ShoppingCart/GetShoppingCart")
    Flowable<String> getShoppingCart(@Query("shopId") int shopId, @Query("shoppingCartActionToken") String shoppingCartActionToken);

    /**
     * The caller encodes the whole update into the single updateRawData field.
     */
    @FormUrlEncoded
    @POST("/webapi/ShoppingCart/UpdateShoppingCartQty")
    Flowable<ReturnCode> updateShoppingCartQty(@Field("updateRawData") String updateRawData);

    /**
     * Both ids are strings here, although other calls send shopId as a number.
     */
    @GET("/webapi/Trace/GetTraceSalePageInsertItem")
    Flowable<String> getTraceSalePageInsertItem(@Query("salePageId") String salePageId, @Query("shopId") String shopId);

    /**
     * Identifies the line by shopId, salePageId and skuId, together with qty, all sent as form
     * fields; the reply is raw text.
     */
    @FormUrlEncoded
    @POST("/webapi/ShoppingCart/GetShoppingCartRemoveItem")
    Flowable<String> getShoppingCartRemoveItem(@Field("shopId") int shopId, @Field("salePageId") int salePageId, @Field("skuId") int skuId, @Field("qty") int qty);

    /**
     * shopId is a String here, and the count comes back as raw text.
     */
    @GET("/webapi/ShoppingCart/GetShoppingCartItemCount")
    Flowable<String> getShoppingCartItemCount(@Query("shopId") String shopId);

    /**
     * postCart and checkoutInfo are strings the caller prepares, and the result is raw text for
     * the caller to parse.
     */
    @FormUrlEncoded
    @POST("/webapi/ShoppingCart/CalculateShoppingCart")
    Flowable<String> calculateShoppingCart(@Field("postCart") String postCart, @Field("checkoutInfo") String checkoutInfo);

    /**
     * The wire name IsReguestPayProcessEntity is sent exactly as written, with one form field
     * holding the whole entity.
     */
    @FormUrlEncoded
    @POST("/webapi/ShoppingCart/RequestPayProcess")
    Flowable<ReturnCode> requestPayProcess(@Field("IsReguestPayProcessEntity") String IsReguestPayProcessEntity);

    /**
     * Each postData entry becomes one form field; a null key or value makes Retrofit fail the
     * call.
     */
    @FormUrlEncoded
    @POST("/webapi/Notify/GetNotifyRegisterRequest")
    Flowable<ReturnCode> getNotifyRegisterRequest(@FieldMap Map<String, String> postData);

    /**
     * adertisingId is the wire name and is sent exactly as written, next to the udid, token and
     * app version.
     */
    @FormUrlEncoded
    @POST("/webapi/Notify/GetNotifyUpdateTokenRequest")
    Flowable<ReturnCode> getNotifyUpdateTokenRequest(@Field("udidValue") String udidValue, @Field("tokenValue") String tokenValue, @Field("adertisingId") String adertisingId, @Field("appVer") String appVer);

    /**
     * promotionId and salePageId are Integer, so either can be null and is then left out of the
     * query, while shopId is always sent.
     */
    @GET("/webapi/Promotion/GetPromotionDetailList")
    Flowable<PromotionDetail> getPromotionDetailList(@Query("shopId") int shopId, @Query("promotionId") Integer promotionId, @Query("salePageId") Integer salePageId);

    /**
     * Sends a maximum count and a language string along with the city area id.
     */
    @GET("/webapi/ShoppingCart/GetShoppingCartLocationList")
    Flowable<LocationListForPickup> getShoppingCartLocationList(@Query("shopId") int shopId, @Query("cityAreaId") int cityAreaId, @Query("maxCount") int maxCount, @Query("language") String language);

    /**
     * isFilterVipMember goes out as "true" or "false".
     */
    @GET("/webapi/Member/GetVipInfo")
    Flowable<VipMemberDataRoot> getVipInfo(@Query("shopId") int shopId, @Query("isFilterVipMember") boolean isFilterVipMember);

    @GET("/webapi/Member/GetIsPhantomMember")
    Flowable<PhantomMember> getIsPhantomMember();

    @GET("/webapi/Search/GetShopHotKeywordList")
    Flowable<ShopHotKeywordList> getShopHotKeywordList(@Query("shopId") int shopId, @Query("top") int top);

    /**
     * Returns a bare list of terms for the typed text rather than a wrapper object.
     */
    @GET("/webapi/Search/GetShopSalePageTermListByKeyword")
    Flowable<ArrayList<SearchTerm>> getShopSalePageTermListByKeyword(@Query("term") String term, @Query("shopId") int shopId);

    @GET("/webapi/ShoppingCart/GetShopPayTypeAndShippingTypeList")
    Flowable<ShopPayTypeAndShippingTypeList> getShopPayTypeAndShippingTypeList(@Query("shopId") int shopId, @Query("shoppingCartActionToken") String shoppingCartActionToken);

    /**
     * Takes thirteen query values. String values that are null are left out, while the int, double
     * and boolean values are always sent.
     */
    @GET("/webapi/Search/GetShopSalePageBySearch")
    Flowable<ShopSalePageBySearch> getShopSalePageBySearch(@Query("shopId") int shopId, @Query("keyword") String keyword, @Query("categoryIdsStr") String categoryIdsStr, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount, @Query("isIncludeUnder") boolean isIncludeUnder, @Query("promotionSalePageIdsStr") String promotionSalePageIdsStr, @Query("orderBy") String orderBy, @Query("orderDirection") String orderDirection, @Query("priceRange") String priceRange, @Query("colorIdStr") String colorIdStr, @Query("micro") double micro, @Query("isHiddenSoldOut") boolean isHiddenSoldOut);

    /**
     * Shares the keyword, promotion ids, ordering and sold-out flag with getShopSalePageBySearch,
     * but adds inputInfo and the threshould number.
     */
    @GET("/webapi/Search/GetShopCategoryListBySearch")
    Flowable<ShopCategoryListBySearch> getShopCategoryListBySearch(@Query("shopId") int shopId, @Query("keyword") String keyword, @Query("inputInfo") String inputInfo, @Query("promotionSalePageIdsStr") String promotionSalePageIdsStr, @Query("orderBy") String orderBy, @Query("orderDirection") String orderDirection, @Query("threshould") double threshould, @Query("isHiddenSoldOut") boolean isHiddenSoldOut);

    /**
     * Uses the same postCart form field as calculateShoppingCart, but its second field is
     * checkoutCartInfo and the reply is parsed into Basket.
     */
    @FormUrlEncoded
    @POST("/webapi/ShoppingCart/GetBasketListAfterCalculate")
    Flowable<Basket> getBasketListAfterCalculate(@Field("postCart") String postCart, @Field("checkoutCartInfo") String checkoutCartInfo);

    /**
     * skuId and salepageId are long here, although other cart calls use int; the wire name
     * salepageId has a lowercase p.
     */
    @FormUrlEncoded
    @POST("/webapi/ShoppingCart/GetAddToShoppingCart")
    Flowable<ReturnCode> getAddToShoppingCart(@Field("shopId") int shopId, @Field("skuId") long skuId, @Field("salepageId") long salepageId, @Field("quantity") int quantity);

    /**
     * Paged by startIndex; title is sent as given.
     */
    @GET("/webapi/SalePage/GetHotSaleRanking")
    Flowable<SaleRanking> getHotSaleRanking(@Query("shopId") int shopId, @Query("startIndex") int startIndex, @Query("title") String title);

    /**
     * Keyed by the shop id; the country profiles it returns are where the countryProfileId fields
     * of the login calls come from.
     */
    @GET("/webapi/Login/GetCountryProfileList")
    Flowable<GetCountryProfileListResponse> getCountryProfileList(@Query("shopId") int shopId);

    @GET("/webapi/InfoModule/GetInfoModuleRecommandation")
    Flowable<InfoModuleRecommandation> getInfoModuleRecommandation(@Query("shopId") int shopId);

    /**
     * Keyed by the cart action token, like getShopPayTypeAndShippingTypeList.
     */
    @GET("/webapi/ShoppingCart/GetShopShippingDetailList")
    Flowable<ShopShipping> getShopShippingDetailList(@Query("shopId") int shopId, @Query("shoppingCartActionToken") String shoppingCartActionToken);

    /**
     * Returns the city areas of the shop, whose ids other location calls take.
     */
    @GET("/webapi/Location/GetCityAreaList")
    Flowable<CityAreaListRoot> getCityAreaList(@Query("shopId") int shopId);

    /**
     * latitude and longitude are Double, so null values are left out of the query.
     */
    @GET("/webapi/Location/GetLocationList")
    Flowable<LocationListRoot> getLocationList(@Query("shopId") int shopId, @Query("latitude") Double latitude, @Query("longitude") Double longitude);

    /**
     * The country, city and area ids are all required ints.
     */
    @GET("/webapi/Location/GetLocationListByArea")
    Flowable<LocationListByCityRoot> getLocationListByArea(@Query("shopId") int shopId, @Query("countryId") int countryId, @Query("cityId") int cityId, @Query("areaId") int areaId);

    /**
     * Takes a country and a city, but no area and no stateItemDisplay.
     */
    @GET("/webapi/Location/GetOverseaLocationList")
    Flowable<LocationListByCityRoot> getOverseaLocationList(@Query("shopId") int shopId, @Query("countryId") int countryId, @Query("cityId") int cityId);

    /**
     * stateItemDisplay is an int that is always sent.
     */
    @GET("/webapi/Location/GetLocationListByCity")
    Flowable<LocationListByCityRoot> getLocationListByCity(@Query("shopId") int shopId, @Query("countryId") int countryId, @Query("cityId") int cityId, @Query("stateItemDisplay") int stateItemDisplay);

    /**
     * Keyed only by locationId, with no shop id.
     */
    @GET("/webapi/Location/GetLocationDetail")
    Flowable<LocationDetailRoot> getLocationDetail(@Query("locationId") int locationId);

    /**
     * Keyed only by udid, with no shop id.
     */
    @GET("/webapi/Shop/GetAllAppPhshProfileDataV2")
    Flowable<NotifyProfileReturnCode> getAllAppPhshProfileDataV2(@Query("udid") String udid);

    /**
     * Sends the profile as a converted request body rather than as form fields.
     */
    @POST("/webapi/Notify/SetAPPPushProfileDataV2")
    Flowable<ReturnCode> setAPPPushProfileDataV2(@Body NotifyProfileInputData inputData);

    @GET("/webapi/App/GetForcedLogoutVersionList")
    Flowable<ForceLogout> getForcedLogoutVersionList(@Query("shopId") int shopId);

    /**
     * Sends the app's version string together with the shop id.
     */
    @GET("/webapi/App/CheckAppIsEnable")
    Flowable<ShopStatus> checkAppIsEnable(@Query("shopId") int shopId, @Query("applicationVersion") String applicationVersion);

    /**
     * A form post whose reply is parsed as a bare Integer.
     */
    @FormUrlEncoded
    @POST("/webapi/Trace/TraceSalePageList")
    Flowable<Integer> traceSalePageList(@Field("shopId") int shopId);

    @GET("/webapi/Activity/GetActivityList")
    Flowable<ActivityList> getActivityList(@Query("shopId") int shopId);

    @GET("/webapi/Referee/GetAppRefereeProfile")
    Flowable<LocationRefereeSetting> getAppRefereeProfile(@Query("shopId") int shopId);

    /**
     * gotReferee goes out as "true" or "false", together with the member account.
     */
    @GET("/webapi/Referee/GetIsHasReferee")
    Flowable<IsHasRefereeInfo> getIsHasReferee(@Query("shopId") int shopId, @Query("memberAccount") String memberAccount, @Query("gotReferee") boolean gotReferee);

    /**
     * Keyed only by salePageId, with no shop id.
     */
    @GET("/webapi/SalePage/GetSalePageRealTimeData")
    Flowable<SalePageRealTimeData> getSalePageRealTimeData(@Query("salePageId") int salePageId);

    /**
     * All the ids travel inside the single requestParameter string the caller builds.
     */
    @GET("/webapi/SalePage/GetSalepageDataByIds")
    Flowable<SalePageListByIds> getSalepageDataByIds(@Query("requestParameter") String requestParameter);

    /**
     * Keyed only by rewardPointId; getRewardPointList below returns the shop's list.
     */
    @GET("/webapi/RewardPoint/GetRewardPointDetail")
    Flowable<RewardPointDetailRoot> getRewardPointDetail(@Query("rewardPointId") int rewardPointId);

    @GET("/webapi/Member/GetMemberRewardPoint")
    Flowable<MemberRewardPointRoot> getMemberRewardPoint(@Query("shopId") int shopId);

    /**
     * Takes no parameters, and the reply is raw text.
     */
    @POST("/webapi/Member/MergeMemberFavorites")
    Flowable<String> mergeMemberFavorites();

    /**
     * Returns the traced sale pages of the shop; deleteItem below removes one entry by
     * traceItemId.
     */
    @GET("/webapi/Trace/GetDataList")
    Flowable<TraceSalePageList> getDataList(@Query("shopId") int shopId);

    @GET("/webapi/Member/GetVipMemberBenefits")
    Flowable<VipMemberBenefitsModel> getVipMemberBenefits(@Query("shopId") int shopId);

    @GET("/webapi/Member/GetVIPMemberDisplaySettings")
    Flowable<VIPMemberDisplaySettings> getVIPMemberDisplaySettings(@Query("shopId") int shopId);

    /**
     * Keyed by a locationId, whereas insertAppReferee and getAppRefereeLocationList use storeId.
     */
    @GET("/webapi/Location/GetLocationEmployeeList")
    Flowable<RefereeEmployeeList> getLocationEmployeeList(@Query("shopId") int shopId, @Query("locationId") int locationId);

    /**
     * marketingSalerUserId is an Integer, so a null value leaves it out of the form, while
     * isUpdate is always sent.
     */
    @FormUrlEncoded
    @POST("/webapi/Referee/InsertAppReferee")
    Flowable<RefereeInsert> insertAppReferee(@Field("account") String account, @Field("shopId") int shopId, @Field("storeId") int storeId, @Field("marketingSalerUserId") Integer marketingSalerUserId, @Field("isUpdate") boolean isUpdate);

    /**
     * Takes no parameters and is parsed into LocationWizardMemberInfoRoot.
     */
    @GET("/webapi/Member/GetMemberInfo")
    Flowable<LocationWizardMemberInfoRoot> getMemberInfo();

    /**
     * The contact fields are all Strings and are left out of the form when null; shopId and
     * locationId are always sent.
     */
    @FormUrlEncoded
    @POST("/webapi/Member/AddLocationMemberRequest")
    Flowable<LocationWizardBeaconInfoRoot> addLocationMemberRequest(@Field("userName") String userName, @Field("gender") String gender, @Field("birthday") String birthday, @Field("email") String email, @Field("cellphone") String cellphone, @Field("address") String address, @Field("shopId") int shopId, @Field("locationId") int locationId);

    /**
     * Needs both the shop id and the activityId returned by getActivityList.
     */
    @GET("/webapi/Activity/GetActivityDetail")
    Flowable<ActivityDetail> getActivityDetail(@Query("shopId") int shopId, @Query("activityId") int activityId);

    /**
     * A form post of shopId and traceItemId whose reply is raw text.
     */
    @FormUrlEncoded
    @POST("/webapi/Trace/DeleteItem")
    Flowable<String> deleteItem(@Field("shopId") int shopId, @Field("traceItemId") int traceItemId);

    /**
     * The article, album and video detail calls are each keyed by a single id with no shop id.
     */
    @GET("/webapi/InfoModule/GetArticleDetail")
    Flowable<InfoModuleArticleDetail> getArticleDetail(@Query("articleId") int articleId);

    @GET("/webapi/InfoModule/GetAlbumDetail")
    Flowable<InfoModuleAlbumDetail> getAlbumDetail(@Query("albumId") int albumId);

    @GET("/webapi/InfoModule/GetVideoDetail")
    Flowable<InfoModuleVideoDetail> getVideoDetail(@Query("videoId") int videoId);

    /**
     * Sends the member data as a converted body; registerVIPMember and insertOrUpdateVIPMember
     * below send the same type to other paths.
     */
    @POST("/webapi/Member/BindingShopLocationVIPMember")
    Flowable<ReturnCode> bindingShopLocationVIPMember(@Body VipMemberPostData vipMemberPostData);

    /**
     * memberId is a long and isReturnDetail a boolean; shopMemberLevelId is dropped when null.
     */
    @GET("/webapi/Member/GetVIPMemberItem")
    Flowable<VipMemberItemData> getVIPMemberItem(@Query("shopId") int shopId, @Query("memberId") long memberId, @Query("vipItemId") int vipItemId, @Query("shopMemberLevelId") String shopMemberLevelId, @Query("isReturnDetail") boolean isReturnDetail);

    @GET("/webapi/Member/GetVipMemberCustomLinkSettings")
    Flowable<VipMemberDisplayLink> getVipMemberCustomLinkSettings(@Query("shopId") int shopId);

    /**
     * The non-VIP, open-card and birthday calls share one shape: a shop id and shopMemberId go in
     * and a PresentStatus comes out.
     */
    @GET("/webapi/Member/GetNonVIPOpenCardPresentStatus")
    Flowable<PresentStatus> getNonVIPOpenCardPresentStatus(@Query("shopId") int shopId, @Query("shopMemberId") String shopMemberId);

    @GET("/webapi/Member/GetOpenCardPresentStatus")
    Flowable<PresentStatus> getOpenCardPresentStatus(@Query("shopId") int shopId, @Query("shopMemberId") String shopMemberId);

    @GET("/webapi/Member/GetBirthdayPresentStatus")
    Flowable<PresentStatus> getBirthdayPresentStatus(@Query("shopId") int shopId, @Query("shopMemberId") String shopMemberId);

    @GET("/webapi/Member/GetVipShopInfo")
    Flowable<VipShopInfo> getVipShopInfo(@Query("shopId") int shopId);

    @POST("/webapi/Member/RegisterVIPMember")
    Flowable<ReturnCode> registerVIPMember(@Body VipMemberPostData postData);

    @POST("/webapi/Member/InsertOrUpdateVIPMember")
    Flowable<ReturnCode> insertOrUpdateVIPMember(@Body VipMemberPostData postData);

    /**
     * The article, album and video list calls all take the same shopId, activityId and pageSize.
     */
    @GET("/webapi/InfoModule/GetArticleList")
    Flowable<ArticleModule> getArticleList(@Query("shopId") int shopId, @Query("activityId") int activityId, @Query("pageSize") int pageSize);

    @GET("/webapi/InfoModule/GetAlbumList")
    Flowable<AlbumModule> getAlbumList(@Query("shopId") int shopId, @Query("activityId") int activityId, @Query("pageSize") int pageSize);

    @GET("/webapi/InfoModule/GetVideoList")
    Flowable<VideoModule> getVideoList(@Query("shopId") int shopId, @Query("activityId") int activityId, @Query("pageSize") int pageSize);

    /**
     * Keyed only by storeId, with no shop id.
     */
    @GET("/webapi/Location/GetAppRefereeLocationList")
    Flowable<RefereeLocationList> getAppRefereeLocationList(@Query("storeId") int storeId);

    /**
     * Keyed only by salePageId, with no shop id.
     */
    @GET("/webapi/SalePage/GetIsGiftSalePage")
    Flowable<FreeGiftSalePage> getIsGiftSalePage(@Query("salePageId") int salePageId);

    /**
     * Sends the SkuPostRawData as a converted body and returns a bare list.
     */
    @POST("/webapi/SalePage/GetSellingQtyListNew")
    Flowable<ArrayList<SellingQty>> getSellingQtyListNew(@Body SkuPostRawData postRawData);

    /**
     * The two Double values go out as lat and lang and are dropped when null.
     */
    @GET("/webapi/Location/GetLbsList")
    Flowable<DONETLbsList> getLbsList(@Query("shopId") int shopId, @Query("lat") Double lat, @Query("lang") Double lang);

    @GET("/webapi/RewardPoint/GetRewardPointList")
    Flowable<RewardPointRoot> getRewardPointList(@Query("shopId") int shopId);

    /**
     * Paged by dataStartNumber and dataCount, and returns a bare list.
     */
    @GET("/webapi/Notify/GetFrontendList")
    Flowable<ArrayList<NotifyMessage>> getFrontendList(@Query("shopId") int shopId, @Query("dataStartNumber") int dataStartNumber, @Query("dataCount") int dataCount);

    @GET("/webapi/Member/GetCrmMemberTier")
    Flowable<CrmMemberTierData> getCrmMemberTier(@Query("shopId") int shopId);

    /**
     * Keyed only by the shop id, like getCrmMemberTier above.
     */
    @GET("/webapi/Member/GetCrmShopMemberCardInfo")
    Flowable<CrmShopMemberCard> getCrmShopMemberCardInfo(@Query("shopId") int shopId);

    @GET("/webapi/Notify/GetEmailNotificationSetting")
    Flowable<EmailNotification> getEmailNotificationSetting(@Query("shopId") int shopId);

    /**
     * Combines a query parameter with a converted body; shopId stays in the URL.
     */
    @POST("/webapi/Notify/UpdateEmailNotificationSetting")
    Flowable<UpdateEmailNotification> updateEmailNotificationSetting(@Query("shopId") int shopId, @Body EmailNotificationData emailNotificationSettingList);

    /**
     * getShopInfoSetAppContactUsMode is sent as a string, as given.
     */
    @GET("/webapi/Shop/GetShopInformation")
    Flowable<ShopInformation> getShopInformation(@Query("shopId") int shopId, @Query("getShopInfoSetAppContactUsMode") String getShopInfoSetAppContactUsMode);

    /**
     * Although it sits under the Member path, its reply is parsed into PromotionDiscount, the same
     * type as the CDN discount list.
     */
    @GET("/webapi/Member/GetListForCrmMemberTier")
    Flowable<PromotionDiscount> getListForCrmMemberTier(@Query("shopId") int shopId, @Query("promotionId") int promotionId);

    @GET("/webapi/Member/GetMemberPresentWithPurchase")
    Flowable<FullCostGift> getMemberPresentWithPurchase(@Query("shopId") int shopId);

    @GET("/webapi/ShoppingCart/GetShippingStatusForUser")
    Flowable<ShippingStatus> getShippingStatusForUser(@Query("shopId") int shopId);

    /**
     * Takes no parameters, and only the ReturnCode reply carries the result.
     */
    @GET("/webapi/Member/CheckLoginMemberStatus")
    Flowable<ReturnCode> checkLoginMemberStatus();

    /**
     * Keyed only by the shop id, and parsed into CustomizeBrand.
     */
    @GET("/webapi/Shop/GetCustomizedBrandIdentityDisplaySettings")
    Flowable<CustomizeBrand> getCustomizedBrandIdentityDisplaySettings(@Query("shopId") int shopId);

    @GET("/webapi/Member/GetLoyaltyPoints")
    Flowable<TotalBalancePointReturnCode> getLoyaltyPoints(@Query("shopId") int shopId);

    /**
     * Paged by startIndex; partition is sent as a number.
     */
    @GET("/webapi/Member/GetTransaction")
    Flowable<TransactionReturnCode> getTransaction(@Query("shopId") int shopId, @Query("startIndex") int startIndex, @Query("partition") int partition);
}
