/*
 * Maps each incoming bundle to a Flowable that emits that same bundle object once all four
 * requests have answered. zip pairs the first item of every source, so the bundle is filled only
 * after each source has produced a value. A failure of the additional-info or real-time request
 * ends the stream with that error. The template and hot-list requests instead fall back to an
 * empty list and an empty SalePageHotList.
 */
package com.torlanix.product;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;

import java.util.ArrayList;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

/**
 * Second step of loading a sale page: once the page info is in, fetches its additional info,
 * real-time data (price, stock), the shop's sale page templates and the hot list of its category,
 * and puts them into the same bundle. The EMPTY bundle passes through unchanged. Templates and hot
 * list are optional: when they fail the page still shows, without them.
 */
final class SalePageFlatMap implements Function<BaseSalePageActivity.SalePageBundle,
        Publisher<BaseSalePageActivity.SalePageBundle>> {

    /**
     * Number of related products asked for.
     */
    private static final int HOT_LIST_SIZE = 10;
    /**
     * Display type of the shop's sale page templates.
     */
    private static final String TEMPLATE_DISPLAY_TYPE = "SalePage";

    /**
     * Used only for the isFinishing check before any request starts; finishing while the requests
     * are running does not stop them here.
     */
    private final BaseSalePageActivity activity;
    private final int shopId;

    SalePageFlatMap(BaseSalePageActivity activity, int shopId) {
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public Publisher<BaseSalePageActivity.SalePageBundle> apply(final BaseSalePageActivity.SalePageBundle bundle) {
        // A finishing activity also short-circuits, so no request is made and the bundle goes on
        // unfilled.
        if (bundle == BaseSalePageActivity.SalePageBundle.EMPTY || activity.isFinishing()) {
            return Flowable.just(bundle);
        }
        int salePageId = bundle.pageInfo.getSalePageId();
        // The category id is sent as text, so 42 becomes "42". The fallback values are new objects
        // on each call, so consumers get non-null, empty templates and hot list.
        return Flowable.zip(
                TorlaNixApiClient.getSalePageAdditionalInfo(shopId, salePageId),
                TorlaNixApiClient.getSalePageRealTimeData(salePageId),
                TorlaNixApiClient.getLayoutTemplateData(shopId, TEMPLATE_DISPLAY_TYPE)
                        .onErrorReturnItem(new ArrayList<LayoutTemplateData>()),
                TorlaNixApiClient.getSalePageHotListByShopCategoryId(shopId,
                        String.valueOf(bundle.pageInfo.getShopCategoryId()), HOT_LIST_SIZE)
                        .onErrorReturnItem(new SalePageHotList()),
                new Function4<SalePageAdditionalInfo, SalePageRealTimeData, ArrayList<LayoutTemplateData>,
                        SalePageHotList, BaseSalePageActivity.SalePageBundle>() {
                    @Override
                    public BaseSalePageActivity.SalePageBundle apply(SalePageAdditionalInfo additionalInfo,
                            SalePageRealTimeData realTimeData, ArrayList<LayoutTemplateData> templates,
                            SalePageHotList hotList) {
                        // The bundle passed in is filled in place and then returned, so the
                        // caller's reference sees the new fields as well.
                        bundle.additionalInfo = additionalInfo;
                        bundle.realTimeData = realTimeData;
                        bundle.templates = templates;
                        bundle.hotList = hotList;
                        return bundle;
                    }
                });
    }
}
