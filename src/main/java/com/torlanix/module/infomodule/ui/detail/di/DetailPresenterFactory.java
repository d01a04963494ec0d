/*
 * Builds the detail screen's presenter when asked. Each get() takes the api service from its
 * provider and passes it to the module's presenter method, which constructs a new presenter on
 * every call.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the detail presenter through the detail module.
 */
public final class DetailPresenterFactory implements Factory<InfoModuleDetailPresenter> {

    private final InfoModuleDetailModule module;
    private final Provider<ApiService> apiProvider;

    public DetailPresenterFactory(InfoModuleDetailModule module, Provider<ApiService> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public InfoModuleDetailPresenter get() {
        return module.providePresenter(apiProvider.get());
    }
}
