package com.torlanix.cms;

import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Theme subscriber that forwards only successful results; errors fall to ApiSubscriber's default
 * handling.
 */
final class CmsApiClient$1 extends ApiSubscriber {
    final CmsApiClient outer;
    final CmsApiClient.ThemeSuccessCallback callback;

    CmsApiClient$1(final CmsApiClient outer, final CmsApiClient.ThemeSuccessCallback callback) {
        super();
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onNext(final Object content) {
        // The result is cast unchecked, so the request must emit CmsTheme.
        final CmsTheme theme = (CmsTheme) content;
        if (this.callback != null) {
            this.callback.onThemeReceived(theme);
        }
    }
}
