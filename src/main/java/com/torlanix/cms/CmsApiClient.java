package com.torlanix.cms;

import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.compose.CmsComposeDataByCategoryId;
import com.torlanix.data.model.cms.compose.CmsComposeDataBySalePageId;
import com.torlanix.module.base.retrofit.ApiService;

/**
 * Holds the request manager that owns the disposables of every CMS request; reset clears them.
 */
public final class CmsApiClient {
    ApiService requestManager = new ApiService();

    interface SalePageCallback {
        /**
         * on sale page loaded
         */
        void onSalePageLoaded(CmsComposeDataBySalePageId composeDataBySalePageId);

        /**
         * Called instead of onSalePageLoaded when the request errors.
         */
        void onFailure();
    }

    interface CategoryCallback {
        void onCategoryLoaded(CmsComposeDataByCategoryId composeDataByCategoryId);

        void onFailure();
    }

    /**
     * Success and failure callbacks for a theme request.
     */
    interface ThemeCallback {
        void onThemeLoaded(CmsTheme cmsTheme);

        void onThemeLoadFailed(Throwable error);
    }

    interface ThemeSuccessCallback {
        void onThemeReceived(CmsTheme theme);
    }
}
