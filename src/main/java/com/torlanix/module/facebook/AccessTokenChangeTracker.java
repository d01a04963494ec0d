/*
 * Subclasses the Facebook SDK's access-token tracker and keeps a FacebookHelper reference. Its
 * change callback is empty, so token changes cause no action here.
 */
package com.torlanix.module.facebook;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public final class AccessTokenChangeTracker extends AccessTokenTracker {

    final FacebookHelper sdk;

    public AccessTokenChangeTracker(FacebookHelper sdk) {
        super();
        this.sdk = sdk;
    }

    @Override
    protected final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    }
}
