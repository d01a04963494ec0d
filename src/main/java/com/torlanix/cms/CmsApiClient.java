/*
 * Turns the results of CMS requests into typed callbacks. Each nested ApiSubscriber subclass casts
 * the item it gets in onNext to the model its request returns. It passes that item on only when a
 * callback was given, so with a null callback results are dropped. The held ApiService is where
 * the page and product loaders register their subscriptions, which lets one clear stop them all.
 * Error handling differs by subscriber: the theme subscriber forwards the Throwable, the category
 * and sale page subscribers report a bare failure, and the success-only theme subscriber leaves
 * errors to ApiSubscriber.
 */
package com.torlanix.cms;

import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;

public final class CmsApiClient {
    /**
     * Shared request registry: CmsPageLoader and ProductGroupLoader add their subscriptions here,
     * and CmsPageLoader.reset clears its disposables to drop pending requests.
     */
    ApiService requestManager = new ApiService();

    interface SalePageCallback {
        /**
         * on sale page loaded
         */
        void onSalePageLoaded(CmsComposeDataBySalePageId composeDataBySalePageId);

        void onFailure();
    }

    interface CategoryCallback {
        void onCategoryLoaded(CmsComposeDataByCategoryId composeDataByCategoryId);

        void onFailure();
    }

    interface ThemeCallback {
        void onThemeLoaded(CmsTheme cmsTheme);

        void onThemeLoadFailed(Throwable error);
    }

    interface ThemeSuccessCallback {
        void onThemeReceived(CmsTheme theme);
    }

    /**
     * Success-only theme subscriber: it does not override onError, so a failed theme request never
     * reaches the callback.
     */
    static final class ThemeSuccessSubscriber extends ApiSubscriber {
        final CmsApiClient outer;
        final CmsApiClient.ThemeSuccessCallback callback;

        ThemeSuccessSubscriber(final CmsApiClient outer, final CmsApiClient.ThemeSuccessCallback callback) {
            super();
            this.outer = outer;
            this.callback = callback;
        }

        @Override
        public final void onNext(final Object content) {
            final CmsTheme theme = (CmsTheme) content;
            if (this.callback != null) {
                this.callback.onThemeReceived(theme);
            }
        }
    }

    static final class ThemeSubscriber extends ApiSubscriber {
        final CmsApiClient outer;
        final CmsApiClient.ThemeCallback callback;

        ThemeSubscriber(final CmsApiClient outer, final CmsApiClient.ThemeCallback callback) {
            super();
            this.outer = outer;
            this.callback = callback;
        }

        @Override
        public final void onNext(final Object content) {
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

    static final class CategorySubscriber extends ApiSubscriber {
        final CmsApiClient outer;
        final CmsApiClient.CategoryCallback callback;

        CategorySubscriber(final CmsApiClient outer, final CmsApiClient.CategoryCallback callback) {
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

        /**
         * Runs ApiSubscriber's own error handling before reporting the failure; the theme and sale
         * page subscribers skip that step.
         */
        @Override
        public final void onError(final Throwable e) {
            super.onError(e);
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }
    }

    static final class SalePageSubscriber extends ApiSubscriber {
        final CmsApiClient outer;
        final CmsApiClient.SalePageCallback callback;

        SalePageSubscriber(final CmsApiClient outer, final CmsApiClient.SalePageCallback callback) {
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

        /**
         * The failure callback gets no Throwable, so callers cannot tell one kind of error from
         * another.
         */
        @Override
        public final void onError(final Throwable e) {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }
    }
}
