/*
 * Base activity that loads one sale page and hands the result to subclasses for display.
 * loadSalePage zips a fresh SalePageBundle with the page-info request. It keeps the info only when
 * the return code is API0001, and otherwise passes on the shared EMPTY bundle. The result then
 * goes through SalePageFlatMap, built with this activity and the shop id, before the subscriber
 * chooses between showSalePage and showEmptyState. Each load's subscription joins one shared
 * ApiService whose disposables are cleared in onStop.
 */
package com.torlanix.product;

import android.os.Bundle;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepagev2info.SalePageAdditionalInfo;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.activity.BaseActivity;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class BaseSalePageActivity extends BaseActivity {

    /**
     * Shared by every load of this activity, so onStop can drop the current subscriptions
     * together.
     */
    ApiService subscriptions = new ApiService();

    String salePageType;

    int salePageId;
    String salePageCode;
    LoadingHelper progressHelper;

    @Override
    public void onStop() {
        super.onStop();
        subscriptions.compositeDisposable.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.progressHelper = new LoadingHelper(this);
    }

    /**
     * Called by the loadSalePage subscriber for any bundle other than EMPTY; the wrapper joins the
     * bundle's page info, additional info and real-time data.
     */
    protected abstract void showSalePage(
            SalePageWrapper salePage,
            ArrayList<LayoutTemplateData> templates,
            SalePageHotList hotList);

    /**
     * Called when the shared EMPTY bundle reaches the subscriber, which happens when the page-info
     * response carried a code other than API0001.
     */
    protected abstract void showEmptyState();


    public final void loadSalePage(int shopId, String salePageCode) {

        Disposable disposable = Flowable.zip(
                Flowable.just(new SalePageBundle()),
                TorlaNixApiClient.getSalePageV2Info(salePageId, null),
                (salePageBundle, salePageV2Info) -> {

                    // Only API0001 counts as success; a new bundle is made per call, so filling
                    // pageInfo here never touches EMPTY.
                    if (salePageV2Info.getReturnCode().equals(ApiErrorCode.API0001.name())) {
                        salePageBundle.pageInfo = salePageV2Info;
                        return salePageBundle;
                    } else {
                        return SalePageBundle.EMPTY;
                    }
                })
                .flatMap(new SalePageFlatMap(this, shopId))
                .subscribeWith(new ApiSubscriber<SalePageBundle>() {
                    @Override
                    public final void onNext(SalePageBundle value) {
                        // Reference comparison against the shared sentinel, not a check of the
                        // bundle's fields.
                        if (value == SalePageBundle.EMPTY) {
                            showEmptyState();
                        } else {

                            SalePageWrapper salePage = new SalePageWrapper(
                                    value.pageInfo,
                                    value.additionalInfo,
                                    value.realTimeData);

                            showSalePage(salePage, value.templates, value.hotList);
                        }
                    }
                });

        subscriptions.add(disposable);
    }

    /**
     * Mutable holder for every part of a sale page as it moves down the chain; EMPTY is one static
     * instance used only as a marker.
     */
    static final class SalePageBundle {

        static final SalePageBundle EMPTY = new SalePageBundle();

        SalePageV2Info pageInfo;
        SalePageAdditionalInfo additionalInfo;
        ArrayList<LayoutTemplateData> templates;
        SalePageRealTimeData realTimeData;
        SalePageHotList hotList;
    }
}
