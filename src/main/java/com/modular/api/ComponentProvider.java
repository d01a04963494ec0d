/*
 * Both inherited getters, getCoreComponent and getAppComponent, return whatever getComponents
 * gives, so an implementation only has to supply getComponents.
 */
package com.modular.api;

import com.app.core.BaseApplication;
import com.modular.api.components.Components;
import com.modular.core.ModularApplication;

/**
 * An application that holds the shared parts (see {@link Components}).
 */
public interface ComponentProvider extends ModularApplication, BaseApplication {

    Components getComponents();

    @Override
    default Components getCoreComponent() {
        return getComponents();
    }

    @Override
    default Components getAppComponent() {
        return getComponents();
    }
}
