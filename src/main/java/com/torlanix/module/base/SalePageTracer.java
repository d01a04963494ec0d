/*
 * Sends one insert request per sale page, all for the shop id from AppConfig, and ignores the
 * answers.
 */
package com.torlanix.module.base;

import android.content.Context;

import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.List;

/**
 * Adds sale pages to the logged-in member's trace list on the server, for example the pages a
 * guest traced before logging in.
 */
public final class SalePageTracer {

    /** The requests need no context of their own; the screen passes itself. */
    public SalePageTracer(Context context) {
    }

    public void trace(List<TraceSalePage> salePages) {
        // A null list sends nothing. An empty list sends nothing either, because the loop never
        // runs.
        if (salePages == null) {
            return;
        }
        // Read once, so every page in this call goes to the same shop.
        int shopId = AppConfig.getShopId();
        for (TraceSalePage salePage : salePages) {
            // The requests are not chained, so they run independently and may finish in any order.
            // Since onError is not overridden here, errors are handled by ApiSubscriber.
            TorlaNixApiClient.getTraceSalePageInsertItem(salePage.SalePageId, shopId)
                    .subscribeWith(new ApiSubscriber<String>() {
                        @Override
                        public void onNext(String response) {
                            // The server answers with its own status text; nothing to show here.
                        }
                    });
        }
    }
}
