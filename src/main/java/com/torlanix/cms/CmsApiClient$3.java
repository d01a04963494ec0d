package com.torlanix.cms;

import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Category subscriber; on error it runs the base handling first, then reports failure.
 */
final class CmsApiClient$3 extends ApiSubscriber {
    final CmsApiClient outer;
    final CmsApiClient.CategoryCallback callback;

    CmsApiClient$3(final CmsApiClient outer, final CmsApiClient.CategoryCallback callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onNext(final Object content) {
        final CmsComposeDataByCategoryId data = (CmsComposeDataByCategoryId) content;
        if (this.callback != null) {
            this.callback.onCategoryLoaded(data);
        }
    }

    @Override
    public final void onError(final Throwable e) {
        super.onError(e);
        if (this.callback != null) {
            // Failure must reach the loader, which marks the module empty and continues the chain;
            // without it the products callback would never fire.
            this.callback.onFailure();
        }
    }
}
