/*
 * Gives two separate fragments: the list page for the side bar and the home page for the home tab.
 */
package com.modular.api.info;

import com.module.context.infomodule.InfoModuleContext;

/**
 * The info module, as the application loads it.
 */
public interface InfoModule extends InfoModuleContext {

    void initComponent();

    String getHomeFragmentName();

    String getListFragmentName();

    /**
     * The side bar opens the list fragment.
     */
    @Override
    default String getNavigateName() {
        return getListFragmentName();
    }

    /**
     * The home tab shows the home fragment, not the list.
     */
    @Override
    default String getFragmentClassName() {
        return getHomeFragmentName();
    }
}
