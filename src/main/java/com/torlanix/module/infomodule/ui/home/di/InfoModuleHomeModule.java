/*
 * Constructs the recommendation screen's objects as a chain. The api service goes into a new data
 * source and the data source into a new presenter; the view model needs no input.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.InfoModuleViewModel;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationDataSource;
import com.torlanix.module.infomodule.ui.home.RecommendationPresenter;

/**
 * Makes the objects of the recommendation (home) screen.
 */
public class InfoModuleHomeModule {

    public InfoModuleRecommendationDataSource provideDataSource(ApiService apiService) {
        return new InfoModuleRecommendationDataSource(apiService);
    }

    /**
     * Each call wraps the data source it is given and creates none of its own.
     */
    public RecommendationPresenter providePresenter(InfoModuleRecommendationDataSource dataSource) {
        return new RecommendationPresenter(dataSource);
    }

    public InfoModuleViewModel provideViewModel() {
        return new InfoModuleViewModel();
    }
}
