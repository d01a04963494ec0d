/*
 * Fills one Bundle with the fragment to open after login, under the key LoginPageArgumentProvider
 * reads.
 */
package com.torlanix.module.base.navigator.argument.provider.login;

import android.os.Bundle;

/**
 * Builds the arguments of the login page: the fragment to show after a successful login.
 */
public final class LoginArgumentProvider {

    public final Bundle bundle = new Bundle();

    public LoginArgumentProvider setTargetFragment(String fragmentClassName) {
        // Must equal LoginPageArgumentProvider.KEY_REAL_FRAGMENT; if either string changes alone,
        // the login page finds no target.
        bundle.putString("com.torlanix.module.base.navigator.argument.provider.LoginPageArgumentProvider.RealFragment",
                fragmentClassName);
        return this;
    }
}
