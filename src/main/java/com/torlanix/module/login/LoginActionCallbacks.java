/*
 * Receives progress calls from the login action manager and toggles the visibility of the
 * activity's progress mask.
 */
package com.torlanix.module.login;

import android.view.View;

import com.torlanix.module.login.manager.LoginActionManager;

/**
 * Shows and hides the login activity's progress mask, which also keeps taps from reaching the
 * views below while a request runs.
 */
final class LoginActionCallbacks implements LoginActionManager.Callback {

    final LoginMainActivity activity;

    LoginActionCallbacks(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        // Skipped while the activity has no mask yet, so a call that arrives before the view is
        // set up does nothing.
        if (activity.progressMask != null) {
            activity.progressMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (activity.progressMask != null) {
            activity.progressMask.setVisibility(View.GONE);
        }
    }
}
