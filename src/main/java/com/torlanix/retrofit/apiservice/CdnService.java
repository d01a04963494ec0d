/*
 * Declares read-only GET calls for Retrofit against the cached host, covering catalogue pages,
 * promotions, layout templates, info modules and shop settings. Each call returns a Flowable that
 * sends its request when subscribed. The annotation strings are the wire names, so changing one
 * changes the request even when the Java name stays the same.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.appmain.Announcement;
import com.torlanix.data.model.category.SalePageListReturnCode;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.promotion.PromotionListReturnCode;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.v2.PromoteSalePage;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.shopapp.ShopContractSetting;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtra;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The shop's cached API (host: the AppConfig API host): catalogue, promotions, layout templates, shop settings.
 */
public interface CdnService {

    /**
     * data is passed through as a single query value, which Retrofit URL-encodes.
     */
    @GET("/webapi/Cms/GetCmsComposeByCategoryId")
    Flowable<CmsComposeDataByCategoryId> getCmsComposeByCategoryId(@Query("data") String data, @Query("shopId") int shopId);

    @GET("/webapi/ShoppingCart/GetBuyExtra")
    Flowable<BuyExtra> getBuyExtra(@Query("shopId") int shopId);

    /**
     * Uses the same return type as getBuyExtra, so both replies are parsed into BuyExtra.
     */
    @GET("/webapi/ShoppingCart/GetThresholdBuyExtra")
    Flowable<BuyExtra> getThresholdBuyExtra(@Query("shopId") int shopId);

    /**
     * promotionSettingEnable is sent as a number, not as a boolean.
     */
    @GET("/webapi/Promotion/GetPromotionList")
    Flowable<PromotionListReturnCode> getPromotionList(@Query("shopId") int shopId, @Query("promotionSettingEnable") int promotionSettingEnable);

    /**
     * Paged by startIndex and maxCount; pageType and discountType are free strings sent as given.
     */
    @GET("/webapi/Promotion/GetShopPromotionDiscountList")
    Flowable<PromotionDiscount> getShopPromotionDiscountList(@Query("shopId") int shopId, @Query("pageType") String pageType, @Query("startIndex") int startIndex, @Query("maxCount") int maxCount, @Query("discountType") String discountType);

    /**
     * Keyed only by the promotion id, with no shop id.
     */
    @GET("/webapi/Promotion/GetPromotionDetailV2")
    Flowable<PromotionV2Detail> getPromotionDetailV2(@Query("promotionId") int promotionId);

    /**
     * Lists the sale pages of one promotion campaign, paged, and ordered by the caller's
     * sortOrderType number.
     */
    @GET("/webapi/Promotion/GetPromoteSalePageList")
    Flowable<PromoteSalePage> getPromoteSalePageList(@Query("shopId") int shopId, @Query("promotionCampaignId") int promotionCampaignId, @Query("startIndex") int startIndex, @Query("sortOrderType") int sortOrderType, @Query("maxCount") int maxCount);

    @GET("/webapi/Layout/GetShopAllHomeLayoutTemplate")
    Flowable<ArrayList<LayoutTemplateCodeAndData>> getShopAllHomeLayoutTemplate(@Query("shopId") int shopId);

    /**
     * The options entries are added to the query after shopId; a null key or value in the map
     * makes Retrofit reject the call.
     */
    @GET("/webapi/InfoModule/GetInfoModuleOfficial")
    Flowable<ArrayList<InfoModuleItemOfficial>> getInfoModuleOfficial(@Query("shopId") int shopId, @QueryMap Map<String, String> options);

    @GET("/webapi/SalePage/GetRecommendSalePageList")
    Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(@Query("shopId") int shopId, @QueryMap Map<String, String> options);

    /**
     * Fetches the template data for a single layoutTemplateVersionCode string.
     */
    @GET("/webapi/Layout/GetLayoutTemplateData")
    Flowable<ArrayList<LayoutTemplateData>> getLayoutTemplateData(@Query("shopId") int shopId, @Query("layoutTemplateVersionCode") String layoutTemplateVersionCode);

    /**
     * The wire name IsShowOutOfStock starts with a capital letter, and the boolean goes out as
     * "true" or "false".
     */
    @GET("/webapi/SalePage/GetSalePageListByShopCategory")
    Flowable<SalePageListReturnCode> getSalePageListByShopCategory(@Query("shopId") int shopId, @Query("categoryId") int categoryId, @Query("pageIndex") int pageIndex, @Query("autoBundling") String autoBundling, @Query("parameterType") int parameterType, @Query("IsShowOutOfStock") boolean IsShowOutOfStock);

    @GET("/webapi/Shop/GetShopIntroduction")
    Flowable<ShopIntroduction> getShopIntroduction(@Query("shopId") int shopId);

    /**
     * The dates and the platform are sent as strings, so the caller decides their format.
     */
    @GET("/webapi/App/GetAppAnnouncementList")
    Flowable<Announcement> getAppAnnouncementList(@Query("shopId") int shopId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("platform") String platform);

    @GET("/webapi/Category/GetShopCategoryList")
    Flowable<ShopCategoryList> getShopCategoryList(@Query("shopId") int shopId);

    /**
     * Unlike most calls here, the category id is a String.
     */
    @GET("/webapi/SalePage/GetSalePageHotListByShopCategoryId")
    Flowable<SalePageHotList> getSalePageHotListByShopCategoryId(@Query("shopId") int shopId, @Query("shopCategoryId") String shopCategoryId, @Query("pageSize") int pageSize);

    @GET("/webapi/Shop/GetShopContractSetting")
    Flowable<ShopContractSetting> getShopContractSetting(@Query("shopId") int shopId);

    @GET("/webapi/SalePage/GetSalePageAdditionalInfo")
    Flowable<SalePageAdditionalInfo> getSalePageAdditionalInfo(@Query("shopId") int shopId, @Query("salePageId") int salePageId);

    /**
     * Takes no shopId; shopMemberLevelId is a String and is dropped from the query when null.
     */
    @GET("/webapi/SalePage/GetSalePageV2Info")
    Flowable<SalePageV2Info> getSalePageV2Info(@Query("salePageId") int salePageId, @Query("shopMemberLevelId") String shopMemberLevelId);

    @GET("/webapi/Member/GetMemberzonSettingList")
    Flowable<MemberzoneSettingListReturnCode> getMemberzonSettingList(@Query("shopId") int shopId);
}
