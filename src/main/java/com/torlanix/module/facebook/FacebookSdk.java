/*
 * Static-only wrapper around the Facebook SDK session. Its one operation, logout, acts only once
 * the SDK reports it is initialized.
 */
package com.torlanix.module.facebook;

/**
 * The app's side of the Facebook SDK's session.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Logs the member out of Facebook; without a running SDK there is no Facebook session. */
    public static void logout() {
        if (com.facebook.FacebookSdk.isInitialized()) {
            FacebookHelper.logOut2();
        }
    }
}
