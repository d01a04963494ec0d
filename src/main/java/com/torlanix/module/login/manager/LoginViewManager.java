/*
 * Shared holder of the activity's LoginViewCallback. Callers read callback at each use and check
 * it for null, as LoginFinisher and SessionManager do.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.callback.LoginViewCallback;

/**
 * Hands the login activity's view helpers, Facebook sign-in and event bus to the login steps. The activity sets
 * {@link #callback} while it lives and drops the instance when it is destroyed, so callback may be
 * null.
 */
public final class LoginViewManager {

    public static LoginViewManager instance;

    public LoginViewCallback callback;

    /**
     * Made on the first call without locking.
     */
    public static LoginViewManager getInstance() {
        if (instance == null) {
            instance = new LoginViewManager();
        }
        return instance;
    }
}
