package com.torlanix.cms;

import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme success handler that rebuilds the module list the same way as loadTheme but only shows
 * loading, without title or error handling.
 */
final class CmsPageLoader$1 implements CmsApiClient.ThemeSuccessCallback {
    final CmsPageLoader loader;

    CmsPageLoader$1(final CmsPageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onThemeReceived(final CmsTheme theme) {
        final List<CmsModuleWrapper> moduleWrappers = new ArrayList<>();
        if (theme.getConstruct() != null) {
            // Header modules count only on the main page.
            if (this.loader.pageType == CmsPageType.MainPage) {
                moduleWrappers.addAll(this.loader.convertModules(theme.getConstruct().getHeader(), theme.getImageRoutePath()));
            }
            moduleWrappers.addAll(this.loader.convertModules(theme.getConstruct().getCenter(), theme.getImageRoutePath()));
        }
        this.loader.moduleWrappers = moduleWrappers;
        if (this.loader.view != null) {
            this.loader.view.showLoading();
        }
    }
}
