/*
 * Declares how the recommendation fragment receives its objects: the builder takes the api
 * service, build() yields the component, and inject() fills the fragment's fields.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationFragment;

/**
 * Gives the recommendation (home) screen its presenter and adapter.
 */
public interface InfoModuleHomeComponent {

    void inject(InfoModuleRecommendationFragment target);

    /**
     * The api client (the screen's request holder) must be set before build.
     */
    interface Builder {
        InfoModuleHomeComponent build();

        Builder setApiClient(ApiService apiClient);
    }
}
