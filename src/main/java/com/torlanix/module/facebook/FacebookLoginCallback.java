/*
 * Login outcome callbacks, which LoginCallback and ProfileChangeTracker forward to.
 */
package com.torlanix.module.facebook;

public interface FacebookLoginCallback {

    void onSuccess();

    void onCancel();

    void onProfileChanged();

    void onError();
}
