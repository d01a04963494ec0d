/*
 * Builds a list helper on every get(). It asks its provider for a presenter and passes it to the
 * list module, which wraps it in a new helper.
 */
package com.torlanix.module.infomodule.ui.list.di;

import com.torlanix.module.infomodule.ui.list.InfoModuleListHelper;
import com.torlanix.module.infomodule.ui.list.InfoModuleListPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the list helper through the list module.
 */
public final class ListHelperFactory implements Factory<InfoModuleListHelper> {

    private final InfoModuleListModule module;
    private final Provider<InfoModuleListPresenter> presenterProvider;

    public ListHelperFactory(InfoModuleListModule module, Provider<InfoModuleListPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public InfoModuleListHelper get() {
        return module.provideHelper(presenterProvider.get());
    }
}
