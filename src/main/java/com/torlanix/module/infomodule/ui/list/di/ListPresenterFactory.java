/*
 * Builds a list presenter on every get(). It takes the api service from its provider and passes it
 * to the list module; the presenter keeps that service for all its requests and for cancel().
 */
package com.torlanix.module.infomodule.ui.list.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.list.InfoModuleListPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the list presenter through the list module.
 */
public final class ListPresenterFactory implements Factory<InfoModuleListPresenter> {

    private final InfoModuleListModule module;
    private final Provider<ApiService> apiProvider;

    public ListPresenterFactory(InfoModuleListModule module, Provider<ApiService> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    @Override
    public InfoModuleListPresenter get() {
        return module.providePresenter(apiProvider.get());
    }
}
