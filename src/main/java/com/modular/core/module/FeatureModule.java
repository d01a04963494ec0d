/*
 * The loader passes the Application to initialize, so a module can build its parts from it.
 */
package com.modular.core.module;

import android.app.Application;

/**
 * A feature module that builds its parts from the application when it is loaded.
 */
public interface FeatureModule {

    void initialize(Application application);
}
