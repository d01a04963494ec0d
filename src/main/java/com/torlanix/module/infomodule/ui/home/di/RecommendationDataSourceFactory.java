/*
 * Builds a recommendation data source on every get(). It takes the api service from its provider
 * and passes it to the home module, which wraps it in a new data source.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the recommendation data source through the home module.
 */
public final class RecommendationDataSourceFactory implements Factory<InfoModuleRecommendationDataSource> {

    private final InfoModuleHomeModule module;
    private final Provider<ApiService> apiProvider;

    public RecommendationDataSourceFactory(InfoModuleHomeModule module, Provider<ApiService> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public InfoModuleRecommendationDataSource get() {
        // The provider is asked at get() time, so each data source holds whatever api service the
        // provider returns then.
        return module.provideDataSource(apiProvider.get());
    }
}
