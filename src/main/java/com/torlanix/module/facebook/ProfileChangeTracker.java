/*
 * Profile tracker created after a login whose profile was not yet loaded. Each profile change
 * calls onProfileChanged on the given login callback and ignores both profile values.
 */
package com.torlanix.module.facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

final class ProfileChangeTracker extends ProfileTracker {

    final FacebookHelper sdk;

    final FacebookLoginCallback callback;

    ProfileChangeTracker(FacebookHelper sdk, FacebookLoginCallback callback) {
        super();
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    protected final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        this.callback.onProfileChanged();
    }
}
