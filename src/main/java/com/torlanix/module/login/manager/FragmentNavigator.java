/*
 * Picks the step after a verified phone number from the flow's LoginType. It shows that step
 * through a replaceable Navigator, which by default asks the login activity's navigation callback
 * to replace the fragment.
 */
package com.torlanix.module.login.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torlanix.module.login.callback.LoginNavigationCallback;
import com.torlanix.module.login.fragment.LoginInputFragment;
import com.torlanix.module.login.view.BaseLoginView;

/**
 * Moves the login flow from step to step inside the login activity.
 */
public final class FragmentNavigator {

    /** Shows a step. */
    public interface Navigator {
        void navigate(Fragment fragment, Bundle args);
    }

    private static FragmentNavigator instance;

    /** By default steps are shown through the login activity's navigation callback. */
    public Navigator navigator = new Navigator() {
        @Override
        public void navigate(Fragment fragment, Bundle args) {
            // The callback is read at each navigation, so a step shown while no activity is set is
            // dropped.
            LoginNavigationCallback callback = NavigationManager.getInstance().callback;
            if (callback != null) {
                callback.replaceFragment(fragment, args);
            }
        }
    };

    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }

    /**
     * The step after a verified phone number: a new member goes on to choose a password with the
     * same number; a Facebook or outside-account member is now logged in.
     */
    public void navigate(Fragment from, BaseLoginView view) {
        // Only a Torlanix registration goes on to the register input step; Facebook,
        // outside-account and None flows call onLoginSuccess on the view.
        if (LoginType.getInstance().isRegisterLogin()) {
            // A null navigator skips the step without any notice.
            if (navigator != null) {
                // The register step is shown with no arguments (a null bundle).
                navigator.navigate(LoginInputFragment.newRegisterInstance(), null);
            }
        } else {
            view.onLoginSuccess();
        }
    }
}
