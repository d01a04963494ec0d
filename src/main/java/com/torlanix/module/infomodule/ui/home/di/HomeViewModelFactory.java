/*
 * Supplies the recommendation screen's view model by calling the home module's no-argument method,
 * which constructs a new view model on every get().
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.infomodule.ui.InfoModuleViewModel;

import dagger.internal.Factory;

/**
 * Provides the recommendation screen's view model through the home module.
 */
public final class HomeViewModelFactory implements Factory<InfoModuleViewModel> {

    private final InfoModuleHomeModule module;

    public HomeViewModelFactory(InfoModuleHomeModule module) {
        this.module = module;
    }

    @Override
    public InfoModuleViewModel get() {
        return module.provideViewModel();
    }
}
