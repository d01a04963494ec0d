package com.torlanix.module.login.view;

/**
 * What every login step screen does when the member's login ends.
 */
public interface BaseLoginView {

    /** The member is logged in to the shop. */
    void onLoginSuccess();

    /** The login could not be completed. */
    void onLoginFailed();
}
