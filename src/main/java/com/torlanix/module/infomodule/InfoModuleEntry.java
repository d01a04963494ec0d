/*
 * Entry point for the info module. It exposes the class names of the home recommendation fragment
 * and the list fragment, and it builds the InfoModuleComponent in initComponent. component stays
 * null until initComponent runs, and getInstance returns null until an instance has been
 * constructed.
 */
package com.torlanix.module.infomodule;

import com.modular.api.info.InfoModule;
import com.torlanix.module.infomodule.di.InfoModuleComponent;
import com.torlanix.module.infomodule.di.InfoModuleComponentImpl;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationFragment;
import com.torlanix.module.infomodule.ui.list.InfoModuleListFragment;

public class InfoModuleEntry implements InfoModule {

    private static InfoModuleEntry instance;
    public InfoModuleComponent component;

    @Override
    public void initComponent() {
        component = new InfoModuleComponentImpl.InfoModuleComponentBuilder().build();
    }

    public InfoModuleEntry() {
        instance = this;
    }

    @Override
    public String getHomeFragmentName() {
        return InfoModuleRecommendationFragment.class.getName();
    }

    @Override
    public String getListFragmentName() {
        return InfoModuleListFragment.getFragmentName();
    }

    public static InfoModuleEntry getInstance() {
        return instance;
    }
}
