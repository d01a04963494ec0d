/*
 * Each setter records one login type and clearLoginType removes it; the queries report the stored
 * type's name and the login state.
 */
package com.torlanix.module.login.callback;

/**
 * The stored way the member logged in, as the login steps read and write it.
 */
public interface LoginPrefsCallback {

    void setTorlanixLogin();

    void setFacebookLogin();

    void setThirdPartyLogin();

    void clearLoginType();

    String getLoginTypeName();

    boolean isLoggedIn();

    boolean isFacebookLoggedIn();

    boolean isThirdPartyLoggedIn();
}
