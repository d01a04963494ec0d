/*
 * init takes no arguments, unlike FeatureModule.initialize, which gets the Application.
 */
package com.modular.core.api;

/**
 * A feature module that builds its parts when it is loaded.
 */
public interface ModuleEntry {

    void init();
}
