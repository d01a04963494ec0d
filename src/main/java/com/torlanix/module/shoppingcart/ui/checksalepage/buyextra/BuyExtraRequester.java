/*
 * Runs a buy-extra API call and turns each response into one BuyExtraLoadCallback call. The
 * callback gets data with success only when the return code maps to API0001 and the sale page list
 * is non-empty; otherwise it gets null with failure. The subscription is handed to the ApiService
 * given at construction. Both presenters share this path and differ only in the Flowable they
 * pass.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.support.annotation.VisibleForTesting;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtra;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;

import io.reactivex.Flowable;

public final class BuyExtraRequester {

    private final ApiService apiClient;

    public int pageSize;

    public BuyExtraRequester(ApiService apiClient, int pageSize) {
        this.apiClient = apiClient;
        this.pageSize = pageSize;
    }

    @VisibleForTesting
    public void load(Flowable<BuyExtra> observable, final BuyExtraComponent.BuyExtraLoadCallback callback) {
        ApiSubscriber<BuyExtra> subscription = observable
                .subscribeWith(new ApiSubscriber<BuyExtra>() {
                    @Override
                    public void onNext(BuyExtra o) {
                        switch (ApiErrorCode.fromName(o.getReturnCode())) {
                            case API0001:
                                // A success code with no data object, a null list or an empty list
                                // is treated as failure, so presenters never receive an empty row.
                                if (o.getData() == null
                                        || o.getData().getSalePageList() == null
                                        || o.getData().getSalePageList().isEmpty()) {
                                    if (callback != null) {
                                        callback.onLoaded(null, false);
                                    }
                                    return;
                                }
                                if (callback != null) {
                                    callback.onLoaded(o.getData(), true);
                                }
                                break;
                            // API0002 and every other code report the same failure. Each null
                            // check on the callback lets a caller pass none and skip notification.
                            case API0002:
                                if (callback != null) {
                                    callback.onLoaded(null, false);
                                }
                                return;
                            default:
                                if (callback != null) {
                                    callback.onLoaded(null, false);
                                }
                        }
                    }
                });
        apiClient.addSubscription(subscription);
    }


}
