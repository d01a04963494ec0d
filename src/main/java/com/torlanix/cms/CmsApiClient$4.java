package com.torlanix.cms;

import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Sale page subscriber; unlike the category one, it skips the base error handling.
 */
final class CmsApiClient$4 extends ApiSubscriber {
    final CmsApiClient outer;
    final CmsApiClient.SalePageCallback callback;

    CmsApiClient$4(final CmsApiClient outer, final CmsApiClient.SalePageCallback callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onNext(final Object content) {
        final CmsComposeDataBySalePageId data = (CmsComposeDataBySalePageId) content;
        if (this.callback != null) {
            this.callback.onSalePageLoaded(data);
        }
    }

    @Override
    public final void onError(final Throwable e) {
        if (this.callback != null) {
            // Reporting failure lets the fetch chain continue to the next module.
            this.callback.onFailure();
        }
    }
}
