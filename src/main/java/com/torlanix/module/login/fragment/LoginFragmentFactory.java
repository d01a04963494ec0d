/*
 * Picks the first login screen from the app settings, read through the global context, so every
 * caller gets the same screen for the current setting. The class holds no state and cannot be
 * instantiated.
 */
package com.torlanix.module.login.fragment;

import android.support.v4.app.Fragment;

import com.torlanix.AppGlobals;
import com.torlanix.module.login.LoginFragment;
import com.torlanix.prefs.AppSettings;

/**
 * Makes the first step of the login flow, the one a failed step returns to: the tabs of phone and
 * shop-account login when the shop uses its own account login, else the phone login.
 */
final class LoginFragmentFactory {

    private LoginFragmentFactory() {
    }

    static Fragment create() {
        // The setting is read again on each call, so a change takes effect at the next create.
        if (AppSettings.getInstance(AppGlobals.getContext()).isUseThirdPartyLogin()) {
            return LoginFragment.newInstance();
        }
        return LoginDefaultFragment.newInstance();
    }
}
