/*
 * Loads the shop's info-module recommendations and reports them to the attached view.
 * fetchListData requests the list for the configured shop id and registers the subscription with
 * the data source's disposable holder. It turns each returned record into a list item and routes
 * the result to showList or showEmpty. The refresh flag decides whether the view's refresh
 * indicator is stopped afterwards, on success and on failure alike. The view field is read when a
 * response arrives, not when the request is made.
 */
package com.torlanix.module.infomodule.ui.home;

import com.crashlytics.android.Crashlytics;
import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;
import com.torlanix.module.infomodule.ui.model.InfoModuleRecommendationItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

public final class RecommendationPresenter {
    /**
     * Set and cleared by the fragment, and read only inside response callbacks.
     */
    RecommendationContract.View2 view;
    InfoModuleRecommendationDataSource dataSource;

    public RecommendationPresenter(InfoModuleRecommendationDataSource
                                           infoModuleRecommendationDataSource) {
        this.dataSource = infoModuleRecommendationDataSource;
    }

    /**
     * refresh is true for pull-to-refresh and for reloads resumed while refreshing; it only
     * controls whether stopRefreshing is called.
     */
    public final void fetchListData(final boolean refresh) {
        final InfoModuleRecommendationDataSource source = this.dataSource;
        final InfoModuleRecommendationDataSource.Callback callback = new InfoModuleRecommendationDataSource.Callback() {
            @Override
            public final void onSuccess(List<InfoModuleItem> infoModuleItemInterfaces) {
                // Exceptions thrown by the view methods are caught and logged rather than passed
                // into the subscriber.
                try {
                    // A null list and an empty list both lead to the empty state; a list of three
                    // items goes to showList.
                    if (infoModuleItemInterfaces != null && infoModuleItemInterfaces.size() > 0) {
                        view.showList(infoModuleItemInterfaces);
                    } else {
                        view.showEmpty();
                    }

                    if (refresh) {
                        view.stopRefreshing();
                    }
                } catch (Exception e) {
                    Crashlytics.logException(new Exception("InfoModuleRecommendationFragmentPresenter fetchListData: " + e));
                }
            }

            @Override
            public final void onFailure() {
                // A failed load that is not a refresh leaves the screen unchanged; a refresh only
                // has its indicator stopped.
                if (refresh) {
                    view.stopRefreshing();
                }
            }
        };
        ApiService disposableManager = source.disposableManager;
        AppConfig.getInstance();
        // The holder keeps the subscription, so clearing it, as the fragment does in onStop,
        // disposes this request and its callbacks.
        disposableManager.add(TorlaNixApiClient.getInfoModuleRecommandation(AppConfig.getShopId()).subscribeWith(new ApiSubscriber() {
            @Override
            public final void onNext(Object o) {
                InfoModuleRecommandation recommandation = (InfoModuleRecommandation) o;
                // A null response is treated as a failure, not as an empty list.
                if (recommandation != null) {
                    List<InfoModuleData> data = recommandation.getData();
                    List<InfoModuleItem> items;
                    // Null data becomes a null item list, which onSuccess shows as empty.
                    // Otherwise each record becomes one item in the same order, so three records
                    // give three items.
                    if (data == null) {
                        items = null;
                    } else {
                        items = new ArrayList<>();
                        for (InfoModuleData itemData : data) {
                            items.add(new InfoModuleRecommendationItem(itemData));
                        }
                    }
                    // Logs the hash code of the holder that served this response to the crash log.
                    if (source.disposableManager != null) {
                        Crashlytics.log(String.valueOf(source.disposableManager.hashCode()));
                    }
                    callback.onSuccess(items);
                    return;
                }
                callback.onFailure();
            }

            @Override
            public final void onError(Throwable e) {
                // The base subscriber handles the error first, then the error is reported like a
                // null response.
                super.onError(e);
                callback.onFailure();
            }
        }));
    }
}
