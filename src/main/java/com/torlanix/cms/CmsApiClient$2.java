package com.torlanix.cms;

import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Theme subscriber that forwards both results and errors; its onError does not call the base
 * handler.
 */
final class CmsApiClient$2 extends ApiSubscriber {
    final CmsApiClient outer;
    final CmsApiClient.ThemeCallback callback;

    CmsApiClient$2(final CmsApiClient outer, final CmsApiClient.ThemeCallback callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onNext(final Object content) {
        // The result is cast unchecked, so the request must emit CmsTheme.
        final CmsTheme theme = (CmsTheme) content;
        if (this.callback != null) {
            this.callback.onThemeLoaded(theme);
        }
    }

    @Override
    public final void onError(final Throwable e) {
        if (this.callback != null) {
            this.callback.onThemeLoadFailed(e);
        }
    }
}
