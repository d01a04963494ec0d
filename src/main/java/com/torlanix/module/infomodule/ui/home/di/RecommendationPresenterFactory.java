/*
 * Builds a recommendation presenter on every get(). It first asks its provider for a data source,
 * then hands that source to the home module, which constructs a new presenter around it.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationDataSource;
import com.torlanix.module.infomodule.ui.home.RecommendationPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the recommendation presenter through the home module.
 */
public final class RecommendationPresenterFactory implements Factory<RecommendationPresenter> {

    private final InfoModuleHomeModule module;
    private final Provider<InfoModuleRecommendationDataSource> dataSourceProvider;

    public RecommendationPresenterFactory(InfoModuleHomeModule module,
            Provider<InfoModuleRecommendationDataSource> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public RecommendationPresenter get() {
        // A presenter can only be made once a data source has been obtained from the provider.
        return module.providePresenter(dataSourceProvider.get());
    }
}
