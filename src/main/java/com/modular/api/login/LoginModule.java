/*
 * A login module that the application loads and that gives the member's login state.
 */
package com.modular.api.login;

import com.modular.core.module.FeatureModule;

/**
 * The login feature module, as the application loads it.
 */
public interface LoginModule extends FeatureModule {

    FeatureChecker getFeatureChecker();
}
