/*
 * Forwards Facebook login results to the callback stored on the shared FacebookHelper, so that
 * field must be set before login finishes.
 */
package com.torlanix.module.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

public final class LoginCallback implements FacebookCallback {

    final FacebookHelper sdk;

    public LoginCallback(FacebookHelper facebookHelper) {
        this.sdk = facebookHelper;
    }

    @Override
    public final void onCancel() {
        this.sdk.callback.onCancel();
    }

    @Override
    public final void onError(FacebookException error) {
        this.sdk.callback.onError();
    }

    @Override
    public final void onSuccess(Object o) {
        this.sdk.callback.onSuccess();
        // The profile may not be loaded yet right after login; wait for it.
        if (Profile.getCurrentProfile() == null) {
            // The new tracker is stored on the helper, and a later profile change reaches the same
            // callback through onProfileChanged.
            this.sdk.profileTracker = new ProfileChangeTracker(this.sdk, this.sdk.callback);
        }
    }
}
