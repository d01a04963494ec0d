/*
 * Supplies the detail view model by calling the module's no-argument method, which constructs a
 * fresh view model on each get(), so calls share nothing.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailViewModel;

import dagger.internal.Factory;

/**
 * Provides the detail screen's view model through the detail module.
 */
public final class DetailViewModelFactory implements Factory<InfoModuleDetailViewModel> {

    private final InfoModuleDetailModule module;

    public DetailViewModelFactory(InfoModuleDetailModule module) {
        this.module = module;
    }

    @Override
    public InfoModuleDetailViewModel get() {
        return module.provideViewModel();
    }
}
