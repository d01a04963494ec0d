/*
 * Passes progress mask requests from the login steps to the activity's Callback; while no callback
 * is set, the requests do nothing.
 */
package com.torlanix.module.login.manager;

/**
 * Lets the login steps show and hide the login activity's progress mask.
 */
public final class LoginActionManager {

    /** The login activity's side. */
    public interface Callback {
        void showProgress();

        void hideProgress();
    }

    /**
     * Public and made on first use, like the other login managers.
     */
    public static LoginActionManager instance;

    public Callback callback;

    public static LoginActionManager getInstance() {
        if (instance == null) {
            instance = new LoginActionManager();
        }
        return instance;
    }

    public void showProgress() {
        if (callback != null) {
            callback.showProgress();
        }
    }

    public void hideProgress() {
        if (callback != null) {
            callback.hideProgress();
        }
    }
}
