/*
 * Shared holder of the activity's LoginTrackingCallback; readers check callback for null, because
 * it holds a value only while the activity sets one.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.callback.LoginTrackingCallback;

/**
 * Hands the login activity's analytics and timers to the login steps. The activity sets
 * {@link #callback} while it lives and drops the instance when it is destroyed, so callback may be
 * null.
 */
public final class TrackingManager {

    public static TrackingManager instance;

    public LoginTrackingCallback callback;

    public static TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }
}
