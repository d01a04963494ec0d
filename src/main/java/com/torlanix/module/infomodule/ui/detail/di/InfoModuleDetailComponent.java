/*
 * Declares how the detail fragment receives its objects: the builder takes the api service,
 * build() yields the component, and inject() fills the fragment's fields.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailFragment;

/**
 * Gives the info module detail screen its helper and view model.
 */
public interface InfoModuleDetailComponent {

    void inject(InfoModuleDetailFragment target);

    /**
     * The api client (the screen's request holder) must be set before build.
     */
    interface Builder {
        InfoModuleDetailComponent build();

        Builder setApiClient(ApiService apiClient);
    }
}
