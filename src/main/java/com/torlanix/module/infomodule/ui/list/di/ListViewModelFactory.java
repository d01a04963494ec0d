/*
 * Supplies the list screen's view model by calling the list module's no-argument method, which
 * constructs a new view model each time get() runs.
 */
package com.torlanix.module.infomodule.ui.list.di;

import com.torlanix.module.infomodule.ui.InfoModuleViewModel;

import dagger.internal.Factory;

/**
 * Provides the list screen's view model through the list module.
 */
public final class ListViewModelFactory implements Factory<InfoModuleViewModel> {

    private final InfoModuleListModule module;

    public ListViewModelFactory(InfoModuleListModule module) {
        this.module = module;
    }

    @Override
    public InfoModuleViewModel get() {
        return module.provideViewModel();
    }
}
