/*
 * A single required getter for the login state, plus a second name for it.
 */
package com.modular.api.components;

import com.modular.api.login.FeatureChecker;

/**
 * The application's shared parts that the feature modules reach.
 */
public interface Components {

    /** The member's login state. */
    FeatureChecker getFeatureChecker();

    /**
     * Only forwards, so it is null whenever getFeatureChecker is null.
     */
    default FeatureChecker getAccountManager() {
        return getFeatureChecker();
    }
}
