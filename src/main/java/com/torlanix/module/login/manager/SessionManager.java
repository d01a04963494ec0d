package com.torlanix.module.login.manager;

/**
 * Tells the login activity how the member's login ended. The activity sets {@link #callback}
 * while it lives and drops the instance when it is destroyed.
 */
public final class SessionManager {

    /** The login activity's side. */
    public interface Callback {

        /** The member is logged in to the shop. */
        void onLoginSuccess();

        /** The login failed or was cancelled. */
        void onLoginFailed();

        /** An outside account (Facebook) has signed in; the shop login follows. */
        void onAccountSignedIn();
    }

    public static SessionManager instance;

    public Callback callback;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void onLoginSuccess() {
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    public void onLoginFailed() {
        if (callback != null) {
            callback.onLoginFailed();
        }
    }

    /** The outside sign-in succeeded. */
    public void notifyLoginSuccess() {
        if (callback != null) {
            callback.onAccountSignedIn();
        }
    }

    /** The outside sign-in failed. */
    public void notifyLoginFailed() {
        onLoginFailed();
    }
}
