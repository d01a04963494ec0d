/*
 * Shared holder of the activity's LoginNavigationCallback; FragmentNavigator reads it at each step
 * and skips the step when it is null.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.callback.LoginNavigationCallback;

/**
 * Hands the login activity's navigation to the login steps. The activity sets
 * {@link #callback} while it lives and drops the instance when it is destroyed, so callback may be
 * null.
 */
public final class NavigationManager {

    public static NavigationManager instance;

    public LoginNavigationCallback callback;

    public static NavigationManager getInstance() {
        if (instance == null) {
            instance = new NavigationManager();
        }
        return instance;
    }
}
