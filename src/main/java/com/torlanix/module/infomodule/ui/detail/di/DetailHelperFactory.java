/*
 * Builds the detail screen's helper when asked. Each get() takes a presenter from the presenter
 * provider and hands it to the module, which wraps it in a new helper.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailHelper;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the detail helper through the detail module.
 */
public final class DetailHelperFactory implements Factory<InfoModuleDetailHelper> {

    private final InfoModuleDetailModule module;
    private final Provider<InfoModuleDetailPresenter> presenterProvider;

    public DetailHelperFactory(InfoModuleDetailModule module, Provider<InfoModuleDetailPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public InfoModuleDetailHelper get() {
        // The presenter is requested here, at get() time, so every helper receives whatever
        // presenter the provider returns at that moment.
        return module.provideHelper(presenterProvider.get());
    }
}
