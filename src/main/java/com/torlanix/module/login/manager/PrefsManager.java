/*
 * Shared holder of the activity's LoginPrefsCallback; LoginFinisher.save records the login type
 * through it and falls back to AccountPrefs when it is null.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.callback.LoginPrefsCallback;

/**
 * Hands the login activity's stored login type to the login steps. The activity sets
 * {@link #callback} while it lives and drops the instance when it is destroyed, so callback may be
 * null.
 */
public final class PrefsManager {

    public static PrefsManager instance;

    public LoginPrefsCallback callback;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }
}
